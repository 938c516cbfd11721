/*
 * Runs the voice-room flows end to end under Robolectric: taps in the app, with the results
 * checked in the server store and in the IM cloud's group attributes. The other people in a room
 * are Device objects. Each logs into ImCloud with its own session, records its IM callbacks as
 * strings, and makes HTTP calls as its user through the harness's api. The static helpers
 * (openCreate, hostRoom, listen, pickTime, click, row, seat, lastMeeting) are package-visible so
 * other tests can reuse them. The list helpers call layout first, because a RecyclerView binds
 * rows as children only after it has been measured and laid out.
 */
package com.bririlio.live;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bririlio.live.manager.VoiceRoomHelper;
import com.bririlio.live.meeting.entity.MeetingUserBean;
import com.bririlio.live.meeting.ui.MeetingRemoveUserActivity;
import com.bririlio.live.meeting.ui.MeetingSelectorActivity;
import com.bririlio.live.ui.CreateVoiceRoomActivity;
import com.bririlio.live.ui.MainActivity;
import com.bririlio.live.ui.VoiceRoomAnchorActivity;
import com.bririlio.live.ui.VoiceRoomAudienceActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.Store;
import imcloud.ImClient;
import imcloud.ImCloud;
import imcloud.ImConversation;
import imcloud.ImGroup;
import imcloud.ImMessage;
import imcloud.ImSession;
import imcloud.ImUser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Voice rooms, from the Meetings tab: create one, pick its speakers, host it and listen in one.
 * The other people in a room are other devices: their IM sessions and HTTP calls are made here.
 */
public class VoiceJobsTest extends AppHarness {

    /** A room with a password, starting now, opens the host's room; leaving without the overlay permission ends it. */
    @Test
    public void createVoiceRoomStartingNow() {
        // openCreate grants the audio permission and signs in as PHONE, user 1001, before opening
        // the form.
        CreateVoiceRoomActivity create = openCreate(this, PHONE);
        ((EditText) create.findViewById(R.id.et_voice_theme)).setText("石墨烯漫谈");
        // The toggle has to be on before the password typed next is sent with the room.
        create.findViewById(R.id.selector_voice_password).performClick();
        ((EditText) create.findViewById(R.id.et_voice_password)).setText("246810");
        create.findViewById(R.id.tv_voice_complete).performClick();

        VoiceRoomAnchorActivity anchor = next(VoiceRoomAnchorActivity.class);
        assertTrue(create.isFinishing());
        // Meetings are appended, so lastMeeting is the one just created.
        Store.Meeting m = lastMeeting();
        assertEquals("石墨烯漫谈", m.content);
        assertEquals("246810", m.password);
        // Status 1 means started now, where the scheduled room in pickSpeakers gets 0; type 0 is
        // what this voice room is stored with.
        assertEquals(1, m.status);
        assertEquals(0, m.type);
        String room = String.valueOf(m.id);
        // The host's uid appears in the seat0 attribute of the IM group once the host has taken
        // the first seat.
        waitFor(() -> seat(room, 0).contains("1001"));
        assertEquals("石墨烯漫谈", text(anchor, R.id.tv_title_name));
        assertEquals("听众（0）", text(anchor, R.id.tv_voice_audience));

        // back: without the overlay permission the prompt asks; not now ends the room
        anchor.onBackPressed();
        // idle lets the overlay prompt show before getLatestDialog is read; without it the
        // previous dialog or null could be returned.
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        waitFor(anchor::isFinishing);
        // Ending the room must both remove the IM group and set the server status to -1.
        waitFor(() -> ImCloud.get().groupInfo(room) == null && m.status == -1);
        assertFalse(VoiceRoomHelper.getInstance().isEnterRoom());
    }

