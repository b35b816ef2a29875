/*
 * Lists video folders in a RecyclerView, one row per entry in folderNames, showing the name and
 * how many .mp4 or .gif files the matching entry in folderPaths holds. Binding scans the folder
 * with listVideos and attaches a FolderClickListener that carries that list and the row position.
 * A click follows an interstitial path picked by AdConfig's ad type, and each ad callback then
 * starts All_video_show with the file list and folder name. folderNames and folderPaths are
 * parallel lists that must stay index-aligned.
 */
package com.player.video;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.videoplayer.threexvideoplayer.R;

import java.io.File;
import java.util.ArrayList;

public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.FolderViewHolder> {
    ArrayList<String> folderNames = new ArrayList<>();
    ArrayList<String> folderPaths = new ArrayList<>();
    Context context;
    /**
     * Set in onCreateViewHolder, not in the constructor, so it stays null until the first row is
     * created; the click listener reads it through the adapter.
     */
    AdConfig adManager;
    public FolderAdapter(Context context, ArrayList<String> folderNames, ArrayList<String> folderPaths) {
        this.folderPaths = folderPaths;
        this.folderNames = folderNames;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        Log.e("SizeOfFolder",String.valueOf(folderNames.size()));
        // The row count comes from folderNames alone; if folderPaths is shorter, binding the extra
        // rows throws the IndexOutOfBoundsException caught in onBindViewHolder.
        return folderNames.size();
    }

    /**
     * Returns the direct children of directory whose names end in .mp4 or .gif. Subfolders are not
     * searched, the match is case-sensitive (CLIP.MP4 is skipped), and listFiles gives no
     * guaranteed order.
     */
    public static ArrayList<File> listVideos(File directory) {
        Log.e("FILE",directory.getAbsolutePath());
        ArrayList<File> videoFiles = new ArrayList<File>();
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().endsWith(".mp4") || file.getName().endsWith(".gif")) {
                    if (!videoFiles.contains(file)) {
                        videoFiles.add(file);
                    }
                }
            }
        }else
        {
            // listFiles returns null when the path is not a readable directory; the method then
            // returns an empty list, so the row shows 0 videos.
            Log.e("FILES","NODATAFOUND");
        }
        return videoFiles;
    }


    @Override
    public int getItemViewType(int position) {
        // Returning the position makes each row its own view type, so a holder is only reused for
        // the same position and onCreateViewHolder runs once for each position seen.
        return position;
    }

    @Override
    public void onBindViewHolder(final FolderViewHolder fileViewHolder, final int i) {
        fileViewHolder.nameView.setText(folderNames.get(i));
        try {
            // The folder is rescanned on every bind, on the calling thread. The list made here is
            // the one the click later sends on, so it reflects the folder as it was at bind time.
            ArrayList fileList = listVideos(new File(String.valueOf(folderPaths.get(i))));
            String listSize = String.valueOf(fileList.size());
            fileViewHolder.countView.setText(listSize + " videos");
            // A new listener replaces any earlier one on this row's layout, tying the click to
            // position i.
            fileViewHolder.folderLayout.setOnClickListener(new FolderClickListener(this,fileList, i));
        }catch (IndexOutOfBoundsException exception){
            Log.e("FolderAdapter","Somgthing Wrong !!");
        }
    }

    /**
     * Holds what a click needs (the adapter, the scanned list and the row position) and hands
     * itself to the ad callbacks, which read these fields to build the Intent.
     */
    class FolderClickListener implements View.OnClickListener {
        final ArrayList videos;
        final int position;

        final FolderAdapter adapter;

        FolderClickListener(FolderAdapter adapter,ArrayList videos, int position) {
            this.adapter=adapter;
            this.videos = videos;
            this.position = position;
        }

        @Override
        public void onClick(View v) {

            // Type 0 uses InterstitialAdManager2 and type 1 InterstitialAdManager. Type 3 sets up no
            // interstitial, so the folder opens at once; any other value opens nothing.
            if (adapter.adManager.getAdType() == 0) {
                    InterstitialAdManager2.getInstance().showAd(new OpenFolderAfterAd(this));
            } else if (adapter.adManager.getAdType() == 1) {
                // With type 1, counts divisible by 5 add a 2-second loading dialog before
                // InterstitialAdManager.showAd, which then applies its own divisible-by-3 rule. At
                // count 15 both hold and an ad is tried; at count 10 the dialog shows, but showAd
                // then opens the folder at once.
                if (adapter.adManager.getClickCount() % 5 == 0) {
                    Dialog dialog = AdLoadingDialog.create(adapter.context);
                    new Handler().postDelayed(new FolderDialogTask(this,dialog), 2000); // 2s loading dialog before the ad
                } else {
                    InterstitialAdManager.getInstance().showAd(new OpenFolderDirect(this));
                }
            } else if (adapter.adManager.getAdType() == 3) {
                new OpenFolderAfterAd(this).onClosed();
            }
        }

        /**
         * Builds the same Intent as OpenFolderDirect and OpenFolderAfterInterstitial, so a change
         * to the extras must be made in all three. It serves both the type 0 ad callback and the
         * immediate type 3 open.
         */
        class OpenFolderAfterAd implements InterstitialAdManager2.AdCloseListener {

            final FolderClickListener clickListener;

            OpenFolderAfterAd(FolderClickListener clickListener) {
                this.clickListener = clickListener;
            }

            @Override
            public void onClosed() {
                Intent intent = new Intent(clickListener.adapter.context, All_video_show.class);
                // An ArrayList of File is Serializable, so the list goes in as a Serializable
                // extra; the folder name is read from folderNames at click time using the bound
                // position.
                intent.putExtra("fileList", clickListener.videos);
                intent.putExtra("folder", clickListener.adapter.folderNames.get(clickListener.position));
                clickListener.adapter.context.startActivity(intent);
            }
        }

        /**
         * Runs on the click thread's looper after the delay and dismisses the loading dialog
         * before asking for the ad, whether or not an ad is then shown.
         */
        class FolderDialogTask implements Runnable {

            final FolderClickListener clickListener;
            final Dialog dialog;

            FolderDialogTask(FolderClickListener clickListener, Dialog dialog) {
                this.clickListener = clickListener;
                this.dialog = dialog;
            }

            @Override
            public void run() {
                dialog.dismiss();
                InterstitialAdManager.getInstance().showAd(new OpenFolderAfterInterstitial(this));
            }

            class OpenFolderAfterInterstitial implements InterstitialAdManager.AdClosedCallback {
                final FolderDialogTask dialogTask;

                OpenFolderAfterInterstitial(FolderDialogTask dialogTask) {
                    this.dialogTask = dialogTask;
                }

                @Override
                public void onAdClosed() {
                    Intent intent = new Intent(dialogTask.clickListener.adapter.context, All_video_show.class);
                    intent.putExtra("fileList", dialogTask.clickListener.videos);
                    intent.putExtra("folder", dialogTask.clickListener.adapter.folderNames.get(dialogTask.clickListener.position));
                    dialogTask.clickListener.adapter.context.startActivity(intent);
                }
            }
        }

        // Opens folder after the interstitial, without the loading dialog
        class OpenFolderDirect implements InterstitialAdManager.AdClosedCallback {
            final FolderClickListener clickListener;

            OpenFolderDirect(FolderClickListener clickListener) {
                this.clickListener = clickListener;
            }

            @Override
            public void onAdClosed() {
                Intent intent = new Intent(clickListener.adapter.context, All_video_show.class);
                intent.putExtra("fileList", clickListener.videos);
                intent.putExtra("folder", clickListener.adapter.folderNames.get(clickListener.position));
                clickListener.adapter.context.startActivity(intent);
            }
        }

    }

    @Override
    public FolderViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.folder_list_row, viewGroup, false);
        // A fresh AdConfig is built for every holder created, replacing the previous one on the
        // adapter.
        adManager = new AdConfig(context);
        return new FolderViewHolder(inflate);
    }


    /**
     * Caches the name, count and clickable layout views of a folder_list_row item, so binding does
     * not search the view tree again.
     */
    public class FolderViewHolder extends RecyclerView.ViewHolder {
        public TextView countView;
        public TextView nameView;
        RelativeLayout folderLayout;
        public FolderViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.txt_name);
            countView = (TextView) itemView.findViewById(R.id.txt_number);
            folderLayout=(RelativeLayout)itemView.findViewById(R.id.video_folder);
        }
    }
}
