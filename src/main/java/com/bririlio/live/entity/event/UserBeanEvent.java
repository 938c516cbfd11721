package com.bririlio.live.entity.event;

import com.bririlio.live.entity.UserBean;

/**
 * Carries a freshly loaded user (home/user_info) from the home page to its open tabs.
 */
public class UserBeanEvent {

    private UserBean userBean;

    public UserBeanEvent(UserBean userBean) {
        this.userBean = userBean;
    }

    public UserBean getUserBean() {
        return userBean;
    }
}
