/*
 * Wires SpacePosterView's @BindView fields: the constructor looks each view up by id in source and
 * assigns it to the target, and unbind sets them back to null. The binding holds target until
 * unbind, and a second unbind throws IllegalStateException because target is already null by then.
 */
package com.lorvotia.lookback.weights;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririlio.live.R;

public class SpacePosterView_ViewBinding<T extends SpacePosterView> implements Unbinder {
  protected T target;

  public SpacePosterView_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredView throws if the id is absent from source, so binding fails at once instead of
    // leaving a null field.
    target.posterLayout = Utils.findRequiredView(source, R.id.poster_layout, "field 'posterLayout'");
    // This id comes from com.bririlio.sku.R, not the R used for the other fields.
    target.tv_space_name = Utils.findRequiredViewAsType(source, com.bririlio.sku.R.id.tv_space_name, "field 'tv_space_name'", TextView.class);
    // findRequiredViewAsType also casts to the given class and fails when the found view has
    // another type.
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_signin_count = Utils.findRequiredViewAsType(source, R.id.tv_signin_count, "field 'tv_signin_count'", TextView.class);
    target.tv_note_count = Utils.findRequiredViewAsType(source, R.id.tv_note_count, "field 'tv_note_count'", TextView.class);
    target.iv_space_image = Utils.findRequiredViewAsType(source, R.id.iv_space_image, "field 'iv_space_image'", ImageView.class);
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    target.iv_qrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'iv_qrcode'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.posterLayout = null;
    target.tv_space_name = null;
    target.tv_content = null;
    target.tv_signin_count = null;
    target.tv_note_count = null;
    target.iv_space_image = null;
    target.iv_avatar = null;
    target.iv_qrcode = null;

    // Clearing target is what makes a repeated unbind reach the exception above.
    this.target = null;
  }
}
