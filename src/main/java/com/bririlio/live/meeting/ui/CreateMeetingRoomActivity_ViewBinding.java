/*
 * Butter Knife binding for CreateMeetingRoomActivity. The constructor looks up each view by id in
 * the given source view and writes it into the activity's package-private fields.
 * Utils.findRequiredViewAsType throws if an id is missing or has the wrong type, naming the field
 * in its message. unbind nulls every one of those fields and the target, so a second unbind throws
 * IllegalStateException. Any field added to the activity's view list needs a matching line in both
 * the constructor and unbind.
 */
package com.bririlio.live.meeting.ui;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririlio.live.R;
import com.bririlio.live.view.SelectorButton;

public class CreateMeetingRoomActivity_ViewBinding<T extends CreateMeetingRoomActivity> implements Unbinder {
    /**
     * Holds the bound activity until unbind; a null value marks the bindings as already cleared.
     */
    protected T target;

    public CreateMeetingRoomActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each call takes the view id and the field description used in the error message if
        // lookup fails.
        target.ivTitleBack = Utils.findRequiredViewAsType(source, R.id.iv_title_back, "field 'ivTitleBack'", ImageView.class);
        target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
        target.etVoiceTheme = Utils.findRequiredViewAsType(source, R.id.et_voice_theme, "field 'etVoiceTheme'", EditText.class);
        target.selectorVoicePassword = Utils.findRequiredViewAsType(source, R.id.selector_voice_password, "field 'selectorVoicePassword'", SelectorButton.class);
        target.selectorPlayback = Utils.findRequiredViewAsType(source, R.id.selector_playback, "field 'selectorPlayback'", SelectorButton.class);
        target.llVoicePassword = Utils.findRequiredViewAsType(source, R.id.ll_voice_password, "field 'llVoicePassword'", LinearLayout.class);
        target.etVoicePassword = Utils.findRequiredViewAsType(source, R.id.et_voice_password, "field 'etVoicePassword'", EditText.class);
        target.rbVoiceTimeImmed = Utils.findRequiredViewAsType(source, R.id.rb_voice_time_immed, "field 'rbVoiceTimeImmed'", RadioButton.class);
        target.rbVoiceTimeSet = Utils.findRequiredViewAsType(source, R.id.rb_voice_time_set, "field 'rbVoiceTimeSet'", RadioButton.class);
        target.rgVoiceTime = Utils.findRequiredViewAsType(source, R.id.rg_voice_time, "field 'rgVoiceTime'", RadioGroup.class);
        target.tvComplete = Utils.findRequiredViewAsType(source, R.id.tv_meeting_complete, "field 'tvComplete'", TextView.class);
        target.recyclerViewUsers = Utils.findRequiredViewAsType(source, R.id.recyclerViewUsers, "field 'recyclerViewUsers'", RecyclerView.class);
        target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_voice_start_time, "field 'tvStartTime'", TextView.class);
        target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_create_room_root, "field 'llRoot'", FrameLayout.class);
        target.tvSelectCover = Utils.findRequiredViewAsType(source, R.id.tv_select_cover, "field 'tvSelectCover'", TextView.class);
        target.cl_meeting_cover = Utils.findRequiredViewAsType(source, R.id.cl_meeting_cover, "field 'cl_meeting_cover'", ConstraintLayout.class);
        target.iv_meeting_cover = Utils.findRequiredViewAsType(source, R.id.iv_meeting_cover, "field 'iv_meeting_cover'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Guards against unbinding twice, since the target is cleared at the end of the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Releasing the views lets the activity drop its references to the view hierarchy once
        // bindings are cleared.
        target.ivTitleBack = null;
        target.tvTitleName = null;
        target.etVoiceTheme = null;
        target.selectorVoicePassword = null;
        target.selectorPlayback = null;
        target.llVoicePassword = null;
        target.etVoicePassword = null;
        target.rbVoiceTimeImmed = null;
        target.rbVoiceTimeSet = null;
        target.rgVoiceTime = null;
        target.tvComplete = null;
        target.recyclerViewUsers = null;
        target.tvStartTime = null;
        target.llRoot = null;
        target.tvSelectCover = null;
        target.cl_meeting_cover = null;
        target.iv_meeting_cover = null;

        this.target = null;
    }
}
