/*
 * Binds the views of CreateVoiceRoomActivity's layout to its package-visible fields and clears
 * them again. The constructor looks up each id in the source view with findRequiredViewAsType,
 * which fails when a view is missing or of the wrong type. unbind nulls the same thirteen fields.
 * The target is held between the two calls, and a second unbind throws.
 */
package com.bririlio.live.ui;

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

public class CreateVoiceRoomActivity_ViewBinding<T extends CreateVoiceRoomActivity> implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  protected T target;

  public CreateVoiceRoomActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted description names the field in the error raised when a lookup fails.
    target.ivTitleBack = Utils.findRequiredViewAsType(source, R.id.iv_title_back, "field 'ivTitleBack'", ImageView.class);
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    target.etVoiceTheme = Utils.findRequiredViewAsType(source, R.id.et_voice_theme, "field 'etVoiceTheme'", EditText.class);
    target.selectorVoicePassword = Utils.findRequiredViewAsType(source, R.id.selector_voice_password, "field 'selectorVoicePassword'", SelectorButton.class);
    target.llVoicePassword = Utils.findRequiredViewAsType(source, R.id.ll_voice_password, "field 'llVoicePassword'", LinearLayout.class);
    target.etVoicePassword = Utils.findRequiredViewAsType(source, R.id.et_voice_password, "field 'etVoicePassword'", EditText.class);
    target.rbVoiceTimeImmed = Utils.findRequiredViewAsType(source, R.id.rb_voice_time_immed, "field 'rbVoiceTimeImmed'", RadioButton.class);
    target.rbVoiceTimeSet = Utils.findRequiredViewAsType(source, R.id.rb_voice_time_set, "field 'rbVoiceTimeSet'", RadioButton.class);
    target.rgVoiceTime = Utils.findRequiredViewAsType(source, R.id.rg_voice_time, "field 'rgVoiceTime'", RadioGroup.class);
    // tvStartTime is bound from tv_voice_start_time, the id the activity's click and check
    // handlers switch on.
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_voice_start_time, "field 'tvStartTime'", TextView.class);
    target.tvVoiceComplete = Utils.findRequiredViewAsType(source, R.id.tv_voice_complete, "field 'tvVoiceComplete'", TextView.class);
    // A FrameLayout bound from ll_create_room_root; the activity passes it to the time picker as
    // its decor view.
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_create_room_root, "field 'llRoot'", FrameLayout.class);
    target.recyclerViewUsers = Utils.findRequiredViewAsType(source, R.id.recyclerViewUsers, "field 'recyclerViewUsers'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivTitleBack = null;
    target.tvTitleName = null;
    target.etVoiceTheme = null;
    target.selectorVoicePassword = null;
    target.llVoicePassword = null;
    target.etVoicePassword = null;
    target.rbVoiceTimeImmed = null;
    target.rbVoiceTimeSet = null;
    target.rgVoiceTime = null;
    target.tvStartTime = null;
    target.tvVoiceComplete = null;
    target.llRoot = null;
    target.recyclerViewUsers = null;

    // Clearing target is what makes any later unbind call throw.
    this.target = null;
  }
}
