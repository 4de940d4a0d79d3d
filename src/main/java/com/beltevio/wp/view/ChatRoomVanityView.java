/*
 * Runs the chat-room panel that shows the gift ranking for a match, a match scoreboard and a
 * scrolling ad line. The ranking panel has three states: folded, expanded and detail. setStatus
 * moves between them with circular-reveal animations and then redraws the cached ranking and
 * gift-total models. updateVanityData and updateGiftTotal cache what they receive and draw it only
 * in the states that show it. Scoreboard values arrive as RealTimeDataEvent posts on the main
 * thread through EventBus. The view registers with EventBus when it is built and unregisters on
 * detach. setmDataModel must run before the expand, fold or ranking clicks, because those read
 * liveDetail.
 */
package com.beltevio.wp.view;

import android.text.TextUtils;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beltevio.baseLib.GlideImageLoader;
import com.beltevio.wp.R;
import com.beltevio.wp.request.BaseRequest;
import com.beltevio.wp.event.RealTimeDataEvent;
import com.beltevio.wp.decoration.LinearInnerDivider;
import com.beltevio.wp.model.LiveDetailModel;
import com.beltevio.wp.model.MyScheduleGiftTotalModel;
import com.beltevio.wp.model.VanityViewModel;
import com.beltevio.wp.service.ReportService;
import com.beltevio.wp.tools.ActivityLauncher;
import com.beltevio.wp.tools.CoinViewHelper;
import com.beltevio.wp.view.bottomnavigation.DensityUtils;
import lib.net.http.client.HttpClient2;
import lib.net.http.client.callback.JsonCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 聊天室自定义view
 */

public class ChatRoomVanityView extends FrameLayout implements View.OnClickListener {
    /**
     * Set by setmDataModel; its detail supplies the scheduleid and eid used in click reports and
     * in the gift-total request.
     */
    private LiveDetailModel liveDetail;
    /**
     * False until the first expanded draw. That draw sets the progress directly and loads the team
     * icons; later draws animate the bar and skip the icons.
     */
    private boolean progressInitialized;
    RankAdapter rankAdapter;
    DetailRankAdapter detailAdapter;
    /**
     * Last model passed to updateVanityData, null included; setStatus redraws from it after each
     * state change.
     */
    VanityViewModel vanityModel;
    /**
     * Last model passed to updateGiftTotal; setStatus replays it the same way.
     */
    MyScheduleGiftTotalModel giftTotalModel;

    private View detailLayout;
    private TextView adText;
    private FrameLayout adLayout;
    private ProgressBar economicProgress;

    private ImageView blueIcon;
    private ImageView blueLead;
    private TextView blueLeadText;
    /**
     * Six blue slots, filled by index. The red array is read mirrored; see resetRedAchievements.
     */
    private ImageView[] blueAchievements;
    /**
     * Index-matched with achievementNormalIds: entry i is the highlighted form of normal icon i.
     */
    private int[] achievementHighlightIds;
    private int[] achievementNormalIds = {
            R.drawable.chatroom_achievement0_nor,
            R.drawable.chatroom_achievement1_nor,
            R.drawable.chatroom_achievement2_nor,
            R.drawable.chatroom_achievement3_nor,
            R.drawable.chatroom_achievement4_nor,
            R.drawable.chatroom_achievement5_nor,
    };
    private ImageView redIcon;
    private ImageView redLead;
    private TextView blueScore;
    private TextView redScore;
    private TextView redLeadText;
    private ImageView[] redAchievements;
    private TextView liveTime;
    View foldView;
    TextView expandButton;
    View expandView;
    ImageView team1Icon;
    ImageView team2Icon;
    View coin1View;
    View coin2View;
    ProgressBar progressBar;
    RecyclerView rankList;
    ImageButton foldButton;
    View detailView;

    FrameLayout matchContent;

    TextView myRank;
    CircleImageView myAvatar;
    TextView myNick;
    View myCoinView;
    RecyclerView detailRankList;


