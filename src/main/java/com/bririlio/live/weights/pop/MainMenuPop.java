/*
 * Main menu popup with four entries: mine, subscribe, setting and certification. A click on any
 * entry goes to the matching OnMenuListener method. The certification row is shown or hidden when
 * the content view is built, based on the current user's type from UserManager. The popup never
 * dismisses itself on a click; that is left to the listener.
 */
package com.bririlio.live.weights.pop;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.bririlio.live.R;
import com.bririlio.live.entity.MeetingBean;
import com.bririlio.live.manager.UserManager;
import com.bririlio.live.model.UserInfo;

import razerdp.basepopup.BasePopupWindow;

public class MainMenuPop extends BasePopupWindow implements View.OnClickListener {
    TextView tv_mine, tv_subscribe, tv_setting, tv_certification;
    LinearLayout lin_certification;

    MeetingBean meetingBean;

    public MainMenuPop(Context context, MeetingBean meetingBean) {
        super(context);
        this.meetingBean = meetingBean;
    }

    @Override
    public View onCreateContentView() {
        View view = createPopupById(R.layout.pop_main);
        tv_mine = view.findViewById(R.id.tv_mine);
        tv_subscribe = view.findViewById(R.id.tv_subscribe);
        tv_setting = view.findViewById(R.id.tv_setting);
        tv_certification = view.findViewById(R.id.tv_certification);
        lin_certification = view.findViewById(R.id.lin_certification);

        setBackground(0);
        tv_mine.setOnClickListener(this);
        tv_subscribe.setOnClickListener(this);
        tv_setting.setOnClickListener(this);
        tv_certification.setOnClickListener(this);

        // 认证
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        if (null != userInfo) {
            // The certification row appears only for user types "0" and "3". Any other type, for
            // example "1", hides it, as does a null type or null user info. StringUtils.equals
            // compares null without throwing.
            if (StringUtils.equals(userInfo.getUserType(), "0") || StringUtils.equals(userInfo.getUserType(), "3")) {
                lin_certification.setVisibility(View.VISIBLE);
            } else {
                lin_certification.setVisibility(View.GONE);
            }
        } else {
            lin_certification.setVisibility(View.GONE);
        }

        return view;
    }

    public void setViewData() {

    }

    @Override
    public void onClick(View v) {
        // Each tap is forwarded only when a listener is set; otherwise it is ignored.
        switch (v.getId()) {
            case R.id.tv_mine:
                if (menuListener != null) {
                    menuListener.toMine();
                }
                break;
            case R.id.tv_subscribe:
                if (menuListener != null) {
                    menuListener.toSubscribe();
                }
                break;
            case R.id.tv_setting:
                if (menuListener != null) {
                    menuListener.toSetting();
                }
                break;
            case R.id.tv_certification:
                if (menuListener != null) {
                    menuListener.toCertification();
                }
                break;
        }
    }


    public void setOnSendListener(MainMenuPop.OnMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    /**
     * Null until setOnSendListener is called.
     */
    private MainMenuPop.OnMenuListener menuListener;

    /**
     * Callback for the four menu entries, one method per entry.
     */
    public interface OnMenuListener {
        void toMine();

        void toSubscribe();

        void toSetting();

        void toCertification();
    }
}
