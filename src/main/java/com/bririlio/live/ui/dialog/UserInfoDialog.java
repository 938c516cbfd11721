/*
 * Bottom sheet for a voice-room member, showing the avatar and name and offering follow,
 * leave-seat, invite and kick actions. Which actions are made visible depends on the viewer's role
 * from VoiceRoomHelper and, for a role-1 viewer, on the target role passed in. After binding,
 * loadUserInfo fetches the profile to fill the job line and follow label. The follow and unfollow
 * callbacks write the new status back into mToUserBean, so the next tap in onClick reads the
 * latest state.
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
import com.bririlio.live.entity.UserBean;
import com.bririlio.live.entity.VoiceUserBean;
import com.bririlio.live.http.HttpApi;
import com.bririlio.live.http.HttpCallback;
import com.bririlio.live.manager.VoiceRoomHelper;
import com.bririlio.live.utils.GlideUtils;
import com.bririlio.live.utils.Utils;
import com.lzy.okgo.OkGo;
import com.ixrotec.common.http.HttpResponse;

public class UserInfoDialog extends BaseLayoutDialog implements View.OnClickListener {

    /**
     * Target member; it also holds the follow status that onClick reads and the request callbacks
     * update.
     */
    private VoiceUserBean mToUserBean;
    /**
     * Read only when the viewer's role is 2: true shows leave-seat, false shows follow.
     */
    private boolean mIsSeatDown;
    /**
     * Target's role, consulted only when the viewer's role is 1.
     */
    private int mToUserRole;

    ImageView ivUserHead;
    TextView tvUserName;
    TextView tvUserJob;
    TextView tvUserFollow;
    View viewSpace;
    TextView tvUserDown;
    TextView tvUserInvite;
    TextView tvUserKick;

    public UserInfoDialog(Context context, VoiceUserBean user, boolean isSeatDown, int role) {
        super(context, R.style.dialog_bottom);
        mToUserBean = user;
        mIsSeatDown = isSeatDown;
        mToUserRole = role;
    }

    @Override
    void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_user_info, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        // the current user's role and the target user's role decide which actions are shown
        if (mToUserBean != null) {
            // Viewer role 3 sees follow only. Role 2 sees leave-seat when mIsSeatDown, otherwise
            // follow. Role 1 sees follow, invite, kick and the spacer for a role-3 target, or
            // follow, leave-seat, kick and the spacer for a role-2 target. Any other combination
            // makes nothing visible here.
            switch (VoiceRoomHelper.getInstance().getCurrentRole()) {
                case 3:
                    tvUserFollow.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    if (mIsSeatDown) {
                        tvUserDown.setVisibility(View.VISIBLE);
                    } else {
                        tvUserFollow.setVisibility(View.VISIBLE);
                    }
                    break;
                case 1:
                    switch (mToUserRole) {
                        case 3:
                            tvUserFollow.setVisibility(View.VISIBLE);
                            tvUserInvite.setVisibility(View.VISIBLE);
                            tvUserKick.setVisibility(View.VISIBLE);
                            viewSpace.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            tvUserFollow.setVisibility(View.VISIBLE);
                            tvUserDown.setVisibility(View.VISIBLE);
                            tvUserKick.setVisibility(View.VISIBLE);
                            viewSpace.setVisibility(View.VISIBLE);
                            break;
                    }
                    break;
            }
        }

        // The avatar URL goes through Utils.swapUrl, and ic_head_default_light is passed as the
        // default image.
        GlideUtils.setCircleImage(mContext, ivUserHead, Utils.swapUrl(mToUserBean.getAvatar()), R.drawable.ic_head_default_light);
        tvUserName.setText(mToUserBean.getName());

        // Listeners go on all four actions whatever their visibility, so visibility alone decides
        // what can be tapped.
        tvUserFollow.setOnClickListener(this);
        tvUserDown.setOnClickListener(this);
        tvUserInvite.setOnClickListener(this);
        tvUserKick.setOnClickListener(this);

        // Must run after binding, because its callback writes tvUserJob and tvUserFollow.
        loadUserInfo();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_user_follow:
                // Status 1 means followed, so a tap unfollows; any other value follows. Until
                // loadUserInfo returns, this reads whatever status the passed-in bean carried.
                if (mToUserBean.getFollowStatus() == 1) {
                    unfollow();
                } else {
                    follow();
                }
                break;
            case R.id.tv_user_down:
                //leave seat
                if (VoiceRoomHelper.getInstance().getCurrentRole() == 1) {
                    VoiceRoomHelper.getInstance().kickSeat(mToUserBean.seatIndex);
                } else {
                    VoiceRoomHelper.getInstance().leaveSeat(null);
                }
                // Dismisses right away; the seat call's result is not waited for here.
                dismiss();
                break;
            case R.id.tv_user_invite:
                if (mToUserBean != null) {
                    // Sends a PICK_SEAT invitation addressed to the target's uid as a string.
                    VoiceRoomHelper.getInstance().sendInvitation("PICK_SEAT",
                            String.valueOf(mToUserBean.getUid()), 1, null);
                }
                dismiss();
                break;
            case R.id.tv_user_kick:
                // The kick request is only queued before the dismiss; its callbacks defer to the
                // base HttpCallback, so this dialog shows nothing about the outcome.
                kickUser();
                dismiss();
                break;
        }
    }


    /**
     * Queries USER_INFO by uid. On success with a non-null payload it copies the follow status
     * into mToUserBean, sets the workplace text and relabels the follow button. A null payload
     * leaves the views as initView set them.
     */
    public void loadUserInfo() {
        if (mToUserBean != null) {
            OkGo.<HttpResponse<UserBean>>get(HttpApi.USER_INFO)
                    .params("uid", mToUserBean.getUid())
                    .execute(new HttpCallback<HttpResponse<UserBean>>(){
                        @Override
                        public void onSuccess(HttpResponse<UserBean> response) {
                            super.onSuccess(response);
                            if(response.d!=null){
                                mToUserBean.setFollowStatus(response.d.getFollowStatus());
                                tvUserJob.setText(response.d.getWorkplace());
                                updateFollowState(response.d.getFollowStatus() == 1);
                            }
                        }
                    });
        }
    }

    /**
     * Sets the local status to 1 and redraws the button only after the server reports success.
     * Errors go to the base handler, so the button keeps its old label.
     */
    private void follow() {
        OkGo.<HttpResponse<UserBean>>put(HttpApi.FANS_FOLLOW)
                .params("uid", mToUserBean.getUid())
                .execute(new HttpCallback<HttpResponse<UserBean>>() {
                    @Override
                    public void onSuccess(HttpResponse<UserBean> response) {
                        super.onSuccess(response);
                        mToUserBean.setFollowStatus(1);
                        updateFollowState(true);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                    }
                });
    }

    /**
     * Mirror of follow: on success the status becomes 0 and the button switches back to the
     * unfollowed label.
     */
    private void unfollow() {
        OkGo.<HttpResponse<Void>>put(HttpApi.FANS_UNFOLLOW)
               .params("uid", mToUserBean.getUid())
               .execute(new HttpCallback<HttpResponse<Void>>() {
                   @Override
                   public void onSuccess(HttpResponse<Void> response) {
                       super.onSuccess(response);
                       mToUserBean.setFollowStatus(0);
                       updateFollowState(false);
                   }

                   @Override
                   public void onError(int code, String msg) {
                       super.onError(code, msg);
                   }
               });
    }

    /**
     * Sends the current room id from VoiceRoomHelper together with the target uid. The member list
     * is not changed locally.
     */
    private void kickUser() {
        OkGo.<HttpResponse<Void>>put(HttpApi.MEETING_KICK_USER)
               .params("meetingId", VoiceRoomHelper.getInstance().getVoiceRoomId())
               .params("uid", mToUserBean.getUid())
               .execute(new HttpCallback<HttpResponse<Void>>() {
                   @Override
                   public void onSuccess(HttpResponse<Void> response) {
                       super.onSuccess(response);
                   }
                   @Override
                   public void onError(int code, String msg) {
                       super.onError(code, msg);
                   }
               });
    }


    /**
     * Switches both the text and the selected state, so a selector background can track the label.
     */
    public void updateFollowState(boolean isFollow) {
        tvUserFollow.setText(mContext.getString(isFollow ? R.string.dialog_user_followed : R.string.dialog_user_follow));
        tvUserFollow.setSelected(isFollow);
    }

    @Override
    int getGravity() {
        return Gravity.BOTTOM;
    }

}
