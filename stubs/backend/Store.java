/*
 * Replacement of the app's backend for this project (the real server can't be had): the server's
 * state. Loaded from seed.json at start and on reset; held in memory; the JSON views the app's
 * entity classes read (UserBean, ArticleBean, MeetingBean, TagBean, DynamicEntity...) are built here
 * from it. Times in seed.json are minutes relative to the moment the seed is loaded.
 */
package backend;

import com.google.gson.Gson;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

public class Store {

    public static class User {
        public long uid;
        public String mobile, name, avatar, birthday, workplace, studySubject, subjectField, jobTitle,
                realName, email, subjectId, fieldId, brief, certImage, certReason;
        public String userType = "0";
        public int gender = 1, worktype = 1, certStatus = -2, status = 1;
        public long createTime, updateTime;
        public List<Integer> tags = new ArrayList<>();
        public List<Career> careers = new ArrayList<>();
        /** uids this user follows */
        public Set<Long> follows = new LinkedHashSet<>();
        public boolean cfg1 = true, cfg2 = true;
    }

    public static class Career {
        public int id, type;
        public String workplace, jobTitle, domain, startTime, endTime;
    }

    public static class Tag {
        public int id, type = 1;
        public String value, brief;
    }

    public static class Subject {
        public String id, nameCn, parentId = "0";
        public int level;
    }

    public static class Place {
        public int id;
        public String name;
    }

    public static class Article {
        public int id;
        public String doi, title, url, brief, editor, source, authors, guideTitle, guideText, guideImg, subjectId;
        public boolean hasPdf;
        public long postDate, authorUid;
        public List<Integer> tags = new ArrayList<>();
        /** uid -> time */
        public Map<Long, Long> curious = new LinkedHashMap<>();
        public Map<Long, Long> visitors = new LinkedHashMap<>();
    }

    public static class Meeting {
        public int id, type, status, playType, userLimit = 30;
        public String content, coverUrl, coverSize, liveUrl, playUrl, password;
        public String privacyLevel = "public";
        public long uid, mayStartTime, startTime, endTime, createTime;
        public boolean save, cancelled;
        public List<Long> speakers = new ArrayList<>();
        public List<Integer> tags = new ArrayList<>();
        /** uid -> time */
        public Map<Long, Long> subscribers = new LinkedHashMap<>();
        public Map<Long, Long> joined = new LinkedHashMap<>();
        public Set<Long> inRoom = new LinkedHashSet<>(), kicked = new LinkedHashSet<>(), hiddenFor = new LinkedHashSet<>();
        public List<Long> handups = new ArrayList<>();
        /** files shared in the meeting (meeting/data) */
        public List<Resource> resources = new ArrayList<>();
    }

    public static class Resource {
        public int id, type;
        public String name, uri, value;
        public long addTime;
    }

    public static class ChatLine {
        public int id, meetingId;
        public long uid, addTime;
        public String msg;
    }

    public static class Banner {
        public int id, type, linkId;
        public String title, imageUrl, url;
    }

    public static class Album {
        public int id, sortField;
        public String title, brief, imageUrl;
        public long addTime;
        public List<Long> members = new ArrayList<>();
    }

    /** kind "A" user invite, "B" meeting invite, "C" replay invite; the code starts with INVITE_PREFIX[kind] */
    public static class Invite {
        public String code, kind;
        public long targetId, inviter;
    }

    public static class Feedback {
        public long uid;
        public String content;
        public long time;
    }

    public static class Mail {
        public String to, subject, body;
        public long time;
    }

    static class Sms {
        String code;
        long sentAt;
        int wrong;
    }

    static class Sts {
        String keyId, secret, token;
        long expires;
    }

    /** Invite code prefixes (the app's R.string.invite_typea/b/c must hold the same strings). */
    public static final Map<String, String> INVITE_PREFIX = Map.of("A", "IU", "B", "IM", "C", "IR");

    // ---- loaded from seed.json
    public List<User> users = new ArrayList<>();
    public List<Tag> tags = new ArrayList<>();
    public List<Subject> subjects = new ArrayList<>();
    public List<Place> schools = new ArrayList<>(), companies = new ArrayList<>();
    public List<Article> articles = new ArrayList<>();
    public List<Meeting> meetings = new ArrayList<>();
    public List<ChatLine> chat = new ArrayList<>();
    public List<Banner> banners = new ArrayList<>();
    public List<Album> albums = new ArrayList<>();
    public List<Long> scientists = new ArrayList<>();
    public List<Invite> invites = new ArrayList<>();

