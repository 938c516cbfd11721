/*
 * Robolectric tests that drive the main screen and the Meetings tab from sign-in against the
 * replacement server and check both what the app opens and what the server's store holds
 * afterwards. Each test seeds or changes `server.store()` where needed, signs in, acts on views,
 * then waits for the list, a dialog, a toast or a started activity. The static helpers find
 * fragments, map meeting ids to list positions through the `MeetingAdapter` data, and scroll rows
 * into view. They also catch started activities and simulate a pull-down; `MeetingsRulesTest`
 * imports several of them. The invitation tests set the `openinstall.data` system property before
 * `signIn`, so the app finds the code on start.
 */
package com.bririlio.live;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bririlio.live.entity.MeetingBean;
import com.bririlio.live.meeting.ui.CreateMeetingRoomActivity;
import com.bririlio.live.meeting.ui.MeetingRoomBusinessActivity;
import com.bririlio.live.ui.CreateVoiceRoomActivity;
import com.bririlio.live.ui.MainActivity;
import com.bririlio.live.ui.MessageActivity;
import com.bririlio.live.ui.MyMeetingListActivity;
import com.bririlio.live.ui.PlaybackActivity;
import com.bririlio.live.ui.SearchActivity;
import com.bririlio.live.ui.UserHomeActivity;
import com.bririlio.live.ui.VoiceRoomAudienceActivity;
import com.bririlio.live.ui.fragment.MeetingFragment;
import com.bririlio.live.ui.fragment.MyFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen and the Meetings tab: the tabs, the meeting list, reservations, entering and
 * replays, My meetings and invitation codes, each run from the app's start against the
 * replacement server.
 */
public class MeetingsJobsTest extends AppHarness {

