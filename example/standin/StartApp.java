/*
 * Drives the app's start on the JVM against a local server. Splash is built, and the main looper
 * is run until Splash starts another activity. That intent then launches MainActivity, and once
 * the more-apps list has rows the window's visible text is printed. The server takes the port of
 * Splash.AdUrl(), so the app's requests reach it, and it is stopped in finally.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.player.video.MainActivity;
import com.player.video.Splash;
import com.videoplayer.threexvideoplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URI;
import java.nio.file.Paths;

/**
 * The host's part of a start: serves the server stand-in, launches Splash under Robolectric, follows
 * it into MainActivity and prints what the home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        AppServer server = AppServer.start(URI.create(Splash.AdUrl()).getPort(), Paths.get("stubs/host/data"));
        try {
            Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
            Intent next = null;
            // Runs at most 500 rounds, about 5 s of sleep plus task time, until Splash has asked
            // for another activity.
            for (int i = 0; i < 500 && next == null; i++) {
                idle();
                next = shadowOf(splash).getNextStartedActivity();
            }
            System.out.println("Splash read " + Splash.AdUrl() + " and opened " + next.getComponent().getClassName());
            // Built from Splash's own intent, so MainActivity gets whatever extras Splash set.
            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            RecyclerView moreApps = main.findViewById(R.id.recycle_ad);
            for (int i = 0; i < 500 && moreApps.getChildCount() == 0; i++) idle();
            System.out.println("Home screen:");
            print(main.getWindow().getDecorView(), "  ");
        } finally {
            server.stop();
        }
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        // The pause lets background threads, such as network responses, post their results before
        // the next idle.
        Thread.sleep(10);
    }

    private static void print(View view, String indent) {
        // Invisible or gone views are skipped together with their whole subtree; every visible
        // TextView, Button included, prints as bracketed text at the same indent.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            System.out.println(indent + "[" + ((TextView) view).getText() + "]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent);
        }
    }
}
