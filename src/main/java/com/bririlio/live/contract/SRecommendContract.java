/*
 * Pairs an empty Presenter with a View whose single abstract method receives an HttpModelWrapper2
 * of MeetingBean, so every implementation must handle it.
 */
package com.bririlio.live.contract;

import com.bririlio.live.entity.MeetingBean;
import com.bririlio.live.http.HttpModelWrapper2;
import com.ixrotec.common.mvp.IPresent;
import com.ixrotec.common.mvp.IView;

public interface SRecommendContract {
    interface Presenter extends IPresent<View> {

    }

    interface View extends IView {
        void loadMeetingListSuccess(HttpModelWrapper2<MeetingBean> data);
    }
}
