package com.player.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    @Rule
    public AppRule app = new AppRule();

    @Test
    public void storesTheAdConfigurationAndOpensMain() throws Exception {
        app.serve();
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        AppRule.await(() -> shadowOf(splash).getNextStartedActivity() != null || splash.isFinishing());
        assertTrue(splash.isFinishing());
        AdConfig config = new AdConfig(splash);
        assertEquals("7", config.getValue(AdConfig.APP_ID));
        assertEquals(0, config.getAdType());
    }
}
