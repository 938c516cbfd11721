package com.bririlio.live.ui;

/**
 * Tells which of the four main pages a status bar change belongs to.
 */
public enum StatusBarEvent {
    STATUS_BAR_HOME,    //首页
    STATUS_BAR_SECOND,  //第二页面
    STATUS_BAR_THREE,   //第三页面
    STATUS_BAR_ME,      //个人主页面
}
