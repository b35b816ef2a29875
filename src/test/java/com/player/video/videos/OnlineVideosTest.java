/*
 * Robolectric tests for the online video grid: its first page with ad slots, paging by a
 * pull-to-refresh gesture, a tap that starts the player, and the failed-load and offline paths.
 * Each test picks an ad setup with AppRule.configure before building any activity, and uses
 * AppRule.await to wait for rows bound asynchronously. list.offset holds the offset the latest
 * page reported, so its value tells whether a page has arrived. The pull helper feeds raw touch
 * events, so the refresh trigger distance is really exercised.
 */
package com.player.video.videos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.player.video.AdConfig;
import com.player.video.AppRule;
import com.player.video.MainActivity;
import com.player.video.Splash;
import com.videoplayer.threexvideoplayer.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.util.concurrent.atomic.AtomicInteger;

import tcking.github.com.giraffeplayer2.VideoView;

@RunWith(RobolectricTestRunner.class)
public class OnlineVideosTest {
    @Rule
    public AppRule app = new AppRule();

    /**
     * Opens the grid through the home screen's card, so it gets the intent MainActivity builds,
     * and returns the VideoListActivity that was started.
     */
    private static VideoListActivity openFromHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.card_videos).performClick();
        return AppRule.next(main, VideoListActivity.class);
    }

    private static String name(RecyclerView grid, int position) {
        return ((TextView) grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.txt_name)).getText().toString();
    }

    /**
     * Drags straight down on this package's SwipeRefreshLayout: a down at y 10, four moves 10 ms
     * apart that each add a quarter of the distance, then an up. For distance 300 the moves reach
     * 85, 160, 235 and 310, and the up is at 310.
     */
    private static void pull(VideoListActivity list, float distance) {
        SwipeRefreshLayout layout = list.findViewById(R.id.swipe_refresh_layout);
        long now = SystemClock.uptimeMillis();
        float y = 10;
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, y, 0));
        for (int step = 1; step <= 4; step++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 10, MotionEvent.ACTION_MOVE, 100, y + distance * step / 4, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100, y + distance, 0));
    }

    @Test
    public void gridShowsAPageWithAdSlotsAndAPullLoadsTheNext() throws Exception {
        app.serve();
        AppRule.configure(0);
        VideoListActivity list = openFromHome();
        RecyclerView grid = list.findViewById(R.id.recycler_view);
        AppRule.await(() -> grid.findViewHolderForAdapterPosition(1) != null);
        // The first page gives ten rows, with view type 1, the ad slots, at rows 0 and 7, and
        // offset 8; row 1 holds the first clip.
        assertEquals(10, grid.getAdapter().getItemCount());
        assertEquals(1, grid.getAdapter().getItemViewType(0));
        assertEquals(1, grid.getAdapter().getItemViewType(7));
        assertEquals("Clip 1", name(grid, 1));
        assertEquals("8", list.offset);
        // The thumbnail base is the video URL with /videos replaced by /files/thumbs/.
        assertEquals(Splash.VideoUrl().replace("/videos", "/files/thumbs/"), VideoListActivity.thumbUrl);
        // One child in the banner container means a banner was added.
        assertEquals(1, ((ViewGroup) list.findViewById(R.id.banner_container)).getChildCount());

        // A 40 px pull stays below the refresh trigger, so the offset stays 8; a 300 px pull
        // passes it and loads the next page.
        pull(list, 40);
        assertEquals("8", list.offset);
        pull(list, 300);
        AppRule.await(() -> "12".equals(list.offset) && grid.findViewHolderForAdapterPosition(1) != null);
        // The new page replaces the old rows instead of appending: there are five rows, with Clip
        // 9 at row 1.
        assertEquals(5, grid.getAdapter().getItemCount());
        assertEquals("Clip 9", name(grid, 1));
    }

    @Test
    public void aTappedVideoPlaysItsLink() throws Exception {
        app.serve();
        AppRule.configure(1);
        // Past the count that shows the loading dialog first.
        new AdConfig(RuntimeEnvironment.getApplication()).incrementCount();
        VideoListActivity list = openFromHome();
        RecyclerView grid = list.findViewById(R.id.recycler_view);
        AppRule.await(() -> grid.findViewHolderForAdapterPosition(2) != null);
        // Row 2 holds the second clip, so the player must get the video URL plus clip2.mp4.
        AppRule.tapRow(grid, 2);
        VideoViewGDriveActivity player = AppRule.next(list, VideoViewGDriveActivity.class);
        VideoView videoView = player.findViewById(R.id.video_view);
        // The library's VideoView holds a platform VideoView as its first child, and that view's
        // shadow records the path set on it and its last state.
        ShadowVideoView platform = shadowOf((android.widget.VideoView) videoView.getChildAt(0));
        assertEquals(VideoListActivity.videoUrl + "clip2.mp4", platform.getVideoPath());
        // START shows that start() was called, not just that the path was set.
        assertEquals(ShadowVideoView.START, platform.getCurrentVideoState());
    }

    @Test
    public void onlyAVideoRowOfTheShownListOpensThePlayer() throws Exception {
        app.serve();
        // Type 3 sets up no interstitial, so a tap opens at once.
        AppRule.configure(3);
        VideoListActivity list = openFromHome();
        RecyclerView grid = list.findViewById(R.id.recycler_view);
        AppRule.await(() -> grid.findViewHolderForAdapterPosition(2) != null);
        // Row 0 is an ad slot, so the tap starts nothing.
        AppRule.tapRow(grid, 0);
        assertNull(shadowOf(list).getNextStartedActivity());
        // A pull empties the list until the next page arrives.
        pull(list, 300);
        // While the list is empty the tap lands on no video row and starts nothing.
        AppRule.tapRow(grid, 2);
        assertNull(shadowOf(list).getNextStartedActivity());
        // Only once the page at offset 12 is bound does a tap on row 2 start the player with a
        // link extra.
        AppRule.await(() -> "12".equals(list.offset) && grid.findViewHolderForAdapterPosition(2) != null);
        AppRule.tapRow(grid, 2);
        assertEquals(VideoListActivity.videoUrl + "clip1.mp4", shadowOf(list).getNextStartedActivity().getStringExtra("link"));
    }

    @Test
    public void aFailedLoadHidesTheProgressWithoutAskingAgain() throws Exception {
        // serveStatus makes every page request fail with 500 and returns the counter this test
        // reads as the number of requests made.
        AtomicInteger requests = app.serveStatus(500);
        AppRule.configure(0);
        VideoListActivity list = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        AppRule.await(() -> list.findViewById(R.id.layout_progressbar).getVisibility() == android.view.View.GONE);
        // The pause and the trivial await give a retry time to go out, so a count of one shows
        // that none was made.
        Thread.sleep(300);
        AppRule.await(() -> true);
        assertEquals(1, requests.get());
    }

    @Test
    public void withoutNetworkItToastsAndAsksNothing() {
        AppRule.configure(0);
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the list treat the device as offline: it shows a toast, sets
        // no adapter and hides the progress.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        VideoListActivity list = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        assertEquals("Please Check Your Internet Connection", ShadowToast.getTextOfLatestToast());
        assertNull(((RecyclerView) list.findViewById(R.id.recycler_view)).getAdapter());
        assertEquals(android.view.View.GONE, list.findViewById(R.id.layout_progressbar).getVisibility());
    }
}
