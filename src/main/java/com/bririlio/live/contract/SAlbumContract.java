/*
 * Pairs an empty Presenter with a View whose methods are default no-ops, except
 * onMeetingListEmpty, which is abstract and so must be implemented by every View.
 */
package com.bririlio.live.contract;

import com.bririlio.live.entity.AlbumBean;
import com.bririlio.live.entity.ScientistTjBean;
import com.bririlio.live.entity.UserBean;
import com.bririlio.live.http.HttpModelWrapper2;
import com.ixrotec.common.mvp.IPresent;
import com.ixrotec.common.mvp.IView;

public interface SAlbumContract {
    interface Presenter extends IPresent<View> {

    }

    interface View extends IView {
        
        default void loadAlbumListSuccess(HttpModelWrapper2<AlbumBean> data) {
            
        }

        default void loadAlbumUserListSuccess(HttpModelWrapper2<UserBean> data) {
        }

        void onMeetingListEmpty();

        default void loadRecommendListSuccess(HttpModelWrapper2<ScientistTjBean> data) {
        }
        
        /**
         * Receives a dst_type and a dst_id, while unFollowSuccess below receives only the dst_id.
         */
        default void followSuccess(int dst_type, int dst_id) {
            
        }

        default void unFollowSuccess(int dst_id) {
            
        }
    }
}
