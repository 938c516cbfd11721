/*
 * Declares a Presenter for banner loading, meeting detail lookup and subscription changes, and a
 * View that shows banners and receives a MeetingBean along with a position.
 */
package com.bririlio.live.contract;

import com.bririlio.live.entity.BannerEntity;
import com.bririlio.live.entity.MeetingBean;
import com.ixrotec.common.mvp.IPresent;
import com.ixrotec.common.mvp.IView;

import java.util.List;

public interface ScientistsContract {
    interface Presenter extends IPresent<View> {
        void loadScientistBanner();

        void getMeetingDetails(int meetingId,int position);

        /**
         * Takes meetingId as a String, unlike getMeetingDetails, which takes an int.
         */
        void meetingSubDel(String meetingId, boolean subscribe,int position);

        void meetingSubscribe(String meetingId, boolean subscribe,int position);

    }

    interface View extends IView {
        void showScientistBanner(List<BannerEntity> bannerEntityList);

        void jumpMeetingDetailsFromBanner(MeetingBean meetingBean,int position);

    }
}
