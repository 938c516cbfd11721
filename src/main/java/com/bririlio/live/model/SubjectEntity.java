package com.bririlio.live.model;

import com.bririlio.live.entity.SelectItemEntity;

/**
 * A node of the subject tree from profile/subject/list: a discipline (level 1) or one of its
 * sub-fields (level 2, parentId set). The wheel pickers show it through SelectItemEntity, with
 * the Chinese name as text and the id as value. check is the selected state of the paper filter.
 */
public class SubjectEntity implements SelectItemEntity {

    private String id;
    private String nameCn;
    private String parentId;
    private int level;

    public boolean check;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNameCn() {
        return nameCn;
    }

    public void setNameCn(String nameCn) {
        this.nameCn = nameCn;
    }

    public String getParentId() {
        return parentId;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public String getText() {
        return nameCn;
    }

    @Override
    public String getValue() {
        return id;
    }

    @Override
    public String toString() {
        return nameCn;
    }
}
