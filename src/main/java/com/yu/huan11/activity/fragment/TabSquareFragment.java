/*
 * initData builds an adapter that binds each room's name, topic and head count to its row. It then
 * posts room/list once, with no parameters, and hands the parsed list to the adapter. A tap passes
 * the room's groupId and an empty string to MCApplication.enterRoom.
 */
package com.yu.huan11.activity.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.yu.huan11.MCApplication;
import com.yu.huan11.R;
import com.yu.huan11.model.room.GroupModel;
import com.yu.huan11.net.okhttp.OkHttpUtils;
import com.yu.huan11.util.JsonUtil;

import java.util.HashMap;

/** The chat-room tab: the rooms of room/list; a tap enters the room. */
public class TabSquareFragment extends BaseFragment {
    private BGARecyclerViewAdapter<GroupModel> adapter;

    public TabSquareFragment() {
        super(R.layout.fragment_tab_square);
    }

    @Override
    protected void initData() {
        RecyclerView list = (RecyclerView) getView().findViewById(R.id.square_list);
        final TextView emptyText = (TextView) getView().findViewById(R.id.square_none_text);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new BGARecyclerViewAdapter<GroupModel>(list, R.layout.item_square_room) {
            @Override
            protected void fillData(BGAViewHolderHelper helper, int position, GroupModel room) {
                // Shows the count with its unit; for example, 12 persons shows as "12人".
                helper.setText(R.id.tv_square_name, room.getName()).setText(R.id.tv_square_topic, room.getTopic())
                        .setText(R.id.tv_square_persons, room.getPersons() + "人");
            }
        };
        adapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position) {
                // Takes the tapped room from the adapter's current data, so the position must be
                // one from the latest setData.
                MCApplication.getInstance().enterRoom(getActivity(), adapter.getItem(position).getGroupId(), "");
            }
        });
        list.setAdapter(adapter);
        // No parameters and no paging: the whole room list comes from this single request.
        OkHttpUtils.getInstance().post(this, "room/list", new HashMap<String, String>(), new OkHttpUtils.Callback() {
            @Override
            public void onSuccess(String data) {
                adapter.setData(JsonUtil.Json2List(data, GroupModel.class));
                // The count is read after setData, so an empty reply shows the empty text.
                emptyText.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(String msg) {
                // An error shows its message in the empty text.
                emptyText.setText(msg);
                emptyText.setVisibility(View.VISIBLE);
            }
        });
    }
}
