/*
 * Covers the instant-messaging side. Other seed users' API calls raise events that reach user 1001
 * as system messages from user 9999. The first test follows the badge into the message list, where
 * each entry opens its paper, sender or meeting, can be deleted, and leaves the badge clear on
 * return. The other two make the in-process IM kick the user or expire the signature, and check
 * the way back to LoginActivity. The helpers find a seed meeting, find a fragment by class and
 * replay a return to a screen behind.
 */
package com.bririlio.live;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import com.bririlio.live.meeting.ui.MeetingRoomBusinessActivity;
import com.bririlio.live.ui.LoginActivity;
import com.bririlio.live.ui.MainActivity;
import com.bririlio.live.ui.MessageActivity;
import com.bririlio.live.ui.PaperDetailActivity;
import com.bririlio.live.ui.UserHomeActivity;
import com.bririlio.live.ui.fragment.PaperFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;


import backend.Store;
import imcloud.ImCloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Instant messaging: the system messages the server sends as user 9999 and the end of the
 * IM session.
 */
public class ChatJobsTest extends AppHarness {

    /** Events on the server reach the bell; the list opens their targets, deletes, and the badge clears. */
    @Test
    public void systemMessagesListOpenTheirTargetsAndClearTheBadge() {
        MainActivity main = signIn(PHONE, MainActivity.class);
        main.findViewById(R.id.dt_menu_paper).performClick();
        idle();
        View papers = fragment(main, PaperFragment.class).getView();
        View badge = papers.findViewById(R.id.tv_unread_count);
        assertEquals(View.GONE, badge.getVisibility());

        // Both calls go straight to the server as other seed users, as another device would; api
        // fails the test unless the answer starts with code 0.
        api(1003, "PUT", "article/curious", "id=2&value=true");   // someone is curious about 1001's paper
        api(1002, "PUT", "meeting/enter", "id=3");                 // the host starts a meeting 1001 reserved
        waitFor(() -> badge.getVisibility() == View.VISIBLE);

        papers.findViewById(R.id.rl_message).performClick();
        MessageActivity messages = next(MessageActivity.class);
        RecyclerView list = messages.findViewById(R.id.recyclerView);
        // The newest message comes first: the meeting notice, caused by the second call, sits at
        // row 0 and the curiosity notice at row 1.
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("李娜 发起的会议【超导量子芯片研讨会】即将开始", text(list.getChildAt(0), R.id.tv_content));
        assertEquals("王磊 对你的论文【二维材料中的非常规超导】表示了好奇", text(list.getChildAt(1), R.id.tv_content));

        list.getChildAt(1).findViewById(R.id.ll_message).performClick();
        PaperDetailActivity paper = next(PaperDetailActivity.class);
        waitFor(() -> text(paper.getWindow().getDecorView(), R.id.tv_paper_title).contains("二维材料中的非常规超导"));

        list.getChildAt(1).findViewById(R.id.iv_avatar).performClick();
        UserHomeActivity sender = next(UserHomeActivity.class);
        waitFor(() -> "王磊".equals(text(sender.getWindow().getDecorView(), R.id.tv_name)));

        // Camera and audio are granted first, so joining the meeting from row 0 is not stopped at
        // a permission request.
        shadowOf(messages.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        list.getChildAt(0).findViewById(R.id.ll_message).performClick();
        // The join is proven on the server, with meeting 3's room holding 1001, before the meeting
        // screen is opened.
        waitFor(() -> meeting(3).inRoom.contains(1001L));
        next(MeetingRoomBusinessActivity.class);

        list.getChildAt(1).findViewById(R.id.tv_delete).performClick();
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("删除成功", toast());
        // Deleting removes the message from the IM as well, so only one message is left in the
        // conversation with 9999.
        assertEquals(1, ImCloud.get().messages("1001", "c2c_9999", 10, null).size());

        messages.findViewById(R.id.iv_back).performClick();
        assertTrue(messages.isFinishing());
        assertEquals(0, ImCloud.get().conversation("1001", "c2c_9999").unreadCount);
        // After backTo replays pause and resume on the main screen, as when MessageActivity
        // closes, the badge must be hidden again.
        backTo(main);
        assertEquals(View.GONE, badge.getVisibility());
    }

    /** Signed in elsewhere, the app shows the dialog and, confirmed, returns to the sign-in. */
    @Test
    public void forcedOfflineShowsTheDialogThenTheSignIn() {
        MainActivity main = signIn(PHONE, MainActivity.class);
        ImCloud.get().kickUser("1001");
        idle();
        Dialog dialog = notNull(ShadowDialog.getLatestDialog());
        assertTrue(dialog.isShowing());
        assertEquals("您已下线\n账号在另一设备上登录", text(dialog.getWindow().getDecorView(), R.id.tv_tips));
        dialog.findViewById(R.id.ok).performClick();
        next(LoginActivity.class);
        assertTrue(main.isFinishing());
    }

    /** An expired user signature returns to the sign-in at once. */
    @Test
    public void expiredUserSigReturnsToTheSignIn() {
        MainActivity main = signIn(PHONE, MainActivity.class);
        ImCloud.get().expireUserSig("1001");
        idle();
        next(LoginActivity.class);
        assertTrue(main.isFinishing());
        // Unlike the kick, the expired signature goes to the sign-in without showing any dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * Scans the server store's meetings for the id and fails the test when none matches.
     */
    static Store.Meeting meeting(int id) {
        for (Store.Meeting m : server.store().meetings) {
            if (m.id == id) return m;
        }
        throw new AssertionError("no meeting " + id);
    }

    /**
     * Returns the first attached fragment that is an instance of cls, cast unchecked, and fails
     * the test when there is none.
     */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(AppCompatActivity activity, Class<T> cls) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return (T) f;
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** The screen behind comes back to the front, as after the one on top has finished: it is paused and resumed. */
    static void backTo(Activity behind) {
        // The pause and resume callbacks run through the instrumentation, and idle then lets the
        // work they post finish.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(behind);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(behind);
        idle();
    }
}
