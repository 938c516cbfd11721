/*
 * Pairs an empty Presenter with a View that must implement the article list, download and curious
 * results, while articleDetailSuccess has an empty default and may be left out.
 */
package com.bririlio.live.contract;

import com.bririlio.live.entity.ArticleBean;
import com.bririlio.live.http.HttpModelWrapper2;
import com.ixrotec.common.mvp.IPresent;
import com.ixrotec.common.mvp.IView;

public interface TopicPaperFragmentContract {
    interface Presenter extends IPresent<View> {

    }

    interface View extends IView {
        void getArticleListSuccess(HttpModelWrapper2<ArticleBean> data);

        void articleDownloadSuccess(int id);

        void articleCuriousSuccess(int id, boolean curious);

        default void articleDetailSuccess(ArticleBean data) {
        }
        
    }
}
