/*
 * Builds outgoing custom messages and converts incoming V2TIMMessage objects into MessageInfo.
 * Every payload is an ElemInfo serialized to JSON with Gson and carried as the bytes of a TIM
 * custom element, and TIMElem2ElemInfo parses those bytes back into a parameterized ElemInfo<T>.
 * ele2MessageInfo first parses with Object as the body type only to read the type code. It then
 * parses again with the element class that code selects and sets msgType and a display text in
 * extra. buildTextMessage also attaches offline push info to the message it builds.
 */
package com.bririlio.live.chat.tim.message;

import static com.bririlio.live.chat.tim.message.MessageType.MSG_TYPE_REMIND;
import static com.bririlio.live.chat.tim.message.MessageType.MSG_TYPE_TEXT;
import static com.bririlio.live.chat.tim.message.MessageType.MSG_TYPE_UNKNOWN;
import static com.bririlio.live.chat.tim.message.MessageType.MSG_TYPE_USER_CERT;
import static com.bririlio.live.chat.tim.message.MessageType.MSG_TYPE_VOICEROOM_HAND_STATUS;
import static com.bririlio.live.chat.tim.message.MessageType.MSG_TYPE_VOICEROOM_KICK_OUT;
import static com.bririlio.live.chat.tim.message.MessageType.MSG_TYPE_WITHME;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.bririlio.live.chat.tim.message.elem.RemindElem;
import com.bririlio.live.chat.tim.message.elem.TextElem;
import com.bririlio.live.chat.tim.message.elem.UserCertElem;
import com.bririlio.live.chat.tim.message.elem.VoiceRoomHandStatusElem;
import com.bririlio.live.chat.tim.message.elem.VoiceRoomKickoutElem;
import com.bririlio.live.chat.tim.message.elem.WithmeElem;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMElem;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo;
import com.ixrotec.common.logger.KLog;

