/*
 * Collects a voice-room theme, an optional password, a start time (immediate or picked) and a
 * participant list. Once audio-recording permission is granted, it asks the presenter to create
 * the room. selectUserList holds the chosen members and starts with the current user;
 * setAdapterData copies it into adapterList and appends tiles whose uid is ADD_UID or DEL_UID,
 * which open the selector or removal screen when tapped. Their results come back through
 * onActivityResult, which edits selectUserList and rebuilds the adapter. mStartTime stays null for
 * an immediate start; in that case success opens the anchor room directly, and every success posts
 * a MeetingEvent and finishes.
 */
package com.bririlio.live.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bririlio.live.R;
import com.bririlio.live.base.BaseActivity;
import com.bririlio.live.entity.CreateMeetingBean;
import com.bririlio.live.entity.MeetingBean;
import com.bririlio.live.entity.event.MeetingEvent;
import com.bririlio.live.manager.UserInfoDbManager;
import com.bririlio.live.manager.UserManager;
import com.bririlio.live.meeting.entity.MeetingUserBean;
import com.bririlio.live.meeting.ui.MeetingRemoveUserActivity;
import com.bririlio.live.meeting.ui.MeetingSelectorActivity;
import com.bririlio.live.meeting.ui.adapter.MeetingCreateRoomAdapter;
import com.bririlio.live.model.UserInfo;
import com.bririlio.live.mvp.contract.CreateVoiceRoomContract;
import com.bririlio.live.mvp.presenter.CreateVoiceRoomPresenter;
import com.bririlio.live.utils.DialogUtils;
import com.bririlio.live.view.SelectorButton;
import com.ixrotec.common.util.SoftHideKeyBoardUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class CreateVoiceRoomActivity extends BaseActivity<CreateVoiceRoomPresenter> implements CreateVoiceRoomContract.View, View.OnClickListener, SelectorButton.OnSelectorListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Uids for the add and remove tiles; the item click listener compares against them to decide
     * which screen to open.
     */
    public final static long ADD_UID = -1;
    public final static long DEL_UID = -2;
    /**
     * Cap on selectUserList, including the current user; at 30 the add tile is left out, and the
     * selector screen is given the same limit.
     */
    public final static int MAX_USER_NUM = 30;
    ImageView ivTitleBack;
    TextView tvTitleName;
    EditText etVoiceTheme;  //会议主题
    SelectorButton selectorVoicePassword;  //是否设置会议密码选择器
    LinearLayout llVoicePassword; //设置会议密码按钮
    EditText etVoicePassword;   //设置会议密码
    RadioButton rbVoiceTimeImmed;//即可开始
    RadioButton rbVoiceTimeSet;  //设置时间
    RadioGroup rgVoiceTime;  //设置时间
    TextView tvStartTime;   //设置开始时间提示
    TextView tvVoiceComplete; //完成按钮
    FrameLayout llRoot; //ROOT布局
    RecyclerView recyclerViewUsers;


    /**
     * Null means start immediately; it is set only by the picker, to a time later than now, and
     * cleared when the immediate button is checked.
     */
    private Date mStartTime;	//会议开始时间
    private TimePickerView mTimePicker;
    private UserInfo userInfo;
    private MeetingUserBean myInfoBean;
    /**
     * Both tile beans are created once and reused by every setAdapterData call; initUserData gives
     * them their uids.
     */
    private MeetingUserBean addFinlBean = new MeetingUserBean(); //+
    private MeetingUserBean removeFinlBean = new MeetingUserBean(); //-
    /**
     * Source of truth for participants, handed to the presenter and to both member screens;
     * adapterList is always rebuilt from it.
     */
    private ArrayList<MeetingUserBean> selectUserList = new ArrayList(); //存的选中的人
    private ArrayList<MeetingUserBean> adapterList = new ArrayList(); //显示在adapter的
    private MeetingCreateRoomAdapter userAdapter;
    private boolean isKeyboardOpen;
    /**
     * Visible-frame height recorded on the first layout pass and used as the baseline for a closed
     * keyboard.
     */
    private int mWindowHeight = 0;

    @Override
    public CreateVoiceRoomPresenter createPresenter() {
        return new CreateVoiceRoomPresenter();
    }

    @Override
    protected void initImmersionBar() {
    }

    /**
     * The first call only records the baseline; later calls subtract the current visible height
     * from it. With a baseline of 1920 and a current height of 1100 the difference is 820, over
     * 300, so the complete button is hidden; back at 1920 the difference is 0 and the button
     * reappears.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener = () -> {
        Rect r = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int screenHeight = r.height();
        if (mWindowHeight == 0) {
            mWindowHeight = screenHeight;
            return;
        }
        int heightdifference;
        if (mWindowHeight != screenHeight) {
            heightdifference = mWindowHeight - screenHeight;
        } else {
            heightdifference = 0;
        }
        Log.e("keyboardheight", heightdifference + "");
        isKeyboardOpen = heightdifference > 300;//弹出键盘
        tvVoiceComplete.setVisibility(isKeyboardOpen ? View.GONE : View.VISIBLE);

    };


    @Override
    public void initData(Bundle savedInstanceState) {
        // initUserData needs userInfo, and setAdapterData needs the adapter created by
        // initUserRecyclerView, so this order must hold.
        SoftHideKeyBoardUtil.assistActivity(this);
        userInfo = UserManager.getInstance().getUserInfo();
        initUserData();
        initUserRecyclerView();
        initCustomTimePicker();
        setAdapterData();
    }

    @Override
    public void initView() {
        super.initView();
        tvTitleName.setText(getString(R.string.create_voice_title));

        selectorVoicePassword.setOnSelectorListener(this);
        rgVoiceTime.setOnCheckedChangeListener(this);
        ivTitleBack.setOnClickListener(this);
        tvVoiceComplete.setOnClickListener(this);
        rbVoiceTimeSet.setOnClickListener(this);
        tvStartTime.setOnClickListener(this);
        // The check-change listener is registered above, so this call already runs
        // onCheckedChanged, which clears mStartTime and blanks the start-time label.
        rbVoiceTimeImmed.setChecked(true);
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the layout listener added in initView, so it stops running for this activity
        // after destruction.
        getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(mGlobalLayoutListener);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            // The set-time radio and the time label both open the picker, seeded with the current
            // minute when no time is chosen yet, or with the previous choice.
            case R.id.rb_voice_time_set:
            case R.id.tv_voice_start_time:
                if (mTimePicker != null) {
                    if (mStartTime == null) {
                        mTimePicker.setDate(selectData());
                    } else {
                        Calendar c = Calendar.getInstance();
                        c.setTime(mStartTime);
                        mTimePicker.setDate(c);
                    }
                    mTimePicker.show();
                }
                break;
            case R.id.tv_voice_complete:
                // The theme must be non-empty; it is not trimmed, so whitespace counts as content.
                String voiceTheme = etVoiceTheme.getText().toString();
                if (TextUtils.isEmpty(voiceTheme)) {
                    showToast(getString(R.string.voice_theme_hint));
                    return;
                }
                String password = etVoicePassword.getText().toString();
                if (selectorVoicePassword.isSelect() && TextUtils.isEmpty(password)) {
                    showToast("请输入会议密码");
                    return;
                }
                // The password is checked only while the selector is on and needs at least 6
                // characters, so "12345" is rejected and "1234567" passes; the text is passed to
                // the presenter either way.
                if (selectorVoicePassword.isSelect() && password.length() < 6) {
                    showToast("请输入6位密码");
                    return;
                }
                // Creation goes ahead only when a stored user record exists; otherwise the click
                // does nothing.
                if (UserInfoDbManager.getUserInfo() != null) {
                    // An empty string stands for an immediate start; a chosen time is formatted to
                    // minute precision.
                    String timeDate = mStartTime != null ? TimeUtils.date2String(mStartTime, "yyyy-MM-dd HH:mm") : "";
                    // The request goes out only after RECORD_AUDIO is granted; a denial shows an
                    // explanatory dialog instead, and nothing is sent.
                    PermissionUtils.permission("android.permission.RECORD_AUDIO").callback((isAllGranted, granted, deniedForever, denied) -> {
                        if (isAllGranted) {
                            getPresenter().createVoiceRoom(voiceTheme, password, timeDate, selectUserList);
                        } else {
                            DialogUtils.showPermissionsDialog(mActivity, getString(R.string.permission_tips_createvoiceroom));
                        }
                    }).request();
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onSelectChange(boolean select) {
        // Hiding the password row does not clear the typed password.
        llVoicePassword.setVisibility(select ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The immediate choice clears the start time; the set-time choice opens the picker the
        // same way onClick does.
        switch (checkedId) {
            case R.id.rb_voice_time_immed:
                mStartTime = null;
                updateStartTime();
                break;
            case R.id.rb_voice_time_set:
            case R.id.tv_voice_start_time:
                if (mTimePicker != null) {
                    if (mStartTime == null) {
                        mTimePicker.setDate(selectData());
                    } else {
                        Calendar c = Calendar.getInstance();
                        c.setTime(mStartTime);
                        mTimePicker.setDate(c);
                    }
                    mTimePicker.show();
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void createVoiceRoomSuccess(CreateMeetingBean bean) {
        // Only an immediate room opens the anchor screen at once, built from the returned id, the
        // stored uid narrowed to int and the theme text; a scheduled room just closes. The event
        // is posted in both cases.
        if (mStartTime == null) { //主播立即开始
            UserInfo userInfo = UserInfoDbManager.getUserInfo();
            long uid = userInfo.getUid();
            MeetingBean meetingBean = new MeetingBean();
            meetingBean.uid = (int) uid;
            meetingBean.id = bean.id;
            meetingBean.content = etVoiceTheme.getText().toString();
            VoiceRoomAnchorActivity.startAction(this, meetingBean);
        }
        EventBus.getDefault().post(new MeetingEvent(0));
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_voice_room;
    }

    //修改时间显示
    private void updateStartTime() {
        // Empty label for an immediate start; otherwise month, day, hour and minute.
        if (mStartTime == null) {
            tvStartTime.setText("");
        } else {
            String date = TimeUtils.date2String(mStartTime, "MM-dd HH:mm");
            tvStartTime.setText(date);
        }
    }

    //选中时间
    private Calendar selectData() {
        //时间选择器
        Calendar selectedDate = Calendar.getInstance();//系统当前时间选中
        // Fields up to the minute are set to now, and seconds and milliseconds keep their values
        // from getInstance; used to seed the picker when no time is chosen.
        selectedDate.set(Calendar.getInstance().get(Calendar.YEAR),
                Calendar.getInstance().get(Calendar.MONTH),
                Calendar.getInstance().get(Calendar.DAY_OF_MONTH),
                Calendar.getInstance().get(Calendar.HOUR_OF_DAY),
                Calendar.getInstance().get(Calendar.MINUTE));//系统当前时间
        return selectedDate;
    }


    //会议开始 时间改变监听
    private void initCustomTimePicker() {

        mTimePicker = new TimePickerBuilder(this, new OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {
                // A picked time not later than now is ignored and the picker stays open, so
                // mStartTime only ever receives a future time.
                if (date.getTime() > System.currentTimeMillis()) {
                    mStartTime = date;
                    updateStartTime();
                    mTimePicker.dismiss();
                }

            }

        })
                .setDecorView(llRoot)
                .setContentTextSize(20)
                .setDividerColor(getResources().getColor(R.color.transparent))
                .setTextColorCenter(Color.parseColor("#024E7D"))
                .setLineSpacingMultiplier(1.6f)
                .setItemVisibleCount(5)
                .setDate(selectData())
                .setType(new boolean[]{false, true, true, true, true, false})
                .setLabel("年", "月", "日", "时", "分", "秒")//默认设置为年月日时分秒
                .setTextXOffset(0, 0, 0, 0, 0, 0)
                .isCenterLabel(false)

                .setLayoutRes(R.layout.dialog_time_picker, view -> {
                    TextView ok = view.findViewById(R.id.tv_time_confirm);
                    // The custom layout's confirm button calls returnData, which delivers the
                    // wheels' value to onTimeSelect above.
                    ok.setOnClickListener(v -> mTimePicker.returnData());
                })
                .build();
    }


    /**
     * The tiles get only their uids; the current user gets a real uid and avatar and is added
     * first, so it starts as the first entry of selectUserList.
     */
    private void initUserData() {
        addFinlBean.uid = ADD_UID;
        removeFinlBean.uid = DEL_UID;
        myInfoBean = new MeetingUserBean();
        myInfoBean.uid = userInfo.getUid();
        myInfoBean.avatar = userInfo.getAvatar();
        selectUserList.add(myInfoBean);
    }

    private void initUserRecyclerView() {
        recyclerViewUsers.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerViewUsers.setNestedScrollingEnabled(false);
        recyclerViewUsers.setHasFixedSize(true);
        recyclerViewUsers.setFocusable(false);

        userAdapter = new MeetingCreateRoomAdapter();
        userAdapter.bindToRecyclerView(recyclerViewUsers);
        // Child-view clicks are registered but have no effect.
        userAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

        userAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MeetingUserBean item = userAdapter.getItem(position);
                // Only the two tiles react; tapping a real member does nothing. Both screens
                // receive the current selectUserList.
                if (item.uid == ADD_UID)
                    MeetingSelectorActivity.actionStartForResult(CreateVoiceRoomActivity.this, selectUserList, MAX_USER_NUM);
                else if (item.uid == DEL_UID)
                    MeetingRemoveUserActivity.actionStart(CreateVoiceRoomActivity.this, selectUserList);


            }
        });
    }

    /**
     * Order is members, then the add tile if there are fewer than 30, then the remove tile if
     * there is more than one member. One member gives [me, +]; 30 members give the 30 entries plus
     * the remove tile and no add tile.
     */
    private void setAdapterData() {
        adapterList.clear();
        adapterList.addAll(selectUserList);
        if (selectUserList.size() < MAX_USER_NUM)
            adapterList.add(addFinlBean);
        if (selectUserList.size() > 1)
            adapterList.add(removeFinlBean);
        userAdapter.setNewData(adapterList);


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && data != null) {
            ArrayList<MeetingUserBean> removeUsers = data.getParcelableArrayListExtra("removeUsers"); // 所有删掉的人
            if (!CollectionUtils.isEmpty(removeUsers)) {
                // Removals match by uid and walk backwards, so removing an entry does not skip the
                // next one; every entry with a matching uid is dropped.
                for (int i = removeUsers.size() - 1; i >= 0; i--) {
                    for (int k = selectUserList.size() - 1; k >= 0; k--) {
                        MeetingUserBean bean = selectUserList.get(k);
                        if (removeUsers.get(i).uid == bean.uid) {
                            selectUserList.remove(bean);
                        }
                    }
                }
                setAdapterData();
            }
        }


        // Runs after the removal block for the same request code 100, so removals are applied
        // before new selections.
        if (requestCode == 100 && data != null) {
            //点击确定！！
            ArrayList<MeetingUserBean> nowSelectUsers = data.getParcelableArrayListExtra("nowSelectUsers"); //本次选中的所有对象
            if (!CollectionUtils.isEmpty(nowSelectUsers)) {
                // New selections are appended as returned, after the removals, and then the
                // adapter is rebuilt.
                selectUserList.addAll(nowSelectUsers);
                setAdapterData();
            }
        }
    }

}
