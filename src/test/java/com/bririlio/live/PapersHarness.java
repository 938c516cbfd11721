package com.bririlio.live;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bririlio.live.ui.MainActivity;
import com.bririlio.live.ui.PaperDetailActivity;
import com.bririlio.live.ui.fragment.PaperItemListFragment;

import org.robolectric.RuntimeEnvironment;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the Papers and Scientists tests do as the user: open the tabs and papers, tap rows, pull
 * lists, read toasts and popups; and the server state they start from.
 */
abstract class PapersHarness extends AppHarness {

    /** seed user 1001, signed in on this device */
    static final long ME = 1001;

    /** signs in and opens the Papers tab once its subjects are there */
    MainActivity papersTab() {
        MainActivity main = signIn(PHONE, MainActivity.class);
        main.findViewById(R.id.dt_menu_paper).performClick();
        TabLayout tabs = main.findViewById(R.id.paper_tablayout);
        waitFor(() -> tabs.getTabCount() == 4);
        return main;
    }

    MainActivity scientistsTab() {
        MainActivity main = signIn(PHONE, MainActivity.class);
        main.findViewById(R.id.dt_menu_scientist).performClick();
        idle();
        return main;
    }

    /** taps the paper at this position of the "全部" list and opens its detail */
    PaperDetailActivity openPaper(MainActivity main, int position) {
        RecyclerView all = list(main, PaperItemListFragment.class, "-1");
        waitFor(() -> all.getAdapter().getItemCount() == 12);
        holder(all, position).itemView.performClick();
        PaperDetailActivity detail = next(PaperDetailActivity.class);
        waitFor(() -> !"".equals(text(detail, R.id.tv_title)));
        return detail;
    }

    /** taps the view under root that shows this text */
    static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("nothing shows " + text);
        }
        view.performClick();
        idle();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** the page of this banner, scrolled to */
    static View bannerPage(RecyclerView pages, int position) {
        return holder(pages, position).itemView.findViewById(R.id.iv_banner_cover);
    }

    /** this device gets the QQ app */
    static void installQQ() {
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        qq.applicationInfo = new ApplicationInfo();
        qq.applicationInfo.packageName = qq.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
    }

    /** a paper added on the server, posted minutesAgo */
    static void addPaper(String title, String subjectId, int minutesAgo) {
        Store.Article a = new Store.Article();
        a.id = 100 + server.store().articles.size();
        a.title = title;
        a.subjectId = subjectId;
        a.postDate = System.currentTimeMillis() - minutesAgo * 60_000L;
        server.store().articles.add(a);
    }

    /** a finger pulling the layout down (dy > 0) or up */
    static void pull(View layout, int dy) {
        float x = layout.getWidth() / 2f;
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 200, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, 200 + dy / 3f, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, 200 + dy, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, 200 + dy, 0));
    }

    /** the list of the fragment of this class (and, for the paper pages, this subject id) */
    static RecyclerView list(FragmentActivity activity, Class<? extends Fragment> cls, String subjectId) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f) && f.getView() != null
                    && (subjectId == null || subjectId.equals(f.getArguments().getString("subjectParentId")))) {
                View v = f.getView().findViewById(R.id.mRecyclerView);
                return v != null ? (RecyclerView) v : f.getView().findViewById(R.id.recycler_view);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName() + " " + subjectId);
    }

    /** the row at this position, scrolled onto the screen */
    static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        return notNull(list.findViewHolderForAdapterPosition(position));
    }

    /** the text of a view in the list's row at this position, or null while there is no such row */
    static String text(RecyclerView list, int position, int id) {
        if (position >= list.getAdapter().getItemCount()) {
            return null;
        }
        return ((TextView) holder(list, position).itemView.findViewById(id)).getText().toString();
    }

    static void waitForToast(String text) {
        try {
            waitFor(() -> text.equals(toast()));
        } catch (AssertionError e) {
            assertEquals(text, toast());
        }
    }

    /** the user waits this long (the share buttons count real time between taps) */
    static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        idleFor(millis);
    }
}
