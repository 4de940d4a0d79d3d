/*
 * Shows a horizontal row of top-level tags above a vertical list of child tags, grouped under
 * title rows that can be folded and unfolded. Tapping a top tag highlights it, records its slot id
 * for later click reports, and fetches that tag's child groups over HTTP; the response then
 * replaces the child adapter. ChildTagAdapter keeps a flat items list of title rows followed by
 * their children, next to the grouped chilTags source it folds from. Following a tag edits both
 * lists so later folds stay consistent. The host activity must implement SuggestClickListener, and
 * views are bound in onCreateView before onViewCreated starts the host's presenter.
 */
package com.beltevio.wp.module.lablesearch;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.beltevio.baseLib.GlideImageLoader;
import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.wp.R;
import com.beltevio.wp.activity.DetailActivity;
import com.beltevio.wp.follow.FollowTagApi;
import com.beltevio.wp.model.HotLableModel;
import com.beltevio.wp.request.BaseRequest;
import com.beltevio.wp.service.ReportService;
import com.beltevio.wp.tools.ClickUtils;
import com.beltevio.wp.tools.CommonUtils;
import com.beltevio.wp.view.dragrecyclerview.ItemActionListener;

import lib.net.http.client.HttpClient2;
import lib.net.http.client.callback.JsonCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Response;

/**
 * Tag browsing page: a row of top-level tags and an expandable list of their child tags.
 */

public class ArticleSearchHistoryFragment extends BaseFragment {

    /**
     * Holds the ButterKnife binding made in onCreateView, which onDestroyView releases.
     */
    Unbinder unbinder;
    @BindView(R.id.rv_lable_game)
    RecyclerView rvLableGame;
    @BindView(R.id.rv_lable_select)
    RecyclerView rvLableSelect;

    private ArticleSearchSuggestFragment.SuggestClickListener suggestListener;
    private ChildTagAdapter childTagAdapter;
    private ArrayList<String> tagNames;

    /**
     * Slot id of the last tapped top tag. Child-row click and follow reports append "_tag" to it,
     * so the field must be set by a top-tag tap before those reports carry a real id.
     */
    String slotId;

   /**
    * One map is reused for every child-tag request and cleared before each, so no parameter from
    * an earlier request is sent with the next.
    */
   private HashMap<String, Object> requestParams;

    /**
     * Fetches the child groups of one top tag by its id. On success the parsed model goes to
     * showChildTags, which swaps in a new adapter.
     */
    private void loadChildTags(final String id){
        if (requestParams == null) {
            requestParams = new HashMap<>();
        } else {
            requestParams.clear();
        }

        requestParams.put("", id);

        // The request is tagged with this fragment. Only onSuccess is overridden here.
        HttpClient2.get(BaseRequest.buildUrl("c=App_Tag&m=ajaxFetCildTag", requestParams, null)).tag(this)
                .execute(new JsonCallback<HotLableModel>() {
                    @Override
                    public void onSuccess(HotLableModel dataObject, okhttp3.Call call, Response response) {

                        showChildTags(dataObject);
                    }
                });

    }


