package com.bririlio.live.mvp.contract;

import com.bririlio.live.entity.MeetingBean;
import com.bririlio.live.entity.SearchMultiBean;
import com.ixrotec.common.mvp.IPresent;
import com.ixrotec.common.mvp.IView;

import java.util.List;

/**
 * Declares the combined search screen, where each presenter call has a view callback: searchByType
 * reports through searchResultSuccess, fansFollow and fansUnFollow through followSuccess and
 * unFollowSuccess, meetingDetail and meetingEnter through the two meeting callbacks, and
 * meetingSubscribe through meetingSubscribeSuccess, which receives the subscribe flag and an id.
 */
public interface SearchTotalContract {

    interface View extends IView {
        void searchResultSuccess(List<SearchMultiBean> searchMultiBeans);

        void followSuccess(int status);

        void unFollowSuccess();

        void getMeetingDetailSuccess(MeetingBean meetingBean);

        void enterRoomSuccess(MeetingBean meetingBean);

        void meetingSubscribeSuccess(boolean isSubscribe, int id);
    }

    interface Presenter extends IPresent<View> {
        void searchByType(String key, int page, int type);

        void fansFollow(long userId);

        void fansUnFollow(long userId);

        void meetingDetail(int id);
        void meetingEnter(String id, String code,MeetingBean meetingBean);

        void meetingSubscribe(String user_id, boolean status, int type);
    }

}
