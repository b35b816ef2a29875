/*
 * Robolectric tests for the image grid reached from the home screen, and for the web card. Each
 * test picks an ad setup with AppRule.configure and builds the activity under test. It then uses
 * AppRule.await to wait for rows or pictures that arrive asynchronously; the tests that load grids
 * call app.serve first. Unlock state goes through AdConfig, so an unlock made before the list
 * exists shows in its lock icons. Opening an image records a new unlock, which the grid must
 * reflect after it is resumed.
 */
package com.player.video.images;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.player.video.AdConfig;
import com.player.video.AppRule;
import com.player.video.MainActivity;
import com.player.video.Splash;
import com.player.video.webSeries.Webseries;
import com.videoplayer.threexvideoplayer.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ImagesTest {
    @Rule
    public AppRule app = new AppRule();

    /**
     * Returns the lock icon of the row bound at an adapter position. The row must already be laid
     * out, since findViewHolderForAdapterPosition gives null otherwise and this call then throws.
     */
    private static View lock(RecyclerView grid, int position) {
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.img_lock);
    }

    @Test
    public void gridShowsLocksOpensAnImageThatThenUnlocksAndAppendsPages() throws Exception {
        app.serve();
        AppRule.configure(0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // img2 is unlocked before the list exists, so its row at position 2 starts without a lock,
        // while img1 at position 1 stays locked.
        new AdConfig(main).unlock("img2");
        main.findViewById(R.id.card_images).performClick();
        ActivityController<ImageListActivity> controller = Robolectric.buildActivity(ImageListActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        RecyclerView grid = controller.get().findViewById(R.id.recycler_view);
        AppRule.await(() -> grid.findViewHolderForAdapterPosition(2) != null);
        // The first page gives ten rows, and row 0 has view type 1, as row 10 does once the second
        // page is in.
        assertEquals(10, grid.getAdapter().getItemCount());
        assertEquals(1, grid.getAdapter().getItemViewType(0));
        assertEquals(View.VISIBLE, lock(grid, 1).getVisibility());
        assertEquals(View.GONE, lock(grid, 2).getVisibility());
        ImageView unlocked = grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_image);
        // Waits for the unlocked row's picture, which loads asynchronously.
        AppRule.await(() -> unlocked.getDrawable() != null);

        // Tapping the locked img1 row opens the viewer, and viewing that image is what the
        // isUnlocked check below expects to have recorded img1.
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cardview).performClick();
        ImageViewActivity viewer = AppRule.next(controller.get(), ImageViewActivity.class);
        // The list derives the image base from the splash URL: a path ending in /images becomes
        // one ending in /files/images/.
        assertEquals(Splash.ImageUrl().replace("/images", "/files/images/"), ImageListActivity.imageBaseUrl);
        ImageView image = viewer.findViewById(R.id.iv_image);
        AppRule.await(() -> image.getDrawable() != null);
        assertTrue(new AdConfig(viewer).isUnlocked("img1"));
        // The lifecycle round trip gives the list its chance to pick up the new unlock; the await
        // then waits for row 1 to be bound again without its lock.
        controller.pause().stop().restart().start().resume();
        AppRule.await(() -> grid.findViewHolderForAdapterPosition(1) != null && lock(grid, 1).getVisibility() == View.GONE);

        // Scrolling far past the last row makes the list ask for the next page.
        grid.scrollBy(0, 10_000);
        // The second page adds five rows, 15 in all, and moves the offset to 12.
        AppRule.await(() -> grid.getAdapter().getItemCount() == 15);
        assertEquals("12", controller.get().offset);
        assertEquals(1, grid.getAdapter().getItemViewType(10));
    }

    @Test
    public void aRowRecycledForALockedImageDropsItsPictureAndTypeThreeOpensAtOnce() throws Exception {
        app.serve();
        AppRule.configure(3);
        new AdConfig(RuntimeEnvironment.getApplication()).unlock("img2");
        // Built directly, not from the home card; the unlock made through the application's
        // AdConfig still shows here.
        ImageListActivity images = Robolectric.buildActivity(ImageListActivity.class).setup().get();
        RecyclerView grid = images.findViewById(R.id.recycler_view);
        AppRule.await(() -> grid.findViewHolderForAdapterPosition(2) != null);
        RecyclerView.ViewHolder row = grid.findViewHolderForAdapterPosition(2);
        ImageView picture = row.itemView.findViewById(R.id.iv_image);
        AppRule.await(() -> picture.getDrawable() != null);
        // Rebinding the img2 row to position 1, the locked img1, must clear the picture it held,
        // so a reused row never shows the previous image.
        grid.getAdapter().bindViewHolder(row, 1);
        assertNull(picture.getDrawable());
        // The row now stands for position 1, so the viewer opens with id img1.
        row.itemView.findViewById(R.id.cardview).performClick();
        assertEquals("img1", AppRule.next(images, ImageViewActivity.class).getIntent().getStringExtra("id"));
    }

    @Test
    public void webCardShowsTheWebSeriesPage() {
        // No app.serve here: the test only checks the URL the WebView was asked to load, as
        // Robolectric's shadow records it.
        AppRule.configure(0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.card_web).performClick();
        Webseries web = AppRule.next(main, Webseries.class);
        assertEquals(Splash.WebUrl(), shadowOf((android.webkit.WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
