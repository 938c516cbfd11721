/*
 * Article record with publication details, visitor and curious counters and an author. It also
 * holds lists of tags and of visitors, and the nested types describe the author and each visitor.
 */
package com.bririlio.live.entity;

import java.util.List;

public class ArticleBean {

    public int id;
    public String doi;
    public String title;
    public String url;
    public String brief;
    public String editor;
    public String source;
    public String authors;
    public boolean hasPdf;
    public String guideTitle;
    public String guideText;
    public String guideImg;
    public int visitorCount;
    public int curiousCount;
    public long postDate;
    public boolean curious;
    public AuthorBean author;
    public List<TagBean> tags;
    public List<VisitorBriefBean> visitorBrief;

    /**
     * Author attached to the article; unlike VisitorBriefBean, its uid is a string and it carries
     * an int follow status.
     */
    public static class AuthorBean {

        public String uid;
        public String jobTitle;
        public String workplace;
        public int followStatus;
        public String avatar;
        public String name;
    }

    /**
     * One entry of the visitor brief list; its uid is a long here, not a string as in AuthorBean.
     */
    public static class VisitorBriefBean {

        public long uid;
        public String nickname;
        public String jobTitle;
        public String avatar;
    }
}
