/*
 * Two boolean user settings with getters and setters. The CONFIG_CFG constants hold the matching
 * names, cfg1 and cfg2, for use as keys.
 */
package com.bririlio.live.entity;

public class UserConfigEntity {

    public static final String CONFIG_CFG1 = "cfg1";
    public static final String CONFIG_CFG2 = "cfg2";

    private boolean cfg1;
    private boolean cfg2;

    public boolean isCfg1() {
        return cfg1;
    }

    public void setCfg1(boolean cfg1) {
        this.cfg1 = cfg1;
    }

    public boolean isCfg2() {
        return cfg2;
    }

    public void setCfg2(boolean cfg2) {
        this.cfg2 = cfg2;
    }
}
