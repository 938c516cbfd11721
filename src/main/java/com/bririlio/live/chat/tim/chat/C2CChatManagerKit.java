/*
 * Keeps one conversation and one listener as shared state: setCurrentChatInfo has to come first,
 * as marking read, loading history and filtering new messages all read mCurrentChatInfo.
 * setTimMessageListener hooks msgListener into the SDK, which filters and converts incoming
 * messages; destroyChat unhooks it and clears both fields. SDK calls answer later on their
 * callbacks; where a method takes a TIMKitCallBack, results and errors go on to it, and errors are
 * logged as well.
 */
package com.bririlio.live.chat.tim.chat;

import com.bririlio.live.chat.tim.TIMKitCallBack;
import com.bririlio.live.chat.tim.TIMKitImpl;
import com.bririlio.live.chat.tim.TIMKitLog;
import com.bririlio.live.chat.tim.TIMMessageListener;
import com.bririlio.live.chat.tim.message.MessageInfo;
import com.bririlio.live.chat.tim.message.MessageInfoUtil;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.Collections;
import java.util.List;

/**
 * Works on one conversation (set with setCurrentChatInfo): loads its history as MessageInfo pages,
 * marks it read, deletes messages, and hands its new messages to a TIMMessageListener.
 */
public class C2CChatManagerKit {
    private static final String TAG = C2CChatManagerKit.class.getSimpleName();

    private ChatInfo mCurrentChatInfo;
    private TIMMessageListener mTimMessageListener;

    /**
     * The SDK hands it every new message from any conversation, so it passes on only those of the
     * current chat that MessageInfoUtil converts to non-null.
     */
    private final V2TIMAdvancedMsgListener msgListener = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            // Checked first: after destroyChat the listener is null, and the short-circuit keeps
            // isCurrentChat from reading a cleared chat.
            if (mTimMessageListener == null || !isCurrentChat(msg)) {
                return;
            }
            MessageInfo messageInfo = MessageInfoUtil.TIMMessage2MessageInfo(msg);
            if (messageInfo != null) {
                mTimMessageListener.onNewMessage(messageInfo);
            }
        }
    };

    public void setCurrentChatInfo(ChatInfo chatInfo) {
        mCurrentChatInfo = chatInfo;
    }

    /**
     * The listener gets the new messages of the current chat until destroyChat.
     */
    public void setTimMessageListener(TIMMessageListener listener) {
        mTimMessageListener = listener;
        // Removing before adding keeps a repeated call from registering msgListener a second time.
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(msgListener);
        V2TIMManager.getMessageManager().addAdvancedMsgListener(msgListener);
    }

    private boolean isGroup() {
        return mCurrentChatInfo.getType() == ChatInfo.TYPE_GROUP;
    }

    /**
     * Group chats match on group ID; a one-to-one chat needs no group ID plus a matching user ID,
     * so a message user 42 posts in a group stays out of the chat with 42.
     */
    private boolean isCurrentChat(V2TIMMessage msg) {
        return isGroup() ? mCurrentChatInfo.getId().equals(msg.getGroupID())
                : msg.getGroupID() == null && mCurrentChatInfo.getId().equals(msg.getUserID());
    }

    /**
     * 将当前会话的消息全部置为已读
     */
    public void setReadMessage() {
        V2TIMCallback callback = new V2TIMCallback() {
            @Override
            public void onSuccess() {
                // Redraws the badge only once the SDK has accepted the read mark.
                TIMKitImpl.updateBadge();
            }

            @Override
            public void onError(int code, String desc) {
                TIMKitLog.w(TAG, "setReadMessage failed code:" + code + " desc:" + desc);
            }
        };
        if (isGroup()) {
            V2TIMManager.getMessageManager().markGroupMessageAsRead(mCurrentChatInfo.getId(), callback);
        } else {
            V2TIMManager.getMessageManager().markC2CMessageAsRead(mCurrentChatInfo.getId(), callback);
        }
    }

    /**
     * Loads up to count messages older than lastMessage (the newest ones when it is null), oldest
     * first.
     */
    public void loadLocalMessages(MessageInfo lastMessage, int count, TIMKitCallBack<List<MessageInfo>> callBack) {
        // Read before the call, so the later callback has the type even if destroyChat clears the
        // chat meanwhile.
        boolean group = isGroup();
        // No anchor asks for the newest page; for the next page the caller passes the first,
        // oldest item of the page before, so the SDK returns messages older than it.
        V2TIMMessage lastTIMMsg = lastMessage == null ? null : lastMessage.getTIMMessage();
        V2TIMValueCallback<List<V2TIMMessage>> callback = new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> v2TIMMessages) {
                // The SDK gives the newest first.
                Collections.reverse(v2TIMMessages);
                List<MessageInfo> msgInfos = MessageInfoUtil.TIMMessages2MessageInfos(v2TIMMessages, group);
                callBack.onSuccess(msgInfos);
            }

            @Override
            public void onError(int code, String desc) {
                TIMKitLog.e(TAG, "loadLocalMessages failed code:" + code + " desc:" + desc);
                callBack.onError(TAG, code, desc);
            }
        };
        if (group) {
            V2TIMManager.getMessageManager().getGroupHistoryMessageList(mCurrentChatInfo.getId(), count, lastTIMMsg, callback);
        } else {
            V2TIMManager.getMessageManager().getC2CHistoryMessageList(mCurrentChatInfo.getId(), count, lastTIMMsg, callback);
        }
    }

    public void deleteMessage(MessageInfo messageInfo, TIMKitCallBack<MessageInfo> callBack) {
        // messageInfo must carry its SDK message; on success the same MessageInfo object is handed
        // back to the caller.
        V2TIMManager.getMessageManager().deleteMessages(Collections.singletonList(messageInfo.getTIMMessage()), new V2TIMCallback() {
            @Override
            public void onSuccess() {
                callBack.onSuccess(messageInfo);
            }

            @Override
            public void onError(int code, String desc) {
                TIMKitLog.w(TAG, "deleteMessage failed code:" + code + " desc:" + desc);
                callBack.onError(TAG, code, desc);
            }
        });
    }

    /**
     * 退出会话：不再接收当前会话的新消息
     */
    public void destroyChat() {
        // Unhooking comes before clearing, so no late message meets a null chat; afterwards
        // setCurrentChatInfo is needed again before marking read or loading history.
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(msgListener);
        mTimMessageListener = null;
        mCurrentChatInfo = null;
    }
}
