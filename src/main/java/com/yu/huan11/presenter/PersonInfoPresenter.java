/*
 * Chains two requests that share one parameter map. person/info is sent only from the success
 * callback of user/info, so it never runs when the first request fails. Both requests use the
 * activity as tag, and both failures go through failed. If user/info succeeded, the user already
 * shown stays on screen.
 */
package com.yu.huan11.presenter;

import com.yu.huan11.UserManager;
import com.yu.huan11.activity.PersonInfoActivity;
import com.yu.huan11.model.GuardModel;
import com.yu.huan11.model.RecGiftsModel;
import com.yu.huan11.model.UserModel;
import com.yu.huan11.model.UserPhotoDo;
import com.yu.huan11.model.dynamic.DynamicModel;
import com.yu.huan11.model.room.GroupModel;
import com.yu.huan11.net.okhttp.OkHttpUtils;
import com.yu.huan11.util.JsonUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * user/info first, shown at once; then person/info: photos, gifts, dynamics, guards and room, handed to the
 * activity part by part.
 */
public class PersonInfoPresenter {
    private final PersonInfoActivity activity;

    public PersonInfoPresenter(PersonInfoActivity activity) {
        this.activity = activity;
    }

    public void load(long userId) {
        // The map is final so the nested callback can send the same userId and viewerId to
        // person/info; nothing changes the map in between.
        final Map<String, String> params = new HashMap<>();
        params.put("userId", "" + userId);
        // 0 when no one is signed in: the profile may be opened then too
        params.put("viewerId", "" + (UserManager.getUser() != null ? UserManager.getUser().getUserId() : 0));
        OkHttpUtils.getInstance().post(activity, "user/info", params, new OkHttpUtils.Callback() {
            @Override
            public void onSuccess(String data) {
                activity.showUser(JsonUtil.Json2Object(data, UserModel.class));
                OkHttpUtils.getInstance().post(activity, "person/info", params, new OkHttpUtils.Callback() {
                    @Override
                    public void onSuccess(String data) {
                        Answer answer = JsonUtil.Json2Object(data, Answer.class);
                        // The true flag marks success; failed passes false with null data.
                        activity.showPhotos(true, answer.photos);
                        activity.showGifts(true, answer.gifts);
                        activity.showDynamics(answer.dynamics);
                        activity.showGuards(answer.guards);
                        activity.showRoom(answer.room);
                        // The same room object drives both the room section and its chat button.
                        activity.showRoomChatButton(answer.room);
                    }

                    @Override
                    public void onError(String msg) {
                        failed(msg);
                    }
                });
            }

            @Override
            public void onError(String msg) {
                failed(msg);
            }
        });
    }

    /**
     * Only the photo and gift sections get a failure state; dynamics, guards and room are left
     * untouched.
     */
    private void failed(String msg) {
        activity.showPhotos(false, null);
        activity.showGifts(false, null);
        activity.showToast(msg);
    }

    static class Answer {
        List<UserPhotoDo> photos;
        RecGiftsModel gifts;
        List<GuardModel> guards;
        List<DynamicModel> dynamics;
        GroupModel room;
    }
}
