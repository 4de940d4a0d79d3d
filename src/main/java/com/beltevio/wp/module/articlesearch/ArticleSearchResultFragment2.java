/*
 * Shows one category of article search results in a RecyclerView. An integer type from the
 * arguments picks the row layout, the layout manager and the binding branch. The host activity,
 * checked in onAttach, is the LoadMoreListener, and when the adapter wants more rows the fragment
 * asks it for page + 1 of its own type. Results come in through showResult, which stores the
 * keyword and page, replaces the rows for page 1 or appends them for later pages, and sets the
 * footer state. The inner ResultAdapter binds rows per type, highlights the keyword with
 * highlightSpan and, for most types, saves a footprint record before opening a detail screen.
 */
package com.beltevio.wp.module.articlesearch;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beltevio.baseLib.GlideImageLoader;
import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.wp.R;
import com.beltevio.wp.activity.DetailActivity;
import com.beltevio.wp.activity.VideoDetailActivity;
import com.beltevio.wp.database.ArticleFootprintDao;
import com.beltevio.wp.database.GlobalKvStore;
import com.beltevio.wp.follow.FollowTagApi;
import com.beltevio.wp.model.ArticleSearchResultModel;
import com.beltevio.wp.model.LocalArticleRecordModel;
import com.beltevio.wp.tools.ActivityLauncher;
import com.beltevio.wp.view.LoadMoreFooterView;
import com.beltevio.wp.view.bottomnavigation.DensityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ArticleSearchResultFragment2 extends BaseFragment {

    /**
     * Read from the arguments in onCreateView; it chooses the layout manager, the row layout and
     * the convert branch, so all three must agree for each value.
     */
    private int type;

    /**
     * Derived from type by layoutIdForType; an unknown type gives 0.
     */
    private int layoutId;

    /**
     * The host activity, set in onAttach and cleared in onDetach; the load-more lambda calls it
     * with this fragment's type.
     */
    private LoadMoreListener loadMoreListener;

    private RecyclerView recyclerView;

    private ResultAdapter adapter;

    /**
     * Last keyword passed to showResult, used by convert for highlighting; because highlightSpan
     * goes through String.valueOf, a null keyword is matched as the text "null".
     */
    private String keyword;

    /**
     * Page number of the last showResult call; it is 0 until then, so the first load-more request
     * asks for page 1.
     */
    private int page;

    private boolean hasLoaded;

    /**
     * Width part of the stored display string, kept as text and parsed only in the type 5 branch.
     */
    private String screenWidth;

    /**
     * The type travels in the arguments bundle so it survives recreation; onActivityCreated throws if the bundle
     * is absent.
     */
    public static ArticleSearchResultFragment2 newInstance(int type) {
        Bundle args = new Bundle();
        ArticleSearchResultFragment2 fragment = new ArticleSearchResultFragment2();
        // This key must match the one onCreateView reads back.
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onBackAction() {

    }

    @Override
    protected void onRetry() {

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the activity reference taken in onAttach so the fragment no longer holds it after
        // detaching.
        loadMoreListener = null;
    }

    /**
     * spannable设置字体颜色
     */
    public static SpannableString highlightSpan(String text, String keyword) {
        try {
            SpannableString spannableString = new SpannableString(text);

            // Quoting makes regex characters in the keyword match literally, and (?i) ignores
            // case; for example keyword "c++" in "C++ or c++" matches both occurrences.
            Pattern pattern = Pattern.compile("(?i)" + Pattern.quote(String.valueOf(keyword)));
            Matcher matcher = pattern.matcher(spannableString);

            // Each non-overlapping match gets its own red span; for keyword "aa" in "aaa" only the
            // first two characters are coloured.
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                spannableString.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            return spannableString;
        } catch (NullPointerException e) {
            return null;
        }
    }

    /**
     * 正则表达式设置字体颜色
     */
    public static String highlightHtml(String text, String keyword) {
        String keywordPattern = "(?i)" + Pattern.quote(String.valueOf(keyword));
        StringBuffer stringBuffer = new StringBuffer();

        Pattern pattern = Pattern.compile(keywordPattern);
        Matcher matcher = pattern.matcher(text);

        while (matcher.find()) {
            // quoteReplacement keeps any $ or \ in the matched text literal, and matcher.group()
            // keeps the matched text's own case inside the tag.
            matcher.appendReplacement(stringBuffer, Matcher.quoteReplacement("<font color=\"#ff0014\">" + matcher.group() + "</font>"));
        }

        // Copies the text after the last match, or the whole text when nothing matched.
        matcher.appendTail(stringBuffer);

        return stringBuffer.toString().replaceAll(keywordPattern, Matcher.quoteReplacement("<font color=\"#ff0014\">" + keyword + "</font>"));
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments must come from newInstance; the type cannot default, so missing arguments stop
        // creation at once.
        if (getArguments() == null) throw new RuntimeException("Type missing");
        type = getArguments().getInt("type");
        layoutId = layoutIdForType(type);
        View view = inflater.inflate(R.layout.fragment_article_search_result_post, container, false);

        recyclerView = view.findViewById(R.id.recycler_view);
        // Expects a lowercase "x" in the stored display value; the width is the text before it, so
        // a value of 1080x1920 gives "1080".
        screenWidth = GlobalKvStore.getInstance().getDisplay().substring(0, GlobalKvStore.getInstance().getDisplay().indexOf("x"));
        GridLayoutManager gridLayoutManager4 = new GridLayoutManager(getActivity(), 4);
        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(getActivity(), 2);
        // This manager swallows IndexOutOfBoundsException thrown during a layout pass so it does
        // not propagate out of layout.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext()) {

            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException exception) {
                    // ignored
                }
            }

        };
        // Types 3 and 6 use a two-column grid, type 5 four columns, and every other type a
        // vertical list.
        switch (type) {
            case 3:
                recyclerView.setLayoutManager(gridLayoutManager2);
                break;
            case 5:
                recyclerView.setLayoutManager(gridLayoutManager4);
                break;
            case 6:
                recyclerView.setLayoutManager(gridLayoutManager2);
                break;
            default:
                recyclerView.setLayoutManager(mLayoutManager);
        }


        // Restores the rows saved in onSaveInstanceState so a recreated fragment shows them
        // without fetching again.
        if (savedInstanceState != null) {
            // The cast is unchecked; onSaveInstanceState writes an ArrayList of rows under this
            // key.
            List<ArticleSearchResultModel.DataBean.ListBean> list = (List<ArticleSearchResultModel.DataBean.ListBean>) savedInstanceState.getSerializable("list");

            if (list != null) {
                adapter = new ResultAdapter(layoutId, list);
            } else {
                adapter = new ResultAdapter(layoutId);
            }
        } else {
            adapter = new ResultAdapter(layoutId);
        }


        // Attaches the adapter to the RecyclerView; the load-more calls that follow act on this
        // bound RecyclerView.
        adapter.bindToRecyclerView(recyclerView);
        adapter.setLoadMoreView(new LoadMoreFooterView());
        adapter.setEnableLoadMore(true);
        // Turns load-more off while the current rows do not fill the screen, so an empty or short
        // list does not request a page on its own.
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setOnLoadMoreListener(() -> {
            // Asks the host for the page after the one last shown, so after page 1 it asks for
            // page 2.
            loadMoreListener.onLoadMore(type, page + 1);
        }, recyclerView);

        adapter.setOnItemClickListener((adapter1, view1, position) -> {
            ArticleSearchResultModel.DataBean.ListBean action = ((ResultAdapter) adapter1).getData().get(position);
            // Item clicks go by idtype: 8 or 9 open the article detail, 10 opens the video detail,
            // and any other value does nothing here.
            if (action.getIdtype() == 8 || action.getIdtype() == 9) {
                ActivityLauncher.startBBSArticalDetailActivity(getContext(), action.getId(), 0, "SearchArticle");
            } else if (action.getIdtype() == 10) {
                VideoDetailActivity.start2(getContext(), action.getId(), "SearchArticle");
            }
        });

        return view;
    }

    /**
     * Inner and non-static so convert can read the fragment's type, keyword and screenWidth; one
     * adapter only holds rows of one type.
     */
    class ResultAdapter extends BaseQuickAdapter<ArticleSearchResultModel.DataBean.ListBean, BaseViewHolder> {


        public ResultAdapter(int layoutResId, List<ArticleSearchResultModel.DataBean.ListBean> data) {
            super(layoutResId, data);
        }

        public ResultAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder viewHolder, ArticleSearchResultModel.DataBean.ListBean item) {

            // Each branch only fills the view ids of the layout that layoutIdForType picked for the
            // same type.
            switch (type) {
                case 1:
                    viewHolder.setText(R.id.tv_lable_name, highlightSpan(item.getTitle(), keyword));
                    // An empty type string leaves out the dot, so parent "A", type "B" and 12
                    // followers give "A.B 12人已关注", and an empty type gives "A 12人已关注".
                    viewHolder.setText(R.id.tv_lable_desc, item.getParentTitle() + (item.getType().equals("") ? "" : "." + item.getType()) + " " + item.getFollowNum() + "人已关注");
                    // The follow button's label and background come from isFollow at bind time;
                    // FollowResultCallback changes them after a request.
                    if (item.getIsFollow() == 1) {
                        viewHolder.setText(R.id.tv_lable_diss, "已关注");
                        viewHolder.setBackgroundRes(R.id.tv_lable_diss, R.drawable.rectangle_buutton_f0_25);
                    } else {
                        viewHolder.setBackgroundRes(R.id.tv_lable_diss, R.drawable.rectangle_buutton_reb_25);
                        viewHolder.setText(R.id.tv_lable_diss, "关注");
                    }
                    GlideImageLoader.getInstance().loadImage(item.getIcon(), viewHolder.getView(R.id.iv_lable_icon));
                    String lable = item.getParentTitle() + "-" + item.getTitle();
                    viewHolder.setOnClickListener(R.id.tv_lable_diss, v -> {
                        // Sends the current isFollow as a string together with the "parent-title"
                        // label; the callback gets this row's holder and bean and flips them once
                        // the request reports back.
                        FollowTagApi.followTag(mContext, item.getTagId(), item.getIsFollow() + "", 0, new FollowResultCallback(this, viewHolder, item), lable);
                    });

                    viewHolder.setOnClickListener(R.id.rl_lable_item, v -> {
                        // An empty relateType makes the row click do nothing; otherwise relateType
                        // must be numeric, because parseInt throws on any other text.
                        if (item.getRelateType().equals("")) return;
                        switch (Integer.parseInt(item.getRelateType())) {

                            // Types 2, 3 and 5 open the related item using relateId, which must
                            // also parse as an int, and pass relateType twice; any other value
                            // opens the tag's own detail with "7" and "tag".
                            case 2:
                            case 3:
                            case 5:
                                DetailActivity.launch(mContext, Integer.parseInt(item.getRelateId()), item.getRelateType(), item.getRelateType(), item.getGameType(), getTitle());
                                break;
                            default:
                                DetailActivity.launch(mContext, item.getTagId(), "7", "tag", item.getGameType(), getTitle());
                                break;
                        }
                    });
                    break;
                case 2:
                    // An empty title falls back to the content text for the highlighted line.
                    if (item.getTitle() != null) {
                        viewHolder.setText(R.id.bbs_artical_item_text_actical, highlightSpan((item.getTitle().equals("")) ? item.getContent() : item.getTitle(), keyword));
                    }
                    // The image block is shown only for a non-empty image URL and is hidden
                    // otherwise, so a recycled row does not keep an old image visible.
                    if (item.getImg() != null && !item.getImg().equals("")) {
                        viewHolder.setVisible(R.id.bbs_artical_item_image_layout, true);
                        GlideImageLoader.getInstance().loadImage(item.getImg(), (ImageView) viewHolder.getView(R.id.bbs_artical_item_image));
                    } else {
                        viewHolder.setVisible(R.id.bbs_artical_item_image_layout, false);
                    }
                    viewHolder.setText(R.id.bbs_artical_item_text_time, item.getCtime());
                    viewHolder.setOnClickListener(R.id.layout1, v -> {
                        // Saves the footprint record before opening the detail; isVideo 1 is
                        // stored as type "3", anything else as "1", and the time is the click
                        // moment in milliseconds.
                        ArticleFootprintDao.getInstance().saveArticle(new LocalArticleRecordModel.Builder()
                                .aId(String.valueOf(item.getAid()))
                                .type(item.getIsVideo() == 1 ? "3" : "1")
                                .title(item.getTitle())
                                .imageUrl(item.getImg())
                                .time(String.valueOf(System.currentTimeMillis()))
                                .gameType(String.valueOf(item.getGm()))
                                .duration(item.getDuration())
                                .builder());
                        ActivityLauncher.startBBSArticalDetailActivity(mActivity, item.getAid(), 1, "MainBBSArticleList");
                    });
                    break;
                case 3:
                    // The cover is loaded only when the video object has a non-empty image.
                    if (item.getVideo() != null && item.getVideo().getImg() != null && !item.getVideo().getImg().equals("")) {
                        GlideImageLoader.getInstance().loadImage(item.getVideo().getImg(), (ImageView) viewHolder.getView(R.id.iv_video_img));
                    }
                    viewHolder.setText(R.id.tv_video_title, highlightSpan(item.getTitle(), keyword));
                    // getVideo() is null-checked above and here but used in the click handler
                    // without a check.
                    viewHolder.setText(R.id.tv_video_duration, item.getVideo() != null ? item.getVideo().getDurationX() : "");
                    viewHolder.setOnClickListener(R.id.rl_video_item, v -> {
                        ArticleFootprintDao.getInstance().saveArticle(new LocalArticleRecordModel.Builder()
                                .aId(String.valueOf(item.getAid()))
                                .type(item.getIsVideo() == 1 ? "3" : "1")
                                .title(item.getTitle())
                                .imageUrl(item.getVideo() != null ? item.getVideo().getImg() : "")
                                .time(String.valueOf(System.currentTimeMillis()))
                                .gameType(String.valueOf(item.getGm()))
                                .duration(item.getVideo().getDurationX())
                                .builder());
                        // Opens the video by its source id, with the platform turned into a
                        // string, the article id and the URL.
                        VideoDetailActivity.startVideoBySid(mContext, item.getVideo().getSource_vid(), item.getVideo().getPlatform() + "", item.getAid(), item.getVideo().getUrl(), "searchArticle");
                    });
                    break;
                case 4:
                    // Binds the same view ids as type 2 because layoutIdForType gives both types
                    // the same layout.
                    viewHolder.setText(R.id.bbs_artical_item_text_actical, highlightSpan((item.getTitle().equals("")) ? item.getContent() : item.getTitle(), keyword));
                    if (item.getImg() != null && !item.getImg().equals("")) {
                        viewHolder.setVisible(R.id.bbs_artical_item_image_layout, true);
                        GlideImageLoader.getInstance().loadImage(item.getImg(), (ImageView) viewHolder.getView(R.id.bbs_artical_item_image));
                    } else {
                        viewHolder.setVisible(R.id.bbs_artical_item_image_layout, false);
                    }
                    viewHolder.setText(R.id.bbs_artical_item_text_time, item.getCtime());
                    // The click saves the same footprint record and opens the same detail screen
                    // as type 2.
                    viewHolder.setOnClickListener(R.id.layout1,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ArticleFootprintDao.getInstance().saveArticle(new LocalArticleRecordModel.Builder()
                                            .aId(String.valueOf(item.getAid()))
                                            .type(item.getIsVideo() == 1 ? "3" : "1")
                                            .title(item.getTitle())
                                            .imageUrl(item.getImg())
                                            .time(String.valueOf(System.currentTimeMillis()))
                                            .gameType(String.valueOf(item.getGm()))
                                            .duration(item.getDuration())
                                            .builder());
                                    ActivityLauncher.startBBSArticalDetailActivity(mActivity, item.getAid(), 1, "MainBBSArticleList");
                                }
                            });
                    break;
                case 5:
                    // Sizes the image before loading it so each cell of the four-column grid gets
                    // its height.
                    ViewGroup.LayoutParams layoutParams = viewHolder.getView(R.id.iv_emoji).getLayoutParams();
                    // Height is only set when the width text is non-empty and holds no uppercase
                    // "X"; otherwise the layout's own height stays.
                    if (!screenWidth.equals("") && !screenWidth.contains("X")) {
                        //根据屏幕宽度算高度
                        layoutParams.height = (Integer.parseInt(screenWidth) - DensityUtils.dp2px(mActivity, 43.0F)) / 4;
                    }
                    viewHolder.getView(R.id.iv_emoji).setLayoutParams(layoutParams);

                    // Only the first image of the list is shown, and the same first image goes
                    // into the footprint record.
                    if (item.getImgs() != null && item.getImgs().size() > 0) {
                        GlideImageLoader.getInstance().loadImage(item.getImgs().get(0), (ImageView) viewHolder.getView(R.id.iv_emoji));
                    }
                    GlideImageLoader.getInstance().loadImage(item.getAvatar(), (ImageView) viewHolder.getView(R.id.avatar));
                    viewHolder.setText(R.id.tv_emoji_username, item.getAuthor());
                    viewHolder.setOnClickListener(R.id.rl_emoji_item, v -> {
                        ArticleFootprintDao.getInstance().saveArticle(new LocalArticleRecordModel.Builder()
                                .aId(String.valueOf(item.getAid()))
                                .type(item.getIsVideo() == 1 ? "3" : "1")
                                .title(item.getTitle())
                                .imageUrl(item.getImgs() != null && item.getImgs().size() > 0 ? item.getImgs().get(0) : "")
                                .time(String.valueOf(System.currentTimeMillis()))
                                .gameType(String.valueOf(item.getGm()))
                                .duration(item.getDuration())
                                .builder());
                        ActivityLauncher.startBBSArticalDetailActivity(mActivity, item.getAid(), 1, "MainBBSArticleList");
                    });
                    break;
                case 6:
                    if (item.getImgs() != null && item.getImgs().size() > 0) {
                        GlideImageLoader.getInstance().loadImage(item.getImgs().get(0), (ImageView) viewHolder.getView(R.id.iv_gif_img));
                    }
                    // Unlike the other types, this row highlights the content rather than the
                    // title.
                    viewHolder.setText(R.id.tv_gif_title, highlightSpan(item.getContent(), keyword));
                    // Saves the footprint with the first image, or an empty URL, before opening
                    // the detail screen.
                    viewHolder.setOnClickListener(R.id.rl_gif_item,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ArticleFootprintDao.getInstance().saveArticle(new LocalArticleRecordModel.Builder()
                                            .aId(String.valueOf(item.getAid()))
                                            .type(item.getIsVideo() == 1 ? "3" : "1")
                                            .title(item.getTitle())
                                            .imageUrl(item.getImgs() != null && item.getImgs().size() > 0 ? item.getImgs().get(0) : "")
                                            .time(String.valueOf(System.currentTimeMillis()))
                                            .gameType(String.valueOf(item.getGm()))
                                            .duration(item.getDuration())
                                            .builder());
                                    ActivityLauncher.startBBSArticalDetailActivity(mActivity, item.getAid(), 1, "MainBBSArticleList");
                                }
                            });
                    break;
            }
        }
    }

    private static int layoutIdForType(int type) {
        // Types 2 and 4 share one layout; every other known type has its own, matching the view
        // ids used in convert.
        switch (type) {
            case 1:
                return R.layout.lable_item;
            case 2:
                return R.layout.search_article_whole_zixun;
            case 3:
                return R.layout.fragment_community_video_list_item;
            case 4:
                return R.layout.search_article_whole_zixun;
            case 5:
                return R.layout.fragment_community_emoji_list_item;
            case 6:
                return R.layout.fragment_community_gif_list_item;
            // Any unknown type gives layout id 0.
            default:
                return 0;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The rows are saved as a serializable copy of the adapter's list.
        if (isAdded()) {
            outState.putSerializable("list", new ArrayList<>(adapter.getData()));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host is checked when the fragment attaches, so a host without LoadMoreListener fails
        // at once rather than at the first load-more.
        if (!(context instanceof LoadMoreListener)) {
            throw new RuntimeException(context.toString() + " must implement OnLoadMoreListener");
        }
        loadMoreListener = (LoadMoreListener) context;
    }

    /**
     * Implemented by the host activity; it gets this fragment's type and the page number wanted.
     */
    public interface LoadMoreListener {
        void onLoadMore(int type, int page);
    }

    public void showResult(ArticleSearchResultModel model, int pageNumber, String keyword) {
        // Keyword and page are stored before the rows change so the rebinding that follows
        // highlights the new keyword.
        this.keyword = keyword;
        this.page = pageNumber;

        // Page 1 replaces all rows and any later page appends, so a new search must come in as
        // page 1.
        if (page != 1) {
            adapter.addData(model.getData().getList());
        } else {
            // The empty view is set only for an empty first page; an empty later page just appends
            // nothing.
            if (model.getData().getList().size() == 0) {
                adapter.setEmptyView(R.layout.search_empty_view);
            }
            adapter.setNewData(model.getData().getList());
        }

        // At the end, loadMoreEnd stops further requests; otherwise loadMoreComplete ends the
        // current load so the next scroll can ask for page + 1.
        if (model.getData().isIsEnd()) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
    }
}