    public static ArticleSearchHistoryFragment newInstance() {
        return new ArticleSearchHistoryFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    protected void onBackAction() {

    }

    /**
     * The cast ties this fragment to lableSearchActivity as its host; retrying restarts that
     * activity's presenter.
     */
    @Override
    protected void onRetry() {
        ((lableSearchActivity) getActivity()).getPresenter().start();
    }

    @Override
    public void onHiddenChanged(boolean visiable) {
        super.onHiddenChanged(visiable);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound RecyclerViews once the view hierarchy is gone.
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();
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
        View view = inflater.inflate(R.layout.fragment_lable_search_history, container, false);

        unbinder = ButterKnife.bind(this, view);

        // Each layout manager catches IndexOutOfBoundsException from a layout pass and drops it,
        // so that pass ends early instead of crashing the app.
        LinearLayoutManager topManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                }
            }
        };

        LinearLayoutManager leftManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                }
            }
        };

        LinearLayoutManager rightManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                }
            }
        };
        // Top tags scroll horizontally and child tags scroll vertically.
        rvLableGame.setLayoutManager(topManager);
        rvLableSelect.setLayoutManager(rightManager);

        // Names indexed by top-tag position. They are read only for a log line when a top tag is
        // tapped, and only when that position is inside the list.
        tagNames = new ArrayList<>();
        tagNames.add("");
        tagNames.add("");
        tagNames.add("pubg");
        tagNames.add("");
        tagNames.add("data2");
        tagNames.add("");
        tagNames.add("");

        tagNames.add("");
        tagNames.add("fortnite");
        tagNames.add("");
        tagNames.add("");


        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is started only after onCreateView has bound the views.
        onRetry();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement SuggestClickListener; any other context fails at attach time
        // with a RuntimeException.
        if (context instanceof ArticleSearchSuggestFragment.SuggestClickListener) {
            suggestListener = (ArticleSearchSuggestFragment.SuggestClickListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnSuggestClickListener");
        }
    }

    /**
     * Fills the top-tag row and the first child list from one model. Every top tag carries a
     * selectPosition. A tap writes the tapped position into every tag, and TopTagAdapter then
     * highlights the row whose own position equals it.
     */
    public void showTopTags(HotLableModel.DataBean dataBean) {

        TopTagAdapter gameAdapter=new TopTagAdapter(getActivity(),dataBean.getFirstTag());
        rvLableGame.setAdapter(gameAdapter);
        rvLableGame.addOnItemTouchListener(new ItemActionListener(rvLableGame) {
            @Override
            public void onItemSelected(RecyclerView.ViewHolder viewHolder) {
                // For example, tapping position 2 sets selectPosition to 2 on every top tag. When
                // the rows are rebound, only row 2 matches its own position, so only it is drawn
                // highlighted.
                for (int i = 0; i < dataBean.getFirstTag().size(); i++) {

                    dataBean.getFirstTag().get(i).setSelectPosition(viewHolder.getPosition());
                }
                // Guards the log lookup, since tagNames has a fixed size and may not cover every
                // top tag.
                if (viewHolder.getPosition() < tagNames.size()) {
                    Log.e("TAG","----"+tagNames.get(viewHolder.getPosition()));
                }


                final HotLableModel.DataBean.FirstTagBean tag=dataBean.getFirstTag().get(viewHolder.getPosition());
                // Kept for the child-row and follow reports made later.
                slotId = tag.getSlotId();



                ReportService.reportClickWithRefer(getContext(), getReferer(), new HashMap<String, String>() {{
                    put("path", "community_tag");
                    put("slot_id", tag.getSlotId());
                }});
                // Rebinds every top tag so the old highlight clears before the child list for the
                // new tag is requested.
                gameAdapter.notifyDataSetChanged();
                loadChildTags(tag.getId());
            }

            @Override
            public void onItemReleased(RecyclerView.ViewHolder viewHolder) {
            }
        });
        // The first child list comes from the same model. The expand listener scrolls the list to
        // whatever position the adapter reports after a fold change.
        childTagAdapter = new ChildTagAdapter(getActivity(), dataBean.getChilTag());
        childTagAdapter.setExpandListener(new ItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
                rvLableSelect.scrollToPosition(position);
            }
        });
        rvLableSelect.setAdapter(childTagAdapter);
    }

    /**
     * Builds a new adapter from the response rather than updating the old one. The flat list and
     * fold marks therefore start fresh for the newly chosen tag.
     */
    private void showChildTags(HotLableModel dataBean) {

        childTagAdapter = new ChildTagAdapter(getActivity(), dataBean.getData().getChilTag());
        childTagAdapter.setExpandListener(new ItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
                rvLableSelect.scrollToPosition(position);
            }
        });
        rvLableSelect.setAdapter(childTagAdapter);
    }

    /**
     * Flattens grouped child tags into one list of title rows and tag rows, where a row whose id
     * is 0 is drawn as a title. Folding a group removes or reinserts that group's children
     * directly below its title. Only that range is notified.
     */
    class ChildTagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        Activity activity;
        List<HotLableModel.DataBean.ChilTagBean> chilTags;
        List<HotLableModel.DataBean.ChilTagBean.ListBean> items;

        LayoutInflater inflater;
        private ItemSelectListener expandListener;
        private static final int TYPE_TITLE = 1;
        private static final int TYPE_ITEM = 2;

        public ChildTagAdapter(Activity activity, List<HotLableModel.DataBean.ChilTagBean> chilTags) {
            this.activity = activity;
            this.chilTags = chilTags;
            this.items = new ArrayList<HotLableModel.DataBean.ChilTagBean.ListBean>();
            inflater = LayoutInflater.from(activity);

            // For example, groups A [a1, a2] and B [b1] become items [A, a1, a2, B, b1]. Each
            // title row is a new ListBean with only its group's title set.
            for (int i = 0; i < chilTags.size(); i++) {
                HotLableModel.DataBean.ChilTagBean.ListBean titleItem = new HotLableModel.DataBean.ChilTagBean.ListBean();
                titleItem.setTitle(chilTags.get(i).getTitle());
                items.add(titleItem);
                items.addAll(chilTags.get(i).getList());
            }
        }

        /**
         * Returns the list of the first group whose title matches, or null if none does. With
         * duplicate titles, only the first group's children are found.
         */
        private List<HotLableModel.DataBean.ChilTagBean.ListBean> findChildren(String title) {
            for (int i = 0; i < chilTags.size(); i++) {
                if (title.equals(chilTags.get(i).getTitle()))
                    return chilTags.get(i).getList();
            }
            return null;
        }

        /**
         * Matches a row on id and title together and returns -1 if nothing matches. Title rows all
         * share id 0, so their titles are what tell them apart.
         */
        private int indexOfItem(HotLableModel.DataBean.ChilTagBean.ListBean item) {
            for (int i = 0; i < items.size(); i++) {
                if (item.getId() == items.get(i).getId()
                        && item.getTitle().equals(items.get(i).getTitle()))
                    return i;
            }
            return -1;
        }

        public void setExpandListener(ItemSelectListener listener) {
            expandListener = listener;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            if (items.get(position).getId() == 0)
                return TYPE_TITLE;
            else
                return TYPE_ITEM;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            int viewType = getItemViewType(position);
            if (viewType == TYPE_TITLE) {
                final TitleViewHolder titleHolder = (TitleViewHolder) holder;
                // A one-row list means a lone title with no tags. In that case a fixed placeholder
                // message replaces the title and the fold arrow is hidden.
                if(items.size() == 1) {
                    titleHolder.title.setText("暂无更多标签");
                    titleHolder.arrow.setVisibility(View.GONE);
                } else {
                    titleHolder.arrow.setVisibility(View.VISIBLE);
                    titleHolder.title.setText(items.get(position).getTitle());
                }

                titleHolder.arrow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Rows below a collapsed or expanded group move without being rebound, so the
                        // position is read at click time.
                        int position = titleHolder.getAdapterPosition();
                        if (position == RecyclerView.NO_POSITION)
                            return;
                        // A title marked expand is handled by collapse, which reinserts its
                        // children. An unmarked title is handled by expand, which removes them.
                        // The arrow is turned around its center to 360 or 180 degrees to match.
                        if (items.get(position).isExpand()) {
                            titleHolder.arrow.setPivotX(titleHolder.arrow.getWidth() / 2);
                            titleHolder.arrow.setPivotY(titleHolder.arrow.getHeight() / 2);
                            titleHolder.arrow.setRotation(360);
                            collapse(items.get(position));
                        } else {
                            titleHolder.arrow.setPivotX(titleHolder.arrow.getWidth() / 2);
                            titleHolder.arrow.setPivotY(titleHolder.arrow.getHeight() / 2);
                            titleHolder.arrow.setRotation(180);
                            expand(items.get(position));
                        }

                    }

                });
            } else if (viewType == TYPE_ITEM) {
                final TagViewHolder tagHolder = (TagViewHolder) holder;

                tagHolder.name.setText(items.get(position).getTitle());
                tagHolder.desc.setText(CommonUtils.transferNumToStringInKUnit(items.get(position).getFollowNum()) + "");
                tagHolder.followText.setText("");
                tagHolder.followText.setBackgroundResource(R.drawable.rectangle_buutton_reb_25);
                // The icon is reset to the default before any remote load, so a recycled row does
                // not keep the previous tag's picture while the new one arrives.
                tagHolder.icon.setImageResource(R.drawable.wp_lable_default);
                if (!items.get(position).getTagImg().equals("")) {
                    GlideImageLoader.getInstance().loadImage(items.get(position).getTagImg(), tagHolder.icon);
                }

                tagHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int position = tagHolder.getAdapterPosition();
                        if (position == RecyclerView.NO_POSITION)
                            return;
                        ReportService.reportClickWithRefer(getContext(), getReferer(), new HashMap<String, String>() {{
                            put("path", getTitle());
                            put("slot_id", slotId + "_tag");
                            put("", "" + items.get(position).getId());
                        }});
                        // Relate types 2, 3 and 5 open the related item by its relate id, passing
                        // the relate type as both type arguments. Every other type opens the tag
                        // itself by its own id.
                        int type = items.get(position).getRelateType();
                        if (type == 2 || type == 3 || type == 5) {
                            DetailActivity.launch(getContext(), items.get(position).getRelateId(), "" + items.get(position).getRelateType(), "" + items.get(position).getRelateType(), "" + items.get(position).getGm(), getTitle());
                        } else {
                            DetailActivity.launch(getContext(), items.get(position).getId(), "7", "tag", "" + items.get(position).getGm(), getTitle());
                        }
                    }
                });

                tagHolder.followText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Nothing happens when ClickUtils reports a fast repeated click.
                        if (!ClickUtils.isFastDoubleClick()) {
                            // The report path joins the parent title and tag title with a hyphen,
                            // e.g. "Group-Tag".
                            String path = items.get(holder.getAdapterPosition()).getParentTitle() + "-" + items.get(holder.getAdapterPosition()).getTitle();
                            // The row's adapter position is passed in and returned as index in the
                            // callback, where it indexes into items.
                            FollowTagApi.followTag(getContext(), items.get(holder.getAdapterPosition()).getId(), "", holder.getAdapterPosition(), new FollowTagApi.TagFollowCallback() {
                                @Override
                                public void onResult(int errorNo, String errorMsg, String tagName, int index) {
                                  // Also removes the followed tag from its group's source list, so
                                  // a later fold or unfold of that group uses the shortened list.
                                  // The labelled break stops both loops at the first match, and
                                  // only a match is reported, with an extra action field.
                                  loop1:  for (HotLableModel.DataBean.ChilTagBean bean : chilTags) {
                                        for (int j = 0; j < bean.getList().size(); j++) {
                                            if (items.size() > index && bean.getList().get(j).getId() == items.get(index).getId()) {
                                                bean.getList().remove(j);
                                                ReportService.reportClickWithRefer(getContext(), getReferer(), new HashMap<String, String>() {{
                                                    put("path", "community_tag");
                                                    put("slot_id", slotId + "_tag");
                                                    put("", "" + items.get(index).getId());
                                                    put("action", "609");
                                                }});
                                                break loop1;
                                            }
                                        }
                                    }

                                    // For example, following a3 at index 3 turns [A, a1, a2, a3]
                                    // into [A, a1, a2]. Size 3 is under 4, so the children of a1's
                                    // parent are fetched again and the adapter is replaced. Sizes
                                    // of 1 or 4 and above just rebind.
                                    items.remove(index);
                                    if(items.size() < 4 && items.size() > 1) {
                                        loadChildTags("" + items.get(1).getParentId());
                                    } else {
                                        notifyDataSetChanged();
                                    }
                                }
                            }, path);
                        }
                    }
                });


            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_ITEM) {
                View v = inflater.inflate(R.layout.lable_item, parent, false);
                return new TagViewHolder(v);
            } else {
                View v = inflater.inflate(R.layout.lable_title_item, parent, false);
                return new TitleViewHolder(v);
            }
        }

        /**
         * Removes the group's children from directly below its title, which relies on them being
         * shown there, as they are after construction. For example, in [A, a1, a2, B, b1], folding
         * A at index 0 removes indices 1 and 2, leaving [A, B, b1]. The title is then marked
         * expand.
         */
        public void expand(HotLableModel.DataBean.ChilTagBean.ListBean item) {
            int position = indexOfItem(item);
            List<HotLableModel.DataBean.ChilTagBean.ListBean> children = findChildren(item.getTitle());
            if (children == null)
                return;

            removeItems(position + 1, children.size());
            if (expandListener != null) {
                expandListener.onItemSelected(position);
            }
            item.setExpand(true);
        }

        /**
         * Inserts the rows and notifies just that range, so RecyclerView animates only the new
         * rows.
         */
        public void insertItems(List<HotLableModel.DataBean.ChilTagBean.ListBean> datas, int insertPosition) {
            items.addAll(insertPosition, datas);
            notifyItemRangeInserted(insertPosition, datas.size());
        }

        /**
         * Removing at the same index itemCount times deletes one contiguous block, because each
         * removal shifts the next row down into that index.
         */
        protected void removeItems(int position, int itemCount) {
            for (int i = 0; i < itemCount; i++) {
                items.remove(position);
            }

            notifyItemRangeRemoved(position, itemCount);
        }

        /**
         * Reinserts the group's current children right below its title, clears the expand mark,
         * and reports the first child's position so the list scrolls there.
         */
        public void collapse(HotLableModel.DataBean.ChilTagBean.ListBean item) {
            int position = indexOfItem(item);
            List<HotLableModel.DataBean.ChilTagBean.ListBean> children = findChildren(item.getTitle());
            if (children == null)
                return;

            insertItems(children, position + 1);
            item.setExpand(false);
            if (expandListener != null) {
                expandListener.onItemSelected(position + 1);
            }
        }

        /**
         * Holds a group title and the arrow that toggles its fold state.
         */
        class TitleViewHolder extends RecyclerView.ViewHolder {
            TextView title;
            ImageView arrow;

            public TitleViewHolder(View itemView) {
                super(itemView);
                title = (TextView) itemView.findViewById(R.id.tv_lable_title);
                arrow = (ImageView) itemView.findViewById(R.id.iv_lable_title);
            }
        }

        /**
         * Holds one child tag's name, count text, follow button, icon and clickable row.
         */
        class TagViewHolder extends RecyclerView.ViewHolder {
            TextView name;
            TextView desc;
            TextView followText;
            ImageView icon;
            private RelativeLayout itemLayout;

            public TagViewHolder(View itemView) {
                super(itemView);
                name = (TextView) itemView.findViewById(R.id.tv_lable_name);
                itemLayout = (RelativeLayout) itemView.findViewById(R.id.rl_lable_item);
                desc = (TextView) itemView.findViewById(R.id.tv_lable_desc);
                followText = (TextView) itemView.findViewById(R.id.tv_lable_diss);
                icon = (ImageView) itemView.findViewById(R.id.iv_lable_icon);
            }
        }
    }


    /**
     * Turns the image from start to end degrees over 150 ms with a decelerating curve. This only
     * runs on API 11 and above.
     */
    @TargetApi(11)
    private void animateRotation(final ImageView imageView, float start, float end) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(start, end);
            valueAnimator.setDuration(150);
            valueAnimator.setInterpolator(new DecelerateInterpolator());
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    imageView.setRotation((Float) animation.getAnimatedValue());
                }
            });
            valueAnimator.start();
        }
    }


    /**
     * Binds the top-tag row. A row is highlighted when its tag's selectPosition equals its own
     * position, and showTopTags sets that value on every tap.
     */
    private class TopTagAdapter extends RecyclerView.Adapter<TopTagAdapter.TopTagViewHolder> {

        List<HotLableModel.DataBean.FirstTagBean> tags;
        Activity activity;
        LayoutInflater inflater;

        public TopTagAdapter(Activity activity, List<HotLableModel.DataBean.FirstTagBean> tags) {
            this.tags = tags;
            this.activity = activity;
            inflater = LayoutInflater.from(activity);
        }


        @Override
        public void onBindViewHolder(TopTagViewHolder holder, final int position) {
            if (tags != null) {
                holder.name.setText(tags.get(position).getTitle());
                if (tags.get(position).getSelectPosition() == position) {
                    holder.name.setTextColor(Color.parseColor("#FFFA4531"));
                    holder.redDot.setBackgroundColor(Color.parseColor("#FFFA4531"));
                } else {
                    holder.name.setTextColor(Color.parseColor(""));
                    holder.redDot.setBackgroundColor(Color.parseColor(""));
                }

            }
        }

        @Override
        public int getItemCount() {
            return tags.size();
        }

        @Override
        public TopTagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = inflater.inflate(R.layout.lable_top_item, parent, false);

            return new TopTagViewHolder(v);
        }

        class TopTagViewHolder extends RecyclerView.ViewHolder {
            TextView name;
            View redDot;

            public TopTagViewHolder(View itemView) {
                super(itemView);

                name = (TextView) itemView.findViewById(R.id.tv_xv_item_game_name);
                redDot = (View) itemView.findViewById(R.id.v_xv_item_red);
            }
        }
    }

    public void showHistoryTags(List<String> items) {
    }
}
