// Replacement of Tencent IM (V2TIM) for this project, written from the app's calls:
// the user's conversations and their unread counts; callbacks on the main thread.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

import imcloud.ImSession;

public class V2TIMConversationManager {
    private final V2TIMManager manager;
    volatile V2TIMConversationListener listener;

    V2TIMConversationManager(V2TIMManager manager) {
        this.manager = manager;
    }

    public void setConversationListener(V2TIMConversationListener listener) {
        this.listener = listener;
    }

    /** Most recently active first, count from the position nextSeq (0 at the start). */
    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        manager.call(callback, () -> {
            ImSession s = manager.session();
            List<imcloud.ImConversation> all = s.conversations();
            int from = (int) Math.min(nextSeq, all.size());
            int to = Math.min(all.size(), from + count);
            List<V2TIMConversation> page = new ArrayList<>();
            for (imcloud.ImConversation c : all.subList(from, to)) {
                page.add(new V2TIMConversation(c, s.userId()));
            }
            return new V2TIMConversationResult(to, to >= all.size(), page);
        });
    }

    /** "c2c_<userID>" or "group_<groupID>"; one with no messages yet has unread count 0. */
    public void getConversation(String conversationID, V2TIMValueCallback<V2TIMConversation> callback) {
        manager.call(callback, () -> {
            ImSession s = manager.session();
            return new V2TIMConversation(s.conversation(conversationID), s.userId());
        });
    }
}
