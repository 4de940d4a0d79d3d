/*
 * Shows a vertical list of text suggestions and passes a tapped one to the host through
 * OnSuggestClickListener. The host context is checked for that interface in onAttach and cast
 * again in onCreateView, and the listener is cleared when the view goes away. onCreateView builds
 * the adapter, using the list kept in the saved state when one exists. updateSuggestions then
 * replaces its data, and onSaveInstanceState writes the current data back under the key "list".
 */
package com.beltevio.wp.module.publishlablesearch;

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

import java.util.ArrayList;
import java.util.List;

public class SearchSuggestFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private SuggestAdapter adapter;

    public static SearchSuggestFragment newInstance() {
        SearchSuggestFragment fragment = new SearchSuggestFragment();

        return fragment;
    }

    /**
     * Swaps the whole list shown. The adapter is only created in onCreateView, so this must be
     * called after the view exists.
     */
    public void updateSuggestions(List<String> list) {
        adapter.setNewData(list);
    }


    private class SuggestAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        SuggestAdapter(int layoutResId) {
            super(layoutResId);
        }

        public SuggestAdapter(@Nullable int layoutResId, List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.suggestion, item)
                    .setVisible(R.id.info, false);
        }
    }

    /**
     * The host activity must implement this, and fillKeyword receives the text of the tapped
     * suggestion.
     */
    public interface OnSuggestClickListener {
        void fillKeyword(String suggest);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only saves while attached, under the same key that onCreateView reads to restore the
        // rows.
        if (isAdded()) {
            outState.putStringArrayList("list", (ArrayList<String>) adapter.getData());

        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the reference to the host; onCreateView assigns it again.
        listener = null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_article_search_suggest, container, false);
        listener = (OnSuggestClickListener) getContext();
        recyclerView = root.findViewById(R.id.recycler_view);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        ArrayList<String> list = null;

        // A saved list restores the rows shown before the fragment was recreated; with no state,
        // or no list in it, the adapter starts empty.
        if (savedInstanceState != null) {
            list = savedInstanceState.getStringArrayList("list");
            if (list != null) {
                adapter = new SuggestAdapter(R.layout.search_suggest_item, list);
            } else {
                adapter = new SuggestAdapter(R.layout.search_suggest_item);
            }
        } else {
            adapter = new SuggestAdapter(R.layout.search_suggest_item);
        }


        // Binding attaches the adapter to the list so rows appear; the click handler reads the
        // item at the tapped position from the adapter's data.
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                listener.fillKeyword((String) adapter.getData().get(position));
            }
        });

        return root;
    }

    private OnSuggestClickListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast with a RuntimeException if the host does not implement the callback, since
        // item clicks call it without a null check.
        if (context instanceof OnSuggestClickListener) {
            listener = (OnSuggestClickListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnSuggestClickListener");
        }
    }

    @Override
    protected void onRetry() {

    }

    @Override
    protected void onBackAction() {

    }
}
