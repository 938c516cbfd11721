/*
 * Checks the video meeting's rules by driving the app under Robolectric and reading the outcome
 * from toasts, dialogs, views and the in-process server's store. It borrows the helpers clickRow,
 * find, fragment, toast and Member from VideoJobsTest. Simulated members that a test joins are
 * sent away after every test. The scheduled-time test gathers the picker wheels in layout order
 * and sets them with turn, which depends on that order.
 */
package com.bririlio.live;

import android.Manifest;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bririlio.live.meeting.ui.CreateMeetingRoomActivity;
import com.bririlio.live.meeting.ui.MeetingRoomBusinessActivity;
import com.bririlio.live.ui.MainActivity;
import com.bririlio.live.ui.fragment.MeetingFragment;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Store;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static com.bririlio.live.VideoJobsTest.clickRow;
import static com.bririlio.live.VideoJobsTest.find;
import static com.bririlio.live.VideoJobsTest.fragment;
import static com.bririlio.live.VideoJobsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules and error paths the video meeting jobs rest on: the create form's checks, a scheduled
 * start, a private meeting's password, a speaker's role and the end of a meeting for those in it.
 */
public class VideoRulesTest extends AppHarness {

    /**
     * Runs after each test, failed ones included, so a member joined by one test (such as the host
     * of meeting 3) is not still in a room when the next test starts.
     */
    @After
    public void membersLeave() {
        VideoJobsTest.Member.leaveAll();
    }

    /** The form refuses an empty theme and a password under six characters; nothing reaches the server. */
    @Test
    public void createFormRefusesAnEmptyThemeAndAShortPassword() {
        MainActivity main = signIn(PHONE, MainActivity.class);
        fragment(main, MeetingFragment.class).getView().findViewById(R.id.iv_create).performClick();
        waitForPopup(R.id.iv_video).getContentView().findViewById(R.id.iv_video).performClick();
        CreateMeetingRoomActivity create = next(CreateMeetingRoomActivity.class);
        // The count is taken before any tap, so that the final check can show that none of the
        // three refused submits added a meeting.
        int before = server.store().meetings.size();

        // The theme is checked first, so with the password toggle still off this submit is refused
        // for the empty theme alone.
        create.findViewById(R.id.tv_meeting_complete).performClick();
        assertEquals("请填写主题名称", toast());
        ((EditText) create.findViewById(R.id.et_voice_theme)).setText("拓扑量子计算讨论");
        // With the toggle on, the empty password becomes the next thing refused; five digits is
        // then one short of the six the form needs.
        create.findViewById(R.id.selector_voice_password).performClick();
        create.findViewById(R.id.tv_meeting_complete).performClick();
        assertEquals("请输入会议密码", toast());
        ((EditText) create.findViewById(R.id.et_voice_password)).setText("12345");
        create.findViewById(R.id.tv_meeting_complete).performClick();
        assertEquals("请输入6位密码", toast());
        assertEquals(before, server.store().meetings.size());
    }

