/*
 * Switches one container among three fragments (history, suggestions and results) by hiding the
 * others and then showing or adding the target in a synchronous transaction. The text watcher
 * picks history for empty input and suggestions for new text. The keyboard search action,
 * setSearchText and non-entity picks all go through search, which saves the word to history and
 * shows results. searchedKey is the shared state that stops the watcher from replacing results
 * with suggestions when the box is filled from code.
 */
package com.beltevio.wp.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.beltevio.framework.ui.activity.BaseNewActivity;
import com.beltevio.wp.R;
import com.beltevio.wp.database.SearchHistoryDao2;
import com.beltevio.wp.fragment.SearchHistoryFragment;
import com.beltevio.wp.fragment.SearchResultFragment;
import com.beltevio.wp.fragment.SearchSuggestFragment;
import com.beltevio.wp.model.SearchSuggestModel;
import com.beltevio.wp.tools.ActivityLauncher;
import com.beltevio.wp.tools.GameManager;

/**
 * 数据搜索：空输入时显示搜索历史和热门搜索，输入时显示联想，搜索后显示结果并记入历史
 */
public class SearchActivityNew extends BaseNewActivity implements SearchHistoryFragment.SearchSuggestionListener {

    private EditText searchEdit;
    private SearchHistoryFragment historyFragment;
    private SearchSuggestFragment suggestFragment;
    private SearchResultFragment resultFragment;
    /**
     * Last word sent to search; the watcher compares against it, so the text that produced the
     * current results does not reopen suggestions.
     */
    private String searchedKey;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, SearchActivityNew.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_new;
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        setPageIdOnly("DataSearch");
        findViewById(R.id.search_new_cancel).setOnClickListener(v -> finish());
        searchEdit = findViewById(R.id.search_new_edit);
        // The history page is the only fragment created up front; the other two are made on first
        // use.
        historyFragment = SearchHistoryFragment.newInstance();
        show(historyFragment);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String key = s.toString().trim();
                // Input that is empty after trim, such as "   ", counts as cleared and returns to
                // history.
                if (key.isEmpty()) {
                    show(historyFragment);
                    // Called directly so it runs even when history was already visible and the
                    // transaction changed no hidden state.
                    historyFragment.onHiddenChanged(false);
                } else if (!key.equals(searchedKey)) {
                    if (suggestFragment == null) {
                        // First use creates the fragment with the key as its initial query; later
                        // keys reuse the same instance through loadSuggestions.
                        suggestFragment = SearchSuggestFragment.newInstance(key);
                        show(suggestFragment);
                    } else {
                        show(suggestFragment);
                        suggestFragment.loadSuggestions(key);
                    }
                }
            }
        });
        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(searchEdit.getText().toString().trim());
            }
            // Returning false leaves the action unconsumed, so the default editor handling still
            // runs.
            return false;
        });
    }

    //历史或热门点选的词直接搜索
    public void setSearchText(String text) {
        // Set before setText so the watcher fired by setText sees an equal key and does not switch
        // to suggestions just before search shows results.
        searchedKey = text;
        searchEdit.setText(text);
        searchEdit.setSelection(text.length());
        search(text);
    }

    private void search(String key) {
        // Blank input does nothing: no history entry and no page change.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        searchedKey = key;
        // Saved before results load, for typed and picked words alike.
        SearchHistoryDao2.getInstance().saveSearchHistory(key);
        if (resultFragment == null) {
            // Same pattern as suggestions: the fragment is created with the key once, then
            // reloaded through loadSearchResults.
            resultFragment = SearchResultFragment.newInstance(key);
            show(resultFragment);
        } else {
            show(resultFragment);
            resultFragment.loadSearchResults(key);
        }
    }

    private void show(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The array is built on each call, so a fragment just assigned to its field is included;
        // null and not-yet-added entries are skipped.
        for (Fragment f : new Fragment[] {historyFragment, suggestFragment, resultFragment}) {
            if (f != null && f != fragment && f.isAdded()) {
                transaction.hide(f);
            }
        }
        // Each fragment is added only once and shown afterwards, so it keeps its state between
        // switches.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.search_new_container, fragment);
        }
        // Commits synchronously so isAdded is accurate on the very next show call, and allows
        // committing after state has been saved.
        transaction.commitNowAllowingStateLoss();
    }

    /**
     * 1 赛事，2 战队，3 选手，4 英雄；其他（热门搜索词）按词搜索
     */
    @Override
    public void onSuggestionSelected(SearchSuggestModel.DataBean.ListBean item) {
        // The game type is turned into a string for the GameManager lookup, and the result is
        // passed to whichever detail page opens.
        String gm = GameManager.getInstance(this).getGM(item.getGametype() + "");
        switch (item.getIdtype()) {
            case 1:
                ActivityLauncher.startLiveEventDetailActivity(this, item.getId(), getPageId(), gm);
                break;
            case 2:
                ActivityLauncher.changeToTeamDetailActivityByTeamId(this, item.getId(), getPageId(), gm);
                break;
            case 3:
                ActivityLauncher.changeToPlayerDetailActivityByPlayerId(this, item.getId(), getPageId(), gm);
                break;
            case 4:
                ActivityLauncher.changeToHeroDetailActivityByHeroId(this, item.getId(), getPageId(), gm);
                break;
            default:
                // Falls back to setSearchText, so the picked word fills the box, is saved to
                // history and shows results.
                setSearchText(item.getIdname());
                break;
        }
    }
}
