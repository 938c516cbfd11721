/*
 * Declares how a voice room is created: the presenter takes the room text, an optional verify code
 * and start time and a speaker list, and the view receives the created meeting.
 */
package com.bririlio.live.mvp.contract;

import com.bririlio.live.entity.CreateMeetingBean;
import com.bririlio.live.meeting.entity.MeetingUserBean;
import com.ixrotec.common.mvp.IPresent;
import com.ixrotec.common.mvp.IView;

import java.util.List;

public interface CreateVoiceRoomContract {

    interface View extends IView {
        void createVoiceRoomSuccess(CreateMeetingBean meeting);
    }

    interface Presenter extends IPresent<View> {
        void createVoiceRoom(String content, String verifyCode, String mayStartTime,List<MeetingUserBean> meetingUserBeanList);
    }

}