    @Test
    public void bottomNavigationSwitchesTheFourTabs() {
        MainActivity main = signIn(PHONE, MainActivity.class);
        ViewPager pager = main.findViewById(R.id.main_viewpager);
        BottomNavigationView nav = main.findViewById(R.id.bnv);
        // The two arrays pair by index: each tab's id sits beside the pager page it must select.
        // The order starts at Papers so every click moves the pager, and it ends on Meetings to
        // return to page 0; for example, `dt_menu_scientist` must give page 2.
        int[] tabs = {R.id.dt_menu_paper, R.id.dt_menu_scientist, R.id.dt_menu_me, R.id.dt_menu_meeting};
        int[] pages = {1, 2, 3, 0};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            idle();
            assertEquals(pages[i], pager.getCurrentItem());
            assertTrue(nav.getMenu().getItem(pages[i]).isChecked());
        }
        // The Me tab shows the signed-in user's name, which proves the page fragments are created
        // and bound.
        assertEquals("张伟", text(myTab(main).getView(), R.id.tv_name));
    }

    /** Ten meetings a page; scrolling onto the end loads the rest, pulling down loads page 1 anew. */
    @Test
    public void meetingListRefreshesAndLoadsMore() {
        // The add happens under the store's lock, as every store change in this file does.
        synchronized (server.store()) {
            for (int i = 0; i < 3; i++) {
                // Ids 100 to 102 with status -1 are hosted by user 1003 (see `meeting`). They
                // bring the list's total to twelve, two more than the first page of ten.
                server.store().meetings.add(meeting(100 + i, -1, "往期沙龙 " + i));
            }
        }
        RecyclerView list = meetingList(signIn(PHONE, MainActivity.class));
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("【公开】脑机接口小组讨论", rowTitle(list, 0));

        // Scrolls far past the end, so the last row shows and the adapter asks for the second
        // page.
        list.scrollBy(0, 100000);
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        assertEquals("【公开】往期沙龙 2", rowTitle(list, 11));

        synchronized (server.store()) {
            // A live meeting that started just now; after a refresh it is expected at the top of
            // page 1.
            Store.Meeting live = meeting(110, 1, "刚开始的讲座");
            live.startTime = System.currentTimeMillis();
            server.store().meetings.add(live);
        }
        // Scrolls back to the top first; the pull-down only reaches the refresh layout when the
        // list is at its start. `idleFor(100)` lets the scroll settle.
        list.scrollToPosition(0);
        idleFor(100);
        pullDown(meetingTab(MainActivity.getInstance()).getView().findViewById(R.id.refresh_layout));
        // Refreshing reloads page 1 only, so the count falls back from twelve to ten.
        waitFor(() -> list.getAdapter().getItemCount() == 10 && "【公开】刚开始的讲座".equals(rowTitle(list, 0)));
    }

    /** The organisations' row opens one's home; the top bar opens search, the messages and the create menu. */
    @Test
    public void topBarOpensSearchMessagesAndTheCreateMenu() {
        MainActivity main = signIn(PHONE, MainActivity.class);
        View tab = meetingTab(main).getView();
        RecyclerView orgs = tab.findViewById(R.id.rv_top_head);
        waitFor(() -> orgs.getVisibility() == View.VISIBLE);
        row(orgs, 0).performClick();
        // A default of -1 makes a missing uid extra fail the check instead of passing silently.
        assertEquals(1004L, assertStarted(UserHomeActivity.class).getLongExtra("uid", -1));

        tab.findViewById(R.id.ll_search).performClick();
        assertStarted(SearchActivity.class);

        tab.findViewById(R.id.iv_create).performClick();
        idle();
        // The latest popup is read once and reused below. The second tap on the create button
        // relies on the fragment showing this same `PopupWindow` instance.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        pop.getContentView().findViewById(R.id.iv_audio).performClick();
        assertStarted(CreateVoiceRoomActivity.class);
        tab.findViewById(R.id.iv_create).performClick();
        pop.getContentView().findViewById(R.id.iv_video).performClick();
        assertStarted(CreateMeetingRoomActivity.class);

        tab.findViewById(R.id.rl_message).performClick();
        MessageActivity messages = next(MessageActivity.class);
        messages.findViewById(R.id.tv_mymeeting).performClick();
        assertStarted(MyMeetingListActivity.class);
    }

    /** User 1001 has reserved meeting 3; un-reserving and reserving again change the server's list. */
    @Test
    public void reserveAndUnreserveAnUpcomingMeeting() {
        RecyclerView list = meetingList(signIn(PHONE, MainActivity.class));
        // User 1001 starts out subscribed to meeting 3, so the dialog offers to cancel the
        // reservation.
        tapMeeting(list, 3);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("取消预约", text(dialog, R.id.ok));
        dialog.findViewById(R.id.ok).performClick();
        // Waits for the adapter's bean to change before checking the server, since the request
        // completes asynchronously.
        waitFor(() -> !bean(list, 3).subscribed);
        assertFalse(server.store().meeting(3).subscribers.containsKey(1001L));

        tapMeeting(list, 3);
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("预约会议", text(dialog, R.id.ok));
        dialog.findViewById(R.id.ok).performClick();
        waitFor(() -> "会议预约成功".equals(toast()));
        assertTrue(server.store().meeting(3).subscribers.containsKey(1001L));
        // a calendar reminder is offered with it (the device's calendar is not there to take it)
        assertEquals("是否添加日历提醒？", text(ShadowDialog.getLatestDialog(), R.id.tv_content));
    }

    /** The host cancels upcoming meeting 6: it leaves the list and the server. */
    @Test
    public void hostCancelsOwnUpcomingMeeting() {
        RecyclerView list = meetingList(signIn(PHONE, MainActivity.class));
        tapMeeting(list, 6);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A visible `rel_two` is the host's two-button dialog; the right button cancels, and the
        // left one starts the meeting (see `MeetingsRulesTest`).
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.rel_two).getVisibility());
        dialog.findViewById(R.id.tv_right).performClick();
        waitFor(() -> indexOf(list, 6) < 0);
        // The cancelled meeting is removed from the adapter rather than marked, leaving eight
        // rows.
        assertEquals(8, list.getAdapter().getItemCount());
        assertTrue(server.store().meetings.stream().anyMatch(m -> m.id == 6 && m.cancelled));
    }

    /** Live private meeting 4 asks for its password, then the meeting room opens. */
    @Test
    public void enterLivePrivateMeetingWithItsPassword() {
        RecyclerView list = meetingList(signIn(PHONE, MainActivity.class));
        assertEquals("【特邀】Vision Transformer 闭门讨论", rowTitle(list, indexOf(list, 4)));
        tapMeeting(list, 4);
        TextView code = ShadowDialog.getLatestDialog().findViewById(R.id.edit_pwd_code);
        // No confirm tap follows: entering the six digits alone is expected to send the password
        // and open the room.
        code.setText("123456");
        Intent room = assertStarted(MeetingRoomBusinessActivity.class);
        assertEquals(4, room.getIntExtra("room_id", -1));
        assertTrue(server.store().meeting(4).inRoom.contains(1001L));
    }

    /** Ended video meeting 1 has a replay: the playback screen opens with it. */
    @Test
    public void endedMeetingOpensItsReplay() {
        RecyclerView list = meetingList(signIn(PHONE, MainActivity.class));
        tapMeeting(list, 1);
        Intent replay = assertStarted(PlaybackActivity.class);
        // The replay address is built from the replacement server's base URL, so the check holds
        // on any port.
        assertEquals(server.baseUrl() + "replay/1.mp4", replay.getStringExtra("url"));
        assertEquals("量子纠错前沿进展", replay.getStringExtra("meetingName"));
    }

    /** My meetings from the Me tab: one reserved (its host's page from the avatar), one hosted; un-reserve one, cancel the other. */
    @Test
    public void myMeetingsFromTheMeTab() {
        MainActivity main = signIn(PHONE, MainActivity.class);
        meMenu(main).findViewById(R.id.tv_subscribe).performClick();
        MyMeetingListActivity mine = next(MyMeetingListActivity.class);
        RecyclerView list = mine.findViewById(R.id.rv_meeting_list);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        View reserved = row(list, 0);
        assertEquals("李娜 邀请你参加会议「超导量子芯片研讨会」", text(reserved, R.id.tv_meeting_title));
        assertEquals("取消预约", text(reserved, R.id.tv_meeting_oper));
        reserved.findViewById(R.id.iv_meeting_head).performClick();
        // Tapping the avatar opens the host's page, user 1002, not the signed-in user's.
        assertEquals(1002L, assertStarted(UserHomeActivity.class).getLongExtra("uid", -1)); // the host's page
        assertTrue(text(row(list, 1), R.id.tv_meeting_title).startsWith("你预约的会议「凝聚态物理青年沙龙」"));

        reserved.findViewById(R.id.tv_meeting_oper).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // Cancelling the reservation removes the row and the server's subscriber entry. The one
        // left is the hosted meeting 6, whose cancel empties the list.
        assertFalse(server.store().meeting(3).subscribers.containsKey(1001L));
        row(list, 0).findViewById(R.id.tv_meeting_cancel).performClick();
        waitFor(() -> mine.findViewById(R.id.ll_meeting_empty).getVisibility() == View.VISIBLE);
        assertTrue(server.store().meetings.stream().anyMatch(m -> m.id == 6 && m.cancelled));
    }

    /** Invitation type A: a user's invitation code asks to follow the inviter. */
    @Test
    public void userInvitationAsksToFollow() {
        // The property must be set before `signIn`, because the invitation code is read as the app
        // starts.
        System.setProperty("openinstall.data", "{\"code\":\"IU1002\"}");
        signIn("13800000004", MainActivity.class);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && "李娜".equals(text(ShadowDialog.getLatestDialog(), R.id.tv_title)));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("点击关注与他一起开启学术探讨", text(dialog, R.id.tv_tips));
        dialog.findViewById(R.id.ok).performClick();
        waitFor(() -> server.store().user(1004).follows.contains(1002L));
    }

    /** Invitation type B: an invitation to live voice meeting 2 joins it, following its host as ticked. */
    @Test
    public void meetingInvitationJoinsTheLiveMeeting() {
        // Granting `RECORD_AUDIO` beforehand lets the voice room open without a permission prompt
        // stopping the flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        System.setProperty("openinstall.data", "{\"code\":\"IM2\"}");
        signIn("13800000004", MainActivity.class);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && "邀请您参加会议".equals(text(ShadowDialog.getLatestDialog(), R.id.tv_title)));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("王磊", text(dialog, R.id.tv_name));
        assertEquals("深度学习的理论基础漫谈", text(dialog, R.id.tv_tips));
        // `lin_sel` is the follow tick shown in the meeting invitation. Joining with it ticked
        // also follows host 1003, which is checked last because the follow lands asynchronously.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.lin_sel).getVisibility());
        dialog.findViewById(R.id.ok).performClick();
        assertStarted(VoiceRoomAudienceActivity.class);
        assertTrue(server.store().meeting(2).inRoom.contains(1004L));
        waitFor(() -> server.store().user(1004).follows.contains(1003L));
    }

    /** Invitation type C: a replay invitation opens the replay of meeting 8. */
    @Test
    public void replayInvitationOpensTheReplay() {
        System.setProperty("openinstall.data", "{\"code\":\"IR8\"}");
        signIn(PHONE, MainActivity.class);
        Intent replay = assertStarted(PlaybackActivity.class);
        assertEquals(server.baseUrl() + "replay/8.mp4", replay.getStringExtra("url"));
        assertEquals("8", replay.getStringExtra("meetingId"));
    }

    // ---- helpers

    static Store.Meeting meeting(int id, int status, String content) {
        // Builds a store meeting hosted by user 1003 with only id, status and title set; every
        // other field keeps its default.
        Store.Meeting m = new Store.Meeting();
        m.id = id;
        m.status = status;
        m.content = content;
        m.uid = 1003;
        return m;
    }

    static MeetingFragment meetingTab(MainActivity main) {
        return fragment(main, MeetingFragment.class);
    }

    static MyFragment myTab(MainActivity main) {
        return fragment(main, MyFragment.class);
    }

    /**
     * Returns the first fragment of the class among those attached to the activity. It throws
     * `AssertionError` when none is, so a missing tab fails as a test failure rather than a
     * `NullPointerException`.
     */
    private static <T extends Fragment> T fragment(MainActivity main, Class<T> cls) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** The Meetings tab's list, once its first page is shown. */
    static RecyclerView meetingList(MainActivity main) {
        RecyclerView list = meetingTab(main).getView().findViewById(R.id.recycler_view);
        // Returns only once the first page has arrived, so callers can look up rows by meeting id
        // straight away.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    @SuppressWarnings("unchecked")
    static int indexOf(RecyclerView list, int meetingId) {
        // Positions in the adapter's data match list positions. The result is -1 when the meeting
        // isn't in the loaded pages.
        List<MeetingBean> data = ((com.bririlio.live.ui.adapter.MeetingAdapter) list.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).id == meetingId) {
                return i;
            }
        }
        return -1;
    }

    static MeetingBean bean(RecyclerView list, int meetingId) {
        // The meeting must be loaded; an id that isn't gives index -1, and `get` throws.
        return ((com.bririlio.live.ui.adapter.MeetingAdapter) list.getAdapter()).getData().get(indexOf(list, meetingId));
    }

    /** The row at this position, scrolled into view. */
    static View row(RecyclerView list, int position) {
        // After scrolling, the holder may not be bound yet, so this waits until one exists for the
        // position.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String rowTitle(RecyclerView list, int position) {
        return text(row(list, position), R.id.tv_meeting_title);
    }

    /** Taps the row of this meeting as the user would. */
    static void tapMeeting(RecyclerView list, int meetingId) {
        // `idle` lets the dialog or toast raised by the click appear before the caller reads it.
        row(list, indexOf(list, meetingId)).performClick();
        idle();
    }

    /** Waits for the app to start a screen and checks that it is of this class. */
    static Intent assertStarted(Class<?> cls) {
        // A one-element array lets the lambda store the intent it polls. Each poll consumes the
        // next started activity, so the check applies to the first activity started since the last
        // one was taken.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(cls.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    /** A finger pulling the view down by half its height. */
    static void pullDown(View view) {
        // Down at y = 10, five moves 10 ms apart, then up at 60 ms, half the view's height lower.
        // For an 800-pixel view, `to` is 410 and the moves land at 90, 170, 250, 330 and 410.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = 10, to = y + view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + (to - y) * i / 5, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, to, 0));
        idle();
    }
}
