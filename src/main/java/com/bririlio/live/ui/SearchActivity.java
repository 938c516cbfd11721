/*
 * Search screen with three states: recent history while the box is empty, live suggestions while
 * typing, and five tabbed result pages after a search. Each edit runs afterTextChanged, which
 * switches to input mode and asks SearchPresenter for suggestions that come back through
 * searchGuessSuccess. The IME search key, a history tap or a suggestion tap sets mSearchKey and
 * calls searchByKeyword, which builds the result tabs once, switches to result mode, saves the
 * keyword to history and posts a SearchEvent. History persists in SPUtils as one string joined by
 * SEARCH_HISTORY_SPLIT and is read back in initData.
 */
package com.bririlio.live.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bririlio.live.R;
import com.bririlio.live.base.BaseActivity;
import com.bririlio.live.entity.SearchGuessBean;
import com.bririlio.live.event.SearchEvent;
import com.bririlio.live.mvp.contract.SearchContract;
import com.bririlio.live.mvp.presenter.SearchPresenter;
import com.bririlio.live.ui.adapter.SearchGuessAdapter;
import com.bririlio.live.ui.adapter.SearchHistoryAdapter;
import com.bririlio.live.ui.adapter.SearchResultAdapter;
import com.bririlio.live.ui.fragment.SearchArticalFragment;
import com.bririlio.live.ui.fragment.SearchMeetingFragment;
import com.bririlio.live.ui.fragment.SearchResultTotalFragment;
import com.bririlio.live.ui.fragment.SearchTagFragment;
import com.bririlio.live.ui.fragment.SearchUserFragment;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchActivity extends BaseActivity<SearchPresenter> implements SearchContract.View, View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener {
    /**
     * SEARCH_HISTORY is the SPUtils key; SEARCH_HISTORY_SPLIT joins entries in updateSearchHistory
     * and splits them again in initSearchHistory.
     */
    public static final String SEARCH_HISTORY = "search_history";
    public static final String SEARCH_HISTORY_SPLIT = "&&-.-&&";
    public static final String SEARCH_KEY = "search_key";

    @BindView(R.id.et_search_keyword)
    EditText etSearchKeyword;
    @BindView(R.id.tv_search_cancel)
    TextView tvSearchCancel;
    @BindView(R.id.rl_search_history)
    RelativeLayout rlSearchHistory;
    @BindView(R.id.tv_search_history_clean)
    TextView tvSearchHistoryClean;
    @BindView(R.id.rv_search_history)
    RecyclerView rvSearchHistory;
    @BindView(R.id.rv_search_guess)
    RecyclerView rvSearchGuess;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.ll_search_result)
    LinearLayout llSearchResult;
    @BindView(R.id.iv_search_keyword_clean)
    ImageView ivSearchKeywordClean;

    /**
     * The keyword of the current or latest search, set by the editor action and the item clicks
     * before searchByKeyword runs.
     */
    private String mSearchKey;  //搜索关键字

    /**
     * The adapters are handed these same list objects, so the code below can change a list in
     * place and just notify its adapter.
     */
    private List<String> mHistoryList = new ArrayList<>();
    private SearchHistoryAdapter mHistoryAdapter = new SearchHistoryAdapter();
    private List<SearchGuessBean> mGuessList = new ArrayList<>();
    private SearchGuessAdapter mGuessAdapter = new SearchGuessAdapter();

    private boolean mFragmentInit;  //fragment是否已经初始化
    private List<Fragment> mFragmentList = new ArrayList<>();

    /**
     * Gaining focus returns to input mode; losing it, as clearFocus in searchByKeyword does, shows
     * the results.
     */
    private View.OnFocusChangeListener mFocusChangeListener = (v, hasFocus) -> updateViewShow(etSearchKeyword.isFocused());

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Any edit, including the setText in searchByKeyword, re-enters input mode and
            // requests suggestions for the trimmed text.
            updateViewShow(true);

            SearchPresenter presenter = getPresenter();
            presenter.searchGuess(s.toString().trim());
        }
    };

    private TextView.OnEditorActionListener editorActionListener = (v, actionId, event) -> {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            mSearchKey = etSearchKeyword.getText().toString().trim();

            // An empty or blank keyword is ignored, yet the listener still returns true so the
            // search action counts as handled.
            if (!TextUtils.isEmpty(mSearchKey)) {
                searchByKeyword();
            }
            return true;
        }

        return false;
    };

    @Override
    public void initData(Bundle savedInstanceState) {
        initSearchHistory();
    }

    @Override
    public void initView() {
        super.initView();

        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setAlignItems(AlignItems.STRETCH);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        rvSearchHistory.setLayoutManager(flexboxLayoutManager);
        rvSearchHistory.setAdapter(mHistoryAdapter);
        mHistoryAdapter.setNewData(mHistoryList);
        mHistoryAdapter.setOnItemChildClickListener(this);

        rvSearchGuess.setLayoutManager(new LinearLayoutManager(this));
        rvSearchGuess.setAdapter(mGuessAdapter);
        mGuessAdapter.setOnItemChildClickListener(this);

        tvSearchCancel.setOnClickListener(this);
        ivSearchKeywordClean.setOnClickListener(this);
        tvSearchHistoryClean.setOnClickListener(this);

        etSearchKeyword.setOnFocusChangeListener(mFocusChangeListener);
        etSearchKeyword.addTextChangedListener(mTextWatcher);
        etSearchKeyword.setOnEditorActionListener(editorActionListener);
        // Opens the keyboard on entry so the user can type at once.
        KeyboardUtils.showSoftInput(etSearchKeyword);
    }

    @Override
    public SearchPresenter createPresenter() {
        return new SearchPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search_cancel:
                finish();
                break;
            case R.id.iv_search_keyword_clean:
                // Emptying the box fires afterTextChanged, which brings back the history and
                // clears the suggestions.
                etSearchKeyword.setText("");
                KeyboardUtils.showSoftInput(etSearchKeyword);
                break;
            case R.id.tv_search_history_clean:
                cleanSearchHistory();
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.tv_search_history_content:
                // The size checks skip clicks whose position no longer fits the list, for example
                // after the list changed.
                if (mHistoryList.size() > position) {
                    mSearchKey = mHistoryList.get(position);

                    searchByKeyword();
                }
                break;

            case R.id.rl_search_guess:
                if (mGuessList.size() > position) {
                    SearchGuessBean guessBean = mGuessList.get(position);

                    mSearchKey = guessBean.getTitle();

                    // type indexes the tab order built in initFragments, from 0 (total) to 4
                    // (tag). The fragments are created first, so the switch also works on the
                    // first search.
                    initFragments();
                    if (guessBean.getType() < mFragmentList.size()) {
                        showCurrentFragment(guessBean.getType());
                    }

                    searchByKeyword();
                }
                break;
        }
    }

    @Override
    public void searchGuessSuccess(List<SearchGuessBean> guessBeanList) {
        // A null or empty reply clears the previous guesses.
        mGuessList.clear();
        if (guessBeanList != null) {
            mGuessList.addAll(guessBeanList);
        }

        // Passing mGuessList itself keeps it as the adapter's list, which updateViewShow later
        // clears and notifies.
        mGuessAdapter.setNewData(mGuessList);
    }

    /**
     * 初始化 五个 fragment
     */
    private void initFragments() {
        // Runs once per activity; the fragments receive only the first keyword through
        // getInstance, and each later keyword goes out in the SearchEvent that searchByKeyword
        // posts.
        if (!mFragmentInit) {
            mFragmentInit = true;

            mFragmentList.add(SearchResultTotalFragment.getInstance(mSearchKey));   //综合搜索
            mFragmentList.add(SearchUserFragment.getInstance(mSearchKey));          //用户搜索
            mFragmentList.add(SearchMeetingFragment.getInstance(mSearchKey));       //会议搜索
            mFragmentList.add(SearchArticalFragment.getInstance(mSearchKey));       //会议纪要搜索
            mFragmentList.add(SearchTagFragment.getInstance(mSearchKey));           //话题搜索

            // The labels are listed in the same order as the fragments in mFragmentList.
            String[] titles = new String[]{
                    getString(R.string.search_item_total),
                    getString(R.string.search_item_user),
                    getString(R.string.search_item_meeting),
                    getString(R.string.search_item_article),
                    getString(R.string.search_item_tag)
            };

            SearchResultAdapter adapter = new SearchResultAdapter(getSupportFragmentManager(), mFragmentList, titles);

            viewPager.setAdapter(adapter);
            tabLayout.setupWithViewPager(viewPager);
            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
            // A limit of titles.length, here 5, keeps every tab's fragment alive while switching
            // tabs.
            viewPager.setOffscreenPageLimit(titles.length);
        }
    }

    /**
     * 加载搜索历史
     */
    private void initSearchHistory() {
        String content = SPUtils.getInstance().getString(SEARCH_HISTORY);
        if (!TextUtils.isEmpty(content)) {
            // Restores entries in their saved order, which is newest first.
            String[] arr = content.split(SEARCH_HISTORY_SPLIT);
            mHistoryList.addAll(Arrays.asList(arr));
        }
    }

    /**
     * 更新搜索历史
     */
    private void updateSearchHistory(String keyword) {
        // A keyword already in the list stays where it is; only new keywords are added, at the
        // front.
        if (!mHistoryList.contains(keyword)) {
            // History is capped at 10: at the cap the new entry goes in front and the last one
            // drops. Example: with 10 entries the list briefly holds 11, index 10 is removed, and
            // notifyItemRemoved uses the new size, 10, which equals the removed index.
            if (mHistoryList.size() < 10) {
                mHistoryList.add(0, keyword);
                mHistoryAdapter.notifyItemInserted(0);
            } else {
                mHistoryList.add(0, keyword);
                mHistoryAdapter.notifyItemInserted(0);

                mHistoryList.remove(mHistoryList.size() - 1);
                mHistoryAdapter.notifyItemRemoved(mHistoryList.size());
            }

            // Rejoins every entry with the separator and no trailing one, e.g. ["b", "a"] becomes
            // "b&&-.-&&a".
            StringBuilder builder = new StringBuilder();
            int size = mHistoryList.size();

            for (int i = 0; i < size; i++) {
                String history = mHistoryList.get(i);
                builder.append(history);

                if (i < size - 1) {
                    builder.append(SEARCH_HISTORY_SPLIT);
                }
            }

            SPUtils.getInstance().put(SEARCH_HISTORY, builder.toString());
        }
    }

    /**
     * 清空搜索历史
     */
    private void cleanSearchHistory() {
        // An empty string reads back as no history, since initSearchHistory skips empty content.
        SPUtils.getInstance().put(SEARCH_HISTORY, "");
        mHistoryList.clear();

        mHistoryAdapter.notifyDataSetChanged();
    }

    /**
     * 更新 viewShow
     *
     * @param inputMode true 输入状态
     */
    private void updateViewShow(boolean inputMode) {
        if (inputMode) {
            llSearchResult.setVisibility(View.GONE);

            // In input mode an empty box shows history and hides suggestions, clearing stale ones;
            // a non-empty box shows suggestions and hides history.
            String newKeyword = etSearchKeyword.getText().toString().trim();
            rlSearchHistory.setVisibility(TextUtils.isEmpty(newKeyword) ? View.VISIBLE : View.GONE);

            if (TextUtils.isEmpty(newKeyword)) {
                mGuessList.clear();
                mGuessAdapter.notifyDataSetChanged();
            }

            rvSearchGuess.setVisibility(TextUtils.isEmpty(newKeyword) ? View.GONE : View.VISIBLE);
        } else {
            // Result mode hides both history and suggestions.
            llSearchResult.setVisibility(View.VISIBLE);
            rlSearchHistory.setVisibility(View.GONE);
            rvSearchGuess.setVisibility(View.GONE);
        }
    }

    /**
     * 显示指定 fragment
     *
     * @param position 对应位置
     */
    public void showCurrentFragment(int position) {
        // Positions follow the tab order built in initFragments.
        viewPager.setCurrentItem(position);
    }

    /**
     * 根据关键字搜索内容
     */
    private void searchByKeyword() {
        //初始化 fragment
        initFragments();

        //显示关键字
        etSearchKeyword.setText(mSearchKey);

        //隐藏软键盘
        KeyboardUtils.hideSoftInput(etSearchKeyword);

        //清除焦点
        etSearchKeyword.clearFocus();

        //更新view显示
        updateViewShow(false);

        // By now setText has fired afterTextChanged, which switched to input mode and requested
        // suggestions; the clearFocus and updateViewShow(false) calls placed after it restore
        // result mode, so they must stay after setText. A history tap on an existing keyword
        // leaves the history unchanged.
        updateSearchHistory(mSearchKey);

        // Posted last, once the tabs exist, carrying the keyword to subscribers of the default
        // EventBus.
        EventBus.getDefault().post(new SearchEvent(mSearchKey));
    }
}