    /** Speakers are picked from the user's follows, one is removed again, the other is sent with the room. */
    @Test
    public void pickSpeakers() {
        CreateVoiceRoomActivity create = openCreate(this, PHONE);
        RecyclerView tiles = create.findViewById(R.id.recyclerViewUsers);
        // Tile 0 is the signed-in user and tile 1 the "+" button.
        assertEquals(2, count(tiles)); // me and "+"

        click(tiles, 1);
        MeetingSelectorActivity selector = next(MeetingSelectorActivity.class);
        RecyclerView follows = selector.findViewById(R.id.recyclerView);
        // The selector lists the server's follow list for 1001, which holds 1002 and 1003.
        waitFor(() -> count(follows) == 2); // 1002 and 1003, whom 1001 follows
        click(follows, 0, R.id.iv_user_sel);
        click(follows, 1, R.id.iv_user_sel);
        // the outside tab: a poster to share
        ((TabLayout) selector.findViewById(R.id.main_tablayout)).getTabAt(1).select();
        // idle lets the second tab's fragment render and write its share poster before the
        // directory is listed.
        idle();
        // Exactly one non-empty poster file must be in XConf.SHARE.POSTER_PATH.
        File[] posters = new File(XConf.SHARE.POSTER_PATH).listFiles();
        assertTrue(posters.length == 1 && posters[0].length() > 0);
        // The finish button sits in the selector's first fragment, not in the activity's own
        // layout.
        selector.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.tv_finish).performClick();
        // Passes the picked users back through the create screen's result handler, which adds
        // their tiles.
        returnResult(create, selector);
        assertEquals(5, count(tiles)); // me, two speakers, "+", "-"

        // Tile 4 is the "-" button, shown once there are speakers to remove.
        click(tiles, 4);
        MeetingRemoveUserActivity remove = next(MeetingRemoveUserActivity.class);
        RecyclerView picked = remove.findViewById(R.id.recyclerView);
        assertEquals(2, count(picked));
        // The uid of the first row is kept so the remaining speaker is known whatever the row
        // order: removing 1002 leaves [1003], and removing 1003 leaves [1002].
        long removed = ((MeetingUserBean) ((BaseQuickAdapter<?, ?>) picked.getAdapter()).getItem(0)).uid;
        click(picked, 0, R.id.iv_user_sel);
        remove.findViewById(R.id.tv_finish).performClick();
        returnResult(create, remove);
        // After one removal there are four tiles: own, the one speaker left, "+" and "-".
        assertEquals(4, count(tiles));

