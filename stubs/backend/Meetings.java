/*
 * Replacement of the app's backend for this project: meetings (voice rooms, type 0, and video
 * meetings, type 1). Create, detail, enter (status, password, user limit, kicked users), stop,
 * cancel, subscriptions, invites, kick, raise hand, room chat archive, shared files, related
 * meetings, and the IM rooms of the running meetings.
 */
package backend;

import backend.BackendServer.Req;
import backend.Store.ChatLine;
import backend.Store.Meeting;
import backend.Store.User;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import imcloud.ImCloud;

import static backend.BackendServer.fail;
import static backend.Store.map;

final class Meetings {

    Meetings(BackendServer srv) {
        srv.on("GET", "meeting/list", q -> {
            List<Object> out = new ArrayList<>();
            for (Meeting m : ordered(q.store)) out.add(q.store.meetingJson(m, q.me));
            return q.paged(out);
        });
        srv.on("POST", "meeting/create", this::create);
        srv.on("GET", "meeting/detail", q -> q.store.meetingJson(meeting(q, q.l("id", -1)), q.me));
        srv.on("PUT,GET", "meeting/enter", this::enter);
        srv.on("PUT,GET", "meeting/stop", q -> {
            User me = q.need();
            Meeting m = meeting(q, q.l("id", -1));
            if (m.uid != me.uid) throw fail("只有主持人可以结束会议");
            if (m.status == 0) throw fail("会议尚未开始");
            if (m.status == 1) {
                m.status = -1;
                m.endTime = System.currentTimeMillis();
                if (m.type == 1 && m.save) m.playUrl = "replay/" + m.id + ".mp4";
                m.inRoom.clear();
                m.handups.clear();
            }
            return null;
        });
        srv.on("PUT", "meeting/cancel", q -> {
            User me = q.need();
            Meeting m = meeting(q, q.l("id", -1));
            if (m.uid != me.uid) throw fail("只有主持人可以取消会议");
            if (m.status != 0) throw fail("会议已开始，无法取消");
            m.cancelled = true;
            SystemMessages.meetingCancelled(q.store, m);
            return null;
        });
        srv.on("PUT", "meeting/subscribe", q -> {
            User me = q.need();
            Meeting m = meeting(q, q.l("id", -1));
            if (!q.b("value", true)) {
                m.subscribers.remove(me.uid);
                return null;
            }
            if (m.uid == me.uid) throw fail("不能预约自己发起的会议");
            if (m.status != 0) throw fail(m.status == 1 ? "会议已开始" : "会议已结束");
            m.subscribers.putIfAbsent(me.uid, System.currentTimeMillis());
            m.hiddenFor.remove(me.uid);
            return null;
        });
        srv.on("DELETE", "meeting/subscribe/del", q -> {
            User me = q.need();
            long id = q.l("meetingId", -1);
            for (Meeting m : q.store.meetings) {
                if (m.id != id) continue;
                m.subscribers.remove(me.uid);
                if (m.uid == me.uid) m.hiddenFor.add(me.uid);
                return null;
            }
            throw fail("会议不存在");
        });
        srv.on("GET", "meeting/subscribe/list", q -> {
            User me = q.need();
            List<Meeting> mine = new ArrayList<>();
            for (Meeting m : q.store.activeMeetings()) {
                if ((m.uid == me.uid || m.subscribers.containsKey(me.uid)) && !m.hiddenFor.contains(me.uid)) mine.add(m);
            }
            mine.sort(Comparator.comparingLong(Meetings::time).reversed());
            List<Object> out = new ArrayList<>();
            for (Meeting m : mine) {
                User host = q.store.user(m.uid);
                out.add(map("content", m.content, "name", host.name, "avatar", host.avatar, "meetingTime", time(m),
                        "meetingStatus", m.status, "meetingId", m.id, "meetingUid", m.uid, "uid", m.uid,
                        "type", m.uid == me.uid && m.status == 0 ? 0 : 1));
            }
            return q.paged(out);
        });
        srv.on("GET", "meeting/invite", q -> {
            User me = q.need();
            Meeting m = meeting(q, q.l("id", -1));
            Store.Invite inv = Social.invite(q.store, m.status == -1 ? "C" : "B", m.id, me.uid);
            return map("id", m.id, "meetingRole", q.i("meetingRole", 0), "content", m.content,
                    "inviteUrl", q.base + "v1/h5/i/" + inv.code, "code", inv.code, "status", m.status,
                    "mayStartTime", m.mayStartTime);
        });
        srv.on("PUT", "meeting/kick_user", q -> {
            User me = q.need();
            Meeting m = meeting(q, q.l("meetingId", -1));
            long uid = Social.user(q, q.l("uid", -1)).uid;
            if (m.uid != me.uid) throw fail("只有主持人可以移出用户");
            if (uid == me.uid) throw fail("不能移出自己");
            m.kicked.add(uid);
            m.inRoom.remove(uid);
            m.handups.remove(uid);
            SystemMessages.kickedOut(q.store, m, uid);
            return null;
        });
        srv.on("GET", "meeting/send_msg", q -> {
            User me = q.need();
            Meeting m = meeting(q, q.l("id", -1));
            String msg = q.req("msg", "请输入消息内容");
            if (m.status != 1) throw fail("会议未在进行中");
            if (m.uid != me.uid && !m.inRoom.contains(me.uid)) throw fail("请先进入会议");
            ChatLine c = new ChatLine();
            c.id = q.store.nextId++;
            c.meetingId = m.id;
            c.uid = me.uid;
            c.msg = msg;
            c.addTime = System.currentTimeMillis();
            q.store.chat.add(c);
            return null;
        });
        srv.on("GET", "meeting/msg/list", q -> {
            Meeting m = meeting(q, q.l("id", -1));
            List<Object> out = new ArrayList<>();
            for (ChatLine c : q.store.chat) {
                if (c.meetingId != m.id) continue;
                User u = q.store.user(c.uid);
                out.add(map("id", String.valueOf(c.id), "meetingId", String.valueOf(c.meetingId), "uid", String.valueOf(c.uid),
                        "msg", c.msg, "addTime", String.valueOf(c.addTime), "userAvatar", u == null ? null : u.avatar,
                        "name", u == null ? null : u.name, "jobTitle", u == null ? null : u.jobTitle));
            }
            return q.paged(out);
        });
        srv.on("GET", "meeting/related_list", q -> {
            Meeting m = meeting(q, q.l("id", -1));
            List<Meeting> related = new ArrayList<>();
            for (Meeting o : ordered(q.store)) if (o != m && score(m, o) > 0) related.add(o);
            related.sort(Comparator.comparingInt((Meeting o) -> score(m, o)).reversed());
            List<Object> out = new ArrayList<>();
            for (Meeting o : related) out.add(q.store.meetingJson(o, q.me));
            return q.paged(out);
        });
        srv.on("GET", "meeting/data", q -> {
            Meeting m = meeting(q, q.l("id", -1));
            List<Object> out = new ArrayList<>();
            for (Store.Resource r : m.resources) {
                out.add(map("id", String.valueOf(r.id), "meetingId", String.valueOf(m.id), "addTime", String.valueOf(r.addTime),
                        "name", r.name, "type", r.type, "deleted", false, "uri", q.store.url(r.uri), "value", r.value));
            }
            return out;
        });
        srv.on("PUT", "meeting/handup", q -> {
            User me = q.need();
            Meeting m = meeting(q, q.l("id", -1));
            if (m.status != 1) throw fail("会议未在进行中");
            if (m.uid == me.uid) throw fail("主持人无需举手");
            if (!m.inRoom.contains(me.uid)) throw fail("请先进入会议");
            if (!m.handups.contains(me.uid)) {
                m.handups.add(me.uid);
                SystemMessages.handUp(q.store, m, me);
            }
            return null;
        });
        srv.on("GET", "meeting/handup/list", q -> {
            Meeting m = hostOnly(q, "id");
            return q.paged(Content.users(q, m.handups));
        });
        srv.on("PUT", "meeting/handup/reject", q -> {
            Meeting m = hostOnly(q, "meetingId");
            m.handups.remove(Long.valueOf(q.l("uid", -1)));
            return null;
        });
    }

