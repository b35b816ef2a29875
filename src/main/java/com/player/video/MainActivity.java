/*
 * Home screen that loads a native ad into a top container, starts OneSignal push and fetches a
 * "more apps" list from the ad server into a horizontal strip that scrolls by itself. It also
 * wires six cards: local folders, online videos, images, web series, rating and sharing. The
 * navigation cards share one ad gate, where AdConfig's ad type picks the AdMob interstitial
 * manager (0), the Facebook one (1, with a 2 s loading dialog on some clicks) or none (3). With an
 * ad, the target screen opens from the ad's close callback. The local-folder card first passes a
 * storage-permission check, whose request is answered in onRequestPermissionsResult. The
 * auto-scroll runnable lives on the shared handler, which onDestroy clears.
 */
package com.player.video;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.onesignal.OneSignal;
import com.player.video.images.ImageListActivity;
import com.player.video.videos.VideoListActivity;
import com.player.video.webSeries.Webseries;
import com.videoplayer.threexvideoplayer.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends androidx.appcompat.app.AppCompatActivity {
    /**
     * Holds the rendered Facebook native ad; it is made visible only when one loads.
     */
    NativeAdLayout nativeAdLayout;
    /**
     * Shows the AdMob native ad, also made visible only on load.
     */
    TemplateView templateView;
    /**
     * Parent of both native ad views, shown by whichever loader succeeds.
     */
    RelativeLayout nativeContainer;
    private NativeAd nativeAd;
    AdConfig adConfig;
    private final String logTag = MainActivity.class.getSimpleName();
    /**
     * Set by the first back press and reset 2 s later by the delayed runnable in onBackPressed.
     */
    boolean backPressedOnce = false;
    /**
     * Next position the auto-scroll moves to. It is advanced after each step and reset to 0
     * whenever the scroll starts.
     */
    int scrollPosition = 0;
    /** Runs the more-apps auto-scroll; cleared when the screen is destroyed. */
    final Handler handler = new Handler();
    private RecyclerView moreAppsRecycler;
    /**
     * Entries of the more-apps strip, filled by fetchMoreApps. Tap positions index straight into
     * this list.
     */
    private List<VideoItem> moreApps;
    private LinearLayoutManager layoutManager;
    /**
     * Created only after the more-apps request succeeds, so it is null until then; the auto-scroll
     * runnable reads its item count.
     */
    private RecyclerView.Adapter moreAppsAdapter;
    CardView cardLocal,cardVideos,cardWeb,cardRate,cardShare,cardImages;

    /**
     * Requests a Facebook native ad with the configured id. On success the listener reveals the
     * containers and adds the rendered view; a failure is only logged and the containers stay as
     * they were.
     */
    private void loadFacebookNative() {
        nativeAd = new NativeAd(this, adConfig.getValue(AdConfig.FB_NATIVE_ID));

        // Set a listener to get notified on changes or when the native ad is loaded.
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                // Native ad failed to load
                Log.e(logTag, "Native ad failed to load: " + error.getErrorMessage());
            }

            // Both the outer container and the Facebook layout are shown here. The rendered view
            // is added at full width and 250 dp high; applyDimension scales by screen density, so
            // at density 2.0 that is 500 px.
            @Override
            public void onAdLoaded(Ad ad) {
                nativeContainer.setVisibility(View.VISIBLE);
                nativeAdLayout.setVisibility(View.VISIBLE);
                // Native ad is loaded and ready to be displayed
                Log.d(logTag, "Native ad is loaded and ready to be displayed!");
                // Render Native Ads
                View adView = NativeAdView.render(MainActivity.this, nativeAd);
                // Define the desired height in dp
                int heightInDp = 250;

// Convert dp to pixels
                int heightInPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightInDp, getResources().getDisplayMetrics());

// Set the layout params with the desired height
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightInPx);

