/*
 * Taking a photo from the photo dialog: the dialog is dismissed first, then the fragment's
 * openCamera runs.
 */
package com.yu.huan11.activity.fragment;

import android.app.AlertDialog;
import android.view.View;

/**
 * "拍照" in the photo dialog.
 */
class TakePhotoListener implements View.OnClickListener {
    private final TabDynamicFragment fragment;
    private final AlertDialog dialog;

    TakePhotoListener(TabDynamicFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        fragment.openCamera();
    }
}
