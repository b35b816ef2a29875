/*
 * Startup screen that fetches ad settings from a remote JSON endpoint, stores them in AdConfig and
 * starts the matching ad SDK before opening MainActivity. onCreate goes fullscreen, creates
 * adPreferences and sends the request. The response handler parses the ads object, saves its ids
 * and status, starts interstitial managers for status 0 or 1, and then always moves on to
 * MainActivity and finishes. Network failures open a dialog that can't be cancelled; its retry
 * button sends the same request again and its other button closes the screen.
 */
package com.player.video;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.videoplayer.threexvideoplayer.R;

import org.json.JSONException;
import org.json.JSONObject;

public class Splash extends androidx.appcompat.app.AppCompatActivity {
    AdConfig adPreferences;
    String logTag = "SplashScreen";

    /**
     * Supplies the config endpoint used by fetchSplashConfig; the other three native URLs are not
     * read by this class.
     */
    public static native String AdUrl();

    public static native String ImageUrl();

    public static native String VideoUrl();

    public static native String WebUrl();

    static {
        System.loadLibrary("native-lib");
    }

    /**
     * Shows the alter_no_internet layout with the given title and message. setCancelable(false)
     * stops back presses and outside taps from closing it, so the user has to pick one of its two
     * buttons.
     */
    public void showConnectionErrorDialog(String title, String message) {
        View dialogView = getLayoutInflater().inflate(R.layout.alter_no_internet, null);
        TextView retryButton = dialogView.findViewById(R.id.btn_retry);
        TextView notNowButton = dialogView.findViewById(R.id.btn_notnow);
        TextView titleView = dialogView.findViewById(R.id.txt_title);
        TextView messageView = dialogView.findViewById(R.id.txt_msg);
        titleView.setText(title);
        messageView.setText(message);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();
        dialog.show();
        // Resizes the dialog window to wrap its content instead of keeping the default width.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses first, so a failed second attempt opens a fresh dialog instead of
                // stacking on this one.
                dialog.dismiss();
                Splash.this.fetchSplashConfig();
            }
        });
        notNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Splash.this.finish();
            }
        });
    }

    public void fetchSplashConfig() {
        Request<String> request = new StringRequest(AdUrl(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(Splash.this.logTag, response);
                try {
                    // strip a UTF-8 byte order mark read as Latin-1
                    JSONObject json = new JSONObject(response.replace("\u00ef\u00bb\u00bf", ""));
                    // status, message and version are read only to check that they are present:
                    // getString throws JSONException when a key is missing, which skips the rest
                    // of the parsing.
                    json.getString("status");
                    json.getString("message");
                    JSONObject ads = json.getJSONObject("ads");
                    String admobAppId = ads.getString("g_app_id");
                    String admobBanner = ads.getString("banner");
                    String admobInterstitial = ads.getString("interstrial");
                    String admobNative = ads.getString("gl_native_key");
                    String fbBanner = ads.getString("fb_banner");
                    String fbInterstitial = ads.getString("fb_interstrial");
                    String fbNative = ads.getString("native");
                    String adStatus = ads.getString("ads_status");
                    ads.getString("version");
                    String moreAppId = ads.getString("more_app_id");
                    // The status is stored as an integer before the string comparisons below
                    // choose which SDK to start.
                    Splash.this.adPreferences.setAdStatus(Integer.parseInt(adStatus));
                    Splash.this.adPreferences.saveAdIds(admobAppId, admobBanner, admobInterstitial, admobNative, fbBanner, fbInterstitial, fbNative, moreAppId);
                    // Status 0 starts Google Mobile Ads with the app id and two interstitial
                    // managers, 1 starts two other interstitial managers, 3 only logs, and any
                    // other value starts nothing.
                    if (adStatus.equals("0")) {
                        com.google.android.gms.ads.MobileAds.initialize(Splash.this, admobAppId);
                        InterstitialAdManager2.getInstance().init(Splash.this);
                        PlainInterstitialManager.getInstance().init(Splash.this);
                    } else if (adStatus.equals("1")) {
                        InterstitialAdManager.getInstance().initialize(Splash.this);
                        SimpleInterstitialAdManager.getInstance().initialize(Splash.this);
                    } else if (adStatus.equals("3")) {
                        Log.e("StartAppSDK", "StartAppSDK SUCCESS");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("responseData", e.toString());
                }
                // Sits outside the try, so MainActivity opens and the splash finishes even when
                // the JSON is malformed or a key is missing.
                Intent intent = new Intent(Splash.this, MainActivity.class);
                Splash.this.startActivity(intent);
                Splash.this.finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Each known failure type gets its own dialog title; other VolleyError types show
                // no dialog and only reach the log below.
                if (error instanceof NetworkError) {
                    Splash.this.showConnectionErrorDialog("No Intenet Connection !", "Check your connection and \n try again.");
                } else if (error instanceof ServerError) {
                    Splash.this.showConnectionErrorDialog("Server Error !", "Check your connection and \n try again.");
                } else if (error instanceof AuthFailureError) {
                    Splash.this.showConnectionErrorDialog("Server Error !", "Check your connection and \n try again.");
                } else if (error instanceof NoConnectionError) {
                    Splash.this.showConnectionErrorDialog("Server Coonection Error !", "Check your connection and \n try again.");
                } else if (error instanceof TimeoutError) {
                    Splash.this.showConnectionErrorDialog("Connection Timeout error !", "Check your connection and \n try again.");
                }
                VolleyLog.d(Splash.this.logTag, "Error: " + error.getMessage());
            }
        });
        // Sets a 10 second timeout with one retry; a backoff multiplier of 1.0 grows the retry's
        // timeout to 10000 + 10000 × 1.0 = 20000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
        // A new request queue is created on each call, so each retry from the dialog builds
        // another queue.
        Volley.newRequestQueue(this).add(request);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Both must be set before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        this.adPreferences = new AdConfig(this);
        // The request runs asynchronously and Volley delivers its result on the main thread, so
        // the Audience Network setup below finishes before any response handler runs.
        fetchSplashConfig();
        AudienceNetworkAds.initialize(this);
        AudienceNetworkAds.isInAdsProcess(this);
        // The second setIntegrationErrorMode call replaces this one, leaving callback mode in
        // effect.
        AdSettings.setIntegrationErrorMode(AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CRASH_DEBUG_MODE);
        AdSettings.setIntegrationErrorMode(AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CALLBACK_MODE);
        AdSettings.addTestDevice("00000000-0000-0000-0000-000000000000");
    }
}
