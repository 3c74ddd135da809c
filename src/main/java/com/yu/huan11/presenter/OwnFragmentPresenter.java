/*
 * Runs the drawer's three requests, each tagged with the activity and each built on userParams.
 * loadData fills the drawer with no dialog; setRestStatus and commitPrice show a progress dialog.
 * The fee lives both in the stored user and in the fragment's last fee. commitPrice keeps them
 * equal: both change on success, and on error the last fee is reset from the user, which is still
 * unchanged.
 */
package com.yu.huan11.presenter;

import com.yu.huan11.UserManager;
import com.yu.huan11.activity.BaseActivity;
import com.yu.huan11.activity.fragment.OwnFragment;
import com.yu.huan11.model.TabMeModel;
import com.yu.huan11.net.okhttp.OkHttpUtils;
import com.yu.huan11.util.JsonUtil;

import java.util.HashMap;
import java.util.Map;

/** The drawer's requests: its data (me/info), the rest status and the chat price. */
public class OwnFragmentPresenter {
    private final OwnFragment fragment;
    private final BaseActivity activity;

    public OwnFragmentPresenter(OwnFragment fragment, BaseActivity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    /**
     * Builds a fresh map on each call, so callers can add their own keys without affecting other
     * requests.
     */
    private Map<String, String> userParams() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", "" + UserManager.getUser().getUserId());
        return params;
    }

    public void loadData() {
        OkHttpUtils.getInstance().post(activity, "me/info", userParams(), new OkHttpUtils.Callback() {
            @Override
            public void onSuccess(String data) {
                fragment.setData(JsonUtil.Json2Object(data, TabMeModel.class));
                fragment.setLastFee(UserManager.getUser().getFee()); // the fee in effect
            }

            @Override
            public void onError(String msg) {
                activity.showToast(msg);
            }
        });
    }

    public void setRestStatus() {
        Map<String, String> params = userParams();
        params.put("status", "0");
        activity.showProgressDialog();
        OkHttpUtils.getInstance().post(activity, "user/status", params, new OkHttpUtils.Callback() {
            @Override
            public void onSuccess(String data) {
                activity.dismissProgressDialog();
                // The mode is set to 0 directly rather than read from the answer.
                fragment.mainActivity.setOwnMode(0); // also sets the drawer's mode
            }

            @Override
            public void onError(String msg) {
                activity.dismissProgressDialog();
                activity.showToast(msg);
            }
        });
    }

    public void commitPrice() {
        // Read once before the request and captured, so a later change of the selection cannot
        // alter what is saved on success.
        final int fee = fragment.getSelectedFee();
        Map<String, String> params = userParams();
        params.put("fee", "" + fee);
        activity.showProgressDialog();
        OkHttpUtils.getInstance().post(activity, "user/price", params, new OkHttpUtils.Callback() {
            @Override
            public void onSuccess(String data) {
                activity.dismissProgressDialog();
                // setFee runs before setCurrentUser, so the user handed back carries the new fee.
                UserManager.getUser().setFee(fee);
                UserManager.setCurrentUser(UserManager.getUser());
                fragment.setLastFee(fee);
                fragment.refreshChargePrice(fee);
                fragment.cancelPriceDialog();
            }

            @Override
            public void onError(String msg) {
                activity.dismissProgressDialog();
                // The drawer stored the new fee as the last one before committing: undo that.
                fragment.setLastFee(UserManager.getUser().getFee());
                activity.showToast(msg);
            }
        });
    }
}
