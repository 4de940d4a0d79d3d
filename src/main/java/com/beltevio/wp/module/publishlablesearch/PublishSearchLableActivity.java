/*
 * Runs the label search screen: one edit box decides which of three fragments fills the shared
 * container. The three are history with followed tags, live suggestions, or search results. Text
 * changes and search actions are posted to a main-looper Handler, which switches fragments and
 * calls the presenter. The presenter answers through the View2 methods, which forward data only to
 * a fragment that exists, and for suggestions and results only one that is visible. Choosing a
 * label returns its id, title and parent to the caller.
 */
package com.beltevio.wp.module.publishlablesearch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.beltevio.framework.ui.activity.BaseNewActivity;
import com.beltevio.framework.ui.widget.AppToast;
import com.beltevio.wp.R;
import com.beltevio.wp.model.ArticleSearchResultModel;
import com.beltevio.wp.model.LableManageModel;
import com.beltevio.wp.service.VideoDownloadService;
import com.beltevio.wp.tools.KeyboardUtil;
import com.beltevio.wp.view.sortlistview.ClearEditText;

import java.util.ArrayList;
import java.util.List;

public class PublishSearchLableActivity extends BaseNewActivity implements PublishSearchContract.View2, ArticleSearchResultFragment.OnLoadMoreListener, SearchSuggestFragment.OnSuggestClickListener {

    @Override
    protected void onInitView() {
        super.onInitView();

        // The caller must supply a "lableIds" bundle; its list holds ids already chosen, which
        // finishWithResult refuses.
        Bundle data = getIntent().getBundleExtra("lableIds");
        selectedIds = data.getIntegerArrayList("lableIds");
        initSearchBar();
        initExitButton();
        // Defaults to 0 when the extra is missing; the presenter sends 0 to the followed-tags
        // request as -1.
        parentId = getIntent().getIntExtra("parantId", 0);
        VideoDownloadService.startPvWithExtraKey(this, "PublishSearchTag", getIntent().getStringExtra("referer"));
        initHandler();
        // Created after the handler; its constructor calls accept, which also stores it in
        // presenter.
        presenter = new PublishSearchPresenter(this, this, parentId);
    }

    public PublishSearchContract.Presenter getPresenter() {
        return presenter;
    }

    @Override
    public void showSmartTags(List<String> tags) {
        SearchSuggestFragment suggestFragment = (SearchSuggestFragment)getSupportFragmentManager()
                .findFragmentByTag(SearchSuggestFragment.class.getSimpleName());
        // Suggestions that arrive after the user has moved to results or history are dropped.
        if (suggestFragment != null && suggestFragment.isVisible()) {
            suggestFragment.updateSuggestions(tags);
        }
    }

    /**
     * Opens the screen with no label chosen yet: the "lableIds" bundle that onInitView reads holds
     * an empty list.
     */
    public static void start(Context context, String referer) {
        Intent intent = new Intent(context, PublishSearchLableActivity.class);
        Bundle ids = new Bundle();
        ids.putIntegerArrayList("lableIds", new ArrayList<Integer>());
        intent.putExtra("lableIds", ids);
        intent.putExtra("referer",referer);
        context.startActivity(intent);
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
        // On a fresh start the history fragment is added and committed at once, so
        // findFragmentByTag finds it straight away. After recreation no fragment is added here,
        // and skipNextSearch makes the first text change start no suggestion search.
        if (savedInstanceState == null) {
            FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
            trans.add(R.id.fragment_container, new PublishLableHistoryFragment(), PublishLableHistoryFragment.class.getSimpleName());
            trans.commitNowAllowingStateLoss();
        } else {
            skipNextSearch = true;
        }
    }

