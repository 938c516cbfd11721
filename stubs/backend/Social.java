/*
 * Replacement of the app's backend for this project: users and follows. Home page info, fans and
 * following lists, follow / unfollow / follow all, user look-ups, invite codes (i/code2data) and
 * the small share pages under h5/.
 */
package backend;

import backend.BackendServer.Raw;
import backend.BackendServer.Req;
import backend.Store.Album;
import backend.Store.Invite;
import backend.Store.Meeting;
import backend.Store.User;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static backend.BackendServer.fail;
import static backend.Store.map;

final class Social {

    Social(BackendServer srv) {
        srv.on("GET", "home/user_info", q -> {
            User u = q.s("uid") == null ? q.need() : user(q, q.l("uid", -1));
            return q.store.userJson(u, q.me);
        });
        srv.on("GET", "fans/list", q -> {
            User u = q.s("uid") == null ? q.need() : user(q, q.l("uid", -1));
            List<Long> uids = new ArrayList<>();
            if ("1".equals(q.s("type"))) {
                uids.addAll(u.follows);
                Collections.reverse(uids);
            } else {
                for (User f : q.store.fans(u)) uids.add(f.uid);
            }
            return q.paged(Content.users(q, uids));
        });
        srv.on("PUT", "fans/follow", q -> {
            User me = q.need(), target = null;
            for (String uid : q.all("uid")) {
                target = user(q, Long.parseLong(uid));
                if (target == me) throw fail("不能关注自己");
                me.follows.add(target.uid);
            }
            if (target == null) throw fail("缺少参数 uid");
            return q.store.userJson(target, me);
        });
        srv.on("PUT", "fans/unfollow", q -> {
            User me = q.need();
            for (String uid : q.all("uid")) me.follows.remove(user(q, Long.parseLong(uid)).uid);
            return null;
        });
        srv.on("PUT", "fans/follow_all", q -> {
            User me = q.need();
            for (String uid : q.all("uid")) {
                User u = user(q, Long.parseLong(uid));
                if (u != me) me.follows.add(u.uid);
            }
            return null;
        });
        srv.on("GET", "u/list", q -> {
            List<Long> uids = new ArrayList<>();
            for (String uid : q.all("uidArray")) uids.add(Long.parseLong(uid));
            return Content.users(q, uids);
        });
        srv.on("GET", "u/org/list", q -> {
            List<Long> uids = new ArrayList<>();
            for (User u : q.store.users) if ("2".equals(u.userType)) uids.add(u.uid);
            return q.paged(Content.users(q, uids));
        });
        srv.on("GET", "i/code2data", q -> {
            String code = q.req("code");
            Invite inv = null;
            for (Invite i : q.store.invites) if (i.code.equals(code)) inv = i;
            if (inv == null) throw fail("邀请码无效");
            switch (inv.kind) {
                case "A":
                    return q.store.userJson(user(q, inv.targetId), q.me);
                case "B": {
                    Meeting m = Meetings.meeting(q, inv.targetId);
                    User by = q.store.user(inv.inviter), host = q.store.user(m.uid);
                    if (by == null) by = host;
                    return map("avatar", by.avatar, "name", by.name, "followStatus", q.store.followStatus(q.me, host),
                            "meeting", q.store.meetingJson(m, q.me));
                }
                default:
                    return map("meetingId", Meetings.meeting(q, inv.targetId).id);
            }
        });
        srv.on("GET", "h5/", this::page);
    }

    static User user(Req q, long uid) {
        User u = q.store.user(uid);
        if (u == null) throw fail("用户不存在");
        return u;
    }

    /** the invite code of this kind, target and inviter; made on first use */
    static Invite invite(Store s, String kind, long targetId, long inviter) {
        for (Invite i : s.invites) if (i.kind.equals(kind) && i.targetId == targetId && i.inviter == inviter) return i;
        Invite i = new Invite();
        i.kind = kind;
        i.targetId = targetId;
        i.inviter = inviter;
        i.code = Store.INVITE_PREFIX.get(kind) + Accounts.random(8).toUpperCase(Locale.ROOT);
        s.invites.add(i);
        return i;
    }

    /** h5/share/m/{meetingId}/{uid}, h5/share/a/{albumId}/{uid}, h5/{uid}/index, h5/i/{code} */
    private Object page(Req q) {
        String[] p = q.path.split("/");
        String title, body;
        try {
            if (p.length == 5 && p[1].equals("share") && p[2].equals("m")) {
                Meeting m = Meetings.meeting(q, Long.parseLong(p[3]));
                Invite i = invite(q.store, m.status == -1 ? "C" : "B", m.id, Long.parseLong(p[4]));
                title = m.content;
                body = (m.status == -1 ? "会议回放" : "会议邀请") + "，邀请码 " + i.code;
            } else if (p.length == 5 && p[1].equals("share") && p[2].equals("a")) {
                Album a = null;
                for (Album x : q.store.albums) if (x.id == Long.parseLong(p[3])) a = x;
                if (a == null) throw fail("专辑不存在");
                title = a.title;
                StringBuilder names = new StringBuilder();
                for (Long uid : a.members) if (q.store.user(uid) != null) names.append(q.store.user(uid).name).append(' ');
                body = esc(a.brief) + "<br>" + esc(names.toString());
            } else if (p.length == 3 && p[2].equals("index")) {
                User u = user(q, Long.parseLong(p[1]));
                title = u.name + " 邀请您加入";
                body = "邀请码 " + invite(q.store, "A", u.uid, u.uid).code;
            } else if (p.length == 3 && p[1].equals("i")) {
                title = "邀请";
                body = "邀请码 " + esc(p[2]);
            } else {
                throw fail("页面不存在");
            }
        } catch (NumberFormatException e) {
            throw fail("页面不存在");
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h1>"
                + esc(title) + "</h1><p>" + body + "</p></body></html>";
        return new Raw(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