    // ---- made at run time
    public final transient Map<String, Long> tokens = new HashMap<>();
    final transient Map<String, Sms> sms = new HashMap<>();
    final transient Map<String, List<Long>> smsDay = new HashMap<>();
    public final transient Map<String, String> lastSms = new HashMap<>();
    final transient Map<String, String> emailCodes = new HashMap<>();
    public final transient Map<String, String> lastEmail = new HashMap<>();
    final transient Map<Long, String> mobileSecrets = new HashMap<>();
    final transient Map<String, Sts> keys = new HashMap<>();
    public final transient Map<String, byte[]> objects = new HashMap<>();
    public final transient List<Feedback> feedbacks = new ArrayList<>();
    public final transient List<Mail> mails = new ArrayList<>();
    /** IM deliveries made while handling a request, run after the state lock is released */
    final transient List<Runnable> outbox = new ArrayList<>();
    transient long nextUid;
    transient int nextId;
    /** the server's base URL: relative urls of the seed (papers, replays, streams, pages) are served by it */
    transient String base = "";

    static Store load() {
        Store s;
        try (Reader in = new InputStreamReader(Store.class.getResourceAsStream("/backend/seed.json"), StandardCharsets.UTF_8)) {
            s = new Gson().fromJson(in, Store.class);
        } catch (Exception e) {
            throw new IllegalStateException("backend: can't read /backend/seed.json", e);
        }
        long now = System.currentTimeMillis();
        for (User u : s.users) {
            u.createTime = rel(now, u.createTime);
            u.updateTime = u.createTime;
            s.nextUid = Math.max(s.nextUid, u.uid + 1);
        }
        for (Article a : s.articles) {
            a.postDate = rel(now, a.postDate);
            relAll(now, a.curious);
            relAll(now, a.visitors);
        }
        for (Meeting m : s.meetings) {
            m.createTime = rel(now, m.createTime);
            m.mayStartTime = rel(now, m.mayStartTime);
            m.startTime = m.status == 0 ? 0 : rel(now, m.startTime);
            m.endTime = m.status == -1 ? rel(now, m.endTime) : 0;
            relAll(now, m.subscribers);
            relAll(now, m.joined);
            for (Resource r : m.resources) r.addTime = rel(now, r.addTime);
        }
        for (ChatLine c : s.chat) c.addTime = rel(now, c.addTime);
        for (Album a : s.albums) a.addTime = rel(now, a.addTime);
        // one counter for every other id (careers, meetings, chat lines): no clashes, few lines
        int max = 0;
        for (User u : s.users) for (Career c : u.careers) max = Math.max(max, c.id);
        for (Meeting m : s.meetings) max = Math.max(max, m.id);
        for (ChatLine c : s.chat) max = Math.max(max, c.id);
        s.nextId = max + 1;
        // the seed's images: small generated pictures stored like uploaded objects
        List<String> keys = new ArrayList<>();
        for (User u : s.users) {
            keys.add(u.avatar);
            keys.add(u.certImage);
        }
        for (Meeting m : s.meetings) keys.add(m.coverUrl);
        for (Banner b : s.banners) keys.add(b.imageUrl);
        for (Album a : s.albums) keys.add(a.imageUrl);
        for (Article a : s.articles) keys.add(a.guideImg);
        for (String k : keys) {
            if (k != null && !k.isEmpty() && !k.startsWith("http")) s.objects.put(Upload.BUCKET + "/" + k, picture(k.hashCode()));
        }
        for (Article a : s.articles) {
            String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + a.title + "</title></head><body><h1>"
                    + a.title + "</h1><p>" + a.authors + "</p><p>" + a.brief + "</p></body></html>";
            if (a.url != null && !a.url.contains("://")) s.objects.put(Upload.BUCKET + "/" + a.url, page.getBytes(StandardCharsets.UTF_8));
        }
        return s;
    }

    private static long rel(long now, long minutes) {
        return now + minutes * 60_000L;
    }

    private static void relAll(long now, Map<Long, Long> m) {
        m.replaceAll((k, v) -> rel(now, v));
    }

    private static byte[] picture(int seed) {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = 0x404040 | (seed & 0xBFBFBF);
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, (x / 16 + y / 16) % 2 == 0 ? rgb : 0xFFFFFF);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** a url of the seed made absolute on this server */
    public String url(String u) {
        return u == null || u.isEmpty() || u.contains("://") ? u : base + u;
    }

    // ---- look-ups

    public User user(long uid) {
        for (User u : users) if (u.uid == uid) return u;
        return null;
    }

