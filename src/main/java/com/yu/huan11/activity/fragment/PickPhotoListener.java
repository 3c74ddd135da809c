/*
 * Choosing from the gallery in the photo dialog: the dialog is dismissed first, then the
 * fragment's openGallery runs.
 */
package com.yu.huan11.activity.fragment;

import android.app.AlertDialog;
import android.view.View;

/**
 * "相册" in the photo dialog.
 */
class PickPhotoListener implements View.OnClickListener {
    private final TabDynamicFragment fragment;
    private final AlertDialog dialog;

    PickPhotoListener(TabDynamicFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        fragment.openGallery();
    }
}
