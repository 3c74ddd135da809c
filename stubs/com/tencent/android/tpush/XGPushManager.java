// Stand-in for the Tencent XG push SDK's XGPushManager: records the registered account and answers with a token.
package com.tencent.android.tpush;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class XGPushManager {
    private static String account;

    public static String getAccount() { return account; }

    public static void registerPush(Context context, String account, final XGIOperateCallback callback) {
        XGPushManager.account = account;
        final String token = "xg-" + account;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onSuccess(token, 0);
            }
        });
    }
}
