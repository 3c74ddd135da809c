/*
 * A caller starts this screen through startActivityForResult with the permissions to request. It
 * asks for them as soon as it is created. When the system answers, it finishes with result 0 or 1
 * for the caller's onActivityResult.
 */
package com.yu.huan11.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Asks for the given runtime permissions; result code 0 when all are granted, 1 otherwise.
 */
public class PermissionsActivity extends Activity {

    public static void startActivityForResult(Activity activity, int requestCode, String... permissions) {
        Intent intent = new Intent(activity, PermissionsActivity.class);
        intent.putExtra("permissions", permissions);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request code 0 is not read back; onRequestPermissionsResult handles every answer the
        // same way.
        requestPermissions(getIntent().getStringArrayExtra("permissions"), 0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result array, which the system returns when the request is interrupted, counts
        // as denied. Otherwise a single denial sets 1, so {GRANTED, DENIED} gives 1 and {GRANTED,
        // GRANTED} gives 0.
        int result = grantResults.length == 0 ? 1 : 0;
        for (int grant : grantResults) {
            if (grant != PackageManager.PERMISSION_GRANTED) {
                result = 1;
            }
        }
        setResult(result);
        finish();
    }
}
