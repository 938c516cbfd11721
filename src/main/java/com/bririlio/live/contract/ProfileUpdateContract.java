/*
 * Pairs a Presenter that takes a UserUpdateParam with a View that must implement one boolean
 * result method.
 */
package com.bririlio.live.contract;

import com.bririlio.live.model.UserUpdateParam;
import com.ixrotec.common.mvp.IPresent;
import com.ixrotec.common.mvp.IView;

public interface ProfileUpdateContract {
    interface View extends IView {
        void updateProfileResult(boolean param);
    }

    interface Presenter extends IPresent<View> {
        void updateProfile(UserUpdateParam param);
    }
}
