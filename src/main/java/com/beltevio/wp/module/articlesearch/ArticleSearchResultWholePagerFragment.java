/*
 * Shows one combined page of search results for a keyword, split into sections for hot tags, news
 * articles, community posts, videos, emoji and GIF posts, each with a fixed number of slots.
 * onCreateView binds the views and reads the screen width; the host then calls bindData, which
 * stores the keyword and fills every section from one ArticleSearchResultModel. A section is
 * hidden when its list is empty or when binding it throws NullPointerException. Clicking an item
 * saves a footprint record through ArticleFootprintDao and opens a detail screen, while clicking a
 * section header hands a type code to the listener the host registered.
 */
package com.beltevio.wp.module.articlesearch;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.wp.R;
import com.beltevio.wp.activity.DetailActivity;
import com.beltevio.wp.activity.VideoDetailActivity;
import com.beltevio.wp.follow.FollowTagApi;
import com.beltevio.wp.database.GlobalKvStore;
import com.beltevio.wp.database.ArticleFootprintDao;
import com.beltevio.wp.model.ArticleSearchResultModel;
import com.beltevio.wp.model.LocalArticleRecordModel;
import com.beltevio.wp.tools.ActivityLauncher;
import com.beltevio.wp.view.bottomnavigation.DensityUtils;
import com.beltevio.baseLib.GlideImageLoader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class ArticleSearchResultWholePagerFragment extends BaseFragment {
    /**
     * The three hot-tag rows filled by bindHotList; slot 1 always shows when the hot list has
     * entries, and slots 2 and 3 show only when the list is long enough to fill them.
     */
    @BindView(R.id.rl_lable_item1)
    RelativeLayout rlLableItem;
    @BindView(R.id.rl_lable_item2)
    RelativeLayout rlLableItem2;
    @BindView(R.id.rl_lable_item3)
    RelativeLayout rlLableItem3;

    /**
     * Outer containers, one per result section; each bindXxx method switches its own container
     * between VISIBLE and GONE.
     */
    @BindView(R.id.rl_search_lable)
    RelativeLayout rlSearchLable;
    @BindView(R.id.rl_search_article)
    RelativeLayout rlSearchArticle;
    @BindView(R.id.rl_search_commityarticle)
    RelativeLayout rlSearchCommityArticle;
    @BindView(R.id.rl_search_video)
    RelativeLayout rlSearchVideo;
    @BindView(R.id.rl_search_emoji)
    RelativeLayout rlSearchEmoji;
    @BindView(R.id.rl_search_gif)
    RelativeLayout rlSearchGif;
    /**
     * Shown by bindData only when the model's isIssetData flag is false, whatever the sections
     * themselves show.
     */
    @BindView(R.id.tv_empty_view)
    TextView tvEmptyView;

    /**
     * Header text views of the sections; onViewClicked turns their clicks into type codes for
     * typeSelectedListener.
     */
    @BindView(R.id.tv_search_lable_right)
    TextView tvSearchLableRight;
    @BindView(R.id.tv_search_article_right)
    TextView tvSearchArticleRight;
    @BindView(R.id.tv_search_commityarticle_right)
    TextView tvSearchCommityArticleRight;
    @BindView(R.id.tv_search_video_right)
    TextView tvSearchVideoRight;
    @BindView(R.id.tv_search_gif_right)
    TextView tvSearchGifRight;

    /**
     * Set by the host through setOnTypeSelectedListener; onViewClicked calls it with no null
     * check, so it must be set before any header can be tapped.
     */
    private OnTypeSelectedListener typeSelectedListener;

    private String displayWidth;

    /**
     * Screen width in pixels as a decimal string, taken from the display string before its first
     * "x"; the GIF cover height and the emoji cell size are both computed from it.
     */
    private String screenWidthPx;

    /**
     * 搜索关键字
     */
    private String searchKeyword;

    /**
     * Icon, name, description and follow-button views for hot-tag slot 1; the "2" and "3" groups
     * below serve the other two slots in the same way.
     */
    @BindView(R.id.iv_lable_icon1)
    ImageView ivLableIcon;
    @BindView(R.id.tv_lable_name1)
    TextView tvLableName;
    @BindView(R.id.tv_lable_desc1)
    TextView tvLableDesc;
    @BindView(R.id.tv_lable_diss1)
    TextView tvLableDiss;

    @BindView(R.id.iv_lable_icon2)
    ImageView ivLableIcon2;
    @BindView(R.id.tv_lable_name2)
    TextView tvLableName2;
    @BindView(R.id.tv_lable_desc2)
    TextView tvLableDesc2;
    @BindView(R.id.tv_lable_diss2)
    TextView tvLableDiss2;

    @BindView(R.id.iv_lable_icon3)
    ImageView ivLableIcon3;
    @BindView(R.id.tv_lable_name3)
    TextView tvLableName3;
    @BindView(R.id.tv_lable_desc3)
    TextView tvLableDesc3;
    @BindView(R.id.tv_lable_diss3)
    TextView tvLableDiss3;

    /**
     * Views for the first news article; the second article goes into the bbs* views and the
     * articleItemView container.
     */
    @BindView(R.id.tv_search_whole_article1_actical_title)
    TextView tvSearchWholeArticle1ActicalTitle;
    @BindView(R.id.tv_search_whole_article1_time)
    TextView tvSearchWholeArticle1Time;
    @BindView(R.id.iv_search_whole_article1_img)
    ImageView ivSearchWholeArticle1Img;
    @BindView(R.id.bbs_artical_item_text_actical)
    TextView bbsArticalItemTextActical;
    @BindView(R.id.bbs_artical_item_text_time)
    TextView bbsArticalItemTextTime;
    @BindView(R.id.bbs_artical_item_image)
    ImageView bbsArticalItemImage;

    /**
     * Clickable container of the first news article; bindNewsList sets its click listener to open
     * news item 0.
     */
    @BindView(R.id.wenzhang1)
    RelativeLayout wenzhang1;

    /**
     * Sub-layouts located in bindViews rather than bound by ButterKnife: one second-article row,
     * two community-post rows and two video rows.
     */
    private View articleItemView;

    private View postItemView1;

    private View postItemView2;

    private View videoItemView1;

    private View videoItemView2;

    /**
     * The two rows of GIF slots; the second row holds slots 3 and 4 and is hidden when fewer than
     * three GIF posts arrive.
     */
    @BindView(R.id.ll_search_gifs1)
    LinearLayout llSearchGifs1;
    @BindView(R.id.ll_search_gifs2)
    LinearLayout llSearchGifs2;
    /**
     * The six lists below all follow the same order, so index i in each of them refers to a view
     * inside gifItemViews.get(i); bindGifList depends on this to address one slot's cover,
     * animation, progress bar and title together.
     */
    private List<GifImageView> gifAnimViews;
    private List<View> gifItemViews;
    private View gifItemView1;
    private View gifItemView2;
    private View gifItemView3;
    private View gifItemView4;
    private List<View> emojiCoverViews;
    private List<ImageView> gifCoverViews;
    private List<TextView> gifTitleViews;
    private List<ImageView> gifNotWifiViews;
    private List<ProgressBar> gifProgressBars;
    /**
     * Kept in a field rather than a local because the GIF click listeners read it when tapped, so
     * a later bindData call changes which posts existing listeners open.
     */
    private ArticleSearchResultModel.DataBean.OperationListBean operationListBean;

    /**
     * One drawable shared by all four GIF slots; a new GIF stops the running one before replacing
     * it, so at most one animation plays through this field.
     */
    private GifDrawable gifDrawable;
    /**
     * Slot index of the GIF cover tapped last.
     */
    private int selectedGifIndex;
    private boolean isGifLoading;

    @BindView(R.id.ll_search_rv)
    RecyclerView llSearchRv;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder butterKnifeUnbinder;

    /**
     * Takes no arguments; all content arrives later through bindData, which needs the views from
     * onCreateView to exist first.
     */
    public static ArticleSearchResultWholePagerFragment newInstance() {
        ArticleSearchResultWholePagerFragment fragment = new ArticleSearchResultWholePagerFragment();
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_article_search_whole_result, container, false);
        // Binding has to come before bindViews and any bindXxx call, since those use the @BindView
        // fields.
        butterKnifeUnbinder = ButterKnife.bind(this, rootView);
        // Takes the part of the display string before its first "x"; for "1080x1920" that is
        // "1080".
        displayWidth = GlobalKvStore.getInstance().getDisplay().substring(0, GlobalKvStore.getInstance().getDisplay().indexOf("x"));
        // Collects the sub-views of the article, post, video and GIF slots into fields and
        // index-aligned lists.
        bindViews(rootView);

        screenWidthPx = GlobalKvStore.getInstance().getDisplay().substring(0, GlobalKvStore.getInstance().getDisplay().indexOf("x"));
        return rootView;
    }

    /**
     * Header clicks become type codes: hot tags 1, articles 2, videos 3, the community-post row 4,
     * emoji 5 and GIF 6; the community entry is bound to the whole section row rather than to a
     * header text.
     */
    @OnClick({R.id.tv_search_lable_right, R.id.tv_search_article_right, R.id.rl_search_commityarticle, R.id.tv_search_video_right, R.id.tv_search_emoji_right, R.id.tv_search_gif_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_search_lable_right:
                typeSelectedListener.onTypeSelected(1);
                break;
            case R.id.tv_search_article_right:
                typeSelectedListener.onTypeSelected(2);

                break;
            case R.id.rl_search_commityarticle:
                typeSelectedListener.onTypeSelected(4);
                break;
            case R.id.tv_search_video_right:
                typeSelectedListener.onTypeSelected(3);
                break;
            case R.id.tv_search_emoji_right:
                typeSelectedListener.onTypeSelected(5);
                break;
            case R.id.tv_search_gif_right:
                typeSelectedListener.onTypeSelected(6);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onRetry() {

    }

    @Override
    protected void onBackAction() {

    }

    /**
     * Releases the ButterKnife bindings once the view hierarchy is gone, so the bound view fields
     * no longer keep the old views alive.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        butterKnifeUnbinder.unbind();
    }

    /**
     * 处理热门攻略
     **/
    private void bindHotList(ArticleSearchResultModel model) {
        try {
            // The whole section shows only when the hot list exists and has at least one entry;
            // only the first three entries are ever shown.
            if (model.getData().getHotList() != null && model.getData().getHotList().getList() != null && model.getData().getHotList().getList().size() > 0) {
                rlSearchLable.setVisibility(View.VISIBLE);
                final ArticleSearchResultModel.DataBean.HotListBean hotList = model.getData().getHotList();
                rlLableItem.setVisibility(View.VISIBLE);
                GlideImageLoader.getInstance().loadImage(hotList.getList().get(0).getIcon(), ivLableIcon);
                // highlightSpan marks searchKeyword within the title, which is why bindData stores
                // the keyword before calling any bindXxx method.
                tvLableName.setText(ArticleSearchResultFragment2.highlightSpan(hotList.getList().get(0).getTitle(), searchKeyword));
                // Joins the parent title, a space, the follow count and a fixed "followed by"
                // suffix; for parent "A" and count 12 this gives "A 12人已关注".
                tvLableDesc.setText(hotList.getList().get(0).getParentTitle() + " " + hotList.getList().get(0).getFollowNum() + "人已关注");
                // isFollow equal to 1 means already followed and gets the followed label and
                // drawable; any other value gets the follow label.
                if (hotList.getList().get(0).getIsFollow() == 1) {
                    tvLableDiss.setText("已关注");
                    tvLableDiss.setBackgroundResource(R.drawable.rectangle_buutton_f0_25);
                } else {
                    tvLableDiss.setText("关注");
                    tvLableDiss.setBackgroundResource(R.drawable.rectangle_buutton_reb_25);
                }

                // The lambda captures hotList and reads item 0 when tapped, so it opens whatever
                // that list holds at click time.
                rlLableItem.setOnClickListener((view) -> {
                    openHotItem(hotList.getList().get(0));
                });
                tvLableDiss.setOnClickListener((view) -> {

                    // Extra argument for the follow call, in the form "parent-title"; for parent
                    // "A" and title "B" it is "A-B".
                    String param = hotList.getList().get(0).getParentTitle() + "-" + hotList.getList().get(0).getTitle();
                    // Passes the item's current isFollow as a string along with a per-slot
                    // callback object that receives the fragment and the list; each of the three
                    // slots uses its own callback class.
                    FollowTagApi.followTag(getActivity(), hotList.getList().get(0).getTagId(), hotList.getList().get(0).getIsFollow() + "", 0, new HotItemFollowOne(this, hotList), param);
                });

                if (hotList.getList().size() > 1) {
                    rlLableItem2.setVisibility(View.VISIBLE);
                    GlideImageLoader.getInstance().loadImage(hotList.getList().get(1).getIcon(), ivLableIcon2);
                    tvLableName2.setText(ArticleSearchResultFragment2.highlightSpan(hotList.getList().get(1).getTitle(), searchKeyword));
                    tvLableDesc2.setText(hotList.getList().get(1).getParentTitle() + " " + hotList.getList().get(1).getFollowNum() + "人已关注");

                    if (hotList.getList().get(1).getIsFollow() == 1) {
                        tvLableDiss2.setText("已关注");
                        tvLableDiss2.setBackgroundResource(R.drawable.rectangle_buutton_f0_25);
                    } else {
                        tvLableDiss2.setText("关注");
                        tvLableDiss2.setBackgroundResource(R.drawable.rectangle_buutton_reb_25);
                    }

                    rlLableItem2.setOnClickListener((view) -> {
                        openHotItem(hotList.getList().get(1));
                    });
                    tvLableDiss2.setOnClickListener((view) -> {

                        String param = hotList.getList().get(1).getParentTitle() + "-" + hotList.getList().get(1).getTitle();
                        FollowTagApi.followTag(getActivity(), hotList.getList().get(1).getTagId(), hotList.getList().get(1).getIsFollow() + "", 0, new HotItemFollowTwo(this, hotList), param);
                    });

                } else {
                    rlLableItem2.setVisibility(View.GONE);
                    rlLableItem3.setVisibility(View.GONE);
                }

                if (hotList.getList().size() > 2) {
                    rlLableItem3.setVisibility(View.VISIBLE);
                    GlideImageLoader.getInstance().loadImage(hotList.getList().get(2).getIcon(), ivLableIcon3);
                    tvLableName3.setText(ArticleSearchResultFragment2.highlightSpan(hotList.getList().get(2).getTitle(), searchKeyword));
                    tvLableDesc3.setText(hotList.getList().get(2).getParentTitle() + " " + hotList.getList().get(2).getFollowNum() + "人已关注");

                    if (hotList.getList().get(2).getIsFollow() == 1) {
                        tvLableDiss3.setText("已关注");
                        tvLableDiss3.setBackgroundResource(R.drawable.rectangle_buutton_f0_25);
                    } else {
                        tvLableDiss3.setText("关注");
                        tvLableDiss3.setBackgroundResource(R.drawable.rectangle_buutton_reb_25);
                    }

                    rlLableItem3.setOnClickListener((view) -> {
                        openHotItem(hotList.getList().get(2));
                    });
                    tvLableDiss3.setOnClickListener((view) -> {
                        String param = hotList.getList().get(2).getParentTitle() + "-" + hotList.getList().get(2).getTitle();
                        FollowTagApi.followTag(getActivity(), hotList.getList().get(2).getTagId(), hotList.getList().get(2).getIsFollow() + "", 0, new HotItemFollowThree(this, hotList), param);
                    });

                } else {
                    rlLableItem3.setVisibility(View.GONE);
                }
            } else {
                rlSearchLable.setVisibility(View.GONE);
            }
        } catch (NullPointerException ex) {
            rlSearchLable.setVisibility(View.GONE);
        }

    }

    /**
     * 处理文章
     **/
    private void bindNewsList(ArticleSearchResultModel model) {
        try {
            // Shows at most two news items: item 0 in the fixed views and item 1 in
            // articleItemView.
            if (model.getData().getNewsList() != null && model.getData().getNewsList().getList() != null && model.getData().getNewsList().getList().size() > 0) {
                rlSearchArticle.setVisibility(View.VISIBLE);
                final ArticleSearchResultModel.DataBean.NewsListBean newsList = model.getData().getNewsList();
                tvSearchWholeArticle1ActicalTitle.setText(ArticleSearchResultFragment2.highlightSpan(newsList.getList().get(0).getTitle(), searchKeyword));
                tvSearchWholeArticle1Time.setText(newsList.getList().get(0).getCtime());
                // When the first article has no image, its image view is hidden. It is shown
                // again when a later first article has an image.
                if (newsList.getList().get(0).getImgs() != null && newsList.getList().get(0).getImgs().size() > 0) {
                    ivSearchWholeArticle1Img.setVisibility(View.VISIBLE);
                    GlideImageLoader.getInstance().loadImage(newsList.getList().get(0).getImgs().get(0), ivSearchWholeArticle1Img);
                } else {
                    ivSearchWholeArticle1Img.setVisibility(View.GONE);
                }
                // Tapping item 0 saves a footprint and opens the article through openNewsItem.
                wenzhang1.setOnClickListener((view) -> {
                    openNewsItem(newsList, 0);
                });
                // With a single news item the second row is hidden; with two or more it is shown
                // and its image layout follows whether item 1 has images.
                if (newsList.getList().size() > 1) {
                    articleItemView.setVisibility(View.VISIBLE);
                    if (newsList.getList().get(1).getImgs() != null && newsList.getList().get(1).getImgs().size() > 0) {
                        articleItemView.findViewById(R.id.bbs_artical_item_image_layout).setVisibility(View.VISIBLE);
                        GlideImageLoader.getInstance().loadImage(newsList.getList().get(1).getImgs().get(0), bbsArticalItemImage);
                    } else {
                        articleItemView.findViewById(R.id.bbs_artical_item_image_layout).setVisibility(View.GONE);
                    }
                    bbsArticalItemTextActical.setText(ArticleSearchResultFragment2.highlightSpan(newsList.getList().get(1).getTitle(), searchKeyword));
                    bbsArticalItemTextTime.setText(newsList.getList().get(1).getCtime());
                    articleItemView.setOnClickListener((view) -> {
                        openNewsItem(newsList, 1);
                    });

                } else {
                    articleItemView.setVisibility(View.GONE);
                }
            } else {
                rlSearchArticle.setVisibility(View.GONE);
            }
        } catch (NullPointerException ex) {
            rlSearchArticle.setVisibility(View.GONE);
        }

    }

    /**
     * Looks up the layouts included in the page and the named child views inside each GIF slot; it
     * must run after inflation and before bindGifList uses the lists.
     */
    private void bindViews(View rootView) {
        articleItemView = rootView.findViewById(R.id.view_search_article2);
        postItemView1 = rootView.findViewById(R.id.view_search_commityarticle1);
        postItemView2 = rootView.findViewById(R.id.view_search_commityarticle2);

        videoItemView1 = rootView.findViewById(R.id.view_search_video_item1);
        videoItemView2 = rootView.findViewById(R.id.view_search_video_item2);

        gifItemView1 = rootView.findViewById(R.id.view_search_gif1);
        gifItemView2 = rootView.findViewById(R.id.view_search_gif2);
        gifItemView3 = rootView.findViewById(R.id.view_search_gif3);
        gifItemView4 = rootView.findViewById(R.id.view_search_gif4);
        // Each list is filled in slot order 1 to 4, which keeps index i pointing at the same slot
        // in every list.
        gifAnimViews = new ArrayList<>();
        gifItemViews = new ArrayList<>();
        emojiCoverViews = new ArrayList<>();
        gifNotWifiViews = new ArrayList<>();
        gifProgressBars = new ArrayList<>();
        gifCoverViews = new ArrayList<>();


        gifItemViews.add(gifItemView1);
        gifItemViews.add(gifItemView2);
        gifItemViews.add(gifItemView3);
        gifItemViews.add(gifItemView4);


        // The GIF slot's cover container; bindGifList later sets its height from the screen width.
        View emojiCover = gifItemView1.findViewById(R.id.cv_emoji);
        emojiCoverViews.add(emojiCover);
        emojiCover = gifItemView2.findViewById(R.id.cv_emoji);
        emojiCoverViews.add(emojiCover);
        emojiCover = gifItemView3.findViewById(R.id.cv_emoji);
        emojiCoverViews.add(emojiCover);
        emojiCover = gifItemView4.findViewById(R.id.cv_emoji);
        emojiCoverViews.add(emojiCover);


        // The animating view that receives gifDrawable once the GIF file has been downloaded.
        GifImageView animImg = (GifImageView) gifItemView1.findViewById(R.id.giv_gif_img);
        gifAnimViews.add(animImg);
        animImg = (GifImageView) gifItemView2.findViewById(R.id.giv_gif_img);
        gifAnimViews.add(animImg);
        animImg = (GifImageView) gifItemView3.findViewById(R.id.giv_gif_img);
        gifAnimViews.add(animImg);
        animImg = (GifImageView) gifItemView4.findViewById(R.id.giv_gif_img);
        gifAnimViews.add(animImg);


        // The still cover image shown first; tapping it starts loading the animated GIF.
        ImageView coverImg = (ImageView) gifItemView1.findViewById(R.id.iv_gif_img);
        gifCoverViews.add(coverImg);
        coverImg = (ImageView) gifItemView2.findViewById(R.id.iv_gif_img);
        gifCoverViews.add(coverImg);
        coverImg = (ImageView) gifItemView3.findViewById(R.id.iv_gif_img);
        gifCoverViews.add(coverImg);
        coverImg = (ImageView) gifItemView4.findViewById(R.id.iv_gif_img);
        gifCoverViews.add(coverImg);


        // Hidden as soon as a cover is tapped, together with showing the progress bar.
        ImageView wifiImg = (ImageView) gifItemView1.findViewById(R.id.iv_gif_notwifi);
        gifNotWifiViews.add(wifiImg);
        wifiImg = (ImageView) gifItemView2.findViewById(R.id.iv_gif_notwifi);
        gifNotWifiViews.add(wifiImg);
        wifiImg = (ImageView) gifItemView3.findViewById(R.id.iv_gif_notwifi);
        gifNotWifiViews.add(wifiImg);
        wifiImg = (ImageView) gifItemView4.findViewById(R.id.iv_gif_notwifi);
        gifNotWifiViews.add(wifiImg);

        // Shown while the GIF downloads and hidden in onLoadingComplete.
        ProgressBar progressBar = gifItemView1.findViewById(R.id.pb_gif_loadding);
        gifProgressBars.add(progressBar);
        progressBar = gifItemView2.findViewById(R.id.pb_gif_loadding);
        gifProgressBars.add(progressBar);
        progressBar = gifItemView3.findViewById(R.id.pb_gif_loadding);
        gifProgressBars.add(progressBar);
        progressBar = gifItemView4.findViewById(R.id.pb_gif_loadding);
        gifProgressBars.add(progressBar);

        // This list is created here rather than with the other lists above, but it fills in the
        // same slot order.
        gifTitleViews = new ArrayList<>();
        TextView textView = gifItemView1.findViewById(R.id.tv_gif_title);
        gifTitleViews.add(textView);
        textView = gifItemView2.findViewById(R.id.tv_gif_title);
        gifTitleViews.add(textView);
        textView = gifItemView3.findViewById(R.id.tv_gif_title);
        gifTitleViews.add(textView);
        textView = gifItemView4.findViewById(R.id.tv_gif_title);
        gifTitleViews.add(textView);
    }


    /**
     * 处理视频
     **/
    private void bindVideoList(ArticleSearchResultModel model) {
        try {
            // Shows at most two videos in videoItemView1 and videoItemView2.
            if (model.getData().getVideoList() != null && model.getData().getVideoList().getList() != null && model.getData().getVideoList().getList().size() > 0) {
                rlSearchVideo.setVisibility(View.VISIBLE);
                final ArticleSearchResultModel.DataBean.VideoListBean videoList = model.getData().getVideoList();
                ImageView videoImg = (ImageView) videoItemView1.findViewById(R.id.iv_video_img);
                // The cover image loads only when the item carries a video object.
                if (videoList.getList().get(0).getVideo() != null) {
                    GlideImageLoader.getInstance().loadImage(videoList.getList().get(0).getVideo().getImg(), videoImg);
                }
                TextView videoTitle = (TextView) videoItemView1.findViewById(R.id.tv_video_title);
                TextView videoTime = (TextView) videoItemView1.findViewById(R.id.tv_video_duration);
                // Duration and title go into views looked up inside the slot layout, since both
                // video slots share the same child ids.
                videoTime.setText(videoList.getList().get(0).getVideo().getDurationX());
                videoTitle.setText(ArticleSearchResultFragment2.highlightSpan(videoList.getList().get(0).getTitle(), searchKeyword));
                // Tapping opens the video through openVideoItem, which saves a footprint before
                // launching the player screen.
                videoItemView1.setOnClickListener((view) -> {
                    openVideoItem(videoList, 0);
                });
                if (videoList.getList().size() > 1) {
                    videoItemView2.setVisibility(View.VISIBLE);
                    ImageView videoImg2 = (ImageView) videoItemView2.findViewById(R.id.iv_video_img);
                    if (videoList.getList().get(1).getVideo() != null) {
                        GlideImageLoader.getInstance().loadImage(videoList.getList().get(1).getVideo().getImg(), videoImg2);
                    }
                    TextView videoTitle2 = (TextView) videoItemView2.findViewById(R.id.tv_video_title);
                    videoTitle2.setText(ArticleSearchResultFragment2.highlightSpan(videoList.getList().get(1).getTitle(), searchKeyword));
                    TextView videoTime2 = (TextView) videoItemView2.findViewById(R.id.tv_video_duration);
                    videoTime2.setText(videoList.getList().get(1).getVideo().getDurationX());
                    videoItemView2.setOnClickListener((view) -> {
                        openVideoItem(videoList, 1);
                    });
                } else {
                    // The listener is cleared so the hidden slot cannot open a video from an
                    // earlier result; INVISIBLE keeps the slot's space so the first video keeps
                    // its width in the row.
                    videoItemView2.setOnClickListener(null);
                    videoItemView2.setVisibility(View.INVISIBLE);
                }

            } else {
                rlSearchVideo.setVisibility(View.GONE);
            }
        } catch (NullPointerException ex) {
            rlSearchVideo.setVisibility(View.GONE);
        }

    }


    /**
     * 处理表情
     **/
    class EmojiViewHolder extends RecyclerView.ViewHolder {
        private ImageView emojiImage;
        private ImageView avatarImage;
        private RelativeLayout itemLayout;
        private TextView authorText;

        public EmojiViewHolder(View itemView) {
            super(itemView);
            emojiImage = (ImageView) itemView.findViewById(R.id.iv_emoji);
            avatarImage = (ImageView) itemView.findViewById(R.id.avatar);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.rl_emoji_item);
            authorText = (TextView) itemView.findViewById(R.id.tv_emoji_username);
        }
    }

    /**
     * 处理gif
     **/
    private void bindGifList(ArticleSearchResultModel model) {

        try {
            // The section shows when the operation list has entries; each entry with at least one
            // image gets a slot whose index matches its position in the list.
            if (model.getData().getOperationList() != null && model.getData().getOperationList().getList() != null && model.getData().getOperationList().getList().size() > 0) {
                rlSearchGif.setVisibility(View.VISIBLE);
                operationListBean = model.getData().getOperationList();
                for (int i = 0; i < operationListBean.getList().size(); i++) {
                    if (operationListBean.getList().get(i).getImgs() != null && operationListBean.getList().get(i).getImgs().size() > 0) {

                        // Only the first image URL is used, both as the still cover and later as
                        // the GIF source.
                        GlideImageLoader.getInstance().loadImage(operationListBean.getList().get(i).getImgs().get(0), gifCoverViews.get(i));
                        // A final copy of the loop index, so each listener keeps its own slot
                        // number.
                        final int index = i;
                        gifCoverViews.get(i).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Tapping a cover swaps it for the animation view and shows the
                                // progress bar before any download starts, then saves a footprint
                                // for the post.
                                selectedGifIndex = index;
                                gifNotWifiViews.get(index).setVisibility(View.GONE);
                                gifProgressBars.get(index).setVisibility(View.VISIBLE);
                                gifCoverViews.get(index).setVisibility(View.GONE);
                                gifAnimViews.get(index).setVisibility(View.VISIBLE);
                                recordArticleClick(operationListBean.getList().get(index));
                                // The GIF is fetched through Universal Image Loader so it lands in
                                // that loader's disk cache, where onLoadingComplete reads the raw
                                // file; only the complete callback does anything.
                                ImageLoader.getInstance().loadImage(operationListBean.getList().get(index).getImgs().get(0), new ImageLoadingListener() {
                                    @Override
                                    public void onLoadingStarted(String imageUri, View view) {

                                    }

                                    @Override
                                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                                    }

                                    @Override
                                    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                                        gifProgressBars.get(index).setVisibility(View.GONE);
                                        // GifDrawable plays the raw file from the disk cache,
                                        // because the Bitmap passed to this callback holds only a
                                        // single frame.
                                        File gifFileDisc = ImageLoader.getInstance().getDiskCache().get(imageUri);

                                        try {
                                            if (gifDrawable == null) {
                                                gifDrawable = new GifDrawable(gifFileDisc);
                                            } else {
                                                // A running animation is stopped before the shared
                                                // field moves on to the new file, so a GIF in
                                                // another slot stops when a new one is tapped.
                                                if (gifDrawable.isRunning()) {
                                                    gifDrawable.stop();
                                                }
                                                gifDrawable = new GifDrawable(gifFileDisc);
                                            }

                                            // The animation plays a limited number of times and
                                            // then stops instead of looping forever.
                                            gifDrawable.setLoopCount(2);
                                            gifAnimViews.get(index).setImageDrawable(gifDrawable);
                                        } catch (IOException e) {
                                            // A file that GifDrawable cannot read only logs the
                                            // error; the slot keeps showing the animation view
                                            // with no drawable set.
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onLoadingCancelled(String imageUri, View view) {

                                    }
                                });
                            }
                        });
                        gifTitleViews.get(i).setText(ArticleSearchResultFragment2.highlightSpan(operationListBean.getList().get(i).getContent(), searchKeyword));

                        // Once a GIF is showing, tapping the animation or the title opens the post
                        // through the same article-detail launch that community posts use.
                        gifAnimViews.get(i).setOnClickListener((v) -> {
                            ActivityLauncher.startBBSArticalDetailActivity(mActivity, operationListBean.getList().get(index).getAid(), 1, "MainBBSArticleList");
                        });
                        gifTitleViews.get(i).setOnClickListener((v) -> {
                            ActivityLauncher.startBBSArticalDetailActivity(mActivity, operationListBean.getList().get(index).getAid(), 1, "MainBBSArticleList");
                        });
                    }
                }

                // Runs over all four slots whatever the list size, so each cover height is set and
                // empty slots are made INVISIBLE rather than keeping content from an earlier
                // result.
                for (int i = 0; i < gifItemViews.size(); i++) {
                    android.view.ViewGroup.LayoutParams params = emojiCoverViews.get(i).getLayoutParams();

                    // 仅在获取到屏幕宽度时按 16:9 计算封面高度
                    if (!screenWidthPx.equals("") && !screenWidthPx.contains("X")) {
                        // Half of the screen width minus a 28dp margin, scaled to 16:9; with
                        // screenWidthPx "1080" and a margin of 84 px this gives (1080 - 84) / 2 *
                        // 9 / 16 = 498 * 9 / 16 = 280 px, with integer division at each step.
                        params.height = (Integer.parseInt(screenWidthPx) - DensityUtils.dp2px(getContext(), 28.0F)) / 2 * 9 / 16;
                    }

                    emojiCoverViews.get(i).setLayoutParams(params);
                    // A slot shows only when the list has an item at that index; with two items,
                    // slots 1 and 2 are VISIBLE and slots 3 and 4 INVISIBLE.
                    if (operationListBean.getList().size() > i) {
                        gifItemViews.get(i).setVisibility(View.VISIBLE);
                    } else {
                        gifItemViews.get(i).setVisibility(View.INVISIBLE);
                    }
                }

                // Slots 3 and 4 sit in the second row, so with fewer than three items the whole
                // row is removed; with exactly three it shows and slot 4 stays INVISIBLE.
                if (operationListBean.getList().size() < 3) {
                    llSearchGifs2.setVisibility(View.GONE);
                } else {
                    llSearchGifs2.setVisibility(View.VISIBLE);
                }
            } else {
                rlSearchGif.setVisibility(View.GONE);
            }
        } catch (NullPointerException ex) {
            rlSearchGif.setVisibility(View.GONE);
        }

    }

    /**
     * Entry point for the host; must be called after onCreateView, and the keyword is stored first
     * because every section highlights it.
     */
    public void bindData(final ArticleSearchResultModel model, String searchKeyword) {
        this.searchKeyword = searchKeyword;
        // With no data object nothing on the page changes, not even the empty view.
        if (model.getData() != null) {
            // Each bindXxx call catches its own NullPointerException, so a bad section hides only
            // itself and the later sections still bind.
            bindHotList(model);
            bindNewsList(model);
            bindPostList(model);
            bindVideoList(model);
            bindEmojiList(model);
            bindGifList(model);

            // The empty message follows the server's isIssetData flag rather than whether any
            // section turned out visible.
            if (!model.getData().isIssetData()) {
                tvEmptyView.setVisibility(View.VISIBLE);
            } else {
                tvEmptyView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 处理社区帖子
     **/
    private void bindPostList(ArticleSearchResultModel model) {
        try {
            // Shows at most two community posts; each post is laid out differently depending on
            // whether isVideo equals 1.
            if (model.getData().getPostList() != null && model.getData().getPostList().getList() != null && model.getData().getPostList().getList().size() > 0) {
                rlSearchCommityArticle.setVisibility(View.VISIBLE);
                final ArticleSearchResultModel.DataBean.PostListBean postList = model.getData().getPostList();
                TextView tvSearchWholeArticle1 = (TextView) postItemView1.findViewById(R.id.tv_search_whole_article1_actical_title);
                tvSearchWholeArticle1.setText(ArticleSearchResultFragment2.highlightSpan(postList.getList().get(0).getTitle(), searchKeyword));

                // Non-video post: the time field shows only ctime, and the image layout is hidden
                // when the post has no images.
                if (model.getData().getPostList().getList().get(0).getIsVideo() != 1) {

                    TextView tvSearchWholeArticle1Time = (TextView) postItemView1.findViewById(R.id.tv_search_whole_article1_time);
                    tvSearchWholeArticle1Time.setText(postList.getList().get(0).getCtime());
                    if (postList.getList().get(0).getImgs() != null && postList.getList().get(0).getImgs().size() > 0) {
                        GlideImageLoader.getInstance().loadImage(postList.getList().get(0).getImgs().get(0), (ImageView) postItemView1.findViewById(R.id.iv_search_whole_article1_img));
                    } else {
                        postItemView1.findViewById(R.id.bbs_artical_item_image_layout).setVisibility(View.GONE);
                    }
                } else {
                    if (postList.getList().get(0).getImgs() != null && postList.getList().get(0).getImgs().size() > 0) {
                        GlideImageLoader.getInstance().loadImage(postList.getList().get(0).getImgs().get(0), (ImageView) postItemView1.findViewById(R.id.iv_search_whole_article1_img));
                    }
                    TextView tvSearchWholeArticle1Time = (TextView) postItemView1.findViewById(R.id.tv_search_whole_article1_time);
                    // Video post: the time field shows the duration followed directly by ctime,
                    // with no separator, and the duration layout is made visible.
                    tvSearchWholeArticle1Time.setText(postList.getList().get(0).getVideo().getDurationX() + postList.getList().get(0).getCtime());
                    postItemView1.findViewById(R.id.duration_layout).setVisibility(View.VISIBLE);
                }
                // Tapping saves a footprint and opens the post through openPostItem.
                postItemView1.setOnClickListener((view) -> {
                    openPostItem(postList, 0);
                });

                if (postList.getList().size() > 1) {
                    postItemView2.setVisibility(View.VISIBLE);
                    if (model.getData().getPostList().getList().get(1).getIsVideo() != 1) {

                        if (postList.getList().get(1).getImgs() != null && postList.getList().get(1).getImgs().size() > 0) {
                            GlideImageLoader.getInstance().loadImage(postList.getList().get(1).getImgs().get(0), (ImageView) postItemView2.findViewById(R.id.bbs_artical_item_image));
                        } else {
                            postItemView2.findViewById(R.id.bbs_artical_item_image_layout).setVisibility(View.GONE);
                        }
                        TextView bbsArticalItemTextTime2 = (TextView) postItemView2.findViewById(R.id.bbs_artical_item_text_time);
                        bbsArticalItemTextTime2.setText(postList.getList().get(1).getCtime());

                    } else {
                        // For a video post in slot 2, the first of imgs loads only when the
                        // video's image string is not empty and imgs has entries.
                        if (!postList.getList().get(1).getVideo().getImg().equals("") && postList.getList().get(1).getImgs().size() > 0) {
                            GlideImageLoader.getInstance().loadImage(postList.getList().get(1).getImgs().get(0), (ImageView) postItemView2.findViewById(R.id.bbs_artical_item_image));
                        }
                        postItemView2.findViewById(R.id.duration_layout).setVisibility(View.VISIBLE);
                        TextView bbsArticalItemTextTime2 = (TextView) postItemView2.findViewById(R.id.bbs_artical_item_text_time);
                        bbsArticalItemTextTime2.setText(postList.getList().get(1).getVideo().getDurationX() + postList.getList().get(1).getCtime());
                    }
                    TextView bbsArticalItemTextActical2 = (TextView) postItemView2.findViewById(R.id.bbs_artical_item_text_actical);
                    bbsArticalItemTextActical2.setText(ArticleSearchResultFragment2.highlightSpan(postList.getList().get(1).getTitle(), searchKeyword));
                    postItemView2.setOnClickListener((view) -> {
                        openPostItem(postList, 1);
                    });

                } else {
                    // With a single post only the second row is hidden, so the first post still
                    // shows.
                    postItemView2.setVisibility(View.GONE);
                }

            } else {
                rlSearchCommityArticle.setVisibility(View.GONE);
            }
        } catch (NullPointerException ex) {
            rlSearchCommityArticle.setVisibility(View.GONE);
        }

    }

    /**
     * Puts every expression item in a four-column grid; a new adapter and layout manager replace
     * the old ones on each bind, so the grid always shows the latest list.
     */
    private void bindEmojiList(ArticleSearchResultModel model) {
        try {
            if (model.getData().getExpressionList() != null && model.getData().getExpressionList().getList() != null && model.getData().getExpressionList().getList().size() > 0) {
                rlSearchEmoji.setVisibility(View.VISIBLE);
                final ArticleSearchResultModel.DataBean.ExpressionListBean expressionList = model.getData().getExpressionList();

                EmojiAdapter adapter = new EmojiAdapter(expressionList.getList());
                GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 4);

                llSearchRv.setLayoutManager(gridLayoutManager);
                llSearchRv.setAdapter(adapter);

            } else {
                rlSearchEmoji.setVisibility(View.GONE);
            }
        } catch (NullPointerException ex) {
            rlSearchEmoji.setVisibility(View.GONE);
        }

    }

    /**
     * Saves the tapped GIF post as a footprint: type "3" when isVideo is 1 and "1" otherwise, the
     * first image or "" when there is none, and the current time in milliseconds as a string.
     */
    private void recordArticleClick(ArticleSearchResultModel.DataBean.ListBean listBean) {
        ArticleFootprintDao.getInstance().saveArticle(new LocalArticleRecordModel.Builder()
                .aId(String.valueOf(listBean.getAid()))
                .type(listBean.getIsVideo() == 1 ? "3" : "1")
                .title(listBean.getTitle())
                .imageUrl(listBean.getImgs() != null && listBean.getImgs().size() > 0 ? listBean.getImgs().get(0) : "")
                .time(String.valueOf(System.currentTimeMillis()))
                .gameType(String.valueOf(listBean.getGm()))
                .duration(listBean.getDuration())
                .builder()
        );
    }

    /**
     * Unlike the other open methods, the footprint takes its image and duration from the item's
     * video object, then the video screen opens with the source id, platform, aid, URL and the
     * "searchResult" tag.
     */
    private void openVideoItem(ArticleSearchResultModel.DataBean.VideoListBean videoList, int index) {
        ArticleSearchResultModel.DataBean.ListBean listBean = videoList.getList().get(index);
        ArticleFootprintDao.getInstance().saveArticle(new LocalArticleRecordModel.Builder()
                .aId(String.valueOf(listBean.getAid()))
                .type(listBean.getIsVideo() == 1 ? "3" : "1")
                .title(listBean.getTitle())
                .imageUrl(listBean.getVideo().getImg())
                .time(String.valueOf(System.currentTimeMillis()))
                .gameType(String.valueOf(listBean.getGm()))
                .duration(listBean.getVideo().getDurationX())
                .builder()
        );
        VideoDetailActivity.startVideoBySid(mActivity
                , "" + listBean.getVideo().getSource_vid()
                , "" + listBean.getVideo().getPlatform()
                , listBean.getAid(), listBean.getVideo().getUrl()
                , "searchResult");
    }

    /**
     * Saves the footprint in the same form as recordArticleClick, then opens the post's article
     * detail page.
     */
    private void openPostItem(ArticleSearchResultModel.DataBean.PostListBean postList, int index) {

        ArticleSearchResultModel.DataBean.ListBean listBean = postList.getList().get(index);
        ArticleFootprintDao.getInstance().saveArticle(new LocalArticleRecordModel.Builder()
                .aId(String.valueOf(listBean.getAid()))
                .type(listBean.getIsVideo() == 1 ? "3" : "1")
                .title(listBean.getTitle())
                .imageUrl(listBean.getImgs() != null && listBean.getImgs().size() > 0 ? listBean.getImgs().get(0) : "")
                .time(String.valueOf(System.currentTimeMillis()))
                .gameType(String.valueOf(listBean.getGm()))
                .duration(listBean.getDuration())
                .builder()
        );
        ActivityLauncher.startBBSArticalDetailActivity(mActivity, postList.getList().get(index).getAid(), 1, "MainBBSArticleList");
    }

    /**
     * Same footprint-then-open sequence as openPostItem, applied to a news item.
     */
    private void openNewsItem(ArticleSearchResultModel.DataBean.NewsListBean newsList, int index) {
        ArticleSearchResultModel.DataBean.ListBean listBean = newsList.getList().get(index);
        ArticleFootprintDao.getInstance().saveArticle(new LocalArticleRecordModel.Builder()
                .aId(String.valueOf(listBean.getAid()))
                .type(listBean.getIsVideo() == 1 ? "3" : "1")
                .title(listBean.getTitle())
                .imageUrl(listBean.getImgs() != null && listBean.getImgs().size() > 0 ? listBean.getImgs().get(0) : "")
                .time(String.valueOf(System.currentTimeMillis()))
                .gameType(String.valueOf(listBean.getGm()))
                .duration(listBean.getDuration())
                .builder()
        );
        ActivityLauncher.startBBSArticalDetailActivity(mActivity, newsList.getList().get(index).getAid(), 1, "MainBBSArticleList");
    }


    /**
     * Adapter for the emoji grid; it keeps the list it was given and reads it at bind and click
     * time.
     */
    private class EmojiAdapter extends RecyclerView.Adapter<EmojiViewHolder> {

        private List<ArticleSearchResultModel.DataBean.ListBean> items;

        public EmojiAdapter(List<ArticleSearchResultModel.DataBean.ListBean> items) {
            this.items = items;
        }

        @Override
        public void onBindViewHolder(EmojiViewHolder holder, int position) {
            // Each emoji image is a square one quarter of the screen width minus a 24dp margin;
            // with width 1080 and a margin of 72 px each side is (1080 - 72) / 4 = 252 px.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.emojiImage.getLayoutParams();
            params.width = (Integer.parseInt(screenWidthPx) - DensityUtils.dp2px(getActivity(), 24.0F)) / 4;
            params.height = (Integer.parseInt(screenWidthPx) - DensityUtils.dp2px(getActivity(), 24.0F)) / 4;
            holder.emojiImage.setLayoutParams(params);

            // Items with no images keep whatever image the recycled holder last showed, while
            // avatar and author are always rebound.
            if (items.get(position).getImgs() != null && items.get(position).getImgs().size() > 0) {
                GlideImageLoader.getInstance().loadImage(items.get(position).getImgs().get(0), holder.emojiImage);
            }
            GlideImageLoader.getInstance().loadImage(items.get(position).getAvatar(), holder.avatarImage);
            holder.authorText.setText(items.get(position).getAuthor());
            // Both the image and the author name open the same item, looked up by the bound
            // position when tapped.
            holder.emojiImage.setOnClickListener((view) -> {
                openArticle(items.get(position));
            });
            holder.authorText.setOnClickListener((view) -> {
                openArticle(items.get(position));
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public EmojiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with no parent, so the item's root view gets its layout params from the
            // RecyclerView's layout manager.
            return new EmojiViewHolder(View.inflate(getContext(), R.layout.fragment_community_emoji_list_item, null));
        }

        /**
         * Saves the footprint in the same form as the other open methods, but opens the detail
         * page with the "Search" tag instead of "MainBBSArticleList".
         */
        private void openArticle(ArticleSearchResultModel.DataBean.ListBean listBean) {
            ArticleFootprintDao.getInstance().saveArticle(new LocalArticleRecordModel.Builder()
                    .aId(String.valueOf(listBean.getAid()))
                    .type(listBean.getIsVideo() == 1 ? "3" : "1")
                    .title(listBean.getTitle())
                    .imageUrl(listBean.getImgs() != null && listBean.getImgs().size() > 0 ? listBean.getImgs().get(0) : "")
                    .time(String.valueOf(System.currentTimeMillis()))
                    .gameType(String.valueOf(listBean.getGm()))
                    .duration(listBean.getDuration())
                    .builder()
            );
            ActivityLauncher.startBBSArticalDetailActivity(mActivity, listBean.getAid(), 1, "Search");
        }
    }

    /**
     * Returns source as HTML text in which every case-insensitive match of query is wrapped in a
     * font tag.
     */
    public static String highlightKeyword(String source, String query) {
        // Pattern.quote makes any regex characters in the query match literally, and (?i) makes
        // the match case-insensitive.
        String wild = "(?i)" + Pattern.quote(String.valueOf(query));
        StringBuffer titleText = new StringBuffer();
        Pattern titlePattern = Pattern.compile(wild);
        Matcher titleMatcher = titlePattern.matcher(source);
        // appendReplacement copies the text before each match and then the wrapped match, keeping
        // the match's original case; quoteReplacement keeps "$" and "\" in the text from being
        // read as group references.
        while (titleMatcher.find()) {
            titleMatcher.appendReplacement(titleText, Matcher.quoteReplacement("<font color=\"#ff0014\">" + titleMatcher.group() + "</font>"));
        }
        titleMatcher.appendTail(titleText);
        return titleText.toString().replaceAll(wild, Matcher.quoteReplacement("<font color=\"#ff0014\">" + query + "</font>"));
    }

    /**
     * 处理热门攻略
     * 点击标题
     **/
    private void openHotItem(ArticleSearchResultModel.DataBean.HotListBean.ListBean listBean) {

        // relateType must be a decimal string, or parseInt throws NumberFormatException, which
        // nothing here catches.
        int type = Integer.parseInt(listBean.getRelateType());
        // Types 2, 3 and 5 open the related item by relateId and its type; every other type opens
        // the tag page by tagId with type "7" and category "tag".
        if (type != 2 && type != 3 && type != 5) {
            DetailActivity.launch(getContext(), listBean.getTagId(), "7", "tag", listBean.getGameType() + "", getTitle());
        } else {
            DetailActivity.launch(getContext(), Integer.parseInt(listBean.getRelateId()), listBean.getRelateType(), listBean.getRelateType(), listBean.getGameType() + "", getTitle());
        }
    }

    /**
     * Implemented by the host to switch to the results tab for a type code from onViewClicked.
     */
    public interface OnTypeSelectedListener {
        void onTypeSelected(int type);
    }

    /**
     * Replaces any earlier listener; passing null leaves later header clicks with nothing to call.
     */
    public void setOnTypeSelectedListener(OnTypeSelectedListener listener) {
        typeSelectedListener = listener;
    }


}
