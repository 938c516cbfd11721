/*
 * Pairs an empty Presenter, bound to this contract's View through IPresent, with a View whose
 * methods all have empty default bodies, so an implementing screen overrides only the results it
 * handles.
 */
package com.bririlio.live.contract;

import com.bririlio.live.entity.MeetingBean;
import com.bririlio.live.entity.UserBean;
import com.bririlio.live.http.HttpModelWrapper2;
import com.bririlio.live.meeting.entity.InviteBean;
import com.bririlio.live.meeting.entity.MeetingMesageTextBean;
import com.ixrotec.common.mvp.IPresent;
import com.ixrotec.common.mvp.IView;

import java.util.List;

public interface BackPlayContract {
    interface Presenter extends IPresent<View> {

    }

    interface View extends IView {
        default void getUserInfoListSuccess(List<UserBean> userList) {
        }

        default void getListSuccess(HttpModelWrapper2<MeetingMesageTextBean> data) {
        }

        /**
         * Receives both an id and a follow value, while unfollowSuccess below receives only the
         * merchantId.
         */
        default void followSuccess(long id, int follow) {
        }

        default void unfollowSuccess(long merchantId) {
        }

        default void getMeetingListSuccess(HttpModelWrapper2<MeetingBean> data) {
        }



        default void meetingInviteSuccess(InviteBean data) {
            
        }
    }
}