    public User userByMobile(String mobile) {
        for (User u : users) if (mobile.equals(u.mobile)) return u;
        return null;
    }

    public Meeting meeting(long id) {
        for (Meeting m : meetings) if (m.id == id && !m.cancelled) return m;
        return null;
    }

    public Article article(long id) {
        for (Article a : articles) if (a.id == id) return a;
        return null;
    }

    public Tag tag(long id) {
        for (Tag t : tags) if (t.id == id) return t;
        return null;
    }

    public Subject subject(String id) {
        for (Subject s : subjects) if (s.id.equals(id)) return s;
        return null;
    }

    public List<Meeting> activeMeetings() {
        List<Meeting> out = new ArrayList<>();
        for (Meeting m : meetings) if (!m.cancelled) out.add(m);
        return out;
    }

    /** 0 none, 1 viewer follows u, 2 both follow each other */
    public int followStatus(User viewer, User u) {
        if (viewer == null || u == null || !viewer.follows.contains(u.uid)) return 0;
        return u.follows.contains(viewer.uid) ? 2 : 1;
    }

    public int fansCount(User u) {
        int n = 0;
        for (User o : users) if (o.follows.contains(u.uid)) n++;
        return n;
    }

    public List<User> fans(User u) {
        List<User> out = new ArrayList<>();
        for (User o : users) if (o.follows.contains(u.uid)) out.add(o);
        return out;
    }

    /** the live meeting the user is in now (as host or entered), 0 if none */
    public int currentMeeting(User u) {
        for (Meeting m : meetings) {
            if (!m.cancelled && m.status == 1 && (m.uid == u.uid || m.inRoom.contains(u.uid))) return m.id;
        }
        return 0;
    }

    public List<Long> speakersOf(Meeting m) {
        List<Long> out = new ArrayList<>();
        out.add(m.uid);
        for (Long s : m.speakers) if (!out.contains(s)) out.add(s);
        return out;
    }

    // ---- JSON views (field names as the app's entity classes read them)

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    public Map<String, Object> tagJson(Tag t) {
        return map("id", t.id, "tagId", t.id, "value", t.value, "brief", t.brief, "type", t.type);
    }

    public List<Object> tagsJson(List<Integer> ids) {
        List<Object> out = new ArrayList<>();
        for (Integer id : ids) {
            Tag t = tag(id);
            if (t != null) out.add(tagJson(t));
        }
        return out;
    }

    public Map<String, Object> careerJson(Career c) {
        return map("id", c.id, "type", c.type, "workplace", c.workplace, "jobTitle", c.jobTitle, "domain", c.domain,
                "startTime", c.startTime, "endTime", c.endTime);
    }

    /** UserBean: the short form (lists) and, with full, the counts/tags/careers of a home page */
    public Map<String, Object> userJson(User u, User viewer) {
        int meetingCount = 0, joinCount = 0, curiousCount = 0;
        for (Meeting m : meetings) {
            if (m.cancelled) continue;
            if (speakersOf(m).contains(u.uid)) meetingCount++;
            else if (m.joined.containsKey(u.uid)) joinCount++;
        }
        for (Article a : articles) if (a.curious.containsKey(u.uid)) curiousCount++;
        List<Object> careers = new ArrayList<>();
        for (Career c : u.careers) careers.add(careerJson(c));
        return map("uid", u.uid, "name", u.name, "nickname", u.name, "avatar", u.avatar, "gender", u.gender,
                "followStatus", followStatus(viewer, u), "workplace", u.workplace, "jobTitle", u.jobTitle,
                "brief", u.brief, "fansCount", fansCount(u), "followCount", u.follows.size(), "userType", u.userType,
                "meetingId", currentMeeting(u), "meetingCount", meetingCount, "joinMeetingCount", joinCount,
                "curiousCount", curiousCount, "tags", tagsJson(u.tags), "careerList", careers);
    }

    /** LoginResult.InfoBean */
    public Map<String, Object> infoJson(User u) {
        return map("uid", u.uid, "mobile", u.mobile, "name", u.name, "status", u.status, "avatar", u.avatar,
                "gender", u.gender, "birthday", u.birthday, "createTime", u.createTime, "updateTime", u.updateTime,
                "workplace", u.workplace, "studySubject", u.studySubject, "subjectField", u.subjectField,
                "jobTitle", u.jobTitle, "realName", u.realName, "email", u.email, "subjectId", u.subjectId,
                "fieldId", u.fieldId, "worktype", u.worktype, "brief", u.brief, "certStatus", u.certStatus,
                "userType", u.userType);
    }

