/*
 * Drives the users area through its refusals and edge cases: editors that reject empty or blank
 * required fields, an avatar upload that fails, a scientist's page with its tabs and live meeting,
 * and following from search plus a search with no match. Each test signs in through the harness
 * and clicks real views. Each test settles pending work with idle, settle or waitFor before it
 * reads a toast, a list or the harness's server store. The store is checked after each refusal to
 * show that nothing was written. Row, text, pick and toast helpers come from UsersJobsTest.
 */
package com.bririlio.live;

import android.Manifest;
import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.bririlio.live.ui.JobEditorActivity;
import com.bririlio.live.ui.MainActivity;
import com.bririlio.live.ui.ProfileActivity;
import com.bririlio.live.ui.SearchActivity;
import com.bririlio.live.ui.TeachEditorActivity;
import com.bririlio.live.ui.UserHomeActivity;
import com.bririlio.live.ui.VoiceRoomAudienceActivity;
import com.bririlio.live.ui.VoiceRoomBaseActivity;
import com.bririlio.live.ui.fragment.SearchResultTotalFragment;
import com.bririlio.live.ui.fragment.SearchUserFragment;
import com.bririlio.live.ui.fragment.UserDynamicFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;

import static com.bririlio.live.UsersJobsTest.fragment;
import static com.bririlio.live.UsersJobsTest.fragments;
import static com.bririlio.live.UsersJobsTest.started;
import static com.bririlio.live.UsersJobsTest.pick;
import static com.bririlio.live.UsersJobsTest.row;
import static com.bririlio.live.UsersJobsTest.text;
import static com.bririlio.live.UsersJobsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules and error paths under the users area's jobs: required fields of the profile and career
 * editors, tabs by user type, follows from the search and a search without results.
 */
public class UsersRulesTest extends AppHarness {

    /**
     * An empty required field stops each editor with its message, and an avatar that can't be
     * uploaded stops the profile's save; nothing reaches the server.
     */
    @Test
    public void editorsRefuseAnEmptyRequiredField() throws IOException {
        UserHomeActivity home = ownHome();
        home.findViewById(R.id.tv_edit_profile).performClick();
        ProfileActivity profile = next(ProfileActivity.class);

        // The job editor gets only a title, so its save must stop at the next required field, the
        // unit name.
        profile.findViewById(R.id.tv_add_job).performClick();
        JobEditorActivity job = next(JobEditorActivity.class);
        ((EditText) job.findViewById(R.id.et_jobtitle)).setText("研究员");
        job.findViewById(R.id.tv_save).performClick();
        idle();
        assertEquals("单位名称不能为空", toast());
        // leaving with an unsaved edit asks first
        job.findViewById(R.id.iv_back).performClick();
        assertFalse(job.isFinishing());
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("您有已编辑的内容，确定退出吗？", text(ask.getWindow().getDecorView(), R.id.tv_title));
        ask.findViewById(R.id.tv_left).performClick();
        assertTrue(job.isFinishing());

        profile.findViewById(R.id.tv_add_teach).performClick();
        TeachEditorActivity teach = next(TeachEditorActivity.class);
        ((EditText) teach.findViewById(R.id.et_workplace)).setText("   ");
        teach.findViewById(R.id.tv_save).performClick();
        idle();
        assertEquals("学校名称不能为空", toast());
        teach.finish();
        // The user's two careers are unchanged, so neither refused editor posted anything.
        assertEquals(2, server.store().user(1001).careers.size());

        // a new discipline clears the sub-field, which must be chosen again
        profile.findViewById(R.id.tv_study_subject).performClick();
        // "完成" before the disciplines arrive picks nothing, and the picker stays open
        profile.getSupportFragmentManager().executePendingTransactions();
        DialogFragment picker = (DialogFragment) profile.getSupportFragmentManager().findFragmentByTag("ProfileSelectorDialogFragment");
        picker.getDialog().findViewById(R.id.tv_finish).performClick();
        assertTrue(picker.isAdded());
        // Choosing a discipline clears the sub-field label, which the next save then rejects.
        pick(profile, 1, 0);
        assertEquals("", text(profile, R.id.tv_subject_field));
        profile.findViewById(R.id.tv_save).performClick();
        idle();
        assertEquals("请选择细分领域", toast());
        ((EditText) profile.findViewById(R.id.et_name)).setText("");
        // The sub-field is still empty here, yet the name message is shown, so the name is checked
        // before the sub-field.
        profile.findViewById(R.id.tv_save).performClick();
        idle();
        assertEquals("请输入真实姓名", toast());
        assertFalse(profile.isFinishing());
        // Both refusals left the stored name and discipline untouched.
        assertEquals("张伟", server.store().user(1001).name);
        assertEquals("1", server.store().user(1001).subjectId);

        // an avatar whose picked file is gone by the save fails with a message; nothing is saved
        AccountScreens.putPicture("me.png");
        profile.findViewById(R.id.iv_avatar).performClick();
        idle();
        // Deletes the cropped copies in the cache so the upload at save time finds no file; the
        // crop file names are assumed to start with "crop_".
        for (File picked : profile.getCacheDir().listFiles((dir, name) -> name.startsWith("crop_"))) {
            picked.delete();
        }
        ((EditText) profile.findViewById(R.id.et_name)).setText("张薇");
        profile.findViewById(R.id.tv_subject_field).performClick();
        // A sub-field is picked and the name changed so that every other check passes and the
        // avatar upload is the only thing that can fail.
        pick(profile, 0, 0);
        profile.findViewById(R.id.tv_save).performClick();
        // Settle rather than idle, so the failed upload's callback has run before the toast is
        // read.
        settle();
        assertEquals("头像上传失败，请重新尝试", toast());
        assertFalse(profile.isFinishing());
        // The upload failed before the profile was posted, so the stored name keeps its old value.
        assertEquals("张伟", server.store().user(1001).name);
    }

