/*
 * Drives the voice-room pages under Robolectric against the seeded backend and checks which
 * actions each role is refused or allowed. A test opens a page through the VoiceJobsTest helpers
 * or a sign-in, then acts by clicking views and the latest shown dialog. A Device plays the other
 * user: its session dismisses the group or writes seat attributes, and its call hits backend
 * endpoints. Results are read from the server's store, the room's seat attributes via seat, toasts
 * and view visibility, with waitFor polling until the asynchronous events land. All tests but the
 * form test end by leaving or closing the room and asserting that VoiceRoomHelper no longer
 * reports an entered room.
 */
package com.bririlio.live;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.bririlio.live.manager.VoiceRoomHelper;
import com.bririlio.live.ui.CreateVoiceRoomActivity;
import com.bririlio.live.ui.MainActivity;
import com.bririlio.live.ui.VoiceRoomAnchorActivity;
import com.bririlio.live.ui.VoiceRoomAudienceActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import imcloud.ImCloud;

import static com.bririlio.live.VoiceJobsTest.Device;
import static com.bririlio.live.VoiceJobsTest.click;
import static com.bririlio.live.VoiceJobsTest.count;
import static com.bririlio.live.VoiceJobsTest.seat;
import static com.bririlio.live.VoiceJobsTest.text;
import static com.bririlio.live.VoiceJobsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules voice rooms rest on: what the create form refuses, what each role may do to whom,
 * and how a listener's room ends.
 */
public class VoiceRulesTest extends AppHarness {

    /**
     * ROOM is the group id that Device sessions address and seat() reads; TITLE is the list text
     * that listen and tapMeeting look for.
     */
    private static final String ROOM = "2", TITLE = "深度学习的理论基础漫谈"; // the seed's live voice meeting of 1003, its room open

    /** A theme, a six-digit password when one is wanted, and no start time in the past. */
    @Test
    public void createFormRefusesWhatItCannotCreate() {
        CreateVoiceRoomActivity create = VoiceJobsTest.openCreate(this, PHONE);
        // The count is taken before any attempt, so the equality after the picker proves that none
        // of the refused submissions created a meeting.
        int meetings = server.store().meetings.size();
        View complete = create.findViewById(R.id.tv_voice_complete);
        // With nothing filled in, the theme check fires first.
        complete.performClick();
        assertEquals("请输入会议主题", toast());

        ((EditText) create.findViewById(R.id.et_voice_theme)).setText("二维材料");
        // Turning the password selector on makes a password required, and five digits then fail
        // the six-digit length check.
        create.findViewById(R.id.selector_voice_password).performClick();
        complete.performClick();
        assertEquals("请输入会议密码", toast());
        ((EditText) create.findViewById(R.id.et_voice_password)).setText("12345");
        complete.performClick();
        assertEquals("请输入6位密码", toast());

        // Choosing a set start time opens the picker; the time picked here lies in the past, so
        // confirming is refused and the start-time field stays empty.
        create.findViewById(R.id.rb_voice_time_set).performClick();
        VoiceJobsTest.pickTime(create, -1);
        assertTrue(create.findViewById(R.id.tv_time_confirm).isShown()); // the picker stays open
        assertEquals("", text(create, R.id.tv_voice_start_time));
        // The idle gives any late request time to reach the server before the meeting count is
        // compared, and the form must still be open.
        idleFor(500);
        assertEquals(meetings, server.store().meetings.size());
        assertFalse(create.isFinishing());
    }

    /** A live meeting whose host has closed its room: the listener is told and can leave. */
    @Test
    public void listenerIsToldWhenTheRoomIsNotOpen() {
        // The host closes the room before the listener arrives, so entering fails and the failure
        // toast is shown.
        new Device("1003").session.dismissGroup(ROOM);
        VoiceRoomAudienceActivity page = VoiceJobsTest.listen(this, "13800000002", TITLE);
        waitFor(() -> page.getString(R.string.voice_room_enter_failed).equals(toast()));
        page.findViewById(R.id.iv_voice_finish).performClick();
        waitFor(page::isFinishing);
        // Leaving after a failed entry must still reset the shared room state.
        assertFalse(VoiceRoomHelper.getInstance().isEnterRoom());
    }