    private Object create(Req q) {
        User me = q.need();
        Store s = q.store;
        int type = q.i("type", -1);
        if (type != 0 && type != 1) throw fail("参数错误 type");
        String content = q.s("content", "").trim();
        if (content.isEmpty()) throw fail("请输入会议主题");
        Meeting m = new Meeting();
        m.type = type;
        m.content = content;
        m.uid = me.uid;
        for (String uid : q.all("spearkerArray")) {
            long id = Social.user(q, Long.parseLong(uid)).uid;
            if (id != me.uid && !m.speakers.contains(id)) m.speakers.add(id);
        }
        m.password = q.s("verifyCode");
        if (type == 1) {
            m.privacyLevel = q.s("privacyLevel", "public");
            m.save = q.b("save", false);
            m.coverUrl = q.s("coverUrl");
            m.coverSize = q.s("coverSize");
        } else {
            m.privacyLevel = Accounts.empty(m.password) ? "public" : "private";
        }
        if (!m.privacyLevel.equalsIgnoreCase("public") && !m.privacyLevel.equalsIgnoreCase("private")) throw fail("参数错误 privacyLevel");
        if (m.privacyLevel.equalsIgnoreCase("private") && Accounts.empty(m.password)) throw fail("请设置会议密码");
        if (m.privacyLevel.equalsIgnoreCase("public")) m.password = null;
        m.userLimit = q.i("userLimit", type == 0 ? 30 : 9);
        if (m.userLimit < 1) throw fail("参数错误 userLimit");
        long now = System.currentTimeMillis();
        String start = q.s("mayStartTime");
        if (Accounts.empty(start)) {
            m.status = 1;
            m.mayStartTime = m.startTime = now;
        } else {
            try {
                m.mayStartTime = start.matches("\\d+") ? Long.parseLong(start) : new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(start).getTime();
            } catch (ParseException e) {
                throw fail("参数错误 mayStartTime");
            }
            if (m.mayStartTime < now - 60_000L) throw fail("开始时间不能早于当前时间");
        }
        m.createTime = now;
        m.id = s.nextId++;
        s.meetings.add(m);
        SystemMessages.meetingCreated(s, m);
        return map("id", m.id);
    }

