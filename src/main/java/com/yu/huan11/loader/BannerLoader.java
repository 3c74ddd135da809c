package com.yu.huan11.loader;

import com.yu.huan11.UserManager;
import com.yu.huan11.activity.fragment.TabMainFragment;
import com.yu.huan11.model.BannerModel;
import com.yu.huan11.net.okhttp.OkHttpUtils;
import com.yu.huan11.util.JsonUtil;

import java.util.HashMap;
import java.util.Map;

/** banner/list: the banner ads above the home list. */
public class BannerLoader {
    private final TabMainFragment fragment;

    public BannerLoader(TabMainFragment fragment) {
        this.fragment = fragment;
    }

    public void load() {
        int sex = UserManager.getCurrentUser().getSex();
        Map<String, String> params = new HashMap<>();
        params.put("sex", "" + sex);
        // Banners are only asked for on list type 1 with sex 1 and type 2 with sex 2, so type = sex.
        params.put("type", "" + sex);
        OkHttpUtils.getInstance().post(fragment.getActivity(), "banner/list", params, new OkHttpUtils.Callback() {
            @Override
            public void onSuccess(String data) {
                fragment.setBanners(JsonUtil.Json2List(data, BannerModel.class));
            }

            @Override
            public void onError(String msg) {
                fragment.activity.showToast(msg);
            }
        });
    }
}