    /**
     * A certified scientist's page (user type "1") has no profile tab and its papers tab lists only
     * his papers; while he holds a live meeting, his avatar enters it.
     */
    @Test
    public void scientistsPageHasDynamicVideoAndPaperTabsAndEntersHisMeeting() {
        MainActivity main = signIn(PHONE, MainActivity.class);
        main.findViewById(R.id.dt_menu_paper).performClick();
        RecyclerView papers = UsersJobsTest.paperList(main);
        // Waits for the paper list to load all 12 rows; the third row's author is the scientist.
        waitFor(() -> papers.getAdapter().getItemCount() == 12);
        row(papers, 2).findViewById(R.id.iv_head).performClick();
        UserHomeActivity home = next(UserHomeActivity.class);
        waitFor(() -> text(home, R.id.tv_name).equals("王磊"));
        // The signed-in user already follows this scientist in the server's data.
        assertEquals("已关注", text(home, R.id.tv_follow));
        ViewPager pager = home.findViewById(R.id.viewPager);
        // Three pages and no profile tab, for a user of type "1".
        assertEquals(3, pager.getAdapter().getCount());
        // Selecting the third page makes the pager create its fragment, so it can be looked up
        // below.
        pager.setCurrentItem(2);
        idle();
        // Index 2 among the created dynamic fragments is the papers tab, whose "type" argument is
        // "4".
        UserDynamicFragment paperTab = fragments(home, UserDynamicFragment.class).get(2);
        assertEquals("4", paperTab.getArguments().getString("type"));
        RecyclerView list = paperTab.getView().findViewById(R.id.mRecyclerView);
        // Only this author's two papers are listed, not the 12 of the main list.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("Scaling laws of deep neural networks", text(row(list, 0), R.id.tv_title));
        assertEquals("Large language models for scientific discovery", text(row(list, 1), R.id.tv_title));

        // The meeting hint is shown while the scientist holds meeting 2.
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_meeting_tips).getVisibility());
        // The audience room needs the microphone permission, so it is granted before the avatar is
        // tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        home.findViewById(R.id.iv_avatar).performClick();
        assertEquals("2", started(VoiceRoomAudienceActivity.class).getStringExtra(VoiceRoomBaseActivity.MEETING_ID));
        // Entering the room also adds user 1001 to the server's meeting 2.
        assertTrue(server.store().meeting(2).inRoom.contains(1001L));
    }

    /** Following from the search's user list changes the button and the fans count; a search without match says so. */
    @Test
    public void followFromSearchAndSearchWithoutMatch() {
        MainActivity main = signIn(PHONE, MainActivity.class);
        main.findViewById(R.id.ll_search).performClick();
        SearchActivity search = next(SearchActivity.class);
        EditText keyword = search.findViewById(R.id.et_search_keyword);
        keyword.setText("Emily");
        // The search runs from the keyboard's search action, not from a button.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView users = fragment(search, SearchUserFragment.class).getView().findViewById(R.id.rv_search_item);
        waitFor(() -> users.getAdapter().getItemCount() == 1);
        TextView follow = row(users, 0).findViewById(R.id.tv_search_user_follow);
        assertEquals("+ 关注", follow.getText().toString());
        follow.performClick();
        // The follow is done when the fans count reaches 2; the button and the count are checked
        // after that.
        waitFor(() -> text(row(users, 0), R.id.tv_search_user_fans).startsWith("粉丝 2"));
        // The searched user already follows 1001, so a follow from 1001 makes it mutual.
        assertEquals("互相关注", text(row(users, 0), R.id.tv_search_user_follow));
        assertEquals("粉丝 2 · 关注 2", text(row(users, 0), R.id.tv_search_user_fans));
        assertTrue(server.store().user(1001).follows.contains(1005L));

        keyword.setText("没有这个词");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View total = fragment(search, SearchResultTotalFragment.class).getView();
        // A word with no match shows the empty view on the overview tab and on the users tab.
        waitFor(() -> total.findViewById(R.id.tv_search_empty).getVisibility() == View.VISIBLE);
        waitFor(() -> fragment(search, SearchUserFragment.class).getView().findViewById(R.id.tv_search_empty).getVisibility() == View.VISIBLE);
    }

    /**
     * Signs in and opens the user's own home through the "mine" entry, waiting until the home
     * shows the signed-in user's name.
     */
    private UserHomeActivity ownHome() {
        MainActivity main = signIn(PHONE, MainActivity.class);
        meMenu(main).findViewById(R.id.tv_mine).performClick();
        UserHomeActivity home = next(UserHomeActivity.class);
        waitFor(() -> text(home, R.id.tv_name).equals("张伟"));
        return home;
    }
}
