/*
 * Replacement of the app's backend for this project: accounts. SMS and e-mail codes (printed to the
 * server's log), sign-in by SMS code or one-tap token, tokens, profile, careers, settings, bound
 * phone and e-mail, scientist certification, feedback, and the profile dictionaries.
 */
package backend;

import backend.BackendServer.Req;
import backend.Store.Career;
import backend.Store.Place;
import backend.Store.Subject;
import backend.Store.User;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static backend.BackendServer.fail;
import static backend.Store.map;

final class Accounts {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final long CODE_LIFE = 10 * 60_000L;

    Accounts(BackendServer srv) {
        srv.on("POST", "user/sendsms", this::sendSms);
        srv.on("POST", "user/joinin", q -> {
            String mobile = mobile(q);
            checkSms(q.store, mobile, 1, q.req("smscode", "请输入验证码"));
            return signIn(q.store, mobile);
        });
        srv.on("POST", "user/xlogin", q -> {
            String phone = OneTapToken.phoneOf(q.s("accessToken"));
            if (phone == null) throw fail("一键登录失败，请使用其他手机号登录");
            return signIn(q.store, phone);
        });
        srv.on("GET", "user/get", q -> q.store.infoJson(q.need()));
        srv.on("POST", "user/update", this::update);
        srv.on("GET", "user/logout", q -> {
            q.need();
            q.store.tokens.remove(q.token);
            return null;
        });
        srv.on("POST", "user/career/add", q -> {
            User me = q.need();
            Career c = new Career();
            c.id = q.store.nextId++;
            career(q, c);
            me.careers.add(c);
            return q.store.careerJson(c);
        });
        srv.on("PUT", "user/career/update", q -> {
            Career c = myCareer(q);
            career(q, c);
            return q.store.careerJson(c);
        });
        srv.on("DELETE", "user/career/delete", q -> {
            q.need().careers.remove(myCareer(q));
            return null;
        });
        srv.on("GET", "user/config/get", q -> map("cfg1", q.need().cfg1, "cfg2", q.need().cfg2));
        srv.on("PUT", "user/config/update", q -> {
            User me = q.need();
            if (q.s("cfg1") == null && q.s("cfg2") == null) throw fail("缺少参数 cfg1/cfg2");
            me.cfg1 = q.b("cfg1", me.cfg1);
            me.cfg2 = q.b("cfg2", me.cfg2);
            return null;
        });
        srv.on("POST", "user/mobile/update/step1", q -> {
            User me = q.need();
            String mobile = mobile(q);
            if (!mobile.equals(me.mobile)) throw fail("手机号与当前绑定的手机号不一致");
            checkSms(q.store, mobile, 5, q.req("smscode", "请输入验证码"));
            String secret = random(16);
            q.store.mobileSecrets.put(me.uid, secret);
            return map("secret", secret);
        });
        srv.on("POST", "user/mobile/update/step2", q -> {
            User me = q.need();
            String mobile = mobile(q);
            if (!q.req("secret").equals(q.store.mobileSecrets.get(me.uid))) throw fail("请先验证原手机号");
            User other = q.store.userByMobile(mobile);
            if (other != null && other != me) throw fail("该手机号已被其他账号绑定");
            checkSms(q.store, mobile, 2, q.req("smscode", "请输入验证码"));
            q.store.mobileSecrets.remove(me.uid);
            me.mobile = mobile;
            return null;
        });
        srv.on("POST", "user/email/bind/step1", q -> {
            User me = q.need();
            String email = email(q);
            for (User u : q.store.users) if (u != me && email.equalsIgnoreCase(u.email)) throw fail("该邮箱已被其他账号绑定");
            String code = digits();
            q.store.emailCodes.put(me.uid + "#" + email, code);
            q.store.lastEmail.put(email, code);
            mail(q.store, email, "邮箱验证码", "您的验证码是 " + code + "，10分钟内有效。");
            System.out.println("[backend] email code for " + email + ": " + code);
            return map("secret", random(16));
        });
        srv.on("POST", "user/email/bind/step2", q -> {
            User me = q.need();
            String email = email(q);
            String code = q.store.emailCodes.get(me.uid + "#" + email);
            if (code == null || !code.equals(q.req("code", "请输入验证码"))) throw fail("验证码错误");
            q.store.emailCodes.remove(me.uid + "#" + email);
            me.email = email;
            return null;
        });
        srv.on("GET", "scientist/cert/get", q -> {
            User me = q.need();
            return map("certStatus", me.certStatus, "imageUrl", me.certImage, "uid", String.valueOf(me.uid));
        });
        srv.on("POST", "scientist/cert/commit", q -> {
            User me = q.need();
            String image = q.req("imageUrl", "请上传名片或工作证明材料");
            if (me.certStatus == 1) throw fail("认证信息审核中");
            if (me.certStatus == 2) throw fail("您已通过认证");
            if (!me.userType.equals("0") && !me.userType.equals("3")) throw fail("该账号无需认证");
            me.certStatus = 1;
            me.certImage = image;
            return null;
        });
        srv.on("POST", "scientist/cert/cancel", q -> {
            User me = q.need();
            String reason = q.req("reason", "请选择原因");
            if (me.certStatus != 2) throw fail("您尚未通过认证");
            me.certStatus = 0;
            me.userType = "0";
            me.certReason = reason;
            return null;
        });
        srv.on("POST", "feedback/submit", q -> {
            Store.Feedback f = new Store.Feedback();
            f.uid = q.need().uid;
            f.content = q.req("content", "请输入反馈内容");
            f.time = System.currentTimeMillis();
            q.store.feedbacks.add(f);
            return null;
        });
        srv.on("GET", "profile/school/list", q -> places(q, q.store.schools));
        srv.on("GET", "profile/company/list", q -> places(q, q.store.companies));
        srv.on("GET", "profile/subject/list", q -> {
            int level = q.i("level", 1);
            String parent = q.s("parentId", "");
            boolean anyParent = level == 1 || parent.isEmpty() || parent.equals("0") || parent.equals("-1");
            List<Object> out = new ArrayList<>();
            for (Subject s : q.store.subjects) {
                if (s.level != level || (!anyParent && !s.parentId.equals(parent)) || !matches(s.nameCn, q.s("keyword"))) continue;
                out.add(map("id", s.id, "nameCn", s.nameCn, "parentId", s.parentId, "level", s.level));
            }
            return q.paged(out);
        });
    }

