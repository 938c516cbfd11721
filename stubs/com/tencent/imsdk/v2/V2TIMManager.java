// Replacement of Tencent IM (V2TIM) for this project, written from the app's calls: the client
// of the in-memory IM cloud (imcloud). Calls act on the cloud at once; their callbacks and the
// listeners' events are delivered on the Android main thread, as the real SDK does. A reset of
// the cloud (ImCloud.reset) also gives getInstance() a fresh client, without the old listeners.
package com.tencent.imsdk.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;

import imcloud.ImClient;
import imcloud.ImCloud;
import imcloud.ImConversation;
import imcloud.ImException;
import imcloud.ImMessage;
import imcloud.ImSession;
import imcloud.ImUser;

/**
 * A generation-bound singleton whose four managers share its session, its main-thread handler and
 * the call, run and fail helpers; unlike the Tencent SDK, several arguments are ignored and some
 * failures and messages take other paths, as noted below.
 */
public class V2TIMManager {
    public static final String GROUP_TYPE_AVCHATROOM = "AVChatRoom";

    private static V2TIMManager instance;

    private final int generation;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final V2TIMMessageManager messageManager = new V2TIMMessageManager(this);
    private final V2TIMConversationManager conversationManager = new V2TIMConversationManager(this);
    private final V2TIMFriendshipManager friendshipManager = new V2TIMFriendshipManager(this);
    private final V2TIMGroupManager groupManager = new V2TIMGroupManager(this);
    private final List<V2TIMSimpleMsgListener> simpleMsgListeners = new CopyOnWriteArrayList<>();
    private volatile V2TIMSDKListener sdkListener;
    private volatile V2TIMGroupListener groupListener;
    private volatile ImSession session;

    private V2TIMManager(int generation) {
        this.generation = generation;
    }

    public static synchronized V2TIMManager getInstance() {
        int generation = ImCloud.get().generation();
        if (instance == null || instance.generation != generation) {
            instance = new V2TIMManager(generation);
        }
        return instance;
    }

    public static V2TIMMessageManager getMessageManager() {
        return getInstance().messageManager;
    }

    public static V2TIMConversationManager getConversationManager() {
        return getInstance().conversationManager;
    }

    public static V2TIMFriendshipManager getFriendshipManager() {
        return getInstance().friendshipManager;
    }

    public static V2TIMGroupManager getGroupManager() {
        return getInstance().groupManager;
    }

