package com.bririlio.live;

import android.app.Dialog;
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
import com.bririlio.live.ui.fragment.PaperItemListFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The rules and error paths the Papers jobs rest on: the sub-field filter's "all" and reset, the
 * address for the full text, lists that turn empty, and a paper without an author.
 */
public class PapersRulesTest extends PapersHarness {

    /** "全部" drops the sub-fields picked before; "重置" takes the filter off the list again. */
    @Test
    public void filterAllDropsPickedSubFieldsAndResetClearsTheFilter() {
        MainActivity main = papersTab();
        View physicsTab = ((ViewGroup) ((TabLayout) main.findViewById(R.id.paper_tablayout)).getChildAt(0)).getChildAt(1);
        RecyclerView physics = list(main, PaperItemListFragment.class, "1");

        physicsTab.performClick();
        PopupWindow pop = waitForPopup(R.id.tv_confirm);
        settle(); // the tab's own reload, before the user picks
        RecyclerView fields = pop.getContentView().findViewById(R.id.recyclerView);
        holder(fields, 2).itemView.performClick(); // 量子信息
        holder(fields, 0).itemView.performClick(); // 全部 again
        pop.getContentView().findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> !pop.isShowing());
        waitFor(() -> physics.getAdapter().getItemCount() == 5);

        physicsTab.performClick();
        waitFor(pop::isShowing);
        settle();
        holder(fields, 2).itemView.performClick();
        pop.getContentView().findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> physics.getAdapter().getItemCount() == 2);

        physicsTab.performClick();
        waitFor(pop::isShowing);
        settle();
        pop.getContentView().findViewById(R.id.tv_rest).performClick();
        waitFor(() -> !pop.isShowing());
        waitFor(() -> physics.getAdapter().getItemCount() == 5);
    }

    /** An empty or malformed address sends nothing; the dialog stays for a correct one. */
    @Test
    public void fullTextNeedsAnEmailAddress() {
        PaperDetailActivity detail = openPaper(papersTab(), 0);
        detail.findViewById(R.id.tv_download).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText email = dialog.findViewById(R.id.edt_input);
        TextView ok = dialog.findViewById(R.id.ok);
        assertEquals("", email.getText().toString()); // 张伟 has no address on file
        assertFalse(ok.isEnabled());
        email.setText("zhangwei@pku");
        assertTrue(ok.isEnabled());
        ok.performClick();
        assertEquals("请输入正确的邮箱地址", toast());
        assertTrue(dialog.isShowing());
        idleFor(500);
        assertTrue(server.mails().isEmpty());
    }

    /** A paper with no author on the site ignores a tap on the follow button. */
    @Test
    public void followOnAPaperWithoutAnAuthorDoesNothing() {
        PaperDetailActivity detail = openPaper(papersTab(), 5); // paper 6
        int follows = server.store().user(ME).follows.size();
        detail.findViewById(R.id.tv_follow).performClick();
        settle();
        assertFalse(detail.isFinishing());
        assertEquals(follows, server.store().user(ME).follows.size());
    }

    /** Switching to the curious users of a paper nobody is curious about empties the grid. */
    @Test
    public void noCuriousUsersEmptiesTheGrid() {
        PaperDetailActivity detail = openPaper(papersTab(), 3); // paper 4
        assertEquals("好奇", text(detail, R.id.iv_paperhq));
        detail.findViewById(R.id.lv_visitor).performClick();
        PaperDetailFocusActivity focus = next(PaperDetailFocusActivity.class);
        RecyclerView users = focus.findViewById(R.id.recyclerViewField);
        waitFor(() -> "张伟".equals(text(users, 0, R.id.tv_name)));
        focus.findViewById(R.id.iv_paperhq).performClick();
        waitFor(() -> users.findViewById(R.id.tv_content) != null);
        assertEquals("暂时没有用户", ((TextView) users.findViewById(R.id.tv_content)).getText().toString());
        assertTrue(focus.findViewById(R.id.iv_paperhq).isSelected());
    }
}