    // ---- SMS codes and sign-in

    private Object sendSms(Req q) {
        String mobile = mobile(q);
        int type = q.i("interfaceType", 1);
        Store s = q.store;
        if (type == 5 && !mobile.equals(q.need().mobile)) throw fail("手机号与当前绑定的手机号不一致");
        if (type == 2) {
            User other = s.userByMobile(mobile);
            if (other != null && other != q.need()) throw fail("该手机号已被其他账号绑定");
        }
        if (type != 1 && type != 2 && type != 5) throw fail("参数错误 interfaceType");
        long now = System.currentTimeMillis();
        Store.Sms last = s.sms.get(mobile + "#" + type);
        if (last != null && now - last.sentAt < 60_000L) throw fail("INVALID_INPUT:VERIFY_CODE_SEC_REPEAT");
        List<Long> day = s.smsDay.computeIfAbsent(mobile, k -> new ArrayList<>());
        day.removeIf(t -> now - t > 86_400_000L);
        if (day.size() >= 10) throw fail("INVALID_INPUT:VERIFY_CODE_DAY_MAX_REPEAT");
        day.add(now);
        Store.Sms sms = new Store.Sms();
        sms.code = digits();
        sms.sentAt = now;
        s.sms.put(mobile + "#" + type, sms);
        s.lastSms.put(mobile, sms.code);
        System.out.println("[backend] sms code for " + mobile + " (type " + type + "): " + sms.code);
        return map();
    }

    /** checks a code sent by user/sendsms; a good code is used up */
    private static void checkSms(Store s, String mobile, int type, String code) {
        String key = mobile + "#" + type;
        Store.Sms sms = s.sms.get(key);
        if (sms == null || System.currentTimeMillis() - sms.sentAt > CODE_LIFE) throw fail("INVALID_INPUT:VERIFY_CODE_INVALID");
        if (sms.wrong >= 5) throw fail("INVALID_INPUT:EXCEED_VERIFY_CODE_INVALID_NUM");
        if (!sms.code.equals(code)) {
            sms.wrong++;
            throw fail(sms.wrong >= 5 ? "INVALID_INPUT:EXCEED_VERIFY_CODE_INVALID_NUM" : "INVALID_INPUT:VERIFY_CODE_INVALID");
        }
        s.sms.remove(key);
    }

