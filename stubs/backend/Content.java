/*
 * Replacement of the app's backend for this project: content. Papers (list by subject, detail with
 * visitors, curious, full text by e-mail, who viewed / is curious), topics, banners, albums,
 * recommended scientists and the dynamics of a user's home page.
 */
package backend;

import backend.BackendServer.Req;
import backend.Store.Album;
import backend.Store.Article;
import backend.Store.Banner;
import backend.Store.Meeting;
import backend.Store.Subject;
import backend.Store.Tag;
import backend.Store.User;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.fail;
import static backend.Store.map;

final class Content {

    Content(BackendServer srv) {
        srv.on("GET", "article/list", q -> {
            List<String> subjects = q.all("subjectTypes");
            String parent = q.s("parentSubjectType");
            List<Object> out = new ArrayList<>();
            for (Article a : byDate(q.store.articles)) {
                Subject s = q.store.subject(String.valueOf(a.subjectId));
                if (!subjects.isEmpty() && !subjects.contains(a.subjectId)) continue;
                if (parent != null && !parent.isEmpty() && (s == null || !s.parentId.equals(parent))) continue;
                out.add(q.store.articleJson(a, q.me));
            }
            return q.paged(out);
        });
        srv.on("GET", "article/detail", q -> {
            Article a = article(q, "id");
            if (q.me != null) a.visitors.put(q.me.uid, System.currentTimeMillis());
            return q.store.articleJson(a, q.me);
        });
        srv.on("PUT", "article/curious", q -> {
            User me = q.need();
            Article a = article(q, "id");
            if (q.b("value", true)) {
                if (a.curious.putIfAbsent(me.uid, System.currentTimeMillis()) == null) SystemMessages.curious(q.store, a, me);
            } else {
                a.curious.remove(me.uid);
            }
            return null;
        });
        srv.on("PUT", "article/download", q -> {
            q.need();
            Article a = article(q, "id");
            String email = q.req("email", "请输入邮箱地址");
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[A-Za-z]{2,}")) throw fail("请输入正确的邮箱地址");
            if (!a.hasPdf) throw fail("该论文暂无全文");
            Accounts.mail(q.store, email, "论文全文：" + a.title, "《" + a.title + "》全文 PDF：" + a.url);
            return null;
        });
        srv.on("GET", "article/user_list", q -> {
            Article a = article(q, "id");
            Map<Long, Long> who = q.i("type", 0) == 1 ? a.curious : a.visitors;
            List<Long> uids = new ArrayList<>(who.keySet());
            uids.sort(Comparator.comparing((Long uid) -> who.get(uid)).reversed());
            return q.paged(users(q, uids));
        });
        srv.on("GET", "topic/user_list", q -> {
            Tag t = topic(q);
            List<Long> uids = new ArrayList<>();
            if (t != null) for (User u : q.store.users) if (u.tags.contains(t.id)) uids.add(u.uid);
            return q.paged(users(q, uids));
        });
        srv.on("GET", "topic/article_list", q -> {
            Tag t = topic(q);
            List<Object> out = new ArrayList<>();
            if (t != null) for (Article a : byDate(q.store.articles)) if (a.tags.contains(t.id)) out.add(q.store.articleJson(a, q.me));
            return q.paged(out);
        });
        srv.on("GET", "topic/meeting_list", q -> {
            Tag t = topic(q);
            List<Object> out = new ArrayList<>();
            if (t != null) for (Meeting m : Meetings.ordered(q.store)) if (m.tags.contains(t.id)) out.add(q.store.meetingJson(m, q.me));
            return q.paged(out);
        });
        srv.on("GET", "banner/list", q -> {
            List<Object> out = new ArrayList<>();
            for (Banner b : q.store.banners) {
                out.add(map("id", b.id, "title", b.title, "imageUrl", b.imageUrl, "type", b.type, "linkId", b.linkId, "url", q.store.url(b.url)));
            }
            return out;
        });
        srv.on("GET", "album/list", q -> {
            List<Album> albums = new ArrayList<>(q.store.albums);
            albums.sort(Comparator.comparingInt(a -> a.sortField));
            List<Object> out = new ArrayList<>();
            for (Album a : albums) {
                out.add(map("id", String.valueOf(a.id), "title", a.title, "brief", a.brief, "imageUrl", a.imageUrl,
                        "sortField", String.valueOf(a.sortField), "userCount", String.valueOf(a.members.size()),
                        "addTime", String.valueOf(a.addTime)));
            }
            return q.paged(out);
        });
        srv.on("GET", "album/item_list", q -> {
            long id = q.l("id", -1);
            for (Album a : q.store.albums) if (a.id == id) return q.paged(users(q, a.members));
            throw fail("专辑不存在");
        });
        srv.on("GET", "scientist/list", q -> {
            List<Object> out = new ArrayList<>();
            for (Long uid : q.store.scientists) {
                User u = q.store.user(uid);
                if (u == null) continue;
                List<Map<String, Object>> feed = q.store.dynamics(u, q.me, null);
                out.add(map("user", q.store.userJson(u, q.me), "feed", feed.isEmpty() ? null : feed.get(0)));
            }
            return q.paged(out);
        });
        srv.on("GET", "home/index", q -> {
            User u = q.s("uid") == null ? q.need() : q.store.user(q.l("uid", -1));
            if (u == null) throw fail("用户不存在");
            return q.paged(q.store.dynamics(u, q.me, q.s("type")));
        });
    }

    private static Article article(Req q, String key) {
        Article a = q.store.article(q.l(key, -1));
        if (a == null) throw fail("论文不存在");
        return a;
    }

    /** the topic of tagId; null (empty lists) when its type is not the one asked for */
    private static Tag topic(Req q) {
        Tag t = q.store.tag(q.l("tagId", -1));
        if (t == null) throw fail("话题不存在");
        return q.s("type") == null || q.i("type", t.type) == t.type ? t : null;
    }

    static List<Object> users(Req q, List<Long> uids) {
        List<Object> out = new ArrayList<>();
        for (Long uid : uids) {
            User u = q.store.user(uid);
            if (u != null) out.add(q.store.userJson(u, q.me));
        }
        return out;
    }

    private static List<Article> byDate(List<Article> all) {
        List<Article> out = new ArrayList<>(all);
        out.sort(Comparator.comparingLong((Article a) -> a.postDate).reversed());
        return out;
    }
}
