package com.bririlio.live.mvp.contract;

import com.bririlio.live.manager.TRTCVoiceRoomDef;
import com.bririlio.live.meeting.entity.InviteBean;
import com.ixrotec.common.mvp.IPresent;
import com.ixrotec.common.mvp.IView;

import java.util.List;

/**
 * Declares voice room calls for loading the audience, looking up users by a list of ids, inviting
 * a user to a seat and applying for a seat, with view callbacks receiving
 * TRTCVoiceRoomDef.UserInfo lists, an InviteBean, or plain success signals for seat applications
 * and accepted seat invitations.
 */
public interface VoiceRoomContract {

    interface View extends IView {
        void loadAudienceListSuccess(List<TRTCVoiceRoomDef.UserInfo> userInfoList);

        void loadUserSuccess(List<TRTCVoiceRoomDef.UserInfo> userInfoList);

        void meetingInviteSuccess(InviteBean inviteBean);

        void applySeatSuccess();

        void inviteSeatAcceptSuccess();
    }

    interface Presenter extends IPresent<View> {
        void loadAudienceList();

        void loadUserInfoByIds(List<String> userIds);

        void meetingInvite(String userId, int seatIndex);

        void applySeat(String seatIndex);
    }

}
