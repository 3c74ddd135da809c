package com.yu.huan11.activity;

import android.os.Bundle;

import com.yu.huan11.R;
import com.yu.huan11.activity.fragment.RoomVoiceChatFragment;

/** Hosts the voice chat room; the extras "groupId" (long) and "extra" become the fragment's arguments. */
public class RoomActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room);
        if (savedInstanceState == null) {
            RoomVoiceChatFragment fragment = new RoomVoiceChatFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.room_container, fragment).commit();
        }
    }
}
