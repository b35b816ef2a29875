/*
 * Robolectric tests of the splash screen against a local HTTP server run by AppRule. A well-formed
 * ads answer is stored in AdConfig, the chosen network's interstitial is loaded, and the screen
 * finishes into MainActivity. A malformed answer still moves on. Failures show a dialog whose
 * title depends on the error, with buttons to retry or leave.
 */
package com.player.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import com.videoplayer.threexvideoplayer.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    @Rule
    public AppRule app = new AppRule();

    /**
     * The %s placeholder takes the ads_status value; the key names are the ones Splash reads,
     * spelled as written here.
     */
    private static final String ADS = "{\"status\":\"1\",\"message\":\"ok\",\"ads\":{\"g_app_id\":\"a\",\"banner\":\"b\","
            + "\"interstrial\":\"i\",\"gl_native_key\":\"n\",\"fb_banner\":\"fb\",\"fb_interstrial\":\"fi\",\"native\":\"fn\","
            + "\"ads_status\":\"%s\",\"version\":\"1\",\"more_app_id\":\"7\"}}";

    private Splash startSplash() {
        return Robolectric.buildActivity(Splash.class).setup().get();
    }

    private static void awaitMain(Splash splash) {
        // Finishing is the signal that Splash moved on; the started intent must then name
        // MainActivity.
        AppRule.await(splash::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    private static String dialogTitle() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_title)).getText().toString();
    }

    @Test
    public void storesTheAdConfigurationAndSetsUpTheChosenNetwork() throws Exception {
        for (String status : new String[]{"0", "1"}) {
            // Clearing the log keeps the first pass's display line from satisfying the second
            // pass.
            ShadowLog.clear();
            app.serveAds(String.format(ADS, status));
            Splash splash = startSplash();
            awaitMain(splash);
            AdConfig config = new AdConfig(splash);
            // ads_status arrives as a string and is stored as the integer type; more_app_id,
            // fb_interstrial and interstrial land under the keys checked here.
            assertEquals(Integer.parseInt(status), config.getAdType());
            assertEquals("7", config.getValue(AdConfig.APP_ID));
            assertEquals("fi", config.getAdId(AdConfig.INTERSTITIAL_AD_KEY));
            assertEquals("i", config.getAdId(AdConfig.ADMOB_INTERSTITIAL_ID));
            // The chosen network's interstitial is loaded and ready for showAd.
            String loaded = status.equals("0") ? "AdmobInterAds" : "FbInterAds";
            // Three shows span three consecutive counts, one of which is always a multiple of
            // three, so at least one display must happen if the ad loaded.
            for (int i = 0; i < 3; i++) {
                if (status.equals("0")) InterstitialAdManager2.getInstance().showAd(() -> { });
                else InterstitialAdManager.getInstance().showAd(() -> { });
            }
            assertTrue(ShadowLog.getLogsForTag(loaded).stream().anyMatch(l -> l.msg.equals("Interstitial ad displayed.")));
        }
    }

    @Test
    public void malformedAnswerStillOpensMain() throws Exception {
        // The ads object lacks every key except banner.
        app.serveAds("{\"status\":\"1\",\"message\":\"ok\",\"ads\":{\"banner\":\"b\"}}");
        awaitMain(startSplash());
    }

    @Test
    public void networkErrorAsksToRetryOrLeave() throws Exception {
        // No server is listening yet, so the first request fails as a network error.
        Splash splash = startSplash();
        AppRule.await(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("No Intenet Connection !", dialogTitle());
        app.serve();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_retry).performClick();
        awaitMain(splash);

        // Stopping the server makes the next splash fail again, this time to test the not-now
        // button.
        app.stop();
        ShadowDialog.reset();
        Splash other = startSplash();
        AppRule.await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_notnow).performClick();
        assertTrue(other.isFinishing());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void errorTypesChooseTheDialogTitle() throws Exception {
        app.serveStatus(500);
        startSplash();
        AppRule.await(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("Server Error !", dialogTitle());

        ShadowDialog.reset();
        // The counter shows how many requests reached the server before the dialog appeared.
        AtomicInteger requests = app.serveStatus(401);
        startSplash();
        // An auth failure is retried once, then asks to retry or leave like a server error.
        AppRule.await(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(2, requests.get());
        assertEquals("Server Error !", dialogTitle());
    }
}
