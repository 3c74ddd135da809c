/*
 * Keeps the server's adverts object as one JSON string in preferences and splits it by slot name
 * on demand. Each getter reparses the stored string through slot, so the next call sees a new
 * setAdverts. sendAdExport reports shown ads to ad/export as a comma-joined id list and only logs
 * the outcome.
 */
package com.yu.huan11.util;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.yu.huan11.UserManager;
import com.yu.huan11.model.AdvertsModel;
import com.yu.huan11.net.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Ads by slot. The "adverts" object of the config answer is kept in SpKey.ADVERTS; each getter
 * returns a fresh, mutable list of its slot (empty when there is none).
 */
public class AdvertUtil {
    private static final AdvertUtil instance = new AdvertUtil();

    public static AdvertUtil getInstance() { return instance; }

    public void setAdverts(String advertsJson) {
        // Null is stored as the empty string, which slot treats as no ads.
        PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.ADVERTS, advertsJson == null ? "" : advertsJson);
    }

    /**
     * Gives an empty list when nothing is stored, when the text is not a JSON object or when the
     * slot is absent. Otherwise the slot's value goes back to text for Json2List, which also gives
     * an empty list for a non-array, e.g. {"banner":[{...}]} yields one model for "banner" and
     * none for "feed".
     */
    private List<AdvertsModel> slot(String name) {
        String json = PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.ADVERTS, "");
        if (StringUtil.isBlank(json)) return new ArrayList<>();
        JsonElement adverts = JsonParser.parseString(json);
        if (!adverts.isJsonObject() || !adverts.getAsJsonObject().has(name)) return new ArrayList<>();
        return JsonUtil.Json2List(adverts.getAsJsonObject().get(name).toString(), AdvertsModel.class);
    }

    public List<AdvertsModel> getLogoutAD() { return slot("logout"); }

    public List<AdvertsModel> getInstallAD() { return slot("install"); }

    public List<AdvertsModel> getFeedAD() { return slot("feed"); }

    public List<AdvertsModel> getPopupAD() { return slot("popup"); }

    public List<AdvertsModel> getListAD() { return slot("list"); }

    public List<AdvertsModel> getBannerAD() { return slot("banner"); }

    /** Reports that the ads were shown (POST ad/export with their ids). */
    public void sendAdExport(Context context, List<AdvertsModel> adverts) {
        // Nothing is sent for a null or empty list, or when there is no current user.
        if (adverts == null || adverts.isEmpty() || UserManager.getCurrentUser() == null) return;
        StringBuilder ids = new StringBuilder();
        for (AdvertsModel advert : adverts) {
            // A comma goes before every id but the first, e.g. ids 3 and 7 give "3,7".
            if (ids.length() > 0) ids.append(',');
            ids.append(advert.getAdId());
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(UserManager.getCurrentUser().getUserId()));
        params.put("ids", ids.toString());
        OkHttpUtils.getInstance().post(context, "ad/export", params, new OkHttpUtils.Callback() {
            @Override
            public void onSuccess(String data) {
                LogUtil.d("ad export: " + data);
            }

            @Override
            public void onError(String msg) {
                LogUtil.d("ad export failed: " + msg);
            }
        });
    }
}
