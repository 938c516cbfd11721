package com.bririlio.live.entity.event;

import com.bririlio.live.model.SubjectEntity;

import java.util.List;

/**
 * Asks the paper page whose subject id equals parentId to reload from page 1. A null childList
 * keeps that page's current sub-field filter; a list replaces it.
 */
public class PaperUpdateEvent {

    private String parentId;
    private List<SubjectEntity> childList;

    public PaperUpdateEvent(String parentId, List<SubjectEntity> childList) {
        this.parentId = parentId;
        this.childList = childList;
    }

    public String getParentId() {
        return parentId;
    }

    public List<SubjectEntity> getChildList() {
        return childList;
    }
}
