// Replacement of Tencent IM (V2TIM) for this project, written from the app's calls:
// making, sending, reading, marking and deleting messages; callbacks on the main thread.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import imcloud.ImCloud;
import imcloud.ImException;
import imcloud.ImMessage;
import imcloud.ImSession;

public class V2TIMMessageManager {
    private final V2TIMManager manager;
    final List<V2TIMAdvancedMsgListener> listeners = new CopyOnWriteArrayList<>();

    V2TIMMessageManager(V2TIMManager manager) {
        this.manager = manager;
    }

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        listeners.add(listener);
    }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        listeners.remove(listener);
    }

    /** A custom message (not sent yet) whose id is known at once. */
    public V2TIMMessage createCustomMessage(byte[] data) {
        return new V2TIMMessage(ImCloud.get().newMessageId(), manager.getLoginUser(), new V2TIMCustomElem(data, null));
    }

    /**
     * Sends to the user receiver, or to the group groupID when that is not empty. onlineUserOnly
     * messages reach the logged-in receivers and are not stored. There is no push service here, so
     * offlinePushInfo goes no further. Returns the message id.
     */
    public String sendMessage(V2TIMMessage message, String receiver, String groupID, int priority, boolean onlineUserOnly,
                              V2TIMOfflinePushInfo offlinePushInfo, V2TIMSendCallback<V2TIMMessage> callback) {
        send(message, receiver, groupID, onlineUserOnly, callback);
        return message.getMsgID();
    }

    void send(V2TIMMessage message, String receiver, String groupID, boolean onlineOnly, V2TIMValueCallback<V2TIMMessage> callback) {
        manager.call(callback, () -> {
            try {
                ImSession s = manager.session();
                V2TIMCustomElem custom = message.getCustomElem();
                V2TIMTextElem text = message.getTextElem();
                String body = text == null ? null : text.getText();
                byte[] data = custom == null ? null : custom.getData();
                String desc = custom == null ? null : custom.getDescription();
                ImMessage sent = groupID != null && !groupID.isEmpty()
                        ? s.sendGroup(message.getMsgID(), groupID, message.elemType, body, data, desc, onlineOnly)
                        : s.sendC2C(message.getMsgID(), receiver, message.elemType, body, data, desc, onlineOnly);
                message.update(sent, s.userId());
                message.status = 2;
                return message;
            } catch (ImException e) {
                message.status = 3;
                throw e;
            }
        });
    }

    /** Newest first: count messages older than lastMsg (or the newest ones when lastMsg is null). */
    public void getC2CHistoryMessageList(String userID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        history("c2c_" + userID, count, lastMsg, callback);
    }

    public void getGroupHistoryMessageList(String groupID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        history("group_" + groupID, count, lastMsg, callback);
    }

    private void history(String conversationID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        manager.call(callback, () -> {
            ImSession s = manager.session();
            List<V2TIMMessage> out = new ArrayList<>();
            for (ImMessage m : s.history(conversationID, count, lastMsg == null ? null : lastMsg.getMsgID())) {
                out.add(V2TIMMessage.of(m, s.userId()));
            }
            return out;
        });
    }

    /** Marks the whole C2C conversation read; the peer gets a read receipt. */
    public void markC2CMessageAsRead(String userID, V2TIMCallback callback) {
        manager.run(callback, () -> manager.session().markRead("c2c_" + userID));
    }

    public void markGroupMessageAsRead(String groupID, V2TIMCallback callback) {
        manager.run(callback, () -> manager.session().markRead("group_" + groupID));
    }

    /** Deletes the message for this user only. */
    public void deleteMessageFromLocalStorage(V2TIMMessage msg, V2TIMCallback callback) {
        deleteMessages(List.of(msg), callback);
    }

    public void deleteMessages(List<V2TIMMessage> messages, V2TIMCallback callback) {
        manager.run(callback, () -> {
            ImSession s = manager.session();
            for (V2TIMMessage msg : messages) {
                s.delete(msg.getMsgID());
                msg.status = 4;
            }
        });
    }
}
