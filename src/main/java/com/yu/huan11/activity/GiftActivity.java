/*
 * Lists the gifts of gift/list in a three-column grid, each cell showing name, price with the coin
 * suffix and the image loaded by Glide. A tap posts gift/send with the current user, the target
 * from the "userId" extra and that gift's id. Success toasts the gift name and sets RESULT_OK;
 * failure toasts the server message.
 */
package com.yu.huan11.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.bumptech.glide.Glide;
import com.yu.huan11.R;
import com.yu.huan11.UserManager;
import com.yu.huan11.dialog.MyGridLayoutManager;
import com.yu.huan11.model.GiftModel;
import com.yu.huan11.net.okhttp.OkHttpUtils;
import com.yu.huan11.util.JsonUtil;

import java.util.HashMap;
import java.util.Map;

/** Gift shop for one user: the gifts of gift/list, three a row; a tap sends that gift. */
public class GiftActivity extends BaseActivity {
    /**
     * Recipient of every gift sent from this screen; 0 when the extra is missing.
     */
    private long toUserId;
    private BGARecyclerViewAdapter<GiftModel> adapter;

    public static void start(Context context, long userId) {
        context.startActivity(new Intent(context, GiftActivity.class).putExtra("userId", userId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift);
        toUserId = getIntent().getLongExtra("userId", 0);
        RecyclerView list = (RecyclerView) findViewById(R.id.gift_list);
        list.setLayoutManager(new MyGridLayoutManager(list, this, 3));
        adapter = new BGARecyclerViewAdapter<GiftModel>(list, R.layout.item_person_gift) {
            @Override
            protected void fillData(BGAViewHolderHelper helper, int position, GiftModel gift) {
                // The price is a plain number followed by the coin text, so a price of 10 shows
                // "10金币".
                helper.setText(R.id.tv_gift_name, gift.getName()).setText(R.id.tv_gift_count, gift.getPrice() + "金币");
                Glide.with(mContext).load(gift.getImage()).into(helper.getImageView(R.id.iv_gift_image));
            }
        };
        adapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position) {
                // The item is read from the adapter at tap time, so it is the gift currently at
                // that position.
                sendGift(adapter.getItem(position));
            }
        });
        list.setAdapter(adapter);
        // The list loads with empty params and stays empty until the response replaces the adapter
        // data.
        OkHttpUtils.getInstance().post(this, "gift/list", new HashMap<String, String>(), new OkHttpUtils.Callback() {
            @Override
            public void onSuccess(String data) {
                adapter.setData(JsonUtil.Json2List(data, GiftModel.class));
            }

            @Override
            public void onError(String msg) {
                showToast(msg);
            }
        });
    }

    private void sendGift(final GiftModel gift) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(UserManager.getCurrentUser().getUserId()));
        params.put("toUserId", String.valueOf(toUserId));
        params.put("giftId", String.valueOf(gift.getGiftId()));
        showProgressDialog();
        OkHttpUtils.getInstance().post(this, "gift/send", params, new OkHttpUtils.Callback() {
            @Override
            public void onSuccess(String data) {
                dismissProgressDialog();
                showToast("已送出" + gift.getName());
                // Setting the result does not finish the screen, so more gifts can be sent. The
                // caller sees RESULT_OK only once the activity closes, and only if at least one
                // send succeeded.
                setResult(RESULT_OK);
            }

            @Override
            public void onError(String msg) {
                dismissProgressDialog();
                showToast(msg);
            }
        });
    }
}
