/*
 * Drives the Papers and Scientists tabs end to end under Robolectric, through real views: clicks,
 * pulls, scrolls, popups and dialogs. Each test opens its tab through a PapersHarness entry point,
 * acts as a user would, and waits for adapter counts or texts to settle before it asserts. It then
 * checks server.store() or server.mails() for the lasting effect, such as visits, curious marks,
 * follows, sent mails or users in a room. Expected counts, titles and ids all rest on the server's
 * seed data, so a change to the seed changes these numbers.
 */
package com.bririlio.live;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bririlio.live.ui.MainActivity;
import com.bririlio.live.ui.PaperDetailActivity;
import com.bririlio.live.ui.PaperDetailFocusActivity;
import com.bririlio.live.ui.SAlbumActivity;
import com.bririlio.live.ui.TopicActivity;
import com.bririlio.live.ui.TopicUsersFocusActivity;
import com.bririlio.live.ui.UserHomeActivity;
import com.bririlio.live.ui.WebViewActivity;
import com.bririlio.live.ui.fragment.PaperItemListFragment;
import com.bririlio.live.ui.fragment.ScientistsAlbumFragment;
import com.bririlio.live.ui.fragment.ScientistsRecommendFragment;
import com.bririlio.live.ui.fragment.TopicPaperItemListFragment;
import com.bririlio.live.ui.fragment.TopicRecommendFragment;
import com.lorvotia.lookback.ui.QQShareActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The jobs of the Papers and Scientists tabs (papers, topics, scientists, albums and sharing),
 * each from the sign-in on, against the replacement server.
 */
public class PapersJobsTest extends PapersHarness {

    /** The subject tabs, the paper list of a tab, pull to refresh and load more. */
    @Test
    public void papersTabListsPapersBySubjectRefreshesAndLoadsMore() {
        MainActivity main = papersTab();
        TabLayout tabs = main.findViewById(R.id.paper_tablayout);
        // Four subject tabs are expected. Index 0 is the all-subjects tab and index 1 is physics,
        // and later tests use these positions.
        assertEquals(4, tabs.getTabCount());
        assertEquals("全部", tabs.getTabAt(0).getText());
        assertEquals("物理学", tabs.getTabAt(1).getText());
        // "-1" is the subjectParentId of the all-subjects list, the same value paperList in
        // UsersJobsTest matches on.
        RecyclerView all = list(main, PaperItemListFragment.class, "-1");
        // Twelve is the whole seeded set. It is below the page size of 20, so no second page
        // exists yet.
        waitFor(() -> all.getAdapter().getItemCount() == 12);
        assertEquals("导读：Quantum error correction below the surface code threshold", text(all, 0, R.id.tv_title));

        // ten more papers on the server: a pull on the list shows the newest on top, 20 a page
        for (int i = 0; i < 10; i++) {
            // Paper i gets 10 - i as its last argument, so paper 0 gets 10 and paper 9 gets 1. The
            // check after the pull expects paper 9 on top.
            addPaper("New paper " + i, "31", 10 - i);
        }
        // The drag goes to the list's parent rather than the list itself, over a distance of 300.
        pull((View) all.getParent(), 300);
        waitFor(() -> "New paper 9".equals(text(all, 0, R.id.tv_title)));
        // 12 seeded plus 10 new makes 22 papers, but a refresh reloads only the first page of 20.
        assertEquals(20, all.getAdapter().getItemCount());
        // the user scrolls onto the end: the second page follows
        idleFor(300);
        // A scroll of 100000 reaches the end whatever the row heights are. The remaining 2 of the
        // 22 papers then arrive as page two.
        all.scrollBy(0, 100000);
        waitFor(() -> all.getAdapter().getItemCount() == 22);
    }

