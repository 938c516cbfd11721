/*
 * Exercises video meetings, live streams and replays end to end: creating and hosting a meeting,
 * joining one, watching a stream and browsing a replay. A second party is simulated by Member,
 * which logs into the IM cloud and enters the TRTC room with an engine of its own. The app under
 * test then sees that party in its grid, its online list and its chat. Static helpers find
 * fragments and rows, scroll to list items, click by shown text and write pictures for the picker.
 * They wait through the harness's waitFor because most lists fill asynchronously. Members still
 * present are made to leave after each test so that their rooms do not carry into the next.
 */
package com.bririlio.live;

import android.Manifest;
import android.app.Dialog;
import android.os.Environment;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bririlio.live.meeting.ui.CreateMeetingRoomActivity;
import com.bririlio.live.meeting.ui.MeetingRoomBusinessActivity;
import com.bririlio.live.meeting.ui.MeetingRoomObsActivity;
import com.bririlio.live.meeting.ui.MeetingSelectorActivity;
import com.bririlio.live.meeting.ui.fragment.MeetingRoomChatFragment;
import com.bririlio.live.meeting.ui.fragment.MeetingRoomOnLineFragment;
import com.bririlio.live.meeting.ui.fragment.MeetingSelectorInstationFragment;
import com.bririlio.live.ui.MainActivity;
import com.bririlio.live.ui.PlaybackActivity;
import com.bririlio.live.ui.dialog.UserInfoSimplDialog;
import com.bririlio.live.ui.fragment.BackPlayChatHistotryFragment;
import com.bririlio.live.ui.fragment.BackPlayRecommendFragment;
import com.bririlio.live.ui.fragment.BackPlayUsersFragment;
import com.bririlio.live.ui.fragment.MeetingFragment;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Store;
import imcloud.ImClient;
import imcloud.ImCloud;
import imcloud.ImConversation;
import imcloud.ImMessage;
import imcloud.ImSession;
import imcloud.ImUser;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Video meetings, live streams and replays.
 */
public class VideoJobsTest extends AppHarness {

    @After
    public void membersLeave() {
        // Runs even when a test fails half-way, so a member left in a room cannot show up in the
        // next test's grid or online list.
        Member.leaveAll();
    }

