/*
 * Pairs an empty Presenter with a View that mixes abstract methods, which every implementation
 * must provide, with default no-op methods for the article detail and follow results.
 */
package com.bririlio.live.contract;

import com.bririlio.live.entity.ArticleBean;
import com.bririlio.live.http.HttpModelWrapper2;
import com.bririlio.live.model.SubjectEntity;
import com.ixrotec.common.mvp.IPresent;
import com.ixrotec.common.mvp.IView;

import java.util.List;

public interface PaperContract {
    interface Presenter extends IPresent<View> {

    }

    interface View extends IView {
        void getSubjectListSuccess(List<SubjectEntity> entityList);

        /**
         * Receives the level-two list together with the level1Entity passed alongside it, so the
         * View can tell which parent the list was fetched for.
         */
        void getLevel2Success(List<SubjectEntity> entityList, SubjectEntity level1Entity);

        void getArticleListSuccess(HttpModelWrapper2<ArticleBean> data);
        
        void onError(String string);

        void articleDownloadSuccess(int id);

        void articleCuriousSuccess(int id, boolean curious);

        default void articleDetailSuccess(ArticleBean data) {
        }

        default void followSuccess(int count, int dst_id) {
            
        }

        default void unFollowSuccess(int dst_id) {
            
        }
    }
}
