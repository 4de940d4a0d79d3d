/*
 * Builds the detail page for one scheduled match from a LiveDetailModel passed in the fragment
 * arguments. The page has sections for match videos, highlight videos, MVP voting, per-game stats,
 * a win prediction, team groups, head-to-head records, a team comparison, comments and recent
 * games. onCreateView finds every view through the init methods and then calls onRetry, which runs
 * each load method in turn. Each load method shows or hides its section from the model's fields, a
 * numeric status and the game mode string ("csgo", "bob", "lol" or any other). Game tabs fetch
 * per-game stats on demand and keep them in statsCache, rebinding through bindMatchStats or
 * bindPlayerStats. The prediction panel moves between stage layouts through setPredictStage,
 * driven by the stored support data and by a network callback that overwrites it.
 */
package com.beltevio.wp.module.schedule;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.beltevio.baseLib.GlideImageLoader;
import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.framework.ui.widget.AppToast;
import com.beltevio.wp.R;
import com.beltevio.wp.activity.DetailActivity;
import com.beltevio.wp.activity.VideoDetailActivity;
import com.beltevio.wp.activity.WpWebViewActivity;
import com.beltevio.wp.adapter.MvpAdapter;
import com.beltevio.wp.adapter.TalentAdapter;
import com.beltevio.wp.app.BelteVioApp;
import com.beltevio.wp.bean.TabEntity;
import com.beltevio.wp.model.BaseModel;
import com.beltevio.wp.model.DetailPraiseModel;
import com.beltevio.wp.model.LiveDetailModel;
import com.beltevio.wp.request.BaseRequest;
import com.beltevio.wp.request.RequestFactory;
import com.beltevio.wp.service.ReportService;
import com.beltevio.wp.service.VideoDownloadService;
import com.beltevio.wp.tools.ActivityLauncher;
import com.beltevio.wp.view.CircleImageView;
import com.beltevio.wp.view.RoundProgressBar;
import com.beltevio.wp.decoration.LinearInnerDivider;
import com.beltevio.wp.decoration.LinearLeadingEdgeDivider;
import com.beltevio.wp.decoration.LinearTrailingEdgeDivider;

import network.http.request.callback.ResultCallback;
import lib.net.http.client.callback.JsonCallback;
import lib.net.http.client.HttpClient2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import okhttp3.Call;

/**
 * All model state and every view reference live in fields. The init methods must run before
 * onRetry, because the load methods write straight into these views without checking them for
 * null.
 */
public class ScheduleDetailFragment extends BaseFragment {

    /**
     * Argument key under which newInstance stores the serialized model and onCreate reads it back.
     * The referer and the game mode use the literal keys "referer" and "gm" instead of constants.
     */
    private static final String BUNDLE_KEY_MODEL = "bundlekey";

    /**
     * Stage values taken by setPredictStage through the PredictStage annotation. BEFORE shows the
     * team choice, VOTING shows the share panel with the vote split, and AFTER shows the summary
     * bar. NONE falls to the default branch, which hides all three panels.
     */
    private static final int PREDICT_STAGE_BEFORE = 0;
    private static final int PREDICT_STAGE_VOTING = 1;
    private static final int PREDICT_STAGE_AFTER = 2;
    private static final int PREDICT_STAGE_NONE = -1;

    /**
     * Child ids for the five hero icons on the left side. The same ids appear inside both the ban
     * container and the pick container, so initMatchDataTabs looks them up inside each container
     * rather than in the whole view.
     */
    private static final int[] BP_LEFT_ICON_IDS = new int[]{R.id.live_detail_bp_left_icon1,
            R.id.live_detail_bp_left_icon2, R.id.live_detail_bp_left_icon3, R.id.
            live_detail_bp_left_icon4, R.id.live_detail_bp_left_icon5};
    /**
     * Right-side counterparts of BP_LEFT_ICON_IDS, looked up the same way inside the right ban and
     * pick containers.
     */
    private static final int[] BP_RIGHT_ICON_IDS = new int[]{R.id.live_detail_bp_right_icon1,
            R.id.live_detail_bp_right_icon2, R.id.live_detail_bp_right_icon3, R.id.
            live_detail_bp_right_icon4, R.id.live_detail_bp_right_icon5};
    /**
     * Row containers for up to five head-to-head records. Every row holds child views with
     * identical ids, so initFightRecordViews searches inside each row to get that row's own time,
     * scores and extra label.
     */
    private static final int[] FIGHT_RECORD_LAYOUT_IDS = new int[]{R.id
            .live_detail_fight_record_layout1, R.id
            .live_detail_fight_record_layout2, R.id
            .live_detail_fight_record_layout3, R.id
            .live_detail_fight_record_layout4, R.id
            .live_detail_fight_record_layout5};
    /**
     * Per-map score cells for the first team in one recent-game item, at most five.
     * loadRecentGames shows one cell per score entry and hides the cells left over.
     */
    private static final int[] SCORE_ONE_IDS = new int[]{R.id.main_live_list_item_scores_one_0,
            R.id.main_live_list_item_scores_one_1, R.id.main_live_list_item_scores_one_2, R.id
            .main_live_list_item_scores_one_3, R.id.main_live_list_item_scores_one_4};
    /**
     * Second team's per-map score cells, indexed in step with SCORE_ONE_IDS so that cell j of both
     * arrays belongs to the same map.
     */
    private static final int[] SCORE_TWO_IDS = new int[]{R.id.main_live_list_item_scores_two_0,
            R.id.main_live_list_item_scores_two_1, R.id.main_live_list_item_scores_two_2, R.id
            .main_live_list_item_scores_two_3, R.id.main_live_list_item_scores_two_4};
    /**
     * Three half-score rows used in csgo mode. bindMatchStats fills as many rows as the stats
     * provide, hides the rest, and leaves the third row without side colours.
     */
    private static final int[] HALF_SCORE_IDS = new int[]{
            R.id.live_detail_match_data_team_half_score_1,
            R.id.live_detail_match_data_team_half_score_2,
            R.id.live_detail_match_data_team_half_score_3
    };

    /**
     * Model read from the arguments in onCreate. The prediction callback and the tab callbacks
     * write back into it (support data and current stats), so it also holds whatever is currently
     * on screen and is read again by later binds.
     */
    private LiveDetailModel detailModel;
    /**
     * Read from the "gm" argument in onCreateView before any init method runs, because
     * initMatchDataTabs and every load method branch on it. A null value would make the equals
     * calls on it in loadMatchData and loadBobMatchData throw.
     */
    private String gameMode;
    private String referer;
    /**
     * Set from the chosen game's match id when a tab selection triggers a stats request, and
     * passed along when a talent item opens its detail page.
     */
    private String matchId;
    /**
     * Zero-based index of the last tab picked in the match-data section. The detail button's click
     * report sends it as a one-based game number.
     */
    private int matchIndex;

    private TextView compareTitleOne;
    private TextView compareTitleTwo;
    private TextView compareTitleThree;
    private TextView compareTeamOne;
    private TextView compareTeamTwo;
    private TextView compareGoldOne;
    private TextView compareGoldTwo;
    private TextView compareKillOne;
    private TextView compareKillTwo;
    private TextView compareTowerOne;
    private TextView compareTowerTwo;
    private ProgressBar goldProgress;
    private ProgressBar killProgress;
    private ProgressBar towerProgress;
    private ImageView compareMore;

    private CommonTabLayout matchTabLayout;
    private CommonTabLayout bobTabLayout;

    private TextView teamOneScore;
    private TextView teamTwoScore;
    private TextView teamOneEconomy;
    private TextView teamTwoEconomy;
    private ProgressBar economyProgressOne;
    private ProgressBar economyProgressTwo;
    private ImageView teamOneWinIcon;
    private ImageView teamTwoWinIcon;
    private ImageView vsIcon;
    private TextView matchTime;
    private TextView matchDataTeamOneTitle;
    private TextView matchDataTeamTwoTitle;
    private TextView pickText;
    private ImageView pickIcon;
    private View scoreLayout;
    private View economyLayout;
    private RelativeLayout banLayout;
    private RelativeLayout pickLayout;
    private TextView mapName;
    private TextView detailButton;

    /**
     * Five slots per side for bans and picks, filled from BP_LEFT_ICON_IDS and BP_RIGHT_ICON_IDS.
     * bindMatchStats hides every slot that has no data for the current game.
     */
    private ImageView[] banLeftIcons = new ImageView[5];
    private ImageView[] banRightIcons = new ImageView[5];
    private ImageView[] pickLeftIcons = new ImageView[5];
    private ImageView[] pickRightIcons = new ImageView[5];

    private LinearLayout talentLayout;
    private TextView talentTitle;
    private RecyclerView talentRecycler;
    /**
     * Created in loadMatchData only when the talent section is shown. Tab changes update its list
     * only when it is not null, so modes or games without talents skip that step.
     */
    private TalentAdapter masteryAdapter;

    /**
     * Stats per game tab, keyed by zero-based tab position; the entry for tab 0 is the stats that
     * came with the model. Both the match-data section and the bob section use it. They never load
     * together, because one requires the "bob" mode and the other excludes it, so the keys do not
     * collide.
     */
    private HashMap<Integer, LiveDetailModel.StatsBean> statsCache = new HashMap<>();

    // csgo round details
    private TextView[] halfScoreViews = new TextView[3];
    private View csgoListLayout;
    private LinearLayout csgoListContainer;
    private TextView csgoScoreOne;
    private TextView csgoScoreTwo;
    private ImageView csgoHeaderIconOne;
    private ImageView csgoHeaderIconTwo;

    /**
     * Four leader slots in the bob section, in the order mvp score, volume, swallow number,
     * thorns, matching the order bindPlayerStats writes them.
     */
    private ImageView[] playerIcons = new ImageView[4];
    private TextView[] playerNames = new TextView[4];
    private TextView[] playerScores = new TextView[4];

    /**
     * Up to six team rows in the bob section. bindPlayerStats fills rows up to the smaller of six
     * and the team stats count.
     */
    private ImageView[] teamIcons = new ImageView[6];
    private TextView[] teamNames = new TextView[6];
    private TextView[] teamVolumes = new TextView[6];
    private TextView[] teamSwallows = new TextView[6];
    private TextView[] teamThorns = new TextView[6];

    private LinearLayout predictBefore;
    private LinearLayout predictShare;
    private LinearLayout predictAfter;
    private TextView predictTeamOne;
    private TextView predictTeamTwo;
    private RadioButton predictRadioOne;
    private RadioButton predictRadioTwo;
    private ImageView predictIconOne;
    private ImageView predictIconTwo;
    private RoundProgressBar predictProgressOne;
    private RoundProgressBar predictProgressTwo;
    private TextView predictNumText;
    private TextView predictPercentOne;
    private TextView predictPercentTwo;
    private TextView cheerTitle;
    private TextView cheerText;
    private TextView shareButton;
    private TextView predictNumAfter;
    private ProgressBar predictProgressAfter;
    private TextView predictPercentAfterOne;
    private TextView predictPercentAfterTwo;
    private TextView predictTeamAfterOne;
    private TextView predictTeamAfterTwo;

    private LinearLayout teamGroupLayoutOne;
    private LinearLayout teamGroupLayoutTwo;
    private ImageView teamGroupIconOne;
    private ImageView teamGroupIconTwo;
    private TextView teamGroupNameOne;
    private TextView teamGroupNameTwo;
    private TextView teamGroupNumOne;
    private TextView teamGroupNumTwo;

    private ImageView fightRecordMore;
    private TextView fightRecordTeamOne;
    private TextView fightRecordTeamTwo;
    private LinearLayout[] fightRecordLayouts = new LinearLayout[5];
    private TextView[] fightRecordTimes = new TextView[5];
    private TextView[] fightRecordScoresOne = new TextView[5];
    private TextView[] fightRecordScoresTwo = new TextView[5];
    private TextView[] fightRecordOthers = new TextView[5];

    private LinearLayout recentLayoutOne;
    private LinearLayout recentLayoutTwo;
    private TextView recentNameOne;
    private TextView recentNameTwo;
    private ImageView recentMoreOne;
    private ImageView recentMoreTwo;

    private LinearLayout commentParent;
    private ImageView commentMore;
    private TextView commentTextMore;

    private TextView shareOrCommentButton;

    private LinearLayout matchVideoLayout;
    private RecyclerView matchVideoRecycler;
    private LinearLayout niceVideoLayout;
    private RecyclerView niceVideoRecycler;
    private LinearLayout mvpVoteLayout;
    private RecyclerView mvpVoteRecycler;

    private LinearLayout matchDataLayout;
    private LinearLayout bobMatchDataLayout;
    private LinearLayout predictLayout;
    private LinearLayout teamGroupLayout;
    private LinearLayout fightRecordLayout;
    private LinearLayout recentLayout;
    private LinearLayout compareLayout;
    private LinearLayout commentLayout;