    /** A video meeting from the Meetings tab's create menu; without a cover it is refused. Then as host: end it. */
    @Test
    public void createsAVideoMeetingAndHostsItUntilItEnds() throws Exception {
        // A 320 by 180 picture becomes the newest in Pictures, so the cover picker takes it.
        putPicture("cover.png", 320, 180);
        // Camera and microphone are granted up front; the host's room needs both once the meeting
        // is created.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        MainActivity main = signIn(PHONE, MainActivity.class);
        fragment(main, MeetingFragment.class).getView().findViewById(R.id.iv_create).performClick();
        waitForPopup(R.id.iv_video).getContentView().findViewById(R.id.iv_video).performClick();
        CreateMeetingRoomActivity create = next(CreateMeetingRoomActivity.class);

        ((EditText) create.findViewById(R.id.et_voice_theme)).setText("拓扑量子计算讨论");
        // Turning the password switch on reveals the password row checked below.
        create.findViewById(R.id.selector_voice_password).performClick();
        assertEquals(View.VISIBLE, create.findViewById(R.id.ll_voice_password).getVisibility());
        ((EditText) create.findViewById(R.id.et_voice_password)).setText("654321");
        // Switches recording off, which the store shows as save == false.
        create.findViewById(R.id.selector_playback).performClick(); // no recording
        // a speaker from the people I follow
        RecyclerView speakers = create.findViewById(R.id.recyclerViewUsers);
        // Position 0 of the speaker list is the creator; position 1 is the add button.
        holder(speakers, 1).itemView.performClick(); // the add button after myself
        MeetingSelectorActivity selector = next(MeetingSelectorActivity.class);
        View friends = fragment(selector, MeetingSelectorInstationFragment.class).getView();
        clickRow(friends.findViewById(R.id.recyclerView), "王磊", R.id.root_layout);
        friends.findViewById(R.id.tv_finish).performClick();
        assertTrue(selector.isFinishing());
        // The activity result is not delivered automatically, so the selector's result code and
        // intent are fed back to the creator by hand.
        shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivityForResult().intent,
                shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        // The list grows from creator and add button to creator, the chosen speaker, add and
        // remove.
        assertEquals(4, speakers.getAdapter().getItemCount()); // me, 王磊, add, remove

        int before = server.store().meetings.size();
        create.findViewById(R.id.tv_meeting_complete).performClick();
        assertEquals("请选择会议封面", toast());
        // A meeting without a cover is refused locally and the store's meeting count is unchanged.
        assertEquals(before, server.store().meetings.size());

        create.findViewById(R.id.tv_select_cover).performClick();
        // The button label changes once the cover is uploaded, which is the signal that the picker
        // round trip has finished.
        waitFor(() -> "重新上传".contentEquals(((TextView) create.findViewById(R.id.tv_select_cover)).getText()));
        assertEquals(View.VISIBLE, create.findViewById(R.id.cl_meeting_cover).getVisibility());
        create.findViewById(R.id.tv_meeting_complete).performClick();
        MeetingRoomBusinessActivity room = next(MeetingRoomBusinessActivity.class);
        assertEquals("会议创建成功", toast());
        assertTrue(create.isFinishing());
        // The new meeting is appended to the store, so it sits at the old count's index.
        Store.Meeting m = server.store().meetings.get(before);
        assertEquals("拓扑量子计算讨论", m.content);
        assertEquals(1, m.status);
        assertEquals("654321", m.password);
        assertFalse(m.save);
        assertEquals(List.of(1003L), m.speakers);
        // The square crop of a 320 by 180 picture has the shorter side, 180, on both edges.
        assertEquals("180*180", m.coverSize); // the square crop of the picture
        // The cover's bytes were stored under the bucket prefix and the meeting's cover URL.
        assertNotNull(server.store().objects.get("file-bucket/" + m.coverUrl));

        // host: my picture in the grid; a member comes in, then I end the meeting for all
        RecyclerView grid = room.findViewById(R.id.recyclerViewMeeting);
        waitFor(() -> find(grid, "张伟(我)") != null);
        // User 1003 joins the IM group and the TRTC room, camera on, so it appears as a second
        // tile.
        Member member = new Member(1003, m.id);
        waitFor(() -> grid.getAdapter().getItemCount() == 2 && find(grid, "王磊") != null);
        TabLayout tabs = room.findViewById(R.id.main_tablayout);
        assertEquals("现场(2)", tabs.getTabAt(0).getText().toString());
        // Only the TRTC engine leaves; the member stays logged in to IM, so it can still receive
        // the group's dismissal.
        member.trtc.exitRoom(); // the member's picture drops out, the chat stays
        waitFor(() -> grid.getAdapter().getItemCount() == 1 && "现场(1)".contentEquals(tabs.getTabAt(0).getText()));
        room.findViewById(R.id.iv_close).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("您是会议创建者，退出后会议将结束!", ((TextView) confirm.findViewById(R.id.tv_content)).getText().toString());
        confirm.findViewById(R.id.tv_right).performClick();
        waitFor(room::isFinishing);
        // Closing as host ends the meeting on the server (status -1) and dismisses the IM group,
        // which the member's listener records.
        assertEquals(-1, m.status);
        assertTrue(member.dismissed);
    }

