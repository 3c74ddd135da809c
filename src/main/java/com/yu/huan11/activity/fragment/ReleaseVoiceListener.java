/*
 * Picks a voice dynamic in the release dialog: the dialog is dismissed, then CameraActivity starts
 * with the "type" extra set to "voice", the same screen the video option uses with a different
 * extra.
 */
package com.yu.huan11.activity.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.yu.huan11.activity.CameraActivity;

/**
 * "语音" in the release dialog: opens the recorder for a voice dynamic.
 */
class ReleaseVoiceListener implements View.OnClickListener {
    private final TabDynamicFragment fragment;
    private final AlertDialog dialog;

    ReleaseVoiceListener(TabDynamicFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        fragment.startActivity(new Intent(fragment.getActivity(), CameraActivity.class).putExtra("type", "voice"));
    }
}
