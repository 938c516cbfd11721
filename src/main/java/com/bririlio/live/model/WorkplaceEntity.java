package com.bririlio.live.model;

/**
 * A school or company from profile/school/list or profile/company/list. A name typed in the
 * selector comes as a new entity with id 0.
 */
public class WorkplaceEntity {

    private int id;
    private String name;

    public WorkplaceEntity(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
