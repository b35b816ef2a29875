/*
 * Robolectric tests of the home screen. Each test stores an ad type through AppRule.configure
 * before MainActivity is built, and the rule stops any server after the test. The tests check the
 * server's app carousel and its store links, and that the carousel stops after the screen is
 * destroyed. They also check the Facebook native ad, the two-press back exit, and the rate and
 * share cards.
 */
package com.player.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.videoplayer.threexvideoplayer.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public AppRule app = new AppRule();

    /**
     * Configuring first matters, because the screen picks its native ad view from the stored type
     * while it is created.
     */
    private static MainActivity startMain(int adType) {
        AppRule.configure(adType);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void homeShowsTheNativeAdAndTheServersAppsAndOpensATappedApp() throws Exception {
        // The app list loads from the served data off the main thread, so the test waits for the
        // first row before reading it.
        app.serve();
        AppRule.configure(0);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        TemplateView template = main.findViewById(R.id.my_template);
        assertEquals(View.VISIBLE, template.getVisibility());
        RecyclerView apps = main.findViewById(R.id.recycle_ad);
        AppRule.await(() -> apps.findViewHolderForAdapterPosition(0) != null);
        assertEquals(3, apps.getAdapter().getItemCount());
        TextView title = apps.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.txt_title);
        assertEquals("Photo Editor", title.getText().toString());

        // Row 1 is the app titled Photo Editor, and its tap opens that app's store page.
        AppRule.tapRow(apps, 1);
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("market://details?id=com.example.photo", view.getDataString());

        // With activity checking on, startActivity throws when no app handles the intent, and the
        // screen answers with a toast instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        AppRule.tapRow(apps, 0);
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());

        // Once the screen is gone, the carousel scrolls no more.
        controller.pause().stop().destroy();
        int position = main.scrollPosition;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(position, main.scrollPosition);
    }

    @Test
    public void facebookTypeRendersItsNativeAd() {
        MainActivity main = startMain(1);
        // Type 1 shows the Facebook native container with one ad view and hides the AdMob
        // template.
        assertEquals(View.VISIBLE, main.findViewById(R.id.relative_native).getVisibility());
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.native_ad_container)).getChildCount());
        assertEquals(View.GONE, main.findViewById(R.id.my_template).getVisibility());
    }

    @Test
    public void backExitsOnlyWhenPressedTwiceWithinTwoSeconds() {
        MainActivity main = startMain(0);
        main.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        // Waiting 2.1 seconds passes the two-second window, so the next press only toasts again;
        // the press right after it falls inside the window and finishes the screen.
        ShadowLooper.idleMainLooper(2100, java.util.concurrent.TimeUnit.MILLISECONDS);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void rateOpensTheStoreOrToasts() {
        MainActivity main = startMain(0);
        main.findViewById(R.id.card_rate).performClick();
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=" + main.getPackageName(), rate.getDataString());

        // The same toast path as for the app rows covers a missing store.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        main.findViewById(R.id.card_rate).performClick();
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareOffersAChooserOverPlainText() {
        MainActivity main = startMain(0);
        // Share wraps a plain-text send intent in a chooser, and its text carries the package
        // name.
        main.findViewById(R.id.card_share).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(main.getString(R.string.app_name), send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(main.getPackageName()));
    }
}
