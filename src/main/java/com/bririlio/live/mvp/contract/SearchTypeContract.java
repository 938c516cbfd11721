package com.bririlio.live.mvp.contract;

import com.bririlio.live.entity.SearchResultBean;
import com.ixrotec.common.mvp.IPresent;
import com.ixrotec.common.mvp.IView;

/**
 * Declares one paged keyword search whose results arrive as a SearchResultBean;
 * SearchArticlePresenter and SearchTagPresenter implement it, each filling a different page field.
 */
public interface SearchTypeContract {

    interface View extends IView {
        void searchResultSuccess(SearchResultBean searchResultBean);
    }

    interface Presenter extends IPresent<View> {
        void searchByType(String key, int page, int limit);
    }

}
