/*
 * Requests one page of a dynamic's comments from dynamic/comments and passes the parsed list,
 * together with the caller's loadType, back to DynamicInfoActivity. Both outcomes end the refresh
 * indicator.
 */
package com.yu.huan11.task;

import com.yu.huan11.activity.DynamicInfoActivity;
import com.yu.huan11.model.dynamic.DynamicCommentListModel;
import com.yu.huan11.net.okhttp.OkHttpUtils;
import com.yu.huan11.util.JsonUtil;

import java.util.HashMap;
import java.util.Map;

/** dynamic/comments: one page of a dynamic's comments; loadType 1 = first load, 2 = more. */
public class DynamicPageTask {
    private final DynamicInfoActivity activity;

    public DynamicPageTask(DynamicInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * loadType is final because the anonymous callback captures it; it is handed back unchanged,
     * so the activity can tell a first load from a load of more.
     */
    public void load(long dynamicId, int page, final int loadType) {
        Map<String, String> params = new HashMap<>();
        params.put("dynamicId", "" + dynamicId);
        params.put("page", "" + page);
        OkHttpUtils.getInstance().post(activity, "dynamic/comments", params, new OkHttpUtils.Callback() {
            @Override
            public void onSuccess(String data) {
                activity.onCommentsLoaded(JsonUtil.Json2Object(data, DynamicCommentListModel.class), loadType);
                activity.endRefresh();
            }

            @Override
            public void onError(String msg) {
                // endRefresh runs in both callbacks, so the refresh indicator stops whether the
                // page arrived or the request failed.
                activity.endRefresh();
                activity.showToast(msg);
            }
        });
    }
}
