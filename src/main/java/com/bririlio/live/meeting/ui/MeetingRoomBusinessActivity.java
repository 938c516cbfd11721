/*
 * Picks how a user enters a meeting and launches the matching room screen with a fixed set of
 * intent extras. startMeeting reads the current user and the MeetingBean, then sends the call to
 * one of four launchers: OBS viewer, master, anchor or audience. The master and anchor launchers
 * first request camera and microphone permission and start the activity only if both are granted.
 * The lifecycle overrides at the end only defer to MeetingRoomActivity.
 */
package com.bririlio.live.meeting.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.bririlio.live.R;
import com.bririlio.live.entity.MeetingBean;
import com.bririlio.live.manager.UserManager;
import com.bririlio.live.model.UserInfo;
import com.bririlio.live.utils.DialogUtils;

public class MeetingRoomBusinessActivity extends MeetingRoomActivity{

    /**
     * Intent key under which startObsAudienceAction passes the live stream URL to
     * MeetingRoomObsActivity.
     */
    public static final String KEY_LIVEURL = "key_liveurl";

    // meeting_user_role: 1 = master, 2 = anchor, 3 = audience
    public static void startAnchorAction(final Context context, final int meetingId){
        // The request is asynchronous, so the activity starts later from the callback, not before
        // request() returns.
        PermissionUtils.permission(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO).
                callback((isAllGranted, granted, deniedForever, denied) -> {
            if (isAllGranted){
                Intent intent=new Intent(context, MeetingRoomBusinessActivity.class);
                intent.putExtra("room_id",meetingId);
                intent.putExtra("meeting_user_role", 2);
                intent.putExtra("open_camera",true);
                intent.putExtra("open_audio",true);
                intent.putExtra("audio_quality", 2);
                intent.putExtra("video_quality", 1);
                // Anchors are always launched with recording off, whatever the meeting's save flag
                // says.
                intent.putExtra("enableRecording", false);
                context.startActivity(intent);
            } else {
                // On any denial only the explanation dialog is shown, and no room is opened.
                DialogUtils.showPermissionsDialog(context,
                        context.getResources().getString(R.string.permission_tips_createmeeting));
            }
        }).request();
    }

    public static void startMasterAction(final Context context, final int meetingId, boolean save){
        PermissionUtils.permission(Manifest.permission.CAMERA,Manifest.permission.RECORD_AUDIO)
                .
                callback((isAllGranted, granted, deniedForever, denied) -> {
                    if (isAllGranted){
                        Intent intent=new Intent(context, MeetingRoomBusinessActivity.class);
                        intent.putExtra("room_id",meetingId);
                        intent.putExtra("meeting_user_role", 1);
                        intent.putExtra("open_camera",true);
                        intent.putExtra("open_audio",true);
                        intent.putExtra("audio_quality", 2);
                        intent.putExtra("video_quality", 1);
                        // Only the master path passes recording through, taken from the caller's
                        // save argument.
                        intent.putExtra("enableRecording", save);
                        context.startActivity(intent);
                    } else {
                        DialogUtils.showPermissionsDialog(context,
                                context.getResources().getString(R.string.permission_tips_createmeeting));
                    }
                }).request();
    }

    /**
     * Audience entry needs no permission prompt because camera and audio are both launched off.
     */
    public static void startAudienceAction(final Context context, final int meetingId){
        Intent intent=new Intent(context, MeetingRoomBusinessActivity.class);
        intent.putExtra("room_id",meetingId);
        intent.putExtra("meeting_user_role", 3);
        intent.putExtra("open_camera",false);
        intent.putExtra("open_audio",false);
        intent.putExtra("audio_quality", 2);
        intent.putExtra("video_quality", 1);
        intent.putExtra("enableRecording", false);
        context.startActivity(intent);
    }

    public static void startObsAudienceAction(final Context context, final int meetingId, String liveUrl){
        // Unlike the other launchers, this targets MeetingRoomObsActivity, which receives the
        // stream URL as an extra.
        Intent intent=new Intent(context, MeetingRoomObsActivity.class);
        intent.putExtra("room_id",meetingId);
        intent.putExtra("meeting_user_role", 3);
        intent.putExtra("open_camera",false);
        intent.putExtra("open_audio",false);
        intent.putExtra("audio_quality", 2);
        intent.putExtra("video_quality", 1);
        intent.putExtra("enableRecording", false);
        intent.putExtra(KEY_LIVEURL, liveUrl);
        context.startActivity(intent);
    }

    /**
     * For example, with bean.uid 42 and a current user of uid 42 the result is the master role, a
     * user with uid 7 listed in userBrief gets the anchor role (2), and anyone else joins as
     * audience (3).
     */
    public static void startMeeting(Context context, MeetingBean bean){

        // The user is read before the null check on bean, and getUid() is dereferenced below with
        // no null guard.
        UserInfo userInfo = UserManager.getInstance().getUserInfo();

        if(bean == null){
            return;
        }

        // A playType of 1 sends every user, the owner included, to the OBS viewer, and the role
        // checks below are skipped.
        if (bean.playType == 1){
            MeetingRoomBusinessActivity.startObsAudienceAction(context, bean.id, bean.liveUrl);
            return;
        }

        // whether the current user is one of the meeting's invited anchors
        boolean flag = false;
        if(CollectionUtils.isNotEmpty(bean.userBrief)){
             // The loop keeps scanning after a match, and the result is the same, because flag
             // only ever turns true.
             for (int i = 0;i < bean.userBrief.size();i++){
                 if(bean.userBrief.get(i).getUid() == userInfo.getUid().longValue()){
                     flag = true;
                 }
             }
        }

        // The owner check comes before the anchor check, so an owner who also appears in userBrief
        // still enters as master.
        if(userInfo.getUid().longValue() == bean.uid){
            // Both branches amount to passing bean.save straight to startMasterAction.
            if(bean.save){
                MeetingRoomBusinessActivity.startMasterAction(context,bean.id,true);
            }else{
                MeetingRoomBusinessActivity.startMasterAction(context,bean.id,false);
            }
        }else if(flag == true){
            MeetingRoomBusinessActivity.startAnchorAction(context,bean.id);
        }else{
            MeetingRoomBusinessActivity.startAudienceAction(context,bean.id);
        }
    }

    /**
     * These three overrides add nothing and keep MeetingRoomActivity's behaviour for this screen.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }
}
