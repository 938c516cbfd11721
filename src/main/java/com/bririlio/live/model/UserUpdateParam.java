/*
 * A mutable, Serializable set of profile fields with a getter and a setter for each, so the whole
 * form can go into an Intent or Bundle in one piece. Fields never set stay null, and gender and
 * worktype stay 0. A 0 therefore cannot be told apart from a value that was not chosen.
 */
package com.bririlio.live.model;

import java.io.Serializable;

/**
 * The profile form sent to user/update. The registration steps pass it on from screen to screen
 * as an intent extra.
 */
public class UserUpdateParam implements Serializable {

    /**
     * No serialVersionUID is declared, so Java derives one from the shape of the class. Adding or
     * removing a field changes it, and bytes written by the old shape then fail to deserialize.
     */
    private String workplace;
    private String name;
    private String studySubject;
    private String subjectField;
    private String avatar;
    /**
     * An int, so 0 is both the default and a possible chosen value.
     */
    private int gender;
    /**
     * Each id is set on its own and is not set along with its name field, studySubject or
     * subjectField; a caller must set both.
     */
    private String subjectId;
    private String fieldId;
    private int worktype;
    private String jobTitle;
    private String brief;

    public String getWorkplace() {
        return workplace;
    }

    public void setWorkplace(String workplace) {
        this.workplace = workplace;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }
}
