/*
 * Shows a two-column grid of videos fetched by a Volley POST whose URL ends in the current offset.
 * The response sets the static video and thumbnail URLs and the next offset. When status is "1",
 * the data array is parsed into videoList, then items is built with an "ad" placeholder ahead of
 * videos 0, 6, 12 and so on, and goes to a VideoAdapter. A banner and the interstitial shown
 * before playback are chosen by AdConfig's ad type. A tap on a video row opens
 * VideoViewGDriveActivity with the link, name, grid position and video count, after an
 * interstitial closes or at once for type 3; pull to refresh repeats the load when a connection
 * without a VPN is reported.
 */
package com.player.video.videos;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.player.video.AdConfig;
import com.player.video.InterstitialAdManager;
import com.player.video.InterstitialAdManager2;
import com.player.video.NetworkUtils;
import com.player.video.RecyclerTouchListener;
import com.player.video.Splash;
import com.videoplayer.threexvideoplayer.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoListActivity extends androidx.appcompat.app.AppCompatActivity {
    public RecyclerView recyclerView;
    /**
     * Static, so it outlives this activity and is shared by every instance; each load clears it.
     */
    static List<VideoItem> videoList = new ArrayList<>();
    /**
     * Videos plus ad placeholders in display order; this is the list handed to the adapter.
     */
    private List<VideoItem> items = new ArrayList<>();
    /**
     * Set from each response, before its status is checked.
     */
    public static String videoUrl = "", thumbUrl = "";
    /**
     * Starts at "0" and then takes the server's offset from each response, so the next load asks
     * for that offset.
     */
    public String offset = "0";
    VideoAdapter adapter;
    int clickedPosition;
    RelativeLayout bannerContainer, progressLayout;
    AdConfig adConfig;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Number of videos in the last non-empty data array; sent to the player as "size".
     */
    int totalVideos = 0;

    /**
     * Both lists are cleared and the progress layout is shown before the request. The layout is
     * hidden once the request ends, whether or not it brought a page.
     */
    private void loadVideoList() {
        videoList.clear();
        items.clear();
        progressLayout.setVisibility(View.VISIBLE);
        // A new queue is made on each load.
        RequestQueue requestQueue = Volley.newRequestQueue(VideoListActivity.this);
        // With offset "20", the path ends in "/get_video_list/20".
        String variablePortion = Splash.VideoUrl() + "/get_video_list/" + this.offset;
        Request<String> stringRequest = new StringRequest(
                Request.Method.POST,
                variablePortion,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            Log.i("response", "re-->" + response.toString());
                            // strip a byte order mark decoded as Latin-1
                            JSONObject jsonObject = new JSONObject(response.toString().replace("\u00ef\u00bb\u00bf", ""));
                            Log.d("status", jsonObject.getString("status"));
                            String status = jsonObject.getString("status");
                            videoUrl = jsonObject.getString("video_url");
                            thumbUrl = jsonObject.getString("thumb_url");
                            // These four values are read before the status check, so they change
                            // even when status is not "1". A missing key throws and ends the load.
                            offset = jsonObject.getString("offset");

                            // Any other status leaves both lists empty, as cleared above, and the
                            // adapter untouched.
                            if (status.equals("1")) {

                                try {
                                    // A bad entry stops the loop, but videos parsed before it are
                                    // kept and still shown.
                                    JSONArray jsonarray = jsonObject.getJSONArray("data");

                                    Log.d("arraylength", String.valueOf(jsonarray.length()));
                                    for (int i = 0; i < jsonarray.length(); i++) {
                                        JSONObject jsonobject = jsonarray.getJSONObject(i);
                                        // Set on each pass to the same value; an empty array
                                        // leaves the previous count.
                                        totalVideos = jsonarray.length();

                                        VideoItem item = new VideoItem();
                                        item.setId(jsonobject.getString("id"));
                                        item.setVideo(jsonobject.getString("video"));
                                        item.setName(jsonobject.getString("name"));
                                        item.setThumb(jsonobject.getString("thumb"));
                                        // Only the link is trimmed; the player receives it as both
                                        // "video" and "link".
                                        item.setLink(jsonobject.getString("link").trim());

                                        videoList.add(item);
                                        Log.e("size", String.valueOf(videoList.size()));


                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // an ad placeholder is inserted before every sixth video
                                for (int i = 0; i < videoList.size(); i++) {
                                    // Trace with 8 videos: i = 0 and i = 6 each add a placeholder
                                    // first, giving ad, v0 to v5, ad, v6, v7, so ten rows.
                                    if (i % 6 != 0) {
                                        VideoItem item = new VideoItem();
                                        item.setId(videoList.get(i).getId());
                                        item.setVideo(videoList.get(i).getVideo());
                                        item.setName(videoList.get(i).getName());
                                        item.setThumb(videoList.get(i).getThumb());
                                        item.setLink(videoList.get(i).getLink());

                                        items.add(item);
                                    } else {
                                        VideoItem adItem = new VideoItem();
                                        // A placeholder carries only the name "ad"; the click
                                        // handler checks this name to skip it.
                                        adItem.setName("ad");
                                        items.add(adItem);

                                        VideoItem item = new VideoItem();
                                        item.setId(videoList.get(i).getId());
                                        item.setVideo(videoList.get(i).getVideo());
                                        item.setName(videoList.get(i).getName());
                                        item.setThumb(videoList.get(i).getThumb());
                                        item.setLink(videoList.get(i).getLink());

                                        items.add(item);
                                    }
                                }
                                // The first successful load creates the adapter; later ones pass
                                // items to appendItems.
                                if (recyclerView.getAdapter() == null) {
                                    adapter = new VideoAdapter(VideoListActivity.this, items, "latest");

                                    recyclerView.setAdapter(adapter);
                                } else {
                                    ((VideoAdapter) recyclerView.getAdapter()).appendItems(items);
                                }


                            }
                            // Hidden on every completed parse, including a status other than "1".
                            progressLayout.setVisibility(View.GONE);

                        } catch (JSONException e) {
                            // Parse failures here and network errors below end the load; a pull
                            // to refresh asks again with the current offset.
                            progressLayout.setVisibility(View.GONE);
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressLayout.setVisibility(View.GONE);
                    }
                }
        ) {

            // Sent as the POST form body with the single field uid.
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                params.put("uid", "YOUR_UID");
                return params;
            }

        };
        // Not cached, so each refresh reaches the server.
        stringRequest.setShouldCache(false);
        // A 20 s timeout with one retry; Volley grows the timeout by the multiplier, so the retry
        // waits 40 s.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
        requestQueue.add(stringRequest);


    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves like the back button.
        onBackPressed();
        return true;
    }

    public void loadGoogleBanner() {
        com.google.android.gms.ads.doubleclick.PublisherAdView adView = new com.google.android.gms.ads.doubleclick.PublisherAdView(this);
        adView.setAdSizes(com.google.android.gms.ads.AdSize.BANNER);
        // The ad unit id comes from AdConfig, so adConfig must be set before this runs, as
        // onCreate does.
        adView.setAdUnitId(adConfig.getAdId(AdConfig.ADMOB_BANNER_ID));
        com.google.android.gms.ads.doubleclick.PublisherAdRequest adRequest = new com.google.android.gms.ads.doubleclick.PublisherAdRequest.Builder().build();
        adView.loadAd(adRequest);
        // The banner is added after its load request starts; the Facebook one below is added
        // first.
        bannerContainer.addView(adView);
    }

    public void loadFacebookBanner() {
        AdView adView = new AdView(this, adConfig.getAdId(AdConfig.FACEBOOK_BANNER_ID), AdSize.BANNER_HEIGHT_50);
        bannerContainer.addView(adView);
        adView.loadAd();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full screen hides the status bar for this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_list);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // adConfig must exist before the banner choice below and before the click handler runs.
        adConfig = new AdConfig(VideoListActivity.this);
        bannerContainer = findViewById(R.id.banner_container);
        progressLayout = findViewById(R.id.layout_progressbar);

        // Type 0 gives a Google banner, type 1 a Facebook one; other types show none.
        if (adConfig.getAdType() == 0) {
            loadGoogleBanner();
        } else if (adConfig.getAdType() == 1) {
            loadFacebookBanner();
        }

        recyclerView = findViewById(R.id.recycler_view);
        // Two columns; positions count ad placeholders as grid cells.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerView, new RecyclerTouchListener.ClickListener() {

            @Override
            public void onClick(View view, final int position) {

                Log.e("TAG", "onClick: click donee");
                Log.e("TAG", "onClick: " + adConfig.getClickCount());


                clickedPosition = position;
                // Ad slots, and rows shown while a reload has emptied items, open nothing. The
                // video is taken now, as items may change before the ad closes.
                if (position >= items.size() || "ad".equals(items.get(position).getName())) return;
                final VideoItem item = items.get(position);
                if (adConfig.getAdType() == 0) {
                    InterstitialAdManager2.getInstance().showAd(new InterstitialAdManager2.AdCloseListener() {
                        @Override
                        public void onClosed() {
                            Log.e("vidiolistpos", "onAdClosed: " + position);
                            Intent intent = new Intent(VideoListActivity.this, VideoViewGDriveActivity.class);

                            intent.putExtra("video", item.getLink());
                            intent.putExtra("name", item.getName());
                            intent.putExtra("link", item.getLink());


                            // This is the grid position, which counts placeholders, while size
                            // counts videos only: with 8 videos, v6 sits at position 8 and size is
                            // 8.
                            intent.putExtra("position", position);
                            intent.putExtra("size", totalVideos);
                            startActivity(intent);
                        }
                    });
                } else if (adConfig.getAdType() == 1) {
                    Log.e("TAG", "onFBADSClick: click donee");
                    InterstitialAdManager.getInstance().showAd(new InterstitialAdManager.AdClosedCallback() {
                        @Override
                        public void onAdClosed() {
                            Intent intent = new Intent(VideoListActivity.this, VideoViewGDriveActivity.class);
                            intent.putExtra("video", item.getLink());
                            intent.putExtra("name", item.getName());
                            intent.putExtra("link", item.getLink());

                            intent.putExtra("position", position);
                            intent.putExtra("size", totalVideos);
                            startActivity(intent);
                        }
                    });
                } else if (adConfig.getAdType() == 3) {
                    // Type 3 sets up no interstitial, so the video opens at once.
                    startActivity(new Intent(VideoListActivity.this, VideoViewGDriveActivity.class)
                            .putExtra("video", item.getLink()).putExtra("name", item.getName()).putExtra("link", item.getLink())
                            .putExtra("position", position).putExtra("size", totalVideos));
                }

            }

            @Override
            public void onLongClick(View view, int position) {

            }

        }));

        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setPullPosition(80);
        // Without a connection the grid stays empty until a successful refresh.
        if (NetworkUtils.isConnectedWithoutVpn(this)) {

            loadVideoList();
        } else {
            Toast.makeText(this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
        }
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (NetworkUtils.isConnectedWithoutVpn(VideoListActivity.this)) {
                    loadVideoList();
                } else {
                    Toast.makeText(VideoListActivity.this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                }
                // The spinner stops after 2 s whether or not the request has ended.
                swipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, 2000);
            }
        });

    }


}
