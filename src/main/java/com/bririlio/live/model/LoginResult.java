/*
 * Holds a login reply as read-only values, with only getters, so every value comes from whatever
 * fills the fields. A field the reply leaves out keeps its Java default: null for uid, the strings
 * and user, and 0 or false for the primitives. The nested InfoBean has the same profile fields as
 * UserInfo, so both parts of the reply can be copied into one stored user, field by field.
 */
package com.bririlio.live.model;

/**
 * Reply of the login endpoints (user/xlogin, user/joinin): the tokens, whether the user is new,
 * and the user's profile (InfoBean, also the reply of user/get).
 */
public class LoginResult {

    /**
     * uid is a boxed Long, so a missing value reads as null rather than 0, and unboxing it without
     * a check throws.
     */
    private Long uid;
    private String accessToken;
    /**
     * Each expiry value goes with the token just above it; this class does not fix their unit.
     */
    private long accessExpiresIn;
    private String imToken;
    private long imTokenExpireIn;
    private String refreshToken;
    private long refreshExpiresIn;
    /**
     * The flag is read through getIsnew, while UserInfo names its getter isIsnew; code copying it
     * must pair these two.
     */
    private boolean isnew;
    /**
     * Holds the nested profile; it is null when the reply has none, so check it before reading.
     */
    private InfoBean user;

    public Long getUid() {
        return uid;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public long getAccessExpiresIn() {
        return accessExpiresIn;
    }

    public String getImToken() {
        return imToken;
    }

    public long getImTokenExpireIn() {
        return imTokenExpireIn;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public long getRefreshExpiresIn() {
        return refreshExpiresIn;
    }

    public boolean getIsnew() {
        return isnew;
    }

    public InfoBean getUser() {
        return user;
    }

    /**
     * Its fields match the profile fields of UserInfo in name and type, from mobile to userType.
     */
    public static class InfoBean {

        private String mobile;
        private String name;
        /**
         * status, gender, worktype and certStatus are ints, so a field the reply omits reads as 0,
         * the same as a 0 that was sent.
         */
        private int status;
        private String avatar;
        private int gender;
        private String birthday;
        private long createTime;
        private long updateTime;
        private String workplace;
        private String studySubject;
        private String subjectField;
        private String jobTitle;
        private String realName;
        private String email;
        /**
         * subjectId and fieldId are strings, the same type as the id of SubjectEntity.
         */
        private String subjectId;
        private String fieldId;
        private int worktype;
        private String brief;
        private int certStatus;
        private String userType;

        public String getMobile() {
            return mobile;
        }

        public String getName() {
            return name;
        }

        public int getStatus() {
            return status;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getGender() {
            return gender;
        }

        public String getBirthday() {
            return birthday;
        }

        public long getCreateTime() {
            return createTime;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public String getWorkplace() {
            return workplace;
        }

        public String getStudySubject() {
            return studySubject;
        }

        public String getSubjectField() {
            return subjectField;
        }

        public String getJobTitle() {
            return jobTitle;
        }

        public String getRealName() {
            return realName;
        }

        public String getEmail() {
            return email;
        }

        public String getSubjectId() {
            return subjectId;
        }

        public String getFieldId() {
            return fieldId;
        }

        public int getWorktype() {
            return worktype;
        }

        public String getBrief() {
            return brief;
        }

        public int getCertStatus() {
            return certStatus;
        }

        public String getUserType() {
            return userType;
        }
    }
}
