/*
 * Each call to onPageShow rebuilds the conversation list from TIMManager, then asks the main
 * screen to update its unread badge. conversations and rows are parallel lists, so a tap at a
 * position opens the chat of the conversation at the same index. initView must run first, because
 * onPageShow uses the adapter.
 */
package com.yu.huan11.activity.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tencent.TIMConversation;
import com.tencent.TIMManager;
import com.yu.huan11.R;
import com.yu.huan11.activity.ChatActivity;
import com.yu.huan11.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Messages tab: the IM conversations with their unread counts; a tap opens the chat.
 */
public class TabMessageFragment extends BaseFragment {
    /**
     * Index i here matches index i in rows; onPageShow refills both together.
     */
    private final List<TIMConversation> conversations = new ArrayList<>();
    private final List<String> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    public TabMessageFragment() {
        super(R.layout.fragment_tab_message);
    }

    @Override
    protected void initView() {
        ListView listView = (ListView) getView().findViewById(R.id.lv_message_list);
        listView.setEmptyView(getView().findViewById(R.id.tv_message_empty));
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The peer is parsed as a long, so a peer id that is not a number throws
                // NumberFormatException.
                ChatActivity.start(getActivity(), Long.parseLong(conversations.get(position).getPeer()));
            }
        });
    }

    @Override
    protected void onPageShow() {
        // Reloads the list and the unread badge of the main screen.
        conversations.clear();
        conversations.addAll(TIMManager.getInstance().getConversationList());
        rows.clear();
        for (TIMConversation conversation : conversations) {
            long unread = conversation.getUnreadMessageNum();
            // For example, peer 123 with 2 unread messages gives "ID:123    未读 2", and with 0
            // unread it gives just "ID:123".
            rows.add("ID:" + conversation.getPeer() + (unread > 0 ? "    未读 " + unread : ""));
        }
        adapter.notifyDataSetChanged();
        // The badge is updated only when the host is MainActivity.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).loadConversationCount();
        }
    }
}