    /** The sub-fields of a subject narrow its list. */
    @Test
    public void filterBySubFieldsReloadsTheSubjectsList() {
        MainActivity main = papersTab();
        TabLayout tabs = main.findViewById(R.id.paper_tablayout);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        RecyclerView physics = list(main, PaperItemListFragment.class, "1");
        PopupWindow pop = waitForPopup(R.id.tv_confirm);
        RecyclerView fields = pop.getContentView().findViewById(R.id.recyclerView);
        assertEquals("物理学", ((TextView) pop.getContentView().findViewById(R.id.tv_title)).getText().toString());
        assertEquals(4, fields.getAdapter().getItemCount()); // 全部 and three sub-fields
        settle(); // the tab's own reload, before the user picks
        // Five physics papers show before any filter; the picks below narrow this to 3.
        assertEquals(5, physics.getAdapter().getItemCount());

        holder(fields, 2).itemView.performClick(); // 量子信息
        holder(fields, 3).itemView.performClick(); // 天体物理
        // Confirm applies both picks in one reload and closes the popup, so the list then holds
        // only papers of the picked sub-fields.
        pop.getContentView().findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> physics.getAdapter().getItemCount() == 3);
        assertFalse(pop.isShowing());
        // The title view carries a label prefix, so the full shown text is compared. Rows 0 to 2
        // fix the order the server returns.
        assertEquals("论文标题：Quantum error correction below the surface code threshold", text(physics, 0, R.id.tv_paper_title));
        assertEquals("论文标题：双中子星并合的引力波信号", text(physics, 1, R.id.tv_paper_title));
        assertEquals("论文标题：超导量子比特的相干时间提升", text(physics, 2, R.id.tv_paper_title));
    }

    /** A paper of the list opens its detail; the server counts the visit. */
    @Test
    public void paperDetailShowsThePaperAndCountsTheVisit() {
        PaperDetailActivity detail = openPaper(papersTab(), 1); // paper 2, seen by 1002 only
        assertEquals("导读：二维材料中的非常规超导", text(detail, R.id.tv_title));
        assertEquals("论文标题：二维材料中的非常规超导", text(detail, R.id.tv_paper_title));
        assertEquals("作者：张伟, 李娜", text(detail, R.id.tv_author));
        assertEquals("期刊：PRL", text(detail, R.id.tv_qk));
        assertEquals("DOI：10.1000/seed.0002", text(detail, R.id.tv_num_code));
        // The count is 2 because opening the detail adds this user's visit to the one seeded
        // viewer. The server check at the end of the test confirms it.
        assertEquals("2人浏览过", text(detail, R.id.tv_look));
        assertEquals("张伟", text(detail, R.id.tv_name));
        RecyclerView tags = detail.findViewById(R.id.recyclerViewField);
        assertEquals(1, tags.getAdapter().getItemCount());
        assertTrue(server.store().article(2).visitors.containsKey(ME));
    }

    /** "curious" on the detail flips the state and the count, here and on the server. */
    @Test
    public void curiousTogglesOnTheDetailAndOnTheServer() {
        PaperDetailActivity detail = openPaper(papersTab(), 1); // paper 2, 1 curious
        TextView curious = detail.findViewById(R.id.iv_paperhq);
        // The label is the word with the count appended, and a count of zero shows the bare word,
        // as in PapersRulesTest. The view's selected state marks this user's own mark.
        assertEquals("好奇1", curious.getText().toString());
        curious.performClick();
        // Each tap waits for the round trip to show in the text before the next tap, so the two
        // requests never overlap.
        waitFor(() -> "好奇2".equals(curious.getText().toString()));
        assertTrue(curious.isSelected());
        assertTrue(server.store().article(2).curious.containsKey(ME));
        curious.performClick();
        waitFor(() -> "好奇1".equals(curious.getText().toString()));
        assertFalse(curious.isSelected());
        assertFalse(server.store().article(2).curious.containsKey(ME));
    }

    /** The full text by e-mail for a paper with a PDF; the web page for one without. */
    @Test
    public void fullTextByEmailOrWebPage() {
        MainActivity main = papersTab();
        RecyclerView all = list(main, PaperItemListFragment.class, "-1");
        waitFor(() -> all.getAdapter().getItemCount() == 12);
        // The button's label tells the two cases apart: one text for a paper with a PDF, and
        // another for a paper shown as a web page.
        assertEquals("下载", text(all, 0, R.id.iv_download));
        holder(all, 0).itemView.findViewById(R.id.iv_download).performClick(); // paper 1 has a PDF
        // notNull fails the test at once if the tap showed no dialog.
        Dialog dialog = notNull(ShadowDialog.getLatestDialog());
        ((EditText) dialog.findViewById(R.id.edt_input)).setText("zhangwei@pku.edu.cn");
        dialog.findViewById(R.id.ok).performClick();
        // The mail is recorded by the server, and its body must carry the paper's page link.
        waitFor(() -> !server.mails().isEmpty());
        Store.Mail mail = server.mails().get(0);
        assertEquals("zhangwei@pku.edu.cn", mail.to);
        assertTrue(mail.body.contains("paper/1.html"));
        waitForToast("发送成功");

        assertEquals("查看", text(all, 2, R.id.iv_download));
        holder(all, 2).itemView.findViewById(R.id.iv_download).performClick(); // paper 3: no PDF
        WebViewActivity web = next(WebViewActivity.class);
        assertEquals("论文", text(web, R.id.tv_title_name));
        // The web view's last loaded URL is the server base plus the paper's page path, here for
        // paper 3.
        assertEquals(server.baseUrl() + "paper/3.html", shadowOf((android.webkit.WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    /** Who viewed and who is curious; following them all. */
    @Test
    public void viewersAndCuriousUsersFollowAll() {
        PaperDetailActivity detail = openPaper(papersTab(), 0); // paper 1
        detail.findViewById(R.id.lv_visitor).performClick();
        PaperDetailFocusActivity focus = next(PaperDetailFocusActivity.class);
        assertEquals("Quantum error correction below the surface code threshold", text(focus, R.id.tv_title));
        RecyclerView users = focus.findViewById(R.id.recyclerViewField);
        // There are three viewers, one of them this user's visit made a moment ago by opening the
        // detail.
        waitFor(() -> users.getAdapter().getItemCount() == 3);
        assertEquals("张伟", text(users, 0, R.id.tv_name)); // the visit just made
        // On this screen the same id switches the grid from viewers to curious users, two for
        // paper 1.
        focus.findViewById(R.id.iv_paperhq).performClick();
        waitFor(() -> users.getAdapter().getItemCount() == 2);
        assertEquals("Emily Chen", text(users, 0, R.id.tv_name));
        // A visible follow icon marks a user not yet followed. After follow-all it turns
        // INVISIBLE, keeping its space in the row.
        assertEquals(View.VISIBLE, holder(users, 0).itemView.findViewById(R.id.iv_audience_follow).getVisibility());

        focus.findViewById(R.id.tv_all_focus).performClick();
        waitForToast("关注成功");
        assertTrue(server.store().user(ME).follows.contains(1005L));
        assertEquals(View.INVISIBLE, holder(users, 0).itemView.findViewById(R.id.iv_audience_follow).getVisibility());
    }

    /** Sharing a paper: WeChat is not on this device; QQ (the stand-in) takes the link. */
    @Test
    public void sharePaperWithoutWeChatAndToQQ() {
        PaperDetailActivity detail = openPaper(papersTab(), 0);
        detail.findViewById(R.id.tv_share).performClick();
        PopupWindow share = waitForPopup(R.id.wechat);
        // With WeChat absent, the tap only toasts, and the share popup stays open for another
        // choice.
        share.getContentView().findViewById(R.id.wechat).performClick();
        assertEquals("微信未安装", toast());
        assertTrue(share.isShowing());

        installQQ();
        pause(1000); // the share buttons take one tap a second
        share.getContentView().findViewById(R.id.qq_friends).performClick();
        QQShareActivity qq = next(QQShareActivity.class);
        // The share card arrives as a Bundle under the intent's "EXTRA" key.
        Bundle card = qq.getIntent().getBundleExtra("EXTRA");
        assertEquals(server.baseUrl() + "paper/1.html", card.getString("targetUrl"));
        assertEquals("Quantum error correction below the surface code threshold", card.getString("title"));
        waitForToast("QQ分享成功");
        // A successful share finishes the QQ screen and closes the popup behind it.
        assertTrue(qq.isFinishing());
        assertFalse(share.isShowing());
    }

    /** A paper's tag opens its topic: people, meetings and papers; "more" and follow all. */
    @Test
    public void topicFromAPapersTagWithUsersMeetingsPapersAndFollowAll() {
        PaperDetailActivity detail = openPaper(papersTab(), 0); // paper 1, tag 量子计算
        RecyclerView tags = detail.findViewById(R.id.recyclerViewField);
        // Row 0 of the detail's tag list is the paper's only tag.
        holder(tags, 0).itemView.performClick();
        TopicActivity topic = next(TopicActivity.class);
        assertEquals("#量子计算", text(topic, R.id.tv_tagname));
        RecyclerView people = topic.findViewById(R.id.recyclerViewHead);
        waitFor(() -> people.getAdapter().getItemCount() == 3); // 1001, 1002 and 1005
        RecyclerView meetings = list(topic, TopicRecommendFragment.class, null);
        RecyclerView papers = list(topic, TopicPaperItemListFragment.class, null);
        // The meetings and papers lists load independently, so both counts are awaited in one
        // condition.
        waitFor(() -> meetings.getAdapter().getItemCount() == 3 && papers.getAdapter().getItemCount() == 2);

        topic.findViewById(R.id.tv_topic_more).performClick();
        TopicUsersFocusActivity more = next(TopicUsersFocusActivity.class);
        RecyclerView all = more.findViewById(R.id.recyclerViewField);
        waitFor(() -> all.getAdapter().getItemCount() == 3);
        // The button reads one way before the tap and switches to the followed label only once the
        // server has answered.
        assertEquals("一键关注", text(more, R.id.tv_all_focus));
        more.findViewById(R.id.tv_all_focus).performClick();
        waitFor(() -> "已关注".equals(text(more, R.id.tv_all_focus)));
        assertTrue(server.store().user(ME).follows.contains(1005L));
        assertTrue(server.store().user(ME).follows.contains(1002L));
    }

    /** Each type of banner opens its target. */
    @Test
    public void bannersOpenTheirTargets() {
        MainActivity main = scientistsTab();
        ViewGroup banner = main.findViewById(R.id.rv_banner);
        // The banner's first child is its paging RecyclerView, with one item per banner.
        RecyclerView pages = (RecyclerView) banner.getChildAt(0);
        // Four pages, one per target type in this order: voice meeting, paper, user, album.
        waitFor(() -> pages.getAdapter().getItemCount() == 4);

        bannerPage(pages, 1).performClick();
        assertEquals("1", next(PaperDetailActivity.class).getIntent().getStringExtra("articleId"));
        bannerPage(pages, 2).performClick();
        assertEquals(1002L, next(UserHomeActivity.class).getIntent().getLongExtra("uid", 0));
        bannerPage(pages, 3).performClick();
        WebViewActivity web = next(WebViewActivity.class);
        assertEquals("专辑：量子科学", text(web, R.id.tv_title_name));
        // The album is loaded as a web page from the server's v1/h5/share path rather than opened
        // as a native screen.
        assertEquals(server.baseUrl() + "v1/h5/share/a/1/1002", shadowOf((android.webkit.WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        // The voice room needs the audio permission. Granting it before the tap lets the room open
        // instead of asking first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        bannerPage(pages, 0).performClick(); // meeting 2, a voice room on air: the user goes in
        Activity room = next(com.bririlio.live.ui.VoiceRoomAudienceActivity.class);
        // Entering is recorded on the server: the meeting's inRoom set gains this user.
        assertTrue(server.store().meeting(2).inRoom.contains(ME));
        assertFalse(room.isFinishing());
    }

    /** The recommended scientists with their latest item; follow one; open the item. */
    @Test
    public void recommendedScientistsFollowAndOpenTheirLatestItem() {
        // A curious mark stamped now becomes user 1002's newest activity, which the recommended
        // list shows as that row's item.
        server.store().article(4).curious.put(1002L, System.currentTimeMillis()); // 李娜's latest
        MainActivity main = scientistsTab();
        RecyclerView list = list(main, ScientistsRecommendFragment.class, null);
        // Five recommended scientists are expected from the seed.
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        assertEquals("Emily Chen", text(list, 2, R.id.tv_name));
        assertEquals("+ 关注", text(list, 2, R.id.tv_follow));
        holder(list, 2).itemView.findViewById(R.id.tv_follow).performClick();
        waitFor(() -> "已关注".equals(text(list, 2, R.id.tv_follow)));
        assertTrue(server.store().user(ME).follows.contains(1005L));

        assertEquals("李娜", text(list, 0, R.id.tv_name));
        assertEquals("自监督视觉表示学习", text(list, 0, R.id.tv_meeting_title));
        // The item area opens the item by its type; for this paper it starts the detail with
        // articleId 4.
        holder(list, 0).itemView.findViewById(R.id.rl_totype).performClick();
        assertEquals("4", next(PaperDetailActivity.class).getIntent().getStringExtra("articleId"));
    }

    /** The albums; an album's scientists, follow one, share the album. */
    @Test
    public void albumsListMembersFollowAndShare() {
        MainActivity main = scientistsTab();
        // tap picks the indicator's tab by its title text. The albums tab is at ViewPager index 1.
        tap(main.findViewById(R.id.scientists_indicator), "专辑分类");
        assertEquals(1, ((android.support.v4.view.ViewPager) main.findViewById(R.id.scientists_viewpager)).getCurrentItem());
        RecyclerView albums = list(main, ScientistsAlbumFragment.class, null);
        waitFor(() -> albums.getAdapter().getItemCount() == 3);
        assertEquals("量子科学", text(albums, 0, R.id.tv_title));
        // The member count is part of the album row's label; three matches the members list opened
        // below.
        assertEquals("3位科学家", text(albums, 0, R.id.tv_num));
        holder(albums, 0).itemView.performClick();
        SAlbumActivity album = next(SAlbumActivity.class);
        assertEquals("简介：量子计算与量子材料的科学家", text(album, R.id.tv_tips_content));
        RecyclerView members = album.findViewById(R.id.recyclerViewMine);
        waitFor(() -> members.getAdapter().getItemCount() == 3);
        assertEquals("中国科学院物理研究所", text(members, 2, R.id.tv_name));
        holder(members, 2).itemView.findViewById(R.id.tv_follow).performClick();
        waitFor(() -> "已关注".equals(text(members, 2, R.id.tv_follow)));
        // Following row 2 adds user 1004 to this user's follows on the server.
        assertTrue(server.store().user(ME).follows.contains(1004L));

        installQQ();
        album.findViewById(R.id.iv_share).performClick();
        PopupWindow share = waitForPopup(R.id.qq_zone);
        share.getContentView().findViewById(R.id.qq_zone).performClick();
        QQShareActivity qq = next(QQShareActivity.class);
        // Unlike the paper share, this link is built on apiUrl rather than baseUrl.
        assertEquals(server.apiUrl() + "h5/share/a/1/1001", qq.getIntent().getBundleExtra("EXTRA").getString("targetUrl"));
        waitForToast("QQZone分享成功");
    }
}
