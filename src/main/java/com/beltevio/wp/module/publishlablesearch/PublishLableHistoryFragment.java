/*
 * Shows the label picker's start page: recent search keywords in a flow layout and a paged list of
 * the user's followed tags. The host must implement OnSuggestClickListener and be a
 * PublishSearchLableActivity. Once the view exists, the fragment asks the activity's presenter to
 * start, and the presenter pushes data back through showHistoryTags and showFollowTags. Paging
 * state lives in fields shared by the recycler's loading listener and showFollowTags: the current
 * page, whether more pages exist, whether the next result replaces or extends the list, and the
 * parent id.
 */
package com.beltevio.wp.module.publishlablesearch;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltevio.baseLib.GlideImageLoader;
import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.wp.R;
import com.beltevio.wp.model.LableManageModel;
import com.beltevio.wp.tools.CommonUtils;
import com.beltevio.wp.view.flowlayout.FlowLayout;
import com.beltevio.wp.view.flowlayout.TagAdapter;
import com.beltevio.wp.view.flowlayout.TagFlowLayout;
import com.beltevio.wp.view.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class PublishLableHistoryFragment extends BaseFragment {
    public static PublishLableHistoryFragment newInstance() {

        return new PublishLableHistoryFragment();
    }

    @Override
    protected void onBackAction() {
    }

    /**
     * Reloads both history and followed tags by restarting the activity's presenter; onViewCreated
     * also calls this for the first load.
     */
    @Override
    protected void onRetry() {
        ((PublishSearchLableActivity)getActivity()).getPresenter().start();
    }

    @Override
    public void onHiddenChanged(boolean isVisibleToUser) {
        super.onHiddenChanged(isVisibleToUser);

    }

    /**
     * Releases the host reference taken in onAttach.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        tagClickListener = null;
    }

    /**
     * Forwards to onHiddenChanged with false; that override only calls the base implementation.
     */
    @Override
    public void onResume() {
        super.onResume();
        onHiddenChanged(false);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    private View historyLayout;
    private View trendingLayout;
    private TagFlowLayout historyTagLayout;
    private TagFlowLayout unusedTagLayout;

    private SearchSuggestFragment.OnSuggestClickListener tagClickListener;

    private XRecyclerView followRecycler;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_publish_search_history, container, false);
        trendingLayout = view.findViewById(R.id.trending_layout);
        followRecycler = (XRecyclerView) view.findViewById(R.id.rv_push_userlable);
        followRecycler.setNestedScrollingEnabled(false);
        items = new ArrayList<>();
        historyLayout = view.findViewById(R.id.history_layout);
        historyTagLayout = (TagFlowLayout)view.findViewById(R.id.history_tag_layout);
        // An IndexOutOfBoundsException thrown while laying out children is caught and ignored,
        // leaving that layout pass unfinished instead of propagating.
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false) {

            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                }
            }
        };
        followRecycler.setLayoutManager(manager);
        followRecycler.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

                // A refresh restarts at page 1 and sets refreshing, so the next showFollowTags
                // clears the list before adding. refreshComplete runs right after the request is
                // sent, not when the response arrives.
                pageCurrent = 1;
                refreshing = true;
                ((PublishSearchLableActivity) getActivity()).getPresenter().loadFollowTags(pageCurrent, parentId);
                followRecycler.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                // A further page is requested only while the last response reported isNext;
                // otherwise the load-more indicator is just closed.
                if(hasNextPage){

                    pageCurrent++;
                    refreshing = false;
                    ((PublishSearchLableActivity) getActivity()).getPresenter().loadFollowTags(pageCurrent, parentId);
                    followRecycler.loadMoreComplete();
                }else{
                    followRecycler.loadMoreComplete();
                }


            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onRetry();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // History keyword taps are delivered to this listener's fillKeyword, so a host without it
        // is rejected at attach time.
        if (context instanceof SearchSuggestFragment.OnSuggestClickListener) {
            tagClickListener = (SearchSuggestFragment.OnSuggestClickListener)context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnSuggestClickListener");
        }
    }

    /**
     * A null or empty list hides the whole history section. Otherwise the flow layout is rebuilt
     * with a new adapter over the given list. Tapping a keyword hands it to the host's
     * fillKeyword, which searches for it.
     */
    public void showHistoryTags(List<String> historyTags) {
        if (historyTags != null && historyTags.size() > 0) {
            historyLayout.setVisibility(View.VISIBLE);
            historyTagLayout.removeAllViews();
            historyTagLayout.setAdapter(new TagAdapter<String>(historyTags) {

                LayoutInflater inflater = LayoutInflater.from(PublishLableHistoryFragment.this.getContext());
                @Override
                public View getView(FlowLayout parent, int position, String tag) {

                    View suggestView = inflater.inflate(R.layout.search_tag_item, parent, false);
                    TextView textView = (TextView)suggestView.findViewById(R.id.text);
                    textView.setText(tag);
                    return suggestView;
                }
            });
            historyTagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    tagClickListener.fillKeyword(historyTags.get(position));
                    return true;
                }
            });
        } else {
            historyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A null bean or null list is ignored, so earlier items and paging state stay as they were.
     * Otherwise isNext and parentId are stored for the next load, and the list is cleared only
     * after a refresh before the page is appended. E.g. page 1 brings 40 tags and load-more brings
     * 40 more, giving 80 rows; a pull-to-refresh then leaves only the 40 from the new page 1.
     */
    public void showFollowTags(LableManageModel.DataBean tags,int parentId) {
        if(tags==null||tags.getList()==null) return;
        hasNextPage = tags.isNext();
        this.parentId=parentId;
        followRecycler.setVisibility(View.VISIBLE);
        if(refreshing)items.clear();
        items.size();
        items.addAll(tags.getList());
        // The adapter is created once over the same list object, so later pages only need
        // notifyDataSetChanged.
        if(adapter==null){
            adapter=new LableAdapter(items);
            followRecycler.setAdapter(adapter);
        }else{
            adapter.notifyDataSetChanged();
        }

    }
    private LableAdapter adapter;
    /**
     * Created in onCreateView and shared by reference with LableAdapter.
     */
    private List<LableManageModel.DataBean.ListBean> items;
    /**
     * Page number of the last followed-tags request; reset to 1 on refresh and incremented on
     * load-more.
     */
    private int pageCurrent = 1;
    private boolean hasNextPage;
    /**
     * True after a refresh and false after load-more; it starts false, and the first load lands on
     * an empty list anyway.
     */
    private boolean refreshing;
    /**
     * Parent id from the last showFollowTags; every later page is requested with it.
     */
    private int parentId;
    class LableViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private TextView descView;
        private TextView dissView;
        private ImageView iconView;
        private RelativeLayout itemLayout;
        public LableViewHolder(View itemView) {
            super(itemView);
            nameView= (TextView) itemView.findViewById(R.id.tv_lable_name);
            descView= (TextView) itemView.findViewById(R.id.tv_lable_desc);
            itemLayout= (RelativeLayout) itemView.findViewById(R.id.rl_lable_item);
            dissView= (TextView) itemView.findViewById(R.id.tv_lable_diss);
            iconView= (ImageView) itemView.findViewById(R.id.iv_lable_icon);

        }
    }
    /**
     * Binds followed tags to rows. Tapping a row returns that tag's id, title and parent id
     * through the activity's finishWithResult.
     */
    private  class LableAdapter extends RecyclerView.Adapter<LableViewHolder>{

        private List<LableManageModel.DataBean.ListBean> items;
        public LableAdapter(List<LableManageModel.DataBean.ListBean> items) {
            this.items = items;
        }

        @Override
        public void onBindViewHolder(LableViewHolder holder, int position) {
            // Any NullPointerException while binding is caught and ignored, so the row stays bound
            // only up to the field that failed.
            try{
                holder.nameView.setText(items.get(position).getTitle());
                // A null subType is shown as an empty string.
                String sub=(items.get(position).getSubType()==null)||(items.get(position).getSubType().equals(""))?"":items.get(position).getSubType();
                // The row text is the parent title, a middle dot, the subtype, then the follow
                // count formatted by transferNumToStringInKUnit with a followers suffix.
                holder.descView.setText(items.get(position).getParentTitle()+" · "+sub+" "+ CommonUtils.transferNumToStringInKUnit(items.get(position).getFollowNum())+"人已关注");
                // The default icon is set first so that a reused row shows it, and an empty tagImg
                // keeps it; otherwise Glide loads the remote image over it.
                holder.iconView.setImageResource(R.drawable.wp_lable_default);
                holder.dissView.setVisibility(View.GONE);
                if(!items.get(position).getTagImg().equals(""))GlideImageLoader.getInstance().loadImage(items.get(position).getTagImg(),holder.iconView);
                holder.itemLayout.setOnClickListener(v->{
                    ((PublishSearchLableActivity)PublishLableHistoryFragment.this.getActivity()).finishWithResult(
                            items.get(position).getId(),items.get(position).getTitle(),items.get(position).getParentId());
                });
            }catch (NullPointerException ignored){
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public LableViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // Inflated with no parent view, so the item root gets no layout params from the
            // RecyclerView at inflation.
            return new LableViewHolder(View.inflate(PublishLableHistoryFragment.this.getContext(), R.layout.lable_item, null));
        }


    }


}