    /**
     * Hides the fragment registered under the class's simple name, if one exists, within the
     * caller's transaction.
     */
    private void hideFragment(FragmentTransaction trans,
                              Class<?> fragmentClass) {
        Fragment fragment = getSupportFragmentManager()
                .findFragmentByTag(fragmentClass.getSimpleName());
        if (fragment != null) {
            trans.hide(fragment);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lable_search;
    }

    /**
     * An id already in selectedIds only shows a toast, and the screen stays open. Otherwise the
     * extras LableId, LableTitile and ParantId go back with RESULT_OK, and callers must read these
     * exact keys.
     */
    public void finishWithResult(int id, String name, int parantId) {
        if (selectedIds.contains(id)) {
            AppToast.getInstance().showMessage("标签已被选择");
            return;
        }
        Intent data = new Intent();
        data.putExtra("LableId", id);
        data.putExtra("LableTitile", name);
        data.putExtra("ParantId", parantId);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onReload() {

    }

    @Override
    protected void onRetry() {

    }

    @Override
    public void accept(PublishSearchContract.Presenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public void showHistory(List<String> tags) {
        PublishLableHistoryFragment historyFragment = (PublishLableHistoryFragment)getSupportFragmentManager().findFragmentByTag(PublishLableHistoryFragment.class.getSimpleName());
        if (historyFragment != null) {
            historyFragment.showHistoryTags(tags);
        }
    }

    @Override
    public void showFollowTags(LableManageModel.DataBean tags, int parentId) {
        PublishLableHistoryFragment historyFragment = (PublishLableHistoryFragment)getSupportFragmentManager().findFragmentByTag(PublishLableHistoryFragment.class.getSimpleName());
        if (historyFragment != null) {
            historyFragment.showFollowTags(tags, parentId);
        }
    }

    @Override
    public void showSearchResults(ArticleSearchResultModel result, int page, String keyword, int parentId) {
        ArticleSearchResultFragment resultFragment = (ArticleSearchResultFragment)getSupportFragmentManager().findFragmentByTag(ArticleSearchResultFragment.class.getSimpleName());
        if (resultFragment != null && resultFragment.isVisible()) {
            resultFragment.showResults(result, page, keyword, parentId);
        }
    }

    /**
     * Called by the results fragment for paging. It reruns the search for the edit box's current
     * text, so every page also saves that text to history again.
     */
    @Override
    public void loadPage(int page) {
        presenter.searchTags(searchEdit.getText().toString(), page, parentId);
    }

    /**
     * setTextKeepState fires the watcher, which posts MSG_SEARCH before MSG_GO_RESULT is posted.
     * The handler takes them in order: MSG_SEARCH schedules a suggestion 600 ms later, then
     * MSG_GO_RESULT removes it and opens results for the keyword.
     */
    @Override
    public void fillKeyword(String keyword) {
        searchEdit.setTextKeepState(keyword);

        Message message = handler.obtainMessage(MSG_GO_RESULT, searchEdit.getText().toString());
        handler.sendMessage(message);
        searchEdit.clearFocus();
        KeyboardUtil.closeKeybord(this, searchEdit);
    }


    private ClearEditText searchEdit;
    private View exitButton;
    private TextWatcher searchWatcher;
    private boolean skipNextSearch;
    private int parentId;
    private PublishSearchContract.Presenter presenter;
    private ArrayList<Integer> selectedIds;

    /**
     * Handler message codes: MSG_SEARCH is a keystroke, MSG_SMART the delayed suggestion query,
     * MSG_HISTORY an emptied box and MSG_GO_RESULT a committed search.
     */
    private final static int MSG_SEARCH = 1;

    private final static int MSG_SMART = 2;
    private final static int MSG_HISTORY = 3;
    private final static int MSG_GO_RESULT = 4;
    private Handler handler;

    private void initSearchBar() {
        searchEdit = (ClearEditText)findViewById(R.id.search_bar_edit);
        // The search key always returns true, so the action is consumed even for blank text; blank
        // or whitespace-only text only shows a toast.
        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (searchEdit.getText().toString().trim().length() > 0) {
                    Message message = handler.obtainMessage(MSG_GO_RESULT, searchEdit.getText().toString());
                    handler.sendMessage(message);
                    searchEdit.clearFocus();
                    KeyboardUtil.closeKeybord(this, searchEdit);
                } else {
                    AppToast.getInstance().showMessage("关键字不能为空");
                }
                return true;
            }
            return false;
        });
        searchWatcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Past 15 characters only a toast is shown and no message is posted. E.g. typing a
                // 16th character starts no search for that text.
                if (s.length() > 15) {
                    AppToast.getInstance().showMessage("标签最多15字");
                    return;
                }
                if (s.length() > 0) {
                    if (!skipNextSearch) {
                        Message message = handler.obtainMessage(MSG_SEARCH, s.toString());
                        handler.sendMessage(message);
                    } else {
                        skipNextSearch = false;
                    }
                } else {
                    // Emptying the box switches back to the history fragment.
                    handler.sendEmptyMessage(MSG_HISTORY);
                }
            }
        };
        searchEdit.addTextChangedListener(searchWatcher);
    }

    private void initExitButton() {
        exitButton = (View)findViewById(R.id.search_bar_exit);
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pending messages are removed and the handler dropped before the screen closes.
                if (handler != null) {
                    handler.removeMessages(MSG_SEARCH);
                    handler.removeMessages(MSG_SMART);
                    handler.removeMessages(MSG_HISTORY);
                    handler.removeMessages(MSG_GO_RESULT);
                    handler = null;
                }
                finish();
            }
        });
    }


    private void initHandler() {
        // Bound to the main looper, so fragment transactions and presenter calls run on the UI
        // thread.
        handler = new Handler(getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {

                switch (msg.what) {
                    case MSG_SEARCH: {
                        // Each keystroke cancels the pending suggestion and reschedules it 600 ms
                        // later. E.g. typing "ab" then "abc" within 600 ms sends one smartSearch,
                        // for "abc".
                        removeMessages(MSG_SMART);
                        Message message = obtainMessage(MSG_SMART, msg.obj);
                        sendMessageDelayed(message, 600);

                        break;
                    }
                    case MSG_GO_RESULT: {
                        // A committed search cancels any pending suggestion, so the suggestion
                        // fragment cannot replace the results that follow.
                        removeMessages(MSG_SMART);

                        Fragment resultFragment = getSupportFragmentManager()
                                .findFragmentByTag(ArticleSearchResultFragment.class.getSimpleName());
                        // Fragments are switched only when the target is missing or hidden; a
                        // results fragment already showing just receives a new page-1 search.
                        if (resultFragment == null || !resultFragment.isVisible()) {
                            FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
                            hideFragment(trans, PublishLableHistoryFragment.class);
                            hideFragment(trans, SearchSuggestFragment.class);

                            if (resultFragment == null) {
                                trans.add(R.id.fragment_container, ArticleSearchResultFragment.newInstance(), ArticleSearchResultFragment.class.getSimpleName());
                            } else {
                                trans.show(resultFragment);
                            }

                            trans.commitNowAllowingStateLoss();
                        }
                        // searchTags also saves the keyword to history before requesting.
                        presenter.searchTags((String) msg.obj, 1, parentId);
                        break;
                    }
                    case MSG_SMART: {
                        Fragment suggestFragment = getSupportFragmentManager()
                                .findFragmentByTag(SearchSuggestFragment.class.getSimpleName());
                        // The same switching as for MSG_GO_RESULT, with the suggestion fragment as
                        // the target.
                        if (suggestFragment == null || !suggestFragment.isVisible()) {
                            FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
                            hideFragment(trans, PublishLableHistoryFragment.class);
                            hideFragment(trans, ArticleSearchResultFragment.class);

                            if (suggestFragment == null) {
                                trans.add(R.id.fragment_container, SearchSuggestFragment.newInstance(), SearchSuggestFragment.class.getSimpleName());
                            } else {
                                trans.show(suggestFragment);
                            }
                            trans.commitNowAllowingStateLoss();
                        }
                        presenter.smartSearch((String) msg.obj);
                        break;
                    }
                    case MSG_HISTORY: {
                        // Cancels a pending suggestion, so clearing the box soon after typing does
                        // not bring suggestions back over the history.
                        removeMessages(MSG_SMART);
                        Fragment historyFragment = getSupportFragmentManager().findFragmentByTag(PublishLableHistoryFragment.class.getSimpleName());
                        if (historyFragment == null || !historyFragment.isVisible()) {
                            FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
                            hideFragment(trans, ArticleSearchResultFragment.class);
                            hideFragment(trans, SearchSuggestFragment.class);

                            if (historyFragment == null) {
                                trans.add(R.id.fragment_container, PublishLableHistoryFragment.newInstance(), PublishLableHistoryFragment.class.getSimpleName());
                            } else {
                                trans.show(historyFragment);
                            }
                            trans.commitNowAllowingStateLoss();
                        }

                        break;
                    }
                    default :
                        break;
                }

            }
        };
    }

    private String[] tempStrings = new String[3];

}
