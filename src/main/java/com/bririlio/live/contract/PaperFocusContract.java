/*
 * Pairs an empty Presenter with a View of three default no-op methods: one receives an
 * HttpModelWrapper2 of UserBean, one receives a position, and one takes no arguments.
 */
package com.bririlio.live.contract;

import com.bririlio.live.entity.UserBean;
import com.bririlio.live.http.HttpModelWrapper2;
import com.ixrotec.common.mvp.IPresent;
import com.ixrotec.common.mvp.IView;

public interface PaperFocusContract {
    interface Presenter extends IPresent<View> {

    }

    interface View extends IView {
        default void articleUserList(HttpModelWrapper2<UserBean> data) {
        }

        default void simpleFollowSuccess(int position) {
            
        }
        
        default void followSuccess() {
            
        }
    }
}
