/*
 * Declares a Presenter that requests an article's user list by type, page and limit, follows
 * either a list of UserBean or a single one with its position, and a View whose three results are
 * default no-ops.
 */
package com.bririlio.live.contract;

import com.bririlio.live.entity.UserBean;
import com.bririlio.live.http.HttpModelWrapper2;
import com.ixrotec.common.mvp.IPresent;
import com.ixrotec.common.mvp.IView;

import java.util.List;

public interface TopicUsersFocusContract {
    interface Presenter extends IPresent<View> {
        void articleUserList(String articleId, int type, int page, int limit);

        void follow(List<UserBean> users);

        void simpleFollow(UserBean bean, int position);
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
