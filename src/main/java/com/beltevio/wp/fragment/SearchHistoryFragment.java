/*
 * Shows two tag sections for the search screen: the saved search history, read from
 * SearchHistoryDao2, and trending searches fetched from the hotSearch endpoint. History is rebuilt
 * on every onResume through onHiddenChanged(false), while trending is requested once in
 * onViewCreated and again on retry. Tapping a history tag puts its text into the host's search
 * box, but only when the host is SearchActivityNew. Tapping a trending tag passes its model to the
 * SearchSuggestionListener taken from the host in onAttach. onCreateView must bind the layout
 * fields before either load runs, because both loads write to those views.
 */
package com.beltevio.wp.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.framework.ui.widget.AppToast;
import com.beltevio.wp.R;
import com.beltevio.wp.activity.SearchActivityNew;
import com.beltevio.wp.request.BaseRequest;
import com.beltevio.wp.database.SearchHistoryDao2;
import com.beltevio.wp.model.SearchSuggestModel;
import com.beltevio.wp.view.flowlayout.FlowLayout;
import com.beltevio.wp.view.flowlayout.TagFlowLayout;
import com.beltevio.wp.view.flowlayout.TagAdapter;

import lib.net.http.client.HttpClient2;
import lib.net.http.client.callback.JsonCallback;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

//显示搜索历史和搜索热点
public class SearchHistoryFragment extends BaseFragment {

    private View trendingLayout;
    private TagFlowLayout trendingTagLayout;

    /**
     * Set from the host in onAttach and cleared in onDetach, so clicks dispatched after detach are
     * dropped.
     */
    private SearchSuggestionListener listener;

    private View historyLayout;
    private TagFlowLayout historyTagLayout;

    /**
     * Last successful hot search response; trending tag clicks index into its list, which is the
     * same list given to the trending adapter.
     */
    private SearchSuggestModel hotSearchModel;

    public static SearchHistoryFragment newInstance() {
        SearchHistoryFragment fragment = new SearchHistoryFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The history is rebuilt only when called with false; onResume calls it that way, so each
        // onResume pass reloads the list from the DAO.
        if (!hidden) {
            // The returned list is assumed non-null, since its size is read directly; an empty
            // list hides the whole history section.
            List<String> historyList = SearchHistoryDao2.getInstance().querySearchHistory();
            if (historyList.size() > 0) {
                historyLayout.setVisibility(View.VISIBLE);
                // A fresh adapter is set on each pass, so removed or added entries replace the
                // previous tags entirely.
                historyTagLayout.setAdapter(new TagAdapter<String>(historyList) {
                    LayoutInflater inflater = LayoutInflater.from(getContext());

                    @Override
                    public View getView(FlowLayout parent, int position, String bean) {
                        View view = inflater.inflate(R.layout.search_tag_item, parent, false);

                        TextView text = view.findViewById(R.id.text);
                        text.setText(bean);

                        return view;
                    }
                });

                // The listener captures this pass's historyList, so a tap position maps to the
                // same entry the adapter rendered at that position.
                historyTagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                    @Override
                    public boolean onTagClick(View view, int position, FlowLayout parent) {
                        if (getContext() instanceof SearchActivityNew) {
                            ((SearchActivityNew) getContext()).setSearchText(historyList.get(position));
                        }
                        return true;
                    }
                });
            } else {
                historyLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every onResume pass reloads history, so searches saved elsewhere appear when the
        // fragment comes back.
        onHiddenChanged(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_search_history, container, false);

        trendingLayout = root.findViewById(R.id.trending_layout);
        trendingTagLayout = root.findViewById(R.id.trending_tag_layout);
        historyLayout = root.findViewById(R.id.history_layout);
        historyTagLayout = root.findViewById(R.id.history_tag_layout);

        // Interim handler until the first successful hot search: it toasts the tapped position and
        // saves that position number as a history entry. onSuccess replaces it with one that
        // dispatches the tapped model.
        trendingTagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                AppToast.getInstance().showMessage(String.valueOf(position));
                SearchHistoryDao2.getInstance().saveSearchHistory(String.valueOf(position));
                return true;
            }
        });
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Starts the trending request only after onCreateView has bound trendingLayout and
        // trendingTagLayout, which the callbacks touch.
        onRetry();
    }

    @Override
    protected void onBackAction() {

    }

    @Override
    protected void onRetry() {
        // The loading state stays up until one of the three callbacks below calls
        // dismissStateViews.
        showFragmentLoading("");
        Map<String, Object> params = new HashMap<>();
        HttpClient2.newRequest(BaseRequest.buildUrl("c=App_Common&m=hotSearch", params, new HashSet<>()))
                .execute(new JsonCallback<SearchSuggestModel>() {
                    @Override
                    public void onSuccess(SearchSuggestModel responseObject, Call call, Response response) {
                        dismissStateViews();
                        // Stored before the context check, so the model is kept even when the
                        // fragment is no longer attached to draw it.
                        hotSearchModel = responseObject;
                        // A null context means the fragment is detached, so view updates and
                        // inflater creation are skipped.
                        if (getContext() == null) {
                            return;
                        }
                        // getData() is assumed non-null; a null or empty list hides the trending
                        // section instead of showing an empty one.
                        if (responseObject.getData().getList() != null && responseObject.getData().getList().size() > 0) {
                            trendingLayout.setVisibility(View.VISIBLE);
                            // Old tag views are cleared before the new adapter is set, so a retry
                            // doesn't leave stale trending tags behind.
                            trendingTagLayout.removeAllViews();
                            trendingTagLayout.setAdapter(new TagAdapter<SearchSuggestModel.DataBean.ListBean>(
                                    responseObject.getData().getList()) {
                                LayoutInflater inflater = LayoutInflater.from(getContext());

                                @Override
                                public View getView(FlowLayout parent, int position, SearchSuggestModel.DataBean.ListBean bean) {
                                    View view = inflater.inflate(R.layout.search_tag_item, parent, false);

                                    TextView text = view.findViewById(R.id.text);
                                    text.setText(bean.getIdname());

                                    return view;
                                }
                            });
                            trendingTagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                                @Override
                                public boolean onTagClick(View view, int position, FlowLayout parent) {
                                    // Reads hotSearchModel rather than the captured response; both
                                    // refer to the same list until a later response replaces the
                                    // model.
                                    dispatchSuggestionClick(hotSearchModel.getData().getList().get(position));
                                    return true;
                                }
                            });
                        } else {
                            trendingLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onBLError(int errNo, int subCode, String msg) {
                        // Errors only clear the loading state; the trending section keeps whatever
                        // visibility and tags it had before.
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

    public interface SearchSuggestionListener {
        void onSuggestionSelected(SearchSuggestModel.DataBean.ListBean recommendModel);
    }

    /**
     * Forwards to the host listener, or does nothing when the fragment is not attached.
     */
    public void dispatchSuggestionClick(SearchSuggestModel.DataBean.ListBean recommendModel) {
        if (listener != null) {
            listener.onSuggestionSelected(recommendModel);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement SearchSuggestionListener, otherwise attaching fails with a
        // RuntimeException.
        if (context instanceof SearchSuggestionListener) {
            listener = (SearchSuggestionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }
}
