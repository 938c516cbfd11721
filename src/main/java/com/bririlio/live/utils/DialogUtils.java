/*
 * Builds and shows modal Android dialogs for confirmations, email and password entry, meeting
 * countdowns, invitations, permission prompts and certification steps. Each static method inflates
 * its own layout and wraps it in a Dialog with style dialog_3, a transparent window background and
 * no cancel by back key or outside touch. Most of them also size the view to 85% of the display
 * width before wiring the button clicks and showing it. Results go back only through the callback
 * interfaces declared here, and a null callback is skipped. Every dialog except the certification
 * one dismisses itself before calling back; certificationDialog returns its Dialog and passes it
 * to the listener to close. showExitRoomDialog is a dispatcher that picks between meetingDialog,
 * an ExitRoomDialog or an immediate callback.
 */
package com.bririlio.live.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;
import cn.iwgang.countdownview.DynamicConfig;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bririlio.live.R;
import com.bririlio.live.entity.MeetingBean;
import com.bririlio.live.manager.UserManager;
import com.bririlio.live.manager.VoiceRoomHelper;
import com.bririlio.live.ui.dialog.ExitRoomDialog;
import com.luck.picture.lib.permissions.PermissionChecker;
import com.maning.pswedittextlibrary.MNPasswordEditText;

/**
 * @describe 描述:dialog封装
 */
public class DialogUtils {
    /**
     * Value of the type argument: 1 shows the single ok button and 2 shows the two-button row
     * rel_two. In invitationDialog the value only sets ok's selected state. Any other value hides
     * both button layouts where they are toggled.
     */
    public static final int MEETINGDIALOG_ONEBTN = 1;
    public static final int MEETINGDIALOG_TWOBTN = 2;


    /**
     * Confirm callback. Every dialog that uses it has already been dismissed when it runs.
     */
    public interface OnOkListener {

        void onOkClick();
    }

    /**
     * All methods default to no-ops, so a caller overrides only the buttons it uses;
     * showExitRoomDialog overrides just onOkClick.
     */
    public interface OnMeetingClickListener {

        default void onOkClick() {
        }

        default void onLeftClick() {
        }

        default void onRightClick() {
        }
    }

    /**
     * Receives entered text. emailDialog passes the trimmed address and passWordDialog passes the
     * code once the password widget reports it complete.
     */
    public interface OnEdtListener {

        void onTextClick(String text);

    }

    /**
     * isBlack carries the selected state of the iv_sel checkbox at the moment ok is tapped.
     */
    public interface OnOkInvitationListener {

        void onOkClick(boolean isBlack);
    }


