/*
 * Hosts a keyword search screen that switches one container among a history fragment, a suggestion
 * fragment and a result fragment. All switching goes through a main-thread Handler. Text edits
 * schedule a suggestion lookup after a 600 ms debounce, and an empty field shows history. A
 * keyboard search or a suggestion click shows results and asks the presenter for page 1. The
 * presenter reports back through the SearchContractView methods, which push data into whichever
 * fragment is found by its tag. onInitView must run first, since it creates the handler and
 * presenter that every listener uses.
 */
package com.beltevio.wp.module.lablesearch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.beltevio.framework.ui.activity.BaseNewActivity;
import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.framework.ui.widget.AppToast;
import com.beltevio.wp.R;
import com.beltevio.wp.model.ArticleSearchResultModel;
import com.beltevio.wp.model.HotLableModel;
import com.beltevio.wp.service.ReportService;
import com.beltevio.wp.tools.KeyboardUtil;
import com.beltevio.wp.view.sortlistview.ClearEditText;

import java.util.HashMap;
import java.util.List;

public class lableSearchActivity extends BaseNewActivity implements SearchContract.SearchContractView, ArticleSearchSuggestFragment.SuggestClickListener, ArticleSearchResultFragment.LoadMoreListener {

    /**
     * Set when the activity is rebuilt from saved state. The next non-empty text change then only
     * clears it instead of queuing a suggestion, and later changes behave normally.
     */
    private boolean suppressNextSearch;
    // 关键词
    private ClearEditText searchBar;

    private View exitButton;

    // 关键词输入框变化
    private TextWatcher searchTextWatcher;

    /**
     * Every screen switch and search goes through this handler. The exit button removes its
     * messages and sets it to null before finishing.
     */
    private Handler handler;
    /**
     * A text change posts MSG_SEARCH_DELAY, which schedules MSG_SHOW_SUGGEST; an empty field posts
     * MSG_SHOW_HISTORY; a submitted keyword posts MSG_SHOW_RESULT. Where present, a message's obj
     * is the keyword String.
     */
    private static final int MSG_SEARCH_DELAY = 1;
    private static final int MSG_SHOW_SUGGEST = 2;
    private static final int MSG_SHOW_HISTORY = 3;
    private static final int MSG_SHOW_RESULT = 4;

    private SearchContract.Presenter presenter;

    private String[] pendingKeywords = new String[3];