    /** A scheduled meeting: a past time is refused; a later one creates the meeting without opening its room. */
    @Test
    public void scheduledMeetingTakesOnlyALaterTimeAndOpensNoRoom() throws Exception {
        // Puts a 200×200 picture in place for the cover picker to return, so the cover step below
        // has a file to upload.
        VideoJobsTest.putPicture("cover.png", 200, 200);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        MainActivity main = signIn(PHONE, MainActivity.class);
        fragment(main, MeetingFragment.class).getView().findViewById(R.id.iv_create).performClick();
        waitForPopup(R.id.iv_video).getContentView().findViewById(R.id.iv_video).performClick();
        CreateMeetingRoomActivity create = next(CreateMeetingRoomActivity.class);
        ((EditText) create.findViewById(R.id.et_voice_theme)).setText("量子网络路线图");
        create.findViewById(R.id.tv_select_cover).performClick();
        // The cover button's label changes once a cover is set, so waiting on that label keeps the
        // submit from running before the cover is in place.
        waitFor(() -> "重新上传".contentEquals(((TextView) create.findViewById(R.id.tv_select_cover)).getText()));

        // Choosing a set time brings up the wheels that the collect call below finds.
        create.findViewById(R.id.rb_voice_time_set).performClick();
        List<NumberPicker> wheels = new ArrayList<>();
        collect(create.findViewById(R.id.ll_create_room_root), NumberPicker.class, wheels); // year … second
        // The time is yesterday at the current hour and minute, so confirming it must be refused
        // as already past.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -1);
        turn(wheels, day);
        create.findViewById(R.id.tv_time_confirm).performClick();
        assertEquals("时间已经过去啦", toast());
        // Adding two days to yesterday gives tomorrow at the same clock time, about a day ahead,
        // which must be accepted.
        day.add(Calendar.DAY_OF_MONTH, 2);
        turn(wheels, day);
        create.findViewById(R.id.tv_time_confirm).performClick();
        // The picker counts as closed whether it was taken out of the hierarchy or only hidden.
        assertTrue(wheels.get(0).getParent() == null || !wheels.get(0).isShown()); // the picker closed
        // Locale.ROOT keeps the digits ASCII whatever the device locale is. For example, 5 March
        // at 14:07 becomes "03-05 14:07", which is the form the start-time label shows.
        String time = new SimpleDateFormat("MM-dd HH:mm", Locale.ROOT).format(day.getTime());
        assertEquals(time, ((TextView) create.findViewById(R.id.tv_voice_start_time)).getText().toString());

        int before = server.store().meetings.size();
        create.findViewById(R.id.tv_meeting_complete).performClick();
        waitFor(create::isFinishing);
        assertEquals("会议创建成功", toast());
        // Meetings are appended to the store's list, so the new one sits at the index equal to the
        // earlier count.
        Store.Meeting m = server.store().meetings.get(before);
        // Status 0 here marks a meeting not yet started; the speaker test sets 1 for a meeting the
        // host has begun.
        assertEquals(0, m.status);
        // The stored start is in epoch milliseconds. Formatting it with the same pattern drops the
        // seconds, so only the minute has to match.
        assertEquals(time, new SimpleDateFormat("MM-dd HH:mm", Locale.ROOT).format(new Date(m.mayStartTime)));
        // No activity was started, which shows that creating a scheduled meeting does not open its
        // room.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** A wrong password keeps a member out of a private meeting: the server's message, no room. */
    @Test
    public void wrongPasswordKeepsAMemberOutOfAPrivateMeeting() {
        MainActivity main = signIn(PHONE, MainActivity.class);
        // This row is a private meeting, so tapping it opens the password dialog that the next
        // line fills in.
        clickRow(fragment(main, MeetingFragment.class).getView().findViewById(R.id.recycler_view), "【特邀】Vision Transformer 闭门讨论");
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit_pwd_code)).setText("111111");
        // No confirm button is tapped: typing the six digits is enough for the dialog to act, and
        // the server's refusal comes back as this toast.
        waitFor(() -> "会议密码错误".equals(toast()));
        // 1001 is the user that PHONE signs in as; it must not be recorded in meeting 4's room.
        assertFalse(server.store().meeting(4).inRoom.contains(1001L));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * A listed speaker joins on camera (own tile first, marked as me, beside the host's); when the
     * host ends the meeting the speaker is told and the room closes.
     */
    @Test
    public void speakerJoinsOnCameraAndIsSentOffWhenTheHostEndsTheMeeting() {
        // The status is set in the store before sign-in, so the list shows the meeting as live and
        // the tap joins it instead of waiting for a start.
        server.store().meeting(3).status = 1; // the host has started it
        // A simulated member 1002 already in meeting 3 plays the host, whose tile the grid must
        // show.
        VideoJobsTest.Member host = new VideoJobsTest.Member(1002, 3);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        MainActivity main = signIn(PHONE, MainActivity.class);
        clickRow(fragment(main, MeetingFragment.class).getView().findViewById(R.id.recycler_view), "【公开】超导量子芯片研讨会");
        MeetingRoomBusinessActivity room = next(MeetingRoomBusinessActivity.class);
        RecyclerView grid = room.findViewById(R.id.recyclerViewMeeting);
        // Two tiles (own and host's), with the host's name shown, mean both video streams are
        // placed.
        waitFor(() -> grid.getAdapter().getItemCount() == 2 && find(grid, "李娜") != null);
        // Position 0 holds the signed-in user's own tile, marked with the "(我)" suffix.
        assertTrue(find(VideoJobsTest.holder(grid, 0).itemView, "张伟(我)") != null);

        // The host leaves the video room and then dismisses IM group "3"; the speaker's app is
        // expected to answer with the ending dialog.
        host.trtc.exitRoom();
        host.im.dismissGroup("3");
        waitFor(() -> "会议已结束".equals(text(ShadowDialog.getLatestDialog(), R.id.tv_tips)));
        // Confirming the dialog is what closes the room activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        assertTrue(room.isFinishing());
    }

    /** Turns the wheels to this time, as the user scrolls them (the hidden year wheel follows the date). */
    private static void turn(List<NumberPicker> wheels, Calendar c) {
        // The wheels are indexed in collect's layout order. Calendar.MONTH is zero-based, so March
        // is 2 and the month wheel gets 3. A sixth, seconds wheel, if there is one, is left as it
        // stands.
        wheels.get(0).setValue(c.get(Calendar.YEAR));
        wheels.get(1).setValue(c.get(Calendar.MONTH) + 1);
        wheels.get(2).setValue(c.get(Calendar.DAY_OF_MONTH));
        wheels.get(3).setValue(c.get(Calendar.HOUR_OF_DAY));
        wheels.get(4).setValue(c.get(Calendar.MINUTE));
    }

    /**
     * Searches depth-first and appends in layout order. A matching view's own children are not
     * searched, and views that neither match nor hold children are skipped.
     */
    private static <V extends View> void collect(View root, Class<V> cls, List<V> out) {
        if (cls.isInstance(root)) {
            out.add(cls.cast(root));
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                collect(((ViewGroup) root).getChildAt(i), cls, out);
            }
        }
    }
}
