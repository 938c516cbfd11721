/*
 * Keeps a local read flag for chat messages in Realm and applies it back onto MessageInfo objects.
 * The single-message syncMessageRead stores a custom message, marked read only when the current
 * user sent it. The list version looks those records up by msgId and copies each stored flag onto
 * the matching MessageInfo before calling back. The setRead overloads mark stored records read,
 * either one by msgId or every unread one in a conversation up to a time.
 */
package com.bririlio.live.chat.tim.message;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.bririlio.live.chat.tim.TIMKitCallBack;
import com.bririlio.live.chat.tim.TIMKitLog;
import com.bririlio.live.db.MRealm;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;

public class FMessageManagerKit extends Observable {

    public static String TAG = FMessageManagerKit.class.getName();



    /**
     * Only messages whose TIM element type is 2 are stored; a null message or any other type
     * returns without writing.
     */
    public static void syncMessageRead(MessageInfo msg) {
        if (msg == null) {
            return;
        }
        // 2: 自定义消息元素 (V2TIM_ELEM_TYPE_CUSTOM)
        if (msg.getTIMMessage() != null && msg.getTIMMessage().getElemType() == 2) {
            MRealm.getInstance().getRealm().executeTransaction(realm -> {
                try {
                    FMessage message = new FMessage();
                    message.setConversationId(msg.getConversationId());
                    message.setConversationType(msg.getConversationType());

                    message.setMsgId(msg.getId());
                    message.setMsgUniqueId(msg.getUniqueId());
                    message.setMsgType(msg.getMsgType());

                    message.setFromUid(msg.getTIMMessage().getSender());
                    message.setCreateTime(msg.getMsgTime());
                    if (msg.getElemInfo() != null) {
                        message.setMsgData(GsonUtils.toJson(msg.getElemInfo()));
                    }

                    if (msg.isSelf()) {
                        message.setRead(true);
                    } else {
                        message.setRead(false);
                    }
                    // Saving an already stored msgId overwrites its record, so a received message
                    // saved again goes back to unread even if it had been marked read.
                    realm.copyToRealmOrUpdate(message);
                    TIMKitLog.i(TAG, String.format("saveMessage fmessage:%1$s | read:%2$s",message.getMsgId(),message.isRead()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }


    /**
     * Every non-null message is first marked read, then given the stored flag when a record
     * exists, so a message that was never saved ends up read. Example: for A and B where only A is
     * stored with isRead false, A ends unread and B ends read.
     */
    public static void syncMessageRead(List<MessageInfo> msgs, TIMKitCallBack<List<MessageInfo>> callBack) {

        // A null or empty list is handed straight to the callback unchanged.
        if (CollectionUtils.isEmpty(msgs)) {
            if (callBack != null) {
                callBack.onSuccess(msgs);
            }
            return;
        }

        List<String> msgIds = new ArrayList<>();
        Map<String, MessageInfo> msgMap = new HashMap<>();

        for (MessageInfo msg : msgs) {
            if (msg != null) {
                msg.setRead(true);
                msgIds.add(msg.getId());
                // With duplicate ids the map keeps the last MessageInfo, so only that one gets the
                // stored flag and earlier duplicates stay read.
                msgMap.put(msg.getId(), msg);
            }

        }
        String[] ids = new String[msgIds.size()];
        msgIds.toArray(ids);

        RealmResults<FMessage> messageRealmResults = MRealm.getInstance().getRealm().where(FMessage.class).in("msgId", ids).findAll();
        // The results are copied out of Realm into plain objects before reading their flags.
        List<FMessage> fmessages = MRealm.getInstance().getRealm().copyFromRealm(messageRealmResults);
        for (FMessage fmessage : fmessages) {
            if (msgMap.containsKey(fmessage.getMsgId())) {
                MessageInfo mInfo = msgMap.get(fmessage.getMsgId());
                mInfo.setRead(fmessage.isRead());
            }
        }


        // The callback runs on the calling thread and receives the same list, with its entries
        // changed in place; null entries are still in it.
        if (callBack != null) {
            callBack.onSuccess(msgs);
        }

    }


    /**
     * If no record has this msgId, nothing is written.
     */
    public static void setRead(String msgId) {
        FMessage fmessage = MRealm.getInstance().getRealm().where(FMessage.class).equalTo("msgId", msgId).findFirst();
        if (fmessage != null) {
            MRealm.getInstance().getRealm().executeTransaction(realm -> {
                // The record is a managed Realm object, so this change has to happen inside the
                // transaction.
                fmessage.setRead(true);
                realm.copyToRealmOrUpdate(fmessage);
            });
        }
    }

    /**
     * 将会话中不晚于指定时间的未读消息置为已读
     */
    public static void setRead(String conversationId, int conversationType,long msgTime) {
        // Example: msgTime 5000 marks unread records of this conversation with createTime 5000 or
        // earlier and leaves one at 5001 unread; createTime is in milliseconds, so msgTime must be
        // as well.
        RealmResults<FMessage> messageRealmResults = MRealm.getInstance().getRealm().
                where(FMessage.class).
                equalTo("conversationId", conversationId).equalTo("conversationType", conversationType).
                equalTo("isRead", false).
                lessThanOrEqualTo("createTime", msgTime).
                findAll();
        MRealm.getInstance().getRealm().executeTransaction(realm -> {
            for (FMessage fmessage : messageRealmResults) {
                fmessage.setRead(true);
                realm.copyToRealmOrUpdate(fmessage);
            }
        });
    }


}
