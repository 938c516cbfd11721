/*
 * Pairs an empty Presenter with a View whose single abstract method, getArticleListSuccess,
 * receives an HttpModelWrapper2 of MeetingBean rather than ArticleBean.
 */
package com.bririlio.live.contract;

import com.bririlio.live.entity.MeetingBean;
import com.bririlio.live.http.HttpModelWrapper2;
import com.ixrotec.common.mvp.IPresent;
import com.ixrotec.common.mvp.IView;

public interface TopicMeetingFragmentContract {
    interface Presenter extends IPresent<View> {

    }

    interface View extends IView {
        void getArticleListSuccess(HttpModelWrapper2<MeetingBean> data);
    }
}
