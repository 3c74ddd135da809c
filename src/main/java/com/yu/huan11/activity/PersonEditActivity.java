package com.yu.huan11.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.yu.huan11.R;
import com.yu.huan11.UserManager;

/**
 * Profile editor of the current user (shows the nick).
 */
public class PersonEditActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, PersonEditActivity.class));
    }

    public static void startEdit(BaseActivity activity) {
        start(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_page);
        ((TextView) findViewById(R.id.tv_info_title)).setText("编辑资料");
        ((TextView) findViewById(R.id.tv_info_text)).setText(UserManager.getUser().getNick());
    }
}