    private Object enter(Req q) {
        User me = q.need();
        Meeting m = meeting(q, q.l("id", -1));
        if (m.status == -1) throw fail("会议已结束");
        if (m.uid == me.uid) {
            if (m.status == 0) {
                m.status = 1;
                m.startTime = System.currentTimeMillis();
                SystemMessages.meetingStarted(q.store, m);
            }
            return null;
        }
        if (m.kicked.contains(me.uid)) throw fail("您已被主持人移出该会议");
        if (m.status == 0) throw fail("会议尚未开始");
        if (m.privacyLevel.equalsIgnoreCase("private") && !m.speakers.contains(me.uid) && !m.password.equals(q.s("code"))) {
            throw fail("会议密码错误");
        }
        if (!m.inRoom.contains(me.uid) && m.inRoom.size() >= m.userLimit) throw fail("会议人数已满");
        m.inRoom.add(me.uid);
        m.joined.putIfAbsent(me.uid, System.currentTimeMillis());
        return null;
    }

    /**
     * The rooms of the running meetings, as their hosts' apps opened them: an IM group owned by the
     * host (named as the app names it: the uid in a voice room, the name in a video meeting); a
     * voice room's settings and its 30 seats, the host on seat 0, in its attributes. A live stream
     * (playType 1) gets its group from its first viewer.
     */
    static void openRooms(Store s) {
        for (Meeting m : s.activeMeetings()) {
            if (m.status != 1 || m.playType == 1) continue;
            String host = String.valueOf(m.uid);
            User u = s.user(m.uid);
            Map<String, String> attributes = new LinkedHashMap<>();
            if (m.type == 0) {
                attributes.put("roomInfo", BackendServer.GSON.toJson(map("roomName", m.content, "ownerId", host,
                        "ownerName", host, "needRequest", true, "seatSize", 30)));
                for (int i = 0; i < 30; i++) {
                    attributes.put("seat" + i, BackendServer.GSON.toJson(map("status", i == 0 ? 1 : 0, "mute", false, "user", i == 0 ? host : null)));
                }
            }
            ImCloud.get().setProfile(host, m.type == 0 ? host : u.name, u.avatar, null);
            ImCloud.get().createGroup(host, "AVChatRoom", String.valueOf(m.id), m.content, attributes);
        }
    }

    static Meeting meeting(Req q, long id) {
        for (Meeting m : q.store.meetings) {
            if (m.id == id) {
                if (m.cancelled) throw fail("会议已取消");
                return m;
            }
        }
        throw fail("会议不存在");
    }

    private static Meeting hostOnly(Req q, String key) {
        User me = q.need();
        Meeting m = meeting(q, q.l(key, -1));
        if (m.uid != me.uid) throw fail("只有主持人可以处理举手");
        return m;
    }

    /** when the meeting is (or was) on: its start if started, else the planned start */
    private static long time(Meeting m) {
        return m.status == 0 ? m.mayStartTime : m.startTime;
    }

    /** shared tags, and one more for the same host */
    private static int score(Meeting a, Meeting b) {
        int n = a.uid == b.uid ? 1 : 0;
        for (Integer t : a.tags) if (b.tags.contains(t)) n++;
        return n;
    }

    /** live ones first (newest), then upcoming (soonest), then ended (latest) */
    static List<Meeting> ordered(Store s) {
        List<Meeting> out = s.activeMeetings();
        Map<Integer, Integer> rank = Map.of(1, 0, 0, 1, -1, 2);
        out.sort(Comparator.comparingInt((Meeting m) -> rank.get(m.status))
                .thenComparingLong(m -> m.status == 0 ? m.mayStartTime : -Math.max(m.startTime, m.endTime)));
        return out;
    }
}
