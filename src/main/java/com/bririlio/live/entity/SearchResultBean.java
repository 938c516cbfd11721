/*
 * Combined search result that holds one paged wrapper for each category: users, meetings, articles
 * and tags. The SEARCH_TYPE constants number those categories 1 to 4, with 0 standing for all of
 * them.
 */
package com.bririlio.live.entity;

import com.bririlio.live.http.HttpModelWrapper2;

public class SearchResultBean {

    public static final int SEARCH_TYPE_ALL = 0;
    public static final int SEARCH_TYPE_USER = 1;//用户
    public static final int SEARCH_TYPE_MEETING = 2;//会议
    public static final int SEARCH_TYPE_ARTICLE = 3;//文章
    public static final int SEARCH_TYPE_TAG = 4;//标签


    public HttpModelWrapper2<UserBean> userPage;

    public HttpModelWrapper2<MeetingBean> meetingPage;
    public HttpModelWrapper2<ArticleBean> articlePage;
    public HttpModelWrapper2<TagBean> tagPage;
}