    /**
     * Shared by both prediction radio buttons. On success it copies the server's vote totals,
     * percentages, chosen team and text into the model's support object, then marks it supported.
     * It then switches to the voting stage, so setPredictStage reads the new values. Failures and
     * progress updates are ignored, and the panel stays as it was.
     */
    private ResultCallback<DetailPraiseModel> predictCallback = new ResultCallback<DetailPraiseModel>() {
        @Override
        public void onSucceed(DetailPraiseModel result, boolean isFromCache) {
            // Setting supported to 1 makes loadPredict choose the summary stage on a later reload
            // instead of showing the team choice again.
            detailModel.getSupport().setSupported(1);
            detailModel.getSupport().setSupportteamid(result.getSupportteamid());
            detailModel.getSupport().setTotal(result.getTotal());
            detailModel.getSupport().setOneteam(result.getOneteam());
            detailModel.getSupport().setTwoteam(result.getTwoteam());
            detailModel.getSupport().setUponepercent(result.getUpOnePercent());
            detailModel.getSupport().setUptwopercent(result.getUpTwoPercent());
            detailModel.getSupport().setLang(result.getLang());
            setPredictStage(PREDICT_STAGE_VOTING);
        }

        @Override
        public void onProgressUpdate(DetailPraiseModel progress, boolean isLastUpdate) {

        }

        @Override
        public void onFailed(String error) {

        }
    };

    /**
     * Saves state through the base class, then sets the user-visible hint to true.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        setUserVisibleHint(true);
    }

    /**
     * Reads the model and referer from the arguments. Without arguments detailModel stays null,
     * yet initPredictViews, which runs later in onCreateView, reads it directly, so this fragment
     * expects to be made through newInstance.
     */
    @Override
    public void onCreate(@Nullable Bundle arguments) {
        super.onCreate(arguments);
        if (getArguments() != null) {
            detailModel = (LiveDetailModel) getArguments().getSerializable(BUNDLE_KEY_MODEL);
            referer = getArguments().getString("referer");
        }
    }

    /**
     * Packs the model, the referer and the game mode into a Bundle. referef is stored under
     * "referer" and gameMode under "gm"; onCreate and onCreateView read those keys back. The model
     * must be Serializable to go through putSerializable.
     */
    public static ScheduleDetailFragment newInstance(LiveDetailModel livemodel, String referef, String gameMode) {

        ScheduleDetailFragment fragment = new ScheduleDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("referer", referef);
        bundle.putString("gm", gameMode);
        bundle.putSerializable(BUNDLE_KEY_MODEL, livemodel);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.live_detail_fragment, container, false);
        // gameMode has to be set before the init calls, since initMatchDataTabs picks the csgo or
        // default layout arrangement from it.
        gameMode = getArguments().getString("gm");
        mvpVoteLayout = (LinearLayout) view.findViewById(R.id.live_detail_mvp_vote_layout);

        matchDataLayout = (LinearLayout) view.findViewById(R.id.live_detail_match_data_layout);
        bobMatchDataLayout = (LinearLayout) view.findViewById(R.id.live_detail_bob_match_data_layout);
        predictLayout = (LinearLayout) view.findViewById(R.id
                .live_detail_match_predict_layout);
        teamGroupLayout = (LinearLayout) view.findViewById(R.id.live_detail_team_group_layout);
        fightRecordLayout = (LinearLayout) view.findViewById(R.id.live_detail_fight_record_layout);
        recentLayout = (LinearLayout) view.findViewById(R.id.live_detail_data_recent_layout);
        compareLayout = (LinearLayout) view.findViewById(R.id.live_detail_data_compare_layout);
        commentLayout = (LinearLayout) view.findViewById(R.id.live_detail_match_comment_layout);

        // The init calls look up views and wire fixed listeners; they must all finish before
        // onRetry, whose load methods write to those fields. initPredictViews also reads
        // detailModel, so the model must already be set by onCreate.
        initVideoViews(view);
        initNiceVideoViews(view);
        initMvpViews(view);
        initMatchDataTabs(view);
        initMatchDataViews(view);
        initPredictViews(view);
        initTeamGroupViews(view);
        initFightRecordViews(view);
        initRecentViews(view);

