/*
 * Travels between screens as a Parcel: the Parcel constructor reads the fields in exactly the
 * order and with the types writeToParcel writes them, and Android rebuilds instances through
 * CREATOR. The two lists go through writeList and readArrayList, which write each item with its
 * kind and rebuild it with the class loader given. Five fields have setters; the rest only have
 * getters.
 */
package com.bririlio.live.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A user as the API returns it (home/user_info, lists of users, speakers of a meeting).
 * followStatus: 0 none, 1 followed by me, 2 mutual. userType: "0" normal, "1" to "3" certified
 * kinds. meetingId is non-zero while the user is in a live meeting. Parcelable, as screens pass it
 * in intents and fragment arguments.
 */
public class UserBean implements Parcelable {

    private long uid;
    private String name;
    private String nickname;
    private String avatar;
    private String workplace;
    private String jobTitle;
    private String brief;
    private int followStatus;
    private int fansCount;
    private int followCount;
    private String userType;
    private int meetingId;
    private int meetingCount;
    private int joinMeetingCount;
    private int curiousCount;
    private List<TagBean> tags;
    private List<CareerEntity> careerList;

    public UserBean() {
    }

    /**
     * Must mirror writeToParcel line for line: reading an int where a long was written, or
     * skipping a field, shifts every later value, so a new field needs a line at the same place in
     * both.
     */
    protected UserBean(Parcel in) {
        uid = in.readLong();
        name = in.readString();
        nickname = in.readString();
        avatar = in.readString();
        workplace = in.readString();
        jobTitle = in.readString();
        brief = in.readString();
        followStatus = in.readInt();
        fansCount = in.readInt();
        followCount = in.readInt();
        userType = in.readString();
        meetingId = in.readInt();
        meetingCount = in.readInt();
        joinMeetingCount = in.readInt();
        curiousCount = in.readInt();
        // The class loader lets each item, e.g. a CareerEntity, be found and rebuilt by its own
        // class.
        tags = in.readArrayList(TagBean.class.getClassLoader());
        careerList = in.readArrayList(CareerEntity.class.getClassLoader());
    }

    /**
     * uid goes first as a long, so the constructor reads a long first; the rest pair up the same
     * way.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(uid);
        dest.writeString(name);
        dest.writeString(nickname);
        dest.writeString(avatar);
        dest.writeString(workplace);
        dest.writeString(jobTitle);
        dest.writeString(brief);
        dest.writeInt(followStatus);
        dest.writeInt(fansCount);
        dest.writeInt(followCount);
        dest.writeString(userType);
        dest.writeInt(meetingId);
        dest.writeInt(meetingCount);
        dest.writeInt(joinMeetingCount);
        dest.writeInt(curiousCount);
        // A null list is written so that readArrayList gives null back, not an empty list.
        dest.writeList(tags);
        dest.writeList(careerList);
    }

    @Override
    public int describeContents() {
        // 0: no file descriptors are among the written fields.
        return 0;
    }

    /**
     * Android reads this static field by name when unparceling, e.g. for getParcelableExtra;
     * newArray serves arrays of users.
     */
    public static final Creator<UserBean> CREATOR = new Creator<UserBean>() {
        @Override
        public UserBean createFromParcel(Parcel in) {
            return new UserBean(in);
        }

        @Override
        public UserBean[] newArray(int size) {
            return new UserBean[size];
        }
    };

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getWorkplace() {
        return workplace;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public String getBrief() {
        return brief;
    }

    public int getFollowStatus() {
        return followStatus;
    }

    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }

    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public int getFollowCount() {
        return followCount;
    }

    public String getUserType() {
        return userType;
    }

    public int getMeetingId() {
        return meetingId;
    }

    public int getMeetingCount() {
        return meetingCount;
    }

    public int getJoinMeetingCount() {
        return joinMeetingCount;
    }

    public int getCuriousCount() {
        return curiousCount;
    }

    public List<TagBean> getTags() {
        return tags;
    }

    public List<CareerEntity> getCareerList() {
        return careerList;
    }
}