    /**
     * 通用1窗口
     */
    public static void general1Dialog(Context mContext, String content, String contenttips, String ok, OnOkListener onOkClickListener) {
        // The view is inflated with a null parent, so the layout root's own size params are
        // dropped; the width is set explicitly further down.
        final View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_general1, null);
        Dialog mDialog = new Dialog(mContext, R.style.dialog_3);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        mDialog.setContentView(view);
        // With both flags off, the back key and outside touches do nothing. Only the dialog's own
        // buttons can close it.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        final WindowManager windowManager = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE));
        final Display defaultDisplay = windowManager.getDefaultDisplay();
        // The width is 85% of the display width, truncated to int; for example, 1080 px gives 918
        // px. The height wraps the content.
        view.setLayoutParams(new FrameLayout.LayoutParams((int) (defaultDisplay.getWidth() * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView tv_right = view.findViewById(R.id.tv_right);
        TextView tv_left = view.findViewById(R.id.tv_left);
        TextView tv_content = view.findViewById(R.id.tv_content);
        TextView tv_contenttips = view.findViewById(R.id.tv_contenttips);

        // StringUtils.isEmpty treats null as empty. Null or empty content hides the line instead
        // of leaving a blank gap, and the same applies to contenttips below.
        tv_content.setText(StringUtils.isEmpty(content) ? "" : content);
        tv_content.setVisibility(StringUtils.isEmpty(content) ? View.GONE : View.VISIBLE);

        tv_contenttips.setText(StringUtils.isEmpty(contenttips) ? "" : contenttips);
        tv_contenttips.setVisibility(StringUtils.isEmpty(contenttips) ? View.GONE : View.VISIBLE);

        // The right button is the confirm action, and its label falls back to the default when ok
        // is null or empty.
        tv_right.setText(StringUtils.isEmpty(ok) ? "确认" : ok);
        // The dialog is dismissed first, so the listener runs with this dialog already closing.
        tv_right.setOnClickListener(v -> {
            mDialog.dismiss();
            if (onOkClickListener != null)
                onOkClickListener.onOkClick();
        });
        // The left button closes the dialog without notifying the listener.
        tv_left.setOnClickListener(v -> mDialog.dismiss());
        mDialog.show();
    }


    /**
     * 输入邮箱
     */

    public static void emailDialog(Context mContext, String content, String ok, OnEdtListener onOkClickListener) {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_getemail, null);
        Dialog mDialog = new Dialog(mContext, R.style.dialog_3);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        final WindowManager windowManager = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE));
        final Display defaultDisplay = windowManager.getDefaultDisplay();
        view.setLayoutParams(new FrameLayout.LayoutParams((int) (defaultDisplay.getWidth() * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView ok_ = view.findViewById(R.id.ok);

        ImageView cancle = view.findViewById(R.id.cancle);
        EditText edt_input = view.findViewById(R.id.edt_input);

        ok_.setText(StringUtils.isEmpty(ok) ? "确认" : ok);

        // Keeps ok enabled only while the field holds at least one character. The watcher is
        // registered before the setText call below, so the initial content sets the first enabled
        // state: a prefilled address enables ok, and an empty one disables it.
        edt_input.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    ok_.setEnabled(true);
                } else {
                    ok_.setEnabled(false);
                }
            }
        });

        edt_input.setText(StringUtils.isEmpty(content) ? "" : content);
        ok_.setOnClickListener(v -> {
            // Invalid input leaves the dialog open and shows a toast. Valid input dismisses the
            // dialog and hands the trimmed text to the listener.
            if (RegexUtils.isEmail(edt_input.getText())) {
                mDialog.dismiss();
                if (onOkClickListener != null)
                    onOkClickListener.onTextClick(edt_input.getText().toString().trim());
            } else {
                ToastUtils.showShort("请输入正确的邮箱地址");
            }

        });
        // The close icon dismisses without calling the listener.
        cancle.setOnClickListener(v -> mDialog.dismiss());
        mDialog.show();
    }

    /**
     * 输入密码
     */

    public static void passWordDialog(Context mContext, OnEdtListener onOkClickListener) {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_password, null);
        Dialog mDialog = new Dialog(mContext, R.style.dialog_3);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        final WindowManager windowManager = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE));
        final Display defaultDisplay = windowManager.getDefaultDisplay();
        view.setLayoutParams(new FrameLayout.LayoutParams((int) (defaultDisplay.getWidth() * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT));

        ImageView cancle = view.findViewById(R.id.cancle);
        MNPasswordEditText editPwdCode = view.findViewById(R.id.edit_pwd_code);
        // The widget reports every change along with a completion flag. Only when isComplete is
        // true does the dialog close and pass the code, so partial entry never reaches the
        // listener.
        editPwdCode.setOnTextChangeListener((str, isComplete) -> {
            if (isComplete) {
                mDialog.dismiss();
                if (onOkClickListener != null)
                    onOkClickListener.onTextClick(str);
            }
        });
        cancle.setOnClickListener(v -> mDialog.dismiss());
        mDialog.show();
    }

    /**
     * 预约
     */

    public static void meetingDialog(Context mContext, String title, long time_offset, String text, String headurl, int meetingdialog, int type, boolean isselect, OnMeetingClickListener onMeetingClickListener) {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_meeting, null);
        Dialog mDialog = new Dialog(mContext, R.style.dialog_3);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        final WindowManager windowManager = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE));
        final Display defaultDisplay = windowManager.getDefaultDisplay();
        view.setLayoutParams(new FrameLayout.LayoutParams((int) (defaultDisplay.getWidth() * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView ok_ = view.findViewById(R.id.ok);
        TextView tv_right = view.findViewById(R.id.tv_right);
        TextView tv_left = view.findViewById(R.id.tv_left);
        ImageView cancle = view.findViewById(R.id.cancle);
        // text labels only the single ok button. The two-button row keeps its layout labels.
        ok_.setText(StringUtils.isEmpty(text) ? "确认" : text);

        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_tips = view.findViewById(R.id.tv_tips);
        CountdownView countdownView = view.findViewById(R.id.cdv);
        ImageView iv_img = view.findViewById(R.id.iv_img);
        RelativeLayout rel_two = view.findViewById(R.id.rel_two);
        tv_title.setText(title);

        // time_offset is compared with the current epoch millis, so it acts as an absolute start
        // time rather than a duration. Example: a start at now + 90 min leaves 5,400,000 ms, which
        // is under one day, so the day unit is hidden.
        if (time_offset - TimeUtils.getNowMills() > 0) {
            countdownView.setVisibility(View.VISIBLE);
            tv_tips.setText("倒计时：");
            DynamicConfig.Builder dynamicConfigBuilder = new DynamicConfig.Builder();
            // 24 * 60 * 60 * 1000 = 86,400,000 ms, which fits in int arithmetic. Under one day the
            // day unit is hidden; from one day up it is shown.
            if (time_offset - TimeUtils.getNowMills() < (24 * 60 * 60 * 1000)) {
                dynamicConfigBuilder.setShowDay(false); // 显示/影藏天
                countdownView.dynamicShow(dynamicConfigBuilder.build());
            } else {
                dynamicConfigBuilder.setShowDay(true); // 显示/影藏天
                countdownView.dynamicShow(dynamicConfigBuilder.build());
            }

            // The remaining time is computed again here, so it can be a few ms lower than in the
            // checks above. start takes milliseconds.
            countdownView.start(time_offset - TimeUtils.getNowMills()); // 毫秒
            // When the countdown reaches zero, the view hides itself and the tips switch to the
            // same not-started text as the branch for a start time already past.
            countdownView.setOnCountdownEndListener(countdownView1 -> {
                countdownView1.stop();
                countdownView1.setVisibility(View.GONE);
                tv_tips.setText("会议尚未开始");
            });
        } else {
            // A start time at or before now gets no countdown, only the not-started text.
            countdownView.stop();
            countdownView.setVisibility(View.GONE);
            tv_tips.setText("会议尚未开始");
        }

        // isselect sets ok's selected state for styling; showExitRoomDialog passes true when the
        // meeting is not yet subscribed.
        ok_.setSelected(isselect);
        // type 1 shows ok and type 2 shows the two-button row. Any other value hides both, leaving
        // only the close icon.
        ok_.setVisibility(type == MEETINGDIALOG_ONEBTN ? View.VISIBLE : View.GONE);
        rel_two.setVisibility(type == MEETINGDIALOG_TWOBTN ? View.VISIBLE : View.GONE);
        // headurl goes through Utils.swapUrl before loading, and meetingdialog is passed along as
        // an int. showExitRoomDialog passes an empty headurl with R.drawable.ic_meeting_alarm
        // here.
        GlideUtils.setCircleImage(iv_img.getContext(), iv_img, Utils.swapUrl(headurl), meetingdialog);
        // Every exit path dismisses, then stops the countdown so it does not keep running after
        // the dialog closes, then calls the matching listener method.
        ok_.setOnClickListener(v -> {
            mDialog.dismiss();
            if (countdownView != null) {
                countdownView.stop();
            }

            if (onMeetingClickListener != null)
                onMeetingClickListener.onOkClick();
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                if (countdownView != null) {
                    countdownView.stop();
                }
                if (onMeetingClickListener != null)
                    onMeetingClickListener.onRightClick();
            }
        });
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                if (countdownView != null) {
                    countdownView.stop();
                }
                if (onMeetingClickListener != null)
                    onMeetingClickListener.onLeftClick();
            }
        });
        // The close icon stops the countdown but calls no listener method.
        cancle.setOnClickListener(v -> {
            mDialog.dismiss();
            if (countdownView != null) {
                countdownView.stop();
            }
        });
        mDialog.show();
    }

    /**
     * 通用2
     */
    public static void general2Dialog(Context mContext, String title, String tips, String text, String headurl, int meetingdialog, int type, boolean isselect, OnOkListener onOkClickListener) {
        // Reuses the meeting layout but never touches the cdv countdown view. tv_tips shows the
        // caller's tips instead of countdown text.
        final View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_meeting, null);
        Dialog mDialog = new Dialog(mContext, R.style.dialog_3);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        final WindowManager windowManager = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE));
        final Display defaultDisplay = windowManager.getDefaultDisplay();
        view.setLayoutParams(new FrameLayout.LayoutParams((int) (defaultDisplay.getWidth() * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView ok_ = view.findViewById(R.id.ok);
        ImageView cancle = view.findViewById(R.id.cancle);
        ok_.setText(StringUtils.isEmpty(text) ? "确认" : text);

        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_tips = view.findViewById(R.id.tv_tips);

        ImageView iv_img = view.findViewById(R.id.iv_img);


        tv_title.setText(title);
        tv_tips.setText(tips);
        // With no headurl the avatar is hidden and no image load is started.
        iv_img.setVisibility(StringUtils.isEmpty(headurl) ? View.GONE : View.VISIBLE);
        if (!StringUtils.isEmpty(headurl)) {
            GlideUtils.setCircleImage(iv_img.getContext(), iv_img, Utils.swapUrl(headurl), meetingdialog);
        }

        ok_.setSelected(isselect);
        ok_.setVisibility(type == MEETINGDIALOG_ONEBTN ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.rel_two).setVisibility(type == MEETINGDIALOG_TWOBTN ? View.VISIBLE : View.GONE);
        // In the two-button row, the left button confirms and calls onOkClick, while the right
        // button only dismisses.
        view.findViewById(R.id.tv_left).setOnClickListener(v -> {
            mDialog.dismiss();
            if (onOkClickListener != null)
                onOkClickListener.onOkClick();
        });
        view.findViewById(R.id.tv_right).setOnClickListener(v -> mDialog.dismiss());

        ok_.setOnClickListener(v -> {
            mDialog.dismiss();
            if (onOkClickListener != null)
                onOkClickListener.onOkClick();

        });

        cancle.setOnClickListener(v -> {
            mDialog.dismiss();
        });
        mDialog.show();
    }


    /**
     * 通用3
     */
    public static void general3Dialog(Context mContext, String title, String tips, String text, String cancel, int type, boolean isselect, OnOkListener onOkClickListener) {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_general3, null);
        Dialog mDialog = new Dialog(mContext, R.style.dialog_3);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        final WindowManager windowManager = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE));
        final Display defaultDisplay = windowManager.getDefaultDisplay();
        view.setLayoutParams(new FrameLayout.LayoutParams((int) (defaultDisplay.getWidth() * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView ok_ = view.findViewById(R.id.ok);
        ImageView cancle = view.findViewById(R.id.cancle);

        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_tips = view.findViewById(R.id.tv_tips);

        TextView tv_left = view.findViewById(R.id.tv_left);
        TextView tv_right = view.findViewById(R.id.tv_right);

        // text labels both the single ok button and the left confirm button of the two-button row.
        // cancel labels the right button, and each falls back to a default when empty.
        ok_.setText(StringUtils.isEmpty(text) ? "确认" : text);
        tv_left.setText(StringUtils.isEmpty(text) ? "确认" : text);
        tv_right.setText(StringUtils.isEmpty(cancel) ? "取消" : cancel);

        tv_title.setText(title);
        tv_tips.setText(tips);


        ok_.setSelected(isselect);

        // Empty or null tips hides the tips line.
        tv_tips.setVisibility(StringUtils.isEmpty(tips) ? View.GONE : View.VISIBLE);
        ok_.setVisibility(type == MEETINGDIALOG_ONEBTN ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.rel_two).setVisibility(type == MEETINGDIALOG_TWOBTN ? View.VISIBLE : View.GONE);

        ok_.setOnClickListener(v -> {
            mDialog.dismiss();
            if (onOkClickListener != null)
                onOkClickListener.onOkClick();

        });
        tv_left.setOnClickListener(v -> {
            mDialog.dismiss();
            if (onOkClickListener != null)
                onOkClickListener.onOkClick();

        });
        // The right button and the close icon both dismiss without a callback.
        tv_right.setOnClickListener(v -> mDialog.dismiss());

        cancle.setOnClickListener(v -> {
            mDialog.dismiss();
        });
        mDialog.show();
    }


    /**
     * 邀请弹窗
     */

    public static void invitationDialog(Context mContext, String name, String title, String tips, boolean noSupervisorDialog, String text, int meetingdialog, int type, OnOkInvitationListener onOkClickListener) {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_invitation, null);
        Dialog mDialog = new Dialog(mContext, R.style.dialog_3);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        final WindowManager windowManager = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE));
        final Display defaultDisplay = windowManager.getDefaultDisplay();
        view.setLayoutParams(new FrameLayout.LayoutParams((int) (defaultDisplay.getWidth() * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView ok_ = view.findViewById(R.id.ok);
        ImageView cancle = view.findViewById(R.id.cancle);
        LinearLayout lin_sel = view.findViewById(R.id.lin_sel);
        ok_.setText(StringUtils.isEmpty(text) ? "确认" : text);

        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_tips = view.findViewById(R.id.tv_tips);
        ImageView iv_img = view.findViewById(R.id.iv_img);

        TextView tv_name = view.findViewById(R.id.tv_name);

        ImageView iv_sel = view.findViewById(R.id.iv_sel);


        tv_title.setText(title);
        tv_tips.setText(tips);
        // Here meetingdialog is used directly as a drawable resource id, not as an image URL.
        iv_img.setImageResource(meetingdialog);
        tv_name.setText(name);
        // noSupervisorDialog both preselects the checkbox and decides whether its row is visible.
        // When it is false, the row is hidden and iv_sel stays unselected, so the callback
        // receives false.
        iv_sel.setSelected(noSupervisorDialog);
        lin_sel.setVisibility(noSupervisorDialog ? View.VISIBLE : View.GONE);
        iv_sel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the selected state, so the checkbox keeps its own state without
                // any field here.
                iv_sel.setSelected(!iv_sel.isSelected());
            }
        });

        // Here type only sets ok's selected state: 1 means unselected and 2 means selected. Other
        // values leave the layout default.
        if (type == MEETINGDIALOG_ONEBTN) {
            ok_.setSelected(false);
        } else if (type == MEETINGDIALOG_TWOBTN) {
            ok_.setSelected(true);
        }

        // The checkbox is read at click time, so toggles made while the dialog was open are
        // included.
        ok_.setOnClickListener(v -> {
            mDialog.dismiss();
            if (onOkClickListener != null)
                onOkClickListener.onOkClick(iv_sel.isSelected());

        });

        cancle.setOnClickListener(v -> {
            mDialog.dismiss();
        });
        mDialog.show();
    }

    /**
     * 只有一个按钮的弹窗
     */
    public static void oneMsgDialog(Context mContext, String tips, String text, boolean isselect, boolean cancelBtn, OnOkListener onOkClickListener) {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_onemsg, null);
        Dialog mDialog = new Dialog(mContext, R.style.dialog_3);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        final WindowManager windowManager = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE));
        final Display defaultDisplay = windowManager.getDefaultDisplay();
        view.setLayoutParams(new FrameLayout.LayoutParams((int) (defaultDisplay.getWidth() * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView ok_ = view.findViewById(R.id.ok);
        ImageView cancle = view.findViewById(R.id.cancle);
        TextView tv_content = view.findViewById(R.id.tv_content);
        TextView tv_tips = view.findViewById(R.id.tv_tips);


        // The fallback label here is a different default from the other dialogs.
        ok_.setText(StringUtils.isEmpty(text) ? "确定" : text);
        // tv_content is shown only when no button text is given and hidden when text is supplied.
        tv_content.setVisibility(StringUtils.isEmpty(text) ? View.VISIBLE : View.GONE);
        // INVISIBLE rather than GONE keeps the close icon's space, so the layout does not shift
        // when the icon is hidden.
        cancle.setVisibility(cancelBtn ? View.VISIBLE : View.INVISIBLE);
        tv_tips.setText(tips);
        ok_.setSelected(isselect);
        ok_.setOnClickListener(v -> {
            mDialog.dismiss();
            if (onOkClickListener != null)
                onOkClickListener.onOkClick();

        });

        cancle.setOnClickListener(v -> {
            mDialog.dismiss();
        });
        mDialog.show();
    }


    /**
     * 退出房间
     */
    public static void showExitRoomDialog(Context context, MeetingBean data, ExitRoomDialog.ExitRoomListenenr listener) {
        // Status 0 shows meetingDialog with mayStartTime as the countdown target and returns
        // without any room check. The button label depends on data.subscribed, and only an ok tap
        // reaches listener.onSubscribed.
        if (data.status == 0) {
            UserManager.getInstance().getUserInfo();
            meetingDialog(context, "会议尚未开始", data.mayStartTime, data.subscribed ? "取消预约" : "预约会议", "", R.drawable.ic_meeting_alarm, MEETINGDIALOG_ONEBTN, !data.subscribed, new OnMeetingClickListener() {
                @Override
                public void onOkClick() {
                    if (listener != null) {
                        listener.onSubscribed();
                    }
                }
            });
            return;
        }
        // Room ids are compared as strings. If the user is in a different voice room,
        // ExitRoomDialog takes over. If the user is in no room, or already in this meeting's room,
        // onExitSuccess fires at once.
        if (VoiceRoomHelper.getInstance().isEnterRoom() && !TextUtils.equals(String.valueOf(data.id), VoiceRoomHelper.getInstance().getVoiceRoomId())) {
            ExitRoomDialog exitRoomDialog = new ExitRoomDialog(context, listener);
            exitRoomDialog.show();
        } else {
            if (listener != null) {
                listener.onExitSuccess();
            }
        }
    }

    /***
     * 隐私声明提示
     * */
    public static void showAgreementTips(Context mContext) {
        // No width is set on this dialog, unlike the 85% sizing used by most methods here.
        final View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_agreement_tips, null);
        Dialog mDialog = new Dialog(mContext, R.style.dialog_3);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        TextView tv_agree = view.findViewById(R.id.tv_agree);
        // The first character is a placeholder. The ImageSpan over range [0, 1) draws the hint
        // icon in its place, aligned to the text baseline.
        SpannableString spannable = new SpannableString("补 如您未同意相关条款，我们将无法为你提供服务");
        spannable.setSpan(new ImageSpan(mContext, R.drawable.login_icon_hint, ImageSpan.ALIGN_BASELINE), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_agree.setText(spannable);
        TextView tv_ok = view.findViewById(R.id.ok);
        // The only button just dismisses; no callback exists for this dialog.
        tv_ok.setOnClickListener(v -> {
            mDialog.dismiss();
        });
        mDialog.show();
    }

    /**
     * 显示没有权限点击授予权限时的提示弹窗
     */
    public static void showPermissionsDialog(Context mContext, String msg) {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_permission, null);
        final Dialog mDialog = new Dialog(mContext, R.style.dialog_3);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);

        TextView tv_content = view.findViewById(R.id.tv_content);
        tv_content.setText(msg);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        TextView tv_confirm = view.findViewById(R.id.tv_confirm);
        // Confirm closes the dialog and then opens this app's system details settings through
        // PermissionChecker, where permissions can be granted by hand. Cancel only dismisses.
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                PermissionChecker.launchAppDetailsSettings(mContext);
            }
        });
        mDialog.show();
    }

    /**
     * Unlike the other callbacks, this one receives the Dialog itself, because certificationDialog
     * never dismisses it.
     */
    public interface OnCertifitionListener {
        /**
         * isCheck is true only for statuses 0 and -2, the states that show the cover upload area.
         */
        void onCancleClick(Dialog dialog, boolean isCheck);

        /**
         * leaveCancleRes is the checked radio button's text for status 2 and an empty string
         * otherwise.
         */
        void onOkClick(Dialog dialog, int status, String leaveCancleRes);

        void onShowPhotoAlbumClick();
    }

    /**
     * 状态为 认证 设置
     */
    public static Dialog certificationDialog(Context mContext, CertificationManager manger, int status, OnCertifitionListener listener) {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_certifition, null);
        Dialog mDialog = new Dialog(mContext, R.style.dialog_3);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        final WindowManager windowManager = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE));
        final Display defaultDisplay = windowManager.getDefaultDisplay();
        view.setLayoutParams(new FrameLayout.LayoutParams((int) (defaultDisplay.getWidth() * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView ok_ = view.findViewById(R.id.ok);
        ImageView cancle = view.findViewById(R.id.cancle);
        ImageView iv_card = view.findViewById(R.id.iv_card);
        ImageView iv_face = view.findViewById(R.id.iv_img);
        TextView title_ = view.findViewById(R.id.tv_title);
        ConstraintLayout cl_meeting_cover = view.findViewById(R.id.cl_meeting_cover);
        RadioGroup radioGroup = view.findViewById(R.id.rg_cancle_cert);

        // 按认证状态切换显示内容，其它状态不做处理
        if (status == 1) {
            // Status 1 hides ok, so only the close icon and the card image respond.
            iv_face.setVisibility(View.VISIBLE);
            cl_meeting_cover.setVisibility(View.GONE);
            radioGroup.setVisibility(View.GONE);
            ok_.setVisibility(View.GONE);
            title_.setText(title_.getContext().getResources().getString(R.string.cert_1_title));
        } else if (status == 0 || status == -2) {
            // Statuses 0 and -2 show the upload cover area and a submit button, with no face image
            // and no radio group.
            iv_face.setVisibility(View.GONE);
            cl_meeting_cover.setVisibility(View.VISIBLE);
            radioGroup.setVisibility(View.GONE);
            ok_.setVisibility(View.VISIBLE);
            title_.setText(title_.getContext().getResources().getString(R.string.cert_0_title));
            ok_.setText("提交");
        } else if (status == 2) {
            // Status 2 also shows the radio group whose checked option is sent as leaveCancleRes.
            iv_face.setVisibility(View.VISIBLE);
            cl_meeting_cover.setVisibility(View.GONE);
            radioGroup.setVisibility(View.VISIBLE);
            ok_.setVisibility(View.VISIBLE);
            title_.setText(title_.getContext().getResources().getString(R.string.cert_2_title));
            ok_.setText("提交");
        } else if (status == 3) {
            // Statuses 3 and -1 show a confirm-only result view and differ only in the title.
            // Statuses outside the handled set keep the layout's default visibility.
            iv_face.setVisibility(View.VISIBLE);
            cl_meeting_cover.setVisibility(View.GONE);
            radioGroup.setVisibility(View.GONE);
            ok_.setVisibility(View.VISIBLE);
            title_.setText(title_.getContext().getResources().getString(R.string.cert_canclesuccess_title));
            ok_.setText("确认");
        } else if (status == -1) {
            iv_face.setVisibility(View.VISIBLE);
            cl_meeting_cover.setVisibility(View.GONE);
            radioGroup.setVisibility(View.GONE);
            ok_.setVisibility(View.VISIBLE);
            title_.setText(title_.getContext().getResources().getString(R.string.cert_notpass_title));
            ok_.setText("确认");
        }


        // ok does not dismiss; the listener gets the dialog. For status 2 with nothing checked,
        // getCheckedRadioButtonId returns -1 (View.NO_ID), findViewById returns null, and an empty
        // string is passed.
        ok_.setOnClickListener(v -> {
            if (listener != null) {
                if (status == 2) {
                    RadioButton rb = view.findViewById(radioGroup.getCheckedRadioButtonId());
                    if (rb != null) {
                        listener.onOkClick(mDialog, status, rb.getText().toString());
                    } else {
                        listener.onOkClick(mDialog, status, "");
                    }
                } else {
                    listener.onOkClick(mDialog, status, "");
                }

            }
        });

        cancle.setOnClickListener(v -> {
            if (listener != null) {
                // The close icon also leaves dismissal to the listener.
                listener.onCancleClick(mDialog, status == -2 || status == 0);
            }
        });

        // Tapping the card image only forwards to onShowPhotoAlbumClick.
        iv_card.setOnClickListener(view12 -> {
            if (listener != null) {
                listener.onShowPhotoAlbumClick();
            }
        });
        // Registers on the passed manager, so a later onPath loads that local path into iv_card
        // with rounding value 15 and a placeholder shape drawable. onUrl is ignored.
        manger.setToDialogMsgListenenr(new CertificationManager.ToDialogMsgListenenr() {
            @Override
            public void onUrl(String url) {
            }

            @Override
            public void onPath(String path) {
                GlideUtils.setRoundImage(iv_card.getContext(), iv_card, path, 15, R.drawable.shape_15_f4f);
            }
        });
        // The dialog is returned after show so the caller can close it, since none of its handlers
        // call dismiss.
        mDialog.show();
        return mDialog;
    }

}