    public Map<String, Object> articleJson(Article a, User viewer) {
        User au = user(a.authorUid);
        Map<String, Object> author = au == null ? null : map("uid", String.valueOf(au.uid), "jobTitle", au.jobTitle,
                "workplace", au.workplace, "followStatus", followStatus(viewer, au), "avatar", au.avatar, "name", au.name);
        List<Object> visitors = new ArrayList<>();
        List<Long> recent = new ArrayList<>(a.visitors.keySet());
        recent.sort(Comparator.comparing((Long uid) -> a.visitors.get(uid)).reversed());
        for (Long uid : recent.subList(0, Math.min(10, recent.size()))) {
            User v = user(uid);
            if (v != null) visitors.add(map("uid", v.uid, "nickname", v.name, "jobTitle", v.jobTitle, "avatar", v.avatar));
        }
        return map("id", a.id, "doi", a.doi, "title", a.title, "url", url(a.url), "brief", a.brief, "editor", a.editor,
                "source", a.source, "authors", a.authors, "hasPdf", a.hasPdf, "guideTitle", a.guideTitle,
                "guideText", a.guideText, "guideImg", a.guideImg, "visitorCount", a.visitors.size(),
                "curiousCount", a.curious.size(), "postDate", a.postDate,
                "curious", viewer != null && a.curious.containsKey(viewer.uid), "author", author,
                "tags", tagsJson(a.tags), "visitorBrief", visitors);
    }

    public List<Object> speakersJson(Meeting m, User viewer) {
        List<Object> out = new ArrayList<>();
        for (Long uid : speakersOf(m)) {
            User u = user(uid);
            if (u != null) out.add(userJson(u, viewer));
        }
        return out;
    }

    public Map<String, Object> meetingJson(Meeting m, User viewer) {
        long timeLen = m.status == -1 && m.startTime > 0 ? (m.endTime - m.startTime) / 1000 : 0;
        return map("id", m.id, "type", m.type, "content", m.content, "startTime", m.startTime, "endTime", m.endTime,
                "mayStartTime", m.mayStartTime, "subscribed", viewer != null && m.subscribers.containsKey(viewer.uid),
                "subscribeCount", m.subscribers.size(), "status", m.status, "coverUrl", m.coverUrl, "timeLen", timeLen,
                "playType", m.playType, "uid", m.uid, "liveUrl", url(m.liveUrl), "playUrl", url(m.playUrl),
                "privacyLevel", m.privacyLevel, "userLimit", m.userLimit, "save", m.save, "check", false,
                "userBrief", speakersJson(m, viewer), "tags", tagsJson(m.tags));
    }

    /** MeetingExtBean, the ext of a meeting dynamic */
    public Map<String, Object> meetingExtJson(Meeting m, User viewer) {
        return map("meetingId", m.id, "type", m.type, "title", m.content, "coverUrl", m.coverUrl, "playUrl", url(m.playUrl),
                "userBrief", speakersJson(m, viewer));
    }

    /**
     * DynamicEntity list of a user, newest first, derived from state: 1 curious about an article,
     * 2 spoke at a meeting (started or ended), 3 joined a meeting, 4 added a paper, 5 scheduled a meeting.
     */
    public List<Map<String, Object>> dynamics(User u, User viewer, String type) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Article a : articles) {
            if (a.curious.containsKey(u.uid)) out.add(map("type", 1, "addTime", a.curious.get(u.uid), "ext", articleJson(a, viewer)));
            if (a.authorUid == u.uid) out.add(map("type", 4, "addTime", a.postDate, "ext", articleJson(a, viewer)));
        }
        for (Meeting m : meetings) {
            if (m.cancelled) continue;
            boolean speaker = speakersOf(m).contains(u.uid);
            if (speaker && m.status != 0) out.add(map("type", 2, "addTime", m.startTime, "ext", meetingExtJson(m, viewer)));
            if (!speaker && m.joined.containsKey(u.uid)) out.add(map("type", 3, "addTime", m.joined.get(u.uid), "ext", meetingExtJson(m, viewer)));
            if (m.uid == u.uid && m.status == 0) out.add(map("type", 5, "addTime", m.createTime, "ext", meetingExtJson(m, viewer)));
        }
        if (type != null && !type.isEmpty()) out.removeIf(d -> !String.valueOf(d.get("type")).equals(type));
        out.sort(Comparator.comparing((Map<String, Object> d) -> (Long) d.get("addTime")).reversed());
        return out;
    }
}
