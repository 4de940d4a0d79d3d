/*
 * Fetches suggestions for a typed key from the same recordSmartSearch endpoint and shows them as
 * text rows in a divided vertical list. The key comes from arguments in onCreate, and onCreateView
 * creates the adapter and then calls onRetry, so loadSuggestions always finds suggestAdapter ready
 * on the first call. Each load clears the list, shows the loading state, and on success puts the
 * response list into both suggestModel and the adapter. A tapped row's model goes to the host's
 * SearchSuggestionListener.
 */
package com.beltevio.wp.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.wp.R;
import com.beltevio.wp.request.BaseRequest;
import com.beltevio.wp.model.SearchSuggestModel;

import lib.net.http.client.HttpClient2;
import lib.net.http.client.callback.JsonCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class SearchSuggestFragment extends BaseFragment {
    private static final String SEARCH_KEY_ARG = "searchKey";

    /**
     * Most recent key requested; onRetry reuses it and each loadSuggestions call replaces it.
     */
    private String searchKey;

    private RecyclerView recyclerView;
    private SuggestAdapter suggestAdapter;

    private SearchHistoryFragment.SearchSuggestionListener listener;

    /**
     * Same list object as the adapter data after success, so row clicks can index into it by
     * position.
     */
    private SearchSuggestModel suggestModel;

    public static SearchSuggestFragment newInstance(String searchKey) {
        SearchSuggestFragment fragment = new SearchSuggestFragment();
        Bundle args = new Bundle();
        args.putString(SEARCH_KEY_ARG, searchKey);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            searchKey = getArguments().getString(SEARCH_KEY_ARG);
        }
    }

    @Override
    protected void onBackAction() {

    }

    @Override
    protected void onRetry() {
        loadSuggestions(searchKey);
    }

    /**
     * Must run after onCreateView, since it writes to suggestAdapter. Overlapping calls are not
     * cancelled, so the last response to arrive fills the list.
     */
    public void loadSuggestions(String key) {
        showFragmentLoading("");
        // Emptying the list at once shows search_empty_view during the request instead of
        // suggestions for the previous key.
        suggestAdapter.setNewData(new ArrayList<SearchSuggestModel.DataBean.ListBean>());
        searchKey = key;

        Map<String, Object> params = new HashMap<>();
        params.put("k", key);
        HttpClient2.newRequest(BaseRequest.buildUrl("c=App_Common&m=recordSmartSearch", params, new HashSet<>()))
                .execute(new JsonCallback<SearchSuggestModel>() {

                    @Override
                    public void onSuccess(SearchSuggestModel responseObject, Call call, Response response) {
                        dismissStateViews();
                        suggestModel = responseObject;
                        // getData() is assumed non-null; an empty list leaves the empty view
                        // showing.
                        suggestAdapter.setNewData(responseObject.getData().getList());
                    }

                    @Override
                    public void onBLError(int errNo, int subCode, String msg) {
                        super.onBLError(errNo, subCode, msg);
                        dismissStateViews();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        dismissStateViews();
                        super.onError(call, response, e);
                    }
                });
    }

    public void dispatchSuggestionClick(SearchSuggestModel.DataBean.ListBean recommendModel) {
        if (listener != null) {
            listener.onSuggestionSelected(recommendModel);
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement SearchHistoryFragment.SearchSuggestionListener, or onAttach
        // throws.
        if (context instanceof SearchHistoryFragment.SearchSuggestionListener) {
            listener = (SearchHistoryFragment.SearchSuggestionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement SearchActivityNew.OnSearchResultClickListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_search_suggest, container, false);
        recyclerView = root.findViewById(R.id.recycler_view);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));

        suggestAdapter = new SuggestAdapter();
        suggestAdapter.bindToRecyclerView(recyclerView);
        suggestAdapter.setEmptyView(R.layout.search_empty_view);

        suggestAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Valid only once a load has succeeded; before that, suggestModel is null while
                // the list is empty, so no row can be tapped.
                dispatchSuggestionClick(suggestModel.getData().getList().get(position));
            }
        });

        onRetry();

        return root;
    }

    private class SuggestAdapter extends BaseQuickAdapter<SearchSuggestModel.DataBean.ListBean, BaseViewHolder> {
        SuggestAdapter() {
            super(R.layout.search_suggest_item);
        }

        @Override
        protected void convert(BaseViewHolder holder, SearchSuggestModel.DataBean.ListBean item) {
            holder.setText(R.id.suggestion, item.getIdname());
            // Same labelling rule as the search results: idtype 2 or 3 describes game records, 7
            // describes pro-player status, and isrelation == 1 means linked. Other types clear the
            // label, so recycled rows show no stale text.
            if (item.getIdtype() == 2 || item.getIdtype() == 3) {
                if (item.getIsrelation() == 1) {
                    holder.setText(R.id.info, "已关联游戏战绩");
                } else {
                    holder.setText(R.id.info, "暂无游戏战绩");
                }
            } else if (item.getIdtype() == 7) {
                if (item.getIsrelation() == 1) {
                    holder.setText(R.id.info, "已关联职业选手");
                } else {
                    holder.setText(R.id.info, "暂无职业信息");
                }
            } else {
                holder.setText(R.id.info, "");

            }
        }
    }
}
