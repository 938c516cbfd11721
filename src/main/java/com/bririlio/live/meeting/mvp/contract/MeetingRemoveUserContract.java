/*
 * Empty presenter and view contracts that add nothing beyond the base MVP interfaces.
 */
package com.bririlio.live.meeting.mvp.contract;

import com.ixrotec.common.mvp.IPresent;
import com.ixrotec.common.mvp.IView;

public interface MeetingRemoveUserContract {

    interface Presenter extends IPresent<View> {

    }

    interface View extends IView {

    }
}
