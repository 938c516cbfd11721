/*
 * Event about a career entry, carrying the action type (1 add, 2 update, 3 delete) and the
 * affected CareerEntity. The no-argument constructor leaves type at 0, which matches none of the
 * three actions. It also leaves the entity null until the setters are called.
 */
package com.bririlio.live.event;

import com.bririlio.live.entity.CareerEntity;

/**
 * 发布经历
 */
public class CareerEvent {

    /**
     * 添加
     */
    public static final int TYPE_ADD = 1;
    /**
     * 编辑
     */
    public static final int TYPE_UPDATE = 2;
    /**
     * 删除
     */
    public static final int TYPE_DELETE = 3;

    public CareerEvent() {
    }

    /**
     * Fills both fields at once, with no check that type is one of the three constants.
     */
    public CareerEvent(int type, CareerEntity careerEntity) {
        this.type = type;
        this.careerEntity = careerEntity;
    }

    private int type;

    private CareerEntity careerEntity;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public CareerEntity getCareerEntity() {
        return careerEntity;
    }

    public void setCareerEntity(CareerEntity careerEntity) {
        this.careerEntity = careerEntity;
    }
}
