/*
 * Reporting takes two steps: report shows a confirm dialog, and only its positive button calls
 * send, which posts userId, dynamicId and type. On success a toast confirms and the fragment
 * removes the row at the position fixed in the constructor. On error the server message is
 * toasted.
 */
package com.yu.huan11.action;

import android.view.View;

import com.yu.huan11.UserManager;
import com.yu.huan11.activity.BaseActivity;
import com.yu.huan11.activity.fragment.NewDynamicFragment;
import com.yu.huan11.net.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * dynamic/report: a tap on a feed item asks whether to report it; a reported item leaves the feed.
 */
public class DynamicReportAction {
    private final BaseActivity activity;
    private final NewDynamicFragment fragment;
    private final int position;

    public DynamicReportAction(BaseActivity activity, NewDynamicFragment fragment, int position) {
        this.activity = activity;
        this.fragment = fragment;
        this.position = position;
    }

    public void report(final long dynamicId, final int type) {
        // The cancel listener does nothing, so cancelling sends no request.
        activity.showAlertDialog("举报这条动态?", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }, "举报", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dynamicId and type are final so the anonymous listener can capture them for this
                // deferred call.
                send(dynamicId, type);
            }
        });
    }

    private void send(long dynamicId, int type) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", "" + UserManager.getCurrentUser().getUserId());
        params.put("dynamicId", "" + dynamicId);
        params.put("type", "" + type);
        activity.showProgressDialog();
        OkHttpUtils.getInstance().post(activity, "dynamic/report", params, new OkHttpUtils.Callback() {
            @Override
            public void onSuccess(String data) {
                activity.dismissProgressDialog();
                activity.showToast("举报成功");
                // The position comes from the constructor, not the call, so each instance is tied
                // to one row.
                fragment.removeDynamic(position);
            }

            @Override
            public void onError(String msg) {
                activity.dismissProgressDialog();
                activity.showToast(msg);
            }
        });
    }
}
