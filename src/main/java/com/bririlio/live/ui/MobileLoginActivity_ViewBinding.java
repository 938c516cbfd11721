/*
 * Connects MobileLoginActivity's view fields to views in the inflated layout, and clears them
 * again. The constructor looks up each id in source and assigns the view to the target's field. It
 * fails with the quoted field name if a required view is missing or has the wrong type. unbind
 * nulls the same fields and the stored target.
 */
package com.bririlio.live.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririlio.live.R;

public class MobileLoginActivity_ViewBinding<T extends MobileLoginActivity> implements Unbinder {
    protected T target;

    public MobileLoginActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mEtTel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'mEtTel'", EditText.class);
        target.mEtSecurityCode = Utils.findRequiredViewAsType(source, R.id.et_sms_code, "field 'mEtSecurityCode'", EditText.class);
        target.mTvGetCode = Utils.findRequiredViewAsType(source, R.id.tv_get_code, "field 'mTvGetCode'", TextView.class);
        target.mTxUserAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'mTxUserAgreement'", TextView.class);
        target.mIvClose = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvClose'", ImageView.class);
        target.iv_agreement = Utils.findRequiredViewAsType(source, R.id.iv_agreement, "field 'iv_agreement'", ImageView.class);
        // tv_login is declared as a plain View, so it is looked up without a type check.
        target.tv_login = Utils.findRequiredView(source, R.id.tv_login, "field 'tv_login'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            // A second unbind fails here because the first call already cleared target.
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mEtTel = null;
        target.mEtSecurityCode = null;
        target.mTvGetCode = null;
        target.mTxUserAgreement = null;
        target.mIvClose = null;
        target.iv_agreement = null;
        target.tv_login = null;

        this.target = null;
    }
}
