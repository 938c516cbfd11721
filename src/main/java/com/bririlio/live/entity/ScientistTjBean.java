/*
 * Serializable pair of one user and one feed entry of type DynamicEntity.
 */
package com.bririlio.live.entity;

import java.io.Serializable;

public class ScientistTjBean implements Serializable {
    public UserBean user;
    public DynamicEntity feed;


}
