/*
 * Bottom sheet for a plain UserBean showing avatar, name, workplace and a follow toggle, without
 * any voice-room actions. initView fills everything from the passed bean, so no profile request is
 * made. Follow and unfollow change the bean's status only after the server reports success, then
 * redraw the button from that status.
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
import com.bririlio.live.http.HttpApi;
import com.bririlio.live.http.HttpCallback;
import com.bririlio.live.utils.GlideUtils;
import com.bririlio.live.utils.Utils;
import com.lzy.okgo.OkGo;
import com.ixrotec.common.http.HttpResponse;

public class UserInfoSimplDialog extends BaseLayoutDialog implements View.OnClickListener {

    Context context;
    /**
     * Read directly for avatar, name, workplace and follow status in initView, so it must be
     * non-null when the dialog is shown.
     */
    private UserBean mToUserBean;

    ImageView ivUserHead;
    TextView tvUserName;
    TextView tvUserJob;
    TextView tvUserFollow;

    public UserInfoSimplDialog(Context context, UserBean user) {
        super(context, R.style.dialog_3);
        mToUserBean = user;
        this.context = context;
    }

    @Override
    void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_user_info_simpl, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        // Made visible unconditionally, because this sheet offers no role-based actions.
        tvUserFollow.setVisibility(View.VISIBLE);
        GlideUtils.setCircleImage(mContext, ivUserHead, Utils.swapUrl(mToUserBean.getAvatar()), R.drawable.ic_head_default_light);
        tvUserName.setText(mToUserBean.getName());
        tvUserJob.setText(mToUserBean.getWorkplace());
        // Any nonzero status counts as followed; for example, a status of 2 shows the followed
        // label.
        updateFollowState(mToUserBean.getFollowStatus() != 0);
        tvUserFollow.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_user_follow:
                // Only status 0 leads to follow and any other value unfollows, which matches the
                // nonzero test in updateFollowState. UserInfoDialog instead toggles on status
                // equal to 1.
                if (mToUserBean.getFollowStatus() == 0) {
                    follow();
                } else {
                    unfollow();
                }
                break;
        }
    }

    public void updateFollowState(boolean isFollow) {
        tvUserFollow.setText(mContext.getString(isFollow ? R.string.dialog_user_followed : R.string.dialog_user_follow));
        tvUserFollow.setSelected(isFollow);
    }

    /**
     * On success the status becomes 1 and the label is recomputed from it; errors leave both the
     * bean and the button unchanged.
     */
    private void follow() {
        OkGo.<HttpResponse<UserBean>>put(HttpApi.FANS_FOLLOW)
                .params("uid", mToUserBean.getUid())
                .execute(new HttpCallback<HttpResponse<UserBean>>() {
                    @Override
                    public void onSuccess(HttpResponse<UserBean> response) {
                        super.onSuccess(response);
                        mToUserBean.setFollowStatus(1);
                        updateFollowState(mToUserBean.getFollowStatus() != 0);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                    }
                });
    }

    /**
     * Mirror of follow: on success the status becomes 0 and the button returns to the unfollowed
     * label.
     */
    private void unfollow() {
        OkGo.<HttpResponse<Void>>put(HttpApi.FANS_UNFOLLOW)
                .params("uid", mToUserBean.getUid())
                .execute(new HttpCallback<HttpResponse<Void>>() {
                    @Override
                    public void onSuccess(HttpResponse<Void> response) {
                        super.onSuccess(response);
                        mToUserBean.setFollowStatus(0);
                        updateFollowState(mToUserBean.getFollowStatus() != 0);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                    }
                });
    }

    @Override
    int getGravity() {
        return Gravity.BOTTOM;
    }

}
