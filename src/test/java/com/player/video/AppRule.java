package com.player.video;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.rules.ExternalResource;

import standin.AppServer;

import java.io.IOException;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

/**
 * Starts the server stand-in at the address native-lib was built with and waits for the app.
 */
public class AppRule extends ExternalResource {
    private AppServer server;

    /** Serves the shipped data. */
    public void serve() throws IOException {
        serve(Paths.get("stubs/host/data"));
    }

    /** Serves the shipped data with another ads answer. */
    public void serveAds(String adsBody) throws IOException {
        Path data = Files.createTempDirectory("data");
        Files.writeString(data.resolve("ads.json"), adsBody);
        serve(data);
    }

    public void serve(Path data) throws IOException {
        stop();
        server = AppServer.start(port(), data);
    }

    public static int port() {
        return URI.create(Splash.AdUrl()).getPort();
    }

    public void stop() {
        if (server != null) server.stop();
        server = null;
    }

    @Override
    protected void after() {
        stop();
    }

    /** Runs the main looper until the condition holds, for at most 10 s. */
    public static void await(BooleanSupplier condition) {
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