// Add the rendered ad view with the layout params
                nativeAdLayout.addView(adView, layoutParams);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
                Log.d(logTag, "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
                Log.d(logTag, "Native ad impression logged!");
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
                Log.e(logTag, "Native ad finished downloading all assets.");
            }
        });

        // Load the Native Ad
        nativeAd.loadAd();
    }

    /**
     * Builds an AdMob loader for unified native ads with default options and starts one request.
     */
    public void loadAdmobNative() {
        Log.e(logTag, "Admob_native: " + adConfig.getValue(AdConfig.ADMOB_NATIVE_ID));

        AdLoader.Builder builder = new AdLoader.Builder(this, adConfig.getValue(AdConfig.ADMOB_NATIVE_ID));

        // The loaded ad is bound to templateView, and the shared container is revealed along with
        // it.
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                nativeContainer.setVisibility(View.VISIBLE);
                templateView.setVisibility(View.VISIBLE);
                templateView.setNativeAd(nativeAd);
            }
        });

        // A failed load only logs its error code, so the native area stays as it was.
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e(logTag, "onAdFailedToLoad: " + errorCode);
            }
        });

        builder.withNativeAdOptions(new NativeAdOptions.Builder().build());

        AdLoader build = builder.build();

        build.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Posts a runnable every 500 ms on the shared handler. Each run smooth-scrolls the strip one
     * position further and posts itself again, so the loop runs until onDestroy removes it.
     */
    public void startAutoScroll() {
        final int time = 500; // define the time in millis.
        scrollPosition = 0;
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Post-increment: the strip scrolls to the current index and the index then
                // advances, so the first run targets position 0.
                moreAppsRecycler.smoothScrollToPosition(scrollPosition++);
                // Near the end, duplicate the list so scrolling never runs out
                if (scrollPosition == moreAppsAdapter.getItemCount() - 1) {
                    // Example with 10 apps: the run that scrolls to 8 leaves scrollPosition at 9,
                    // which equals 10 - 1, so moreApps is appended to itself and grows from 10 to
                    // 20 entries. The adapter is then told to refresh.
                    moreApps.addAll(moreApps);
                    moreAppsAdapter.notifyDataSetChanged();
                }
                // Re-posting from inside run() is what keeps the loop going; clearing the handler
                // is the only thing that stops it.
                handler.postDelayed(this, time);
            }
        };
        // The first step comes 500 ms after this call, not at once.
        handler.postDelayed(runnable, time);
    }

    /**
     * Sends a POST to the more-apps service, fills moreApps from the JSON reply, then attaches the
     * adapter and starts the auto-scroll.
     */
    public void fetchMoreApps() {
        // The service URL is the ad URL from Splash with a trailing "/ads" replaced, so a base
        // ending in "/ads" becomes one ending in "/static_store/service/more_app_by_id". The $
        // anchor leaves a URL without that suffix unchanged.
        Request<String> strReq = new StringRequest(Request.Method.POST,
                Splash.AdUrl().replaceFirst("/ads$", "/static_store/service/more_app_by_id"),
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Log.d(logTag, response.toString());

                        try {
                            // Strips that character sequence from the reply before parsing.
                            // status, message, APP_IMAGE and data are required keys, and a missing
                            // one jumps to the outer catch.
                            JSONObject prop = new JSONObject(response.toString().replace("\u00ef\u00bb\u00bf",""));
                            String status = prop.getString("status");
                            String message = prop.getString("message");
                            String app_image = prop.getString("APP_IMAGE");
                            Log.e(logTag,
                                    "status = " + status + "\n"
                                            + "message = " + message + "\n"
                                            + "APP_IMAGE = " + app_image + "\n"
                            );
                            JSONArray data = prop.getJSONArray("data");
                            // Each entry is parsed in its own try, so a malformed entry is skipped
                            // while the others are still added.
                            for (int i = 0; i < data.length(); i++) {
                                try {
                                    JSONObject dataObj = data.getJSONObject(i);
                                    String application_name = dataObj.getString("application_name");
                                    String application_link = dataObj.getString("application_link");
                                    String icon = dataObj.getString("icon");
                                    Log.e(logTag,
                                            "application_name = " + application_name + "\n"
                                                    + "application_link = " + application_link + "\n"
                                                    + "icon = " + icon + "\n");
                                    VideoItem video = new VideoItem();

                                    video.setTitle(application_name);
                                    video.setVideoLink(application_link);
                                    // The icon URL is APP_IMAGE with the entry's icon appended:
                                    // "base/" plus "a.png" gives "base/a.png". The link stored
                                    // just above is what a tap on the strip opens.
                                    video.setImageUrl(app_image + icon);
                                    moreApps.add(video);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Log.e(logTag, e.toString());
                                }

                            }

                        } catch (JSONException ex) {
                            ex.printStackTrace();
                            Log.e(logTag, ex.toString());
                        }
                        // Runs even after a parse failure, using whatever entries were added. On a
                        // network error this point is never reached, so the strip gets no adapter
                        // and no scroll starts.
                        moreAppsAdapter = new VideoHistoryAdapter(getApplicationContext(), moreApps);
                        moreAppsRecycler.setAdapter(moreAppsAdapter);
                        // Called on each successful response; each call starts another runnable on
                        // the same handler.
                        startAutoScroll();
                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(logTag, error.toString());
            }
        }) {

            // Sends the configured app id as the form field "app_id" in the POST body.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("app_id", adConfig.getValue(AdConfig.APP_ID));
                return params;
            }

        };
        // 5000 ms initial timeout and at most one retry. With multiplier 1.0, Volley doubles the
        // timeout to 10000 ms for the retry.
        strReq.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        // A new request queue is created on every call.
        Volley.newRequestQueue(this).add(strReq);
    }

    /**
     * Before Android 6.0 the permission is granted at install, so the folder list opens directly.
     * From 6.0 on it opens at once if already granted; otherwise a request with code 111 is sent
     * and the answer arrives in onRequestPermissionsResult.
     */
    public void checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                openShowFolder();
            } else {
                androidx.core.app.ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 111);
            }
        } else {

            openShowFolder();
        }
    }

    /**
     * Opens ShowFolder behind the ad gate for the current ad type. An ad type other than 0, 1 or 3
     * opens nothing.
     */
    public void openShowFolder() {
        if (adConfig.getAdType() == 0) {
            InterstitialAdManager2.getInstance().showAd(new InterstitialAdManager2.AdCloseListener() {
                @Override
                public void onClosed() {
                    Intent intent = new Intent(MainActivity.this, ShowFolder.class);
                    startActivity(intent);

                }
            });
        }
        else if (adConfig.getAdType() == 1) {
            // Type 1: when the click count is a multiple of 5 (0, 5, 10, ...), a loading dialog
            // stays up for 2000 ms before the Facebook interstitial. Other counts go straight to
            // the ad.
            if (adConfig.getClickCount() % 5 == 0) {
            Dialog dialog = AdLoadingDialog.show(this);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The dialog is dismissed before the ad is asked for, so it is not left over
                    // the next screen.
                    dialog.dismiss();
                    InterstitialAdManager.getInstance().showAd(new InterstitialAdManager.AdClosedCallback() {
                        @Override
                        public void onAdClosed() {
                            Intent intent = new Intent(MainActivity.this, ShowFolder.class);
                            startActivity(intent);
                        }
                    });
                }
            }, 2000);
                }
                else {
                InterstitialAdManager.getInstance().showAd(new InterstitialAdManager.AdClosedCallback() {
                    @Override
                    public void onAdClosed() {
                        Intent intent = new Intent(MainActivity.this, ShowFolder.class);
                        startActivity(intent);
                    }
                });

            }
        } else if (adConfig.getAdType() == 3) {
            // Type 3 sets up no interstitial, so the screen opens at once.
            startActivity(new Intent(MainActivity.this, ShowFolder.class));
        }
    }

    @Override
    protected void onDestroy() {
        // Drops every pending post on the shared handler, which ends the auto-scroll loop before
        // the screen goes away.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
    @Override
    public void onBackPressed() {
        // A second press within 2 s of the first leaves the screen. Otherwise the flag is set, a
        // hint is shown and a fresh Handler clears the flag after 2000 ms.
        if (backPressedOnce) {
            super.onBackPressed();
            return;
        }
        this.backPressedOnce = true;
        Toast.makeText(MainActivity.this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                backPressedOnce = false;
            }
        }, 2000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);



        nativeAdLayout = findViewById(R.id.native_ad_container);
        templateView = findViewById(R.id.my_template);
        nativeContainer = findViewById(R.id.relative_native);
        adConfig = new AdConfig(MainActivity.this);
        // Only ad types 0 and 1 load a native ad; for other types the native containers are never
        // revealed.
        if (adConfig.getAdType() == 0) {
            loadAdmobNative();
        } else if (adConfig.getAdType() == 1) {
            loadFacebookNative();
        }
        // OneSignal shows pushes received while the app is open as normal notifications, and
        // unsubscribes the device when the user turns notifications off.
        OneSignal.Builder builder = OneSignal.startInit(this);
        builder.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification);
        builder.unsubscribeWhenNotificationsAreDisabled(true);
        builder.init();
        // Created before fetchMoreApps so the response handler and the tap listener always have a
        // list to work on.
        moreApps = new ArrayList<>();
        moreAppsRecycler = findViewById(R.id.recycle_ad);
        // Replaces smooth scrolling with a scroller whose speed is 4000 / densityDpi ms per pixel.
        // That is 25 ms at 160 dpi and about 8.3 ms at 480 dpi, so one inch of travel always takes
        // 4 s and each auto-scroll hop moves slowly.
        layoutManager = new LinearLayoutManager(MainActivity.this) {
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(MainActivity.this) {
                    @Override
                    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        return 4000f / (float) displayMetrics.densityDpi;
                    }
                };
                smoothScroller.setTargetPosition(position);
                startSmoothScroll(smoothScroller);
            }
        };
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        moreAppsRecycler.setHasFixedSize(true);
        moreAppsRecycler.setLayoutManager(layoutManager);
        fetchMoreApps();
        // A tap opens the tapped entry's link with ACTION_VIEW in a new task. If no app can handle
        // the link, a toast is shown instead.
        moreAppsRecycler.addOnItemTouchListener(new RecyclerTouchListener(this,
                moreAppsRecycler,
                new RecyclerTouchListener.ClickListener() {
                    @Override
                    public void onClick(View view, int position) {
                        Uri uri = Uri.parse(
                                moreApps.get(position).videoLink);
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        try {
                            goToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(goToMarket);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(
                                    MainActivity.this,
                                    " unable to find market app", Toast.LENGTH_LONG)
                                    .show();
                        }
                    }

                    @Override
                    public void onLongClick(View view, int position) {
                    }
                }));
        cardLocal=findViewById(R.id.card_local);
        cardVideos=findViewById(R.id.card_videos);
        cardWeb=findViewById(R.id.card_web);
        cardRate=findViewById(R.id.card_rate);
        cardShare=findViewById(R.id.card_share);
        cardImages=findViewById(R.id.card_images);
        // The local card goes through the permission check, which then calls openShowFolder.
        cardLocal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    checkStoragePermission();
            }
        });
        // Same ad gate as openShowFolder, opening VideoListActivity: type 0 via the AdMob manager,
        // type 1 with the loading dialog when the click count is a multiple of 5, type 3 directly.
        cardVideos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adConfig.getAdType() == 0) {
                    InterstitialAdManager2.getInstance().showAd(new InterstitialAdManager2.AdCloseListener() {
                        @Override
                        public void onClosed() {
                            Intent intent = new Intent(MainActivity.this, VideoListActivity.class);
                            startActivity(intent);
                        }
                    });
                } else if (adConfig.getAdType() == 1) {
                    if (adConfig.getClickCount() % 5 == 0) {
                        Dialog dialog = AdLoadingDialog.show(MainActivity.this);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                InterstitialAdManager.getInstance().showAd(new InterstitialAdManager.AdClosedCallback() {
                                    @Override
                                    public void onAdClosed() {
                                        Intent intent = new Intent(MainActivity.this, VideoListActivity.class);
                                        startActivity(intent);
                                    }
                                });
                            }
                        }, 2000);
                    } else {
                        InterstitialAdManager.getInstance().showAd(new InterstitialAdManager.AdClosedCallback() {
                            @Override
                            public void onAdClosed() {
                                Intent intent = new Intent(MainActivity.this, VideoListActivity.class);
                                startActivity(intent);
                            }
                        });

                    }
                } else if (adConfig.getAdType() == 3) {
                    startActivity(new Intent(MainActivity.this, VideoListActivity.class));
                }
            }
        });
        // Works like the video card but opens ImageListActivity, and its loading dialog appears
        // when the click count is divisible by 3 (0, 3, 6, ...) instead of 5.
        cardImages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adConfig.getAdType() == 0) {
                    InterstitialAdManager2.getInstance().showAd(new InterstitialAdManager2.AdCloseListener() {
                        @Override
                        public void onClosed() {
                            Intent intent = new Intent(MainActivity.this, ImageListActivity.class);
                            startActivity(intent);
                        }
                    });
                } else if (adConfig.getAdType() == 1) {
                    if (adConfig.getClickCount() % 3 == 0) {
                        Dialog dialog = AdLoadingDialog.show(MainActivity.this);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                InterstitialAdManager.getInstance().showAd(new InterstitialAdManager.AdClosedCallback() {
                                    @Override
                                    public void onAdClosed() {
                                        Intent intent = new Intent(MainActivity.this, ImageListActivity.class);
                                        startActivity(intent);
                                    }
                                });
                            }
                        }, 2000);
                    } else {
                        InterstitialAdManager.getInstance().showAd(new InterstitialAdManager.AdClosedCallback() {
                            @Override
                            public void onAdClosed() {
                                Intent intent = new Intent(MainActivity.this, ImageListActivity.class);
                                startActivity(intent);
                            }
                        });

                    }
                } else if (adConfig.getAdType() == 3) {
                    startActivity(new Intent(MainActivity.this, ImageListActivity.class));
                }
            }
        });
        // Same gate and counts as the video card, opening Webseries.
        cardWeb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adConfig.getAdType() == 0) {
                    InterstitialAdManager2.getInstance().showAd(new InterstitialAdManager2.AdCloseListener() {
                        @Override
                        public void onClosed() {
                            Intent intent = new Intent(MainActivity.this, Webseries.class);
                            startActivity(intent);
                        }
                    });
                } else if (adConfig.getAdType() == 1) {
                    if (adConfig.getClickCount() % 5 == 0) {
                        Dialog dialog = AdLoadingDialog.show(MainActivity.this);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                InterstitialAdManager.getInstance().showAd(new InterstitialAdManager.AdClosedCallback() {
                                    @Override
                                    public void onAdClosed() {
                                        Intent intent = new Intent(MainActivity.this, Webseries.class);
                                        startActivity(intent);
                                    }
                                });
                            }
                        }, 2000);
                    } else {
                        InterstitialAdManager.getInstance().showAd(new InterstitialAdManager.AdClosedCallback() {
                            @Override
                            public void onAdClosed() {
                                Intent intent = new Intent(MainActivity.this, Webseries.class);
                                startActivity(intent);
                            }
                        });

                    }
                } else if (adConfig.getAdType() == 3) {
                    startActivity(new Intent(MainActivity.this, Webseries.class));
                }
            }
        });
        // Opens this app's store page through the market: scheme, built from the running package
        // name. Without a handler for that scheme, the toast is shown.
        cardRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(
                            MainActivity.this,
                            " unable to find market app", Toast.LENGTH_LONG)
                            .show();
                }

            }
        });
        // Builds a plain-text share message with the app name as subject and a store link from the
        // package name, offered through a chooser. Any exception is swallowed and nothing is
        // shown.
        cardShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
                            getResources().getString(R.string.app_name));
                    String shareMessage = "\nInstall this beautiful app to enjoy video.\n\n";
                    shareMessage = shareMessage + "https://play.google.com/store/apps/details?id="
                            + getPackageName() + "\n\n";
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                    startActivity(Intent.createChooser(shareIntent, "choose one"));
                } catch (Exception e) {
                }

            }
        });
    }
    /**
     * Handles only code 111 from checkStoragePermission. A grant re-checks the permission before
     * opening the folders. A denial or an empty result, as when the dialog is cancelled, shows a
     * long toast and leaves the screen as it is.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 111: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.e("TAG","@@@ PERMISSIONS grant");

                    if (androidx.core.content.ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        openShowFolder();
                    } else {
                        Log.e("TAG","@@@ PERMISSIONS Denied");
                    }
                } else {
                    Log.e("TAG","@@@ PERMISSIONS Denied");
                    Toast.makeText(this, "The app was not allowed to read or write to your storage. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();

                }
                return;
            }
        }
    }
}
