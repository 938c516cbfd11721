/*
 * Declares a Presenter that updates, adds and removes a CareerEntity, and a View with one abstract
 * result method for each, so every implementing View must handle all three.
 */
package com.bririlio.live.contract;

import com.bririlio.live.entity.CareerEntity;
import com.ixrotec.common.mvp.IPresent;
import com.ixrotec.common.mvp.IView;

public interface CareerContract {

    interface View extends IView {
        void updateCareerResult(CareerEntity param);

        void addCareerResult(CareerEntity param);

        void removeCareerResult(CareerEntity param);
    }

    interface Presenter extends IPresent<View> {
        void updateCareer(CareerEntity param);
        void addCareer(CareerEntity param);
        void removeCareer(CareerEntity param);
    }
}
