/*
 * Robolectric tests of when interstitial ads appear. Each show reads and advances a click count
 * kept by AdConfig, and a display is detected by a new "Interstitial ad displayed." log line under
 * the manager's tag. The two network managers display only at every third count, and the simple
 * manager displays at every show that has a loaded ad. Every show runs its callback whether or not
 * an ad appears. Other tests cover failed loads, expired ads and the loading dialog that
 * MainActivity shows before opening a screen.
 */
package com.player.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;

import com.player.video.videos.VideoListActivity;
import com.videoplayer.threexvideoplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AdPacingTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * ShadowLog keeps every line logged during the test, so callers compare the count before and
     * after a show rather than the total.
     */
    private static long displayed(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.equals("Interstitial ad displayed.")).count();
    }

    /** The counts at which each of seven shows displayed an ad; every show must call back. */
    private List<Integer> showSeven(Runnable show, String tag) {
        List<Integer> shownAt = new ArrayList<>();
        AdConfig config = new AdConfig(context);
        for (int i = 0; i < 7; i++) {
            // The count is read before the show, so each entry records the count at which an ad
            // was displayed.
            int count = config.getClickCount();
            long before = displayed(tag);
            show.run();
            if (displayed(tag) > before) shownAt.add(count);
        }
        return shownAt;
    }

    @Test
    public void showsAtEveryThirdCountAndSkipsAdvanceTheCount() {
        AppRule.configure(1);
        int[] callbacks = {0};
        // Seven shows at counts 0 to 6 display at 0, 3 and 6, the multiples of three; the four
        // skipped shows still raise the count, which ends at 7.
        assertEquals(List.of(0, 3, 6), showSeven(() -> InterstitialAdManager.getInstance().showAd(() -> callbacks[0]++), "FbInterAds"));
        assertEquals(7, callbacks[0]);
        assertEquals(7, new AdConfig(context).getClickCount());
    }

    @Test
    public void admobManagerKeepsTheSameCountRule() {
        AppRule.configure(0);
        int[] callbacks = {0};
        // Type 0 sets up the AdMob manager, which logs under its own tag.
        assertEquals(List.of(0, 3, 6), showSeven(() -> InterstitialAdManager2.getInstance().showAd(() -> callbacks[0]++), "AdmobInterAds"));
        assertEquals(7, callbacks[0]);
    }

    @Test
    public void simpleManagerShowsWheneverLoaded() {
        AppRule.configure(1);
        // configure sets up only the chosen type's network manager, so the simple manager is
        // initialized here.
        SimpleInterstitialAdManager.getInstance().initialize(context);
        int[] callbacks = {0};
        assertEquals(List.of(0, 1, 2, 3, 4, 5, 6), showSeven(() -> SimpleInterstitialAdManager.getInstance().showAd(() -> callbacks[0]++), "FbInterAds"));
        assertEquals(7, callbacks[0]);
    }

    @Test
    public void aFailedLoadIsRetriedOnceAndShowsStillCallBack() {
        // An empty id never fills.
        new AdConfig(context).saveAdIds("", "", "", "", "", "", "", "");
        // No ad type is configured here; the manager is initialized directly with the empty ids
        // saved above.
        InterstitialAdManager.getInstance().initialize(context);
        List<String> retries = new ArrayList<>();
        ShadowLog.getLogsForTag("interstitialAd").forEach(l -> retries.add(l.msg));
        // Sorting makes the check ignore the order in which the two lines were logged.
        retries.sort(null);
        assertEquals(List.of("false one time load", "true no more load"), retries);

        InterstitialAdManager2.getInstance().init(context);
        assertEquals(2, ShadowLog.getLogsForTag("AdmobInterAds").size());

        int[] callbacks = {0};
        InterstitialAdManager.getInstance().showAd(() -> callbacks[0]++);
        InterstitialAdManager2.getInstance().showAd(() -> callbacks[0]++);
        assertEquals(2, callbacks[0]);
        // With no ad to show the count stays, so the next show tries again.
        assertEquals(0, new AdConfig(context).getClickCount());
    }

    @Test
    public void anInvalidatedAdIsReplacedForTheNextShow() {
        AppRule.configure(1);
        SimpleInterstitialAdManager.getInstance().initialize(context);
        ShadowLooper.idleMainLooper(61, TimeUnit.MINUTES);
        int[] callbacks = {0};
        // There are four shows but a final count of 2: only the two displays, one per manager,
        // advanced it.
        for (int i = 0; i < 2; i++) InterstitialAdManager.getInstance().showAd(() -> callbacks[0]++);
        for (int i = 0; i < 2; i++) SimpleInterstitialAdManager.getInstance().showAd(() -> callbacks[0]++);
        assertEquals(4, callbacks[0]);
        // Each manager's first show finds its ad expired; the second shows a fresh one.
        assertEquals(2, new AdConfig(context).getClickCount());
    }

    @Test
    public void callersShowTheLoadingDialogForTwoSecondsAtEveryFifthCount() {
        AppRule.configure(1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A fresh count of 0 is a multiple of five, so this tap shows the loading dialog and
        // starts nothing until two seconds pass.
        main.findViewById(R.id.card_videos).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(loading.isShowing());
        assertEquals(VideoListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Clearing the recorded dialogs means a null latest dialog proves that the tap at the next
        // count opened none.
        ShadowDialog.reset();
        main.findViewById(R.id.card_videos).performClick();
        assertEquals(null, ShadowDialog.getLatestDialog());
        assertEquals(VideoListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