    /**
     * Status values. The status field starts at 0 (STATUS_FOLD) by Java default, so init's
     * setStatus(STATUS_EXPAND) passes the equality check and runs.
     */
    public static final int STATUS_FOLD = 0;
    public static final int STATUS_EXPAND = 1;
    public static final int STATUS_DETAIL = 2;
    int status;
    ImageView closeButton;
    /**
     * Passes of the current ad still to play; each animation end subtracts one.
     */
    private int adRemaining;
    /**
     * Referrer passed with every click report.
     */
    private String refPath;

    /**
     * Both shorter constructors chain down to the three-argument one, which calls init.
     */
    public ChatRoomVanityView(Context context) {
        this(context, null);
    }

    public ChatRoomVanityView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatRoomVanityView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Only callable on API 21 and up; it also calls init.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ChatRoomVanityView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Views are looked up before setStatus(STATUS_EXPAND), because setStatus touches them directly
     * and through updateVanityData (which returns at once while the model is still null). EventBus
     * registration comes last and lasts until the first detach.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.chat_room_vanity_view, this, true);
        matchContent = (FrameLayout) findViewById(R.id.mMatchContent);
        detailLayout = findViewById(R.id.ll_detail);
        adText = (TextView) findViewById(R.id.tv_ad);
        adLayout = (FrameLayout) findViewById(R.id.fl_ad);
        economicProgress = (ProgressBar) findViewById(R.id.pb_economic_proportion);
        blueScore = (TextView) findViewById(R.id.tv_blue_score);
        redScore = (TextView) findViewById(R.id.tv_red_score);
        liveTime = (TextView) findViewById(R.id.tv_live_time);
        blueIcon = (ImageView) findViewById(R.id.iv_blue_icon);
        blueLead = (ImageView) findViewById(R.id.iv_blue_lead);
        blueLeadText = (TextView) findViewById(R.id.tv_blue_lead);
        blueAchievements = new ImageView[]{
                (ImageView) findViewById(R.id.iv_blue_achievement0),
                (ImageView) findViewById(R.id.iv_blue_achievement1),
                (ImageView) findViewById(R.id.iv_blue_achievement2),
                (ImageView) findViewById(R.id.iv_blue_achievement3),
                (ImageView) findViewById(R.id.iv_blue_achievement4),
                (ImageView) findViewById(R.id.iv_blue_achievement5),
        };
        achievementHighlightIds = new int[]{
                R.drawable.chatroom_achievement0_hl,
                R.drawable.chatroom_achievement1_hl,
                R.drawable.chatroom_achievement2_hl,
                R.drawable.chatroom_achievement3_hl,
                R.drawable.chatroom_achievement4_hl,
                R.drawable.chatroom_achievement5_hl
        };
        redIcon = (ImageView) findViewById(R.id.iv_red_icon);
        redLead = (ImageView) findViewById(R.id.iv_red_lead);
        redLeadText = (TextView) findViewById(R.id.tv_red_lead);
        redAchievements = new ImageView[]{
                (ImageView) findViewById(R.id.iv_red_achievement0),
                (ImageView) findViewById(R.id.iv_red_achievement1),
                (ImageView) findViewById(R.id.iv_red_achievement2),
                (ImageView) findViewById(R.id.iv_red_achievement3),
                (ImageView) findViewById(R.id.iv_red_achievement4),
                (ImageView) findViewById(R.id.iv_red_achievement5),
        };

        foldView = findViewById(R.id.view_fold);
        expandButton = (TextView) findViewById(R.id.button_expand);
        expandButton.setOnClickListener(this);
        expandView = findViewById(R.id.view_expand);
        expandView.setOnClickListener(this);

        team1Icon = (ImageView) findViewById(R.id.team1);
        team2Icon = (ImageView) findViewById(R.id.team2);
        coin1View = findViewById(R.id.coin1);
        coin2View = findViewById(R.id.coin2);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        rankList = (RecyclerView) findViewById(R.id.simple_rank);
        // Puts the divider drawable between rows of the short ranking.
        rankList.addItemDecoration(new LinearInnerDivider(ContextCompat.getDrawable(context, R.drawable.divider_8dp)));
        rankAdapter = new RankAdapter(context);
        rankList.setAdapter(rankAdapter);
        // A tap on any short-ranking row is handled like a tap on the list itself: onClick
        // receives rankList, whose id is simple_rank.
        rankAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                onClick(rankList);
            }
        });

        foldButton = (ImageButton) findViewById(R.id.button_fold);
        foldButton.setOnClickListener(this);
        detailView = findViewById(R.id.view_detail);

        View myInfoView = findViewById(R.id.my_info);
        // Fixed background for the row that shows the current user's own standing.
        myInfoView.setBackgroundColor(0xE0FF382E);
        myRank = (TextView) myInfoView.findViewById(R.id.rank);
        // Placeholder texts that stay until updateGiftTotal draws a real rank.
        myRank.setText("我");
        myAvatar = (CircleImageView) myInfoView.findViewById(R.id.avatar);
        myNick = (TextView) myInfoView.findViewById(R.id.nick);
        myNick.setText("未上榜");
        myCoinView = myInfoView.findViewById(R.id.coin_view);

        detailRankList = (RecyclerView) findViewById(R.id.detail_rank);
        detailAdapter = new DetailRankAdapter(context);
        // bindToRecyclerView sets the adapter on detailRankList and ties the adapter to that list.
        detailAdapter.bindToRecyclerView(detailRankList);
        detailAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows hold RankListBean items, so the cast matches the adapter type; the tap
                // opens that user's page with the source "Schedule".
                VanityViewModel.DataBean.RankListBean bean = (VanityViewModel.DataBean.RankListBean) adapter.getData().get(position);
                ActivityLauncher.startOtherMainPage(view.getContext(), bean.getUid(), "Schedule");
            }
        });

        closeButton = (ImageView) findViewById(R.id.button_close);
        closeButton.setOnClickListener(this);


        // The panel starts expanded.
        setStatus(STATUS_EXPAND);

        EventBus.getDefault().register(this);
    }


    /**
     * Dispatches clicks by view id. The rank list, the expanded area and the fold/expand/close
     * buttons share this listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.simple_rank:
            case R.id.view_expand:
                // a loaded but empty ranking has nothing to show in the detail view
                if (vanityModel != null && vanityModel.getData() != null
                        && (vanityModel.getData().getRank_list() == null || vanityModel.getData().getRank_list().size() == 0)) {
                    break;
                }
                // When no ranking has loaded yet (vanityModel or its data is null), the request
                // still goes out. The panel switches to detail only after the request succeeds.
                loadGiftTotal();
                break;
            case R.id.button_expand:
                // The expand button sits in the folded bar. It reopens the panel and reports
                // open=1; the fold button below reports open=0.
                setStatus(STATUS_EXPAND);
                // Double-brace initialisation builds the report parameters in an anonymous HashMap
                // subclass.
                ReportService.reportClickWithRefer(getContext(), refPath, new HashMap<String, String>() {{
                    put("path", "schedule");
                    put("slot_id", "ChatRoom_PK_pull");
                    put("scheduleid", "" + liveDetail.getDetail().getScheduleid());
                    put("eid", "" + liveDetail.getDetail().getEid());
                    put("open", "1");
                }});
                break;
            case R.id.button_fold:
                setStatus(STATUS_FOLD);
                ReportService.reportClickWithRefer(getContext(), refPath, new HashMap<String, String>() {{
                    put("path", "schedule");
                    put("slot_id", "ChatRoom_PK_pull");
                    put("scheduleid", "" + liveDetail.getDetail().getScheduleid());
                    put("eid", "" + liveDetail.getDetail().getEid());
                    put("open", "0");
                }});
                break;
            case R.id.button_close:
                // Closing detail goes back to the expanded state and sends no report.
                setStatus(STATUS_EXPAND);
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the register call in init, so events stop arriving once the view leaves the
        // window.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Returns early on an unchanged status, so repeated calls neither restart animations nor
     * redraw. Otherwise it sets the new visibilities, animated on API 21 and up, then replays the
     * cached models. Gift totals draw only while the status is STATUS_EXPAND, which is why
     * loadGiftTotal applies them before switching to detail.
     */
    public void setStatus(int status) {
        if (this.status == status) {
            return;
        }
        this.status = status;
        switch (status) {
            case STATUS_FOLD:
                // Folding animates only on API 21 and up, and only if some part is showing. A
                // circle centred on the expand button shrinks over detailLayout. For example, a
                // button spanning x 20 to 60 gives cx 40.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && (expandView.getVisibility() == VISIBLE || detailView.getVisibility() == VISIBLE)) {
                    int cx = (expandButton.getLeft() + expandButton.getRight()) / 2;
                    int cy = (expandButton.getTop() + expandButton.getBottom()) / 2;
                    int endRadius = Math.max(expandView.getWidth(), getHeight());

                    Animator animator = ViewAnimationUtils.createCircularReveal(detailLayout, cx, cy, endRadius, 0);
                    animator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // The visibility swap is posted after the animation ends, so it runs
                            // after the reveal's last frame.
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    foldView.setVisibility(VISIBLE);
                                    expandView.setVisibility(GONE);
                                    detailView.setVisibility(GONE);
                                }
                            });
                        }
                    });
                    // Started through post on detailView, so it runs on a later pass of the main
                    // loop.
                    detailView.post(animator::start);
                } else {
                    foldView.setVisibility(VISIBLE);
                    expandView.setVisibility(GONE);
                    detailView.setVisibility(GONE);
                }
                break;
            case STATUS_EXPAND:
                foldView.setVisibility(GONE);
                // Expanding grows a circle from the expand button's centre out to the parent's
                // width. expandView is made visible just before start so the circle uncovers it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && expandView.getVisibility() != VISIBLE) {
                    int cx1 = (expandButton.getLeft() + expandButton.getRight()) / 2;
                    int cy1 = (expandButton.getTop() + expandButton.getBottom()) / 2;
                    int endRadius1 = ((ViewGroup) this.getParent()).getWidth();
                    Animator animator1 = ViewAnimationUtils.createCircularReveal(expandView, cx1, cy1, 0, endRadius1);
                    expandView.setVisibility(VISIBLE);
                    animator1.start();
                } else {
                    expandView.setVisibility(VISIBLE);
                }
                // Coming back from detail, the detail view shrinks toward its top-left corner and
                // is set GONE when the animation ends.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && detailView.getVisibility() == VISIBLE) {
                    int endRadius1 = Math.max(detailView.getWidth(), detailView.getHeight());
                    Animator animator1 = ViewAnimationUtils.createCircularReveal(detailView, 0, 0, endRadius1, 0);
                    animator1.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            detailView.setVisibility(GONE);
                        }
                    });
                    detailView.post(animator1::start);
                } else {
                    detailView.setVisibility(GONE);
                }
                break;
            case STATUS_DETAIL:
                foldView.setVisibility(GONE);
                expandView.setVisibility(VISIBLE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && detailView.getVisibility() != VISIBLE) {
                    // Radius that covers the detail area. For a parent 1080 wide and 1600 tall
                    // with expandView bottom at 400, it is max(1200, 1080) = 1200.
                    int endRadius1 = Math.max(((ViewGroup) this.getParent()).getHeight() - expandView.getBottom(), ((ViewGroup) this.getParent()).getWidth());
                    Animator animator1 = ViewAnimationUtils.createCircularReveal(detailView, 0, 0, 0, endRadius1);
                    detailView.setVisibility(VISIBLE);
                    detailView.post(animator1::start);
                } else {
                    detailView.setVisibility(VISIBLE);
                }
                break;
        }
        // Redraws the cached data for the views the new state shows.
        updateVanityData(vanityModel);
        updateGiftTotal(giftTotalModel);
    }

    /**
     * Stores the match detail and referrer, and loads team one's icon into the blue slot and team
     * two's into the red slot of the scoreboard.
     */
    public void setmDataModel(LiveDetailModel liveDetailModel, String refPath){
        this.liveDetail = liveDetailModel;
        this.refPath = refPath;
        GlideImageLoader.getInstance().loadImage(liveDetailModel.getDetail().getOneicon(),blueIcon);
        GlideImageLoader.getInstance().loadImage(liveDetailModel.getDetail().getTwoicon(),redIcon);
    }
    /**
     * Caches first, so a model that arrives while folded still shows on the next setStatus. val is
     * team one's share in percent. A 30 and 70 split with data sum 100 gives 30. Both zero gives
     * 50; only one zero gives 0; only two zero gives 100. The int cast truncates, so one third
     * gives 33.
     */
    public void updateVanityData(VanityViewModel vanityModel) {
        this.vanityModel = vanityModel;
        if (vanityModel == null || vanityModel.getData() == null) {
            return;
        }
        int val = 50;
        if (vanityModel.getData().getOne().getSum() == 0 && vanityModel.getData().getTwo().getSum() == 0) {
            val = 50;
        } else if (vanityModel.getData().getOne().getSum() == 0) {
            val = 0;
        } else if (vanityModel.getData().getTwo().getSum() == 0) {
            val = 100;
        } else {
            // The divisor is the data-level sum, not one plus two.
            val = (int) ((float) vanityModel.getData().getOne().getSum() / vanityModel.getData().getSum() * 100);
        }
        // STATUS_FOLD matches no case, so nothing is drawn while folded.
        switch (status) {
            case STATUS_DETAIL:
                detailAdapter.setNewData(this.vanityModel.getData().getRank_list());
                // the expanded view stays visible in detail mode, so it is refreshed as well
            case STATUS_EXPAND:
                // Team icons load only on this first expanded draw.
                if (!progressInitialized) {
                    GlideImageLoader.getInstance().loadImage(vanityModel.getData().getOne().getIcon(), team1Icon);
                    GlideImageLoader.getInstance().loadImage(vanityModel.getData().getTwo().getIcon(), team2Icon);
                    progressBar.setProgress(val);
                    progressInitialized = true;
                } else {
                    // Animates from the bar's current progress to val over 200 ms.
                    ObjectAnimator animator = ObjectAnimator.ofInt(progressBar, "progress", val).setDuration(200);
                    animator.start();

                }
                CoinViewHelper.setCoinView(coin1View, vanityModel.getData().getOne().getSum());
                CoinViewHelper.setCoinView(coin2View, vanityModel.getData().getTwo().getSum());

                // RankAdapter pads this list to at least three rows.
                rankAdapter.setNewData(this.vanityModel.getData().getRank_list());

                break;
        }
    }

    /**
     * Also gates onRealTimeData, which ignores events while matchContent is GONE.
     */
    public void setMatchVisible(boolean show) {
        matchContent.setVisibility(show ? VISIBLE : GONE);
        economicProgress.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Caches the model even when it is not drawn. A rank of 0 keeps the not-ranked text; any other
     * rank is shown as a number in the nick field.
     */
    public void updateGiftTotal(MyScheduleGiftTotalModel giftTotalModel) {
        this.giftTotalModel = giftTotalModel;
        if (giftTotalModel == null || giftTotalModel.getData() == null || status != STATUS_EXPAND) {
            return;
        }
        GlideImageLoader.getInstance().loadImage(giftTotalModel.getData().getAvatar(), myAvatar);
        if (giftTotalModel.getData().getRank() == 0) {
            myNick.setText("未上榜");
        } else {
            myNick.setText(String.valueOf(giftTotalModel.getData().getRank()));
        }

        CoinViewHelper.setCoinView(myCoinView, giftTotalModel.getData().getMoney());
    }

    /**
     * Requests the current user's gift total for this schedule. Only onSuccess is handled here, so
     * the panel changes state only when the request succeeds.
     */
    private void loadGiftTotal() {
        HttpClient2.request(BaseRequest.buildUrlFromPath("c=App_Event&m=giftTotal&scheduleid=" + liveDetail.getDetail().getScheduleid())).execute(new JsonCallback<MyScheduleGiftTotalModel>() {
            @Override
            public void onSuccess(MyScheduleGiftTotalModel sendGiftModel, Call call, Response response) {
                updateGiftTotal(sendGiftModel);
                setStatus(STATUS_DETAIL);
            }
        });
    }

    /**
     * Short ranking rows. The first row shows a crown, rows 0 to 2 each get their own border
     * colour, and later rows get no border.
     */
    private class RankAdapter extends BaseQuickAdapter<VanityViewModel.DataBean.RankListBean, BaseViewHolder> {
        int borderWidthPx;

        RankAdapter(Context context) {
            super(R.layout.chat_room_vanity_item);
            borderWidthPx = DensityUtils.dp2px(context, 0.96f);
        }

        @Override
        protected void convert(BaseViewHolder helper, VanityViewModel.DataBean.RankListBean item) {
            GlideImageLoader.getInstance().loadImageWithPlaceholder(item.getAvatar(), (CircleImageView) helper.getView(R.id.avatar), R.drawable.new_avatar_placeholder);
            // Every branch sets both the crown and the border width, because recycled holders keep
            // the previous row's settings.
            switch (helper.getLayoutPosition()) {
                case 0:
                    helper.setVisible(R.id.crown, true);
                    ((CircleImageView) helper.getView(R.id.avatar)).setBorderWidth(borderWidthPx);
                    ((CircleImageView) helper.getView(R.id.avatar)).setBorderColor(0xFFFFC421);
                    break;
                case 1:
                    helper.setVisible(R.id.crown, false);
                    ((CircleImageView) helper.getView(R.id.avatar)).setBorderWidth(borderWidthPx);
                    ((CircleImageView) helper.getView(R.id.avatar)).setBorderColor(0xFFC1CAD1);
                    break;
                case 2:
                    helper.setVisible(R.id.crown, false);
                    ((CircleImageView) helper.getView(R.id.avatar)).setBorderWidth(borderWidthPx);
                    ((CircleImageView) helper.getView(R.id.avatar)).setBorderColor(0xFFFF9A33);
                    break;
                default:
                    helper.setVisible(R.id.crown, false);
                    ((CircleImageView) helper.getView(R.id.avatar)).setBorderWidth(0);
                    break;
            }
        }

        @Override
        public void setNewData(@Nullable List<VanityViewModel.DataBean.RankListBean> data) {
            // A null list or one with fewer than three entries is padded with empty beans to
            // exactly three. One entry becomes [entry, empty, empty]. Lists of three or more pass
            // unchanged.
            if (data == null || data.size() < 3) {
                List<VanityViewModel.DataBean.RankListBean> padded = new ArrayList<>();
                if (data == null) {
                    data = new ArrayList<>();
                }

                for (int i = 0; i < 3; i++) {
                    if (i < data.size()) {
                        padded.add(data.get(i));
                    } else {
                        padded.add(new VanityViewModel.DataBean.RankListBean());
                    }
                }
                super.setNewData(padded);
            } else {
                super.setNewData(data);
            }
        }
    }

    /**
     * Full ranking rows showing rank, avatar, nickname and coins, with top-three styling by
     * position.
     */
    private class DetailRankAdapter extends BaseQuickAdapter<VanityViewModel.DataBean.RankListBean, BaseViewHolder> {
        int borderWidthPx;

        DetailRankAdapter(Context context) {
            super(R.layout.chat_room_vanity_detail_item);
            borderWidthPx = DensityUtils.dp2px(context, 0.96f);
        }

        @Override
        protected void convert(BaseViewHolder helper, VanityViewModel.DataBean.RankListBean item) {
            // A rank of 0, as on an empty bean, falls back to the row's position plus one; for
            // example, row 4 shows 5.
            if (item.getRank() != 0) {
                ((TextView) helper.getView(R.id.rank)).setText(String.valueOf(item.getRank()));
            } else {
                ((TextView) helper.getView(R.id.rank)).setText(String.valueOf(helper.getLayoutPosition() + 1));
            }
            GlideImageLoader.getInstance().loadImageWithPlaceholder(item.getAvatar(), (CircleImageView) helper.getView(R.id.avatar), R.drawable.new_avatar_placeholder);
            ((TextView) helper.getView(R.id.nick)).setText(item.getNickname());
            CoinViewHelper.setCoinView(helper.getView(R.id.coin_view), item.getMoney());
            // The default branch resets the border and text colours, because recycled holders keep
            // the previous row's colours.
            switch (helper.getLayoutPosition()) {
                case 0:
                    ((CircleImageView) helper.getView(R.id.avatar)).setBorderWidth(borderWidthPx);
                    ((CircleImageView) helper.getView(R.id.avatar)).setBorderColor(0xFFFFC421);
                    ((TextView) helper.getView(R.id.rank)).setTextColor(0xFFFFC421);
                    ((TextView) helper.getView(R.id.nick)).setTextColor(0xFFFFC421);
                    break;
                case 1:
                    ((CircleImageView) helper.getView(R.id.avatar)).setBorderWidth(borderWidthPx);
                    ((CircleImageView) helper.getView(R.id.avatar)).setBorderColor(0xFFC1CAD1);
                    ((TextView) helper.getView(R.id.rank)).setTextColor(0xFFC1CAD1);
                    ((TextView) helper.getView(R.id.nick)).setTextColor(0xFFC1CAD1);
                    break;
                case 2:
                    ((CircleImageView) helper.getView(R.id.avatar)).setBorderWidth(borderWidthPx);
                    ((CircleImageView) helper.getView(R.id.avatar)).setBorderColor(0xFFFF9A33);
                    ((TextView) helper.getView(R.id.rank)).setTextColor(0xFFFF9A33);
                    ((TextView) helper.getView(R.id.nick)).setTextColor(0xFFFF9A33);
                    break;
                default:
                    ((CircleImageView) helper.getView(R.id.avatar)).setBorderWidth(0);
                    ((TextView) helper.getView(R.id.rank)).setTextColor(Color.WHITE);
                    ((TextView) helper.getView(R.id.nick)).setTextColor(Color.WHITE);
                    break;
            }
        }
    }

    /**
     * Puts normal icon i back into blue slot i.
     */
    private void resetBlueAchievements() {
        for (int i = 0; i < blueAchievements.length; i++) {
            blueAchievements[i].setImageResource(achievementNormalIds[i]);
        }
    }

    /**
     * Mirrored: red slot i gets normal icon length-1-i, so slot 0 shows achievement 5 and the red
     * row reads in the reverse order of the blue one.
     */
    private void resetRedAchievements() {
        for (int i = 0; i < redAchievements.length; i++) {
            redAchievements[i].setImageResource(achievementNormalIds[redAchievements.length - 1 - i]);
        }
    }

    /**
     * Scrolls the ad text from the right screen edge until it has fully left on the left. Duration
     * = (textWidth/screenWidth + 1) × 10 s, so the speed is one screen width per 10 s. A 540 px
     * text on a 1080 px screen runs 15 s.
     */
    public void showLiveAd(final LiveDetailModel.DetailBean.LiveadBean liveAd) {
        //显示次数
        adRemaining = liveAd.getNum();
        adLayout.setVisibility(VISIBLE);
        //设置文本
        adText.setText(liveAd.getContent());

        int playesWidth = DensityUtils.getScreenWidth(getContext());
        float startX = playesWidth;
        float toXDelta = 0;
        float toYDelta = 0;
        // The two trailing spaces are measured too, adding a gap before the text is gone.
        float measure = adText.getPaint().measureText(liveAd.getContent() + "  ");
        float endX = 0 - measure;
        TranslateAnimation animation = new TranslateAnimation(startX, endX, toXDelta, toYDelta);
        //动画时间/1000，代表几秒动画执行 速度
        float speedxfs = 10;
        animation.setDuration((long) ((measure / startX + 1) * speedxfs * 1000));
        //当前界面保留在动画结束状态
        animation.setFillAfter(true);
        //设置动画插入器
        animation.setInterpolator(new LinearInterpolator());//匀速


        //动画状态的监听
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation anim) {
                // With num 3, the text plays three times with intervalTime-second pauses and then
                // hides. A num of 0 or less still plays one pass before hiding.
                adRemaining = adRemaining - 1;
                if (adRemaining <= 0) {
                    adLayout.setVisibility(GONE);
                    return;
                }

                // The same animation object is reused, so each repeat keeps the first pass's
                // listener, duration and path.
                postDelayed(() -> startAdAnimation(adText, animation), liveAd.getIntervalTime() * 1000);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        startAdAnimation(adText,animation);


    }

    /**
     * Restarting on the view replays the translation from its start position.
     */
    private void startAdAnimation(View view, TranslateAnimation animation) {
        //开启动画
        view.startAnimation(animation);
    }

    /**
     * Runs on the main thread. It is skipped while the match content is hidden. The team list must
     * hold at least two entries: index 0 is blue and index 1 is red.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRealTimeData(RealTimeDataEvent event) {
        if (matchContent.getVisibility() == GONE) {
            return;
        }
       if (event == null) {
            return;
        }
        liveTime.setText(event.getLiveTime());
        int proportion = 0;
        // "62.5%" parses to 62. A parse failure, a value of 0 or a negative value falls back to
        // 50.
        try {
            String val = event.getEconomicProportion();
            val = val.replace("%", "");
            proportion = (int) Double.parseDouble(val);
        } catch(Exception e) {
            e.printStackTrace();
        }
        if (proportion <= 0) {
            proportion = 50;
        }
        economicProgress.setProgress(proportion);

        RealTimeDataEvent.TeamListBean blueTeam = event.getTeamList().get(0);
        blueScore.setText(String.valueOf(blueTeam.getTeamScore()));
        // An empty lead text hides the lead marker as INVISIBLE, so the layout keeps its space.
        if (!TextUtils.isEmpty(blueTeam.getTeamgoodAndBad())) {
            blueLead.setVisibility(VISIBLE);
            blueLeadText.setText(blueTeam.getTeamgoodAndBad());
        } else {
            blueLead.setVisibility(INVISIBLE);
            blueLeadText.setText("");
        }
        // Resets every slot before highlighting, so achievements missing from this event go back
        // to normal.
        resetBlueAchievements();
        GlideImageLoader.getInstance().loadImage(blueTeam.getTeamImg(), blueIcon);
        for (RealTimeDataEvent.TeamListBean.TeamKillBean teamKillBean: blueTeam.getTeamKill()) {
            // tp 1 to 6 maps to indices 0 to 5, and other values are skipped. Indices 4 and 5 then
            // swap, so tp 5 lights slot 5 and tp 6 lights slot 4.
            int achievement = teamKillBean.getTp() - 1;
            if (achievement < 0 || achievement > 5) {
                continue;
            }
            if (achievement == 5) {
                achievement = 4;
            } else if (achievement == 4) {
                achievement = 5;
            }
            blueAchievements[achievement].setImageResource(achievementHighlightIds[achievement]);
        }
        RealTimeDataEvent.TeamListBean redTeam = event.getTeamList().get(1);
        redScore.setText(String.valueOf(redTeam.getTeamScore()));
        if (!TextUtils.isEmpty(redTeam.getTeamgoodAndBad())) {
            redLead.setVisibility(VISIBLE);
            redLeadText.setText(redTeam.getTeamgoodAndBad());
        } else {
            redLead.setVisibility(INVISIBLE);
            redLeadText.setText("");
        }
        resetRedAchievements();
        GlideImageLoader.getInstance().loadImage(redTeam.getTeamImg(), redIcon);
        for (RealTimeDataEvent.TeamListBean.TeamKillBean teamKillBean: redTeam.getTeamKill()) {
            int achievement = teamKillBean.getTp() - 1;
            if (achievement < 0 || achievement > 5) {
                continue;
            }
            if (achievement == 5) {
                achievement = 4;
            } else if (achievement == 4) {
                achievement = 5;
            }
            // Uses the same mirroring as resetRedAchievements, so the highlighted icon replaces
            // its own normal form. tp 1 lights red slot 5.
            redAchievements[redAchievements.length - 1 - achievement].setImageResource(achievementHighlightIds[achievement]);
        }
    }
}
