/*
 * Opens the IM conversation with the user from the "userId" extra, using the id as the peer
 * string, and shows its messages as plain text rows. Sending trims the input and ignores an empty
 * result. Otherwise it sends the text, clears the box and rebuilds the list from the conversation.
 */
package com.yu.huan11.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.TIMConversation;
import com.tencent.TIMManager;
import com.yu.huan11.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The IM conversation with one user: its messages, an input and a send button.
 */
public class ChatActivity extends BaseActivity {
    private TIMConversation conversation;
    private final List<String> messages = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    public static void start(Context context, long userId) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        // A missing extra gives 0, so the peer becomes the string "0".
        String peer = String.valueOf(getIntent().getLongExtra("userId", 0));
        ((TextView) findViewById(R.id.tv_chat_title)).setText("ID:" + peer);
        conversation = TIMManager.getInstance().getConversation(peer);
        conversation.setReadMessage();
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, messages);
        ((ListView) findViewById(R.id.lv_chat_messages)).setAdapter(adapter);
        showMessages();
        final EditText input = (EditText) findViewById(R.id.et_chat_input);
        findViewById(R.id.btn_chat_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString().trim();
                if (text.length() > 0) {
                    conversation.sendMessage(text);
                    input.setText("");
                    // Refreshing right after sending shows the new message only if the
                    // conversation already lists it when sendMessage returns.
                    showMessages();
                }
            }
        });
    }

    private void showMessages() {
        // The list is rebuilt from scratch each time, not appended to, so it mirrors what the
        // conversation returns, in the conversation's order.
        messages.clear();
        messages.addAll(conversation.getMessages());
        adapter.notifyDataSetChanged();
    }
}