        initCompareViews(view);
        initCommentViews(view);
        shareOrCommentButton = (TextView) view.findViewById(R.id.live_detail_share_or_comment);
        // Fills every section from the model once all views exist.
        onRetry();
        return view;
    }

    /**
     * Sets up a horizontal list with 12dp margins at both ends and 8dp dividers between items.
     * Nested scrolling is turned off so the list does not take vertical scroll from the enclosing
     * page.
     */
    private void initVideoViews(View view) {
        matchVideoLayout = (LinearLayout) view.findViewById(R.id.live_detail_match_video_layout);
        matchVideoRecycler = (RecyclerView) view.findViewById(R.id.live_detail_match_video_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        matchVideoRecycler.setLayoutManager(layoutManager);
        matchVideoRecycler.addItemDecoration(new LinearLeadingEdgeDivider(this.getActivity().getResources().getDimensionPixelOffset(R.dimen.margin_12dp)));
        matchVideoRecycler.addItemDecoration(new LinearInnerDivider(ContextCompat.getDrawable(this.getActivity(), R.drawable.divider_8dp)));
        matchVideoRecycler.addItemDecoration(new LinearTrailingEdgeDivider(this.getActivity().getResources().getDimensionPixelOffset(R.dimen.margin_12dp)));
        matchVideoRecycler.setNestedScrollingEnabled(false);
    }

    /**
     * Horizontal list for MVP candidates. Its adapter is attached later in loadMvpVote, and only
     * when that section is shown.
     */
    private void initMvpViews(View view) {
        mvpVoteRecycler = (RecyclerView) view.findViewById(R.id.live_detail_mvp_vote_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mvpVoteRecycler.setLayoutManager(layoutManager);
        mvpVoteRecycler.setNestedScrollingEnabled(false);
    }

    /**
     * Same horizontal layout, margins and dividers as the match video list.
     */
    private void initNiceVideoViews(View view) {
        niceVideoLayout = (LinearLayout) view.findViewById(R.id.live_detail_nice_video_layout);
        niceVideoRecycler = (RecyclerView) view.findViewById(R.id.live_detail_nice_video_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        niceVideoRecycler.setLayoutManager(layoutManager);
        niceVideoRecycler.addItemDecoration(new LinearLeadingEdgeDivider(this.getActivity().getResources().getDimensionPixelOffset(R.dimen.margin_12dp)));
        niceVideoRecycler.addItemDecoration(new LinearInnerDivider(ContextCompat.getDrawable(this.getActivity(), R.drawable.divider_8dp)));
        niceVideoRecycler.addItemDecoration(new LinearTrailingEdgeDivider(this.getActivity().getResources().getDimensionPixelOffset(R.dimen.margin_12dp)));
        niceVideoRecycler.setNestedScrollingEnabled(false);
    }

    /**
     * Seeds five placeholder tabs, which loadMatchData replaces with one tab per match when the
     * section is shown. Also resolves the score, economy, ban/pick, talent and csgo round views,
     * and sets which of them are visible for the game mode.
     */
    private void initMatchDataTabs(View view) {
        matchTabLayout = (CommonTabLayout) view.findViewById(R.id.live_detail_match_data_common_tab_layout);
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        tabEntities.add(new TabEntity("GAME1"));
        tabEntities.add(new TabEntity("GAME2"));
        tabEntities.add(new TabEntity("GAME3"));
        tabEntities.add(new TabEntity("GAME4"));
        tabEntities.add(new TabEntity("GAME5"));
        matchTabLayout.setTabData(tabEntities);

        pickIcon = (ImageView) view.findViewById(R.id.live_detail_match_data_pick_icon);
        pickText = (TextView) view.findViewById(R.id.live_detail_match_data_pick_text);

        matchDataTeamOneTitle = (TextView) view.findViewById(R.id.live_detail_match_data_team_title1);
        teamOneWinIcon = (ImageView) view.findViewById(R.id.live_detail_match_data_team_win_icon1);
        teamOneScore = (TextView) view.findViewById(R.id.live_detail_match_data_team_score1);
        vsIcon = (ImageView) view.findViewById(R.id.live_detail_match_data_vs_icon);
        teamTwoScore = (TextView) view.findViewById(R.id.live_detail_match_data_team_score2);
        teamTwoWinIcon = (ImageView) view.findViewById(R.id.live_detail_match_data_team_win_icon2);
        matchDataTeamTwoTitle = (TextView) view.findViewById(R.id.live_detail_match_data_team_title2);

        teamOneEconomy = (TextView) view.findViewById(R.id.live_detail_match_data_team_economy1);
        matchTime = (TextView) view.findViewById(R.id.live_detail_match_data_time);
        teamTwoEconomy = (TextView) view.findViewById(R.id.live_detail_match_data_team_economy2);

        economyProgressOne = (ProgressBar) view.findViewById(R.id.live_detail_match_data_economy_progress1);
        economyProgressTwo = (ProgressBar) view.findViewById(R.id.live_detail_match_data_economy_progress2);

        RelativeLayout banLeftRelative = (RelativeLayout) view.findViewById(R.id.live_detail_match_data_ban_icons_left);
        RelativeLayout banRightRelative = (RelativeLayout) view.findViewById(R.id.live_detail_match_data_ban_icons_right);
        RelativeLayout pickLeftRelative = (RelativeLayout) view.findViewById(R.id
                .live_detail_match_data_pick_icons_left);
        RelativeLayout pickRightRelative = (RelativeLayout) view.findViewById(R.id
                .live_detail_match_data_pick_icons_right);

        // Lookups go through each container because the left ban and left pick containers share
        // BP_LEFT_ICON_IDS, and the right ones share BP_RIGHT_ICON_IDS. A lookup on the whole view
        // would return the first match for both.
        for (int i = 0; i < 5; i++) {
            banLeftIcons[i] = (ImageView) banLeftRelative.findViewById(BP_LEFT_ICON_IDS[i]);
            banRightIcons[i] = (ImageView) banRightRelative.findViewById(BP_RIGHT_ICON_IDS[i]);
            pickLeftIcons[i] = (ImageView) pickLeftRelative.findViewById(BP_LEFT_ICON_IDS[i]);
            pickRightIcons[i] = (ImageView) pickRightRelative.findViewById(BP_RIGHT_ICON_IDS[i]);
        }

        detailButton = (TextView) view.findViewById(R.id.live_detail_match_data_detail_button);
        // Starts disabled; bindMatchStats enables it once a game's stats report that data is
        // available.
        setDetailButtonState(false);

        talentLayout = (LinearLayout) view.findViewById(R.id.live_detail_match_data_talent_layout);
        talentTitle = (TextView) view.findViewById(R.id.tv_lolandkog);

        talentRecycler = (RecyclerView) view.findViewById(R.id.live_detail_match_data_talent_recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        talentRecycler.setLayoutManager(layoutManager);

        banLayout = (RelativeLayout) view.findViewById(R.id.live_detail_match_deta_ban_layout);
        pickLayout = (RelativeLayout) view.findViewById(R.id.live_detail_match_deta_pick_layout);

        mapName = (TextView) view.findViewById(R.id.live_detail_match_data_map_name);

        economyLayout = view.findViewById(R.id.live_detail_match_data_team_economy_layout);
        scoreLayout = view.findViewById(R.id.live_detail_match_data_team_score_layout);

        csgoListLayout = view.findViewById(R.id.live_detail_match_data_csgo_list_layout);
        csgoListContainer = (LinearLayout) view.findViewById(R.id.live_detail_match_data_csgo_list);
        csgoHeaderIconOne = (ImageView) view.findViewById(R.id.live_detail_match_data_csgo_list_header_image1);
        csgoHeaderIconTwo = (ImageView) view.findViewById(R.id.live_detail_match_data_csgo_list_header_image2);
        csgoScoreOne = (TextView) view.findViewById(R.id.live_detail_match_data_team_score_1);
        csgoScoreTwo = (TextView) view.findViewById(R.id.live_detail_match_data_team_score_2);

        for (int i = 0; i < HALF_SCORE_IDS.length; i++) {
            halfScoreViews[i] = (TextView) view.findViewById(HALF_SCORE_IDS[i]);
        }

        // csgo shows the map name, pick text, score layout and round list, and hides the kill
        // scores, vs icon, economy bars and ban/pick rows. Every other mode shows the reverse set.
        // Later code changes only the economy bars and the round list.
        if ("csgo".equals(gameMode)) {
            mapName.setVisibility(View.VISIBLE);
            teamOneScore.setVisibility(View.GONE);
            teamTwoScore.setVisibility(View.GONE);
            vsIcon.setVisibility(View.GONE);
            pickText.setVisibility(View.VISIBLE);
            pickIcon.setVisibility(View.INVISIBLE);
            economyLayout.setVisibility(View.GONE);
            economyProgressOne.setVisibility(View.GONE);
            economyProgressTwo.setVisibility(View.GONE);
            banLayout.setVisibility(View.GONE);
            pickLayout.setVisibility(View.GONE);
            scoreLayout.setVisibility(View.VISIBLE);

            csgoListLayout.setVisibility(View.VISIBLE);
        } else {
            mapName.setVisibility(View.GONE);
            teamOneScore.setVisibility(View.VISIBLE);
            teamTwoScore.setVisibility(View.VISIBLE);
            vsIcon.setVisibility(View.VISIBLE);
            pickText.setVisibility(View.INVISIBLE);
            pickIcon.setVisibility(View.VISIBLE);
            economyLayout.setVisibility(View.VISIBLE);
            economyProgressOne.setVisibility(View.VISIBLE);
            economyProgressTwo.setVisibility(View.VISIBLE);
            banLayout.setVisibility(View.VISIBLE);
            pickLayout.setVisibility(View.VISIBLE);
            scoreLayout.setVisibility(View.GONE);

            csgoListLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Resolves the bob-mode views: four player leader slots and six team rows. Each comes from
     * parallel id arrays indexed together, so index i of every array belongs to the same slot or
     * row.
     */
    private void initMatchDataViews(View view) {
        bobTabLayout = (CommonTabLayout) view.findViewById(R.id
                .live_detail_bob_match_data_common_tab_layout);

        final int[] playerIconIds = new int[]{R.id.player_icon1, R.id.player_icon2, R.id
                .player_icon3, R.id.player_icon4};
        final int[] playerNameIds = new int[]{R.id.player_name1, R.id.player_name2, R.id
                .player_name3, R.id.player_name4};
        final int[] playerScoreIds = new int[]{R.id.player_score1, R.id.player_score2, R.id
                .player_score3, R.id.player_score4};
        for (int i = 0; i < 4; i++) {
            playerIcons[i] = (ImageView) view.findViewById(playerIconIds[i]);
            playerNames[i] = (TextView) view.findViewById(playerNameIds[i]);
            playerScores[i] = (TextView) view.findViewById(playerScoreIds[i]);
        }

        final int[] teamIconIds = new int[]{R.id.team_icon1, R.id.team_icon2, R.id
                .team_icon3, R.id.team_icon4, R.id.team_icon5, R.id.team_icon6};
        final int[] teamNameIds = new int[]{R.id.team_name1, R.id.team_name2, R.id.team_name3, R.id
                .team_name4, R.id.team_name5, R.id.team_name6};
        final int[] volumeIds = new int[]{R.id.volume1, R.id.volume2, R.id.volume3, R.id.volume4,
                R.id.volume5, R.id.volume6};
        final int[] swallowIds = new int[]{R.id.swallow_num1, R.id.swallow_num2, R.id
                .swallow_num3, R.id.swallow_num4, R.id.swallow_num5, R.id.swallow_num6};
        final int[] thornIds = new int[]{R.id.thorns1, R.id.thorns2, R.id.thorns3, R.id.thorns4,
                R.id.thorns5, R.id.thorns6};

        for (int i = 0; i < 6; i++) {
            teamIcons[i] = (ImageView) view.findViewById(teamIconIds[i]);
            teamNames[i] = (TextView) view.findViewById(teamNameIds[i]);
            teamVolumes[i] = (TextView) view.findViewById(volumeIds[i]);
            teamSwallows[i] = (TextView) view.findViewById(swallowIds[i]);
            teamThorns[i] = (TextView) view.findViewById(thornIds[i]);
        }
    }

    /**
     * Finds the three stage panels. It wires the team choice, cancel, summary and share controls
     * only when the model has support data; otherwise it hides all three panels and leaves the
     * other prediction fields null. setPredictStage is reached only on paths that have checked
     * support first.
     */
    private void initPredictViews(View view) {
        predictBefore = (LinearLayout) view.findViewById(R.id
                .live_detail_match_predict_before);
        predictShare = (LinearLayout) view.findViewById(R.id
                .live_detail_match_predict_share);
        predictAfter = (LinearLayout) view.findViewById(R.id
                .live_detail_match_predict_after);

        if (detailModel.getSupport() != null) {
            predictTeamOne = (TextView) view.findViewById(R.id
                    .live_detail_match_predict_team1);
            predictTeamTwo = (TextView) view.findViewById(R.id
                    .live_detail_match_predict_team2);

            predictRadioOne = (RadioButton) view.findViewById(R.id
                    .live_detail_match_predict_radio1);
            predictRadioTwo = (RadioButton) view.findViewById(R.id
                    .live_detail_match_predict_radio2);
            // Runs on any change of the checked state. It sends a prediction for team one with the
            // game mode and schedule id, and the shared predictCallback applies the response.
            predictRadioOne.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("gm", gameMode);
                    params.put("schdid", detailModel.getDetail().getScheduleid());
                    params.put("teamid", detailModel.getDetail().getOneteamid());
                    RequestFactory.getInstance().createPredictRequest(false, false).execute(params, predictCallback);
                }
            });

            // Same request as the first radio button, with team two's id.
            predictRadioTwo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("gm", gameMode);
                    params.put("schdid", detailModel.getDetail().getScheduleid());
                    params.put("teamid", detailModel.getDetail().getTwoteamid());
                    RequestFactory.getInstance().createPredictRequest(false, false).execute(params,
                            predictCallback);
                }
            });
            // Cancel jumps straight to the summary stage without sending a request.
            view.findViewById(R.id.live_detail_match_predict_cancle)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setPredictStage(PREDICT_STAGE_AFTER);
                        }
                    });
            predictIconOne = (ImageView) view.findViewById(R.id
                    .live_detail_match_predict_icon1);
            predictProgressOne = (RoundProgressBar) view.findViewById(R.id
                    .live_detail_match_predict_progress1);
            predictProgressTwo = (RoundProgressBar) view.findViewById(R.id
                    .live_detail_match_predict_progress2);
            predictIconTwo = (ImageView) view.findViewById(R.id
                    .live_detail_match_predict_icon2);
            predictNumText = (TextView) view.findViewById(R.id
                    .live_detail_match_predict_num_text);
            predictPercentOne = (TextView) view.findViewById(R.id
                    .live_detail_match_predict_percent1);
            predictPercentTwo = (TextView) view.findViewById(R.id
                    .live_detail_match_predict_percent2);
            cheerTitle = (TextView) view.findViewById(R.id
                    .live_detail_match_predict_cheer_title);
            cheerText = (TextView) view.findViewById(R.id
                    .live_detail_match_predict_cheer_text);
            shareButton = (TextView) view.findViewById(R.id
                    .live_detail_match_predict_share_button);

            predictNumAfter = (TextView) view.findViewById(R.id
                    .live_detail_match_predict_num_text_after);
            predictProgressAfter = (ProgressBar) view.findViewById(R.id
                    .live_detail_match_predict_progress);
            predictPercentAfterOne = (TextView) view.findViewById(R.id
                    .live_detail_match_predict_percent_after1);
            predictPercentAfterTwo = (TextView) view.findViewById(R.id
                    .live_detail_match_predict_percent_after2);
            predictTeamAfterOne = (TextView) view.findViewById(R.id
                    .live_detail_match_predict_team_after1);
            predictTeamAfterTwo = (TextView) view.findViewById(R.id
                    .live_detail_match_predict_team_after2);
            // Status 2 or 3 without a recorded vote goes straight to the summary stage. The
            // summary panel is then disabled, so a tap on it does not open the voting stage. In
            // every other case the panel stays enabled, and a tap shows the voting stage.
            if ((detailModel.getDetail().getStatus() == 3
                    && detailModel.getSupport().getSupported() == 0)
                    || (detailModel.getDetail().getStatus() == 2
                    && detailModel.getSupport().getSupported() == 0)) {
                setPredictStage(PREDICT_STAGE_AFTER);
                predictAfter.setEnabled(false);
            } else {
                predictAfter.setEnabled(true);
            }
            predictAfter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setPredictStage(PREDICT_STAGE_VOTING);
                }
            });
            // Opens the share screen for the prediction with the model, the game mode and the page
            // title.
            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityLauncher.startMatchShareActivityAndShareMatchPredict(getContext(), detailModel,
                            gameMode, getTitle());
                }
            });
        } else {
            // With no support data, all three stage panels are hidden; loadPredict also hides the
            // outer layout in that case.
            predictBefore.setVisibility(View.GONE);
            predictShare.setVisibility(View.GONE);
            predictAfter.setVisibility(View.GONE);
        }
    }

    /**
     * Resolves the two group cards; loadTeamGroups fills and shows them.
     */
    private void initTeamGroupViews(View view) {
        teamGroupLayoutOne = (LinearLayout) view.findViewById(R.id
                .live_detail_team_group_layout1);
        teamGroupLayoutTwo = (LinearLayout) view.findViewById(R.id
                .live_detail_team_group_layout2);
        teamGroupIconOne = (ImageView) view.findViewById(R.id
                .live_detail_team_group_icon1);
        teamGroupIconTwo = (ImageView) view.findViewById(R.id
                .live_detail_team_group_icon2);
        teamGroupNameOne = (TextView) view.findViewById(R.id
                .live_detail_team_group_name1);
        teamGroupNameTwo = (TextView) view.findViewById(R.id
                .live_detail_team_group_name2);
        teamGroupNumOne = (TextView) view.findViewById(R.id
                .live_detail_team_group_num1);
        teamGroupNumTwo = (TextView) view.findViewById(R.id
                .live_detail_team_group_num2);
    }

    /**
     * Each of the five rows is a copy of the same layout, so its time, both score cells and the
     * extra label are found inside that row.
     */
    private void initFightRecordViews(View view) {
        fightRecordMore = (ImageView) view.findViewById(R.id.live_detail_fight_record_more);
        fightRecordTeamOne = (TextView) view.findViewById(R.id.live_detail_fight_record_team1);
        fightRecordTeamTwo = (TextView) view.findViewById(R.id.live_detail_fight_record_team2);

        for (int i = 0; i < 5; i++) {
            fightRecordLayouts[i] = (LinearLayout) view.findViewById(FIGHT_RECORD_LAYOUT_IDS[i]);
            fightRecordTimes[i] = (TextView) fightRecordLayouts[i].findViewById(R.id
                    .live_detail_fight_record_time);
            fightRecordScoresOne[i] = (TextView) fightRecordLayouts[i].findViewById(R.id
                    .live_detail_fight_record_team1_record);
            fightRecordScoresTwo[i] = (TextView) fightRecordLayouts[i].findViewById(R.id
                    .live_detail_fight_record_team2_record);
            fightRecordOthers[i] = (TextView) fightRecordLayouts[i].findViewById(R.id
                    .live_detail_fight_record_other);
        }
    }

    /**
     * Two recent-game columns, one per team, filled by loadRecentGames in csgo mode only.
     */
    private void initRecentViews(View view) {
        recentLayoutOne = (LinearLayout) view.findViewById(R.id
                .live_detail_data_recent_layout1);
        recentLayoutTwo = (LinearLayout) view.findViewById(R.id
                .live_detail_data_recent_layout2);
        recentNameOne = (TextView) view.findViewById(R.id
                .live_detail_data_recent_name1);
        recentNameTwo = (TextView) view.findViewById(R.id
                .live_detail_data_recent_name2);
        recentMoreOne = (ImageView) view.findViewById(R.id
                .live_detail_data_recent_more1);
        recentMoreTwo = (ImageView) view.findViewById(R.id
                .live_detail_data_recent_more2);
    }

    /**
     * Resolves the three comparison rows with their values and progress bars; loadDataCompare
     * fills them.
     */
    private void initCompareViews(View view) {
        compareMore = (ImageView) view.findViewById(R.id.live_detail_data_compare_more);
        compareTitleOne = (TextView) view.findViewById(R.id.live_detail_data_compare_title1);
        compareTitleTwo = (TextView) view.findViewById(R.id.live_detail_data_compare_title2);
        compareTitleThree = (TextView) view.findViewById(R.id.live_detail_data_compare_title3);
        compareTeamOne = (TextView) view.findViewById(R.id.live_detail_data_compare_team1);
        compareTeamTwo = (TextView) view.findViewById(R.id.live_detail_data_compare_team2);
        compareGoldOne = (TextView) view.findViewById(R.id.live_detail_data_compare_gold1);
        compareGoldTwo = (TextView) view.findViewById(R.id.live_detail_data_compare_gold2);
        compareKillOne = (TextView) view.findViewById(R.id.live_detail_data_compare_kill1);
        compareKillTwo = (TextView) view.findViewById(R.id.live_detail_data_compare_kill2);
        compareTowerOne = (TextView) view.findViewById(R.id.live_detail_data_compare_tower1);
        compareTowerTwo = (TextView) view.findViewById(R.id.live_detail_data_compare_tower2);

        goldProgress = (ProgressBar) view.findViewById(R.id.live_detail_data_compare_gold_progress);
        killProgress = (ProgressBar) view.findViewById(R.id.live_detail_data_compare_kill_progress);
        towerProgress = (ProgressBar) view.findViewById(R.id.live_detail_data_compare_tower_progress);

    }

    private void initCommentViews(View view) {
        commentParent = (LinearLayout) view.findViewById(R.id.live_detail_match_comment_parent);
        commentMore = (ImageView) view.findViewById(R.id.live_detail_match_comment_more);
        commentTextMore = (TextView) view.findViewById(R.id.live_detail_match_comment_text_more);
    }

    /**
     * Builds a signed URL for the per-game stats page from the schedule id and the match id of the
     * tab currently selected in matchTabLayout. The tab index must fall inside the matches list,
     * or get throws.
     */
    private String buildMatchStatsUrl() {

        HashMap<String, Object> param = new HashMap<>();
        param.put("c", "App_Event");
        param.put("m", "stats");
        param.put("schdid", detailModel.getDetail().getScheduleid());
        param.put("matchid", detailModel.getMatches().get(matchTabLayout.getCurrentTab())
                .getMatchid());
        // buildSignedUrl gets an empty set as its second argument, as it does at every other call
        // in this class.
        return BaseRequest.buildSignedUrl(param, new HashSet());
    }

    /**
     * Switches the detail button between two looks. Enabled gives white text, the drawable
     * background and a click handler. Disabled gives dimmed text and a flat background, and
     * removes the handler so taps do nothing. The null check covers a call before the view is
     * found.
     */
    private void setDetailButtonState(boolean enable) {
        if (detailButton != null) {
            if (enable) {
                detailButton.setText("\u67e5\u770b\u8be6\u7ec6\u6570\u636e");
                detailButton.setTextColor(Color.WHITE);
                detailButton.setBackgroundResource(R.drawable.live_detail_match_data_detail_button_bg);
                detailButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the stats page for the current tab, then reports the click with
                        // the one-based game number, so matchIndex 0 is sent as "1".
                        ActivityLauncher.startDetailMatchAfterActivity(getContext(), buildMatchStatsUrl(),
                                detailModel.getDetail().getEname(), "", getTitle(), gameMode,
                                detailModel.getDetail().getScheduleid() + "", detailModel.getDetail
                                        ().getEid() + "");
                        // The report map is filled in an instance initializer of an anonymous
                        // HashMap subclass. It sends path "WebView", slot "View_Detailed_Data",
                        // the game number and the schedule and event ids.
                        ReportService.reportClickWithRefer(getContext(), getReferer(), new HashMap<String,
                                String>() {
                            {
                                put("path", "WebView");
                                put("slot_id", "View_Detailed_Data");
                                put("match", (matchIndex + 1) + "");
                                put("scheduleid", detailModel.getDetail().getScheduleid() + "");
                                put("eid", detailModel.getDetail().getEid() + "");
                            }
                        });
                    }
                });
            } else {
                detailButton.setText("\u8be6\u7ec6\u6570\u636e\u7edf\u8ba1\u4e2d...");
                detailButton.setTextColor(Color.parseColor("#4CC8CCEA"));
                detailButton.setBackgroundColor(Color.parseColor("#3F4257"));
                // Clearing the listener matters because an earlier enabled state may have set one;
                // otherwise a disabled button would still open the page.
                detailButton.setOnClickListener(null);
            }
        }
    }

    /**
     * Shows exactly one of the before, share and after panels, or none of them, and fills the
     * shown panel from detailModel's support and detail data. The voting and after branches use
     * fields that initPredictViews sets only when support data exists.
     */
    private void setPredictStage(@PredictStage int predictStage) {
        switch (predictStage) {
            case PREDICT_STAGE_BEFORE:
                predictBefore.setVisibility(View.VISIBLE);
                predictShare.setVisibility(View.GONE);
                predictAfter.setVisibility(View.GONE);
                break;
            case PREDICT_STAGE_VOTING:
                GlideImageLoader.getInstance().loadImage(detailModel.getDetail().getOneicon(),
                        predictIconOne);
                GlideImageLoader.getInstance().loadImage(detailModel.getDetail().getTwoicon(),
                        predictIconTwo);
                predictNumText.setText(detailModel.getSupport().getTotal() + "\u4f4d\u52a0\u53cb\u53c2" +
                        "\u4e0e\u4e86\u9884\u6d4b");
                predictPercentOne.setText(detailModel.getSupport().getUponepercent());
                predictPercentTwo.setText(detailModel.getSupport().getUptwopercent());
                // Percent text such as "62%" is split at "%" and the first part parsed, so 62
                // becomes the ring's progress. Text with nothing numeric before the sign would
                // make parseInt throw.
                predictProgressOne.setProgress(Integer.parseInt(detailModel.getSupport().getUponepercent().split("%")[0]));
                predictProgressTwo.setProgress(Integer.parseInt(detailModel.getSupport().getUptwopercent().split("%")[0]));
                // Any supported team id other than team one's shows team two's name in the cheer
                // title.
                if (detailModel.getSupport().getSupportteamid() == detailModel.getDetail()
                        .getOneteamid()) {
                    cheerTitle.setText(detailModel.getDetail().getOneteam() + "\u5fc5\u80dc");
                } else {
                    cheerTitle.setText(detailModel.getDetail().getTwoteam() + "\u5fc5\u80dc");
                }
                cheerText.setText(detailModel.getSupport().getLang());
                predictBefore.setVisibility(View.GONE);
                predictShare.setVisibility(View.VISIBLE);
                predictAfter.setVisibility(View.GONE);
                break;
            case PREDICT_STAGE_AFTER:
                predictNumAfter.setText(detailModel.getSupport().getTotal() + "\u4f4d\u52a0\u53cb\u53c2\u4e0e\u4e86\u9884\u6d4b");
                // Team one's share uses integer arithmetic: 30 of 70 votes gives 3000 / 70 = 42.
                // With a zero total the primary progress is left unchanged rather than dividing by
                // zero.
                if (detailModel.getSupport().getTotal() != 0) {
                    predictProgressAfter.setProgress(detailModel.getSupport().
                            getOneteam() * 100 / detailModel.getSupport().getTotal());
                }
                // Secondary progress at 100 fills the whole track with the secondary drawable
                // behind the primary bar.
                predictProgressAfter.setSecondaryProgress(100);
                predictPercentAfterOne.setText(detailModel.getSupport().getUponepercent());
                predictPercentAfterTwo.setText(detailModel.getSupport().getUptwopercent());
                predictTeamAfterOne.setText(detailModel.getDetail().getOneteam());
                predictTeamAfterTwo.setText(detailModel.getDetail().getTwoteam());
                predictBefore.setVisibility(View.GONE);
                predictShare.setVisibility(View.GONE);
                predictAfter.setVisibility(View.VISIBLE);
                break;
            default:
                predictBefore.setVisibility(View.GONE);
                predictShare.setVisibility(View.GONE);
                predictAfter.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Limits the stage argument to the four constants at lint time. SOURCE retention keeps the
     * annotation out of the compiled class.
     */
    @IntDef({PREDICT_STAGE_BEFORE, PREDICT_STAGE_VOTING, PREDICT_STAGE_AFTER, PREDICT_STAGE_NONE})
    @Retention(RetentionPolicy.SOURCE)
    private @interface PredictStage {
    }

    /**
     * Signed URL for the team comparison page, keyed by the two team ids.
     */
    private String buildStatsCompareUrl() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("c", "App_Event");
        param.put("m", "statsCompare");
        param.put("oneteamid", detailModel.getDetail()
                .getOneteamid());
        param.put("twoteamid", detailModel.getDetail()
                        .getTwoteamid());
        return BaseRequest.buildSignedUrl(param, new HashSet());
    }

    /**
     * Left empty, so this fragment takes no action in the back hook.
     */
    @Override
    protected void onBackAction() {

    }

    /**
     * Runs the load methods in a fixed order inside one try block. An exception in any of them
     * skips the loaders after it and shows a toast, while the sections already loaded keep their
     * state. The share button logic below runs either way.
     */
    @Override
    protected void onRetry() {
        try {
            loadMatchVideos();
            loadNiceVideos();
            loadMvpVote();
            loadMatchData();
            loadBobMatchData();
            loadPredict();
            loadTeamGroups();
            loadFightRecords();
            loadDataCompare();
            loadComments();
            loadRecentGames();
        } catch (Exception e) {
            AppToast.getInstance().showMessage("\u6570\u636e\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\uff01");
        }

        // At status 3 or above the share button is hidden. Below that it gets its label and opens
        // the match share screen.
        if (detailModel.getDetail().getStatus() >= 3) {
            shareOrCommentButton.setVisibility(View.GONE);
        } else {
            shareOrCommentButton.setText("\u5206\u4eab\u7ed9\u597d\u53cb");
            shareOrCommentButton.setOnClickListener(v -> ActivityLauncher
                    .startMatchShareActivityAndShareMatchInfo(getContext(), detailModel, gameMode, getTitle()));
        }
    }

    /**
     * Shows the match video list only when the review switch is 0 and the model has at least one
     * match video; otherwise the section is hidden. A new adapter is made on each call.
     */
    private void loadMatchVideos() {
        if (BelteVioApp.getReviewSwitch() == 0 && detailModel != null && detailModel
                .getMatchVideo() != null && detailModel.getMatchVideo().size() > 0) {
            matchVideoLayout.setVisibility(View.VISIBLE);
            VideoListAdapter adapter = new VideoListAdapter(R.layout
                    .bbs_article_item_extra_item, detailModel.getMatchVideo());
            matchVideoRecycler.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    LiveDetailModel.VideoBean videoBean = detailModel.getMatchVideo().get(position);
                    // All three values are formatted with %d, so they must be integer types. eid
                    // 7, schedule 1203 and vid 55 give "eid=7&scheduleid=1203&vid=55".
                    String subPath = String.format("eid=%d&scheduleid=%d&vid=%d", detailModel
                                    .getDetail().getEid(), detailModel.getDetail().getScheduleid(),
                            videoBean.getVid());
                    // The click is reported through the download service with source "schedule"
                    // and slot "match_Video" before the video page opens with the page title.
                    VideoDownloadService.startClick(getContext(), "schedule", subPath, getReferer(), "match_Video");
                    VideoDetailActivity.start2(getContext(), videoBean.getVid(), getTitle());
                }
            });
        } else {
            matchVideoLayout.setVisibility(View.GONE);
        }
    }

    private void loadNiceVideos() {
        // Highlight videos need only a non-empty list; unlike match videos they do not depend on
        // the review switch.
        if (detailModel != null && detailModel.getNiceVideo() != null && detailModel.getNiceVideo().size() > 0) {
            niceVideoLayout.setVisibility(View.VISIBLE);
            VideoListAdapter adapter = new VideoListAdapter(R.layout
                    .bbs_article_item_extra_item, detailModel.getNiceVideo());
            niceVideoRecycler.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Highlight videos open with the referer as the last argument, where match
                    // videos pass the page title.
                    VideoDetailActivity.start2(getContext(), detailModel.getNiceVideo().get(position).getVid(), referer);
                }
            });
        } else {
            niceVideoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * MVP voting shows only at status 3 or above with a non-empty MVP list. The adapter gets the
     * schedule id, game mode, event id and referer for its own voting.
     */
    private void loadMvpVote() {
        if (detailModel != null && detailModel.getDetail().getStatus() >= 3 && detailModel.getMvp() != null
                && detailModel.getMvp().size() > 0) {
            mvpVoteLayout.setVisibility(View.VISIBLE);
            MvpAdapter mvpAdapter = new MvpAdapter(getActivity(), detailModel.getMvp(), detailModel.getDetail().getScheduleid(),
                    gameMode, detailModel.getDetail().getEid(), getReferer());
            mvpVoteRecycler.setAdapter(mvpAdapter);
            mvpAdapter.notifyDataSetChanged();
        } else {
            mvpVoteLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Applies to every mode except "bob", at status 2 or above with stats present. It builds one
     * tab per match, binds the first game's stats, caches them under tab 0 and sets up the talent
     * list. Later tab choices take stats from statsCache or fetch them.
     */
    private void loadMatchData() {
        if (!gameMode.equals("bob") && detailModel != null && detailModel.getDetail().getStatus() >= 2
                && detailModel.getStats() != null) {
            matchDataLayout.setVisibility(View.VISIBLE);
            detailModel.getStats();
            List<LiveDetailModel.MatchesBean> matches = detailModel.getMatches();
            ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
            // csgo tabs read "Map 1", "Map 2" and so on; other modes read "GAME1", "GAME2", one
            // tab per match, replacing the five placeholders.
            String tabPrefix = gameMode.equals("csgo") ? "Map " : "GAME";
            for (int i = 1; i <= matches.size(); i++) {
                tabEntities.add(new TabEntity(tabPrefix + i));
            }
            matchTabLayout.setTabData(tabEntities);
            matchTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    // The tab index is recorded first so the detail button report uses it even
                    // while a stats request is still running.
                    matchIndex = position;
                    LiveDetailModel.StatsBean statsBean = statsCache.get(position);
                    // On a cache miss it reports the selection, keeps the match id for the talent
                    // detail page and requests that game's stats. The response is stored under the
                    // same tab position, so a second visit is served from the cache.
                    if (statsBean == null) {
                        ReportService.reportClickWithRefer(getContext(), getReferer(), new HashMap<String, String>() {
                            {
                                put("path", "schedule");
                                put("slot_id", "match_select");
                                put("match", "" + detailModel.getMatches().get(position).getMatchid());
                                put("scheduleid", "" + detailModel.getDetail().getScheduleid());
                                put("eid", "" + detailModel.getDetail().getEid());
                            }
                        });
                        BaseRequest request = RequestFactory.getInstance().createMatchStatsRequest(false, false);
                        HashMap<String, Object> params = new HashMap<>();
                        matchId = "" + detailModel.getMatches().get(position).getMatchid();
                        params.put("matchid", detailModel.getMatches().get(position).getMatchid());
                        request.execute(params, new ResultCallback<LiveDetailModel.StatsBean>() {
                            @Override
                            public void onSucceed(LiveDetailModel.StatsBean result, boolean isFromCache) {
                                // The new stats replace the model's current stats before binding,
                                // because bindMatchStats and the talent adapter read from
                                // detailModel and not from the result.
                                statsCache.put(position, result);
                                detailModel.setStats(result);
                                bindMatchStats();
                                if (masteryAdapter != null) {
                                    masteryAdapter.setTalents(detailModel.getStats().getData().getMasteries());
                                    masteryAdapter.notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void onFailed(String error) {
                                // On failure nothing is cached, so picking the tab again sends the
                                // request again.
                                AppToast.getInstance().showMessage("\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\uff01");
                            }

                            @Override
                            public void onProgressUpdate(LiveDetailModel.StatsBean progress, boolean isLastUpdate) {
                            }
                        });
                    } else {
                        // On a cache hit it rebinds without a network call.
                        detailModel.setStats(statsBean);
                        bindMatchStats();
                        if (masteryAdapter != null) {
                            masteryAdapter.setTalents(detailModel.getStats().getData().getMasteries());
                            masteryAdapter.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void onTabReselect(int position) {

                }
            });
            matchDataTeamOneTitle.setText(detailModel.getDetail().getOneteam());
            matchDataTeamTwoTitle.setText(detailModel.getDetail().getTwoteam());
            // The stats that came with the model belong to the first game, so tab 0 is pre-filled
            // and never triggers a request.
            statsCache.put(0, detailModel.getStats());
            bindMatchStats();
            // The talent list needs status 3 or above and a non-empty masteries list. "lol" gets
            // one title and every other mode another.
            if (detailModel.getDetail().getStatus() >= 3 && detailModel.getStats().getData() != null
                    && detailModel.getStats().getData().getMasteries() != null
                    && detailModel.getStats().getData().getMasteries().size() > 0) {
                talentLayout.setVisibility(View.VISIBLE);
                if (gameMode.equals("lol")) {
                    talentTitle.setText("\u5929\u8d4b\u00b7\u7b26\u6587\u00b7\u51fa\u88c5\u00b7\u52a0\u70b9");
                } else {
                    talentTitle.setText("\u94ed\u6587");
                }
                // Each item opens the rune and mastery page for its pdid in the current game,
                // passing the event name, matchId, referer, game mode and ids.
                masteryAdapter = new TalentAdapter(getContext(), detailModel.getStats().getData().getMasteries(),
                        new TalentAdapter.TalentClickListener() {
                            @Override
                            public void onItemClick(int index) {
                                ActivityLauncher.startDetailMatchAfterActivity(getContext(),
                                        buildRuneMasteryUrl(detailModel.getStats().getData().getMasteries()
                                                .get(index).getPdid()),
                                        detailModel.getDetail().getEname(), matchId, referer, gameMode,
                                        "" + detailModel.getDetail().getScheduleid(),
                                        "" + detailModel.getDetail().getEid());
                            }
                        });
                talentRecycler.setAdapter(masteryAdapter);
                masteryAdapter.notifyDataSetChanged();
            } else {
                talentLayout.setVisibility(View.GONE);
            }
        } else {
            matchDataLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the prediction section when support data exists. A user with no vote, while status is
     * neither 2 nor 3, sees the team choice; every other case shows the summary.
     */
    private void loadPredict() {
        if (detailModel != null && detailModel.getSupport() != null) {
            predictLayout.setVisibility(View.VISIBLE);
            if (detailModel.getSupport().getSupported() == 0 && detailModel.getDetail().getStatus() != 3
                    && detailModel.getDetail().getStatus() != 2) {
                setPredictStage(PREDICT_STAGE_BEFORE);
                predictTeamOne.setText(detailModel.getDetail().getOneteam());
                predictTeamTwo.setText(detailModel.getDetail().getTwoteam());
                // These click handlers are empty. The request goes out from the checked-change
                // listeners set in initPredictViews.
                predictRadioOne.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                predictRadioTwo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            } else {
                setPredictStage(PREDICT_STAGE_AFTER);
            }
        } else {
            predictLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Binds one video card: duration, title and a placeholder banner. The cover image loads only
     * when the duration is non-empty and not "00:00"; otherwise the duration badge is hidden and
     * the placeholder stays.
     */
    private class VideoListAdapter extends BaseQuickAdapter<LiveDetailModel.VideoBean,
            BaseViewHolder> {

        public VideoListAdapter(@Nullable int layoutResId, List<LiveDetailModel
                .VideoBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, LiveDetailModel.VideoBean item) {
            helper.setText(R.id.duration, item.getDuration())
                    .setText(R.id.title, item.getTitle())
                    .setImageResource(R.id.banner, R.drawable.wp_video_blur_default_big);
            if (!TextUtils.isEmpty(item.getDuration()) && !item.getDuration().equals("00:00")) {
                GlideImageLoader.getInstance().loadImage(item.getPic(),
                        (ImageView) helper.getView(R.id.banner));
            } else {
                helper.getView(R.id.duration_layout).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows up to five head-to-head rows for the two teams. All rows are hidden first, so rows
     * beyond the record count stay invisible. The More button opens the full record page in a web
     * view.
     */
    private void loadFightRecords() {
        if (detailModel != null && detailModel.getRecords() != null && detailModel.getRecords().size() > 0) {
            fightRecordLayout.setVisibility(View.VISIBLE);
            fightRecordTeamOne.setText(detailModel.getDetail().getOneteam());
            fightRecordTeamTwo.setText(detailModel.getDetail().getTwoteam());
            List<LiveDetailModel.RecordsBean> records = detailModel.getRecords();
            for (int i = 0; i < 5; i++) {
                fightRecordLayouts[i].setVisibility(View.INVISIBLE);
            }
            if (records != null && records.size() > 0) {
                // The first five characters of the first record's time act as a group key, and
                // rows whose time starts differently are greyed. Every time string needs at least
                // five characters, or substring throws.
                String timeHeader = records.get(0).getTime().substring(0, 5);
                for (int i = 0; i < records.size() && i < fightRecordLayouts.length; ++i) {
                    LiveDetailModel.RecordsBean record = records.get(i);
                    // The row shows the time from its sixth character to the end.
                    fightRecordTimes[i].setText(record.getTime().substring(5, record.getTime()
                            .length()));
                    fightRecordLayouts[i].setVisibility(View.VISIBLE);
                    if (!timeHeader.equals(record.getTime().substring(0, 5))) {
                        fightRecordTimes[i].setTextColor(Color.parseColor("#CCCCCC"));
                        fightRecordScoresOne[i].setTextColor(Color.parseColor("#CCCCCC"));
                        fightRecordScoresTwo[i].setTextColor(Color.parseColor("#CCCCCC"));
                    }
                    // Only csgo uses the series length. A best-of-one shows the map score and map
                    // id when they exist; longer series show the series score with "BO n". Other
                    // modes show the series score and hide the extra label.
                    if (record.getBonum() > 0 && gameMode.equals("csgo")) {
                        if (record.getBonum() == 1) {
                            // Any failure reading the first map score or map id, such as an empty
                            // or missing list, falls back to the series score with "BO 1".
                            try {
                                fightRecordScoresOne[i].setText("" + String.valueOf(record
                                        .getOneScore().get(0)));
                                fightRecordScoresTwo[i].setText("" + String.valueOf(record
                                        .getTwoScore().get(0)));
                                fightRecordOthers[i].setText(record.getMapid().get(0));
                                fightRecordOthers[i].setVisibility(View.VISIBLE);
                            } catch (Exception e) {
                                fightRecordScoresOne[i].setText("" + record.getOneteam());
                                fightRecordScoresTwo[i].setText("" + record.getTwoteam());
                                fightRecordOthers[i].setText("BO " + record.getBonum());
                                fightRecordOthers[i].setVisibility(View.VISIBLE);
                            }
                        } else {
                            fightRecordScoresOne[i].setText("" + record.getOneteam());
                            fightRecordScoresTwo[i].setText("" + record.getTwoteam());
                            fightRecordOthers[i].setText("BO " + record.getBonum());
                            fightRecordOthers[i].setVisibility(View.VISIBLE);
                        }
                    } else {
                        fightRecordScoresOne[i].setText("" + record.getOneteam());
                        fightRecordScoresTwo[i].setText("" + record.getTwoteam());
                        fightRecordOthers[i].setVisibility(View.GONE);
                    }
                }
            }
            // The handler builds its URL when tapped, so it uses the model's team ids at that
            // moment.
            fightRecordMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, Object> param = new HashMap<>();
                    param.put("c", "App_Event");
                    param.put("m", "vsRecordsDetail");
                    param.put("oneteamid", detailModel.getDetail().getOneteamid());
                    param.put("twoteamid", detailModel.getDetail()
                            .getTwoteamid());
                    WpWebViewActivity.start(getContext(), BaseRequest.buildSignedUrl(param, new HashSet()),
                            "", referer);
                }
            });
        } else {
            fightRecordLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the team comparison for non-csgo modes with gold, kill and tower figures and bars. In
     * csgo the section is hidden, though the team names and the More handler are still set.
     */
    private void loadDataCompare() {
        if (detailModel != null && detailModel.getCompare() != null) {
            compareTeamOne.setText(detailModel.getDetail().getOneteam());
            compareTeamTwo.setText(detailModel.getDetail().getTwoteam());
            if ("csgo".equals(gameMode)) {
                compareLayout.setVisibility(View.GONE);
            } else {
                compareTitleOne.setText("\u7ecf\u6d4e");
                compareTitleTwo.setText("\u51fb\u6740");
                compareTitleThree.setText("\u63a8\u5854");
                compareGoldOne.setText(detailModel.getCompare().getOneteam().getGolds() + "");
                compareGoldTwo.setText(detailModel.getCompare().getTwoteam().getGolds() + "");
                compareKillOne.setText(detailModel.getCompare().getOneteam().getKills() + "");
                compareKillTwo.setText(detailModel.getCompare().getTwoteam().getKills() + "");
                compareTowerOne.setText(detailModel.getCompare().getOneteam()
                        .getTowerkills() + "");
                compareTowerTwo.setText(detailModel.getCompare().getTwoteam()
                        .getTowerkills() + "");

                // Team one's share is computed in double and cast to int: 12 kills against 8 gives
                // 1200 / 20 = 60. If both values are zero, 0.0 / 0.0 is NaN and the cast yields 0.
                goldProgress.setProgress((int) (detailModel.getCompare().getOneteam().getGolds() * 100d / (detailModel.getCompare().getOneteam().getGolds() + detailModel.getCompare
                        ().getTwoteam().getGolds())));
                goldProgress.setSecondaryProgress(100);
                killProgress.setProgress((int) (detailModel.getCompare().getOneteam().getKills() * 100d / (detailModel.getCompare().getOneteam().getKills() + detailModel.getCompare
                        ().getTwoteam().getKills())));
                killProgress.setSecondaryProgress(100);
                towerProgress.setProgress((int) (detailModel.getCompare().getOneteam()
                        .getTowerkills() * 100d / (detailModel.getCompare().getOneteam()
                        .getTowerkills() + detailModel.getCompare().getTwoteam()
                        .getTowerkills())));
                towerProgress.setSecondaryProgress(100);
            }
            // Opens the comparison page in a web view with a fixed title and the referer.
            compareMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WpWebViewActivity.start(getContext(), buildStatsCompareUrl(), "\u6570\u636e\u5bf9\u6bd4",
                            referer);
                }
            });
        } else {
            compareLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Comments show only at status 3 with a linked article. With comments, one item per comment is
     * inflated and added to commentParent. Without any, the section shows a prompt that opens the
     * article so the first comment can be posted.
     */
    private void loadComments() {
        if (detailModel != null && detailModel.getDetail().getStatus() == 3
                && detailModel.getDetail().getArticleid() != 0) {
            if (detailModel.getComments() != null && detailModel.getComments().size() > 0) {
                commentLayout.setVisibility(View.VISIBLE);
                // The More icon opens the first comment's article with source "Schedule"; the text
                // link opens the same article with the page title.
                commentMore.setOnClickListener(v -> ActivityLauncher.startBBSArticalDetailActivity
                        (getContext(), detailModel.getComments().get(0).getArticleid(), 0, "Schedule"));
                commentTextMore.setOnClickListener(v -> ActivityLauncher.startBBSArticalDetailActivity
                        (getContext(), detailModel.getComments().get(0).getArticleid(), 0, getTitle()));
                for (int i = 0; i < detailModel.getComments().size(); ++i) {
                    LiveDetailModel.CommentsBean comment = detailModel.getComments().get(i);
                    // Copy of the loop counter for the click listener, since an anonymous class
                    // can capture only effectively final locals.
                    int index = i;

                    // Shared by the quote, content and image views of one comment. It reports the
                    // comment's position and then opens its article.
                    View.OnClickListener onClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ReportService.reportClickWithRefer(getContext(), getReferer(), new HashMap<String, String>() {
                                {
                                    put("path", getTitle());
                                    put("slot_id", "comments");
                                    put("position", "" + index);
                                    put("scheduleid", "" + detailModel.getDetail().getScheduleid());
                                    put("eid", "" + detailModel.getDetail().getEid());
                                }
                            });
                            ActivityLauncher.startBBSArticalDetailActivity(getContext(), comment
                                            .
                                                    getArticleid(), 0,
                                    getTitle());
                        }
                    };

                    // Inflated against commentLayout only for its layout params; it is attached to
                    // commentParent at the end of the loop.
                    View commentItem = LayoutInflater.from(getContext()).inflate(R.layout.live_detail_match_comment_item,
                            commentLayout, false);
                    ImageView iconView = (CircleImageView) commentItem.findViewById(R
                            .id.live_detail_match_comment_icon);
                    GlideImageLoader.getInstance().loadImage(comment.getAvatar(), iconView);
                    // A tap on the avatar opens the commenter's profile page.
                    iconView.setOnClickListener(v -> ActivityLauncher.startOtherMainPage(getContext(),
                            comment.getUid(), "Schedule.detail"));
                    ((TextView) commentItem.findViewById(R.id.live_detail_match_comment_nick)).
                            setText(comment.getNickname());
                    ((TextView) commentItem.findViewById(R.id.live_detail_match_comment_time)).
                            setText(comment.getCtime());

                    TextView quotes = (TextView) commentItem.findViewById(R.id
                            .live_detail_match_comment_quotes);
                    // A reply quote needs both a nick and content. It shows the nick, a separator
                    // and the content, with only the nick coloured, so the span runs from 0 to the
                    // nick's length.
                    if (!TextUtils.isEmpty(comment.getReplyNick()) && !TextUtils.isEmpty(comment
                            .getReplyContent())) {
                        quotes.setVisibility(View.VISIBLE);
                        SpannableString spannableString = new SpannableString(comment.getReplyNick() + "\uff1a" + comment.getReplyContent());
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor
                                ("#6f95ce")), 0, comment.getReplyNick().length(), Spanned
                                .SPAN_EXCLUSIVE_EXCLUSIVE);
                        quotes.setText(spannableString);
                        quotes.setOnClickListener(onClickListener);
                    } else {
                        quotes.setVisibility(View.GONE);
                    }
                    TextView contentView = (TextView) commentItem.findViewById(R.id
                            .live_detail_match_comment_content);
                    // Hidden comments put their content into the quote view and remove the body,
                    // image and thumb controls, replacing any reply quote set above.
                    if (comment.getIsHide() == 1) {
                        quotes.setVisibility(View.VISIBLE);
                        contentView.setVisibility(View.GONE);
                        quotes.setText(comment.getContent());
                        quotes.setOnClickListener(onClickListener);

                        commentItem.findViewById(R.id.live_detail_match_comment_thumb_layout)
                                .setVisibility(View.GONE);
                        commentItem.findViewById(R.id.live_detail_match_comment_image).setVisibility(View.GONE);
                    } else {
                        if (TextUtils.isEmpty(comment.getContent())) {
                            contentView.setVisibility(View.GONE);
                        } else {
                            contentView.setText(comment.getContent());
                            contentView.setOnClickListener(onClickListener);
                        }
                        ImageView image = (ImageView) commentItem.findViewById(R.id
                                .live_detail_match_comment_image);
                        // The content image loads and responds to taps only when a URL exists;
                        // otherwise it is hidden.
                        if (!TextUtils.isEmpty(comment.getContentImg())) {
                            GlideImageLoader.getInstance().loadImage(comment.getContentImg(), image);
                            image.setOnClickListener(onClickListener);
                        } else {
                            image.setVisibility(View.GONE);
                        }

                        ImageView leftImage = (ImageView) commentItem.findViewById(R.id
                                .live_detail_match_comment_thumb_up);
                        TextView numView = (TextView) commentItem.findViewById(R.id
                                .live_detail_match_comment_thumb_num);
                        numView.setText(comment.getSupportnum() + "");
                        ImageView rightImage = (ImageView) commentItem.findViewById(R.id
                                .live_detail_match_comment_thumb_down);
                        ImageView shareImage = (ImageView) commentItem.findViewById(R.id
                                .live_detail_match_comment_comment_share);

                        // Effectively final copy of the index for the share listener, which passes
                        // it to the share screen to pick this comment.
                        int loopIndex = i;
                        shareImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ActivityLauncher.startMatchShareActivityAndShareMatchComment(getContext(),
                                        detailModel, loopIndex, gameMode, getTitle());
                            }
                        });
                        LinearLayout likeButton = (LinearLayout) commentItem.findViewById(R.id
                                .live_detail_match_comment_thumb_up_layout);
                        // At bind time isUp 1 marks the thumb-up icon and 2 the thumb-down icon; 0
                        // keeps the icons from the layout.
                        if (comment.getIsUp() == 1) {
                            leftImage.setImageResource(R.drawable.schedule_thumb_up);
                        } else if (comment.getIsUp() == 2) {
                            rightImage.setImageResource(R.drawable.schedule_thumb_down);
                        }
                        // The comment's rid is stored as a tag on both controls, and the shared
                        // handler reads it back with an int cast.
                        likeButton.setTag(comment.getRid());
                        rightImage.setTag(comment.getRid());

                        // Handles both thumb controls. The local state toggles and the shown count
                        // follows it. The request sends which control was tapped (1 for up, 2 for
                        // down), not the new local state.
                        View.OnClickListener onLikeClickListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // state stays 0 only for a view that is neither control.
                                int state = 0;
                                if (v.getId() == R.id.live_detail_match_comment_thumb_up_layout) {
                                    state = 1;
                                } else if (v.getId() == R.id.live_detail_match_comment_thumb_down) {
                                    state = 2;
                                }
                                int rid = (int) v.getTag();

                                // isUp: 0 = none, 1 = thumbed up, 2 = thumbed down
                                switch (comment.getIsUp()) {
                                    case 0:
                                        if (v.getId() == R.id
                                                .live_detail_match_comment_thumb_up_layout) {
                                            leftImage.setImageResource(R.drawable
                                                    .schedule_thumb_up);
                                            // The count is parsed back from the text on screen and
                                            // incremented, so that text must stay a plain integer.
                                            numView.setText(Integer.parseInt(numView.getText()
                                                    .toString()) + 1 + "");
                                            comment.setIsUp(1);
                                        } else {
                                            rightImage.setImageResource(R.drawable
                                                    .schedule_thumb_down);
                                            comment.setIsUp(2);
                                        }
                                        break;
                                    case 1:
                                        if (v.getId() == R.id
                                                .live_detail_match_comment_thumb_up_layout) {
                                            leftImage.setImageResource(R.drawable
                                                    .schedule_thumb_unup);
                                            numView.setText(Integer.parseInt(numView.getText()
                                                    .toString()) - 1 + "");
                                            comment.setIsUp(0);
                                        } else {
                                            // From thumbed-up, tapping down clears the up icon,
                                            // lowers the count by one and marks the comment
                                            // thumbed-down.
                                            leftImage.setImageResource(R.drawable
                                                    .schedule_thumb_unup);
                                            rightImage.setImageResource(R.drawable
                                                    .schedule_thumb_down);
                                            numView.setText(Integer.parseInt(numView.getText()
                                                    .toString()) - 1 + "");
                                            comment.setIsUp(2);
                                        }
                                        break;
                                    // From thumbed-down, tapping up raises the count and switches
                                    // icons. Tapping down again clears the mark without changing
                                    // the count.
                                    case 2:
                                        if (v.getId() == R.id
                                                .live_detail_match_comment_thumb_up_layout) {
                                            leftImage.setImageResource(R.drawable
                                                    .schedule_thumb_up);
                                            numView.setText(Integer.parseInt(numView.getText()
                                                    .toString()) + 1 + "");
                                            rightImage.setImageResource(R.drawable
                                                    .schedule_thumb_undown);
                                            comment.setIsUp(1);
                                        } else {
                                            rightImage.setImageResource(R.drawable
                                                    .schedule_thumb_undown);
                                            comment.setIsUp(0);
                                        }
                                        break;
                                }
                                // Posts the vote to a signed comment URL with type 8 and action
                                // "support", sending id and isup as form parameters. The response
                                // is ignored, so the screen keeps its local state whatever the
                                // server answers.
                                HashMap<String, Object> params = new HashMap<>();
                                params.put("c", "App_Comment");
                                params.put("gm", gameMode);
                                params.put("type", 8);
                                params.put("action", "support");

                                HttpClient2.post(BaseRequest.buildSignedUrl(params, new HashSet()))
                                        .params("id", rid, new boolean[0])
                                        .params("isup", state, new boolean[0]).execute(new JsonCallback<BaseModel>() {
                                    @Override
                                    public void onSuccess(BaseModel baseModel, Call call, okhttp3.Response
                                            response) {

                                    }
                                });
                            }
                        };

                        likeButton.setOnClickListener(onLikeClickListener);
                        rightImage.setOnClickListener(onLikeClickListener);
                    }
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup
                            .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                    // Items are added after whatever commentParent already holds, full width and
                    // wrapped in height.
                    commentParent.addView(commentItem, layoutParams);
                }
            } else {
                // With no comments yet, the text link shows a grey prompt and opens the schedule's
                // article.
                commentLayout.setVisibility(View.VISIBLE);
                commentTextMore.setText("\u4f60\u5e05\u4f60\u5148\u8bf4=\u3002=");
                commentTextMore.setTextColor(ContextCompat.getColor(getContext(), R.color
                        .wp_new_color_dark_grey));
                commentTextMore.setOnClickListener(v -> ActivityLauncher.startBBSArticalDetailActivity(getContext(),
                        detailModel.getDetail().getArticleid(), 0, "Schedule"));
            }
        } else {
            commentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Draws the current stats from detailModel. It sets the winner icons, then either the csgo map
     * score, half scores and round list, or the kills, gold, time, economy bar and ban/pick icons.
     * Last it sets the detail button from hasdata. Tab callbacks set detailModel's stats before
     * calling it.
     */
    private void bindMatchStats() {
        LiveDetailModel.StatsBean stats = detailModel.getStats();
        // A team's win icon shows only when its id equals the winner id; a winner id matching
        // neither team hides both.
        if (detailModel.getDetail().getOneteamid() == stats.getWinner()) {
            teamOneWinIcon.setVisibility(View.VISIBLE);
        } else {
            teamOneWinIcon.setVisibility(View.GONE);
        }
        if (detailModel.getDetail().getTwoteamid() == stats.getWinner()) {
            teamTwoWinIcon.setVisibility(View.VISIBLE);
        } else {
            teamTwoWinIcon.setVisibility(View.GONE);
        }
        if ("csgo".equals(gameMode)) {
            mapName.setText(stats.getMapid());
            csgoScoreOne.setText(String.valueOf(stats.getOnescore()));
            csgoScoreTwo.setText(String.valueOf(stats.getTwoscore()));

            // Each half row takes a two-entry list, first entry for team one. For "16 : 14" the
            // first span covers 0 to 2, and the second runs from 5 to 7: the lengths of "16 : "
            // and of "1614 : ".
            for (int i = 0; i < HALF_SCORE_IDS.length; i++) {
                if (i >= stats.getHalfscores().size()) {
                    halfScoreViews[i].setVisibility(View.GONE);
                } else {
                    halfScoreViews[i].setVisibility(View.VISIBLE);
                    String score1 = String.valueOf(stats.getHalfscores().get(i).get(0).getScore());
                    String score2 = String.valueOf(stats.getHalfscores().get(i).get(1).getScore());
                    SpannableString text = new SpannableString(score1 + " : " + score2);
                    // Rows 0 and 1 colour each score by its side, swapping colours when team one
                    // was not CT; row 2 gets no colour.
                    if (i != 2) {
                        if ("CT".equals(stats.getHalfscores().get(i).get(0).getFaction())) {
                            text.setSpan(new ForegroundColorSpan(Color.parseColor("#008dd2")), 0,
                                    score1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            text.setSpan(new ForegroundColorSpan(Color.parseColor("#ba2d3d")),
                                    (score1 + " : ").length(), (score1 + score2 + " : ").length(),
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else {
                            text.setSpan(new ForegroundColorSpan(Color.parseColor("#ba2d3d")), 0,
                                    score1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            text.setSpan(new ForegroundColorSpan(Color.parseColor("#008dd2")),
                                    (score1 + " : ").length(), (score1 + score2 + " : ").length(),
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                    halfScoreViews[i].setText(text);
                }
            }

            // The round list is cleared and rebuilt on each bind, so switching tabs does not pile
            // up rows from earlier games.
            if (stats.getRoundwinreason() != null && stats.getRoundwinreason().size() >= 1) {
                csgoListLayout.setVisibility(View.VISIBLE);
                csgoListContainer.removeAllViews();
                GlideImageLoader.getInstance().loadImage(detailModel.getDetail().getOneicon(),
                        csgoHeaderIconOne);
                GlideImageLoader.getInstance().loadImage(detailModel.getDetail().getTwoicon(),
                        csgoHeaderIconTwo);
                // Rounds are numbered across all groups, so two groups of 15 give numbers 1 to 30.
                int index = 0;
                for (int i = 0; i < stats.getRoundwinreason().size(); ++i) {
                    List<LiveDetailModel.StatsBean.RoundwinreasonBean> reasonList = stats
                            .getRoundwinreason().get(i);
                    for (int j = 0; j < reasonList.size(); ++j) {
                        ++index;
                        View view = LayoutInflater.from(getContext()).inflate(R.layout
                                .live_detail_match_data_csgo_list_item, csgoListContainer, false);
                        ((TextView) view.findViewById(R.id.match_data_csgo_list_item_num))
                                .setText(String.valueOf(index));
                        LiveDetailModel.StatsBean.RoundwinreasonBean reason = reasonList.get(j);
                        // Winner 1 puts the reason icon under team one and clears the other cell
                        // with resource 0; any other winner value does the reverse.
                        if (reason.getWinner() == 1) {
                            ((ImageView) view.findViewById(R.id.match_data_csgo_list_item_image1))
                                    .setImageResource(getRoundReasonIcon(reason.getReason()));
                            ((ImageView) view.findViewById(R.id.match_data_csgo_list_item_image2))
                                    .setImageResource(0);
                        } else {
                            ((ImageView) view.findViewById(R.id.match_data_csgo_list_item_image1))
                                    .setImageResource(0);
                            ((ImageView) view.findViewById(R.id.match_data_csgo_list_item_image2))
                                    .setImageResource(getRoundReasonIcon(reason.getReason()));
                        }

                        // The divider shows under the last round of each group.
                        if (j == reasonList.size() - 1) {
                            view.findViewById(R.id.match_data_csgo_list_item_divide_line).setVisibility(View.VISIBLE);
                        }

                        csgoListContainer.addView(view);
                    }
                }
            } else {
                csgoListLayout.setVisibility(View.GONE);
            }
        } else {
            // Outside csgo the score shown is each team's kill count, and the economy text is its
            // gold.
            teamOneScore.setText(stats.getData().getOneteam().getKills() + "");
            teamTwoScore.setText(stats.getData().getTwoteam().getKills() + "");
            teamOneEconomy.setText(stats.getData().getOneteam().getGolds() + "");
            teamTwoEconomy.setText(stats.getData().getTwoteam().getGolds() + "");
            matchTime.setText(stats.getGametime());

            // Faction 1 picks the first bar, otherwise the second; both show team one's share of
            // the gold. 30000 of 50000 gives 3000000 / 50000 = 60, and the 100L factor keeps the
            // product in long. A zero sum sets both progress values to 0.
            if (stats.getData().getOneteam().getFaction() == 1) {
                economyProgressOne.setVisibility(View.VISIBLE);
                economyProgressTwo.setVisibility(View.GONE);
                if ((stats.getData().getOneteam().getGolds()
                        + stats.getData().getTwoteam().getGolds()) != 0L) {
                    economyProgressOne.setProgress((int) (stats.getData().getOneteam().getGolds
                            () * 100L / (stats.getData().getOneteam().getGolds() + stats.getData()
                            .getTwoteam().getGolds())));
                    economyProgressOne.setSecondaryProgress(100);
                } else {
                    economyProgressOne.setProgress(0);
                    economyProgressOne.setSecondaryProgress(0);
                }
            } else {
                economyProgressOne.setVisibility(View.GONE);
                economyProgressTwo.setVisibility(View.VISIBLE);
                if ((stats.getData().getOneteam().getGolds()
                        + stats.getData().getTwoteam().getGolds()) != 0L) {
                    economyProgressTwo.setProgress((int) (stats.getData().getOneteam().getGolds
                            () * 100L / (stats.getData().getOneteam().getGolds() + stats.getData()
                            .getTwoteam().getGolds())));
                    economyProgressTwo.setSecondaryProgress(100);
                } else {
                    economyProgressTwo.setProgress(0);
                    economyProgressTwo.setSecondaryProgress(0);
                }
            }
            List<LiveDetailModel.StatsBean.DataBean.OneteamBean.BansBean> bansLeft = stats.getData()
                    .getOneteam().getBans();
            List<LiveDetailModel.StatsBean.DataBean.OneteamBean.PicksBean> picksLeft = stats
                    .getData().getOneteam().getPicks();
            List<LiveDetailModel.StatsBean.DataBean.TwoteamBean.BansBean> bansRight = stats
                    .getData().getTwoteam().getBans();
            List<LiveDetailModel.StatsBean.DataBean.TwoteamBean.PicksBean> picksRight = stats
                    .getData().getTwoteam().getPicks();
            stats.getData().getOneteam().getPlayers();
            stats.getData().getTwoteam().getPlayers();

            // Every slot is hidden first and shown only when its list has an entry, so three bans
            // show three icons; entries past five are never shown. Each shown icon gets its hero
            // id as a tag and the default drawable before the remote image loads.
            for (int i = 0; i < 5; i++) {
                banLeftIcons[i].setVisibility(View.INVISIBLE);
                banRightIcons[i].setVisibility(View.INVISIBLE);
                pickLeftIcons[i].setVisibility(View.INVISIBLE);
                pickRightIcons[i].setVisibility(View.INVISIBLE);
                if (i < bansLeft.size()) {
                    banLeftIcons[i].setTag(bansLeft.get(i).getHeroid());
                    banLeftIcons[i].setImageResource(R.drawable.live_detail_bp_icon_default);
                    GlideImageLoader.getInstance().loadImage(bansLeft.get(i).getAvatar(),
                            banLeftIcons[i]);
                    banLeftIcons[i].setVisibility(View.VISIBLE);
                }
                if (i < bansRight.size()) {
                    banRightIcons[i].setTag(bansRight.get(i).getHeroid());
                    banRightIcons[i].setImageResource(R.drawable.live_detail_bp_icon_default);
                    GlideImageLoader.getInstance().loadImage(bansRight.get(i).getAvatar(),
                            banRightIcons[i]);
                    banRightIcons[i].setVisibility(View.VISIBLE);
                }
                if (i < picksLeft.size()) {
                    pickLeftIcons[i].setTag(picksLeft.get(i).getHeroid());
                    pickLeftIcons[i].setImageResource(R.drawable.live_detail_bp_icon_default);
                    GlideImageLoader.getInstance().loadImage(picksLeft.get(i).getAvatar(),
                            pickLeftIcons[i]);
                    pickLeftIcons[i].setVisibility(View.VISIBLE);
                }
                if (i < picksRight.size()) {
                    pickRightIcons[i].setTag(picksRight.get(i).getHeroid());
                    pickRightIcons[i].setImageResource(R.drawable.live_detail_bp_icon_default);
                    GlideImageLoader.getInstance().loadImage(picksRight.get(i).getAvatar(),
                            pickRightIcons[i]);
                    pickRightIcons[i].setVisibility(View.VISIBLE);
                }
            }
        }

        // hasdata 1 enables the detail button; any other value disables it.
        if (stats.getHasdata() == 1) {
            setDetailButtonState(true);
        } else {
            setDetailButtonState(false);
        }
    }

    /**
     * Maps a round-end reason to its icon. An unknown reason returns 0, which leaves the cell
     * without an image.
     */
    private int getRoundReasonIcon(String reason) {
        switch (reason) {
            case "bomb_exploded":
                return R.drawable.wp_live_detail_bomb_exploded;
            case "bomb_defused":
                return R.drawable.wp_live_detail_bomb_defused;
            case "t_win":
                return R.drawable.wp_live_detail_t_win;
            case "ct_win":
                return R.drawable.wp_live_detail_ct_win;
            case "stopwatch":
                return R.drawable.wp_live_detail_stopwatch;
            default:
                return 0;
        }
    }

    /**
     * Assumes all four player stat entries are present. At most six team stats are shown.
     */
    private void bindPlayerStats() {
        // Reads the stats the caller has just placed in detailModel.
        LiveDetailModel.StatsBean stats = detailModel.getStats();
        GlideImageLoader.getInstance().loadImage(stats.getPlayerstats().getMvpscore().getPlayericon
                (), playerIcons[0]);
        GlideImageLoader.getInstance().loadImage(stats.getPlayerstats().getVolume().getPlayericon(),
                playerIcons[1]);
        GlideImageLoader.getInstance().loadImage(stats.getPlayerstats().getSwallownum()
                .getPlayericon(), playerIcons[2]);
        GlideImageLoader.getInstance().loadImage(stats.getPlayerstats().getThorns().getPlayericon
                (), playerIcons[3]);

        playerNames[0].setText(stats.getPlayerstats().getMvpscore().getPlayername());
        playerNames[1].setText(stats.getPlayerstats().getVolume().getPlayername());
        playerNames[2].setText(stats.getPlayerstats().getSwallownum().getPlayername());
        playerNames[3].setText(stats.getPlayerstats().getThorns().getPlayername());

        playerScores[0].setText(stats.getPlayerstats().getMvpscore().getValue());
        playerScores[1].setText(stats.getPlayerstats().getVolume().getValue());
        playerScores[2].setText(stats.getPlayerstats().getSwallownum().getValue());
        playerScores[3].setText(stats.getPlayerstats().getThorns().getValue());

        // Each listener captures this stats object, so a tap opens the player from the game that
        // was bound, even if detailModel's stats change later.
        playerIcons[0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityLauncher.changeToPlayerDetailActivityBuPlayerIdAndEventId(getContext(), stats
                        .getPlayerstats().getMvpscore().getPlayerid(), detailModel.getDetail()
                        .getEid(), referer, gameMode);
            }
        });

        playerIcons[1].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityLauncher.changeToPlayerDetailActivityBuPlayerIdAndEventId(getContext(), stats
                        .getPlayerstats().getVolume().getPlayerid(), detailModel.getDetail()
                        .getEid(), referer, gameMode);
            }
        });

        playerIcons[2].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityLauncher.changeToPlayerDetailActivityBuPlayerIdAndEventId(getContext(), stats
                        .getPlayerstats().getSwallownum().getPlayerid(), detailModel.getDetail()
                        .getEid(), referer, gameMode);
            }
        });

        playerIcons[3].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityLauncher.changeToPlayerDetailActivityBuPlayerIdAndEventId(getContext(), stats
                        .getPlayerstats().getThorns().getPlayerid(), detailModel.getDetail()
                        .getEid(), referer, gameMode);
            }
        });

        // Rows fill up to the smaller of six and the list size; rows past that keep whatever they
        // showed before.
        for (int i = 0; i < 6 && i < stats.getTeamstats().size(); i++) {
            GlideImageLoader.getInstance().loadImage(stats.getTeamstats().get(i).getTeamicon(),
                    teamIcons[i]);
            teamNames[i].setText(stats.getTeamstats().get(i).getTeamname());
            teamVolumes[i].setText(stats.getTeamstats().get(i).getVolume());
            teamSwallows[i].setText(stats.getTeamstats().get(i).getSwallownum());
            teamThorns[i].setText(stats.getTeamstats().get(i).getThorns());
        }
    }

    /**
     * Handles bob mode at status 2 or above with player and team stats. It builds one "GAME n" tab
     * per match and caches the first game's stats under 0. Tab choices take stats from statsCache
     * or fetch them, as in the match-data tabs, and bind through bindPlayerStats. An empty team
     * list hides the section.
     */
    private void loadBobMatchData() {
        if (gameMode.equals("bob") && detailModel != null && detailModel.getDetail().getStatus() >= 2
                && detailModel.getStats() != null && detailModel.getStats().getPlayerstats() !=
                null && detailModel.getStats().getTeamstats() != null) {

            if (detailModel.getStats().getTeamstats().size() > 0) {
                bobMatchDataLayout.setVisibility(View.VISIBLE);
                List<LiveDetailModel.MatchesBean> matches = detailModel.getMatches();
                ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
                for (int i = 1; i <= matches.size(); ++i) {
                    tabEntities.add(new TabEntity("GAME" + i));
                }
                bobTabLayout.setTabData(tabEntities);
                bobTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                    @Override
                    public void onTabSelect(int position) {
                        LiveDetailModel.StatsBean statsBean = statsCache.get(position);
                        if (statsBean == null) {
                            BaseRequest request = RequestFactory.getInstance
                                    ().createMatchStatsRequest(false, false);
                            HashMap<String, Object> params = new HashMap<>();
                            params.put("matchid", detailModel.getMatches().get(position).getMatchid());
                            request.execute(params, new ResultCallback<LiveDetailModel.StatsBean>() {
                                @Override
                                public void onProgressUpdate(LiveDetailModel
                                                                     .StatsBean
                                                                     progress, boolean isLastUpdate) {
                                }

                                @Override
                                public void onSucceed(LiveDetailModel.StatsBean result, boolean
                                        isFromCache) {
                                    // Cached under the tab position, then written into the model,
                                    // because bindPlayerStats reads from there.
                                    statsCache.put(position, result);
                                    detailModel.setStats(result);
                                    bindPlayerStats();
                                }

                                @Override
                                public void onFailed(String error) {
                                    // Nothing is cached on failure, so picking the tab again
                                    // retries.
                                    AppToast.getInstance().showMessage("\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\uff01");
                                }

                            });
                        } else {
                            detailModel.setStats(statsBean);
                            bindPlayerStats();
                        }
                    }

                    @Override
                    public void onTabReselect(int position) {

                    }
                });
                statsCache.put(0, detailModel.getStats());
                bindPlayerStats();
            } else {
                bobMatchDataLayout.setVisibility(View.GONE);
            }
        } else {
            bobMatchDataLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Runs only in csgo mode with a recent record present. Each team's column lists its recent
     * matches, and each item opens that match's detail page. The More buttons open each team's
     * history page.
     */
    private void loadRecentGames() {
        if ("csgo".equals(gameMode) && detailModel.getSchdRecord() != null) {
            LiveDetailModel.SchdRecordBean schdRecord = detailModel.getSchdRecord();

            recentLayout.setVisibility(View.VISIBLE);
            if (schdRecord.getOneteam() == null || schdRecord.getOneteam().size() < 1) {
                recentLayoutOne.setVisibility(View.GONE);
            } else {
                // The column title is a fixed prefix followed by team one's name.
                recentNameOne.setText("最近比赛 - " + detailModel.getDetail().getOneteam());
                for (int i = 0; i < schdRecord.getOneteam().size(); ++i) {
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.live_detail_csgo_recent_game_item,
                            recentLayoutOne, false);
                    // Held in a final local so the click handler keeps this item's schedule id.
                    final int scheduleId = schdRecord.getOneteam().get(i).getScheduleid();
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActivityLauncher.changeToLiveDetailActivityById(getContext(), scheduleId, referer);
                        }
                    });
                    ImageView icon1 = (ImageView) view.findViewById(R.id
                            .main_live_list_item_team_icon_one);
                    ImageView icon2 = (ImageView) view.findViewById(R.id
                            .main_live_list_item_team_icon_two);
                    GlideImageLoader.getInstance().loadImage(schdRecord.getOneteam().get(i)
                            .getOneicon(), icon1);
                    GlideImageLoader.getInstance().loadImage(schdRecord.getOneteam().get(i)
                            .getTwoicon(), icon2);
                    TextView teamName1 = (TextView) view.findViewById(R.id
                            .main_live_list_item_team_name_one);
                    TextView teamName2 = (TextView) view.findViewById(R.id
                            .main_live_list_item_team_name_two);
                    TextView teamScore1 = (TextView) view.findViewById(R.id
                            .main_live_list_item_team_score_one);
                    TextView teamScore2 = (TextView) view.findViewById(R.id
                            .main_live_list_item_team_score_two);

                    teamName1.setText(schdRecord.getOneteam().get(i).getOneseedname());
                    teamName2.setText(schdRecord.getOneteam().get(i).getTwoseedname());
                    teamScore1.setText(String.valueOf(schdRecord.getOneteam().get(i)
                            .getOneteam()));
                    teamScore2.setText(String.valueOf(schdRecord.getOneteam().get(i)
                            .getTwoteam()));

                    // The side with the lower series score is greyed; an equal score greys neither
                    // side.
                    if (schdRecord.getOneteam().get(i).getOneteam() < schdRecord.getOneteam().get(i).getTwoteam()) {
                        teamName1.setTextColor(ContextCompat.getColor(getContext(), R.color
                                .wp_new_color_dark_grey));
                        teamScore1.setTextColor(ContextCompat.getColor(getContext(), R.color
                                .wp_new_color_dark_grey));
                    } else if (schdRecord.getOneteam().get(i).getOneteam() > schdRecord.getOneteam()
                            .get(i).getTwoteam()) {
                        teamName2.setTextColor(ContextCompat.getColor(getContext(), R.color
                                .wp_new_color_dark_grey));
                        teamScore2.setTextColor(ContextCompat.getColor(getContext(), R.color
                                .wp_new_color_dark_grey));
                    }

                    TextView[] scores1 = new TextView[5];
                    TextView[] scores2 = new TextView[5];

                    for (int j = 0; j < 5; j++) {
                        scores1[j] = (TextView) view.findViewById(SCORE_ONE_IDS[j]);
                        scores2[j] = (TextView) view.findViewById(SCORE_TWO_IDS[j]);
                    }

                    // Up to five map scores per side. -1 is shown as "-", and cells past the end
                    // of the list are hidden.
                    for (int index = 0; index < 5; index++) {
                        if (index < schdRecord.getOneteam().get(i).getOneScore().size()) {
                            scores1[index].setVisibility(View.VISIBLE);
                            if (schdRecord.getOneteam().get(i).getOneScore().get(index) == -1) {
                                scores1[index].setText("-");
                            } else {
                                scores1[index].setText(String.valueOf(schdRecord.getOneteam().get
                                        (i).getOneScore().get(index)));
                            }
                            scores1[index].setTextColor(ContextCompat.getColor(getContext(), R.color
                                    .wp_new_color_dark_grey));
                        } else {
                            scores1[index].setVisibility(View.INVISIBLE);
                        }
                        if (index < schdRecord.getOneteam().get(i).getTwoScore().size()) {
                            scores2[index].setVisibility(View.VISIBLE);
                            if (schdRecord.getOneteam().get(i).getTwoScore().get(index) == -1) {
                                scores2[index].setText("-");
                            } else {
                                scores2[index].setText(String.valueOf(schdRecord.getOneteam().get
                                        (i).getTwoScore().get(index)));
                            }
                            scores2[index].setTextColor(ContextCompat.getColor(getContext(), R.color
                                    .wp_new_color_dark_grey));
                        } else {
                            scores2[index].setVisibility(View.INVISIBLE);
                        }
                    }
                    TextView videoButton = (TextView) view.findViewById(R.id
                            .main_live_list_item_video_button);
                    // A best-of greater than one shows "BO n". Otherwise the first map id is shown
                    // if there is one, else the layout's text stays.
                    if (schdRecord.getOneteam().get(i).getBonum() > 1) {
                        videoButton.setText("BO " + schdRecord.getOneteam().get(i).getBonum());
                    } else if (schdRecord.getOneteam().get(i).getMapid().size() > 0) {
                        videoButton.setText(schdRecord.getOneteam().get(i).getMapid().get(0));
                    }
                    recentLayoutOne.addView(view);
                }
            }
            recentMoreOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Builds a signed team history URL for team one when tapped.
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("c", "App_Team");
                    params.put("m", "teamHistoryWeb");
                    params.put("gm", gameMode);
                    params.put("teamid", detailModel.getDetail().getOneteamid());
                    WpWebViewActivity.start(getContext(), BaseRequest.buildSignedUrl(params, new HashSet()), "",
                            referer);
                }
            });

            // Second team's column, built the same way as the first from its own record list.
            if (schdRecord.getTwoteam() == null || schdRecord.getTwoteam().size() < 1) {
                recentLayoutTwo.setVisibility(View.GONE);
            } else {
                recentNameTwo.setText("最近比赛 - " + detailModel.getDetail().getTwoteam());
                for (int i = 0; i < schdRecord.getTwoteam().size(); ++i) {
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.live_detail_csgo_recent_game_item,
                            recentLayoutOne, false);
                    final int scheduleId = schdRecord.getTwoteam().get(i).getScheduleid();
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActivityLauncher.changeToLiveDetailActivityById(getContext(), scheduleId, referer);
                        }
                    });
                    ImageView icon1 = (ImageView) view.findViewById(R.id
                            .main_live_list_item_team_icon_one);
                    ImageView icon2 = (ImageView) view.findViewById(R.id
                            .main_live_list_item_team_icon_two);
                    GlideImageLoader.getInstance().loadImage(schdRecord.getTwoteam().get(i)
                            .getOneicon(), icon1);
                    GlideImageLoader.getInstance().loadImage(schdRecord.getTwoteam().get(i)
                            .getTwoicon(), icon2);
                    TextView teamName1 = (TextView) view.findViewById(R.id
                            .main_live_list_item_team_name_one);
                    TextView teamName2 = (TextView) view.findViewById(R.id
                            .main_live_list_item_team_name_two);
                    TextView teamScore1 = (TextView) view.findViewById(R.id
                            .main_live_list_item_team_score_one);
                    TextView teamScore2 = (TextView) view.findViewById(R.id
                            .main_live_list_item_team_score_two);
                    teamName1.setText(schdRecord.getTwoteam().get(i).getOneseedname());
                    teamName2.setText(schdRecord.getTwoteam().get(i).getTwoseedname());
                    teamScore1.setText(String.valueOf(schdRecord.getTwoteam().get(i)
                            .getOneteam()));
                    teamScore2.setText(String.valueOf(schdRecord.getTwoteam().get(i)
                            .getTwoteam()));

                    if (schdRecord.getTwoteam().get(i).getOneteam() < schdRecord.getTwoteam().get(i).getTwoteam()) {
                        teamName1.setTextColor(ContextCompat.getColor(getContext(), R.color
                                .wp_new_color_dark_grey));
                        teamScore1.setTextColor(ContextCompat.getColor(getContext(), R.color
                                .wp_new_color_dark_grey));
                    } else if (schdRecord.getTwoteam().get(i).getOneteam() > schdRecord.getTwoteam()
                            .get(i).getTwoteam()) {
                        teamName2.setTextColor(ContextCompat.getColor(getContext(), R.color
                                .wp_new_color_dark_grey));
                        teamScore2.setTextColor(ContextCompat.getColor(getContext(), R.color
                                .wp_new_color_dark_grey));
                    }
                    TextView[] scores1 = new TextView[5];
                    TextView[] scores2 = new TextView[5];

                    for (int j = 0; j < 5; j++) {
                        scores1[j] = (TextView) view.findViewById(SCORE_ONE_IDS[j]);
                        scores2[j] = (TextView) view.findViewById(SCORE_TWO_IDS[j]);
                    }

                    for (int index = 0; index < 5; index++) {
                        if (index < schdRecord.getTwoteam().get(i).getOneScore().size()) {
                            scores1[index].setVisibility(View.VISIBLE);
                            if (schdRecord.getTwoteam().get(i).getOneScore().get(index) == -1) {
                                scores1[index].setText("-");
                            } else {
                                scores1[index].setText(String.valueOf(schdRecord.getTwoteam().get
                                        (i).getOneScore().get(index)));
                            }
                            scores1[index].setTextColor(ContextCompat.getColor(getContext(), R.color
                                    .wp_new_color_dark_grey));
                        } else {
                            scores1[index].setVisibility(View.INVISIBLE);
                        }
                        if (index < schdRecord.getTwoteam().get(i).getTwoScore().size()) {
                            scores2[index].setVisibility(View.VISIBLE);
                            if (schdRecord.getTwoteam().get(i).getTwoScore().get(index) == -1) {
                                scores2[index].setText("-");
                            } else {
                                scores2[index].setText(String.valueOf(schdRecord.getTwoteam().get
                                        (i).getTwoScore().get(index)));
                            }
                            scores2[index].setTextColor(ContextCompat.getColor(getContext(), R.color
                                    .wp_new_color_dark_grey));
                        } else {
                            scores2[index].setVisibility(View.INVISIBLE);
                        }
                    }
                    TextView videoButton = (TextView) view.findViewById(R.id
                            .main_live_list_item_video_button);
                    if (schdRecord.getTwoteam().get(i).getBonum() > 1) {
                        videoButton.setText("BO " + schdRecord.getTwoteam().get(i).getBonum());
                    } else if (schdRecord.getTwoteam().get(i).getMapid().size() > 0) {
                        videoButton.setText(schdRecord.getTwoteam().get(i).getMapid().get(0));
                    }
                    recentLayoutTwo.addView(view);
                }
            }
            recentMoreTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same history URL for team two.
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("c", "App_Team");
                    params.put("m", "teamHistoryWeb");
                    params.put("gm", gameMode);
                    params.put("teamid", detailModel.getDetail().getTwoteamid());
                    WpWebViewActivity.start(getContext(), BaseRequest.buildSignedUrl(params, new HashSet()), "",
                            referer);
                }
            });
        } else {
            recentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Reports the group logo tap with schedule, event and team ids, then opens the detail page for
     * the group at this index with fixed extra arguments.
     */
    private void openTeamGroup(final int index) {
        final int teamId = detailModel.getGroups().get(index).getId();
        ReportService.reportClickWithRefer(getActivity(), getReferer(), new HashMap<String, String>() {
            {
                put("path", "schedule");
                put("slot_id", "teams_logo");
                put("scheduleid", "" + detailModel.getDetail().getScheduleid());
                put("eid", "" + detailModel.getDetail().getEid());
                put("teamid", teamId + "");
            }
        });
        DetailActivity.launch(getContext(), teamId, "2", "2", "0", getTitle());
    }

    /**
     * One group fills the first card and hides the second. Two or more fill both cards from the
     * first two entries. A null or empty list hides the section, and a null model changes nothing.
     */
    private void loadTeamGroups() {
        if (detailModel != null) {
            teamGroupLayout.setVisibility(View.VISIBLE);
            List<LiveDetailModel.GroupsBean> groups = detailModel.getGroups();
            if (groups != null && groups.size() >= 1) {
                if (groups.size() == 1) {
                    teamGroupLayoutTwo.setVisibility(View.GONE);
                    teamGroupNameOne.setText(groups.get(0).getName());
                    teamGroupLayoutOne.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openTeamGroup(0);
                        }
                    });
                    teamGroupNumOne.setText(detailModel.getGroups().get(0).getMembers() + "\u4eba\u5df2\u5173\u6ce8");
                    GlideImageLoader.getInstance().loadImage(groups.get(0).getIcon(), teamGroupIconOne);
                } else {
                    teamGroupLayoutTwo.setVisibility(View.VISIBLE);
                    GlideImageLoader.getInstance().loadImage(groups.get(0).getIcon(), teamGroupIconOne);
                    GlideImageLoader.getInstance().loadImage(groups.get(1).getIcon(), teamGroupIconTwo);
                    teamGroupNameOne.setText(groups.get(0).getName());
                    teamGroupNumOne.setText(detailModel.getGroups().get(0).getMembers() + "\u4eba\u5df2\u5173\u6ce8");
                    teamGroupNameTwo.setText(groups.get(1).getName());
                    teamGroupNumTwo.setText(detailModel.getGroups().get(1).getMembers() + "\u4eba\u5df2\u5173\u6ce8");
                    teamGroupLayoutOne.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openTeamGroup(0);
                        }
                    });
                    teamGroupLayoutTwo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openTeamGroup(1);
                        }
                    });
                }
            } else {
                teamGroupLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Signed URL for the rune and mastery page, built from the game mode, the match of the
     * currently selected tab and the item's pdid.
     */
    private String buildRuneMasteryUrl(long pdid) {

        HashMap<String, Object> param = new HashMap<>();
        param.put("c", "App_Event");
        param.put("m", "runeMastery");
        param.put("gm", gameMode);
        param.put("matchid", detailModel.getMatches().get(matchTabLayout.
                getCurrentTab()).getMatchid());
        param.put("pdid", pdid);

        return BaseRequest.buildSignedUrl(param, new HashSet());
    }
}
