/*
 * Declares the meeting search screen's calls: a paged keyword search reported through
 * searchResultSuccess, a detail fetch by id reported through getMeetingDetailSuccess, and room
 * entry reported through enterRoomSuccess.
 */
package com.bririlio.live.mvp.contract;

import com.bririlio.live.entity.MeetingBean;
import com.bririlio.live.entity.SearchResultBean;
import com.ixrotec.common.mvp.IPresent;
import com.ixrotec.common.mvp.IView;

public interface SearchMeetingContract {

    interface View extends IView {
        void searchResultSuccess(SearchResultBean searchResultBean);

        void getMeetingDetailSuccess(MeetingBean meetingBean);

        void enterRoomSuccess(MeetingBean meetingBean);
    }

    interface Presenter extends IPresent<View> {
        void searchByType(String key, int page, int limit);

        void meetingDetail(int id);
        /**
         * In SearchMeetingPresenter the meetingBean is not sent to the server; it is handed back
         * unchanged to enterRoomSuccess once entry succeeds.
         */
        void meetingEnter(String id, String code,MeetingBean meetingBean);
    }

}
