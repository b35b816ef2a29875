/*
 * A JUnit rule that puts an HTTP server on the loopback port taken from Splash.AdUrl(), and stops
 * it after each test. The server either serves a data folder through AppServer or answers every
 * request with one fixed status. Every serve call stops whatever ran before, so at most one server
 * holds the port. Static helpers store ad settings the way Splash does, tap RecyclerView rows,
 * follow the activity a screen started, and wait for background work by idling the main looper.
 */
package com.player.video;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.AppServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/**
 * Starts the server stand-in at the address native-lib was built with and waits for the app.
 */
public class AppRule extends ExternalResource {
    /**
     * At most one of these two is non-null, because every serve method calls stop first.
     */
    private AppServer server;
    private HttpServer statusServer;

    /** Serves the shipped data. */
    public void serve() throws IOException {
        serve(Paths.get("stubs/host/data"));
    }

    /** Serves the shipped data with another ads answer. */
    public void serveAds(String adsBody) throws IOException {
        // Each call makes a new temporary directory, which holds only the given ads.json.
        Path data = Files.createTempDirectory("data");
        Files.writeString(data.resolve("ads.json"), adsBody);
        serve(data);
    }

    public void serve(Path data) throws IOException {
        // Frees the port first; binding it while another server still holds it would fail.
        stop();
        server = AppServer.start(port(), data);
    }

    /** Answers every request with this HTTP status; counts the requests. */
    public AtomicInteger serveStatus(int status) throws IOException {
        stop();
        AtomicInteger requests = new AtomicInteger();
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port()), 0);
        http.createContext("/", exchange -> {
            requests.incrementAndGet();
            // The declared length, 5, must equal the number of bytes of "error" written next.
            exchange.sendResponseHeaders(status, 5);
            exchange.getResponseBody().write("error".getBytes());
            exchange.close();
        });
        http.start();
        statusServer = http;
        // Handlers run on the server's own thread, so the counter is atomic for the test thread
        // that reads it.
        return requests;
    }

    /** Stores ad ids and the ad type, and sets up that type's ad managers, as Splash does. */
    public static void configure(int adType) {
        Context context = RuntimeEnvironment.getApplication();
        AdConfig config = new AdConfig(context);
        // The ids are fixed and non-empty, so ad loads can fill; types other than 0 and 1, such as
        // 3, store the type but set up no manager.
        config.saveAdIds("app", "banner", "interstitial", "native", "fb-banner", "fb-interstitial", "fb-native", "7");
        config.setAdStatus(adType);
        if (adType == 0) {
            InterstitialAdManager2.getInstance().init(context);
        } else if (adType == 1) {
            InterstitialAdManager.getInstance().initialize(context);
        }
    }

    /** Taps a RecyclerView row the way a finger does. */
    public static void tapRow(RecyclerView list, int position) {
        // The row must already be laid out; findViewHolderForAdapterPosition returns null
        // otherwise, and this line throws.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up at the same point 50 ms apart read as a tap, not as a drag or long press.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The activity that the last startActivity call asked for, built and set up. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        // getNextStartedActivity removes the intent it returns, so each started activity can be
        // followed only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // Building with the same intent passes its extras to the new screen.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    public static int port() {
        return URI.create(Splash.AdUrl()).getPort();
    }

    public void stop() {
        if (server != null) server.stop();
        if (statusServer != null) statusServer.stop(0);
        server = null;
        statusServer = null;
    }

    @Override
    protected void after() {
        stop();
    }

    /** Runs the main looper until the condition holds, for at most 10 s. */
    public static void await(BooleanSupplier condition) {
        // Uses the wall clock, not the looper's, because background network threads finish in real
        // time and post their results to the main looper, which each pass idles.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
