/*
 * Drives user pages, follows, profile editing and search end to end under Robolectric, signing in
 * with PHONE at the start of each path. Tests act on real views and wait for adapter counts or
 * texts to settle. They then check the screen, the next started activity's intent and
 * server.store(), where user 1001 is the signed-in account. The static helpers at the end are the
 * shared steps. row forces a layout pass so a position has a bound holder. dialogView and pick
 * work on the topmost dialog fragment's picker wheels. started reads a launch intent from
 * Robolectric's queue without creating the screen.
 */
package com.bririlio.live;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.bririlio.live.entity.TagBean;
import com.bririlio.live.ui.FriendListActivity;
import com.bririlio.live.ui.JobEditorActivity;
import com.bririlio.live.ui.MainActivity;
import com.bririlio.live.ui.PaperDetailActivity;
import com.bririlio.live.ui.PlaybackActivity;
import com.bririlio.live.ui.ProfileActivity;
import com.bririlio.live.ui.SearchActivity;
import com.bririlio.live.ui.TeachEditorActivity;
import com.bririlio.live.ui.TopicActivity;
import com.bririlio.live.ui.UserHomeActivity;
import com.bririlio.live.ui.VoiceRoomAudienceActivity;
import com.bririlio.live.ui.VoiceRoomBaseActivity;
import com.bririlio.live.ui.fragment.FollowListFragment;
import com.bririlio.live.ui.fragment.PaperItemListFragment;
import com.bririlio.live.ui.fragment.SearchArticalFragment;
import com.bririlio.live.ui.fragment.SearchMeetingFragment;
import com.bririlio.live.ui.fragment.SearchResultTotalFragment;
import com.bririlio.live.ui.fragment.SearchTagFragment;
import com.bririlio.live.ui.fragment.SearchUserFragment;
import com.bririlio.live.ui.fragment.UserDynamicFragment;
import com.bririlio.live.ui.fragment.UserProfileFragment;
import com.lljjcoder.style.citypickerview.widget.wheel.WheelView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The jobs of user pages, follows, profile editing and search, from the sign-in on.
 */
public class UsersJobsTest extends AppHarness {