    /** A listener's card of the host offers only following. When the host ends the room the listener is told and leaves. */
    @Test
    public void listenerMayOnlyFollowAndIsToldWhenTheRoomEnds() {
        VoiceRoomAudienceActivity page = VoiceJobsTest.listen(this, "13800000002", TITLE);
        Device host = new Device("1003");
        RecyclerView seats = page.findViewById(R.id.rv_voice_enter);
        // Only the host is seated, so the list holds one entry.
        waitFor(() -> count(seats) == 1);

        click(seats, 0, R.id.ll_voice_entered_root);
        Dialog card = ShadowDialog.getLatestDialog();
        // On a listener's card of the host, the invite, kick and leave-seat actions are all
        // hidden; only follow is left.
        for (int id : new int[]{R.id.tv_user_invite, R.id.tv_user_kick, R.id.tv_user_down}) {
            assertEquals(View.GONE, card.findViewById(id).getVisibility());
        }
        card.findViewById(R.id.tv_user_follow).performClick();
        // Following reaches the server: user 1002's follows gain the host 1003.
        waitFor(() -> server.store().user(1002).follows.contains(1003L));
        // The card is dismissed so that a later dialog different from it can be recognised as the
        // room-ended notice.
        card.dismiss();

        // Dismissing the group while the listener is inside ends the room and raises the ended
        // dialog.
        host.session.dismissGroup(ROOM);
        waitFor(() -> ShadowDialog.getLatestDialog() != card && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_destoryed_confirm).performClick();
        waitFor(page::isFinishing);
        assertFalse(VoiceRoomHelper.getInstance().isEnterRoom());
    }

    /** A speaker leaves the seat from the own card; one who left it muted mutes with the first tap on the next seat. */
    @Test
    public void speakerLeavesTheSeatAndMutesAgainOnTheNext() {
        VoiceRoomAudienceActivity page = VoiceJobsTest.listen(this, "13800000002", TITLE);
        Device host = new Device("1003");
        RecyclerView seats = page.findViewById(R.id.rv_voice_enter);
        View mute = page.findViewById(R.id.iv_voice_mute);
        // The host seats 1002 by writing seat1's attribute directly; the listener's page reacts by
        // showing the mute button.
        host.session.putGroupAttributes(ROOM, Map.of("seat1", "{\"status\":1,\"user\":\"1002\"}"), false);
        waitFor(() -> count(seats) == 2 && mute.isShown());
        mute.performClick();
        // Muting is written into the listener's own seat attribute as mute true.
        waitFor(() -> seat(ROOM, 1).contains("\"mute\":true"));

        click(seats, 1, R.id.ll_voice_entered_root);
        Dialog own = ShadowDialog.getLatestDialog();
        // The card of oneself hides follow but offers leaving the seat.
        assertEquals(View.GONE, own.findViewById(R.id.tv_user_follow).getVisibility());
        own.findViewById(R.id.tv_user_down).performClick();
        // Leaving sets the seat status to 0 and brings back the apply button, while the mute
        // button disappears.
        waitFor(() -> seat(ROOM, 1).contains("\"status\":0") && page.findViewById(R.id.iv_voice_apply).isShown());
        assertFalse(mute.isShown());

        // A different seat is used, so the mute state cannot come from the old seat's attribute;
        // the first tap must still write mute true.
        host.session.putGroupAttributes(ROOM, Map.of("seat2", "{\"status\":1,\"user\":\"1002\"}"), false);
        waitFor(mute::isShown);
        mute.performClick();
        waitFor(() -> seat(ROOM, 2).contains("\"mute\":true"));
        assertTrue(mute.isSelected());

        page.findViewById(R.id.iv_voice_finish).performClick();
        waitFor(page::isFinishing);
        assertFalse(VoiceRoomHelper.getInstance().isEnterRoom());
    }

