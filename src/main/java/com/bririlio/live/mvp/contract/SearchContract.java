/*
 * Defines the keyword suggestion lookup, where searchGuess sends a typed key and the view receives
 * the matching SearchGuessBean list.
 */
package com.bririlio.live.mvp.contract;

import com.bririlio.live.entity.SearchGuessBean;
import com.ixrotec.common.mvp.IPresent;
import com.ixrotec.common.mvp.IView;

import java.util.List;

public interface SearchContract {

    interface View extends IView {
        void searchGuessSuccess(List<SearchGuessBean> guessBeans);
    }

    interface Presenter extends IPresent<View> {
        void searchGuess(String key);
    }

}
