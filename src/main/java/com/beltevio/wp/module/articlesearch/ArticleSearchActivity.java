/*
 * Article search screen that shows one of three fragments in a shared container: tags and history,
 * live suggestions, or tabbed results. All switching between them is done by messages on a
 * main-looper Handler. Typing is debounced into a delayed suggestion lookup. A keyboard search
 * action, a suggestion tap or a tab change posts a result message that asks the presenter for page
 * 1. The presenter answers through the show* callbacks, which forward data to whichever fragment
 * is found under its class simple-name tag. Each result tab keeps its last keyword, so a tab
 * reloads only when the text has changed.
 */
package com.beltevio.wp.module.articlesearch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.beltevio.framework.ui.activity.BaseNewActivity;
import com.beltevio.framework.ui.widget.AppToast;
import com.beltevio.wp.R;
import com.beltevio.wp.model.ArticleSearchResultModel;
import com.beltevio.wp.service.ReportService;
import com.beltevio.wp.tools.KeyboardUtil;
import com.beltevio.wp.view.sortlistview.ClearEditText;

import java.util.HashMap;
import java.util.List;

public class ArticleSearchActivity extends BaseNewActivity implements ArticleSearchContract.ArticleSearchView, ArticleSearchResultFragment2.LoadMoreListener, ArticleSearchResultFragment.PageSelectListener, ArticleSearchSuggestFragment.OnSuggestClickListener {

    /**
     * Message codes handled in initHandler; each one either schedules a later step or swaps the
     * visible fragment.
     */
    private static final int MSG_DEBOUNCE = 1;
    private static final int MSG_SHOW_SUGGEST = 2;
    private static final int MSG_SHOW_HISTORY = 3;
    private static final int MSG_SHOW_RESULT = 4;

    private long lastEventId = -1;
    private long lastTime = 0;

    private ClearEditText searchEdit;
    private View exitButton;
    private boolean skipNextSearch;
    private TextWatcher textWatcher;

    private Handler handler;

    private ArticleSearchContract.Presenter presenter;

    /**
     * Last keyword searched per result tab, indexed by the result fragment's current page index,
     * so that index must stay below 7.
     */
    private String[] tabKeywords = new String[7];


    /**
     * The "reportPath" extra is read back in onInitView and becomes the page id used for click
     * reports.
     */
    public static void start(Context context, String keyword, String refer) {
        Intent intent = new Intent(context, ArticleSearchActivity.class);
        intent.putExtra("referer", keyword);
        intent.putExtra("reportPath", refer);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_article_search;
    }

    @Override
    protected void onReload() {

    }

    @Override
    protected void onInitData() {

    }

