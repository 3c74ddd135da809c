/*
 * Posts to user/list with the current user's id, the list type and the page, and hands the parsed
 * UserModel list with the load type back to TabMainFragment. On success the data is delivered
 * before endLoadMore. On error endLoadMore runs before the toast. Either way the fragment's
 * load-more state is ended.
 */
package com.yu.huan11.loader;

import com.yu.huan11.UserManager;
import com.yu.huan11.activity.fragment.TabMainFragment;
import com.yu.huan11.model.UserModel;
import com.yu.huan11.net.okhttp.OkHttpUtils;
import com.yu.huan11.util.JsonUtil;

import java.util.HashMap;
import java.util.Map;

/** user/list: one page of users for the home list; loadType 1 = refresh, 2 = load more. */
public class UserListLoader {
    private final TabMainFragment fragment;

    public UserListLoader(TabMainFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * loadType is not sent to the server; it only travels back to onDataLoaded so the fragment
     * knows which kind of request the page answers.
     */
    public void load(int userType, int page, final int loadType) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", "" + UserManager.getCurrentUser().getUserId());
        params.put("type", "" + userType);
        params.put("page", "" + page);
        OkHttpUtils.getInstance().post(fragment.getActivity(), "user/list", params, new OkHttpUtils.Callback() {
            @Override
            public void onSuccess(String data) {
                fragment.onDataLoaded(JsonUtil.Json2List(data, UserModel.class), loadType);
                fragment.endLoadMore();
            }

            @Override
            public void onError(String msg) {
                fragment.endLoadMore();
                fragment.activity.showToast(msg);
            }
        });
    }
}
