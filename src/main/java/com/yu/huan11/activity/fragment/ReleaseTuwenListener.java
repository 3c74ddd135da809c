/*
 * Picks a picture-and-text dynamic in the release dialog: that dialog is dismissed first, then the
 * fragment's photo source dialog is shown.
 */
package com.yu.huan11.activity.fragment;

import android.app.AlertDialog;
import android.view.View;

/**
 * "图文" in the release dialog: asks for the picture.
 */
class ReleaseTuwenListener implements View.OnClickListener {
    private final TabDynamicFragment fragment;
    private final AlertDialog dialog;

    ReleaseTuwenListener(TabDynamicFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        fragment.showPhotoDialog();
    }
}
