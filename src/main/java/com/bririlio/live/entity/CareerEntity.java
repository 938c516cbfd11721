package com.bririlio.live.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of a user's career (user/career/*, UserBean.careerList). type 1 is a job, 2 an
 * education; for an education jobTitle holds the degree and domain the major. startTime and
 * endTime are the year strings of the date wheel ("至今" for an open end). id 0 means not saved yet.
 * Parcelable, as the editors receive it with getParcelableExtra("model").
 */
public class CareerEntity implements Parcelable {

    private long id;
    private int type;
    private String workplace;
    private String jobTitle;
    private String domain;
    private String startTime;
    private String endTime;

    public CareerEntity() {
    }

    protected CareerEntity(Parcel in) {
        id = in.readLong();
        type = in.readInt();
        workplace = in.readString();
        jobTitle = in.readString();
        domain = in.readString();
        startTime = in.readString();
        endTime = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeInt(type);
        dest.writeString(workplace);
        dest.writeString(jobTitle);
        dest.writeString(domain);
        dest.writeString(startTime);
        dest.writeString(endTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CareerEntity> CREATOR = new Creator<CareerEntity>() {
        @Override
        public CareerEntity createFromParcel(Parcel in) {
            return new CareerEntity(in);
        }

        @Override
        public CareerEntity[] newArray(int size) {
            return new CareerEntity[size];
        }
    };

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getWorkplace() {
        return workplace;
    }

    public void setWorkplace(String workplace) {
        this.workplace = workplace;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
