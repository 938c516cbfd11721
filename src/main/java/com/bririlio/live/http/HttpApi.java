/*
 * Holds the server's result codes and every endpoint URL the app calls, each built once by
 * appending a relative path to the base URL from HttpManager.getApiUrl(). The callbacks compare a
 * response's "c" field against SUCCESS and TOKENISM, and fall back to ERROR when a response can't
 * be read. Because the URLs are static final, they are fixed when HttpApi is first loaded, so a
 * base URL that changes after that is not picked up.
 */
package com.bririlio.live.http;

public class HttpApi {
    /**
     * Value of the "c" field for a successful call. HttpCallback and HttpJsonCallback hand the
     * body, or its "d" field, to onSuccess only for this code.
     */
    public static final int SUCCESS = 0;
    /**
     * 异常错误
     */
    public static final int ERROR = 110011;
    /**
     * Makes both callbacks post LoginEvent.TOKENISM on the default EventBus, so subscribers to
     * that event hear of it before the caller's onError runs.
     */
    public static final int TOKENISM = 501;


    /**
     * Each field calls buildURL in the static initializer, which calls HttpManager.getApiUrl()
     * again, so HttpManager has to return its base URL by the time this class loads.
     */
    public static final String FEEDBACK_SUBMIT = buildURL("feedback/submit");
    public static final String UPGRADE_CHECK = buildURL("upgrade/check");
    public static final String UPLOAD_TOKEN = buildURL("upload/token");

    //用户相关

    public static final String SEND_SMS = buildURL("user/sendsms");
    public static final String MOBILE_UPDATE_STEP1 = buildURL("user/mobile/update/step1");
    public static final String MOBILE_UPDATE_STEP2 = buildURL("user/mobile/update/step2");
    public static final String EMAIL_UPDATE_STEP1 = buildURL("user/email/bind/step1");
    public static final String EMAIL_UPDATE_STEP2 = buildURL("user/email/bind/step2");

    public static final String LOGIN = buildURL("user/joinin");
    public static final String USER_XLOGIN = buildURL("user/xlogin");
    public static final String USER_UPDATE = buildURL("user/update");
    public static final String USER_CAREER_ADD = buildURL("user/career/add");
    public static final String USER_CAREER_UPDATE = buildURL("user/career/update");
    public static final String USER_CAREER_DELETE = buildURL("user/career/delete");
    public static final String USER_LOGOUT = buildURL("user/logout");
    public static final String USER_CONFIG_GET = buildURL("user/config/get");
    public static final String USER_CONFIG_UPDATE = buildURL("user/config/update");

    //  Profile

    public static final String PROFILE_SCHOOL_LIST = buildURL("profile/school/list");
    public static final String PROFILE_COMPANY_LIST = buildURL("profile/company/list");
    public static final String PROFILE_SUBJECT_LIST = buildURL("profile/subject/list");

    //文章相关

    public static final String ARTICLE_LIST = buildURL("article/list");

    //    获取话题下相关的文章列表
    public static final String TOPIC_ARTICLE_LIST = buildURL("topic/article_list");

    //    获取话题下相关的会议列表
    public static final String TOPIC_MEETING_LIST = buildURL("topic/meeting_list");

    public static final String ARTICLE_CURIOUS = buildURL("article/curious");

    public static final String ARTICLE_DOWNLOAD = buildURL("article/download");

    public static final String ARTICLE_DETAIL = buildURL("article/detail");

    //  文章的用户列表
    public static final String ARTICLE_USER_LIST = buildURL("article/user_list");
    public static final String HOME_INDEX = buildURL("home/index");

    // 个人主页详情
    public static final String USER_INFO = buildURL("home/user_info");
    public static final String USER_GET = buildURL("user/get");
    public static final String FANS_FOLLOW_ALL = buildURL("fans/follow_all");
    public static final String FANS_FOLLOW = buildURL("fans/follow");
    public static final String FANS_UNFOLLOW = buildURL("fans/unfollow");
    public static final String MEETING_LIST = buildURL("meeting/list");

    //会议相关
    public static final String MEETING_CREATE = buildURL("meeting/create");

    public static final String MEETING_STOP = buildURL("meeting/stop");

    public static final String MEETING_DETAIL = buildURL("meeting/detail");

    //    进入会议室
    public static final String MEETING_ENTER = buildURL("meeting/enter");

    // 会议内剔除某人
    public static final String MEETING_KICK_USER = buildURL("meeting/kick_user");

    public static final String U_ORG_LIST = buildURL("u/org/list");

    //    发送消息
    public static final String MEETING_SEND_MSG = buildURL("meeting/send_msg");

    /**
     * MEETING_SUBSCRIBE and MEETING_SUB further down both build "meeting/subscribe", so they hold
     * the same URL.
     */
    public static final String MEETING_SUBSCRIBE = buildURL("meeting/subscribe");

    public static final String MEETING_CANCEL = buildURL("meeting/cancel");

    //发布举手讨论
    public static final String MEETING_HANDUP = buildURL("meeting/handup");
    //举手讨论列表
    public static final String MEETING_HANDDOWN_LIST = buildURL("meeting/handup/list");
    //    拒绝举手讨论
    public static final String MEETING_HANDDOWN_DEL = buildURL("meeting/handup/reject");

    public static final String MEETING_DATA = buildURL("meeting/data");

    public static final String MEETING_MSG_LIST = buildURL("meeting/msg/list");

    //   获取会议对应的相关列表
    public static final String MEETING_RELATED_LIST = buildURL("meeting/related_list");


    public static final String SEARCH_GUESS = buildURL("search/guess");

    public static final String SEARCH_INDEX = buildURL("search/index");


    public static final String FANS_LIST = buildURL("fans/list");

    public static final String U_LIST = buildURL("u/list");


    public static final String TOPIC_USER_LIST = buildURL("topic/user_list");


    public static final String MEETING_SUB_LIST = buildURL("meeting/subscribe/list");
    public static final String MEETING_SUB = buildURL("meeting/subscribe");

    // 取消订阅会议
    public static final String MEETING_SUB_DEL = buildURL("meeting/subscribe/del");

    //邀请
    public static final String INVITE_CODE2DATA = buildURL("i/code2data");
    public static final String MEETING_INVITE = buildURL("meeting/invite");

    public static final String SCIENTIST_CERT_COMMIT = buildURL("scientist/cert/commit");
    public static final String SCIENTIST_CERT_GET = buildURL("scientist/cert/get");
    public static final String SCIENTIST_CERT_CANCEL = buildURL("scientist/cert/cancel");

    //   科学家列表
    public static final String SCIENTIST_LIST = buildURL("scientist/list");

    //  专辑相关

    public static final String ALBUM_LIST = buildURL("album/list");

    public static final String ALBUM_ITEM_LIST = buildURL("album/item_list");


    //   banner相关

    public static final String BANNER_LIST = buildURL("banner/list");


    /**
     * 根据传入的字符串拼接返回完整的URL
     */
    private static String buildURL(String value) {
        // Plain concatenation with no separator added: a base ending in "/" such as "api/" plus
        // "user/get" gives "api/user/get", while a base without the trailing slash runs the two
        // together as "apiuser/get".
        return HttpManager.getApiUrl() + value;
    }
}
