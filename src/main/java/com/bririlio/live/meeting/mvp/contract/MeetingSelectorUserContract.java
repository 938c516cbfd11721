/*
 * Contract for loading a list of users page by page. The view gets either a wrapped page of
 * MeetingUserBean entries or a bare failure call that carries no details.
 */
package com.bririlio.live.meeting.mvp.contract;

import com.bririlio.live.http.HttpModelWrapper2;
import com.bririlio.live.meeting.entity.MeetingUserBean;
import com.ixrotec.common.mvp.IPresent;
import com.ixrotec.common.mvp.IView;

public interface MeetingSelectorUserContract {

    interface Presenter extends IPresent<View> {

        void getFollowingList(int page);
    }

    interface View extends IView {

        void getFollowingListSuccess(HttpModelWrapper2<MeetingUserBean> modelWrapper2);

        void getFollowingListFailed();
    }
}
