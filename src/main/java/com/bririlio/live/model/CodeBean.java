package com.bririlio.live.model;

/**
 * Reply of user/sendsms. The presenters only check smscode for null.
 */
public class CodeBean {

    private String smscode;

    public String getSmscode() {
        return smscode;
    }
}
