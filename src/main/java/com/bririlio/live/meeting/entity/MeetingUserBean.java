/*
 * A meeting participant profile with a selection flag and follow data, made Parcelable so it can
 * pass between Android components. writeToParcel and the Parcel constructor must handle the same
 * fields in the same order, and CREATOR rebuilds instances from that stream.
 */
package com.bririlio.live.meeting.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class MeetingUserBean implements Parcelable {
    public long uid;
    public String name;
    public String avatar;
    public boolean isSelect;

    public String workplace;
    public String jobTitle;
    public int fansCount;
    public int followCount;
    public int followStatus;

    public MeetingUserBean() {
    }

    /**
     * Reads fields in exactly the order and types that writeToParcel writes them; a field added to
     * one method must be added at the same position in the other, or every later field is read
     * wrongly.
     */
    protected MeetingUserBean(Parcel in) {
        uid = in.readLong();
        name = in.readString();
        avatar = in.readString();
        isSelect = in.readByte() != 0;
        workplace = in.readString();
        jobTitle = in.readString();
        fansCount = in.readInt();
        followCount = in.readInt();
        followStatus = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(uid);
        dest.writeString(name);
        dest.writeString(avatar);
        // A boolean is stored as one byte, 1 or 0, and read back as true when the byte is nonzero.
        dest.writeByte((byte) (isSelect ? 1 : 0));
        dest.writeString(workplace);
        dest.writeString(jobTitle);
        dest.writeInt(fansCount);
        dest.writeInt(followCount);
        dest.writeInt(followStatus);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by Android to recreate beans, and arrays of them, from a Parcel.
     */
    public static final Creator<MeetingUserBean> CREATOR = new Creator<MeetingUserBean>() {
        @Override
        public MeetingUserBean createFromParcel(Parcel in) {
            return new MeetingUserBean(in);
        }

        @Override
        public MeetingUserBean[] newArray(int size) {
            return new MeetingUserBean[size];
        }
    };
}
