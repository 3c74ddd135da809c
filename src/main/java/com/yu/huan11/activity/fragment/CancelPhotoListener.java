/*
 * Closes the photo dialog when its cancel button is tapped; it only dismisses the dialog and
 * starts no other action.
 */
package com.yu.huan11.activity.fragment;

import android.app.AlertDialog;
import android.view.View;

/**
 * "取消" in the photo dialog.
 */
class CancelPhotoListener implements View.OnClickListener {
    private final AlertDialog dialog;

    CancelPhotoListener(TabDynamicFragment fragment, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
