package com.bririlio.live;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bririlio.live.meeting.ui.MeetingRoomBusinessActivity;
import com.bririlio.live.meeting.ui.MeetingRoomObsActivity;
import com.bririlio.live.ui.MainActivity;
import com.bririlio.live.ui.MyMeetingListActivity;
import com.bririlio.live.ui.PlaybackActivity;
import com.bririlio.live.ui.VoiceRoomAnchorActivity;
import com.bririlio.live.ui.VoiceRoomAudienceActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


import static com.bririlio.live.MeetingsJobsTest.assertStarted;
import static com.bririlio.live.MeetingsJobsTest.bean;
import static com.bririlio.live.MeetingsJobsTest.meetingList;
import static com.bririlio.live.MeetingsJobsTest.row;
import static com.bririlio.live.MeetingsJobsTest.rowTitle;
import static com.bririlio.live.MeetingsJobsTest.tapMeeting;
import static com.bririlio.live.MeetingsJobsTest.text;
import static com.bririlio.live.MeetingsJobsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules and branches the Meetings jobs rest on: refusals on entering, the meeting-click flow
 * by status, kind and role, and the invitation branches the jobs don't take.
 */
public class MeetingsRulesTest extends AppHarness {

    /** A wrong password, and a room at its user limit (meeting 9: 2 of 2), keep the user out. */
    @Test
    public void enteringIsRefusedForAWrongPasswordOrAFullRoom() {
        RecyclerView list = meetingList(signIn(PHONE, MainActivity.class));
        tapMeeting(list, 4);
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.edit_pwd_code)).setText("654321");
        waitFor(() -> "会议密码错误".equals(toast()));
        assertFalse(server.store().meeting(4).inRoom.contains(1001L));

        tapMeeting(list, 9);
        waitFor(() -> "会议人数已满".equals(toast()));
        assertFalse(server.store().meeting(9).inRoom.contains(1001L));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** A reservation the server refuses (the meeting started meanwhile) leaves the row unreserved. */
    @Test
    public void reservingAMeetingThatHasStartedIsRefused() {
        RecyclerView list = meetingList(signIn("13800000006", MainActivity.class));
        synchronized (server.store()) {
            server.store().meeting(3).status = 1;
        }
        tapMeeting(list, 3);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        waitFor(() -> "会议已开始".equals(toast()));
        assertFalse(bean(list, 3).subscribed);
        assertFalse(server.store().meeting(3).subscribers.containsKey(1006L));
    }

    /** The host's own upcoming meeting 6 (voice): "enter" starts it and opens the anchor's room. */
    @Test
    public void hostEnteringOwnUpcomingMeetingStartsIt() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        RecyclerView list = meetingList(signIn(PHONE, MainActivity.class));
        tapMeeting(list, 6);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_left).performClick();
        assertStarted(VoiceRoomAnchorActivity.class);
        assertEquals(1, server.store().meeting(6).status);
        waitFor(() -> bean(list, 6).status == 1);
        assertEquals("正在直播", text(row(list, MeetingsJobsTest.indexOf(list, 6)), R.id.tv_msgcontent));
    }

    /** Live meetings open by kind: voice meeting 2 the audience's voice room, streamed meeting 5 the stream player. */
    @Test
    public void liveMeetingsOpenTheirRoomByKind() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        RecyclerView list = meetingList(signIn(PHONE, MainActivity.class));
        tapMeeting(list, 2);
        assertStarted(VoiceRoomAudienceActivity.class);
        assertTrue(server.store().meeting(2).inRoom.contains(1001L));

        tapMeeting(list, 5);
        Intent stream = assertStarted(MeetingRoomObsActivity.class);
        assertEquals(server.baseUrl() + "live/5.flv", stream.getStringExtra(MeetingRoomBusinessActivity.KEY_LIVEURL));
    }

    /** Ended voice meeting 7 has no replay: a toast says so and nothing opens. */
    @Test
    public void endedMeetingWithoutReplayOnlySaysSo() {
        RecyclerView list = meetingList(signIn(PHONE, MainActivity.class));
        assertEquals("【公开】基因编辑伦理圆桌", rowTitle(list, MeetingsJobsTest.indexOf(list, 7)));
        tapMeeting(list, 7);
        assertEquals("会议已结束，暂无回放", toast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** My meetings: an upcoming row only says so; a live one (the host started meeting 3) enters as its speaker. */
    @Test
    public void myMeetingsRowsByStatus() {
        MainActivity main = signIn(PHONE, MainActivity.class);
        meMenu(main).findViewById(R.id.tv_subscribe).performClick();
        MyMeetingListActivity mine = next(MyMeetingListActivity.class);
        RecyclerView list = mine.findViewById(R.id.rv_meeting_list);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        row(list, 0).performClick();
        idle();
        assertEquals("会议尚未开始", toast());

        synchronized (server.store()) {
            server.store().meeting(3).status = 1;
            server.store().meeting(3).startTime = System.currentTimeMillis();
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        MeetingsJobsTest.pullDown(mine.findViewById(R.id.refresh_layout));
        // now the host's own upcoming meeting 6 comes first, live meeting 3 second
        waitFor(() -> {
            TextView oper = row(list, 1).findViewById(R.id.tv_meeting_oper);
            return oper != null && "进入直播".equals(oper.getText().toString());
        });
        row(list, 1).findViewById(R.id.tv_meeting_oper).performClick();
        Intent room = assertStarted(MeetingRoomBusinessActivity.class);
        assertEquals(2, room.getIntExtra("meeting_user_role", -1));
        assertTrue(server.store().meeting(3).inRoom.contains(1001L));
    }

    /** An ended meeting's invitation (meeting 1, with a replay) offers the replay instead of joining. */
    @Test
    public void invitationToAnEndedMeetingOffersItsReplay() {
        System.setProperty("openinstall.data", "{\"code\":\"IM1\"}");
        signIn(PHONE, MainActivity.class);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("该会议已结束,去查看回放", text(dialog, R.id.tv_tips));
        dialog.findViewById(R.id.ok).performClick();
        Intent replay = assertStarted(PlaybackActivity.class);
        assertEquals(server.baseUrl() + "replay/1.mp4", replay.getStringExtra("url"));
    }

    /** The bell's badge shows once a system message comes in (the host cancels meeting 6, which 1006 reserved). */
    @Test
    public void bellShowsUnreadSystemMessages() {
        MainActivity main = signIn("13800000006", MainActivity.class);
        View badge = MeetingsJobsTest.meetingTab(main).getView().findViewById(R.id.tv_unread_count);
        assertEquals(View.GONE, badge.getVisibility());
        // the host cancels it on their own device
        api(1001, "PUT", "meeting/cancel", "id=6");
        idleFor(1000);
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
    }
}
