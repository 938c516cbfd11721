/*
 * Replacement of the app's backend for this project: search. search/index filters users, meetings,
 * papers and tags by keyword (case-insensitive); search/guess suggests titles with highlightField
 * in the form the app's SearchGuessAdapter splits: "plain|match|plain|match|...|tail".
 */
package backend;

import backend.BackendServer.Req;
import backend.Store.Article;
import backend.Store.Meeting;
import backend.Store.Tag;
import backend.Store.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static backend.Accounts.matches;
import static backend.BackendServer.fail;
import static backend.Store.map;

final class Search {

    Search(BackendServer srv) {
        srv.on("GET", "search/index", q -> {
            String kw = q.req("keyword", "请输入搜索内容");
            String type = q.s("type");
            if (type == null || type.isEmpty()) {
                return map("userPage", q.paged(users(q, kw)), "meetingPage", q.paged(meetings(q, kw)),
                        "articlePage", q.paged(articles(q, kw)), "tagPage", q.paged(tags(q, kw)));
            }
            switch (type) {
                case "1":
                    return q.paged(users(q, kw));
                case "2":
                    return q.paged(meetings(q, kw));
                case "3":
                    return q.paged(articles(q, kw));
                case "4":
                    return q.paged(tags(q, kw));
                default:
                    throw fail("参数错误 type");
            }
        });
        srv.on("GET", "search/guess", q -> {
            String kw = q.req("keyword", "请输入搜索内容");
            List<Object> out = new ArrayList<>();
            for (User u : q.store.users) if (matches(u.name, kw)) guess(out, u.name, 1, kw);
            for (Meeting m : Meetings.ordered(q.store)) if (matches(m.content, kw)) guess(out, m.content, 2, kw);
            for (Article a : q.store.articles) if (matches(a.title, kw)) guess(out, a.title, 3, kw);
            for (Tag t : q.store.tags) if (matches(t.value, kw)) guess(out, t.value, 4, kw);
            return out.subList(0, Math.min(10, out.size()));
        });
    }

    private static List<Object> users(Req q, String kw) {
        List<Object> out = new ArrayList<>();
        for (User u : q.store.users) {
            if (u.name != null && (matches(u.name, kw) || matches(u.workplace, kw) || matches(u.jobTitle, kw))) {
                out.add(q.store.userJson(u, q.me));
            }
        }
        return out;
    }

    private static List<Object> meetings(Req q, String kw) {
        List<Object> out = new ArrayList<>();
        for (Meeting m : Meetings.ordered(q.store)) if (matches(m.content, kw)) out.add(q.store.meetingJson(m, q.me));
        return out;
    }

    private static List<Object> articles(Req q, String kw) {
        List<Object> out = new ArrayList<>();
        for (Article a : q.store.articles) {
            if (matches(a.title, kw) || matches(a.authors, kw)) out.add(q.store.articleJson(a, q.me));
        }
        return out;
    }

    private static List<Object> tags(Req q, String kw) {
        List<Object> out = new ArrayList<>();
        for (Tag t : q.store.tags) if (matches(t.value, kw)) out.add(q.store.tagJson(t));
        return out;
    }

    private static void guess(List<Object> out, String title, int type, String kw) {
        String t = title.trim();
        for (Object o : out) {
            Map<?, ?> g = (Map<?, ?>) o;
            if (g.get("title").equals(t) && g.get("type").equals(type)) return;
        }
        String hl = highlight(t, kw.trim());
        out.add(map("title", t, "type", type, "highlightField", hl == null ? List.of() : List.of(hl)));
    }

    /** "plain|match|plain|match|...|tail" over the title; null when the title can't be split so */
    static String highlight(String title, String kw) {
        String lt = title.toLowerCase(Locale.ROOT), lk = kw.toLowerCase(Locale.ROOT);
        if (kw.isEmpty() || title.contains("|") || lt.length() != title.length() || lk.length() != kw.length()) return null;
        StringBuilder sb = new StringBuilder();
        int from = 0, at;
        while ((at = lt.indexOf(lk, from)) >= 0) {
            sb.append(title, from, at).append('|').append(title, at, at + kw.length()).append('|');
            from = at + kw.length();
        }
        return sb.append(title.substring(from)).toString();
    }
}
