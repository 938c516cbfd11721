/*
 * Lets the user fill in a new voice meeting (theme, optional password, playback switch, immediate
 * or scheduled start, cover image and invited members) and asks the presenter to create it.
 * Members live in selectUserList, which starts with the current user. setAdapterData mirrors that
 * list into the horizontal RecyclerView with add and remove tiles. Those tiles open the selector
 * and removal screens, whose results come back through onActivityResult. The cover arrives in two
 * steps: selectCoverPath shows the local image, then selectCoverPathUploadSuccess stores the URL.
 * The complete button checks every field, requests camera and microphone permission, and only then
 * calls createMeetingRoom.
 */
package com.bririlio.live.meeting.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bririlio.live.R;
import com.bririlio.live.base.BaseActivity;
import com.bririlio.live.entity.CreateMeetingBean;
import com.bririlio.live.entity.event.MeetingEvent;
import com.bririlio.live.manager.UserManager;
import com.bririlio.live.meeting.entity.MeetingUserBean;
import com.bririlio.live.meeting.mvp.contract.CreateMeetingRoomContract;
import com.bririlio.live.meeting.mvp.presenter.CreateMeetingRoomPresenter;
import com.bririlio.live.meeting.ui.adapter.MeetingCreateRoomAdapter;
import com.bririlio.live.model.UserInfo;
import com.bririlio.live.utils.DialogUtils;
import com.bririlio.live.utils.GlideUtils;
import com.bririlio.live.view.SelectorButton;
import com.ixrotec.common.util.SoftHideKeyBoardUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

/**
 * Function: 创建语音聊天室
 */
