package com.yu.huan11.activity.fragment;

import android.widget.TextView;

import com.yu.huan11.R;
import com.yu.huan11.model.room.GroupModel;
import com.yu.huan11.net.okhttp.OkHttpUtils;
import com.yu.huan11.util.JsonUtil;

import java.util.HashMap;

/**
 * The voice chat room screen: name, topic, id and head count of the room given by the "groupId"
 * argument, looked up in room/list. speakerOn is the loudspeaker state shared with the call popup.
 */
public class RoomVoiceChatFragment extends BaseFragment {
    public static boolean speakerOn = false;

    public RoomVoiceChatFragment() {
        super(R.layout.fragment_room_voice_chat);
    }

    @Override
    protected void initData() {
        final long groupId = getArguments().getLong("groupId");
        final TextView name = (TextView) getView().findViewById(R.id.tv_room_name);
        final TextView topic = (TextView) getView().findViewById(R.id.tv_room_topic);
        final TextView info = (TextView) getView().findViewById(R.id.tv_room_info);
        OkHttpUtils.getInstance().post(this, "room/list", new HashMap<String, String>(), new OkHttpUtils.Callback() {
            @Override
            public void onSuccess(String data) {
                for (GroupModel room : JsonUtil.Json2List(data, GroupModel.class)) {
                    if (room.getGroupId() == groupId) {
                        name.setText(room.getName());
                        topic.setText(room.getTopic());
                        info.setText("ID:" + groupId + "  " + room.getPersons() + "人在线");
                        return;
                    }
                }
                name.setText("房间不存在");
            }

            @Override
            public void onError(String msg) {
                name.setText(msg);
            }
        });
    }
}
