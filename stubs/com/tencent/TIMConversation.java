// Stand-in for the Tencent IM SDK's TIMConversation: text messages with one peer, counting the unread ones.
package com.tencent;

import java.util.ArrayList;
import java.util.List;

public class TIMConversation {
    private final String peer;
    private final List<String> messages = new ArrayList<>();
    private long unread;

    TIMConversation(String peer) { this.peer = peer; }

    public String getPeer() { return peer; }

    public synchronized long getUnreadMessageNum() { return unread; }

    public synchronized List<String> getMessages() { return new ArrayList<>(messages); }

    public synchronized void sendMessage(String text) { messages.add(text); }

    public synchronized void receiveMessage(String text) {
        messages.add(text);
        unread++;
    }

    public synchronized void setReadMessage() { unread = 0; }
}