    private void initSearchBar() {
        searchBar = (ClearEditText) findViewById(R.id.search_bar_edit);
        searchBar.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's search action is consumed. Blank or whitespace-only input
                // shows a toast instead, and otherwise the untrimmed text is sent, so "  cat " is
                // searched as "  cat ".
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (searchBar.getText().toString().trim().length() > 0) {
                        handler.sendMessage(handler.obtainMessage(MSG_SHOW_RESULT, searchBar.getText().toString()));
                        searchBar.clearFocus();
                        KeyboardUtil.closeKeybord(lableSearchActivity.this, searchBar);
                        ReportService.reportClickWithRefer(lableSearchActivity.this, getReferer(), new HashMap<String, String>() {
                            {
                                put("path", "community_tag");
                                put("slot_id", "search");
                            }
                        });

                    } else {
                        AppToast.getInstance().showMessage("关键字不能为空");

                    }
                    return true;
                }
                return false;
            }
        });
        searchTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // A report with the same path and slot as a submitted search is sent on every
                // character change, not only on submit.
                ReportService.reportClickWithRefer(lableSearchActivity.this, getReferer(), new HashMap<String, String>() {
                    {
                        put("path", "community_tag");
                        put("slot_id", "search");
                    }
                });
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Non-empty text queues a suggestion lookup unless the restore flag is set, and
                // clearing the field goes back to the history view.
                if (editable.length() > 0) {
                    if (!suppressNextSearch) {
                        Message msg = handler.obtainMessage(MSG_SEARCH_DELAY, editable.toString());
                        handler.sendMessage(msg);
                    } else {
                        suppressNextSearch = false;
                    }
                } else {
                    handler.sendEmptyMessage(MSG_SHOW_HISTORY);
                }
            }
        };
        searchBar.addTextChangedListener(searchTextWatcher);
    }

    private void initExitButton() {
        exitButton = findViewById(R.id.search_bar_exit);
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All four message kinds are dropped so that no queued switch or delayed
                // suggestion runs after the activity finishes.
                handler.removeMessages(MSG_SEARCH_DELAY);
                handler.removeMessages(MSG_SHOW_HISTORY);
                handler.removeMessages(MSG_SHOW_RESULT);
                handler.removeMessages(MSG_SHOW_SUGGEST);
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
                    // Each keystroke cancels the pending suggestion and reschedules it 600 ms
                    // later. Typing "abc" quickly therefore asks for suggestions only once, for
                    // "abc", 600 ms after the last key.
                    case MSG_SEARCH_DELAY:
                        // 防止SEARCH_SUGGEST在延迟内出发
                        removeMessages(MSG_SHOW_SUGGEST);
                        sendMessageDelayed(obtainMessage(MSG_SHOW_SUGGEST, msg.obj), 600);
                        break;
                    case MSG_SHOW_HISTORY:
                        // 防止SEARCH_SUGGEST在延迟内出发
                        removeMessages(MSG_SHOW_SUGGEST);
                        Fragment historyFragment = getSupportFragmentManager().findFragmentByTag(ArticleSearchHistoryFragment.class.getSimpleName());
                        // The transaction runs only if the history fragment is missing or hidden,
                        // and an existing one is shown again rather than re-created.
                        if (historyFragment == null || !historyFragment.isVisible()) {
                            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

                            // Hiding the other two fragments keeps only one of the three visible
                            // in the shared container. Each fragment is found by a tag equal to
                            // its class's simple name.
                            hideOtherFragments(fragmentTransaction, ArticleSearchResultFragment.class);
                            hideOtherFragments(fragmentTransaction, ArticleSearchSuggestFragment.class);
                            if (historyFragment == null) {
                                BaseFragment newFragment = ArticleSearchHistoryFragment.newInstance();
                                newFragment.setReferer(getReferer());
                                newFragment.setTitle(getPageId());
                                fragmentTransaction.add(R.id.fragment_container, newFragment, ArticleSearchHistoryFragment.class.getSimpleName());

                            } else {
                                fragmentTransaction.show(historyFragment);
                            }
                            fragmentTransaction.commitNowAllowingStateLoss();
                        }
                        break;
                    case MSG_SHOW_RESULT:
                        // A pending suggestion is cancelled so it cannot swap the result list for
                        // the suggestion list 600 ms later.
                        removeMessages(MSG_SHOW_SUGGEST);
                        Fragment resultFragment = getSupportFragmentManager().findFragmentByTag(ArticleSearchResultFragment.class.getSimpleName());
                        if (resultFragment == null || !resultFragment.isVisible()) {
                            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

                            hideOtherFragments(fragmentTransaction, ArticleSearchHistoryFragment.class);
                            hideOtherFragments(fragmentTransaction, ArticleSearchSuggestFragment.class);
                            if (resultFragment == null) {
                                ArticleSearchResultFragment newFragment = ArticleSearchResultFragment.newInstance();
                                newFragment.setReferer(getReferer());
                                fragmentTransaction.add(R.id.fragment_container, newFragment, ArticleSearchResultFragment.class.getSimpleName());

                            } else {
                                fragmentTransaction.show(resultFragment);
                            }
                            // Committing synchronously makes the result fragment present and
                            // visible before presenter.search runs, since showSearchResult drops
                            // data for a fragment that is not visible.
                            fragmentTransaction.commitNowAllowingStateLoss();
                        }
                        // The search restarts at page 1 every time, even when the result fragment
                        // was already showing.
                        presenter.search((String) msg.obj, 1);
                        break;
                    case MSG_SHOW_SUGGEST:
                        Fragment suggestFragment = getSupportFragmentManager().findFragmentByTag(ArticleSearchSuggestFragment.class.getSimpleName());
                        if (suggestFragment == null || !suggestFragment.isVisible()) {
                            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

                            hideOtherFragments(fragmentTransaction, ArticleSearchHistoryFragment.class);
                            hideOtherFragments(fragmentTransaction, ArticleSearchResultFragment.class);
                            if (suggestFragment == null) {
                                BaseFragment newFragment = ArticleSearchSuggestFragment.newInstance();
                                newFragment.setTitle(getPageId());
                                newFragment.setReferer(getReferer());
                                fragmentTransaction.add(R.id.fragment_container, newFragment, ArticleSearchSuggestFragment.class.getSimpleName());


                            } else {
                                fragmentTransaction.show(suggestFragment);
                            }
                            fragmentTransaction.commitNowAllowingStateLoss();
                        }
                        // Suggestions are requested on each message, even when the suggestion
                        // fragment was already visible and no transaction was needed.
                        presenter.smartSearch((String) msg.obj);
                        break;
                }
            }
        };
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        setPageIdWithFlag("community_tag", false);
        initSearchBar();
        initExitButton();
        initHandler();
        presenter = new SearchPresenter(this, this);
    }

    public SearchContract.Presenter getPresenter() {
        return presenter;
    }

    @Override
    protected void onReload() {

    }

    @Override
    protected void onRetry() {

    }

    /**
     * Hot tags and history go to the history fragment whenever it exists, even if hidden.
     * Suggestions and results below are applied only to a visible fragment, so a response for a
     * hidden screen is dropped.
     */
    @Override
    public void showHotTags(HotLableModel.DataBean data) {
        ArticleSearchHistoryFragment fragment = (ArticleSearchHistoryFragment) getSupportFragmentManager().findFragmentByTag(ArticleSearchHistoryFragment.class.getSimpleName());
        if (fragment != null) {

            fragment.showTopTags(data);
        }
    }

    @Override
    public void showHistory(List<String> keywords) {
        ArticleSearchHistoryFragment fragment = (ArticleSearchHistoryFragment) getSupportFragmentManager().findFragmentByTag(ArticleSearchHistoryFragment.class.getSimpleName());
        if (fragment != null) {
            fragment.showHistoryTags(keywords);
        }
    }

    @Override
    public void showSmartSearch(List<String> keywords) {
        ArticleSearchSuggestFragment fragment = (ArticleSearchSuggestFragment) getSupportFragmentManager().findFragmentByTag(ArticleSearchSuggestFragment.class.getSimpleName());
        if (fragment != null && fragment.isVisible()) {
            fragment.setSuggestions(keywords);
        }
    }

    @Override
    public void showSearchResult(ArticleSearchResultModel data, int page) {
        ArticleSearchResultFragment fragment = (ArticleSearchResultFragment) getSupportFragmentManager().findFragmentByTag(ArticleSearchResultFragment.class.getSimpleName());
        if (fragment != null && fragment.isVisible()) {
            fragment.showResults(data, page);
        }
    }

    /**
     * Setting the text also fires the watcher, which posts MSG_SEARCH_DELAY ahead of
     * MSG_SHOW_RESULT. The suggestion that message schedules is then removed when MSG_SHOW_RESULT
     * is handled, so only the result view appears.
     */
    @Override
    public void onSuggestClick(String suggestion) {
        searchBar.setTextKeepState(suggestion);
        handler.sendMessage(handler.obtainMessage(MSG_SHOW_RESULT, searchBar.getText().toString()));
        searchBar.clearFocus();
        KeyboardUtil.closeKeybord(this, searchBar);
    }

    /**
     * Later pages use the field's current text rather than the keyword of page 1, so an edit after
     * the first search changes the keyword for the following pages.
     */
    @Override
    public void requestPage(int page) {
        presenter.search(searchBar.getText().toString(), page);
    }




    /**
     * Launches the activity with the given referrer under the "referer" extra.
     */
    public static void start(Context context, String refer) {
        Intent intent = new Intent(context, lableSearchActivity.class);
        intent.putExtra("referer", refer);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lable_search;
    }

    /**
     * On a fresh start the history fragment is added as the first content. When saved state
     * exists, the fragment manager brings back the earlier fragments, so only the restore flag is
     * set.
     */
    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
        if (savedInstanceState == null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            BaseFragment newFragment = new ArticleSearchHistoryFragment();
            newFragment.setReferer(getReferer());
            fragmentTransaction.add(R.id.fragment_container, newFragment, ArticleSearchHistoryFragment.class.getSimpleName());
            fragmentTransaction.commitNowAllowingStateLoss();
        } else {
            suppressNextSearch = true;
        }
    }

    /**
     * Adds a hide of the fragment tagged with the given class's simple name to the caller's
     * transaction, which the caller commits. Nothing is added if no such fragment exists.
     */
    private void hideOtherFragments(FragmentTransaction fragmentTransaction, Class<?> hide) {
        Fragment hideFragment = getSupportFragmentManager().findFragmentByTag(hide.getSimpleName());
        if (hideFragment != null) {
            fragmentTransaction.hide(hideFragment);
        }
    }

    /**
     * Replaces the presenter that the handler's search cases and requestPage call.
     */
    @Override
    public void accept(SearchContract.Presenter presenter) {
        this.presenter = presenter;
    }


}