import ikidou.reflect.TypeBuilder;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageInfoUtil {


    private static final String TAG = MessageInfoUtil.class.getSimpleName();


    /**
     * 创建自定义消息
     * @param msgType 消息类型
     * @param msg 消息内容
     * @param extra 附加文本
     * @return 自定义消息
     */
    public static MessageInfo buildCustomMessage(int msgType, String msg, String extra) {

        // msg must not be null; getBytes uses the platform default charset, the same one new
        // String(...) in TIMElem2ElemInfo decodes with.
        V2TIMMessage v2TIMMessage = V2TIMManager.getMessageManager().createCustomMessage(msg.getBytes());
        MessageInfo messageInfo = new MessageInfo<>();
        messageInfo.setId(v2TIMMessage.getMsgID());
        messageInfo.setExtra(extra);
        // Milliseconds, the same unit ele2MessageInfo produces from the SDK timestamp.
        messageInfo.setMsgTime(System.currentTimeMillis());
        messageInfo.setElement(v2TIMMessage.getCustomElem());
        // An outgoing message is marked as self and read, which matches FMessageManagerKit storing
        // self messages as read.
        messageInfo.setSelf(true);
        messageInfo.setRead(true);
        messageInfo.setTIMMessage(v2TIMMessage);
        messageInfo.setFromUser(V2TIMManager.getInstance().getLoginUser());
        messageInfo.setMsgType(msgType);
        return messageInfo;

    }


    /**
     * Title and desc are always set, but ext only when extension is non-empty; the result replaces
     * any push info already on the message.
     */
    private static void setOffline(MessageInfo messageInfo, String title, String desc, String extension) {
        V2TIMOfflinePushInfo v2TIMOfflinePushInfo = new V2TIMOfflinePushInfo();
        v2TIMOfflinePushInfo.setTitle(title);
        v2TIMOfflinePushInfo.setDesc(desc);
        try {
            if (!TextUtils.isEmpty(extension)) {
                // UTF-8 is a charset every Java platform must support, so the catch below is not
                // reached in practice.
                v2TIMOfflinePushInfo.setExt(extension.getBytes("utf-8"));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        messageInfo.setOfflinePushInfo(v2TIMOfflinePushInfo);
    }


    /**
     * 创建文本消息
     *
     * @return 创建一条文本消息
     */
    public static MessageInfo buildTextMessage(String text) {

        ElemInfo elemInfo = new ElemInfo<TextElem>();

        TextElem textElem = new TextElem();
        textElem.setText(text);

        elemInfo.setMsg(textElem);
        elemInfo.setCreateTime(System.currentTimeMillis());

        elemInfo.setType(MSG_TYPE_TEXT);
        elemInfo.setVersion("1.0");

        // The raw text becomes extra, the same value ele2MessageInfo puts in extra for incoming
        // text messages.
        MessageInfo messageInfo = buildCustomMessage(MSG_TYPE_TEXT, GsonUtils.toJson(elemInfo), text);

        // The bytes just written are parsed back so the outgoing ElemInfo has timElem set, the
        // same shape incoming messages get.
        ElemInfo<TextElem> msgElemInfo = TIMElem2ElemInfo(messageInfo.getTIMMessage().getCustomElem(), TextElem.class);
        messageInfo.setElemInfo(msgElemInfo);


        // The push extension comes out as {"data":{"type":1}}, since MSG_TYPE_TEXT is 1.
        JSONObject jsonObject = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            data.put("type", MSG_TYPE_TEXT);
            jsonObject.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        setOffline(messageInfo, "有新的消息来啦！", "快去回复一下吧~", jsonObject.toString());

        return messageInfo;

    }


    /**
     * For a custom element, the JSON body is parsed as ElemInfo<tClass>; any other element, null
     * included, yields an empty ElemInfo that holds only timElem. On any exception the JSON and
     * class are logged and null is returned. Example: with TextElem.class, Gson builds msg as a
     * TextElem rather than a generic map.
     */
    public static <T> ElemInfo<T> TIMElem2ElemInfo(V2TIMElem iElem, Class<T> tClass) {
        String data = "";
        try {
            ElemInfo elemInfo = new ElemInfo();
            if (iElem instanceof V2TIMCustomElem) {
                V2TIMCustomElem customElem = (V2TIMCustomElem) iElem;
                // Builds the generic type ElemInfo<tClass> so Gson knows the class of the msg
                // body.
                Type rawType = TypeBuilder.newInstance(ElemInfo.class).addTypeParam(tClass).build();
                data = new String(customElem.getData());
                elemInfo = GsonUtils.fromJson(data, rawType);
            }
            elemInfo.setTimElem(iElem);
            return elemInfo;
        } catch (Exception e) {
            KLog.t(TAG).d("json="+data+" | class="+tClass);
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 腾讯云SDK消息转聊天消息对象
     *
     * @param msgs    消息列表
     * @param isGroup 是否是群
     * @return 聊天消息列表
     */
    public static List<MessageInfo> TIMMessages2MessageInfos(List<V2TIMMessage> msgs, boolean isGroup) {
        // A null list gives null, while messages that convert to nothing are skipped, so the
        // result can be shorter than the input.
        if (null == msgs) {
            return null;
        }

        List<MessageInfo> infos = new ArrayList<>();
        for (int i = 0; i < msgs.size(); i++) {
            List<MessageInfo> converted = TIMMessage2MessageInfo(msgs.get(i), isGroup);
            if (null != converted) {
                infos.addAll(converted);
            }
        }
        return infos;
    }

    /**
     * The result holds at most one entry; only the custom element of the message is converted.
     */
    public static List<MessageInfo> TIMMessage2MessageInfo(V2TIMMessage msg, boolean isGroup) {
        // 0: 无元素 (V2TIM_ELEM_TYPE_NONE)
        if (null == msg || msg.getElemType() == 0) {
            return null;
        }

        /////////////////////////////////////////////////////////////////////////////////
        //
        //                      以下原始消息会转为界面上的消息气泡
        //
        /////////////////////////////////////////////////////////////////////////////////
        List<MessageInfo> list = new ArrayList<>();

        MessageInfo messageInfo = new MessageInfo();
        messageInfo = ele2MessageInfo(messageInfo, msg, msg.getCustomElem(), isGroup);
        if (messageInfo != null) {
            list.add(messageInfo);
        }

        return list;
    }

    /**
     * Group mode is inferred from a non-empty group ID; msg must be non-null, and the result can
     * still be null.
     */
    public static MessageInfo TIMMessage2MessageInfo(V2TIMMessage msg) {
        MessageInfo messageInfo = new MessageInfo();
        boolean isGroup = !TextUtils.isEmpty(msg.getGroupID());
        messageInfo = ele2MessageInfo(messageInfo, msg, msg.getCustomElem(), isGroup);
        return messageInfo;
    }


    /**
     * Returns null for bad input, a message with SDK status 4 or element type 0, or any element
     * type other than 2, even though fields are set on messageInfo first.
     */
    private static MessageInfo ele2MessageInfo(MessageInfo messageInfo, V2TIMMessage msg, V2TIMElem iElem, boolean isGroup) {
        // 状态 4: 已删除; 元素类型 0: 无元素
        if (messageInfo == null || msg == null || msg.getStatus() == 4 || msg.getElemType() == 0) {
            KLog.t(TAG).d("ele2MessageInfo parameters error");
            return null;
        }
        String sender = msg.getSender();
        messageInfo.setTIMMessage(msg);
        messageInfo.setElement(iElem);

        // Parsing with Object as the body type is enough to read the type code before the body
        // class is known.
        messageInfo.setElemInfo(TIMElem2ElemInfo(iElem,Object.class));


        messageInfo.setGroup(isGroup);
        messageInfo.setId(msg.getMsgID());
        messageInfo.setPeerRead(msg.isPeerRead());
        messageInfo.setRead(msg.isRead());
        messageInfo.setFromUser(sender);

        if (isGroup && !TextUtils.isEmpty(msg.getNameCard())) {
            messageInfo.setGroupNameCard(msg.getNameCard());
        }

        // The SDK timestamp is in seconds; for example 1500 becomes 1500000 ms.
        messageInfo.setMsgTime(msg.getTimestamp() * 1000); //time.seconds of getTIMMessage is second
        // A message counts as self when its sender equals the currently logged-in user.
        messageInfo.setSelf(sender.equals(V2TIMManager.getInstance().getLoginUser()));
        // 只处理自定义消息 (元素类型 2)
        if (msg.getElemType() == 2) {
            // A custom element whose payload failed to parse is dropped.
            if (messageInfo.getElemInfo() == null) {
                return null;
            }
            int type = messageInfo.getElemInfo().getType();
            // Each known code parses the payload again with its own element class, replacing the
            // Object-typed ElemInfo; text messages put their text in extra, and the other types
            // use a fixed label.
            switch (type) {
                case MSG_TYPE_TEXT:
                    ElemInfo<TextElem> textElemInfo = TIMElem2ElemInfo(iElem, TextElem.class);
                    messageInfo.setMsgType(MSG_TYPE_TEXT);
                    messageInfo.setExtra(textElemInfo.getMsg().getText());
                    messageInfo.setElemInfo(textElemInfo);
                    break;
                case MSG_TYPE_REMIND:
                    ElemInfo<RemindElem> remindElemInfo = TIMElem2ElemInfo(iElem, RemindElem.class);
                    messageInfo.setMsgType(MSG_TYPE_REMIND);
                    messageInfo.setExtra("我的消息");
                    messageInfo.setElemInfo(remindElemInfo);
                    break;
                case MSG_TYPE_WITHME:
                    ElemInfo<WithmeElem> withmeElemInfo = TIMElem2ElemInfo(iElem, WithmeElem.class);
                    messageInfo.setMsgType(MSG_TYPE_WITHME);
                    messageInfo.setExtra("与我相关");
                    messageInfo.setElemInfo(withmeElemInfo);
                    break;
                case MSG_TYPE_VOICEROOM_HAND_STATUS:
                    ElemInfo<VoiceRoomHandStatusElem> handStatusElemInfo = TIMElem2ElemInfo(iElem, VoiceRoomHandStatusElem.class);
                    messageInfo.setMsgType(MSG_TYPE_VOICEROOM_HAND_STATUS);
                    messageInfo.setExtra("举手状态变更");
                    messageInfo.setElemInfo(handStatusElemInfo);
                    break;
                case MSG_TYPE_VOICEROOM_KICK_OUT:
                    ElemInfo<VoiceRoomKickoutElem> kickOutElemInfo = TIMElem2ElemInfo(iElem, VoiceRoomKickoutElem.class);
                    messageInfo.setMsgType(MSG_TYPE_VOICEROOM_KICK_OUT);
                    messageInfo.setExtra("踢出用户通知");
                    messageInfo.setElemInfo(kickOutElemInfo);
                    break;
                case MSG_TYPE_USER_CERT:
                    ElemInfo<UserCertElem> userCertElemInfo = TIMElem2ElemInfo(iElem, UserCertElem.class);
                    messageInfo.setMsgType(MSG_TYPE_USER_CERT);
                    messageInfo.setExtra("用户认证通知");
                    messageInfo.setElemInfo(userCertElemInfo);
                    break;
                default:
                    // Unknown codes keep the Object-typed ElemInfo from the first parse, and the
                    // message is still returned.
                    messageInfo.setMsgType(MSG_TYPE_UNKNOWN);
                    messageInfo.setExtra("未知消息类型");
                    break;
            }
            return messageInfo;
        }
        return null;
    }

}