    /** One's own home page from the Me tab: header, careers, tags and dynamics opening their screens. */
    @Test
    public void ownHomePageFromMeTab() {
        UserHomeActivity home = ownHome();
        assertEquals("北京大学 博士后", text(home, R.id.tv_desc));
        // Two fans and two follows come from the seed. The fans and following lists in
        // fansAndFollowingLists show the same two each.
        assertEquals("粉丝 2", text(home, R.id.tv_fansCount));
        assertEquals("关注 2", text(home, R.id.tv_followCount));
        assertEquals("研究二维材料中的关联电子态。", text(home, R.id.tv_brief));
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_edit_profile).getVisibility());
        // On one's own page the edit button shows and the follow button is GONE. Another user's
        // page shows the follow button instead, as in the follow test.
        assertEquals(View.GONE, home.findViewById(R.id.tv_follow).getVisibility());

        View profile = fragment(home, UserProfileFragment.class).getView();
        // A career row reads start-end, place and title, joined by two spaces, and an open end
        // shows as 至今.
        assertEquals("2019-09-至今  北京大学  博士后", text(row(profile.findViewById(R.id.rv_job), 0), R.id.tv_content));
        assertEquals("2014-09-2019-07  清华大学  博士", text(row(profile.findViewById(R.id.rv_education), 0), R.id.tv_content));

        RecyclerView dynamics = fragment(home, UserDynamicFragment.class).getView().findViewById(R.id.mRecyclerView);
        waitFor(() -> dynamics.getAdapter().getItemCount() == 6);
        View paperRow = row(dynamics, 1);
        assertEquals("Quantum error correction below the surface code threshold", text(paperRow, R.id.tv_title));
        paperRow.performClick();
        // started only reads the recorded intent and creates no screen, so the test stays on the
        // home page to tap the next row.
        assertEquals("1", started(PaperDetailActivity.class).getStringExtra("articleId"));
        // an ended video meeting the user joined opens its replay
        row(dynamics, 4).performClick();
        // The regex drops everything up to replay/. For example ".../x/replay/1.mp4" becomes
        // "replay/1.mp4", so the check ignores the server's address part.
        assertEquals("replay/1.mp4", started(PlaybackActivity.class).getStringExtra("url").replaceAll("^.*/(replay/)", "$1"));

        ViewGroup tags = home.findViewById(R.id.tags_view);
        assertEquals("#超导", ((TextView) tags.getChildAt(0)).getText().toString());
        tags.getChildAt(0).performClick();
        TopicActivity topic = next(TopicActivity.class);
        assertTrue(topic.getWindow().getDecorView().isShown());
    }

    /** Follow and unfollow a paper's author on his home page, reached from the papers list. */
    @Test
    public void followAndUnfollowOnAuthorsHomePage() {
        MainActivity main = signIn(PHONE, MainActivity.class);
        main.findViewById(R.id.dt_menu_paper).performClick();
        // paperList settles first, so the subject tabs and their list fragments exist before the
        // lookup.
        RecyclerView papers = paperList(main);
        waitFor(() -> papers.getAdapter().getItemCount() == 12);
        // The avatar in row 3 opens that paper author's home page.
        row(papers, 3).findViewById(R.id.iv_head).performClick();
        UserHomeActivity home = next(UserHomeActivity.class);
        TextView follow = home.findViewById(R.id.tv_follow);
        // The page loads its user asynchronously, so the name is awaited before the follow label
        // is read.
        waitFor(() -> text(home, R.id.tv_name).equals("Emily Chen"));
        assertEquals("+ 关注", follow.getText().toString());
        assertEquals("粉丝 1", text(home, R.id.tv_fansCount));

        follow.performClick();
        // The label becomes 互相关注 rather than a plain followed label because this author already
        // follows user 1001, as the fans list in the next test shows.
        waitFor(() -> follow.getText().toString().equals("互相关注"));
        // Following raises the author's fan count from 1 to 2, and unfollowing lowers it back to
        // 1.
        assertEquals("粉丝 2", text(home, R.id.tv_fansCount));
        assertTrue(server.store().user(1001).follows.contains(1005L));

        follow.performClick();
        waitFor(() -> follow.getText().toString().equals("+ 关注"));
        assertEquals("粉丝 1", text(home, R.id.tv_fansCount));
        assertFalse(server.store().user(1001).follows.contains(1005L));
    }

    /** One's fans and following lists; following back from the list; a row opens that user's page. */
    @Test
    public void fansAndFollowingLists() {
        UserHomeActivity home = ownHome();
        home.findViewById(R.id.tv_fansCount).performClick();
        FriendListActivity lists = next(FriendListActivity.class);
        // Two FollowListFragment pages exist, taken in the manager's order: fans first, following
        // second.
        List<FollowListFragment> pages = fragments(lists, FollowListFragment.class);
        RecyclerView fans = pages.get(0).getView().findViewById(R.id.mRecyclerView);
        RecyclerView following = pages.get(1).getView().findViewById(R.id.mRecyclerView);
        waitFor(() -> fans.getAdapter().getItemCount() == 2 && following.getAdapter().getItemCount() == 2);
        assertEquals("李娜", text(row(fans, 0), R.id.tv_name));
        // The first fan is followed back already, so its button shows the mutual label, while row
        // 1 still offers the follow.
        assertEquals("互相关注", text(row(fans, 0), R.id.tv_follow));
        assertEquals("王磊", text(row(following, 0), R.id.tv_name));

        TextView back = row(fans, 1).findViewById(R.id.tv_follow);
        assertEquals("+ 关注", back.getText().toString());
        back.performClick();
        waitFor(() -> text(row(fans, 1), R.id.tv_follow).equals("互相关注"));
        // Following back from the fans list adds 1005 to user 1001's follows on the server.
        assertTrue(server.store().user(1001).follows.contains(1005L));

        row(fans, 0).findViewById(R.id.item_layout).performClick();
        assertEquals(1002L, started(UserHomeActivity.class).getLongExtra("uid", 0));

        // the following count opens the second list, and the indicator marks its title
        home.findViewById(R.id.tv_followCount).performClick();
        FriendListActivity second = next(FriendListActivity.class);
        ArrayList<View> title = new ArrayList<>();
        // findViewsWithText finds the title by its text, with no knowledge of the indicator's
        // inner view ids. The first match is the one checked.
        second.findViewById(R.id.magic_indicator).findViewsWithText(title, "我关注的", View.FIND_VIEWS_WITH_TEXT);
        // 0xFF333333 is an opaque dark grey in ARGB.
        assertEquals(0xFF333333, ((TextView) title.get(0)).getCurrentTextColor());
    }

    /** Edit one's profile: a new avatar uploaded to the OSS replacement, then every field; user/update. */
    @Test
    public void editOwnProfile() throws IOException {
        // A 120 by 80 JPEG, at quality 90, is written to the public Pictures folder before the
        // profile opens, so the file exists when the avatar tap runs.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF336699);
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "me.jpg"))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        UserHomeActivity home = ownHome();
        home.findViewById(R.id.tv_edit_profile).performClick();
        ProfileActivity profile = next(ProfileActivity.class);
        assertEquals("张伟", ((EditText) profile.findViewById(R.id.et_name)).getText().toString());

        profile.findViewById(R.id.iv_avatar).performClick();
        // idle runs the work the avatar tap queued before the other fields are edited.
        idle();
        ((EditText) profile.findViewById(R.id.et_name)).setText("张薇");
        profile.findViewById(R.id.tv_gender).performClick();
        // Item 1 of the gender wheel is saved as gender -1 on the server, as checked below.
        pick(profile, 1, 0);
        profile.findViewById(R.id.tv_workplace_type).performClick();
        // Item 1 of the workplace-type wheel shows 公司 and is saved as worktype 2.
        pick(profile, 1, 0);
        assertEquals("公司", text(profile, R.id.tv_workplace_type));
        profile.findViewById(R.id.tv_workplace_name).performClick();
        RecyclerView places = dialogView(profile).findViewById(R.id.recyclerView);
        // Seven workplace suggestions come from the server before a row can be tapped.
        waitFor(() -> places.getAdapter().getItemCount() == 7);
        // Row 1 is the place the server later holds as workplace.
        row(places, 1).findViewById(R.id.item_layout).performClick();
        idle();
        profile.findViewById(R.id.tv_study_subject).performClick();
        // Subject wheel item 2 is saved as subjectId "3" with its subject name.
        pick(profile, 2, 0);
        profile.findViewById(R.id.tv_subject_field).performClick();
        // Field item 0 of that subject is saved as fieldId "31" with its field name.
        pick(profile, 0, 0);
        ((EditText) profile.findViewById(R.id.et_jobtitle)).setText("研究员");
        ((EditText) profile.findViewById(R.id.et_brief)).setText("计算机视觉。");
        profile.findViewById(R.id.tv_save).performClick();
        // Saving finishes the editor once the server accepts; the success toast is read only after
        // that.
        waitFor(profile::isFinishing);
        assertEquals("保存成功", toast());

        Store.User me = server.store().user(1001);
        assertEquals("张薇", me.name);
        assertEquals(-1, me.gender);
        assertEquals(2, me.worktype);
        assertEquals("腾讯科技", me.workplace);
        assertEquals("3", me.subjectId);
        assertEquals("计算机科学", me.studySubject);
        assertEquals("31", me.fieldId);
        assertEquals("人工智能", me.subjectField);
        assertEquals("研究员", me.jobTitle);
        assertEquals("计算机视觉。", me.brief);
        // The avatar holds an object key, and the store keeps uploads under the bucket prefix, so
        // "file-bucket/" plus the key must exist. The key also serves as the failure message.
        assertTrue(me.avatar, server.store().objects.containsKey("file-bucket/" + me.avatar));
        // the own home page reloads with the new name
        waitFor(() -> text(home, R.id.tv_name).equals("张薇"));
    }

    /** Add a job with the date wheels, edit it, delete it; the profile's list and the server follow. */
    @Test
    public void addEditAndDeleteAJob() {
        UserHomeActivity home = ownHome();
        RecyclerView homeJobs = fragment(home, UserProfileFragment.class).getView().findViewById(R.id.rv_job);
        home.findViewById(R.id.tv_edit_profile).performClick();
        ProfileActivity profile = next(ProfileActivity.class);
        RecyclerView jobs = profile.findViewById(R.id.rv_job);
        profile.findViewById(R.id.tv_add_job).performClick();
        JobEditorActivity editor = next(JobEditorActivity.class);
        ((EditText) editor.findViewById(R.id.et_workplace)).setText("腾讯科技");
        ((EditText) editor.findViewById(R.id.et_jobtitle)).setText("研究员");
        editor.findViewById(R.id.tv_date).performClick();
        pick(editor, 2, 0);
        // First date-wheel item 2 is two years before the current year Y, so the start reads Y-2.
        // Second-wheel item 0 leaves the end open, shown as 至今.
        String from = String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 2);
        editor.findViewById(R.id.tv_save).performClick();
        waitFor(editor::isFinishing);
        assertEquals("保存成功", toast());
        // Row 1 is the new job; row 0 stays the seeded one.
        assertEquals(from + "-至今  腾讯科技  研究员", text(row(jobs, 1), R.id.tv_content));
        // The seed gives user 1001 two careers, a job and an education, at indexes 0 and 1, so the
        // new one is appended at index 2.
        Store.Career job = server.store().user(1001).careers.get(2);
        // Type 1 marks a job; the education test expects type 2.
        assertEquals(1, job.type);
        assertEquals("腾讯科技", job.workplace);
        assertEquals(from, job.startTime);
        // the own home page behind reloads its careers
        waitFor(() -> homeJobs.getAdapter().getItemCount() == 2);

        row(jobs, 1).findViewById(R.id.tv_content).performClick();
        // A fresh editor opens for the row; the old reference is finished and is replaced here.
        editor = next(JobEditorActivity.class);
        ((EditText) editor.findViewById(R.id.et_jobtitle)).setText("高级研究员");
        editor.findViewById(R.id.tv_save).performClick();
        waitFor(editor::isFinishing);
        assertEquals(from + "-至今  腾讯科技  高级研究员", text(row(jobs, 1), R.id.tv_content));
        // job is the Store.Career fetched before the edit, so this passes only if the server
        // updated that same object.
        assertEquals("高级研究员", job.jobTitle);

        row(jobs, 1).findViewById(R.id.tv_content).performClick();
        editor = next(JobEditorActivity.class);
        editor.findViewById(R.id.tv_remove).performClick();
        waitFor(editor::isFinishing);
        assertEquals("删除成功", toast());
        idle();
        // After the delete the profile list is back to the seeded single job.
        assertEquals(1, jobs.getAdapter().getItemCount());
        assertFalse(server.store().user(1001).careers.contains(job));
    }

    /** Add an education with the degree and date wheels, edit it, delete it. */
    @Test
    public void addEditAndDeleteAnEducation() {
        ProfileActivity profile = profileEditor();
        RecyclerView schools = profile.findViewById(R.id.rv_education);
        profile.findViewById(R.id.tv_add_teach).performClick();
        TeachEditorActivity editor = next(TeachEditorActivity.class);
        ((EditText) editor.findViewById(R.id.et_workplace)).setText("北京大学");
        ((EditText) editor.findViewById(R.id.et_domain)).setText("物理学");
        editor.findViewById(R.id.tv_jobtitle).performClick();
        // Degree wheel item 3 is 硕士, checked on the editor's label before saving.
        pick(editor, 3, 0);
        assertEquals("硕士", text(editor, R.id.tv_jobtitle));
        editor.findViewById(R.id.tv_date).performClick();
        // Wheel items 10 and 8 give a start ten years back and an end seven years back, so a
        // current year Y reads (Y-10)-(Y-7).
        pick(editor, 10, 8);
        int year = Calendar.getInstance().get(Calendar.YEAR);
        String period = (year - 10) + "-" + (year - 7);
        editor.findViewById(R.id.tv_save).performClick();
        waitFor(editor::isFinishing);
        assertEquals(period + "  北京大学  硕士", text(row(schools, 1), R.id.tv_content));
        // As with the job, the new education is appended after the two seeded careers, at index 2.
        Store.Career school = server.store().user(1001).careers.get(2);
        assertEquals(2, school.type);
        assertEquals("物理学", school.domain);
        assertEquals("硕士", school.jobTitle);

        row(schools, 1).findViewById(R.id.tv_content).performClick();
        editor = next(TeachEditorActivity.class);
        ((EditText) editor.findViewById(R.id.et_domain)).setText("凝聚态物理");
        editor.findViewById(R.id.tv_save).performClick();
        waitFor(editor::isFinishing);
        // school is the object fetched before, so the new domain must have been written into it.
        assertEquals("凝聚态物理", school.domain);

        row(schools, 1).findViewById(R.id.tv_content).performClick();
        editor = next(TeachEditorActivity.class);
        editor.findViewById(R.id.tv_remove).performClick();
        waitFor(editor::isFinishing);
        idle();
        assertEquals(1, schools.getAdapter().getItemCount());
        assertFalse(server.store().user(1001).careers.contains(school));
    }

    /** Suggestions while typing; a suggestion searches and opens its kind's tab; the kept history searches again. */
    @Test
    public void searchWithSuggestionsAndHistory() {
        MainActivity main = signIn(PHONE, MainActivity.class);
        main.findViewById(R.id.ll_search).performClick();
        SearchActivity search = next(SearchActivity.class);
        EditText keyword = search.findViewById(R.id.et_search_keyword);
        RecyclerView guesses = search.findViewById(R.id.rv_search_guess);
        RecyclerView history = search.findViewById(R.id.rv_search_history);
        // The history starts empty.
        assertEquals(0, history.getAdapter().getItemCount());
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH); // an empty box searches nothing
        idle();
        // The empty search must add nothing to the history.
        assertEquals(0, history.getAdapter().getItemCount());

        keyword.setText("量子");
        // Four suggestions appear for the typed text while the box is being filled.
        waitFor(() -> guesses.getAdapter().getItemCount() == 4);
        assertEquals(View.VISIBLE, guesses.getVisibility());
        assertEquals("话题", text(row(guesses, 3), R.id.tv_search_guess_tag));
        row(guesses, 3).findViewById(R.id.rl_search_guess).performClick();
        idle();
        // Picking a suggestion puts its full text in the box, runs the search and shows the
        // results panel.
        assertEquals("量子计算", keyword.getText().toString());
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_search_result).getVisibility());
        assertEquals(4, ((ViewPager) search.findViewById(R.id.view_pager_search)).getCurrentItem()); // the topics tab

        // Clearing the box and giving it focus brings the history panel back, now holding the
        // picked suggestion.
        search.findViewById(R.id.iv_search_keyword_clean).performClick();
        keyword.requestFocus();
        idle();
        assertEquals(View.VISIBLE, search.findViewById(R.id.rl_search_history).getVisibility());
        assertEquals("量子计算", text(row(history, 0), R.id.tv_search_history_content));
        keyword.setText("超导");
        waitFor(() -> guesses.getAdapter().getItemCount() == 4);
        assertEquals("超导量子比特的相干时间提升", text(row(guesses, 2), R.id.tv_search_guess_content));
        assertEquals("论文", text(row(guesses, 2), R.id.tv_search_guess_tag));
        row(guesses, 2).findViewById(R.id.rl_search_guess).performClick();
        idle();
        // A paper suggestion opens tab 3, the papers tab, just as the topic suggestion opened tab
        // 4.
        assertEquals(3, ((ViewPager) search.findViewById(R.id.view_pager_search)).getCurrentItem());
        search.findViewById(R.id.tv_search_cancel).performClick();
        assertTrue(search.isFinishing());

        main.findViewById(R.id.ll_search).performClick();
        search = next(SearchActivity.class);
        RecyclerView kept = search.findViewById(R.id.rv_search_history);
        // The history outlives the closed screen: two entries, the newest first.
        assertEquals(2, kept.getAdapter().getItemCount());
        assertEquals("超导量子比特的相干时间提升", text(row(kept, 0), R.id.tv_search_history_content));
        // Tapping the older entry puts its text back in the box.
        row(kept, 1).findViewById(R.id.tv_search_history_content).performClick();
        idle();
        assertEquals("量子计算", ((EditText) search.findViewById(R.id.et_search_keyword)).getText().toString());
        search.findViewById(R.id.tv_search_history_clean).performClick();
        idle();
        // The clean button empties the kept history in place.
        assertEquals(0, kept.getAdapter().getItemCount());
    }

    /** Search all, users, meetings, papers and topics; each result opens its screen. */
    @Test
    public void searchAllAndByKind() {
        SearchActivity search = openSearch();
        EditText keyword = search.findViewById(R.id.et_search_keyword);
        // A single character that matches several kinds fills every group of the combined tab.
        keyword.setText("学");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView total = fragment(search, SearchResultTotalFragment.class).getView().findViewById(R.id.rv_search_result);
        settle();
        // There are four groups, users first and topics last; the users group reports 7 hits.
        assertEquals(4, total.getAdapter().getItemCount());
        assertEquals("用户", text(row(total, 0), R.id.tv_search_title));
        assertEquals("7", text(row(total, 0), R.id.tv_search_count));
        assertEquals("话题", text(row(total, 3), R.id.tv_search_title));
        // Each group row nests its own RecyclerView of hits under the same id as the outer list.
        RecyclerView users = row(total, 0).findViewById(R.id.rv_search_result);
        row(users, 0).performClick();
        // Row 0 of the users group is user 1001, the signed-in account.
        assertEquals(1001L, started(UserHomeActivity.class).getLongExtra("uid", 0));

        RecyclerView userList = list(search, SearchUserFragment.class);
        // The users tab lists all 7 hits, where the combined tab showed only part of them.
        waitFor(() -> userList.getAdapter().getItemCount() == 7);
        row(userList, 1).performClick();
        assertEquals(1002L, started(UserHomeActivity.class).getLongExtra("uid", 0));

        RecyclerView meetings = list(search, SearchMeetingFragment.class);
        waitFor(() -> meetings.getAdapter().getItemCount() > 0);
        // The meeting opens a voice room, which needs the audio permission to start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        row(meetings, 0).performClick();
        // The first meeting hit is meeting 2; its id travels under
        // VoiceRoomBaseActivity.MEETING_ID.
        assertEquals("2", started(VoiceRoomAudienceActivity.class).getStringExtra(VoiceRoomBaseActivity.MEETING_ID));

        RecyclerView papers = list(search, SearchArticalFragment.class);
        waitFor(() -> papers.getAdapter().getItemCount() > 0);
        row(papers, 0).findViewById(R.id.ll_search_artical).performClick();
        assertEquals("4", started(PaperDetailActivity.class).getStringExtra("articleId"));

        RecyclerView topics = list(search, SearchTagFragment.class);
        waitFor(() -> topics.getAdapter().getItemCount() > 0);
        row(topics, 0).findViewById(R.id.ll_search_tag).performClick();
        TopicActivity topic = next(TopicActivity.class);
        // The topic screen gets the whole tag object as a Serializable extra, not only its name.
        assertEquals("脑科学", ((TagBean) topic.getIntent().getSerializableExtra("tagBean")).value);
    }

    // ---- helpers

    /** signs in and opens the search from the top bar of the meetings tab */
    private SearchActivity openSearch() {
        MainActivity main = signIn(PHONE, MainActivity.class);
        main.findViewById(R.id.ll_search).performClick();
        return next(SearchActivity.class);
    }

    static RecyclerView list(FragmentActivity activity, Class<? extends Fragment> page) {
        // Each kind's search tab keeps its results under rv_search_item. fragment takes the first
        // instance, so this relies on one fragment per kind.
        return fragment(activity, page).getView().findViewById(R.id.rv_search_item);
    }

    /** signs in and opens the profile editor from one's own home page */
    private ProfileActivity profileEditor() {
        ownHome().findViewById(R.id.tv_edit_profile).performClick();
        return next(ProfileActivity.class);
    }

    /** signs in and opens one's own home page from the Me tab */
    private UserHomeActivity ownHome() {
        MainActivity main = signIn(PHONE, MainActivity.class);
        meMenu(main).findViewById(R.id.tv_mine).performClick();
        UserHomeActivity home = next(UserHomeActivity.class);
        // Waiting for the name hands callers a page whose user has loaded.
        waitFor(() -> text(home, R.id.tv_name).equals("张伟"));
        return home;
    }

    /** the intent of the next screen the app starts, which must be of this class (not opened) */
    static Intent started(Class<? extends Activity> cls) {
        Intent[] found = new Intent[1];
        // The one-element array lets the lambda pass the polled intent out. Each poll removes an
        // intent from Robolectric's queue, so a launch of another class fails here instead of
        // being skipped.
        waitFor(() -> (found[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(cls.getName(), found[0].getComponent().getClassName());
        return found[0];
    }

    /** the "全部" list of the papers tab, once the tab has its subjects */
    static RecyclerView paperList(FragmentActivity main) {
        settle();
        for (PaperItemListFragment f : fragments(main, PaperItemListFragment.class)) {
            // There is one PaperItemListFragment per subject tab; "-1" marks the all-subjects
            // list. A fragment whose view is not created yet is skipped.
            if ("-1".equals(f.getArguments().getString("subjectParentId")) && f.getView() != null) {
                return f.getView().findViewById(R.id.mRecyclerView);
            }
        }
        // Reached only when no all-subjects list with a view exists after settling.
        throw new AssertionError("no paper list");
    }

    /** the view of the dialog fragment on top of this screen */
    static View dialogView(FragmentActivity activity) {
        idle();
        DialogFragment top = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Of all added dialog fragments, the last in the manager's list is kept as the one on
            // top.
            if (f instanceof DialogFragment && f.isAdded()) top = (DialogFragment) f;
        }
        // notNull fails if no dialog fragment is added; the dialog window's content view is the
        // search root.
        return notNull(top).getDialog().findViewById(android.R.id.content);
    }

    /** turns the picker's wheels to these items, once the first shows its items, and taps "完成" */
    static void pick(FragmentActivity activity, int first, int second) {
        waitFor(() -> {
            // The middle child is the item at the wheel's centre, and text there shows the wheel
            // has its data.
            ViewGroup wheel = dialogView(activity).findViewById(R.id.wheelview);
            return wheel.getChildCount() > 0 && !text(wheel.getChildAt(wheel.getChildCount() / 2), R.id.tv_text).isEmpty();
        });
        // The dialog is looked up again after the wait, so the wheels found are the loaded ones.
        View dialog = dialogView(activity);
        ((WheelView) dialog.findViewById(R.id.wheelview)).setCurrentItem(first);
        ((WheelView) dialog.findViewById(R.id.wheelview2)).setCurrentItem(second);
        dialog.findViewById(R.id.tv_finish).performClick();
        idle();
    }

    /** the row view at this adapter position, scrolled into view */
    static View row(RecyclerView list, int position) {
        // idle lets pending adapter updates reach the list before the scroll and again after it.
        idle();
        list.scrollToPosition(position);
        idle();
        // Measuring and laying out at the list's current size binds the holder for the position
        // without waiting for a frame.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        // notNull fails if the position is outside the adapter or still unbound.
        return notNull(list.findViewHolderForAdapterPosition(position)).itemView;
    }

    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> cls) {
        // fragments asserts a match exists, so this get(0) never sees an empty list.
        return fragments(activity, cls).get(0);
    }

    static <T extends Fragment> List<T> fragments(FragmentActivity activity, Class<T> cls) {
        List<T> out = new ArrayList<>();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) out.add(cls.cast(f));
        }
        // An empty result fails with the class's simple name in the message.
        assertFalse("no " + cls.getSimpleName(), out.isEmpty());
        return out;
    }
}
