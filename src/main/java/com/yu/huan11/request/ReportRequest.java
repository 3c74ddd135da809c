/*
 * Posts the reporter, the reported user and the reason while a progress dialog is shown. Success
 * shows a fixed confirmation toast and failure shows the server's message; the answer's data is
 * not read.
 */
package com.yu.huan11.request;

import com.yu.huan11.UserManager;
import com.yu.huan11.activity.p2p.P2PActivity;
import com.yu.huan11.net.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

/** report: reports the other party of the current call. */
public class ReportRequest {
    private final P2PActivity activity;

    public ReportRequest(P2PActivity activity) {
        this.activity = activity;
    }

    /**
     * The caller supplies toUserId; the reporter is the current user.
     */
    public void send(String reason, long toUserId) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", "" + UserManager.getCurrentUser().getUserId());
        params.put("toUserId", "" + toUserId);
        params.put("reason", reason);
        activity.showProgressDialog();
        OkHttpUtils.getInstance().post(activity, "report", params, new OkHttpUtils.Callback() {
            @Override
            public void onSuccess(String data) {
                activity.dismissProgressDialog();
                // Both callbacks dismiss the progress dialog before toasting.
                activity.showToast("举报成功");
            }

            @Override
            public void onError(String msg) {
                activity.dismissProgressDialog();
                activity.showToast(msg);
            }
        });
    }
}
