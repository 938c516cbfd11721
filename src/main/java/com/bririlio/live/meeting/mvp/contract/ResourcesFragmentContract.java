/*
 * Contract for loading the resources of one meeting by its id. The result reaches the view as a
 * list of MeetingResourceBean entries.
 */
package com.bririlio.live.meeting.mvp.contract;

import com.bririlio.live.meeting.entity.MeetingResourceBean;
import com.ixrotec.common.mvp.IPresent;
import com.ixrotec.common.mvp.IView;

import java.util.List;

public interface ResourcesFragmentContract {

    interface Presenter extends IPresent<View> {

        void getDataList(String meetingId);
    }

    interface View extends IView {

        void getDataSuccess(List<MeetingResourceBean> dataList);
    }
}