    /** LoginResult for the phone's user, made if the phone is new */
    private static Map<String, Object> signIn(Store s, String mobile) {
        User u = s.userByMobile(mobile);
        boolean created = u == null;
        if (created) {
            u = new User();
            u.uid = s.nextUid++;
            u.mobile = mobile;
            u.createTime = u.updateTime = System.currentTimeMillis();
            s.users.add(u);
        }
        boolean isNew = created || empty(u.name) || empty(u.avatar);
        return map("uid", u.uid, "accessToken", issueToken(s, u.uid), "accessExpiresIn", 7 * 86400,
                "imToken", SystemMessages.userSig(u.uid), "imTokenExpireIn", 7 * 86400,
                "refreshToken", random(32), "refreshExpiresIn", 30 * 86400, "isnew", isNew, "user", s.infoJson(u));
    }

    static String issueToken(Store s, long uid) {
        if (s.user(uid) == null) throw new IllegalArgumentException("no user " + uid);
        String token = random(32);
        s.tokens.put(token, uid);
        return token;
    }

    /** the reviewer's decision on a pending certification */
    static void review(Store s, long uid, boolean approve) {
        User u = s.user(uid);
        if (u == null || u.certStatus != 1) throw new IllegalStateException("no pending certification for " + uid);
        u.certStatus = approve ? 2 : -1;
        if (approve) u.userType = "3";
    }

    // ---- profile

    private Object update(Req q) {
        User me = q.need();
        String name = q.req("name", "请输入姓名");
        me.name = name;
        me.realName = name;
        me.workplace = q.s("workplace", me.workplace);
        me.studySubject = q.s("studySubject", me.studySubject);
        me.subjectField = q.s("subjectField", me.subjectField);
        me.subjectId = q.s("subjectId", me.subjectId);
        me.fieldId = q.s("fieldId", me.fieldId);
        me.jobTitle = q.s("jobTitle", me.jobTitle);
        me.brief = q.s("brief", me.brief);
        if (!empty(q.s("avatar"))) me.avatar = q.s("avatar");
        int gender = q.i("gender", me.gender), worktype = q.i("worktype", me.worktype);
        if (gender != 1 && gender != -1) throw fail("参数错误 gender");
        if (worktype != 1 && worktype != 2) throw fail("参数错误 worktype");
        me.gender = gender;
        me.worktype = worktype;
        me.updateTime = System.currentTimeMillis();
        return null;
    }

    private static void career(Req q, Career c) {
        int type = q.i("type", 1);
        if (type != 1 && type != 2) throw fail("参数错误 type");
        c.type = type;
        c.workplace = q.req("workplace", "请输入单位名称");
        c.jobTitle = q.s("jobTitle");
        c.domain = q.s("domain");
        c.startTime = q.s("startTime");
        c.endTime = q.s("endTime");
    }

    private static Career myCareer(Req q) {
        long id = q.l("id", -1);
        for (Career c : q.need().careers) if (c.id == id) return c;
        throw fail("经历不存在");
    }

    private static Object places(Req q, List<Place> all) {
        List<Object> out = new ArrayList<>();
        for (Place p : all) if (matches(p.name, q.s("keyword"))) out.add(map("id", p.id, "name", p.name));
        return q.paged(out);
    }

    // ---- helpers

    static boolean matches(String text, String keyword) {
        return keyword == null || keyword.trim().isEmpty()
                || (text != null && text.toLowerCase(Locale.ROOT).contains(keyword.trim().toLowerCase(Locale.ROOT)));
    }

    static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    static void mail(Store s, String to, String subject, String body) {
        Store.Mail m = new Store.Mail();
        m.to = to;
        m.subject = subject;
        m.body = body;
        m.time = System.currentTimeMillis();
        s.mails.add(m);
        System.out.println("[backend] mail to " + to + ": " + subject);
    }

    private static String mobile(Req q) {
        String mobile = q.req("mobile", "请输入手机号").replace(" ", "");
        if (!mobile.matches("1\\d{10}")) throw fail("请输入正确的手机号");
        return mobile;
    }

    private static String email(Req q) {
        String email = q.req("email", "请输入邮箱地址");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[A-Za-z]{2,}")) throw fail("请输入正确的邮箱地址");
        return email;
    }

    private static String digits() {
        return String.format("%06d", RANDOM.nextInt(1_000_000));
    }

    static String random(int hexChars) {
        StringBuilder sb = new StringBuilder();
        while (sb.length() < hexChars) sb.append(Integer.toHexString(RANDOM.nextInt(16)));
        return sb.toString();
    }
}