    /** Only the named listener leaves when the host removes someone, and may not come back. */
    @Test
    public void removedListenerLeavesAndMayNotComeBack() throws Exception {
        // Signing in through MainActivity keeps the main page, which is needed to tap the meeting
        // again after removal.
        VoiceJobsTest.grantAudio();
        MainActivity main = signIn("13800000002", MainActivity.class);
        VoiceJobsTest.tapMeeting(main, TITLE);
        VoiceRoomAudienceActivity page = next(VoiceRoomAudienceActivity.class);
        Device host = new Device("1003");
        // The audience header counts only this listener.
        waitFor(() -> text(page, R.id.tv_voice_audience).equals("听众（1）"));

        // Removing uid 1006, who is not this listener, must leave the page open.
        host.call("PUT", "meeting/kick_user?meetingId=" + ROOM + "&uid=1006");
        idleFor(500);
        assertFalse(page.isFinishing());
        host.call("PUT", "meeting/kick_user?meetingId=" + ROOM + "&uid=1002");
        waitFor(page::isFinishing);
        // The host's device is told that 1002 left.
        waitFor(() -> host.got("left 1002"));
        assertFalse(VoiceRoomHelper.getInstance().isEnterRoom());

        // A second entry is refused with the removal toast; the loop drains every started activity
        // and none may be the listener page.
        VoiceJobsTest.tapMeeting(main, TITLE);
        waitFor(() -> "您已被主持人移出该会议".equals(toast()));
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            assertFalse(started.getComponent().getClassName().endsWith("VoiceRoomAudienceActivity"));
        }
    }

    /** The host picks a listener by an invitation from the listener's card; accepted, the listener is seated. */
    @Test
    public void hostPicksAListenerByInvitation() throws Exception {
        // The room is created at run time, so its id is read back from VoiceRoomHelper.
        VoiceRoomAnchorActivity anchor = VoiceJobsTest.hostRoom(this, "石墨烯漫谈");
        String room = VoiceRoomHelper.getInstance().getVoiceRoomId();
        Device li = new Device("1002");
        li.enter(room);
        RecyclerView audience = anchor.findViewById(R.id.rv_voice_audience);
        // The listener appears in the host's audience list, not in the seats.
        waitFor(() -> count(audience) == 1);

        click(audience, 0, R.id.ll_voice_audience_root);
        Dialog card = ShadowDialog.getLatestDialog();
        // The host's card of a listener shows kick, unlike the listener's own view of the host.
        assertEquals(View.VISIBLE, card.findViewById(R.id.tv_user_kick).getVisibility());
        card.findViewById(R.id.tv_user_invite).performClick();
        // The invitation reaches the listener's device as an event containing PICK_SEAT; its
        // inviteId is cut out by the regex for the reply.
        waitFor(() -> li.got("PICK_SEAT"));
        String invitation = li.events.stream().filter(e -> e.contains("PICK_SEAT")).findFirst().get();
        Matcher id = Pattern.compile("\"inviteId\":\"([^\"]+)\"").matcher(invitation);
        assertTrue(id.find());
        // The listener answers with an accept message to 1001 carrying the same inviteId and room
        // id, after which the host seats the listener in seat 1.
        li.session.sendC2C(ImCloud.get().newMessageId(), "1001", ImCloud.ELEM_CUSTOM, null,
                ("{\"voiceRoomInvitation\":\"accept\",\"inviteId\":\"" + id.group(1) + "\",\"data\":{\"roomId\":\"" + room
                        + "\",\"command\":\"PICK_SEAT\"}}").getBytes(StandardCharsets.UTF_8), null, true);
        waitFor(() -> seat(room, 1).contains("1002"));
        RecyclerView seats = anchor.findViewById(R.id.rv_voice_enter);
        // Accepting moves the listener from the audience list to the seats: two seats, zero
        // audience.
        waitFor(() -> count(seats) == 2 && count(audience) == 0);

        anchor.findViewById(R.id.iv_voice_finish).performClick();
        // Finishing first shows a confirmation dialog; the idle lets it appear before its confirm
        // button is clicked.
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.rv_voice_destory_confirm).performClick();
        waitFor(anchor::isFinishing);
        assertFalse(VoiceRoomHelper.getInstance().isEnterRoom());
    }

    /** A speaker the host named when creating the meeting takes a free seat on entering, unasked. */
    @Test
    public void namedSpeakerTakesASeatOnEntering() {
        // User 13800000007 (uid 1007) enters as a listener yet takes seat 1 without applying.
        VoiceRoomAudienceActivity page = VoiceJobsTest.listen(this, "13800000007", TITLE);
        waitFor(() -> seat(ROOM, 1).contains("1007") && page.findViewById(R.id.iv_voice_mute).isShown());
        // Being seated, the speaker gets no apply button.
        assertFalse(page.findViewById(R.id.iv_voice_apply).isShown());

        page.findViewById(R.id.iv_voice_finish).performClick();
        waitFor(page::isFinishing);
        // Leaving the page frees the seat, whose status returns to 0.
        waitFor(() -> seat(ROOM, 1).contains("\"status\":0"));
        assertFalse(VoiceRoomHelper.getInstance().isEnterRoom());
    }

    /**
     * The host's back asks for the overlay permission; given it in the settings, back only closes
     * the page: the room goes on and is found as left.
     */
    @Test
    public void hostMayCloseThePageAndComeBackToTheRoom() {
        VoiceRoomAnchorActivity anchor = VoiceJobsTest.hostRoom(this, "石墨烯漫谈");
        String room = VoiceRoomHelper.getInstance().getVoiceRoomId();
        // The host mutes seat 0 first, so the return to the room can check that the mute state
        // survives.
        anchor.findViewById(R.id.iv_voice_mute).performClick();
        waitFor(() -> seat(room, 0).contains("\"mute\":true"));
        // The first back shows the overlay-permission dialog; opening it starts the overlay
        // settings screen for a result.
        anchor.onBackPressed();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_float_permission_open).performClick();
        ShadowActivity.IntentForResult settings = shadowOf(anchor).getNextStartedActivityForResult();
        assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION", settings.intent.getAction());
        // The permission is granted before the result arrives, so the page stays open and only the
        // second back closes it.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(anchor).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        idle();
        assertFalse(anchor.isFinishing());
        anchor.onBackPressed();
        waitFor(anchor::isFinishing);
        // The idle lets requests sent on closing land before the stored meeting status is read.
        idleFor(300);
        assertEquals(1, VoiceJobsTest.lastMeeting().status);

        VoiceJobsTest.tapMeeting(MainActivity.getInstance(), "石墨烯漫谈");
        // Tapping the meeting again reopens the host page, with only the host seated and the mute
        // button still selected from the seat attribute.
        VoiceRoomAnchorActivity again = next(VoiceRoomAnchorActivity.class);
        RecyclerView seats = again.findViewById(R.id.rv_voice_enter);
        waitFor(() -> count(seats) == 1);
        assertTrue(again.findViewById(R.id.iv_voice_mute).isSelected());

        again.findViewById(R.id.iv_voice_finish).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.rv_voice_destory_confirm).performClick();
        // Confirming the close must both finish the page and remove the group from ImCloud.
        waitFor(() -> again.isFinishing() && ImCloud.get().groupInfo(room) == null);
        assertFalse(VoiceRoomHelper.getInstance().isEnterRoom());
    }
}
