/*
 * Contract for an open meeting room. The presenter stops a meeting by id, and the view hears of
 * the stop and, if it overrides the default, of a successful invite.
 */
package com.bririlio.live.meeting.mvp.contract;

import com.bririlio.live.meeting.entity.InviteBean;
import com.ixrotec.common.mvp.IPresent;
import com.ixrotec.common.mvp.IView;

public interface MeetingRoomContract {

    interface Presenter extends IPresent<View> {

        void meetingStop(String meetingId);
    }

    interface View extends IView {

        void meetingStopSuccess();

        default void meetingInviteSuccess(InviteBean inviteBean){}
    }
}