    private void initSearchBar() {
        searchEdit = (ClearEditText) findViewById(R.id.search_bar_edit);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search IME action is consumed; other actions return false so the
                // default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (searchEdit.getText().toString().trim().length() > 0) {
                        // Emptiness is checked on the trimmed text, but the untrimmed text is what
                        // gets searched.
                        handler.sendMessage(handler.obtainMessage(MSG_SHOW_RESULT, searchEdit.getText().toString()));
                        searchEdit.clearFocus();
                        KeyboardUtil.closeKeybord(ArticleSearchActivity.this, searchEdit);
                    } else {
                        AppToast.getInstance().showMessage("关键字不能为空");
                    }
                    return true;
                }
                return false;
            }
        });
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Input events are reported only when the page id is exactly "pgc".
                if (getPageId().equals("pgc")) {
                    ReportService.reportClickWithRefer(ArticleSearchActivity.this, getPageId(), new HashMap<String, String>() {{
                        put("path", getPageRefer());
                        put("slot_id", "input");
                        put("action", "602");
                    }});
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    // Set in onRestoreState, so the first non-empty text change after a restore
                    // (such as the edit box restoring its own text) does not start a suggestion
                    // lookup; the flag clears itself after one use.
                    if (skipNextSearch) {
                        skipNextSearch = false;
                        return;
                    }
                    Message message = handler.obtainMessage(MSG_DEBOUNCE, s.toString());
                    handler.sendMessage(message);
                } else {
                    // Clearing the box goes back to the history and tags view, which also cancels
                    // any pending suggestion.
                    handler.sendEmptyMessage(MSG_SHOW_HISTORY);
                }
            }
        };
        searchEdit.addTextChangedListener(textWatcher);
    }

    private void initExitButton() {
        exitButton = findViewById(R.id.search_bar_exit);
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pending messages are dropped and the handler is nulled before finish, so a
                // delayed suggestion cannot swap fragments on a finishing activity.
                if (handler != null) {
                    handler.removeMessages(MSG_DEBOUNCE);
                    handler.removeMessages(MSG_SHOW_SUGGEST);
                    handler.removeMessages(MSG_SHOW_HISTORY);
                    handler.removeMessages(MSG_SHOW_RESULT);
                }
                handler = null;
                finish();
            }
        });
    }

    private void initHandler() {
        handler = new Handler(getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // Debounce: any queued suggestion is cancelled and one is rescheduled 600 ms
                    // out. For example, typing "a", "ab" and "abc" less than 600 ms apart runs
                    // only one suggestion lookup, for "abc".
                    case MSG_DEBOUNCE:{
                        removeMessages(MSG_SHOW_SUGGEST);
                        sendMessageDelayed(obtainMessage(MSG_SHOW_SUGGEST, msg.obj), 600);
                        break;
                    }
                    case MSG_SHOW_SUGGEST: {
                        Fragment fragment = getSupportFragmentManager().findFragmentByTag(ArticleSearchSuggestFragment.class.getSimpleName());
                        // The transaction only runs when the suggestion fragment is absent or
                        // hidden; when it is already visible, only the presenter call below
                        // happens.
                        if (fragment == null || fragment.isHidden()) {
                            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                            hideFragment(ft, ArticleSearchTagsFragment.class);
                            hideFragment(ft, ArticleSearchResultFragment.class);
                            if (fragment == null) {
                                ft.add(R.id.fragment_container, ArticleSearchSuggestFragment.newInstance(), ArticleSearchSuggestFragment.class.getSimpleName());
                            } else {
                                ft.show(fragment);
                            }
                            ft.commitAllowingStateLoss();
                        }
                        // This runs whether or not the fragment was just added, and the result
                        // arrives later through showSuggestions.
                        presenter.followTag((String) msg.obj);
                        break;
                    }
                    case MSG_SHOW_HISTORY: {
                        // Showing history or results cancels a pending debounced suggestion, so a
                        // late lookup cannot cover the view the user just chose.
                        removeMessages(MSG_SHOW_SUGGEST);
                        Fragment fragment = getSupportFragmentManager().findFragmentByTag(ArticleSearchTagsFragment.class.getSimpleName());
                        if (fragment == null || fragment.isHidden()) {
                            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                            hideFragment(ft, ArticleSearchResultFragment.class);
                            hideFragment(ft, ArticleSearchSuggestFragment.class);
                            if (fragment == null) {
                                ft.add(R.id.fragment_container, ArticleSearchTagsFragment.newInstance(), ArticleSearchTagsFragment.class.getSimpleName());
                            } else {
                                ft.show(fragment);
                            }
                            ft.commitAllowingStateLoss();
                        }
                        break;
                    }
                    case MSG_SHOW_RESULT:{
                        removeMessages(MSG_SHOW_SUGGEST);
                        Fragment fragment = getSupportFragmentManager().findFragmentByTag(ArticleSearchResultFragment.class.getSimpleName());
                        if (fragment == null || fragment.isHidden()) {
                            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                            hideFragment(ft, ArticleSearchTagsFragment.class);
                            hideFragment(ft, ArticleSearchSuggestFragment.class);
                            if (fragment == null) {
                                fragment = ArticleSearchResultFragment.newInstance();
                                ft.add(R.id.fragment_container, fragment, ArticleSearchResultFragment.class.getSimpleName());
                            } else {
                                ft.show(fragment);
                            }
                            // The commit is synchronous, so a newly created result fragment is
                            // attached before its page index is read below and before showResult
                            // checks isAdded.
                            ft.commitNowAllowingStateLoss();
                        }
                        // The fragment variable now points at the existing or the freshly added
                        // result fragment. Its current tab records the keyword and loads page 1.
                        tabKeywords[((ArticleSearchResultFragment)fragment).getCurrentPageIndex()] = (String) msg.obj;
                        presenter.loadPage((String) msg.obj, ((ArticleSearchResultFragment)fragment).getCurrentPageIndex(), 1);
                        break;
                    }
                }
            }
        };
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        String reportPath = getIntent().getStringExtra("reportPath");
        // Sets the page id from the caller-supplied report path; getPageId is read by the text
        // watcher and the suggestion click report.
        setPageIdOnly(reportPath);
        initSearchBar();
        initExitButton();
        initHandler();
        // Created after the handler because handler messages call the presenter; accept can later
        // replace this instance.
        presenter = new ArticleSearchPresenter(this, this);
    }

    public ArticleSearchContract.Presenter getPresenter() {
        return presenter;
    }

    @Override
    public void showSuggestions(List<String> suggestions) {

        ArticleSearchSuggestFragment fragment = (ArticleSearchSuggestFragment) getSupportFragmentManager().findFragmentByTag(ArticleSearchSuggestFragment.class.getSimpleName());
        // The isAdded check skips results that arrive after the fragment was removed or before it
        // was attached.
        if (fragment != null && fragment.isAdded()) {
            fragment.setSuggestions(suggestions);
        }


    }

    /**
     * Called when a result tab is selected. Tab index 2 holding "cat" while the box says "cat"
     * does nothing; if the box says "dog", "dog" is stored and a page-1 search is posted.
     */
    @Override
    public void onPageChosen(int index) {
        if (TextUtils.isEmpty(tabKeywords[index]) || !searchEdit.getText().toString().equals(tabKeywords[index])) {
            tabKeywords[index] = searchEdit.getText().toString();
            handler.sendMessage(handler.obtainMessage(MSG_SHOW_RESULT, searchEdit.getText().toString()));
        }
    }

    /**
     * Trending tags reach the tags fragment only if it exists; nothing is cached if it has not
     * been created yet.
     */
    @Override
    public void showHotWords(List<String> trendingTags) {

        ArticleSearchTagsFragment fragment = (ArticleSearchTagsFragment) getSupportFragmentManager().findFragmentByTag(ArticleSearchTagsFragment.class.getSimpleName());
        if (fragment != null) {
            fragment.showTrending(trendingTags);
        }
    }

    /**
     * Paging uses the current box text rather than the keyword stored for that tab.
     */
    @Override
    public void onLoadMore(int index, int page) {
        presenter.loadPage(searchEdit.getText().toString(), index, page);
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);

        // A fresh launch starts on the tags fragment. After a restore, the fragment manager brings
        // back the earlier fragments instead, so no new one is added.
        if (savedInstanceState == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.fragment_container, new ArticleSearchTagsFragment(), ArticleSearchTagsFragment.class.getSimpleName());
            ft.commitAllowingStateLoss();
        } else {
            skipNextSearch = true;
        }
    }

    /**
     * Lookup relies on every fragment being added under its class simple name; an absent fragment
     * is silently skipped.
     */
    private void hideFragment(FragmentTransaction ft, Class<?> clazz) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(clazz.getSimpleName());
        if (fragment != null) {
            ft.hide(fragment);
        }
    }

    /**
     * Replaces the presenter that handler messages and onLoadMore call.
     */
    @Override
    public void accept(ArticleSearchContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showHistory(List<String> historyTags) {
        ArticleSearchTagsFragment fragment = (ArticleSearchTagsFragment) getSupportFragmentManager().findFragmentByTag(ArticleSearchTagsFragment.class.getSimpleName());
        if (fragment != null) {
            fragment.showHistory(historyTags);
        }
    }

    @Override
    public void showResult(ArticleSearchResultModel result, int index, int page, String refer) {
        ArticleSearchResultFragment fragment = (ArticleSearchResultFragment) getSupportFragmentManager().findFragmentByTag(ArticleSearchResultFragment.class.getSimpleName());
        if (fragment != null && fragment.isAdded()) {
            fragment.showSearchResult(result, index, page, refer);
        }
    }


    @Override
    public void onSuggestClick(String suggest) {
        // setTextKeepState fires the text watcher, so a debounce message is posted too. The result
        // message is queued after it and cancels the resulting suggestion before it can show.
        searchEdit.setTextKeepState(suggest);
        handler.sendMessage(handler.obtainMessage(MSG_SHOW_RESULT, searchEdit.getText().toString()));
        searchEdit.clearFocus();
        KeyboardUtil.closeKeybord(ArticleSearchActivity.this, searchEdit);
        // The suggestion click is reported for every page id, unlike the input report, which is
        // limited to "pgc".
        ReportService.reportClickWithRefer(this, getPageId(), new HashMap<String, String>() {{
            put("path", getPageRefer());
            put("slot_id", "search_content_click");
        }});
    }

}
