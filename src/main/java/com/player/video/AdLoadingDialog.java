/*
 * Builds and immediately shows a title-less dialog with the loading layout that the back button
 * cannot close. The caller must therefore keep the returned Dialog and dismiss it; create is the
 * same call under another name.
 */
package com.player.video;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.videoplayer.threexvideoplayer.R;

/**
 * The "Loading Ad..." dialog that callers show for 2 s before an interstitial.
 */
public class AdLoadingDialog {
    public static Dialog show(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_ad_loading);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    public static Dialog create(Context context) {
        return show(context);
    }
}
