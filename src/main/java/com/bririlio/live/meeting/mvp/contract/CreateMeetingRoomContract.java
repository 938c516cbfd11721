/*
 * Declares the contract between the create-meeting screen and its presenter. The presenter takes
 * the room settings and submits them. The view is told when the room is created, when a cover
 * image has been picked, and when that cover has been uploaded.
 */
package com.bririlio.live.meeting.mvp.contract;

import com.bririlio.live.entity.CreateMeetingBean;
import com.bririlio.live.meeting.entity.MeetingUserBean;
import com.ixrotec.common.mvp.IPresent;
import com.ixrotec.common.mvp.IView;

import java.util.List;

public interface CreateMeetingRoomContract {


    /**
     * These are the values passed as privacyLevel, and only PRIVATE_LEVEL makes the presenter send
     * the verify code.
     */
    String PUBLIC_LEVEL = "public";
    String PRIVATE_LEVEL = "private";

    interface Presenter extends IPresent<View> {
        void createMeetingRoom(String content,
                               String privacyLevel,
                               String verifyCode,
                               String startTime,
                               boolean save,
                               List<MeetingUserBean> list,
                               String url,
                               String coverSize);
    }

    interface View extends IView {

        void createVoiceRoomSuccess(CreateMeetingBean createMeetingBean);

        void selectCoverPath(String path);

        void selectCoverPathUploadSuccess(String coverUrl);
    }
}