    /** A member joins a private meeting whose host is on camera; chat, the online list, share, leave. */
    @Test
    public void joinsAVideoMeetingChatsFollowsSharesAndLeaves() {
        // The host is in meeting 4 before the app joins it, so its tile and its entry in the
        // online list are already there.
        Member host = new Member(1005, 4);
        MainActivity main = signIn(PHONE, MainActivity.class);
        clickRow(fragment(main, MeetingFragment.class).getView().findViewById(R.id.recycler_view), "【特邀】Vision Transformer 闭门讨论");
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit_pwd_code)).setText("123456");
        MeetingRoomBusinessActivity room = next(MeetingRoomBusinessActivity.class);
        assertTrue(server.store().meeting(4).inRoom.contains(1001L));

        // the video grid holds the host, on camera (a double tap shows the picture large); the online list the host and me
        RecyclerView grid = room.findViewById(R.id.recyclerViewMeeting);
        waitFor(() -> grid.getAdapter().getItemCount() == 1 && find(grid, "Emily Chen") != null);
        ViewGroup tile = holder(grid, 0).itemView.findViewById(R.id.fl_video);
        // The tile is ready once it holds one child whose own first child, the video view, is
        // shown.
        waitFor(() -> tile.getChildCount() == 1 && ((ViewGroup) tile.getChildAt(0)).getChildAt(0).isShown());
        View picture = tile.getChildAt(0);
        // A double tap moves the picture view into the large container; a second one moves it back
        // into its tile.
        doubleTap(picture);
        ViewGroup large = room.findViewById(R.id.fl_container);
        assertEquals(View.VISIBLE, large.getVisibility());
        assertEquals(large, picture.getParent());
        doubleTap(picture);
        assertEquals(View.GONE, large.getVisibility());
        assertEquals(tile, picture.getParent());
        RecyclerView online = fragment(room, MeetingRoomOnLineFragment.class).getView().findViewById(R.id.mRecyclerView);
        waitFor(() -> online.getAdapter().getItemCount() == 2 && find(online, "Emily Chen") != null);
        assertEquals("现场(2)", ((TabLayout) room.findViewById(R.id.main_tablayout)).getTabAt(0).getText().toString());

        // chat: my line goes to the room and the server, the host's line comes in
        room.findViewById(R.id.tv_input).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_input_message)).setText("请问数据集多大？");
        input.findViewById(R.id.iv_confirm).performClick();
        waitFor(() -> server.store().chat.stream().anyMatch(c -> c.meetingId == 4 && c.uid == 1001 && c.msg.equals("请问数据集多大？")));
        // The host's IM session received the same line the app sent, so it went through the group
        // as well as to the server.
        assertEquals("请问数据集多大？", host.lastText());
        host.say(4, "大约十亿张图片");
        RecyclerView chat = fragment(room, MeetingRoomChatFragment.class).getView().findViewById(R.id.mRecyclerView);
        waitFor(() -> chat.getAdapter().getItemCount() == 2);
        assertNotNull(find(chat, "Emily Chen："));
        assertNotNull(find(chat, "大约十亿张图片"));

        // the host's card from the online list: follow
        clickRow(online, "Emily Chen");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UserInfoSimplDialog);
        // The card loads its follow state asynchronously; settling first keeps that load from
        // overwriting the state after the tap.
        settle(); // the card's follow state, before the tap
        TextView follow = ShadowDialog.getLatestDialog().findViewById(R.id.tv_user_follow);
        follow.performClick();
        waitFor(() -> follow.getText().toString().equals(room.getString(R.string.dialog_user_followed)));
        assertTrue(server.store().user(1001).follows.contains(1005L));

        // share: the meeting's invite link in the share sheet
        room.findViewById(R.id.iv_share).performClick();
        PopupWindow share = waitForPopup(R.id.share_cancel);
        // The invite is created when the share sheet opens, before anything in it is chosen.
        assertTrue(server.store().invites.stream().anyMatch(i -> i.kind.equals("B") && i.targetId == 4 && i.inviter == 1001));
        share.getContentView().findViewById(R.id.share_cancel).performClick();

        // leave: the host stays, without me
        room.findViewById(R.id.iv_close).performClick();
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_right)).performClick();
        waitFor(room::isFinishing);
        // After leaving, the IM group for meeting 4 no longer lists user 1001; the host's session
        // is untouched.
        assertFalse(ImCloud.get().groupInfo("4").members.stream().anyMatch(u -> u.id.equals("1001")));
    }

    /** A live-stream meeting opens the live player on its stream; chat and share there, then leave. */
    @Test
    public void watchesALiveStreamChatsSharesAndLeaves() {
        // The viewer joins room 5 without camera or microphone, so it only counts as present and
        // chats.
        Member viewer = new Member(1006, 5, false);
        MainActivity main = signIn(PHONE, MainActivity.class);
        clickRow(fragment(main, MeetingFragment.class).getView().findViewById(R.id.recycler_view), "【公开】引力波天文台现场直播");
        MeetingRoomObsActivity obs = next(MeetingRoomObsActivity.class);
        assertTrue(server.store().meeting(5).inRoom.contains(1001L));
        // the player started on the stream (no error, no spinner left); the other viewer is listed
        RecyclerView online = fragment(obs, MeetingRoomOnLineFragment.class).getView().findViewById(R.id.mRecyclerView);
        waitFor(() -> online.getAdapter().getItemCount() == 2 && find(online, "刘洋") != null);
        assertEquals(View.VISIBLE, obs.findViewById(R.id.liveplayer_video_view).getVisibility());
        // No error dialog is showing and no error toast was raised, so the player started on the
        // stream.
        assertTrue(obs.pop == null || !obs.pop.isShowing());
        assertEquals(null, toast());

        viewer.say(5, "信号很清晰");
        obs.findViewById(R.id.tv_input).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_input_message)).setText("探测器灵敏度多少？");
        input.findViewById(R.id.iv_confirm).performClick();
        RecyclerView chat = fragment(obs, MeetingRoomChatFragment.class).getView().findViewById(R.id.mRecyclerView);
        // The viewer's line comes first and the app's own line second, giving two rows.
        waitFor(() -> chat.getAdapter().getItemCount() == 2 && find(chat, "信号很清晰") != null);
        waitFor(() -> server.store().chat.stream().anyMatch(c -> c.meetingId == 5 && c.uid == 1001 && c.msg.equals("探测器灵敏度多少？")));
        assertEquals("探测器灵敏度多少？", viewer.lastText());

        obs.findViewById(R.id.iv_share).performClick();
        waitForPopup(R.id.share_cancel).getContentView().findViewById(R.id.share_cancel).performClick();
        assertTrue(server.store().invites.stream().anyMatch(i -> i.kind.equals("B") && i.targetId == 5 && i.inviter == 1001));

        obs.findViewById(R.id.iv_close).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        waitFor(obs::isFinishing);
        assertFalse(ImCloud.get().groupInfo("5").members.stream().anyMatch(u -> u.id.equals("1001")));
    }

    /** An ended meeting's replay: the player, its speakers (follow one), related meetings, the chat log, share. */
    @Test
    public void watchesAReplayWithSpeakersRelatedMeetingsAndChat() {
        MainActivity main = signIn(PHONE, MainActivity.class);
        clickRow(fragment(main, MeetingFragment.class).getView().findViewById(R.id.recycler_view), "【公开】量子纠错前沿进展");
        PlaybackActivity replay = next(PlaybackActivity.class);
        assertEquals("量子纠错前沿进展", ((TextView) replay.findViewById(R.id.tv_title)).getText().toString());
        assertNotNull(find(replay.findViewById(R.id.player), "量子纠错前沿进展")); // the player's title bar

        // speakers: the host (followed already) and Emily Chen, whom I follow now
        RecyclerView speakers = fragment(replay, BackPlayUsersFragment.class).getView().findViewById(R.id.mRecyclerView);
        waitFor(() -> speakers.getAdapter().getItemCount() == 2 && find(speakers, "Emily Chen") != null);
        // Row 0 is the host, already followed; the follow button tapped next is on row 1.
        assertNotNull(find(holder(speakers, 0).itemView, "已关注"));
        clickRow(speakers, "Emily Chen", R.id.tv_follow);
        waitFor(() -> find(holder(speakers, 1).itemView, "已关注") != null);
        assertTrue(server.store().user(1001).follows.contains(1005L));

        RecyclerView related = fragment(replay, BackPlayRecommendFragment.class).getView().findViewById(R.id.mRecyclerView);
        waitFor(() -> related.getAdapter().getItemCount() == 2);
        assertNotNull(find(holder(related, 0).itemView, "超导量子芯片研讨会"));
        assertNotNull(find(holder(related, 1).itemView, "Large Models in Science 回放"));

        RecyclerView chat = fragment(replay, BackPlayChatHistotryFragment.class).getView().findViewById(R.id.mRecyclerView);
        waitFor(() -> chat.getAdapter().getItemCount() == 3);
        // The chat log has three rows; the second one holds the line checked here.
        assertNotNull(find(holder(chat, 1).itemView, "每轮综合征测量后做解码。"));

        replay.findViewById(R.id.iv_share).performClick();
        // The replay's share only needs the sheet to appear; no invite is checked here.
        waitForPopup(R.id.share_cancel); // the share sheet
    }

    // ---------------------------------------------------------------- helpers

    /** Another member of the meeting, on an IM session and a TRTC engine of its own, camera and microphone on. */
    static final class Member implements ImClient {
        /** Members still in a room: the TRTC stand-in's rooms live as long as the JVM. */
        private static final List<Member> PRESENT = new ArrayList<>();

        /**
         * The member's own IM session, logged in with this member as its listener.
         */
        final ImSession im;
        /**
         * A sub-cloud created from the shared TRTC instance, so the member's room state is kept
         * apart from the app's engine.
         */
        final TRTCCloud trtc;
        /**
         * Filled by onNewMessage on the IM callback thread; access is synchronized with lastText.
         */
        final List<ImMessage> received = new ArrayList<>();
        /**
         * Set on the IM callback thread and read by the test thread, hence volatile.
         */
        volatile boolean dismissed;

        Member(long uid, int room) {
            this(uid, room, true);
        }

        /**
         * Logs in under the user id and takes the display name from the server store, so lists
         * show the stored name. If the room's IM group does not exist yet, the member creates it,
         * with the room number as id and name; otherwise it joins it. It then enters the TRTC room
         * of the same number in the video-call scene and, when onCamera is set, starts audio and a
         * preview without a view.
         */
        Member(long uid, int room, boolean onCamera) {
            String id = String.valueOf(uid);
            im = ImCloud.get().login(id, ImCloud.get().userSig(id), this);
            im.setSelfInfo(server.store().user(uid).name, null, null);
            if (ImCloud.get().groupInfo(String.valueOf(room)) == null) {
                im.createGroup("AVChatRoom", String.valueOf(room), String.valueOf(room));
            } else {
                im.joinGroup(String.valueOf(room));
            }
            trtc = TRTCCloud.sharedInstance(RuntimeEnvironment.getApplication()).createSubCloud();
            TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams();
            params.userId = id;
            params.roomId = room;
            trtc.enterRoom(params, TRTCCloudDef.TRTCAppSceneVideoCall);
            if (onCamera) {
                trtc.startLocalAudio(2);
                trtc.startLocalPreview(true, null);
            }
            PRESENT.add(this);
        }

        /**
         * Sends a text element to the group whose id is the room number, under a fresh message id.
         */
        void say(int room, String text) {
            im.sendGroup(ImCloud.get().newMessageId(), String.valueOf(room), ImCloud.ELEM_TEXT, text, null, null, false);
        }

        /**
         * The text of the newest received message, or null before any arrive.
         */
        synchronized String lastText() {
            return received.isEmpty() ? null : received.get(received.size() - 1).text;
        }

        /**
         * Leaves TRTC before logging out of IM, then drops out of the list of present members.
         */
        void leave() {
            trtc.exitRoom();
            im.logout();
            PRESENT.remove(this);
        }

        /** After each test, also one that failed half-way. */
        static void leaveAll() {
            // Iterates over a copy, because leave removes from PRESENT, which would otherwise
            // break the loop.
            for (Member m : new ArrayList<>(PRESENT)) {
                m.leave();
            }
        }

        @Override public synchronized void onNewMessage(ImMessage message) { received.add(message); }
        @Override public void onC2CReadReceipt(String peerId, long timestamp) { }
        @Override public void onConversationChanged(ImConversation conversation, boolean isNew) { }
        @Override public void onMemberEnter(String groupId, List<ImUser> members) { }
        @Override public void onMemberLeave(String groupId, ImUser member) { }
        @Override public void onGroupDismissed(String groupId, ImUser opUser) { dismissed = true; }
        @Override public void onGroupAttributesChanged(String groupId, Map<String, String> attributes) { }
        @Override public void onKicked() { }
        @Override public void onSigExpired() { }
    }

    /**
     * Two down/up pairs at (10, 10), each up 50 ms after its down and the second down 100 ms after
     * the first. That keeps both taps within the double-tap window, then idles the main looper so
     * the gesture's handlers run.
     */
    private static void doubleTap(View view) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < 2; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
            t += 100;
        }
        idle();
    }

    /**
     * Returns the first fragment of the given class among the activity's top-level fragments, in
     * manager order. It fails the test with an AssertionError when none is attached.
     */
    static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> cls) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** A picture in the device's Pictures folder, the newest there. */
    static void putPicture(String name, int width, int height) throws IOException {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        image.setRGB(width / 2, height / 2, 0x336699);
        ImageIO.write(image, "png", new File(dir, name));
    }

    /**
     * Scrolls on each retry, because a row off screen has no view holder until it is laid out; the
     * array lets the lambda hand back the holder it found.
     */
    static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        RecyclerView.ViewHolder[] holder = new RecyclerView.ViewHolder[1];
        waitFor(() -> {
            list.scrollToPosition(position);
            return (holder[0] = list.findViewHolderForAdapterPosition(position)) != null;
        });
        return holder[0];
    }

    static void clickRow(RecyclerView list, String text) {
        clickRow(list, text, View.NO_ID);
    }

    /** Waits for a row showing the text in the list, scrolls to it and clicks it (or its view of that id), as a user would. */
    static void clickRow(RecyclerView list, String text, int viewId) {
        View[] row = new View[1];
        waitFor(() -> {
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                idleFor(20);
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
                if (holder != null && find(holder.itemView, text) != null) {
                    row[0] = holder.itemView;
                    return true;
                }
            }
            return false;
        });
        (viewId == View.NO_ID ? row[0] : row[0].findViewById(viewId)).performClick();
        idle();
    }

    /** The TextView showing exactly this text under root, or null. */
    static TextView find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
