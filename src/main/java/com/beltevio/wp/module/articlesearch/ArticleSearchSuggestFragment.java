/*
 * Shows a vertical list of search suggestions and hands a tapped one to the host activity through
 * OnSuggestClickListener, while also reporting the tap to ReportService. The list is held by a
 * BaseQuickAdapter created in onCreateView and replaced through setSuggestions.
 * onSaveInstanceState stores it under the key "list", so a recreated view starts with the same
 * entries.
 */
package com.beltevio.wp.module.articlesearch;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.wp.R;
import com.beltevio.wp.service.ReportService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ArticleSearchSuggestFragment extends BaseFragment{

    public interface OnSuggestClickListener{
        void onSuggestClick(String suggestion);
    }

    private RecyclerView recyclerView;
    private SuggestAdapter suggestAdapter;
    private OnSuggestClickListener suggestListener;

    public static ArticleSearchSuggestFragment newInstance() {
        return new ArticleSearchSuggestFragment();
    }

    @Override
    protected void onBackAction() {

    }

    @Override
    protected void onRetry() {

    }

    /**
     * Replaces the whole list; suggestAdapter is only created in onCreateView, so this must not be
     * called before the view exists.
     */
    public void setSuggestions(List<String> s){
        suggestAdapter.setNewData(s);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    // Keeps the shown suggestions so they can be restored when the view is recreated.
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written only while the fragment is added; the adapter's data goes in as a string array
        // list under "list".
        if (isAdded()){
            outState.putStringArrayList("list", (ArrayList<String>) suggestAdapter.getData());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        suggestListener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_article_search_suggest, container, false);
        recyclerView = view.findViewById(R.id.recycler_view);
        // Orientation 1 is DividerItemDecoration's vertical constant, matching the vertical layout
        // manager set next.
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), 1));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Uses the saved list when there is one; a missing bundle or a bundle without "list" both
        // start with an empty adapter.
        if (savedInstanceState != null){
            ArrayList<String> suggest = savedInstanceState.getStringArrayList("list");
            if (suggest != null){
                suggestAdapter = new SuggestAdapter(R.layout.search_suggest_item, suggest);
            }else{
                suggestAdapter = new SuggestAdapter(R.layout.search_suggest_item);
            }
        }else{
            suggestAdapter = new SuggestAdapter(R.layout.search_suggest_item);
        }
        suggestAdapter.bindToRecyclerView(recyclerView);
        suggestAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped text is read from the adapter's current data at the clicked position
                // and passed to the host.
                suggestListener.onSuggestClick(((SuggestAdapter)adapter).getData().get(position));
                // The report sends the row position, not the text, as tid, along with a fixed path
                // and slot id.
                ReportService.reportClickWithRefer(getContext(), getReferer(), new HashMap<String, String>(){{
                    put("path", "pgc_search");
                    put("tid", "" + position);
                    put("slot_id", "search_content_click");
                }});
            }
        });
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement OnSuggestClickListener; attaching to any other context throws.
        if (context instanceof OnSuggestClickListener){
            suggestListener = (OnSuggestClickListener)context;
        }else{
            throw new RuntimeException(context.toString() + " must implement OnSuggestClickListener");
        }
    }

    private class SuggestAdapter extends BaseQuickAdapter<String, BaseViewHolder>{

        SuggestAdapter(int layoutResId) {
            super(layoutResId);
        }

        public SuggestAdapter(@Nullable int layoutResId, List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            // Each row shows the suggestion text and hides the info view every time.
            helper.setText(R.id.suggestion, item).setVisible(R.id.info, false);
        }
    }
}
