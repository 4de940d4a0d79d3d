/*
 * Shows search-box suggestion strings in a vertical list with dividers and passes a tapped
 * suggestion to the host activity, which must implement SuggestClickListener, before reporting the
 * click with its position. The host pushes new suggestions through setSuggestions, which needs the
 * adapter built in onCreateView. While the fragment is visible, the current suggestions are saved
 * to the instance state under "list" and used to fill the adapter when the view is created again.
 */
package com.beltevio.wp.module.lablesearch;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.wp.R;
import com.beltevio.wp.service.ReportService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 搜索栏智能提示者
 */
public class ArticleSearchSuggestFragment extends BaseFragment {
    private RecyclerView recyclerView;
    /**
     * Created in onCreateView, so setSuggestions and onSaveInstanceState need the view to exist
     * first.
     */
    private SuggestAdapter adapter;
    private SuggestClickListener suggestListener;


    public static ArticleSearchSuggestFragment newInstance() {
        return new ArticleSearchSuggestFragment();
    }

    public void setSuggestions(List<String> suggestions) {
        // Replaces the whole list rather than appending, so each call shows only the latest
        // suggestions.
        adapter.setNewData(suggestions);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a visible fragment saves its suggestions; a hidden one comes back with an empty
        // list.
        if (isVisible()) {
            outState.putStringArrayList("list", (ArrayList<String>) adapter.getData());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.suggestListener = null;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_article_search_suggest, container, false);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        recyclerView.setLayoutManager(
                new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Having no saved state and having a bundle without "list" both give an empty adapter.
        if (savedInstanceState != null) {
            // Restore the saved suggestions.
            ArrayList<String> list = savedInstanceState.getStringArrayList("list");
            if (list != null) {
                adapter = new SuggestAdapter(R.layout.search_suggest_item, list);
            } else {
                adapter = new SuggestAdapter(R.layout.search_suggest_item);
            }
        } else {
            adapter = new SuggestAdapter(R.layout.search_suggest_item);
        }

        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter passed in is the one bound here, so the cast holds. The host is told
                // before the click is reported.
                suggestListener.onSuggestClick(((SuggestAdapter) adapter).getData().get(position));
                ReportService.reportClickWithRefer(getContext(),getReferer(), new HashMap<String, String>() {{
                    put("path","community_tag");
                    put("slot_id","search_content");
                    put("",position+"");
                }});
            }
        });
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!(context instanceof SuggestClickListener)) {
            throw new RuntimeException(context.toString()
                    + " must implement OnSuggestClickListener");
        }
        // Replaced on each attach and cleared in onDetach, so clicks reach only the current host.
        this.suggestListener = (SuggestClickListener) context;
    }

    @Override
    protected void onBackAction() {

    }

    @Override
    protected void onRetry() {

    }

    public interface SuggestClickListener {
        void onSuggestClick(String ret);
    }

    private class SuggestAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        SuggestAdapter(int layoutId) {
            super(layoutId);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            // Every row hides its info view and shows only the suggestion text.
            helper.setText(R.id.suggestion, item).setVisible(R.id.info, false);
        }
        public SuggestAdapter(@Nullable int layoutResId, List<String> data) {
            super(layoutResId, data);
        }
    }
}
