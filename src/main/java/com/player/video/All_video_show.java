/*
 * Shows one folder's videos in a two-column grid with ads mixed in, chosen by AdConfig's ad type.
 * onCreate first loads a banner: AdMob for type 0, Facebook for type 1, none otherwise. It then
 * reads the file list and folder name from the Intent and builds one of two adapters. Types 0 and
 * 3 get VideoAdapter2 over a row list with "ad" string markers. Type 1 gets a plain VideoAdapter
 * wrapped by AdRecyclerBuilder. Any other type leaves the grid without an adapter.
 */
package com.player.video;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.videoplayer.threexvideoplayer.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class All_video_show extends androidx.appcompat.app.AppCompatActivity {
    RecyclerView recyclerView;
    RelativeLayout bannerContainer;
    ArrayList<File> fileList;
    RecyclerView.LayoutManager gridLayoutManager;
    AdConfig adConfig;
    TextView folderNameView;
    ImageView backButton;
    /**
     * Used only for type 1: the spacing handed to AdRecyclerBuilder.
     */
    int adInterval ;



    String folderName;
    /**
     * Rows for VideoAdapter2, each either a File or the "ad" String marker.
     */
    private List<Object> listItems = new ArrayList<>();
    VideoAdapter2 mixedAdapter;
    VideoAdapter gridAdapter;
    /**
     * Builds an Ad Manager banner for the given unit id, starts its request and attaches it to
     * bannerContainer, which must already be looked up.
     */
    public void loadAdMobBanner(String unitId) {
        com.google.android.gms.ads.doubleclick.PublisherAdView bannerView = new com.google.android.gms.ads.doubleclick.PublisherAdView(this);
        bannerView.setAdSizes(com.google.android.gms.ads.AdSize.BANNER);
        bannerView.setAdUnitId(unitId);

        com.google.android.gms.ads.doubleclick.PublisherAdRequest adRequest = new com.google.android.gms.ads.doubleclick.PublisherAdRequest.Builder().build();
        bannerView.loadAd(adRequest);

        bannerContainer.addView(bannerView);
    }

    /**
     * The Facebook banner is 50 dp high and is added to the container before its load starts.
     */
    public void loadFacebookBanner() {
        AdView adView = new AdView(this, adConfig.getValue(AdConfig.FB_BANNER_ID), AdSize.BANNER_HEIGHT_50);
        bannerContainer.addView(adView);
        adView.loadAd();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_video_show);
        fileList = new ArrayList<>();
        bannerContainer = findViewById(R.id.banner_container);
        adConfig = new AdConfig(All_video_show.this);
        if (adConfig.getAdType() == 0) {
            loadAdMobBanner(adConfig.getValue(AdConfig.ADMOB_BANNER_ID));
        } else if (adConfig.getAdType() == 1) {
            loadFacebookBanner();
        }
         // Requires the "fileList" extra; it replaces the empty list created above.
         fileList= (ArrayList<File>) getIntent().getSerializableExtra("fileList");
         folderName=getIntent().getStringExtra("folder");
        Log.e("VideoList","------"+String.valueOf(fileList.size()));
        folderNameView = findViewById(R.id.txt_name);
        backButton = findViewById(R.id.img_back);

         folderNameView.setText(folderName);
        recyclerView = findViewById(R.id.recycler_view);
        gridLayoutManager =  new GridLayoutManager(getApplicationContext(), 2);
        recyclerView.setLayoutManager((RecyclerView.LayoutManager)gridLayoutManager);

         // Every sixth position gets an "ad" placeholder before the file
         if(adConfig.getAdType() == 0 || adConfig.getAdType() == 3) {
             // Trace with 8 files: i=0 and i=6 each add "ad" first, giving ad, f0..f5, ad, f6, f7,
             // so 10 rows for 8 files. An empty list gives no rows.
             for (int i = 0; i < fileList.size(); i++) {
                 if (i % 6 != 0) {
                     listItems.add(fileList.get(i));
                 } else {
                     listItems.add("ad");
                     listItems.add(fileList.get(i));
                 }
             }
             mixedAdapter = new VideoAdapter2(this, fileList,listItems);
             recyclerView.setAdapter(mixedAdapter);

         }
         else if(adConfig.getAdType()==1) {
        // adInterval is the file count capped at 6: 4 files give 4, 10 files give 6, no files give
        // 0.
        if(fileList.size()<6) {

            adInterval = fileList.size();
            Log.e("ADINTERVAL","Below 6");

        }
        else {
            adInterval=6;
            Log.e("ADINTERVAL","above 6");

        }
    gridAdapter = new VideoAdapter(All_video_show.this, fileList);
    // The Facebook native id and adInterval go to the builder together with gridAdapter, which
    // supplies the video rows.
    AdRecyclerBuilder recyclerAdapter = AdRecyclerBuilder.Builder.with(All_video_show.this, adConfig.getValue(AdConfig.FB_NATIVE_ID), gridAdapter,adInterval).build();
    recyclerView.setAdapter(recyclerAdapter);

        }


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
