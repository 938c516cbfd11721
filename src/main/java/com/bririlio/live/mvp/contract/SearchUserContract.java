package com.bririlio.live.mvp.contract;

import com.bririlio.live.entity.SearchResultBean;
import com.ixrotec.common.mvp.IPresent;
import com.ixrotec.common.mvp.IView;

/**
 * Declares the user search screen: a paged keyword search reported as a SearchResultBean, plus
 * follow and unfollow calls by user id reported through followSuccess and unFollowSuccess.
 */
public interface SearchUserContract {

    interface View extends IView {
        void searchResultSuccess(SearchResultBean searchResultBean);

        void followSuccess(int status);

        void unFollowSuccess();
    }

    interface Presenter extends IPresent<View> {
        void searchByType(String key, int page, int type);

        void fansFollow(long userId);

        void fansUnFollow(long userId);
    }

}
