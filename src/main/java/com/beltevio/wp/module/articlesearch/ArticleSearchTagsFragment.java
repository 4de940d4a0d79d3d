/*
 * Shows two tag clouds on the article search page, one for search history and one for trending
 * terms. Each cloud is built from a list of strings, with one inflated text chip per entry.
 * Tapping a chip passes that string to the host activity, which must implement
 * OnSuggestClickListener. Both show methods use the views that onCreateView looks up, so they need
 * that step to have run first; onViewCreated then starts the host ArticleSearchActivity's
 * presenter.
 */
package com.beltevio.wp.module.articlesearch;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.wp.R;
import com.beltevio.wp.view.flowlayout.FlowLayout;
import com.beltevio.wp.view.flowlayout.TagAdapter;
import com.beltevio.wp.view.flowlayout.TagFlowLayout;

import java.util.List;

/**
 *   文章搜索  推荐词，历史词页面
 */

public class ArticleSearchTagsFragment extends BaseFragment{

    private View historyLayout;
    private TagFlowLayout historyTagLayout;
    private View trendingLayout;
    private TagFlowLayout trendingTagLayout;

    private ArticleSearchSuggestFragment.OnSuggestClickListener suggestListener;

    public static ArticleSearchTagsFragment newInstance() {
        return new ArticleSearchTagsFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * A null or empty list hides the whole history section and returns. Otherwise the section is
     * shown and the chips are rebuilt from scratch, with the old chip views removed before the new
     * adapter is set.
     */
    public void showHistory(final List<String> tags) {
        if(tags == null || tags.size() <= 0) {
            historyLayout.setVisibility(View.GONE);
            return;
        }
        historyLayout.setVisibility(View.VISIBLE);
        historyTagLayout.removeAllViews();
        // The adapter creates its inflater once from the fragment's context. Each position gets a
        // fresh search_tag_item view whose text is that tag.
        historyTagLayout.setAdapter(new TagAdapter<String>(tags) {
            LayoutInflater inflater = LayoutInflater.from(getContext());

            @Override
            public View getView(FlowLayout parent, int position, String tag) {
                View v = inflater.inflate(R.layout.search_tag_item, parent, false);
                TextView textView = v.findViewById(R.id.text);
                textView.setText(tag);
                return v;
            }
        });

        // The listener reads from the same list the adapter was built from, so the tapped position
        // maps straight to its string. For example, tapping position 2 of [a, b, c] sends "c" to
        // the host.
        historyTagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                suggestListener.onSuggestClick(tags.get(position));
                return true;
            }
        });
    }

    /**
     * The trending section is always made visible, and the given list is used as is, with no
     * empty-list branch as in showHistory. The chips and click handling otherwise work the same
     * way.
     */
    public void showTrending(final List<String> tags) {
        trendingLayout.setVisibility(View.VISIBLE);
        trendingTagLayout.removeAllViews();
        trendingTagLayout.setAdapter(new TagAdapter<String>(tags) {
            LayoutInflater inflater = LayoutInflater.from(getContext());

            @Override
            public View getView(FlowLayout parent, int position, String tag) {
                View v = inflater.inflate(R.layout.search_tag_item, parent, false);
                TextView textView = v.findViewById(R.id.text);
                textView.setText(tag);
                return v;
            }
        });

        trendingTagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                suggestListener.onSuggestClick(tags.get(position));
                return true;
            }
        });
    }

    @Override
    protected void onBackAction() {

    }

    /**
     * The cast requires ArticleSearchActivity as the host; retrying restarts that activity's
     * presenter.
     */
    @Override
    protected void onRetry() {
        ((ArticleSearchActivity)getActivity()).getPresenter().start();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped on detach so the fragment holds no reference to the former host.
        suggestListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume is reported as the fragment being shown. The onHiddenChanged override only
        // calls super.
        onHiddenChanged(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the section containers and tag layouts that showHistory and showTrending fill.
        View view =  inflater.inflate(R.layout.fragment_article_search_history, container, false);
        trendingLayout = view.findViewById(R.id.trending_layout);
        trendingTagLayout = (TagFlowLayout) view.findViewById(R.id.trending_tag_layout);
        historyLayout = view.findViewById(R.id.history_layout);
        historyTagLayout = (TagFlowLayout) view.findViewById(R.id.history_tag_layout);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is started only after the view hierarchy and its looked-up views exist.
        onRetry();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the listener. Any other context fails at attach time with a
        // RuntimeException.
        if (context instanceof ArticleSearchSuggestFragment.OnSuggestClickListener) {
            suggestListener = (ArticleSearchSuggestFragment.OnSuggestClickListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnSuggestClickListener");
        }
    }
}
