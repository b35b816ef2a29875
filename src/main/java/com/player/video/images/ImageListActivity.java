/*
 * Pages through an image list from the server into a two-column grid. onCreate asks for the first
 * page, and a scroll listener asks for the next one whenever the grid is scrolled down to its end.
 * Each POST goes to the image address plus the current offset. The response sets the image base
 * address and the next offset, and its images become ImageItems with ad slots mixed in. The first
 * page creates the ImageAdapter and later pages are appended to it, while loading keeps a second
 * request from starting while one is in flight.
 */
package com.player.video.images;

import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.player.video.Splash;
import com.videoplayer.threexvideoplayer.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Images in a two-column grid, a page at a time, with an ad slot before every sixth image.
 * Scrolling to the end loads the next page.
 */
public class ImageListActivity extends androidx.appcompat.app.AppCompatActivity {
    /** The "image_url" of the last page; an image's address is this followed by its path. */
    public static String imageBaseUrl = "";
    RecyclerView recyclerView;
    ImageAdapter adapter;
    /** The page to ask for next, as the last response gave it. */
    String offset = "0";
    boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_list);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // dy > 0 ignores layout passes and upward scrolls; canScrollVertically(1) being
                // false means the last row is fully shown.
                if (dy > 0 && !loading && !view.canScrollVertically(1)) loadImages();
            }
        });
        loadImages();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // An image opened meanwhile is unlocked now.
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    void loadImages() {
        // Cleared in both callbacks, so a failed request lets the next scroll try again with the
        // same offset.
        loading = true;
        StringRequest request = new StringRequest(Request.Method.POST, Splash.ImageUrl() + "/get_image_list/" + offset,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        loading = false;
                        try {
                            // Removes that fixed character sequence from the body before JSON
                            // parsing.
                            showPage(new JSONObject(response.replace("\u00ef\u00bb\u00bf", "")));
                        } catch (JSONException e) {
                            Log.e("ImageList", e.toString());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loading = false;
                Log.e("ImageList", "Error: " + error);
            }
        });
        Volley.newRequestQueue(this).add(request);
    }

    void showPage(JSONObject page) throws JSONException {
        // Kept static so ImageViewActivity can build the full image address from the path it is
        // given.
        imageBaseUrl = page.getString("image_url");
        offset = page.getString("offset");
        JSONArray data = page.getJSONArray("data");
        List<ImageItem> items = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            // An ad slot goes before images 0, 6, 12 and so on of each page: a page of 10 images
            // gives 12 items, an ad, six images, an ad, four images.
            if (i % 6 == 0) items.add(new ImageItem("ad", ""));
            JSONObject image = data.getJSONObject(i);
            items.add(new ImageItem(image.getString("id"), image.getString("path")));
        }
        if (adapter == null) {
            adapter = new ImageAdapter(this, items, "latest");
            recyclerView.setAdapter(adapter);
        } else {
            adapter.appendItems(items);
        }
    }
}
