package com.player.video;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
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

/**
 * Fetches the ad configuration, stores it in AdConfig and then opens MainActivity.
 */
public class Splash extends androidx.appcompat.app.AppCompatActivity {
    AdConfig adPreferences;
    String logTag = "SplashScreen";

    /**
     * The request URL comes from the native library loaded in the static block below.
     */
    public static native String AdUrl();

    public static native String ImageUrl();

    public static native String VideoUrl();

    public static native String WebUrl();

    static {
        // This must run before any native method is called; if libnative-lib.so is missing, it
        // throws UnsatisfiedLinkError.
        System.loadLibrary("native-lib");
    }

    public void showConnectionErrorDialog(String str, String str2) {
        View inflate = getLayoutInflater().inflate(R.layout.alter_no_internet, null);
        TextView textView = (TextView) inflate.findViewById(R.id.btn_retry);
        TextView textView2 = (TextView) inflate.findViewById(R.id.btn_notnow);
        TextView textView3 = (TextView) inflate.findViewById(R.id.txt_title);
        TextView textView4 = (TextView) inflate.findViewById(R.id.txt_msg);
        textView3.setText(str);
        textView4.setText(str2);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(inflate);
        builder.setCancelable(false);
        final AlertDialog create = builder.create();
        create.show();
        create.getWindow().setLayout(-2, -2);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                create.dismiss();
                // Retry dismisses the dialog and repeats the whole fetch.
                Splash.this.fetchSplashConfig();
            }
        });
        textView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                create.dismiss();
                Splash.this.finish();
            }
        });
    }

    public void fetchSplashConfig() {
        Request<String> request = new StringRequest(AdUrl(), new Response.Listener<String>() {
            @Override
            public void onResponse(String str) {
                String tag = Splash.this.logTag;
                StringBuilder sb = new StringBuilder();
                sb.append("");
                sb.append(str.toString());
                Log.d(tag, sb.toString());
                try {
                    // strip a UTF-8 byte order mark read as Latin-1
                    JSONObject jSONObject = new JSONObject(str.toString().replace("\u00ef\u00bb\u00bf", ""));
                    // The values are unused, but getString throws JSONException when a key is
                    // absent, so "status" and "message" must be present.
                    jSONObject.getString("status");
                    jSONObject.getString("message");
                    JSONObject jSONObject2 = jSONObject.getJSONObject("ads");
                    String string = jSONObject2.getString("g_app_id");
                    String string2 = jSONObject2.getString("banner");
                    String string3 = jSONObject2.getString("interstrial");
                    String string4 = jSONObject2.getString("gl_native_key");
                    String string5 = jSONObject2.getString("fb_banner");
                    String string6 = jSONObject2.getString("fb_interstrial");
                    String string7 = jSONObject2.getString("native");
                    String string8 = jSONObject2.getString("ads_status");
                    // "version" must also be present, or parsing stops here.
                    jSONObject2.getString("version");
                    String string9 = jSONObject2.getString("more_app_id");
                    // "ads_status" must be a decimal integer string; a non-numeric value throws
                    // NumberFormatException, which the JSONException catch does not handle.
                    Splash.this.adPreferences.setAdStatus(Integer.parseInt(string8));
                    Splash.this.adPreferences.saveAdIds(string, string2, string3, string4, string5, string6, string7, string9);
                    // Status "0" initializes Google Mobile Ads and two managers, and "1"
                    // initializes two other managers. "2" does nothing, and "3" only logs.
                    if (string8.equals("0")) {
                        com.google.android.gms.ads.MobileAds.initialize(Splash.this, string);
                        InterstitialAdManager2.getInstance().init(Splash.this);
                        PlainInterstitialManager.getInstance().init(Splash.this);
                    } else if (string8.equals("1")) {
                        InterstitialAdManager.getInstance().initialize(Splash.this);
                        SimpleInterstitialAdManager.getInstance().initialize(Splash.this);
                    } else if (!string8.equals("2") && string8.equals("3")) {
                        Log.e("StartAppSDK", "StartAppSDK SUCCESS");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("responseData", e.toString());
                }
                // This runs after the catch, so a malformed response still leads to MainActivity.
                // Only the error listener stays on this screen.
                Intent intent = new Intent(Splash.this, MainActivity.class);
                Splash.this.startActivity(intent);
                Splash.this.finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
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
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
        Volley.newRequestQueue(this).add(request);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Feature 1 is FEATURE_NO_TITLE and flag 1024 is FLAG_FULLSCREEN; both must be set before
        // setContentView.
        requestWindowFeature(1);
        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.activity_splash);
        // AdConfig must exist before the fetch, because the response callback writes to it.
        this.adPreferences = new AdConfig(this);
        fetchSplashConfig();
        AudienceNetworkAds.initialize(this);
        AudienceNetworkAds.isInAdsProcess(this);
        AdSettings.setIntegrationErrorMode(AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CRASH_DEBUG_MODE);
        // This second call replaces the mode set on the line above, so callback mode is the one in
        // effect.
        AdSettings.setIntegrationErrorMode(AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CALLBACK_MODE);
        AdSettings.addTestDevice("00000000-0000-0000-0000-000000000000");
    }
}
