/*
 * A Realm model that keeps the login tokens and the user's profile together in one flat record,
 * with a getter and a setter for every field. id is the primary key and is separate from uid, so
 * rows are found and replaced by id, not by the server's user id. The tokens and their expiries
 * have the shape of LoginResult, and the profile fields match LoginResult.InfoBean in name and
 * type, so a login reply copies onto one row field by field. toString prints only identity and
 * status fields and leaves the tokens out.
 */
package com.bririlio.live.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The signed-in user, kept by Realm (one row, see UserInfoDbManager): the tokens of the login
 * reply and the profile. isnew marks a user who has not finished registration.
 */
public class UserInfo extends RealmObject {

    /**
     * Realm keeps at most one row for each value of this key, so writing a user with the same id
     * again addresses the same row. A long that was never set is 0.
     */
    @PrimaryKey
    private long id;
    /**
     * A boxed Long, so unlike id it can be null when it was never set.
     */
    private Long uid;
    /**
     * Each token is stored next to its expiry value, as in LoginResult; the unit is not fixed
     * here.
     */
    private String accessToken;
    private long accessExpiresIn;
    private String imToken;
    private long imTokenExpireIn;
    private String refreshToken;
    private long refreshExpiresIn;
    /**
     * Profile fields, with the same names and types as LoginResult.InfoBean.
     */
    private String mobile;
    private String name;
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
    private String subjectId;
    private String fieldId;
    private int worktype;
    private String brief;
    private int certStatus;
    private String userType;
    /**
     * A primitive boolean, so a row written without it reads as false.
     */
    private boolean isnew;

    public long getId() {
        return id;
    }

    /**
     * On an object that Realm manages, each setter must run inside a write transaction or Realm
     * throws; on an unmanaged instance, a setter only sets the field.
     */
    public void setId(long id) {
        this.id = id;
    }

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public long getAccessExpiresIn() {
        return accessExpiresIn;
    }

    public void setAccessExpiresIn(long accessExpiresIn) {
        this.accessExpiresIn = accessExpiresIn;
    }

    public String getImToken() {
        return imToken;
    }

    public void setImToken(String imToken) {
        this.imToken = imToken;
    }

    public long getImTokenExpireIn() {
        return imTokenExpireIn;
    }

    public void setImTokenExpireIn(long imTokenExpireIn) {
        this.imTokenExpireIn = imTokenExpireIn;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public long getRefreshExpiresIn() {
        return refreshExpiresIn;
    }

    public void setRefreshExpiresIn(long refreshExpiresIn) {
        this.refreshExpiresIn = refreshExpiresIn;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getWorkplace() {
        return workplace;
    }

    public void setWorkplace(String workplace) {
        this.workplace = workplace;
    }

    public String getStudySubject() {
        return studySubject;
    }

    public void setStudySubject(String studySubject) {
        this.studySubject = studySubject;
    }

    public String getSubjectField() {
        return subjectField;
    }

    public void setSubjectField(String subjectField) {
        this.subjectField = subjectField;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getFieldId() {
        return fieldId;
    }

    public void setFieldId(String fieldId) {
        this.fieldId = fieldId;
    }

    public int getWorktype() {
        return worktype;
    }

    public void setWorktype(int worktype) {
        this.worktype = worktype;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public int getCertStatus() {
        return certStatus;
    }

    public void setCertStatus(int certStatus) {
        this.certStatus = certStatus;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    /**
     * Named isIsnew, while LoginResult reads the same flag with getIsnew.
     */
    public boolean isIsnew() {
        return isnew;
    }

    public void setIsnew(boolean isnew) {
        this.isnew = isnew;
    }

    @Override
    public String toString() {
        // Prints only id, uid, name, mobile, userType, certStatus and isnew. A null string prints
        // as the text null inside quotes, for example name='null'.
        return "UserInfo{" + "id=" + id + ", uid=" + uid + ", name='" + name + "', mobile='" + mobile
                + "', userType='" + userType + "', certStatus=" + certStatus + ", isnew=" + isnew + "}";
    }
}