    /**
     * Ignores context, sdkAppID and config and always returns true, where the Tencent SDK uses
     * them to set itself up and can return false.
     */
    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config, V2TIMSDKListener listener) {
        sdkListener = listener;
        return true;
    }

    /** Drops the SDK listener and ends the session. */
    public void unInitSDK() {
        sdkListener = null;
        ImSession s = session;
        session = null;
        if (s != null) {
            s.logout();
        }
    }

    /** Checks the user signature with the cloud. A login elsewhere with the same user gets kicked. */
    public void login(String userID, String userSig, V2TIMCallback callback) {
        run(callback, () -> {
            ImSession s = session;
            if (s != null && s.isOpen() && !s.userId().equals(userID)) {
                s.logout();
            }
            session = ImCloud.get().login(userID, userSig, client);
        });
    }

    public void logout(V2TIMCallback callback) {
        run(callback, () -> {
            ImSession s = session;
            session = null;
            if (s != null) {
                s.logout();
            }
        });
    }

    /** Null when no user is logged in. */
    public String getLoginUser() {
        ImSession s = session;
        return s != null && s.isOpen() ? s.userId() : null;
    }

    public void getUsersInfo(List<String> userIDList, V2TIMValueCallback<List<V2TIMUserFullInfo>> callback) {
        call(callback, () -> {
            List<V2TIMUserFullInfo> infos = new ArrayList<>();
            for (ImUser u : session().users(userIDList)) {
                infos.add(V2TIMUserFullInfo.of(u));
            }
            return infos;
        });
    }

    /** Sets the fields of info that were given (nickname, face URL, custom fields). */
    public void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        run(callback, () -> session().setSelfInfo(info.nickName, info.faceUrl, info.customInfo));
    }

    public void addSimpleMsgListener(V2TIMSimpleMsgListener listener) {
        simpleMsgListeners.add(listener);
    }

    public void removeSimpleMsgListener(V2TIMSimpleMsgListener listener) {
        simpleMsgListeners.remove(listener);
    }

    public void setGroupListener(V2TIMGroupListener listener) {
        groupListener = listener;
    }

    /** Returns the message id; the callback gets the sent message. */
    public String sendC2CCustomMessage(byte[] customData, String userID, V2TIMValueCallback<V2TIMMessage> callback) {
        return send(new V2TIMCustomElem(customData, null), userID, null, callback);
    }

    /**
     * priority is ignored by both group senders here, while in the Tencent SDK it sets the
     * delivery priority of the group message.
     */
    public String sendGroupTextMessage(String text, String groupID, int priority, V2TIMValueCallback<V2TIMMessage> callback) {
        return send(new V2TIMTextElem(text), null, groupID, callback);
    }

    public String sendGroupCustomMessage(byte[] customData, String groupID, int priority, V2TIMValueCallback<V2TIMMessage> callback) {
        return send(new V2TIMCustomElem(customData, null), null, groupID, callback);
    }

    private String send(V2TIMElem elem, String userID, String groupID, V2TIMValueCallback<V2TIMMessage> callback) {
        V2TIMMessage message = new V2TIMMessage(ImCloud.get().newMessageId(), getLoginUser(), elem);
        messageManager.send(message, userID, groupID, false, callback);
        return message.getMsgID();
    }

    /** A null or empty groupID gets one made; the callback gets the group's id. The creator is its owner and first member. */
    public void createGroup(String groupType, String groupID, String groupName, V2TIMValueCallback<String> callback) {
        call(callback, () -> session().createGroup(groupType, groupID, groupName));
    }

    /**
     * message is ignored here; the Tencent SDK sends it along with the join request.
     */
    public void joinGroup(String groupID, String message, V2TIMCallback callback) {
        run(callback, () -> session().joinGroup(groupID));
    }

    public void quitGroup(String groupID, V2TIMCallback callback) {
        run(callback, () -> session().quitGroup(groupID));
    }

    /** Owner only. */
    public void dismissGroup(String groupID, V2TIMCallback callback) {
        run(callback, () -> session().dismissGroup(groupID));
    }

    // ---------------------------------------------------------------- shared by the managers

    ImSession session() {
        ImSession s = session;
        if (s == null) {
            throw new ImException(ImCloud.ERR_NOT_LOGGED_IN, "not logged in");
        }
        return s;
    }

    <T> void call(V2TIMValueCallback<T> callback, Supplier<T> op) {
        // Only an ImException becomes onError; any other runtime exception from op is thrown to
        // the caller on its own thread, whereas the Tencent SDK reports failures through the
        // callback.
        try {
            T value = op.get();
            if (callback != null) {
                main.post(() -> callback.onSuccess(value));
            }
        } catch (ImException e) {
            fail(callback, e);
        }
    }

    void run(V2TIMCallback callback, Runnable op) {
        try {
            op.run();
            if (callback != null) {
                main.post(callback::onSuccess);
            }
        } catch (ImException e) {
            if (callback != null) {
                main.post(() -> callback.onError(e.code, e.getMessage()));
            }
        }
    }

    void fail(V2TIMValueCallback<?> callback, ImException e) {
        if (callback != null) {
            main.post(() -> callback.onError(e.code, e.getMessage()));
        }
    }

    // ---------------------------------------------------------------- events from the cloud

    private final ImClient client = new ImClient() {
        @Override
        public void onNewMessage(ImMessage m) {
            String self = getLoginUser();
            main.post(() -> {
                V2TIMMessage msg = V2TIMMessage.of(m, self);
                for (V2TIMAdvancedMsgListener l : messageManager.listeners) {
                    l.onRecvNewMessage(msg);
                }
                for (V2TIMSimpleMsgListener l : simpleMsgListeners) {
                    // C2C text messages reach no simple listener here; the Tencent SDK's
                    // V2TIMSimpleMsgListener also has onRecvC2CTextMessage for them.
                    if (m.groupId == null && m.elemType == ImCloud.ELEM_CUSTOM) {
                        V2TIMUserInfo sender = new V2TIMUserInfo();
                        sender.userID = m.sender;
                        sender.nickName = m.senderNickname;
                        sender.faceUrl = m.senderFaceUrl;
                        l.onRecvC2CCustomMessage(m.id, sender, m.data);
                    } else if (m.groupId != null) {
                        V2TIMGroupMemberInfo sender = new V2TIMGroupMemberInfo();
                        sender.set(m.sender, m.senderNickname, m.senderFaceUrl);
                        if (m.elemType == ImCloud.ELEM_CUSTOM) {
                            l.onRecvGroupCustomMessage(m.id, m.groupId, sender, m.data);
                        } else {
                            l.onRecvGroupTextMessage(m.id, m.groupId, sender, m.text);
                        }
                    }
                }
            });
        }

        @Override
        public void onC2CReadReceipt(String peerId, long timestamp) {
            main.post(() -> {
                List<V2TIMMessageReceipt> receipts = List.of(new V2TIMMessageReceipt(peerId, timestamp));
                for (V2TIMAdvancedMsgListener l : messageManager.listeners) {
                    l.onRecvC2CReadReceipt(receipts);
                }
            });
        }

        @Override
        public void onConversationChanged(ImConversation conversation, boolean isNew) {
            String self = getLoginUser();
            main.post(() -> {
                V2TIMConversationListener l = conversationManager.listener;
                if (l != null) {
                    List<V2TIMConversation> list = List.of(new V2TIMConversation(conversation, self));
                    if (isNew) {
                        l.onNewConversation(list);
                    } else {
                        l.onConversationChanged(list);
                    }
                }
            });
        }

        @Override
        public void onMemberEnter(String groupId, List<ImUser> members) {
            main.post(() -> {
                V2TIMGroupListener l = groupListener;
                if (l != null) {
                    List<V2TIMGroupMemberInfo> list = new ArrayList<>();
                    for (ImUser u : members) {
                        list.add(V2TIMGroupMemberInfo.of(u));
                    }
                    l.onMemberEnter(groupId, list);
                }
            });
        }

        @Override
        public void onMemberLeave(String groupId, ImUser member) {
            main.post(() -> {
                V2TIMGroupListener l = groupListener;
                if (l != null) {
                    l.onMemberLeave(groupId, V2TIMGroupMemberInfo.of(member));
                }
            });
        }

        @Override
        public void onGroupDismissed(String groupId, ImUser opUser) {
            main.post(() -> {
                V2TIMGroupListener l = groupListener;
                if (l != null) {
                    l.onGroupDismissed(groupId, V2TIMGroupMemberInfo.of(opUser));
                }
            });
        }

        @Override
        public void onGroupAttributesChanged(String groupId, Map<String, String> attributes) {
            main.post(() -> {
                V2TIMGroupListener l = groupListener;
                if (l != null) {
                    l.onGroupAttributeChanged(groupId, new HashMap<>(attributes));
                }
            });
        }

        @Override
        public void onKicked() {
            session = null;
            main.post(() -> {
                V2TIMSDKListener l = sdkListener;
                if (l != null) {
                    l.onKickedOffline();
                }
            });
        }

        @Override
        public void onSigExpired() {
            session = null;
            main.post(() -> {
                V2TIMSDKListener l = sdkListener;
                if (l != null) {
                    l.onUserSigExpired();
                }
            });
        }
    };
}
