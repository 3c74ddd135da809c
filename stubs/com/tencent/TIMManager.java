// Stand-in for the Tencent IM SDK's TIMManager: an in-memory conversation store of the logged-in identity.
package com.tencent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TIMManager {
    private static final TIMManager instance = new TIMManager();
    private final Map<String, TIMConversation> conversations = new LinkedHashMap<>();
    private String identifier;

    public static TIMManager getInstance() { return instance; }

    /** A different identity starts with no conversations. */
    public synchronized void login(String identifier) {
        if (this.identifier != null && !this.identifier.equals(identifier)) conversations.clear();
        this.identifier = identifier;
    }

    public synchronized long getConversationCount() { return conversations.size(); }

    public synchronized List<TIMConversation> getConversationList() { return new ArrayList<>(conversations.values()); }

    /**
     * Keyed by peer alone in this stub, while the SDK's getConversation also takes a conversation
     * type.
     */
    public synchronized TIMConversation getConversation(String peer) {
        TIMConversation conversation = conversations.get(peer);
        if (conversation == null) {
            conversation = new TIMConversation(peer);
            conversations.put(peer, conversation);
        }
        return conversation;
    }
}
