/*
 * Replacement of the app's backend for this project: the server's side of the IM service. Hands
 * out the IM user signature (the login's imToken) and, when something happens on the server,
 * sends the app's custom messages through the IM service's admin API (imcloud.ImCloud, the stand-in
 * of the IM cloud). System messages go from user "9999" to one user and carry a RemindElem
 * (msgType 1001) whose eventType is what the app's message list names: 1 a followed user announced
 * a meeting, 2 a reserved meeting changed (cancelled), 3 a meeting starts, 4 someone is curious
 * about your paper, 5 you are invited as a speaker. A voice room's raise-hand (2001, the host's
 * apply list refreshes) and kick-out (2002, the named user leaves) go to the room's group, whose id
 * is the meeting id. Reminders honour the user's notification switch (cfg1). Deliveries run after
 * the request's state lock is released.
 */
package backend;

import backend.Store.Article;
import backend.Store.Meeting;
import backend.Store.User;
import imcloud.ImCloud;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import static backend.Store.map;

final class SystemMessages {
    static final String SENDER = "9999";
    private static final int REMIND = 1001, HAND_STATUS = 2001, KICK_OUT = 2002;

    private SystemMessages() {
    }

    /** the IM user signature handed out as imToken */
    static String userSig(long uid) {
        return ImCloud.get().userSig(String.valueOf(uid));
    }

    /** speakers are invited (5); the host's followers hear of it (1, or 3 when it starts now) */
    static void meetingCreated(Store s, Meeting m) {
        User host = s.user(m.uid);
        for (Long uid : m.speakers) remind(s, uid, 5, m.id, host, m.content, m.mayStartTime);
        for (User fan : s.fans(host)) {
            if (!m.speakers.contains(fan.uid)) remind(s, fan.uid, m.status == 0 ? 1 : 3, m.id, host, m.content, m.mayStartTime);
        }
    }

    /** the host started a scheduled meeting: its subscribers are told (3) */
    static void meetingStarted(Store s, Meeting m) {
        User host = s.user(m.uid);
        for (Long uid : m.subscribers.keySet()) remind(s, uid, 3, m.id, host, m.content, m.startTime);
    }

    /** the host cancelled a scheduled meeting: its subscribers are told (2) */
    static void meetingCancelled(Store s, Meeting m) {
        User host = s.user(m.uid);
        for (Long uid : m.subscribers.keySet()) remind(s, uid, 2, m.id, host, m.content, m.mayStartTime);
    }

    /** someone is curious about a paper: its author is told (4) */
    static void curious(Store s, Article a, User who) {
        if (a.authorUid != who.uid) remind(s, a.authorUid, 4, a.id, who, a.title, System.currentTimeMillis());
    }

    /** a listener raised a hand: the host's room refreshes its apply list */
    static void handUp(Store s, Meeting m, User who) {
        deliver(s, String.valueOf(who.uid), null, m.id, HAND_STATUS,
                map("handStatus", 1, "uid", who.uid, "meetingId", m.id, "name", who.name, "avatar", who.avatar),
                who.name + " 申请发言");
    }

    /** the host removed a user from a voice room: the user's room closes */
    static void kickedOut(Store s, Meeting m, long uid) {
        deliver(s, String.valueOf(m.uid), null, m.id, KICK_OUT, map("uid", uid, "meetingId", m.id), "用户 " + uid + " 被移出会议");
    }

    private static void remind(Store s, long to, int event, long targetId, User actor, String content, long eventTime) {
        User u = s.user(to);
        if (u == null || !u.cfg1) return;
        String text;
        switch (event) {
            case 3:
                text = actor.name + " 发起的会议【" + content + "】即将开始";
                break;
            case 4:
                text = actor.name + " 对你的论文【" + content + "】表示了好奇";
                break;
            case 5:
                text = actor.name + " 邀请您成为会议【" + content + "】的主讲人";
                break;
            default:
                text = actor.name + " 发起了会议【" + content + "】";
        }
        deliver(s, SENDER, to, 0, REMIND, map("eventType", event, "targetId", targetId, "uid", actor.uid, "name", actor.name,
                "avatar", actor.avatar, "content", content, "eventTime", eventTime), text);
    }

    /**
     * an ElemInfo {type, version, createTime, msg} as the app's MessageInfoUtil decodes it, to a
     * user (C2C) or, when to is null, to the group of a meeting
     */
    private static void deliver(Store s, String from, Long to, int meetingId, int type, Map<String, Object> msg, String text) {
        byte[] data = BackendServer.GSON.toJson(map("type", type, "version", "1.0", "createTime", System.currentTimeMillis(), "msg", msg))
                .getBytes(StandardCharsets.UTF_8);
        System.out.println("[backend] message " + type + " from " + from + " to " + (to == null ? "room " + meetingId : to) + ": " + text);
        if (to == null) s.outbox.add(() -> ImCloud.get().sendCustomGroup(from, String.valueOf(meetingId), data, text));
        else s.outbox.add(() -> ImCloud.get().sendCustomC2C(from, String.valueOf(to), data, text));
    }
}
