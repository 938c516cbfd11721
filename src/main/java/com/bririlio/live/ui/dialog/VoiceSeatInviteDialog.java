/*
 * Shows a bottom dialog with the avatar and name of mMasterBean, the user who invited the current
 * user to a seat. Agree or refuse passes the invitation id to VoiceRoomHelper and closes the
 * dialog at once.
 */
package com.bririlio.live.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bririlio.live.R;
import com.bririlio.live.entity.VoiceUserBean;
import com.bririlio.live.manager.VoiceRoomHelper;
import com.bririlio.live.utils.GlideUtils;
import com.bririlio.live.utils.Utils;
import com.ixrotec.common.util.ToastUtils;

/**
 * 上麦邀请弹窗
 */
public class VoiceSeatInviteDialog extends BaseLayoutDialog implements View.OnClickListener {
    ImageView ivHead;
    TextView tvAgree;
    TextView tvRefuse;
    TextView tvUserName;
    /**
     * Supplies the avatar URL and name shown, so it must be non-null by the time initView runs.
     */
    private VoiceUserBean mMasterBean;
    private String mInviteId;

    public VoiceSeatInviteDialog(Context context, String id, VoiceUserBean master) {
        super(context, R.style.dialog_bottom);
        mInviteId = id;
        mMasterBean = master;
    }

    @Override
    int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_voice_seat_invite, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        GlideUtils.setCircleImage(mContext, ivHead, Utils.swapUrl(mMasterBean.getAvatar()), R.drawable.ic_head_default_light);
        tvUserName.setText(mMasterBean.getName());
        tvRefuse.setOnClickListener(this);
        tvAgree.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_seat_inviter_agree:
                // dismiss runs right after the request starts, without waiting for it; a non-zero
                // code later only shows the enter_seat_failed toast.
                VoiceRoomHelper.getInstance().acceptInvitation(mInviteId, (code, error) -> {
                    if (code != 0) {
                        ToastUtils.showToast(mContext, mContext.getString(R.string.enter_seat_failed));
                    }
                });
                dismiss();
                break;
            case R.id.tv_seat_inviter_refuse:
                // No callback is passed, so the result of the rejection is not handled here.
                VoiceRoomHelper.getInstance().rejectInvitation(mInviteId,null);
                dismiss();
                break;
        }
    }

}
