/*
 * A presenter with no behaviour of its own, which only binds the remove-user contract to the base
 * presenter.
 */
package com.bririlio.live.meeting.mvp.presenter;

import com.bririlio.live.meeting.mvp.contract.MeetingRemoveUserContract;
import com.ixrotec.common.mvp.BasePresent;

public class MeetingRemoveUserPresenter extends BasePresent<MeetingRemoveUserContract.View> implements MeetingRemoveUserContract.Presenter {
}
