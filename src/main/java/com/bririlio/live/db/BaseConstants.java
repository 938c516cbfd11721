/*
 * Holds the LocalStore key strings that AppInfo reads and writes.
 */
package com.bririlio.live.db;

public class BaseConstants {
    /** 是否是第一次进入会议直播房间 */
    public static String IS_MEETING_GUIDE = "is_guide";
    /** 手机号 */
    public static String MOBILE = "mobile";
    
}
