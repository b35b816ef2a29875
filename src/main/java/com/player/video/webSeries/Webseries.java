/*
 * Loads the address returned by Splash.WebUrl() into this screen's WebView when the screen is
 * created.
 */
package com.player.video.webSeries;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.player.video.Splash;
import com.videoplayer.threexvideoplayer.R;

/**
 * The web series page from the server, in a WebView.
 */
public class Webseries extends androidx.appcompat.app.AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webseries);
        WebView webView = findViewById(R.id.web_view);
        // With a WebViewClient set, links tapped in the page load in this view instead of an
        // outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(Splash.WebUrl());
    }
}
