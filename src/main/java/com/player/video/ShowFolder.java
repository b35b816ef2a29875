/*
 * Lists the folders that hold device videos and shows a banner ad above them. onCreate binds the
 * views, picks a banner source from the stored ad mode, creates the two lists and then calls
 * loadFolders. loadFolders queries the MediaStore, reduces each video path to its parent folder,
 * removes duplicates and hands parallel name and path lists to a FolderAdapter on the
 * RecyclerView. A storage permission result with granted entries runs loadFolders again.
 */
package com.player.video;

import android.content.ContentResolver;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.videoplayer.threexvideoplayer.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class ShowFolder extends androidx.appcompat.app.AppCompatActivity {
    AdConfig adPreferences;
    ImageView backButton;
    ArrayList<String> folderNames;
    ArrayList<String> folderPaths;
    private FolderAdapter folderAdapter;
    private RecyclerView folderList;
    RelativeLayout bannerContainer;

    /**
     * Builds a Google Mobile Ads banner for the given unit id, starts its request and adds it to
     * bannerContainer, so onCreate must have found the container before calling this.
     */
    public void loadAdMobBanner(String adUnitId) {
        com.google.android.gms.ads.doubleclick.PublisherAdView adView = new com.google.android.gms.ads.doubleclick.PublisherAdView(this);
        adView.setAdSizes(com.google.android.gms.ads.AdSize.BANNER);
        adView.setAdUnitId(adUnitId);
        com.google.android.gms.ads.doubleclick.PublisherAdRequest adRequest = new com.google.android.gms.ads.doubleclick.PublisherAdRequest.Builder().build();
        adView.loadAd(adRequest);
        bannerContainer.addView(adView);
    }

    /**
     * Works like the Google banner path but uses an Audience Network banner 50 dp high, with the
     * unit id read from AdConfig; the view is attached before loadAd runs.
     */
    public void loadFacebookBanner() {
        AdView adView = new AdView(this, adPreferences.getAdId(AdConfig.KEY_FB_BANNER), AdSize.BANNER_HEIGHT_50);
        bannerContainer.addView(adView);
        adView.loadAd();
    }

    public void loadFolders() {
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        ContentResolver contentResolver = getApplicationContext().getContentResolver();
        // Videos come newest first by date taken; only the _data path is read below.
        Cursor cursor = contentResolver.query(uri, new String[]{"_data", "bucket_display_name", "_id", "_data"}, null, null, "datetaken DESC");
        int dataColumn = cursor.getColumnIndexOrThrow("_data");
        // These two calls only check that the columns exist: getColumnIndexOrThrow throws
        // IllegalArgumentException if one is missing.
        cursor.getColumnIndexOrThrow("bucket_display_name");
        cursor.getColumnIndexOrThrow("_id");
        while (cursor.moveToNext()) {
            String filePath = cursor.getString(dataColumn);
            // Example: /storage/emulated/0/Movies/a.mp4 gives a.mp4, and removing /a.mp4 leaves
            // the folder path /storage/emulated/0/Movies.
            String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
            Log.e("filename", fileName);
            this.folderPaths.add(filePath.replace("/" + fileName, ""));
        }
        cursor.close();
        // drop duplicate folder paths
        Set<String> uniquePaths = new HashSet<>();
        uniquePaths.addAll(this.folderPaths);
        this.folderPaths.clear();
        // A HashSet keeps no order, so the newest-first order from the query is not kept in the
        // rebuilt list.
        this.folderPaths.addAll(uniquePaths);
        for (int i = 0; i < this.folderPaths.size(); i++) {
            String folderPath = this.folderPaths.get(i);
            Log.e("FolderName", folderPath);
            // The folder name is the last path segment, so /storage/emulated/0/Movies becomes
            // Movies; adding in index order keeps folderNames and folderPaths aligned for the
            // adapter.
            String folderName = folderPath.substring(folderPath.lastIndexOf("/") + 1);
            Log.e("filename", folderName);
            Log.e("path", folderPath);
            this.folderNames.add(folderName);
        }
        this.folderAdapter = new FolderAdapter(this, this.folderNames, this.folderPaths);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        this.folderList.setLayoutManager(linearLayoutManager);
        this.folderList.setItemAnimator(new DefaultItemAnimator());
        this.folderList.setAdapter(this.folderAdapter);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_show_folder);
        this.backButton = (ImageView) findViewById(R.id.img_img);
        this.folderList = (RecyclerView) findViewById(R.id.recycler_view);
        bannerContainer = (RelativeLayout) findViewById(R.id.banner_container);
        this.adPreferences = new AdConfig(this);
        // Mode 0 loads the Google banner and mode 1 the Audience Network one; any other mode
        // leaves the container empty.
        if (this.adPreferences.getAdMode() == 0) {
            loadAdMobBanner(this.adPreferences.getAdId(AdConfig.KEY_ADMOB_BANNER));
        } else if (this.adPreferences.getAdMode() == 1) {
            loadFacebookBanner();
        }
        // Both lists must exist before loadFolders runs, because it appends to them.
        this.folderPaths = new ArrayList<>();
        this.folderNames = new ArrayList<>();
        loadFolders();
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowFolder.this.onBackPressed();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each granted entry runs loadFolders again, and an empty result array does nothing.
        if (requestCode == 100) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults.length <= 0 || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    // A denied entry only shows a long toast, and the folder list is not reloaded
                    // for it.
                    Toast.makeText(this, "The app was not allowed to read or write to your storage. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
                } else {
                    loadFolders();
                }
            }
        }
    }
}
