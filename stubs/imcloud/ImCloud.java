// Replacement of Tencent IM (the IM cloud) for this project, written from the app's calls.
// In-memory and process-wide: users, user signatures, login sessions, C2C and group messages,
// per-user conversations with unread counts and read marks, friends, groups (rooms) with members
// and attributes, and delivery to the logged-in clients (ImClient). The server-side API is here;
// the client-side API is ImSession (what the V2TIM replacement calls). All state is guarded by
// this object's lock; ImClient callbacks run with the lock held.
package imcloud;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class ImCloud {
    public static final int ERR_NOT_LOGGED_IN = 6014;
    public static final int ERR_INVALID_PARAMETERS = 6017;
    public static final int ERR_SIG_EXPIRED = 70001;
    public static final int ERR_SIG_INVALID = 70003;
    public static final int ERR_NO_PERMISSION = 10007;
    public static final int ERR_GROUP_NOT_FOUND = 10010;
    public static final int ERR_GROUP_ID_IN_USE = 10021;

    /** Conversation types. */
    public static final int C2C = 1, GROUP = 2;
    /** Message element types. */
    public static final int ELEM_TEXT = 1, ELEM_CUSTOM = 2;

    private static final ImCloud INSTANCE = new ImCloud();

    public static ImCloud get() {
        return INSTANCE;
    }

    static final class User {
        final String id;
        String nickname = "";
        String faceUrl = "";
        final Map<String, byte[]> customInfo = new HashMap<>();
        final Map<String, String> friends = new LinkedHashMap<>();
        final Map<String, Conv> convs = new LinkedHashMap<>();

        User(String id) {
            this.id = id;
        }

        ImUser snapshot() {
            return new ImUser(id, nickname, faceUrl, customInfo);
        }
    }

    static final class Conv {
        final String id;
        final int type;
        final String peer;
        final List<ImMessage> messages = new ArrayList<>();
        long readSeq;
        long activeSeq;

        Conv(String id, int type, String peer) {
            this.id = id;
            this.type = type;
            this.peer = peer;
        }
    }

    static final class Group {
        final String id, type, name, owner;
        final Map<String, Long> members = new LinkedHashMap<>();
        final Map<String, String> attributes = new LinkedHashMap<>();

        Group(String id, String type, String name, String owner) {
            this.id = id;
            this.type = type;
            this.name = name;
            this.owner = owner;
        }
    }

    private final byte[] key = new byte[32];
    private long counter;
    private int generation;
    final Map<String, User> users = new HashMap<>();
    final Map<String, Integer> sigGenerations = new HashMap<>();
    final Map<String, ImSession> sessions = new HashMap<>();
    final Map<String, Group> groups = new LinkedHashMap<>();

    private ImCloud() {
        new SecureRandom().nextBytes(key);
    }

    /** Forgets everything (for tests); sessions end without a callback. The signing key stays. */
    public synchronized void reset() {
        for (ImSession s : sessions.values()) {
            s.open = false;
        }
        sessions.clear();
        users.clear();
        sigGenerations.clear();
        groups.clear();
        generation++;
    }

    /** Grows by one at each reset, so a client can tell that its state belongs to an older cloud. */
    public synchronized int generation() {
        return generation;
    }

    // ---------------------------------------------------------------- server side

    /** The user signature the app server hands out as imToken: an HMAC of the user id. */
    public synchronized String userSig(String userId) {
        return sign(userId, sigGenerations.getOrDefault(userId, 0));
    }

    /** Revokes the user's signatures; a logged-in client gets onSigExpired and is logged out. */
    public synchronized void expireUserSig(String userId) {
        sigGenerations.merge(userId, 1, Integer::sum);
        ImSession s = sessions.remove(userId);
        if (s != null) {
            s.open = false;
            s.client.onSigExpired();
        }
    }

    /** Ends the user's session as a login elsewhere would: the client gets onKicked. */
    public synchronized void kickUser(String userId) {
        ImSession s = sessions.remove(userId);
        if (s != null) {
            s.open = false;
            s.client.onKicked();
        }
    }

    public synchronized boolean isLoggedIn(String userId) {
        return sessions.containsKey(userId);
    }

    /** Sets a user's profile (null leaves a field as it is; custom fields are merged). */
    public synchronized void setProfile(String userId, String nickname, String faceUrl, Map<String, byte[]> customInfo) {
        updateProfile(account(userId), nickname, faceUrl, customInfo);
    }

    /** Null when the user is unknown. */
    public synchronized ImUser user(String userId) {
        User u = users.get(userId);
        return u == null ? null : u.snapshot();
    }

    /** Puts friendId in userId's friend list (one direction) with the given remark. */
    public synchronized void addFriend(String userId, String friendId, String remark) {
        account(friendId);
        account(userId).friends.put(friendId, remark == null ? "" : remark);
    }

    /** Like Tencent's admin send: stored for both users, unread for the receiver, delivered if logged in. */
    public synchronized void sendCustomC2C(String fromUserId, String toUserId, byte[] data, String description) {
        postC2C(fromUserId, toUserId, newMessageId(), ELEM_CUSTOM, null, data, description, false);
    }

    /** Admin send to a group (the sender need not be a member). */
    public synchronized void sendCustomGroup(String fromUserId, String groupId, byte[] data, String description) {
        postGroup(fromUserId, group(groupId), newMessageId(), ELEM_CUSTOM, null, data, description, false);
    }

    /** Like Tencent's admin create_group: the owner is its first member; the attributes are set with it. */
    public synchronized void createGroup(String ownerId, String type, String groupId, String name, Map<String, String> attributes) {
        Group g = new Group(groupId, type, name, ownerId);
        g.members.put(account(ownerId).id, System.currentTimeMillis() / 1000);
        g.attributes.putAll(attributes);
        groups.put(groupId, g);
    }

    /** The conversation as the user sees it (unread 0 and no message when it does not exist). */
    public synchronized ImConversation conversation(String userId, String conversationId) {
        return conversation(account(userId), conversationId);
    }

    /** Newest first, at most count, older than beforeMessageId when it is given. */
    public synchronized List<ImMessage> messages(String userId, String conversationId, int count, String beforeMessageId) {
        return history(account(userId), conversationId, count, beforeMessageId);
    }

    /** Null when the group does not exist (or was dismissed). */
    public synchronized ImGroup groupInfo(String groupId) {
        Group g = groups.get(groupId);
        return g == null ? null : snapshot(g);
    }

    public synchronized ImSession login(String userId, String userSig, ImClient client) {
        if (userId == null || userId.isEmpty() || userSig == null || client == null) {
            throw new ImException(ERR_INVALID_PARAMETERS, "invalid parameters");
        }
        int gen = sigGenerations.getOrDefault(userId, 0);
        if (!same(sign(userId, gen), userSig)) {
            for (int g = 0; g < gen; g++) {
                if (same(sign(userId, g), userSig)) {
                    throw new ImException(ERR_SIG_EXPIRED, "userSig expired");
                }
            }
            throw new ImException(ERR_SIG_INVALID, "userSig invalid");
        }
        account(userId);
        ImSession old = sessions.get(userId);
        if (old != null && old.client == client) {
            return old;
        }
        if (old != null) {
            kickUser(userId);
        }
        ImSession s = new ImSession(this, userId, client);
        sessions.put(userId, s);
        return s;
    }

    public synchronized String newMessageId() {
        return "msg-" + (++counter);
    }

    // ---------------------------------------------------------------- shared internals (lock held)

    private String sign(String userId, int gen) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            byte[] sig = mac.doFinal((userId + "\n" + gen).getBytes(StandardCharsets.UTF_8));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(sig);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean same(String a, String b) {
        return MessageDigest.isEqual(a.getBytes(StandardCharsets.UTF_8), b.getBytes(StandardCharsets.UTF_8));
    }

    User account(String id) {
        if (id == null || id.isEmpty()) {
            throw new ImException(ERR_INVALID_PARAMETERS, "invalid user id");
        }
        return users.computeIfAbsent(id, User::new);
    }

    void updateProfile(User u, String nickname, String faceUrl, Map<String, byte[]> customInfo) {
        if (nickname != null) {
            u.nickname = nickname;
        }
        if (faceUrl != null) {
            u.faceUrl = faceUrl;
        }
        if (customInfo != null) {
            u.customInfo.putAll(customInfo);
        }
    }

    Group group(String id) {
        Group g = id == null ? null : groups.get(id);
        if (g == null) {
            throw new ImException(ERR_GROUP_NOT_FOUND, "group not found: " + id);
        }
        return g;
    }

    ImGroup snapshot(Group g) {
        List<ImUser> members = new ArrayList<>();
        for (String id : g.members.keySet()) {
            members.add(account(id).snapshot());
        }
        return new ImGroup(g.id, g.type, g.name, g.owner, members, g.attributes);
    }

    void deliver(String userId, Consumer<ImClient> event) {
        ImSession s = sessions.get(userId);
        if (s != null) {
            event.accept(s.client);
        }
    }

    long nextSeq() {
        return ++counter;
    }

    ImMessage postC2C(String from, String to, String msgId, int elemType, String text, byte[] data, String desc,
                      boolean onlineOnly) {
        User a = account(from), b = account(to);
        ImMessage m = new ImMessage(msgId, nextSeq(), from, to, null, System.currentTimeMillis() / 1000, elemType,
                text, data, desc, a.nickname, a.faceUrl, false, false);
        if (!from.equals(to)) {
            deliver(to, c -> c.onNewMessage(m));
        }
        if (!onlineOnly) {
            append(a, "c2c_" + to, C2C, to, m);
            if (!from.equals(to)) {
                append(b, "c2c_" + from, C2C, from, m);
            }
        }
        return m.as(true, false);
    }

    ImMessage postGroup(String from, Group g, String msgId, int elemType, String text, byte[] data, String desc,
                        boolean onlineOnly) {
        User a = account(from);
        ImMessage m = new ImMessage(msgId, nextSeq(), from, null, g.id, System.currentTimeMillis() / 1000, elemType,
                text, data, desc, a.nickname, a.faceUrl, false, false);
        for (String member : g.members.keySet()) {
            if (!member.equals(from)) {
                deliver(member, c -> c.onNewMessage(m));
            }
        }
        if (!onlineOnly) {
            for (String member : g.members.keySet()) {
                append(account(member), "group_" + g.id, GROUP, g.id, m);
            }
        }
        return m.as(true, false);
    }

    private void append(User u, String convId, int type, String peer, ImMessage m) {
        Conv c = u.convs.get(convId);
        boolean isNew = c == null;
        if (isNew) {
            c = new Conv(convId, type, peer);
            u.convs.put(convId, c);
        }
        c.messages.add(m);
        c.activeSeq = m.seq;
        changed(u, c, isNew);
    }

    void changed(User u, Conv c, boolean isNew) {
        ImConversation snapshot = snapshot(u, c);
        deliver(u.id, cl -> cl.onConversationChanged(snapshot, isNew));
    }

    ImMessage view(User u, Conv c, ImMessage m) {
        boolean mine = m.sender.equals(u.id);
        boolean peerRead = false;
        if (mine && c.type == C2C) {
            User peer = users.get(c.peer);
            Conv pc = peer == null ? null : peer.convs.get("c2c_" + u.id);
            peerRead = pc != null && m.seq <= pc.readSeq;
        }
        return m.as(mine || m.seq <= c.readSeq, peerRead);
    }

    ImConversation snapshot(User u, Conv c) {
        int unread = 0;
        for (ImMessage m : c.messages) {
            if (m.seq > c.readSeq && !m.sender.equals(u.id)) {
                unread++;
            }
        }
        ImMessage last = c.messages.isEmpty() ? null : view(u, c, c.messages.get(c.messages.size() - 1));
        return new ImConversation(c.id, c.type, c.peer, unread, last);
    }

    ImConversation conversation(User u, String convId) {
        Conv c = u.convs.get(convId);
        if (c != null) {
            return snapshot(u, c);
        }
        if (convId != null && convId.startsWith("c2c_") && convId.length() > 4) {
            return new ImConversation(convId, C2C, convId.substring(4), 0, null);
        }
        if (convId != null && convId.startsWith("group_") && convId.length() > 6) {
            return new ImConversation(convId, GROUP, convId.substring(6), 0, null);
        }
        throw new ImException(ERR_INVALID_PARAMETERS, "invalid conversation id: " + convId);
    }

    List<ImMessage> history(User u, String convId, int count, String beforeId) {
        Conv c = u.convs.get(convId);
        if (c == null) {
            return Collections.emptyList();
        }
        int end = c.messages.size();
        for (int i = 0; beforeId != null && i < c.messages.size(); i++) {
            if (c.messages.get(i).id.equals(beforeId)) {
                end = i;
                break;
            }
        }
        List<ImMessage> out = new ArrayList<>();
        for (int i = end - 1; i >= 0 && out.size() < count; i--) {
            out.add(view(u, c, c.messages.get(i)));
        }
        return out;
    }
}
