/*
 * Analytics event-name strings grouped by screen: space, login, main page, cover editing, input
 * and search, the mine page and messages. Every value is a camelCase identifier, and a few events
 * are declared both in the nested Space group and at top level.
 */
package com.ixrotec.common.buriedpoint;

/**
 * 数据埋点常量类
 */

public interface BuriedPointConstants {

    /**
     * Space events as a nested group, referenced as Space.NAME; only this group holds the two
     * danmu events.
     */
    interface Space {//空间
        String SPACE_TAB_NOTE_WALL = "spaceTabNoteWall";//点击空间便利签tab
        String SPACE_TAB_HISTORY = "spaceTabHistory";//点击空间历史匹配tab
        String SPACE_USER_LIKE = "spaceUserLike";//点赞
        String SPACE_DANMU = "spaceDanmu";//弹幕显示
        String SPACE_DANMU_SEND = "spaceDanmuSend";//发送弹幕
        String SPACE_ADD_NOTE = "spaceAddNote";//添加便利签
        String SPACE_ADD_NOTE_COMPLETE = "spaceAddNoteComplete";//点击空间添加便利签完成
        String SPACE_SEND_NOTE = "spaceSendNote";//发送便利签
        String SPACE_CHECK_USER = "spaceCheckUser";//查看用户信息
        String SPACE_CHECK_NOTE = "spaceCheckNote";
        String SPACE_NOTE_REMOVE = "spaceNoteRemove";//点击空间便利签删除
        String SPACE_MATCH_SUCCESS = "spaceMatchSuccess";//匹配成功弹窗
        String CLOSE_MATCH_SUCCESS_DIALOG = "closeMatchSuccessDialog";//关闭匹配成功弹窗
    }

    //空间
    String SPACE_TAB_NOTE_WALL = "spaceTabNoteWall";

    /**
     * Top-level copies of the Space values: each string equals its nested counterpart, so
     * SPACE_TAB_HISTORY and Space.SPACE_TAB_HISTORY both yield "spaceTabHistory".
     */
    String SPACE_TAB_HISTORY = "spaceTabHistory";

    String SPACE_USER_LIKE = "spaceUserLike";

    String SPACE_ADD_NOTE = "spaceAddNote";

    String SPACE_ADD_NOTE_COMPLETE = "spaceAddNoteComplete";

    String SPACE_SEND_NOTE = "spaceSendNote";

    String SPACE_CHECK_USER = "spaceCheckUser";

    String SPACE_CHECK_NOTE = "spaceCheckNote";

    String SPACE_NOTE_REMOVE = "spaceNoteRemove";

    String SPACE_MATCH_SUCCESS = "spaceMatchSuccess";

    String CLOSE_MATCH_SUCCESS_DIALOG = "closeMatchSuccessDialog";

    //登录收集————
    String CLICKLOGIN = "clickLogin";//点击登录总次数

    /**
     * Login constants have upper-case names but camelCase values, for example CLICKLOGINWITHQQ
     * holds "clickLoginWithQQ", so searching for the name will not find the value.
     */
    String CLICKLOGINWITHQQ = "clickLoginWithQQ";//点击qq登录总次数

    String CLICKLOGINWITHWEIBO = "clickLoginWithWeibo";//点击微博登录总次数

    String CLICKLOGINWITHWEIXIN = "clickLoginWithWeixin";//点击微信登录总次数

    String CLICKSMS = "clickSms";//点击短信登录总次数
    //————

    String ONCELOGIN = "onceLogin";//点击登录验证码后总次数

    String ONCELOGINCHANGEACTION = "onceLoginChangeAction";//点击换一批按钮总次数

    //主页收集———————
    String clickMineBtn = "clickMineBtn";//点击“我”按钮

    /**
     * From the main-page events on, each constant name is spelled exactly like its value.
     */
    String clickMainSearchEdt = "clickMainSearchEdt";//点击搜索框

    String clickMainGoSpace = "clickMainGoSpace";//点击进入空间按钮
    //——————

    String clickEditCover = "clickEditCover";//点击编辑封面按钮

    String clickEditCoverEnd = "clickEditCoverEnd";//点击完成编辑封面按钮

    String clickSettingCover = "clickSettingCover";//点击设置封面按钮

    String clickCoverSquare = "clickCoverSquare";//点击封面广场

    //输入界面收集————
    String clickInputView = "clickInputView";//输入界面

    String clickSearchBtn = "clickSearchBtn";//点击输入界面的搜索

    String clickSearchResultItem = "clickSearchResultItem";//点击输入界面搜索结果具体item
    //————

    //点击搜索结果item上的“发消息”
    String clickSendMessage = "clickSendMessage";

    /**
     * The mine-page space item has separate events for a click, a long press and the delete chosen
     * after a long press.
     */
    String clickMineSpaceItem = "clickMineSpaceItem";//点击我的-空间-具体item

    String clickMineDelItem = "clickMineDelItem";//点击我的-空间项长按后的删除

    String longClickSpaceItem = "longClickSpaceItem";//长按空间项

    String clickMineHeadEdit = "clickMineHeadEdit";//点击编辑按钮（头部编辑）

    String clickMineHeadEditEnd = "clickMineHeadEditEnd";//点击完成（头部点击完成）

    String clickMessage = "clickMessage";//点击消息具体item

    String clickRemark = "clickRemark";// 点击消息备注按钮数

    String clickRemarkView = "clickRemarkView";//点击消息备注界面

}
