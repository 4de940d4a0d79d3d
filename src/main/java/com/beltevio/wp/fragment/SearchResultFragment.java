/*
 * Runs the recordSmartSearch request for a search key and lists the returned teams and players in
 * a vertical RecyclerView with dividers. onCreate reads the key from arguments, and onCreateView
 * builds the adapter before calling onRetry, because loadSearchResults writes to resultAdapter.
 * Each load first clears the list, and the response list becomes the adapter data. A row tap
 * passes the matching model to the SearchSuggestionListener supplied by the host.
 */
package com.beltevio.wp.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beltevio.baseLib.GlideImageLoader;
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

public class SearchResultFragment extends BaseFragment {
    private static final String SEARCH_KEY_ARG = "searchKey";

    /**
     * Latest key requested; onRetry reloads with it, and loadSearchResults overwrites it with each
     * new key.
     */
    private String searchKey;

    private RecyclerView recyclerView;
    private ResultAdapter resultAdapter;
    
    private SearchHistoryFragment.SearchSuggestionListener listener;
    
    /**
     * Holds the list given to the adapter on success, so a click position indexes the same row
     * that was drawn.
     */
    private SearchSuggestModel searchResultModel;
    
    public static SearchResultFragment newInstance(String searchKey) {
        SearchResultFragment fragment = new SearchResultFragment();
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
        loadSearchResults(searchKey);
    }

    /**
     * Callers must wait until onCreateView has created resultAdapter. Calling this again before an
     * earlier response arrives lets whichever response lands last fill the list.
     */
    public void loadSearchResults(String key) {
        showFragmentLoading("");

        // Clearing the data first shows the empty view while loading, and keeps earlier results
        // from staying tappable.
        resultAdapter.setNewData(new ArrayList<SearchSuggestModel.DataBean.ListBean>());

        searchKey = key;

        Map<String, Object> params = new HashMap<>();
        // The key is sent as the "k" query parameter; a null key is put into the map as is.
        params.put("k", key);
        HttpClient2.newRequest(BaseRequest.buildUrl("c=App_Common&m=recordSmartSearch", params, new HashSet<>()))
                .execute(new JsonCallback<SearchSuggestModel>() {

                    @Override
                    public void onSuccess(SearchSuggestModel responseObject, Call call, Response response) {
                        dismissStateViews();
                        searchResultModel = responseObject;
                        // getData() is assumed non-null; a null or empty list leaves the adapter
                        // showing search_empty_view.
                        resultAdapter.setNewData(responseObject.getData().getList());
                    }

                    @Override
                    public void onBLError(int errNo, int subCode, String msg) {
                        super.onBLError(errNo, subCode, msg);
                        dismissStateViews();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        dismissStateViews();
                    }
                });
    }

    public void dispatchResultClick(SearchSuggestModel.DataBean.ListBean recommendModel) {
        if (listener != null) {
            listener.onSuggestionSelected(recommendModel);
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement SearchHistoryFragment.SearchSuggestionListener, otherwise
        // attaching throws.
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
        View root = inflater.inflate(R.layout.fragment_search_result, container, false);
        recyclerView = root.findViewById(R.id.recycler_view);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        
        resultAdapter = new ResultAdapter();
        resultAdapter.bindToRecyclerView(recyclerView);
        resultAdapter.setEmptyView(R.layout.search_empty_view);

        resultAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions match the model list only after a successful load, because setNewData
                // received that same list.
                dispatchResultClick(searchResultModel.getData().getList().get(position));
            }
        });
        
        onRetry();
        
        return root;
    }

    private class ResultAdapter extends BaseQuickAdapter<SearchSuggestModel.DataBean.ListBean, BaseViewHolder> {
        public ResultAdapter() {
            super(R.layout.search_result_team_player_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, SearchSuggestModel.DataBean.ListBean item) {
            // The group label is shown only on the row at layout position 0, so it heads the list
            // once; every other row hides it, including recycled ones.
            if (helper.getLayoutPosition() == 0) {
                helper.getView(R.id.text_group).setVisibility(View.VISIBLE);
                helper.setText(R.id.text_group, "战队／选手");
            } else {
                helper.getView(R.id.text_group).setVisibility(View.GONE);
            }
            // The default icon is set before Glide starts loading, so a recycled row does not show
            // the previous item's picture meanwhile.
            helper.setImageResource(R.id.icon, R.drawable.wp_bbs_icon_default);
            GlideImageLoader.getInstance().loadImage(item.getIcon(), (ImageView) helper.getView(R.id.icon));
            helper.setText(R.id.name, item.getIdname());

            // idtype 2 or 3 describes game-record linkage and idtype 7 describes pro-player
            // linkage, with isrelation == 1 choosing the linked text. For example, idtype 7 with
            // isrelation 0 gives "暂无职业信息". Any other idtype gets an empty string, so a recycled
            // row never keeps an old label.
            if (item.getIdtype() == 2 || item.getIdtype() == 3) {
                if (item.getIsrelation() == 1) {
                    helper.setText(R.id.info, "已关联游戏战绩");
                } else {
                    helper.setText(R.id.info, "暂无游戏战绩");
                }
            } else if (item.getIdtype() == 7) {
                if (item.getIsrelation() == 1) {
                    helper.setText(R.id.info, "已关联职业选手");
                } else {
                    helper.setText(R.id.info, "暂无职业信息");
                }
            } else {
                helper.setText(R.id.info, "");

            }

        }
    }
}
