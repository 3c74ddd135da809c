/*
 * Posts a comment, given as ready-made JSON, to dynamic/comment under a progress dialog. On
 * success it clears the input and reloads the first comment page through DynamicPageTask; on
 * failure it toasts the message.
 */
package com.yu.huan11.task;

import com.yu.huan11.activity.DynamicInfoActivity;
import com.yu.huan11.model.dynamic.DynamicCommentModel;
import com.yu.huan11.net.okhttp.OkHttpUtils;
import com.yu.huan11.util.JsonUtil;

import java.util.HashMap;
import java.util.Map;

/** dynamic/comment: posts a comment, clears the input and reloads the first page of comments. */
public class CommentPostTask {
    private final DynamicInfoActivity activity;

    public CommentPostTask(DynamicInfoActivity activity) {
        this.activity = activity;
    }

    public void send(String json) {
        Map<String, String> params = new HashMap<>();
        params.put("json", json);
        // The dialog is shown before the request so that both callbacks can dismiss it, and each
        // of them calls dismissProgressDialog first.
        activity.showProgressDialog();
        OkHttpUtils.getInstance().post(activity, "dynamic/comment", params, new OkHttpUtils.Callback() {
            @Override
            public void onSuccess(String data) {
                activity.dismissProgressDialog();
                activity.clearInput();
                // The dynamic to reload comes from the server's answer, not from the posted JSON;
                // page 1 with loadType 1 makes the reload a first load.
                long dynamicId = JsonUtil.Json2Object(data, DynamicCommentModel.class).getDynamicId();
                new DynamicPageTask(activity).load(dynamicId, 1, 1);
            }

            @Override
            public void onError(String msg) {
                activity.dismissProgressDialog();
                activity.showToast(msg);
            }
        });
    }
}
