/*
 * Posts a like for one dynamic, sending only userId and dynamicId. On success the reply is parsed
 * as a DynamicModel. Its like flag, like count and liker list are copied into the model the
 * fragment holds at that position. Then the liked icon is set and the fragment redraws that row.
 */
package com.yu.huan11.action;

import android.widget.ImageView;

import com.yu.huan11.R;
import com.yu.huan11.UserManager;
import com.yu.huan11.activity.BaseActivity;
import com.yu.huan11.activity.fragment.NewDynamicFragment;
import com.yu.huan11.model.dynamic.DynamicModel;
import com.yu.huan11.net.okhttp.OkHttpUtils;
import com.yu.huan11.util.JsonUtil;

import java.util.HashMap;
import java.util.Map;

/** dynamic/like: likes a feed item and copies the server's like state into the row's model. */
public class DynamicLikeAction {
    private final BaseActivity activity;
    private final NewDynamicFragment fragment;
    private final ImageView likeIcon;

    public DynamicLikeAction(BaseActivity activity, NewDynamicFragment fragment, ImageView likeIcon) {
        this.activity = activity;
        this.fragment = fragment;
        this.likeIcon = likeIcon;
    }

    /** flag is 1 at the only caller (a like; there is no unlike). */
    public void like(long dynamicId, final int position, int flag) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", "" + UserManager.getCurrentUser().getUserId());
        params.put("dynamicId", "" + dynamicId);
        activity.showProgressDialog();
        OkHttpUtils.getInstance().post(activity, "dynamic/like", params, new OkHttpUtils.Callback() {
            @Override
            public void onSuccess(String data) {
                activity.dismissProgressDialog();
                // The reply is the updated dynamic; only its three like fields are taken, and the
                // rest of the cached row model stays as it was.
                DynamicModel answer = JsonUtil.Json2Object(data, DynamicModel.class);
                DynamicModel model = fragment.getDynamic(position);
                model.setHasLike(answer.isHasLike());
                model.setLikes(answer.getLikes());
                model.setLikeUsers(answer.getLikeUsers());
                // The icon is changed directly on the ImageView given to the constructor, in
                // addition to the row refresh below.
                likeIcon.setImageResource(R.drawable.icon_comment_like);
                fragment.refreshDynamic(position);
            }

            @Override
            public void onError(String msg) {
                activity.dismissProgressDialog();
                activity.showToast(msg);
            }
        });
    }
}