        ((EditText) create.findViewById(R.id.et_voice_theme)).setText("二维材料");
        create.findViewById(R.id.rb_voice_time_set).performClick();
        // A start two days ahead keeps the meeting scheduled, so its status is still 0 below.
        pickTime(create, 2);
        create.findViewById(R.id.tv_voice_complete).performClick();
        waitFor(create::isFinishing);
        Store.Meeting m = lastMeeting();
        assertEquals("二维材料", m.content);
        assertEquals(0, m.status);
        assertEquals(List.of(removed == 1002L ? 1003L : 1002L), m.speakers);
    }

    /**
     * The host sees listeners come in, takes a raised hand on stage and turns another down,
     * follows and removes a speaker from the card, mutes, shares the room and ends it.
     */
    @Test
    public void hostRunsTheRoom() throws Exception {
        // hostRoom returns once the helper reports role 1, with the host already in the room.
        VoiceRoomAnchorActivity anchor = hostRoom(this, "石墨烯漫谈");
        String room = VoiceRoomHelper.getInstance().getVoiceRoomId();
        // Devices 1005 and 1002 are separate IM logins; each enters the meeting on the server and
        // then joins its IM group.
        Device emily = new Device("1005");
        Device li = new Device("1002");
        emily.enter(room);
        li.enter(room);
        waitFor(() -> text(anchor, R.id.tv_voice_audience).equals("听众（2）"));

        // The hands are raised over HTTP as those two users, as their own phones would do.
        emily.call("PUT", "meeting/handup?id=" + room);
        li.call("PUT", "meeting/handup?id=" + room);
        TextView requests = anchor.findViewById(R.id.tv_voice_apply_message);
        // The requests button turns selected once there are pending hands.
        waitFor(requests::isSelected);
        requests.performClick();
        Dialog apply = ShadowDialog.getLatestDialog();
        RecyclerView hands = apply.findViewById(R.id.rv_voice_apply);
        waitFor(() -> count(hands) == 2);
        // The later row is acted on first, so if an answered row leaves the list the index 0 used
        // next still points at 1005.
        click(hands, 1, R.id.tv_seat_apply_refuse); // 1002
        click(hands, 0, R.id.tv_seat_apply_agree);  // 1005
        waitFor(() -> seat(room, 1).contains("1005"));
        // Refusing must also take 1002 out of the server's handups list.
        waitFor(() -> !lastMeeting().handups.contains(1002L));
        RecyclerView seats = anchor.findViewById(R.id.rv_voice_enter);
        // There are now two seats (host and 1005), and the audience falls to one because 1005
        // moved on stage.
        waitFor(() -> count(seats) == 2 && text(anchor, R.id.tv_voice_audience).equals("听众（1）"));
        apply.dismiss();

        // the speaker's card: follow, then remove from the room
        click(seats, 1, R.id.ll_voice_entered_root);
        Dialog card = ShadowDialog.getLatestDialog();
        settle(); // the card's follow state, before the tap
        // The remove control shows on this card because the viewer is the room's host.
        assertEquals(View.VISIBLE, card.findViewById(R.id.tv_user_kick).getVisibility());
        card.findViewById(R.id.tv_user_follow).performClick();
        // Waits for both the server's follow record and the button label to change, since the
        // label could update before or after the store.
        waitFor(() -> server.store().user(1001).follows.contains(1005L)
                && ((TextView) card.findViewById(R.id.tv_user_follow)).getText().toString().equals(anchor.getString(R.string.dialog_user_followed)));
        card.findViewById(R.id.tv_user_kick).performClick();
        waitFor(() -> lastMeeting().kicked.contains(1005L));
        // The removed speaker's device must receive a message whose payload holds this type value.
        waitFor(() -> emily.got("\"type\":2002"));

        anchor.findViewById(R.id.iv_voice_mute).performClick();
        // Muting is written into the host's seat0 attribute, where the other devices read it.
        waitFor(() -> seat(room, 0).contains("\"mute\":true"));
        assertTrue(anchor.findViewById(R.id.iv_voice_mute).isSelected());

        // Sharing first asks the server for an invite, so the popup check below waits past the
        // loading popup.
        anchor.findViewById(R.id.iv_voice_share).performClick();
        // the loading popup of the invite request shows first; the share popup follows
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing()
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.share_view) != null);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.share_view).isShown());
        // Invites are appended, so the last one is the invite this share just created.
        Store.Invite invite = server.store().invites.get(server.store().invites.size() - 1);
        assertEquals(lastMeeting().id, invite.targetId);
        assertEquals(1001, invite.inviter);

        anchor.findViewById(R.id.iv_voice_finish).performClick();
        idle();
        // The room ends only after this confirm in the destroy dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.rv_voice_destory_confirm).performClick();
        waitFor(anchor::isFinishing);
        // Device 1002 is still in the group, so the dismissal reaches it as an onGroupDismissed
        // event.
        waitFor(() -> li.got("dismissed " + room));
        waitFor(() -> lastMeeting().status == -1);
        assertFalse(VoiceRoomHelper.getInstance().isEnterRoom());
    }

    /**
     * A listener opens a live voice room from the Meetings tab, raises a hand, goes on stage
     * when the host invites, and leaves.
     */
    @Test
    public void listenInAVoiceRoom() throws Exception {
        String room = "2"; // the seed's live voice meeting of 1003, whose room the host opened
        // The second phone signs in as 1002, the uid the checks below look for in handups and
        // seat1.
        VoiceRoomAudienceActivity page = listen(this, "13800000002", "深度学习的理论基础漫谈");
        // The host device logs in only after the page is open; it plays the host's phone for the
        // invite below.
        Device host = new Device("1003");
        RecyclerView seats = page.findViewById(R.id.rv_voice_enter);
        // One seat (the host) and an audience of one (this listener) show the room was joined.
        waitFor(() -> count(seats) == 1 && text(page, R.id.tv_voice_audience).equals("听众（1）"));
        assertFalse(page.getString(R.string.voice_room_enter_failed).equals(toast()));
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_voice_apply).getVisibility());

        page.findViewById(R.id.iv_voice_apply).performClick();
        waitFor(() -> page.getString(R.string.apply_seat_success).equals(toast()));
        assertTrue(meeting(2).handups.contains(1002L));
        // The raised hand reaches the host as a message whose payload holds this type value.
        waitFor(() -> host.got("\"type\":2001"));

        // The host device sends a custom C2C message in the app's seat-invitation form, asking
        // 1002 to take seat 1; the app should answer it with an invitation dialog.
        host.session.sendC2C(ImCloud.get().newMessageId(), "1002", ImCloud.ELEM_CUSTOM, null,
                ("{\"voiceRoomInvitation\":\"new\",\"inviteId\":\"i1\",\"data\":{\"roomId\":\"2\",\"command\":\"PICK_SEAT\",\"message\":\"1\"}}")
                        .getBytes(StandardCharsets.UTF_8), null, true);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog invitation = ShadowDialog.getLatestDialog();
        assertEquals("1003", ((TextView) invitation.findViewById(R.id.tv_inviter_user_name)).getText().toString());
        invitation.findViewById(R.id.tv_seat_inviter_agree).performClick();
        // Agreeing sends a reply whose payload holds "accept" back to the inviting device.
        waitFor(() -> host.got("\"accept\""));
        // The host writes seat1 itself, as the host's app would, so the listener's page changes
        // only in response to the attribute change.
        host.session.putGroupAttributes(room, Map.of("seat1", "{\"status\":1,\"user\":\"1002\",\"mute\":false}"), false);
        waitFor(() -> page.findViewById(R.id.iv_voice_mute).getVisibility() == View.VISIBLE && count(seats) == 2);
        // Once on stage, the raise-hand button is hidden and the mute button takes its place.
        assertEquals(View.GONE, page.findViewById(R.id.iv_voice_apply).getVisibility());

        page.findViewById(R.id.iv_voice_finish).performClick();
        waitFor(page::isFinishing);
        // Leaving must reset seat1's status to 0 and take 1002 out of the group.
        waitFor(() -> seat(room, 1).contains("\"status\":0"));
        waitFor(() -> host.got("left 1002"));
        assertFalse(VoiceRoomHelper.getInstance().isEnterRoom());
    }

    // ---------------------------------------------------------------- helpers

    static void grantAudio() {
        // Granted before the activities start, so they find the microphone permission already
        // held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    /** Signs in, opens the Meetings tab's create menu and picks the voice room. */
    static CreateVoiceRoomActivity openCreate(AppHarness h, String phone) {
        grantAudio();
        MainActivity main = h.signIn(phone, MainActivity.class);
        // The create button is looked up on the activity's whole view tree here, not through the
        // fragment as in the video tests.
        main.findViewById(R.id.iv_create).performClick();
        // The latest popup is the create menu that the tap just opened.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.iv_audio).performClick();
        return h.next(CreateVoiceRoomActivity.class);
    }

    /** 1001 creates a room starting now and is on its first seat. */
    static VoiceRoomAnchorActivity hostRoom(AppHarness h, String theme) {
        CreateVoiceRoomActivity create = openCreate(h, PHONE);
        ((EditText) create.findViewById(R.id.et_voice_theme)).setText(theme);
        create.findViewById(R.id.tv_voice_complete).performClick();
        VoiceRoomAnchorActivity anchor = h.next(VoiceRoomAnchorActivity.class);
        waitFor(() -> VoiceRoomHelper.getInstance().getCurrentRole() == 1);
        return anchor;
    }

    /** Signs in and opens the voice room of this title from the Meetings tab's list. */
    static VoiceRoomAudienceActivity listen(AppHarness h, String phone, String title) {
        grantAudio();
        tapMeeting(h.signIn(phone, MainActivity.class), title);
        return h.next(VoiceRoomAudienceActivity.class);
    }

    /** Taps the meeting of this title in the Meetings tab's list. */
    static void tapMeeting(MainActivity main, String title) {
        RecyclerView list = main.findViewById(R.id.recycler_view);
        // The list fills from the server over time, so row is polled until the title appears, then
        // looked up again, because each call lays the list out afresh.
        waitFor(() -> row(list, title) != null);
        row(list, title).performClick();
        idle();
    }

    /** Turns the start-time wheels to now plus the given days and confirms. */
    static void pickTime(Activity a, int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        // Holds year, month (zero-based Calendar month plus one), day, hour, minute and second 0.
        // For example, 31 December at 10:15 plus two days gives {next year, 1, 2, 10, 15, 0}.
        int[] values = {c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), 0};
        List<NumberPicker> wheels = new ArrayList<>();
        // Gathers every NumberPicker under the window's decor view, in layout order. The loop
        // below needs at least six and assumes that order.
        wheels(a.getWindow().getDecorView(), wheels);
        for (int i = 0; i < 6; i++) {
            wheels.get(i).setValue(values[i]);
        }
        a.findViewById(R.id.tv_time_confirm).performClick();
        idle();
    }

    /**
     * Walks depth-first and appends pickers in layout order; a picker's own children are not
     * searched.
     */
    static void wheels(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker) {
            out.add((NumberPicker) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                wheels(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /**
     * On an empty meeting list this throws, because get(-1) is out of bounds.
     */
    static Store.Meeting lastMeeting() {
        List<Store.Meeting> all = server.store().meetings;
        return all.get(all.size() - 1);
    }

    /**
     * Scans linearly and returns null when no meeting has this id, so callers that read fields
     * straight away need the meeting to exist.
     */
    static Store.Meeting meeting(int id) {
        for (Store.Meeting m : server.store().meetings) {
            if (m.id == id) {
                return m;
            }
        }
        return null;
    }

    /** The seat's attribute in the room's IM group, "" while there is none. */
    static String seat(String room, int index) {
        ImGroup g = ImCloud.get().groupInfo(room);
        // The "" result happens only when the group is gone. If the group exists but has no such
        // key, String.valueOf gives the text "null", so a contains check on a uid is still false.
        return g == null ? "" : String.valueOf(g.attributes.get("seat" + index));
    }

    static int count(RecyclerView rv) {
        // Gives 0 while the adapter is not yet set, so polling a list before it loads simply keeps
        // waiting.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    static void layout(RecyclerView rv) {
        // A fixed 1080-pixel width and up to 4000 pixels of height let rows bind as children; a
        // row beyond that height has no holder, and click would then fail on null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 4000);
    }

    /** Taps a row of a list, or a view in it. */
    static void click(RecyclerView rv, int position, int... viewId) {
        layout(rv);
        // The holder is null for a position that is not laid out, which makes this line throw.
        View item = rv.findViewHolderForAdapterPosition(position).itemView;
        (viewId.length == 0 ? item : item.findViewById(viewId[0])).performClick();
        // idle runs the work posted by the tap before the caller checks its result.
        idle();
    }

    /** The row of a list showing this text, or null. */
    static View row(RecyclerView rv, String text) {
        layout(rv);
        // Only laid-out children are scanned; the first whose tree contains the text as a
        // substring is returned.
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (shows(rv.getChildAt(i), text)) {
                return rv.getChildAt(i);
            }
        }
        return null;
    }

    static boolean shows(View v, String text) {
        // The match is by substring, so a title that sits inside a longer label still matches.
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Hands a finished screen's result to the screen that started it. */
    static void returnResult(Activity caller, Activity finished) {
        assertTrue(finished.isFinishing());
        // Takes the caller's next started-for-result request; passing its intent back lets
        // Robolectric find the matching request code.
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        shadowOf(caller).receiveResult(started.intent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        idle();
    }

    /** Another user's phone: an IM session of its own and the user's HTTP calls. */
    static final class Device implements ImClient {
        final String uid;
        final ImSession session;
        /**
         * A CopyOnWriteArrayList lets IM callbacks add events while got is iterating, without
         * ConcurrentModificationException.
         */
        final List<String> events = new CopyOnWriteArrayList<>();

        Device(String uid) {
            this.uid = uid;
            // Logs in with a signature for this uid and registers this device as the client that
            // receives its callbacks.
            session = ImCloud.get().login(uid, ImCloud.get().userSig(uid), this);
        }

        /** Enters the meeting on the server and joins its room. */
        void enter(String room) throws Exception {
            // The meeting is entered on the server before its IM group is joined.
            call("PUT", "meeting/enter?id=" + room);
            session.joinGroup(room);
        }

        void call(String method, String pathAndQuery) {
            // Splits at the first "?" only, so "meeting/handup?id=7" gives the path
            // "meeting/handup" and the query "id=7"; with no "?", the query is "".
            String[] parts = pathAndQuery.split("\\?", 2);
            // The uid must be numeric, because the call is made as that user through the harness's
            // api.
            api(Long.parseLong(uid), method, parts[0], parts.length > 1 ? parts[1] : "");
        }

        /**
         * Each recorded event is searched for the text as a substring, so a short key such as
         * "\"accept\"" matches anywhere inside a message payload.
         */
        boolean got(String event) {
            for (String e : events) {
                if (e.contains(event)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public void onNewMessage(ImMessage m) {
            // Custom data is decoded as UTF-8; a message without data is recorded by its text.
            events.add("message " + (m.data == null ? m.text : new String(m.data, StandardCharsets.UTF_8)));
        }

        @Override
        public void onMemberLeave(String groupId, ImUser member) {
            events.add("left " + member.id);
        }

        @Override
        public void onGroupDismissed(String groupId, ImUser opUser) {
            events.add("dismissed " + groupId);
        }

        /**
         * This callback and the ones below record nothing, so got never matches their events.
         */
        @Override
        public void onC2CReadReceipt(String peerId, long timestamp) {
        }

        @Override
        public void onConversationChanged(ImConversation conversation, boolean isNew) {
        }

        @Override
        public void onMemberEnter(String groupId, List<ImUser> members) {
        }

        @Override
        public void onGroupAttributesChanged(String groupId, Map<String, String> attributes) {
        }

        @Override
        public void onKicked() {
        }

        @Override
        public void onSigExpired() {
        }
    }
}
