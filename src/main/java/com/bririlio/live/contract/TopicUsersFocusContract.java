package com.bririlio.live.contract;

import com.bririlio.live.entity.UserBean;
import com.bririlio.live.http.HttpModelWrapper2;
import com.ixrotec.common.mvp.IPresent;
import com.ixrotec.common.mvp.IView;

public interface TopicUsersFocusContract {
    interface Presenter extends IPresent<View> {

    }

    /**
     * Same shape as PaperFocusContract's View; every callback defaults to an empty body.
     */
    interface View extends IView {
        default void articleUserList(HttpModelWrapper2<UserBean> data) {
        }

        default void simpleFollowSuccess(int position) {
            
        }
        
        default void followSuccess() {
            
        }
    }
}
