/*
 * Contract for looking up user details from one uid string. The view's result callback has an
 * empty default, so a view may ignore it.
 */
package com.bririlio.live.meeting.mvp.contract;

import com.bririlio.live.entity.UserBean;
import com.ixrotec.common.mvp.IPresent;
import com.ixrotec.common.mvp.IView;

import java.util.List;

public interface MeetingOnlineContract {

    interface Presenter extends IPresent<View> {
        void getUserInfo(String uidArray);
    }

    interface View extends IView {

        default void getUserListInfo(List<UserBean> dataList) {
        }
    }
}