public class CreateMeetingRoomActivity extends BaseActivity<CreateMeetingRoomPresenter> implements CreateMeetingRoomContract.View,
        View.OnClickListener,
        SelectorButton.OnSelectorListener,
        RadioGroup.OnCheckedChangeListener {
    /**
     * View fields are package-private and left unassigned here because
     * CreateMeetingRoomActivity_ViewBinding writes them directly when the view is bound.
     */
    ImageView ivTitleBack;
    TextView tvTitleName;
    EditText etVoiceTheme;
    SelectorButton selectorVoicePassword;
    SelectorButton selectorPlayback;
    LinearLayout llVoicePassword;
    EditText etVoicePassword;
    RadioButton rbVoiceTimeImmed;
    RadioButton rbVoiceTimeSet;
    RadioGroup rgVoiceTime;
    TextView tvComplete;
    RecyclerView recyclerViewUsers;
    TextView tvStartTime;
    FrameLayout llRoot;
    TextView tvSelectCover;
    ConstraintLayout cl_meeting_cover;
    ImageView iv_meeting_cover;

    /**
     * Upper limit on invited members, the current user included; setAdapterData hides the add tile
     * at this count, and the selector screen receives it as its limit.
     */
    public final static int MAX_USER_NUM = 9;
    public final static int CREATE_MEETING_PERMISSIONS_CODE = 0x01;
    private UserInfo userInfo;
    private MeetingCreateRoomAdapter userAdapter;
    /**
     * Placeholder items appended after the real members; only their uid is set, to ADD_UID or
     * DEL_UID, and the item click handler dispatches on that uid.
     */
    private MeetingUserBean addFinlBean = new MeetingUserBean();
    private MeetingUserBean removeFinlBean = new MeetingUserBean();
    /**
     * Negative uids mark the two placeholder tiles so they are told apart from real users by uid
     * alone.
     */
    public static final long ADD_UID = -1;
    public static final long DEL_UID = -2;
    //邀请成员uid列表:邀请成员列表 需要将自己添加到列表中
    private ArrayList<MeetingUserBean> selectUserList = new ArrayList<>();
    /**
     * Backing list handed to the adapter: selectUserList plus whichever placeholder tiles apply,
     * rebuilt from scratch on each setAdapterData call.
     */
    private ArrayList<MeetingUserBean> adapterList = new ArrayList<>();
    private MeetingUserBean myInfoBean;
    private TimePickerView mTimePicker;
    /**
     * Scheduled start chosen in the picker; null means no time chosen, and it is reset to null
     * whenever "start now" is checked.
     */
    private Date mStartTime;
    /**
     * Set only by selectCoverPathUploadSuccess; the complete button refuses to submit while it is
     * empty. coverSize holds the picked image's "width*height".
     */
    private String meetingCoverUrl;
    private String coverSize;

    /**
     * 启动创建语音聊天室
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, CreateMeetingRoomActivity.class);
        context.startActivity(intent);
    }

    @Override
    public CreateMeetingRoomPresenter createPresenter() {
        return new CreateMeetingRoomPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_meeting_room;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        SoftHideKeyBoardUtil.assistActivity(this);
        // userInfo must be loaded before initUserData, which copies its uid and avatar into the
        // first member entry.
        userInfo = UserManager.getInstance().getUserInfo();
        //初始化成员数据
        initUserData();
        // 初始化用户列表RecyclerView
        initUserRecyclerView();
        //初始化时间选择器
        initCustomTimePicker();
        // Runs last because it needs both the member list from initUserData and the adapter
        // created in initUserRecyclerView.
        setAdapterData();
    }

    /**
     * 初始化用户列表数据
     */
    private void initUserData() {
        addFinlBean.uid = ADD_UID;
        removeFinlBean.uid = DEL_UID;
        myInfoBean = new MeetingUserBean();
        myInfoBean.uid = userInfo.getUid();
        myInfoBean.avatar = userInfo.getAvatar();
        // The current user is always added first; MeetingRemoveUserActivity drops index 0 so this
        // entry can't be chosen for removal.
        selectUserList.add(myInfoBean);
    }

    /**
     * 初始化RecyclerView
     */
    private void initUserRecyclerView() {
        // Horizontal strip of avatars; nested scrolling is off so it doesn't compete with the
        // page's own scrolling.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerViewUsers.setLayoutManager(mLayoutManager);
        recyclerViewUsers.setNestedScrollingEnabled(false);
        recyclerViewUsers.setHasFixedSize(true);
        recyclerViewUsers.setFocusable(false);

        userAdapter = new MeetingCreateRoomAdapter();
        userAdapter.bindToRecyclerView(recyclerViewUsers);

        userAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

        userAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MeetingUserBean item = userAdapter.getItem(position);
                // Only the two placeholder tiles react to a tap; tapping a real member does
                // nothing. Both screens receive the whole selectUserList, self included.
                if (item.uid == ADD_UID) {
                    //添加成员
                    MeetingSelectorActivity.actionStartForResult(CreateMeetingRoomActivity.this, selectUserList, MAX_USER_NUM);
                } else if (item.uid == DEL_UID) {
                    //删除成员
                    MeetingRemoveUserActivity.actionStart(CreateMeetingRoomActivity.this, selectUserList);
                }
            }
        });
    }

    /**
     * 刷新成员列表，按需追加添加、删除按钮
     */
    private void setAdapterData() {
        // Example: with only the current user, the adapter shows [self, add]; with 5 members, [5
        // members, add, remove]; with 9, [9 members, remove], since the add tile disappears at
        // MAX_USER_NUM and the remove tile needs more than one member.
        adapterList.clear();
        adapterList.addAll(selectUserList);
        if (selectUserList.size() < MAX_USER_NUM) {
            adapterList.add(addFinlBean);
        }
        if (selectUserList.size() > 1) {
            adapterList.add(removeFinlBean);
        }
        userAdapter.setNewData(adapterList);
    }

    @Override
    public void initView() {
        super.initView();
        tvTitleName.setText(getString(R.string.create_voice_title));
        selectorVoicePassword.setOnSelectorListener(this);
        rgVoiceTime.setOnCheckedChangeListener(this);
        ivTitleBack.setOnClickListener(this);
        tvComplete.setOnClickListener(this);
        tvStartTime.setOnClickListener(this);
        rbVoiceTimeSet.setOnClickListener(this);
        // The radio group listener is already registered, so checking "start now" here runs
        // onCheckedChanged if the layout had not checked it yet, which clears mStartTime and its
        // label.
        rbVoiceTimeImmed.setChecked(true);
        selectorPlayback.setSelect(true);
        tvSelectCover.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //删除页面返回点击完成获取的用户数据
        if (requestCode == 100 && data != null) {
            ArrayList<MeetingUserBean> removeUsers = data.getParcelableArrayListExtra("removeUsers");
            if (!CollectionUtils.isEmpty(removeUsers)) {
                // Both loops walk backwards so removing from selectUserList doesn't shift the
                // indices still to be visited; every member whose uid matches a returned user is
                // dropped.
                for (int i = removeUsers.size() - 1; i >= 0; i--) {
                    for (int j = selectUserList.size() - 1; j >= 0; j--) {
                        MeetingUserBean bean = selectUserList.get(j);
                        if (removeUsers.get(i).uid == bean.uid) {
                            selectUserList.remove(bean);
                        }
                    }
                }
                setAdapterData();
            }
        }

        //邀请页面返回点击完成获取的用户数据
        if (requestCode == 100 && data != null) {
            final ArrayList<MeetingUserBean> list = data.getParcelableArrayListExtra("nowSelectUsers");
            if (!CollectionUtils.isEmpty(list)) {
                // Returned users are appended as they are, with no check against members already
                // in the list.
                selectUserList.addAll(list);
                setAdapterData();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.rb_voice_time_set:
            // The "set time" radio also has a click listener, so tapping it when it is already
            // checked still reopens the picker; onCheckedChanged fires only on a change. The
            // picker opens on the current time when none is chosen, otherwise on mStartTime.
            case R.id.tv_voice_start_time:
                // 添加时间
                if (mTimePicker != null) {
                    if (mStartTime == null) {
                        mTimePicker.setDate(selectData());
                    } else {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(mStartTime);
                        mTimePicker.setDate(calendar);
                    }
                    mTimePicker.show();
                }
                break;
            case R.id.tv_meeting_complete:
                // Checks run in order and stop at the first failure with a toast: theme, then
                // password (if enabled), user, start time (if scheduled), members, and cover.
                String theme = etVoiceTheme.getText().toString();
                if (TextUtils.isEmpty(theme)) {
                    showToast("请填写主题名称");
                    return;
                }
                String voicePassword = etVoicePassword.getText().toString();
                if (selectorVoicePassword.isSelect() && TextUtils.isEmpty(voicePassword)) {
                    showToast("请输入会议密码");
                    return;
                }
                // The password must have at least 6 characters; longer ones pass this check.
                if (selectorVoicePassword.isSelect() && (voicePassword.length() < 6)) {
                    showToast("请输入6位密码");
                    return;
                }
                if (userInfo == null) return;
                //直接开始，传“”；定时开始传开始时间
                String time = "";
                if (!rbVoiceTimeImmed.isChecked()) {
                    if (mStartTime != null) {
                        time = TimeUtils.date2String(mStartTime, "yyyy-MM-dd HH:mm");
                    } else {
                        showToast("请选择开始时间");
                        return;
                    }
                }
                if (selectUserList.size() < 1) {
                    showToast("请选择主讲人");
                    return;
                }
                if (StringUtils.isEmpty(meetingCoverUrl)) {
                    showToast("请选择会议封面");
                    return;
                }
                final String _timeSt = time;
                // Creation only proceeds once both camera and microphone are granted; any denial
                // shows the permission explanation dialog instead of creating the room.
                PermissionUtils.permission(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                        .callback((isAllGranted, granted, deniedForever, denied) -> {
                            if (isAllGranted) {
                                // The password switch picks the "private" or "public" room type;
                                // the password string is sent either way, even when the switch is
                                // off.
                                getPresenter().createMeetingRoom(theme,
                                        selectorVoicePassword.isSelect() ? "private" : "public",
                                        voicePassword, _timeSt, selectorPlayback.isSelect(),
                                        selectUserList, meetingCoverUrl,coverSize);
                            } else {
                                DialogUtils.showPermissionsDialog(mActivity, getString(R.string.permission_tips_createmeeting));
                            }
                        })
                        .request();

                break;
            case R.id.tv_select_cover:
                // The presenter drives picking and uploading, reporting back through
                // selectCoverPath and then selectCoverPathUploadSuccess.
                getPresenter().showPhotoAlbum();
                break;
        }
    }

    @Override
    public void onSelectChange(boolean isSelect) {
        //1. 会议是否设置密码 private-加密会议  public-公开会议
        llVoicePassword.setVisibility(isSelect ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
        switch (checkId) {
            case R.id.rb_voice_time_immed:
                //2.1 会议开始时间（选择立即创建后，开始时间设为为空）
                mStartTime = null;
                // Switching back to "start now" drops any chosen time, so a later submit sends an
                // empty time.
                updateStartTime();
                break;
            case R.id.rb_voice_time_set:
                // Switching to "set time" opens the picker right away, starting on the current
                // time when none is chosen, otherwise on mStartTime.
                if (mTimePicker != null) {
                    if (mStartTime == null) {
                        mTimePicker.setDate(selectData());
                    } else {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(mStartTime);
                        mTimePicker.setDate(calendar);
                    }
                    mTimePicker.show();
                }
                break;

        }
    }

    @Override
    public void createVoiceRoomSuccess(CreateMeetingBean meetingInfo) {
        // 如果是立即开始
        if (rbVoiceTimeImmed.isChecked()) {
            // Only an immediate meeting opens the room now, with this user as master; a scheduled
            // one just closes this screen.
            MeetingRoomBusinessActivity.startMasterAction(this, meetingInfo.id, selectorPlayback.isSelect());
        }
        // Event code 0 is broadcast so other screens listening on EventBus can refresh after a
        // meeting is created.
        EventBus.getDefault().post(new MeetingEvent(0));
        showToast("会议创建成功");
        this.finish();
    }

    @Override
    public void selectCoverPath(String selectCoverPath) {
        tvSelectCover.setText("重新上传");
        cl_meeting_cover.setVisibility(View.VISIBLE);
        // The size is read from the local file before upload, e.g. a 1080×720 image gives
        // "1080*720". Its order within ImageUtils.getSize is kept as given.
        int[] size = ImageUtils.getSize(selectCoverPath);
        coverSize = size[0] + "*" + size[1];
        GlideUtils.setRoundImage(this, iv_meeting_cover, selectCoverPath, 15, R.drawable.shape_15_f4f);
    }

    @Override
    public void selectCoverPathUploadSuccess(String url) {
        // Until this arrives, the preview may be visible but submitting still fails with the cover
        // toast.
        this.meetingCoverUrl = url;
    }

    /**
     * 设置默认选择时间
     *
     * @return
     */
    private Calendar selectData() {
        //选择时间
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        // Copies year, month, day, hour and minute from the current time; seconds and milliseconds
        // keep whatever Calendar.getInstance() already had, so the result is effectively now.
        selectedDate.set(Calendar.getInstance().get(Calendar.YEAR),
                Calendar.getInstance().get(Calendar.MONTH),
                Calendar.getInstance().get(Calendar.DAY_OF_MONTH),
                Calendar.getInstance().get(Calendar.HOUR_OF_DAY),
                Calendar.getInstance().get(Calendar.MINUTE));

        return selectedDate;
    }

    /**
     * 初始化时间选择器，创建会议需要
     * TimePicker
     */
    private void initCustomTimePicker() {
        // The picker is drawn inside llRoot. It shows month, day, hour and minute, with year and
        // seconds hidden per the setType flags, and opens on the current time. Its select callback
        // keeps a time only if it is no more than two minutes (120000 ms) in the past. Otherwise
        // it shows a toast and keeps the picker open.
        TimePickerView pvCustomTime = new TimePickerBuilder(this, (date1, v) -> {
                    if (date1.getTime() > System.currentTimeMillis() - 120000) {
                        mStartTime = date1;
                        updateStartTime();
                        mTimePicker.dismiss();
                    } else {
                        showToast("时间已经过去啦");
                    }
                })

                .setDecorView(llRoot)
                .setContentTextSize(20)
                .setDividerColor(getResources().getColor(R.color.transparent))
                .setTextColorCenter(Color.parseColor("#024E7D"))
                .setLineSpacingMultiplier(1.6f)
                .setItemVisibleCount(5)
                .setDate(selectData())
                .setType(new boolean[]{false, true, true, true, true, false})// 默认全部显示   选中显示
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setTextXOffset(0, 0, 0, 0, 0, 0)
                .isCenterLabel(false)
                .setLayoutRes(R.layout.dialog_time_picker, v -> {
                    // The custom layout has its own confirm view; returnData hands the wheel's
                    // current date to the select callback above.
                    TextView tv_time_confirm = v.findViewById(R.id.tv_time_confirm);

                    tv_time_confirm.setOnClickListener(view -> {
                        mTimePicker.returnData();
                    });
                })
                .build();

        // The lambdas above read mTimePicker only when they are invoked, which happens after this
        // assignment, so the field is set by then.
        mTimePicker = pvCustomTime;
    }

    private void updateStartTime() {
        // The label uses the short "MM-dd HH:mm" form, while the value sent to the server uses the
        // full year format.
        if (mStartTime == null) {
            tvStartTime.setText("");
        } else {
            tvStartTime.setText(TimeUtils.date2String(mStartTime, "MM-dd HH:mm"));
        }
    }
}
