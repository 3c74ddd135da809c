/*
 * Closes the guide dialog when its image is tapped; it only dismisses the dialog and starts no
 * other action on the fragment.
 */
package com.yu.huan11.activity.fragment;

import android.app.AlertDialog;
import android.view.View;

/**
 * The dynamic-tab guide image: closes the guide.
 */
class GuideImageClickListener implements View.OnClickListener {
    private final AlertDialog dialog;

    GuideImageClickListener(TabDynamicFragment fragment, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
