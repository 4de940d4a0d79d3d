/*
 * Builds a share card for an esports match or a betting summary, then sends a picture of that card
 * to a social platform or saves it to the gallery. onCreate reads the game type and the Intent
 * extras first, then setupLayout uses the layout-type extra to pick one content layout and one
 * setup method that fills that card's views. A click on a share button goes through onClick to
 * OnSharePlatformClick, which either passes shareCard and longPressHint to ShareUtils or calls
 * saveShareImage. saveShareImage renders the same card, adds a QR code and writes it to
 * MediaStore. The share SDK reports back through shareListener, which closes the screen and, for
 * betting cards, asks the server for a share reward.
 */
package com.beltevio.wp.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.gyf.immersionbar.ImmersionBar;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.beltevio.baseLib.GlideImageLoader;
import com.beltevio.framework.ui.activity.BaseActivity;
import com.beltevio.framework.ui.widget.AppToast;
import com.beltevio.wp.R;
import com.beltevio.wp.request.BaseRequest;
import com.beltevio.wp.request.RequestFactory;
import com.beltevio.wp.dialog.ShareDialog;
import com.beltevio.wp.database.GlobalKvStore;
import com.beltevio.wp.model.GuessShareModel;
import com.beltevio.wp.model.LiveDetailModel;
import com.beltevio.wp.model.MyGuessStatisticsModel;
import com.beltevio.wp.model.WPSignInModel;
import com.beltevio.wp.service.VideoDownloadService;
import com.beltevio.wp.tools.ShareUtils;
import com.beltevio.wp.tools.GameManager;
import com.beltevio.wp.tools.UserSettingsHelper;
import com.beltevio.wp.tools.BitmapUtils;
import com.beltevio.wp.tools.CoinViewHelper;
import com.beltevio.wp.view.CircleImageView;

import app.location.Logger2;
import app.location.FileUtils;
import network.http.request.callback.ResultCallback;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Views are looked up by id after each setContentView. Fields from one card type stay null when
 * another type is shown, so each setup method must assign every view it later uses, including
 * gameIcon and shareCard.
 */
public class MatchShareActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Extra keys a caller uses to pass the card type and the three serialized models. The model a
     * card needs must be present, because the setup methods read it without a null check.
     */
    public static final String EXTRA_LAYOUT_TYPE = "layoutType";
    public static final String EXTRA_DETAIL_MODEL = "keyDetailModel";
    public static final String EXTRA_GUESS_MODEL = "keyGuessModel";
    public static final String EXTRA_GUESS_STATISTICS = "guessStatisticsModel";

    /**
     * These constants are aliases for resource ids. Several share one resource
     * (ID_TEAMONE_ICON_ALT and ID_TEAMONE_ICON, ID_WP_ICON_FORECAST and ID_WP_ICON), so
     * findViewById resolves them inside whichever layout is current.
     */
    private static final int ID_MATCH_NAME = R.id.text_match_name;

    private static final int ID_TEAMONE_ICON = R.id.image_teamone_icon;
    private static final int ID_TEAMONE_NAME = R.id.text_teamone_name;
    private static final int ID_TEAMTWO_ICON = R.id.image_teamtwo_icon;
    private static final int ID_TEAMTWO_NAME = R.id.text_teamtwo_name;
    private static final int ID_BO_INFO = R.id.text_bo_info;
    private static final int ID_SCORE = R.id.text_score;
    private static final int ID_WP_ICON = R.id.wp_icon;
    private static final int ID_WP_NAME = R.id.wp_name;
    /**
     * ID_TEAMONE_ICON_ALT and ID_TEAMTWO_ICON_ALT are read only by setupForecast, where they fill
     * the forecast icon fields.
     */
    private static final int ID_TEAMONE_ICON_ALT = R.id.image_teamone_icon;
    private static final int ID_TEAMTWO_ICON_ALT = R.id.image_teamtwo_icon;
    private static final int ID_TEAMONE_SUPPORT = R.id.text_teamone_support;
    private static final int ID_TEAMTWO_SUPPORT = R.id.text_teamtwo_support;
    private static final int ID_PEOPLE_NUMS = R.id.text_people_nums;
    private static final int ID_SHARE_TITLE = R.id.text_share_title;
    private static final int ID_SHARE_DESC = R.id.text_share_desc;
    private static final int ID_WP_ICON_FORECAST = R.id.wp_icon;
    private static final int ID_WP_NAME_FORECAST = R.id.wp_name;
    private static final int ID_GUESS_TITLE = R.id.text_guess_title;
    private static final int ID_GUESS_SUBTITLE = R.id.text_guess_subtitle;
    private static final int ID_WIN_MONEY = R.id.text_win_money;
    private static final int ID_GUESS_LIST_BACKGROUND = R.id.view_guess_list_background;
    private static final int ID_GUESS_LIST_GOAL_TITLE = R.id.text_guess_list_input_goal_title;
    private static final int ID_GUESS_LIST_CENTER = R.id.text_guess_list_input_center;
    private static final int ID_GUESS_LIST_COIN = R.id.text_guess_list_input_coin;
    private static final int ID_GUESS_LIST_COIN_ICON = R.id.image_guess_list_input_coin_cu;
    private static final int ID_WIN_MONEY_ICON = R.id.image_win_money;
    private static final int ID_WIN_MONEY_BACKGROUND = R.id.view_win_money_background;
    private static final int ID_SHARE_DATE = R.id.text_share_date;
    private static final int ID_BOARD_TIME = R.id.text_board_time;
    private static final int ID_GUESS_COUNT = R.id.text_guess_count;
    private static final int ID_GUESS_WIN_RATE = R.id.text_guess_win_rate;
    private static final int ID_USER_ICON = R.id.image_user_icon;
    private static final int ID_USER_NICK = R.id.text_user_nick;
    private static final int ID_WIN_MONEY_TEXT = R.id.text_win_money;
    private static final int ID_WIN_MONEY_ITEM = R.id.item_view_win_money;
    private static final int ID_GUESS_RANK = R.id.text_guess_rank;
    private static final int ID_GUESS_MESSAGE_1 = R.id.text_guess_message_info1;
    private static final int ID_GUESS_MESSAGE_2 = R.id.text_guess_message_info2;

    /**
     * Layout constants are stored in layoutId so OnSharePlatformClick can switch on them and
     * choose an analytics event name. The bob info layout has no constant here, so it matches no
     * case there.
     */
    private static final int LAYOUT_BEFORE_INFO = R.layout.match_share_bfore_info_activity;
    private static final int LAYOUT_BEFORE_FORECAST = R.layout.match_share_bfore_forecast_activity;
    private static final int LAYOUT_AFTER_COMMENT = R.layout.match_share_after_comment_activity;
    private static final int LAYOUT_GUESS = R.layout.match_share_guess_activity;
    private static final int LAYOUT_MY_GUESS = R.layout.match_share_my_guess_activity;

    /**
     * Values for the EXTRA_LAYOUT_TYPE extra. Any other value, including the missing-extra default
     * of 0, falls back to the pre-match info card.
     */
    public static final int TYPE_INFO = 1;
    public static final int TYPE_FORECAST = 2;
    public static final int TYPE_COMMENT = 3;
    public static final int TYPE_GUESS = 4;
    public static final int TYPE_MY_GUESS = 5;
    /**
     * Order matters: onClick matches a clicked view against this array and uses the same index
     * into shareMediaList. The fifth button, the download one, lines up with SHARE_MEDIA.MORE,
     * which saves the card instead of sharing it.
     */
    private static final int[] SHARE_BUTTON_IDS = new int[]{
            R.id.image_wx_circle,
            R.id.image_wx,
            R.id.image_qq,
            R.id.image_sina,
            R.id.image_download
    };

    private static final String LIVE_LABEL = "LIVE";
    private static final String OVER_LABEL = "终场";

    /**
     * Models are filled once in readIntentExtras. Only the one that matches the card type is read
     * by the setup methods.
     */
    private LiveDetailModel detailModel;
    private GuessShareModel guessModel;
    private MyGuessStatisticsModel guessStatistics;

    /**
     * gameType comes from the "gm" extra. Values such as "bob" and "pubg" switch layouts and
     * branches, and applyGameIcon maps it to an icon.
     */
    private String gameType;
    private String title;

    /**
     * Set by setupLayout to the layout resource that was inflated. It is read only to choose the
     * analytics event when sharing.
     */
    private int layoutId;
    /**
     * The raw card type from the Intent. shareListener checks it to decide whether a reward
     * request follows a successful share.
     */
    private int shareType;
    /**
     * Index into detailModel's comment list for the comment card. It defaults to 0 when the extra
     * is absent.
     */
    private int commentIndex;

    //TYPE_INFO
    private View liveLayout;
    private TextView matchNameText;
    private TextView teamOneName;
    private TextView teamTwoName;
    private TextView boInfoText;
    private TextView scoreText;
    private ImageView wpIcon;
    private TextView wpName;
    private CardView shareCard;
    /**
     * Forecast, after-comment and guess cards reuse these two fields. Some setups give them a
     * default drawable before the network icon loads over it.
     */
    private ImageView teamOneIconView;//设置默认图标使用
    private ImageView teamTwoIconView;//设置默认图标使用
    private ImageView gameIcon;
    private View teamLayout;
    private LinearLayout notPubgLayout;
    private LinearLayout pubgLiveLayout;
    private LinearLayout pubgOverLayout;
    private LinearLayout hasDataLayout;
    private LinearLayout hasDataLayout2;
    private ImageView overEventIcon;
    private ImageView team1Icon;
    private ImageView team2Icon;
    private ImageView team3Icon;
    private TextView overEventNameText;
    private TextView team1NameText;
    private TextView overHasDateText;
    private TextView team2NameText;
    private TextView team3NameText;
    private TextView overNameText;
    private TextView pubgLiveNameText;
    private TextView pubgLiveIslive;
    private TextView pubgLiveArmyText;

    private ImageView pubgLiveIcon;
    //TYPE_FORECAST
    private ImageView forecastTeamOneIcon;
    private ImageView forecastTeamTwoIcon;
    private TextView teamOneSupportText;
    private TextView teamTwoSupportText;
    private TextView peopleNumsText;
    private TextView shareTitleText;
    private TextView shareDescText;
    private ImageView forecastWpIcon;
    private TextView forecastWpName;
    //TYPE_GUESS
    private TextView guessTitleText;
    private TextView guessSubtitleText;
    private TextView winMoneyText;
    private LinearLayout guessListLayout;
    private ImageView winMoneyIcon;
    private LinearLayout winMoneyLayout;
    private TextView shareDateText;
    //TYPE_MY_GUESS
    private TextView boardTimeText;
    private TextView guessCountText;
    private TextView guessWinRateText;
    private TextView winMoneyValueText;
    private RelativeLayout winMoneyItemLayout;
    private TextView guessRankText;
    private TextView guessMessage1Text;
    private TextView guessMessage2Text;

    /**
     * Chooses the period in setupMyGuess: 1 week, 2 month, 3 total. The default is 1.
     */
    private int myGuessType;
    /**
     * Parallel to SHARE_BUTTON_IDS by index. The first four entries are real platforms and the
     * last, MORE, triggers a local save.
     */
    final SHARE_MEDIA[] shareMediaList = new SHARE_MEDIA[]{
            SHARE_MEDIA.WEIXIN_CIRCLE,
            SHARE_MEDIA.WEIXIN,
            SHARE_MEDIA.QQ,
            SHARE_MEDIA.SINA,
            SHARE_MEDIA.MORE
    };

    /**
     * Declared but never assigned in this class.
     */
    private ShareDialog shareDialog;

    /**
     * Six slots, filled in list order by the multi-team setups. Team i uses teamIconIds[i],
     * teamNameIds[i] and teamScoreIds[i], so the three id arrays must stay in the same order.
     */
    ImageView[] teamIcons = new ImageView[6];
    TextView[] teamNameViews = new TextView[6];
    TextView[] teamScoreViews = new TextView[6];
    /**
     * Resource ids for the six team rows. They follow the same index as the view arrays above.
     */
    int[] teamIconIds = new int[]{R.id.image_icon_team1, R.id.image_icon_team2, R.id.image_icon_team3, R.id.image_icon_team4, R.id.image_icon_team5, R.id.image_icon_team6};
    int[] teamNameIds = new int[]{R.id.text_name_team1, R.id.text_name_team2, R.id.text_name_team3, R.id.text_name_team4, R.id.text_name_team5, R.id.text_name_team6};
    int[] teamScoreIds = new int[]{R.id.text_score_team1, R.id.text_score_team2, R.id.text_score_team3, R.id.text_score_team4, R.id.text_score_team5, R.id.text_score_team6};

    /**
     * Caption drawn with the QR code on shared and saved images. setupLayout sets it for each card
     * type except the default branch, where it stays null.
     */
    String longPressHint = null;

    /**
     * Frees the share SDK's hold on this activity once the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        UMShareAPI.get(this).release();
    }

    /**
     * The order is fixed: gameType and the extras must be read before setupLayout, because every
     * setup method reads detailModel, guessModel, guessStatistics or gameType.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true).init();
        // Read before readIntentExtras and setupLayout, because setupLayout branches on it at once
        // for the info card.
        gameType = getIntent().getStringExtra("gm");
        readIntentExtras();
        setupLayout();
    }

    /**
     * Page end and page start for analytics are paired on the class's simple name, so each visible
     * session counts once.
     */
    @Override
    protected void onPause() {
        MobclickAgent.onPageEnd(MatchShareActivity.class.getSimpleName());
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(MatchShareActivity.class.getSimpleName());
    }

    /**
     * Fills the after-comment card with the selected comment's author, avatar and text, then the
     * match block. The VIP and badge icons come from detailModel's user, while the nickname and
     * avatar come from the comment at commentIndex.
     */
    private void setupAfterComment() {
        matchNameText = findViewById(ID_MATCH_NAME);
        teamOneIconView = findViewById(ID_TEAMONE_ICON);
        teamTwoIconView = findViewById(ID_TEAMTWO_ICON);
        teamOneName = findViewById(ID_TEAMONE_NAME);
        teamTwoName = findViewById(ID_TEAMTWO_NAME);
        boInfoText = findViewById(ID_BO_INFO);
        scoreText = findViewById(ID_SCORE);
        wpIcon = findViewById(ID_WP_ICON);
        wpName = findViewById(ID_WP_NAME);
        shareCard = findViewById(R.id.layout_share);
        gameIcon = findViewById(R.id.game_icon);
        // Sets the default team drawable first, so a failed or slow image load still leaves a
        // placeholder.
        teamOneIconView.setImageResource(R.drawable.wp_team_default);
        teamTwoIconView.setImageResource(R.drawable.wp_team_default);
        CircleImageView userIcon = findViewById(ID_USER_ICON);
        TextView userNick = findViewById(ID_USER_NICK);
        TextView userComments = findViewById(R.id.text_user_comment);
        // commentIndex must be a valid position in the comment list. It is used three times in
        // this method.
        userComments.setText(detailModel.getComments().get(commentIndex).getContent());
        ImageView vipIcon = findViewById(R.id.vip_icon);
        ImageView badgeIcon = findViewById(R.id.badge_icon);
        // The badge is shown only when a VIP icon also exists. Without a VIP icon both hide,
        // whatever the badge URL holds.
        if (TextUtils.isEmpty(detailModel.getUser().getVipicon())) {
            vipIcon.setVisibility(View.GONE);
            badgeIcon.setVisibility(View.GONE);
        } else {
            vipIcon.setVisibility(View.VISIBLE);
            GlideImageLoader.getInstance().loadImage(detailModel.getUser().getVipicon(), vipIcon); //加载vip图标
            userNick.setTextColor(0xFFFF382E);  //VIP用户红色

            // Reached only for VIP users. The badge then shows or hides on its own URL.
            if (TextUtils.isEmpty(detailModel.getUser().getBadgeicon())) {
                badgeIcon.setVisibility(View.GONE);
            } else {
                badgeIcon.setVisibility(View.VISIBLE);
                GlideImageLoader.getInstance().loadImage(detailModel.getUser().getBadgeicon(), badgeIcon); //加载贴牌图标
            }
        }

        userNick.setText(detailModel.getComments().get(commentIndex).getNickname());
        GlideImageLoader.getInstance().loadImage(detailModel.getComments().get(commentIndex).getAvatar(), userIcon); //加载用户图标
        matchNameText.setText(detailModel.getDetail().getEname());
        // Ball-type games ("bob") have many teams, so the two-team icon and name rows hide and the
        // list rows show. Here the rank is printed even when it is 0, unlike setupInfoBob and
        // setupGuess.
        if (gameType.equals("bob")) {
            findViewById(R.id.team_icon_layout).setVisibility(View.GONE);
            findViewById(R.id.team_name_layout).setVisibility(View.GONE);
            findViewById(R.id.team_list_layout).setVisibility(View.VISIBLE);

            // One pass per team-list entry, filling slot i of the six view arrays from entry i of
            // the list.
            for (int i = 0; i < detailModel.getDetail().getTeamlist().size(); i++) {
                teamIcons[i] = findViewById(teamIconIds[i]);
                teamNameViews[i] = findViewById(teamNameIds[i]);
                teamScoreViews[i] = findViewById(teamScoreIds[i]);

                LiveDetailModel.DetailBean.TeamlistBean bean = detailModel.getDetail().getTeamlist().get(i);
                GlideImageLoader.getInstance().loadImage(bean.getTeamicon(), teamIcons[i]);
                teamNameViews[i].setText(bean.getTeamname());
                teamScoreViews[i].setText(String.valueOf(bean.getRank()));
            }
        } else {
            findViewById(R.id.team_icon_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.team_name_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.team_list_layout).setVisibility(View.GONE);

            // For example, onewin 2 and twowin 1 give "2:1", with no spaces, unlike the " : " used
            // on the before-info card.
            scoreText.setText(detailModel.getDetail().getOnewin() + ":" + detailModel.getDetail().getTwowin());
            teamOneName.setText(detailModel.getDetail().getOneteam());
            teamTwoName.setText(detailModel.getDetail().getTwoteam());
            GlideImageLoader.getInstance().loadImage(detailModel.getDetail().getOneicon(), teamOneIconView); //加载图标
            GlideImageLoader.getInstance().loadImage(detailModel.getDetail().getTwoicon(), teamTwoIconView); //加载图标
            // A bonum of 3 shows "Best Of 3".
            boInfoText.setText("Best Of " + detailModel.getDetail().getBonum());
        }
        // Called last, after gameIcon was found in this layout, because applyGameIcon writes into
        // that field.
        applyGameIcon();
    }

    /**
     * Info card for ball-type games. It lists up to six teams with ranks and colours the live
     * strip by match status. gameIcon is bound to the wp_icon view here, not to a game_icon view.
     */
    private void setupInfoBob() {
        matchNameText = findViewById(ID_MATCH_NAME);
        matchNameText.setText(detailModel.getDetail().getEname());
        boInfoText = findViewById(ID_BO_INFO);
        // applyGameIcon at the end draws into this view.
        gameIcon = findViewById(ID_WP_ICON);
        shareCard = findViewById(R.id.layout_before_info);
        liveLayout = findViewById(R.id.layout_islive);

        // A rank of 0 hides that row's score view, so matches without ranks show names and icons
        // only.
        for (int i = 0; i < detailModel.getDetail().getTeamlist().size(); i++) {
            teamIcons[i] = findViewById(teamIconIds[i]);
            teamNameViews[i] = findViewById(teamNameIds[i]);
            teamScoreViews[i] = findViewById(teamScoreIds[i]);

            LiveDetailModel.DetailBean.TeamlistBean bean = detailModel.getDetail().getTeamlist().get(i);
            GlideImageLoader.getInstance().loadImage(bean.getTeamicon(), teamIcons[i]);
            teamNameViews[i].setText(bean.getTeamname());
            if (bean.getRank() == 0) {
                teamScoreViews[i].setVisibility(View.GONE);
            } else {
                teamScoreViews[i].setText(String.valueOf(bean.getRank()));
            }
        }

        // Status 1 and 3 show date and time with blue or green strips; status 2 shows the LIVE
        // label on red. Any other status keeps the layout's own background and text.
        switch (detailModel.getDetail().getStatus()) {
            case 1:
                liveLayout.setBackgroundColor(getResources().getColor(R.color.wp_share_blue));
                boInfoText.setText(detailModel.getDetail().getSharedate() + " " + detailModel.getDetail().getTime());
                break;
            case 2:
                liveLayout.setBackgroundColor(getResources().getColor(R.color.wp_share_red));
                boInfoText.setText(LIVE_LABEL);
                break;
            case 3:
                liveLayout.setBackgroundColor(getResources().getColor(R.color.wp_share_green));
                boInfoText.setText(detailModel.getDetail().getSharedate() + " " + detailModel.getDetail().getTime());
                break;
        }
        applyGameIcon();
    }

    /**
     * Inflates one of five layouts from the layout-type extra, then runs the matching setup
     * method. It wires the action bar and the share buttons afterwards, because those views belong
     * to whichever layout was just set.
     */
    private void setupLayout() {
        // A missing extra gives 0, which goes to the default branch.
        shareType = getIntent().getIntExtra(EXTRA_LAYOUT_TYPE, 0);
        switch (shareType) {
            case TYPE_INFO:
                // Both info variants share one QR caption. Only the layout and the setup method
                // differ by game type.
                longPressHint = "长按二维码看比赛";
                if (gameType.equals("bob")) {
                    layoutId = R.layout.match_share_info_bob;
                    setContentView(R.layout.match_share_info_bob);
                    setupInfoBob();
                } else {
                    // layoutId is set to the before-info constant here, so sharing this card logs
                    // the ScheduleInfo event.
                    layoutId = LAYOUT_BEFORE_INFO;
                    setContentView(R.layout.match_share_bfore_info_activity);
                    setupBeforeInfo();
                }
                break;
            case TYPE_FORECAST:
                layoutId = LAYOUT_BEFORE_FORECAST;
                longPressHint = "长按二维码参与预测";
                setContentView(R.layout.match_share_bfore_forecast_activity);
                setupForecast();
                break;
            case TYPE_COMMENT:
                layoutId = LAYOUT_AFTER_COMMENT;
                longPressHint = "长按二维码参与互动";
                setContentView(R.layout.match_share_after_comment_activity);
                setupAfterComment();
                break;
            case TYPE_GUESS:
                layoutId = LAYOUT_GUESS;
                longPressHint = "长按二维码参与竞猜";
                setContentView(R.layout.match_share_guess_activity);
                setupGuess();
                break;
            case TYPE_MY_GUESS:
                layoutId = LAYOUT_MY_GUESS;
                longPressHint = "长按二维码参与竞猜";
                setContentView(R.layout.match_share_my_guess_activity);
                setupMyGuess();
                break;
            // The fallback mirrors the non-bob info card but leaves longPressHint null.
            default:
                layoutId = LAYOUT_BEFORE_INFO;
                setContentView(R.layout.match_share_bfore_info_activity);
                setupBeforeInfo();
                break;
        }

        //actionbar
        View actionbar = findViewById(R.id.title);
        // The local TextView named title hides the String field, so this.title is needed to set
        // the text from the "title" extra.
        TextView title = actionbar.findViewById(R.id.actionbar_text_center);
        title.setText(this.title);
        ImageView left = actionbar.findViewById(R.id.actionbar_image_left);
        ImageView right = actionbar.findViewById(R.id.actionbar_image_right);
        right.setVisibility(View.GONE);
        // The left icon is the back button. onClick finishes the activity for it, and the right
        // icon is hidden.
        left.setOnClickListener(this);

        // Every share button goes to the same onClick, which finds its platform by position in
        // SHARE_BUTTON_IDS.
        for (int i = 0; i < SHARE_BUTTON_IDS.length; i++) {
            findViewById(SHARE_BUTTON_IDS[i]).setOnClickListener(this);
        }
    }

    /**
     * Copies every extra into fields in one place. Models that were not passed stay null, and only
     * the card type that needs a model reads it.
     */
    private void readIntentExtras() {
        Bundle data = getIntent().getExtras();
        // Serializable models are cast straight to their types. A key carrying another type would
        // fail at this cast.
        detailModel = (LiveDetailModel) data.getSerializable(EXTRA_DETAIL_MODEL);
        guessModel = (GuessShareModel) data.getSerializable(EXTRA_GUESS_MODEL);
        guessStatistics = (MyGuessStatisticsModel) data.getSerializable(EXTRA_GUESS_STATISTICS);
        title = getIntent().getStringExtra("title");
        // Defaults: comment 0, and myGuessType 1, which is the weekly statistics.
        commentIndex = getIntent().getIntExtra("commentindex", 0);
        myGuessType = getIntent().getIntExtra("myGuessType", 1);
    }

    /**
     * Forecast card that shows both teams, the support split and a slogan for the team the shared
     * support points to. The bar and the slogan both branch on whether supportteamid equals the
     * first team's id.
     */
    private void setupForecast() {
        matchNameText = findViewById(ID_MATCH_NAME);
        forecastTeamOneIcon = findViewById(ID_TEAMONE_ICON_ALT);
        forecastTeamTwoIcon = findViewById(ID_TEAMTWO_ICON_ALT);
        teamOneSupportText = findViewById(ID_TEAMONE_SUPPORT);
        teamTwoSupportText = findViewById(ID_TEAMTWO_SUPPORT);
        peopleNumsText = findViewById(ID_PEOPLE_NUMS);
        shareTitleText = findViewById(ID_SHARE_TITLE);
        shareDescText = findViewById(ID_SHARE_DESC);
        forecastWpIcon = findViewById(ID_WP_ICON_FORECAST);
        forecastWpName = findViewById(ID_WP_NAME_FORECAST);
        gameIcon = findViewById(R.id.game_icon);
        shareCard = findViewById(R.id.layout_forcast);
        // Default drawables go in first so the team slots are never blank while the remote icons
        // load.
        forecastTeamOneIcon.setImageResource(R.drawable.wp_team_default);   //默认
        forecastTeamTwoIcon.setImageResource(R.drawable.wp_team_default);   //默认
        GlideImageLoader.getInstance().loadImage(detailModel.getDetail().getOneicon(), forecastTeamOneIcon); //加载图标
        GlideImageLoader.getInstance().loadImage(detailModel.getDetail().getTwoicon(), forecastTeamTwoIcon); //加载图标

        //设置progressBar进度
        ProgressBar progressBar = findViewById(R.id.bar1);
        // Percent strings such as "62%" are split at "%" and parsed, giving a progress of 62. A
        // NullPointerException from missing support data becomes a toast, and the progress stays
        // unset.
        try{
            if (detailModel.getSupport().getSupportteamid() == detailModel.getDetail().getOneteamid()){
                // When the supported team is team one, the bar shows team one's percentage from
                // its normal side.
                progressBar.setProgress(Integer.parseInt(detailModel.getSupport().getUponepercent().split("%")[0]));
            } else {
                progressBar.setProgress(Integer.parseInt(detailModel.getSupport().getUptwopercent().split("%")[0]));
                // For team two the bar shows team two's percentage and is turned 180 degrees, so
                // it fills from the other end. For example, "38%" fills 38 from the right.
                progressBar.setRotation(180);
            }
        }catch (NullPointerException e){
            AppToast.getInstance().showMessage("数据获取失败");
        }

        // Runs after the try block, so missing support data can still fail here even though the
        // bar step was caught.
        teamOneSupportText.setText(detailModel.getSupport().getUponepercent());
        teamTwoSupportText.setText(detailModel.getSupport().getUptwopercent());
        peopleNumsText.setText(detailModel.getSupport().getTotal() + "位加友参与预测");

        matchNameText.setText(detailModel.getDetail().getEname()
                + " "
                + detailModel.getDetail().getDate()
                + " "
                +detailModel.getDetail().getTime());

        // Same comparison as the bar: the slogan names team one only when the ids match, otherwise
        // team two.
        if (detailModel.getSupport().getSupportteamid() == detailModel.getDetail().getOneteamid()) {
            shareTitleText.setText(detailModel.getDetail().getOneteam() + "必胜");
        } else {
            shareTitleText.setText(detailModel.getDetail().getTwoteam() + "必胜");
        }

        shareDescText.setText(detailModel.getSupport().getLang());
        applyGameIcon();
    }

    /**
     * Betting card with the match header, the user, the settlement state, the win or loss amount,
     * and one inflated row per bet. The match header has three shapes: two teams, two teams
     * without icons for pubg, or a team list for bob.
     */
    private void setupGuess() {
        teamLayout = findViewById(R.id.team_layout);
        matchNameText = findViewById(ID_MATCH_NAME);

        // For two-team games the pair row shows and the list hides. pubg keeps the names and the
        // date but drops the icons and the score.
        if (!gameType.equals("bob")) {
            findViewById(R.id.team_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.team_list_layout).setVisibility(View.GONE);
            teamOneIconView = findViewById(ID_TEAMONE_ICON);
            teamTwoIconView = findViewById(ID_TEAMTWO_ICON);
            teamOneName = findViewById(ID_TEAMONE_NAME);
            teamTwoName = findViewById(ID_TEAMTWO_NAME);
            boInfoText = findViewById(ID_BO_INFO);
            scoreText = findViewById(ID_SCORE);
            shareDateText = findViewById(ID_SHARE_DATE);
            teamOneName.setText(guessModel.getData().getDetail().getOneteam());
            teamTwoName.setText(guessModel.getData().getDetail().getTwoteam());
            shareDateText.setText(guessModel.getData().getDetail().getSharedate() + " " + guessModel.getData().getDetail().getTime());

            // Only non-pubg games get icons, a best-of label and a score. For pubg the score and
            // best-of views keep their layout text.
            if (!gameType.equals("pubg")) {
                GlideImageLoader.getInstance().loadImage(guessModel.getData().getDetail().getOneicon(), teamOneIconView); //加载图标
                GlideImageLoader.getInstance().loadImage(guessModel.getData().getDetail().getTwoicon(), teamTwoIconView); //加载图标
                boInfoText.setText("Best Of " + guessModel.getData().getDetail().getBonum());
                scoreText.setText(guessModel.getData().getDetail().getOnewin() + ":" + guessModel.getData().getDetail().getTwowin());
            } else {
                teamOneIconView.setVisibility(View.GONE);
                teamTwoIconView.setVisibility(View.GONE);
            }

            // A 0:0 score shows "VS" instead, so onewin 0 and twowin 0 give "VS" while 2 and 0
            // give "2:0".
            if (guessModel.getData().getDetail().getOnewin() == 0 &&
                    guessModel.getData().getDetail().getTwowin() == 0 &&
                    !gameType.equals("pubg")
                    ) {
                scoreText.setText("VS");
            }
        } else {
            // For bob the team list shows, filled in order with rank 0 hiding that slot's score,
            // as in setupInfoBob.
            findViewById(R.id.team_layout).setVisibility(View.GONE);
            findViewById(R.id.team_list_layout).setVisibility(View.VISIBLE);

            // A null team list leaves the list area visible but empty.
            if (guessModel.getData().getDetail().getTeamlist() != null) {
                for (int i = 0; i < guessModel.getData().getDetail().getTeamlist().size(); i++) {
                    teamIcons[i] = findViewById(teamIconIds[i]);
                    teamNameViews[i] = findViewById(teamNameIds[i]);
                    teamScoreViews[i] = findViewById(teamScoreIds[i]);

                    GuessShareModel.DataBean.DetailBean.TeamlistBean bean = guessModel.getData().getDetail().getTeamlist().get(i);
                    GlideImageLoader.getInstance().loadImage(bean.getTeamicon(), teamIcons[i]);
                    teamNameViews[i].setText(bean.getTeamname());
                    if (bean.getRank() == 0) {
                        teamScoreViews[i].setVisibility(View.GONE);
                    } else {
                        teamScoreViews[i].setText(String.valueOf(bean.getRank()));
                    }
                }
            }
        }

        wpIcon = findViewById(ID_WP_ICON);
        wpName = findViewById(ID_WP_NAME);
        shareCard = findViewById(R.id.layout_share);
        gameIcon = findViewById(R.id.game_icon);
        guessListLayout = findViewById(ID_GUESS_LIST_BACKGROUND);
        winMoneyIcon = findViewById(ID_WIN_MONEY_ICON);
        winMoneyLayout = findViewById(ID_WIN_MONEY_BACKGROUND);

        // A scheduleid of 0 means the bet has no match attached. Both header shapes are hidden,
        // and this runs after the branch above, so it overrides the visibility set there.
        if (guessModel.getData().getDetail().getScheduleid() == 0) {
            teamLayout.setVisibility(View.GONE);
            findViewById(R.id.team_list_layout).setVisibility(View.GONE);
        }

        //设置user信息
        CircleImageView userIcon = findViewById(ID_USER_ICON);
        TextView userNick = findViewById(ID_USER_NICK);
        // The nickname comes from the local user settings, while the avatar and VIP icons come
        // from guessModel.
        userNick.setText(UserSettingsHelper.getUserNickName());

        GlideImageLoader.getInstance().loadImage(guessModel.getData().getAvatar(), userIcon); //加载用户图标
        ImageView vipIcon = findViewById(R.id.vip_icon);
        ImageView badgeIcon = findViewById(R.id.badge_icon);
        // Same VIP and badge rule as the comment card: the badge shows only for VIP users, and VIP
        // nicknames turn red.
        if (TextUtils.isEmpty(guessModel.getData().getVipicon())) {
            vipIcon.setVisibility(View.GONE);
            badgeIcon.setVisibility(View.GONE);
        } else {
            vipIcon.setVisibility(View.VISIBLE);
            GlideImageLoader.getInstance().loadImage(guessModel.getData().getVipicon(), vipIcon); //加载vip图标
            userNick.setTextColor(0xFFFF382E);  //VIP用户红色

            if (TextUtils.isEmpty(guessModel.getData().getBadgeicon())) {
                badgeIcon.setVisibility(View.GONE);
            } else {
                badgeIcon.setVisibility(View.VISIBLE);
                GlideImageLoader.getInstance().loadImage(guessModel.getData().getBadgeicon(), badgeIcon); //加载贴牌图标
            }
        }
        matchNameText.setText(guessModel.getData().getDetail().getEname());
        applyGameIcon();

        //竞猜标题
        guessTitleText = findViewById(ID_GUESS_TITLE);
        guessSubtitleText = findViewById(ID_GUESS_SUBTITLE);
        winMoneyText = findViewById(ID_WIN_MONEY);
        guessTitleText.setText(guessModel.getData().getTitle());
        // end == 1 marks a settled bet. The subtitle then names the winning option; otherwise it
        // hides.
        if (guessModel.getData().getEnd() == 1) {
            guessSubtitleText.setText("（已结算-" + guessModel.getData().getWinOption() + "）");
        } else {
            guessSubtitleText.setVisibility(View.GONE);
        }
        // A positive amount such as 150 shows "+150" in red with the win icon; -80 shows "-80" in
        // green with the loss icon; 0 hides the whole amount row.
        if (guessModel.getData().getWinMoney() != 0) {
            if (guessModel.getData().getWinMoney() > 0) {
                winMoneyText.setText("+" + String.valueOf(guessModel.getData().getWinMoney()));
                winMoneyText.setTextColor(Color.parseColor("#ff5555"));
                winMoneyIcon.setImageResource(R.drawable.icon_win_money);
            } else {
                // The minus sign comes from the number itself, so no prefix is added for losses.
                winMoneyText.setText(String.valueOf(guessModel.getData().getWinMoney()));
                winMoneyText.setTextColor(Color.parseColor("#89c377"));
                winMoneyIcon.setImageResource(R.drawable.icon_lose_money);
            }
        } else {
            winMoneyLayout.setVisibility(View.GONE);
        }
        //投注情况
        List<GuessShareModel.DataBean.ListBean> list = guessModel.getData().getList();
        // The inflater is fetched again on each pass; it does the same work every time.
        if (list != null && list.size() >= 1) {
            for (int i = 0; i < list.size(); i++) {
                GuessShareModel.DataBean.ListBean bean = list.get(i);
                LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                // With a null parent, the row's own root layout parameters from XML are not
                // applied when it is added below.
                View layout = inflater.inflate(R.layout.share_guess_input_list, null);
                TextView goalTitle = layout.findViewById(ID_GUESS_LIST_GOAL_TITLE);
                TextView goalInfo = layout.findViewById(ID_GUESS_LIST_CENTER);
                TextView coin = layout.findViewById(ID_GUESS_LIST_COIN);
                ImageView coinCu = layout.findViewById(ID_GUESS_LIST_COIN_ICON);

                // bet == 2 rows show the bet title, a styled type-and-odds line and the staked
                // coins. Other rows reuse the coin field for the title and the title field for the
                // odds.
                if (guessModel.getData().getBet() == 2) {
                    goalTitle.setText(bean.getTitle());
                    if (bean.getAll() == 2) { //ALL IN
                        goalInfo.setVisibility(View.VISIBLE);
                        SpannableString builder = new SpannableString("ALL IN (赔率" + bean.getOdds() + ")");
                        // The span ranges follow the fixed prefix. "ALL IN" covers 0 to 6 and is
                        // red at 12sp; index 6 is the space; "(赔率…)" runs from 7 to the end, grey
                        // at 10sp.
                        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#D0011b")), 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.setSpan(new AbsoluteSizeSpan(12, true), 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#848585")), 7, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.setSpan(new AbsoluteSizeSpan(10, true), 7, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        goalInfo.setText(builder);

                    } else {    //投注
                        goalInfo.setVisibility(View.VISIBLE);
                        SpannableString builder = new SpannableString("投注 (赔率" + bean.getOdds() + ")");
                        // For the "投注 (赔率x)" text, 0 to 2 is the two-character label at 12sp,
                        // index 2 is the space, and 3 to the end is the odds part at 10sp. Both
                        // parts are grey.
                        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#848585")), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.setSpan(new AbsoluteSizeSpan(12, true), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#848585")), 3, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.setSpan(new AbsoluteSizeSpan(10, true), 3, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        goalInfo.setText(builder);
                    }
                    coin.setText(String.valueOf(bean.getMoney()));
                } else {
                    // The odds line is made INVISIBLE, not GONE, so its space is kept while the
                    // coin text and odds move into the other two views.
                    goalInfo.setVisibility(View.INVISIBLE);
                    coinCu.setVisibility(View.GONE);
                    coin.setTextSize(15);
                    coin.setTextColor(Color.parseColor("#333333"));
                    coin.setLeft(0);
                    coin.setText(bean.getTitle());
                    goalTitle.setTextColor(Color.parseColor("#848585"));
                    goalTitle.setTextSize(12);
                    goalTitle.setText("赔率 " + bean.getOdds());
                }
                // Rows are appended in list order under the background container.
                guessListLayout.addView(layout);
            }
        }
    }

    /**
     * Pre-match, live and finished info card for two-team games, with a pubg variant that swaps in
     * its own live and over layouts. Which block is visible, and what the score and best-of views
     * read, depends on status and gameType.
     */
    private void setupBeforeInfo() {
        matchNameText = findViewById(ID_MATCH_NAME);
        notPubgLayout = findViewById(R.id.layout_not_pubg);
        pubgLiveLayout = findViewById(R.id.ll_pubg_share_live);
        pubgOverLayout = findViewById(R.id.ll_pubg_share_over);
        hasDataLayout = findViewById(R.id.ll_hasdate);
        hasDataLayout2 = findViewById(R.id.ll_hasdate1);
        teamOneIconView = findViewById(ID_TEAMONE_ICON);
        teamTwoIconView = findViewById(ID_TEAMTWO_ICON);
        overEventIcon = findViewById(R.id.tv_over_eventicon);
        team1Icon = findViewById(R.id.tv_team1icon);
        team2Icon = findViewById(R.id.tv_team2icon);
        team3Icon = findViewById(R.id.tv_team3icon);
        teamOneName = findViewById(ID_TEAMONE_NAME);
        overEventNameText = findViewById(R.id.tv_over_ename);
        team1NameText = findViewById(R.id.tv_team1name);
        team2NameText = findViewById(R.id.tv_team2name);
        overHasDateText = findViewById(R.id.tv_over_hasdate);
        team3NameText = findViewById(R.id.tv_team3name);
        teamTwoName = findViewById(ID_TEAMTWO_NAME);
        pubgLiveNameText = findViewById(R.id.tv_pubg_live_match_name);
        overNameText = findViewById(R.id.tv_over_name);
        pubgLiveIslive = findViewById(R.id.tv_pubg_live_match_islive);
        pubgLiveArmyText = findViewById(R.id.tv_pubg_live_match_army);
        boInfoText = findViewById(ID_BO_INFO);
        scoreText = findViewById(ID_SCORE);
        gameIcon = findViewById(ID_WP_ICON);
        pubgLiveIcon = findViewById(R.id.iv_pubg_live_match_icon);
        wpName = findViewById(ID_WP_NAME);
        shareCard = findViewById(R.id.layout_before_info);
        liveLayout = findViewById(R.id.layout_islive);
        // Default team drawables go in before the remote icons load, as on the other two-team
        // cards.
        teamOneIconView.setImageResource(R.drawable.wp_team_default);
        teamTwoIconView.setImageResource(R.drawable.wp_team_default);

        matchNameText.setText(detailModel.getDetail().getEname());
        teamOneName.setText(detailModel.getDetail().getOneteam());
        teamTwoName.setText(detailModel.getDetail().getTwoteam());
        GlideImageLoader.getInstance().loadImage(detailModel.getDetail().getOneicon(), teamOneIconView); //加载图标
        GlideImageLoader.getInstance().loadImage(detailModel.getDetail().getTwoicon(), teamTwoIconView); //加载图标
        // Status is read before the name check, but the team views are already filled when that
        // check may close the screen.
        int status = detailModel.getDetail().getStatus();

        // A null name list closes the activity and returns before any status block runs.
        if(detailModel.getDetail().getName() == null){ //这里是为了避免崩溃，没有这个字段就不让分享了
            finish();
            return;
        }
        // Builds the pubg subtitle from the name list. Two or more names give the first two joined
        // as "AvsB" with no spaces, one name gives that name, and an empty list leaves "".
        String name = "";

        if (detailModel.getDetail().getName().size() > 0){
            if (detailModel.getDetail().getName().size() > 1){
                name = detailModel.getDetail().getName().get(0)+ "vs" + detailModel.getDetail().getName().get(1);
            }else if(detailModel.getDetail().getName().size() == 1){
                name = detailModel.getDetail().getName().get(0);
            }
        }

        // Status 1 is before the match, 2 is live and 3 is finished. Each case also sets the strip
        // colour: blue, red or green. Other values change nothing here.
        switch (status) {
            case 1:
                // pubg cards switch to their own live block, and applyGameIcon is skipped for
                // them.
                if (gameType.equals("pubg")) {
                    notPubgLayout.setVisibility(View.GONE);
                    pubgLiveLayout.setVisibility(View.VISIBLE);
                    pubgOverLayout.setVisibility(View.GONE);
                    pubgLiveIcon.setImageResource(R.drawable.group);
                    pubgLiveNameText.setText(detailModel.getDetail().getEname());
                    pubgLiveIslive.setText(detailModel.getDetail().getSharedate() + " " + detailModel.getDetail().getTime());
                    pubgLiveArmyText.setText(detailModel.getDetail().getStagename() + " / " + name);
                } else {
                    notPubgLayout.setVisibility(View.VISIBLE);
                    scoreText.setText(detailModel.getDetail().getSharedate() + " " + detailModel.getDetail().getTime());
                    // Before the match the score view holds date and time, so its size drops to
                    // 14sp. The live and finished cases set it back to 30sp for a score.
                    scoreText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_14sp));
                    boInfoText.setText("Best Of " + detailModel.getDetail().getBonum());
                    applyGameIcon();
                }
                liveLayout.setBackgroundColor(getResources().getColor(R.color.wp_share_blue));
                break;
            case 2:
                if (gameType.equals("pubg")) {
                    notPubgLayout.setVisibility(View.GONE);
                    pubgLiveLayout.setVisibility(View.VISIBLE);
                    pubgOverLayout.setVisibility(View.GONE);
                    pubgLiveIcon.setImageResource(R.drawable.group);
                    pubgLiveNameText.setText(detailModel.getDetail().getEname());
                    pubgLiveIslive.setText("进行中...");
                    pubgLiveArmyText.setText(detailModel.getDetail().getStagename() + " / " + name);
                } else {
                    notPubgLayout.setVisibility(View.VISIBLE);
                    scoreText.setText(detailModel.getDetail().getOnewin() + " : " + detailModel.getDetail().getTwowin());
                    // During the match, onewin 1 and twowin 0 show "1 : 0" at 30sp.
                    scoreText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_30sp));
                    // A bonum of 3 gives "BO3 - LIVE".
                    boInfoText.setText("BO" + detailModel.getDetail().getBonum() + " - LIVE");
                    applyGameIcon();
                }
                liveLayout.setBackgroundColor(getResources().getColor(R.color.wp_share_red));
                break;
            case 3:
                if (gameType.equals("pubg")) {
                    notPubgLayout.setVisibility(View.GONE);
                    pubgLiveLayout.setVisibility(View.GONE);
                    pubgOverLayout.setVisibility(View.VISIBLE);
                    overEventNameText.setText(detailModel.getDetail().getEname());
                    overNameText.setText(detailModel.getDetail().getStagename() + " / " + name);
                    // hasdata 0 hides both podium rows and shows the pulling-data text. Otherwise
                    // that text hides and the rows fill.
                    if (detailModel.getDetail().getHasdata() == 0) {
                        hasDataLayout.setVisibility(View.GONE);
                        hasDataLayout2.setVisibility(View.GONE);
                        overHasDateText.setText("数据拉取中...");
                    } else {
                        overHasDateText.setVisibility(View.GONE);
                        hasDataLayout.setVisibility(View.VISIBLE);
                        hasDataLayout2.setVisibility(View.VISIBLE);
                        // Podium order is fixed: the team1 views take list entry 1, team2 takes
                        // entry 0 and team3 takes entry 2. The list must therefore have at least
                        // three entries when hasdata is non-zero.
                        team1NameText.setText(detailModel.getDetail().getTeamlist().get(1).getTeamname());
                        team2NameText.setText(detailModel.getDetail().getTeamlist().get(0).getTeamname());
                        team3NameText.setText(detailModel.getDetail().getTeamlist().get(2).getTeamname());

                        GlideImageLoader.getInstance().loadImage(detailModel.getDetail().getTeamlist().get(1).getTeamicon(), team1Icon); //加载图标
                        GlideImageLoader.getInstance().loadImage(detailModel.getDetail().getTeamlist().get(0).getTeamicon(), team2Icon); //加载图标
                        GlideImageLoader.getInstance().loadImage(detailModel.getDetail().getTeamlist().get(2).getTeamicon(), team3Icon); //加载图标
                    }
                    // The finished pubg block loads the event icon from the model's URL, not
                    // through applyGameIcon.
                    GlideImageLoader.getInstance().loadImage(detailModel.getDetail().getGameicon(), overEventIcon);//加载图标

                } else {
                    notPubgLayout.setVisibility(View.VISIBLE);
                    scoreText.setText(detailModel.getDetail().getOnewin() + " : " + detailModel.getDetail().getTwowin());
                    scoreText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_30sp));
                    boInfoText.setText(detailModel.getDetail().getSharedate() + " " + detailModel.getDetail().getTime());
                    applyGameIcon();
                }
                liveLayout.setBackgroundColor(getResources().getColor(R.color.wp_share_green));
                break;
        }
    }

    /**
     * Personal betting statistics card for one period chosen by myGuessType. The chosen period's
     * bean supplies the date text, count, win rate, income, rank and VIP icons, and these then
     * fill the card.
     */
    private void setupMyGuess() {
        boardTimeText = findViewById(ID_BOARD_TIME);
        guessCountText = findViewById(ID_GUESS_COUNT);
        guessWinRateText = findViewById(ID_GUESS_WIN_RATE);
        winMoneyValueText = findViewById(ID_WIN_MONEY_TEXT);
        winMoneyItemLayout = findViewById(ID_WIN_MONEY_ITEM);
        guessRankText = findViewById(ID_GUESS_RANK);
        guessMessage1Text = findViewById(ID_GUESS_MESSAGE_1);
        guessMessage2Text = findViewById(ID_GUESS_MESSAGE_2);
        shareCard = findViewById(R.id.layout_share);

        // Defaults used when myGuessType is not 1 to 3: empty texts, zero income and rank, and no
        // VIP icons.
        String vipIconUrl = null;
        String badgeIconUrl = null;

        String shareDate = "";
        String guessCount = "";
        String guessWinRate = "";
        // Income and rank drive the loss label, the coin view and the rank message below.
        int income = 0;
        int rank = 0;

        ImageView vipIcon = findViewById(R.id.vip_icon);
        ImageView badgeIcon = findViewById(R.id.badge_icon);
        CircleImageView userIcon = findViewById(ID_USER_ICON);
        TextView userNick = findViewById(ID_USER_NICK);
        // The nickname and avatar come from local storage, not from guessStatistics.
        userNick.setText(UserSettingsHelper.getUserNickName());
        String icon = GlobalKvStore.getInstance().getIcon();
        GlideImageLoader.getInstance().loadImage(icon, userIcon);
        // Cases 1 and 2 take their date text from the bean. Case 3 uses a fixed open-ended label
        // instead.
        switch (myGuessType) {
            case 1: {
                MyGuessStatisticsModel.DataBean.WeekBean weekBean = guessStatistics.getData().getWeek();
                shareDate = weekBean.getDatetext();
                guessCount = weekBean.getSum() + "";
                guessWinRate = weekBean.getWinrate();
                income = weekBean.getIncome();
                rank = weekBean.getRank();
                vipIconUrl = weekBean.getVipicon();
                badgeIconUrl = weekBean.getBadgeicon();
                break;
            }
            case 2: {
                MyGuessStatisticsModel.DataBean.MonthBean monthBean = guessStatistics.getData().getMonth();
                shareDate = monthBean.getDatetext();
                guessCount = monthBean.getSum() + "";
                guessWinRate = monthBean.getWinrate();
                income = monthBean.getIncome();
                rank = monthBean.getRank();
                vipIconUrl = monthBean.getVipicon();
                badgeIconUrl = monthBean.getBadgeicon();
                break;
            }
            case 3: {
                MyGuessStatisticsModel.DataBean.TotalBean totalBean = guessStatistics.getData().getTotal();

                // The total period has no date text in its bean, so this fixed label stands in its
                // place.
                shareDate = "2016.10.16-至今";
                guessCount = totalBean.getSum() + "";
                guessWinRate = totalBean.getWinrate();
                income = totalBean.getIncome();
                rank = totalBean.getRank();
                vipIconUrl = totalBean.getVipicon();
                badgeIconUrl = totalBean.getBadgeicon();
                break;
            }
        }

        // Same VIP and badge gating as the other cards, but the VIP nickname colour here is amber,
        // 0xFFF4AE00, rather than red.
        if (TextUtils.isEmpty(vipIconUrl)) {
            vipIcon.setVisibility(View.GONE);
            badgeIcon.setVisibility(View.GONE);
        } else {
            vipIcon.setVisibility(View.VISIBLE);
            GlideImageLoader.getInstance().loadImage(vipIconUrl, vipIcon);
            // Badge visibility is only decided inside the VIP branch.
            userNick.setTextColor(0xFFF4AE00);

            if (TextUtils.isEmpty(badgeIconUrl)) {
                badgeIcon.setVisibility(View.GONE);
            } else {
                badgeIcon.setVisibility(View.VISIBLE);
                GlideImageLoader.getInstance().loadImage(badgeIconUrl, badgeIcon);
            }
        }
        boardTimeText.setText(shareDate);
        guessCountText.setText(guessCount);
        guessWinRateText.setText(guessWinRate);

        // A negative income swaps the label to the loss wording in green. The number itself is
        // left to CoinViewHelper.
        if (income < 0) {
            winMoneyValueText.setText("亏损：");
            winMoneyValueText.setTextColor(Color.parseColor("#89C377"));
        }
        // CoinViewHelper draws the income, with its sign, into the item layout.
        CoinViewHelper helper = new CoinViewHelper();
        helper.setCoinView(winMoneyItemLayout, income);

        // Concatenation with "" turns the int rank into text; rank 0 shows "0".
        guessRankText.setText("" + rank);
        // Ranks above 100 replace the message with an encouragement chosen by whether income is
        // non-negative, and hide the second line. Ranks of 100 or less keep the layout's messages.
        if (rank > 100 && income >= 0) {
            guessMessage1Text.setText("作风稳健，真乃竞猜老司机!");
            guessMessage2Text.setVisibility(View.INVISIBLE);
        } else if (rank > 100 && income < 0) {
            guessMessage1Text.setText("不惧失败，琅琊榜指日可待!");
            guessMessage2Text.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Sets the game logo in gameIcon from gameType. Known games use bundled drawables; any other
     * type loads a URL from GameManager. gameIcon must already be bound by the current setup
     * method.
     */
    private void applyGameIcon() {
        switch (gameType) {
            case "lol":
                gameIcon.setImageResource(R.drawable.lol);
                break;
            case "csgo":
                gameIcon.setImageResource(R.drawable.csgo);
                break;
            case "dota2":
                gameIcon.setImageResource(R.drawable.dota2);
                break;
            case "ow":
                gameIcon.setImageResource(R.drawable.sw);
                break;
            case "kog":
                gameIcon.setImageResource(R.drawable.wz);
                break;
            case "bob":
                gameIcon.setImageResource(R.drawable.qiuqiu);
                break;
            case "pubg":
                gameIcon.setImageResource(R.drawable.group);
                break;
            // Unlisted game types fall through to a remote icon looked up by type.
            default:
                GlideImageLoader.getInstance().loadImage(GameManager.getInstance(this).getGmIconURL(gameType), gameIcon); //加载图标
        }
    }

    /**
     * Entry point for each share button. MORE saves the card locally; the others check the target
     * app, log an analytics event for three of the layouts, and hand the card view to ShareUtils.
     */
    public void OnSharePlatformClick(SHARE_MEDIA sharePlatform) {
        // MORE never reaches the install check, so saving works with no share app installed.
        if (sharePlatform != SHARE_MEDIA.MORE) {
            try {
                // An uninstalled target app shows a toast and sends nothing.
                if (UMShareAPI.get(this).isInstall(this, sharePlatform)) {
                    // Only the forecast, before-info and guess layouts log a click event. The
                    // event name ends with the platform enum, and the label carries the scheduleid
                    // or "null" when the model is missing.
                    switch (layoutId) {
                        case LAYOUT_BEFORE_FORECAST:
                            VideoDownloadService.startClick(this, "Schedule.ShareCardScheduleSupport." + sharePlatform, "", "Schedule", "scheduleid:" + (detailModel != null ? "" + detailModel.getDetail().getScheduleid() : "null"));
                            break;
                        case LAYOUT_BEFORE_INFO:
                            VideoDownloadService.startClick(this, "Schedule.ShareCardScheduleInfo." + sharePlatform, "", "Schedule", "scheduleid:" + (detailModel != null ? "" + detailModel.getDetail().getScheduleid() : "null"));
                            break;
                        case LAYOUT_GUESS:
                            VideoDownloadService.startClick(this, "Schedule.ShareCardScheduleGuess." + sharePlatform, "", "Schedule", "scheduleid:" + (guessModel != null ? "" + guessModel.getData().getDetail().getScheduleid() : "null"));
                            break;
                    }
                    // The card view, the listener and the QR caption are passed together, so the
                    // result comes back through shareListener.
                    ShareUtils.shareImage(this, shareCard, sharePlatform, shareListener, true, longPressHint);
                } else {
                    AppToast.getInstance().showMessage("未安装该应用");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Saving asks for storage permission first and may return without saving until it is
            // granted.
            saveShareImage();
        }
    }

    /**
     * Request code 0 matches the requestPermissions call below. Once the user grants access,
     * EasyPermissions, fed by onRequestPermissionsResult, calls this method again and it goes down
     * the save branch.
     */
    @AfterPermissionGranted(0)
    void saveShareImage() {
        // Without write permission it only asks and returns. Nothing is saved on this call.
        if (!EasyPermissions.hasPermissions(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            EasyPermissions.requestPermissions(this, "保存卡片需要外部存储写入权限",
                    0, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            // A generated name with a jpg extension under the app's save directory gives the
            // target path.
            String fileName = FileUtils.generateFileName("jpg");
            String path = FileUtils.getSaveDir(this) + File.separator + fileName;

            try {
                // The share card is drawn as it is now on screen, so the saved picture matches
                // what was shown.
                Bitmap bitmap = BitmapUtils.view2Bitmap(shareCard);
                // The QR code and the longPressHint caption are composed onto the card picture, as
                // with the shared picture.
                Bitmap qrBitmap = BitmapUtils.addQRCode2Bitmap(this, bitmap, longPressHint);
                FileUtils.saveBitmap(qrBitmap, path);
                // A MediaStore record pointing at the saved file lets the gallery list it, with
                // the DATA column holding the absolute path.
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, path);
                values.put(MediaStore.Images.Media.DESCRIPTION, "save image ---");
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                // Insert into external images. A toast reports success; only an IOException from
                // the steps above reports failure.
                getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                AppToast.getInstance().showFormattedMessage("成功保存至相册", 1);
            } catch (IOException e) {
                e.printStackTrace();
                AppToast.getInstance().showFormattedMessage("图像保存失败", 1);
            }
        }
    }

    /**
     * Empty body, so a retry request from the base class does nothing on this screen.
     */
    @Override
    protected void onRetry() {

    }

    @Override
    protected void onReload() {

    }

    /**
     * Forwards results to the share SDK so it can report back through shareListener after the
     * target app returns.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs after super, so the base activity still sees every result.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Handles the back icon and every share button. A share button's position in SHARE_BUTTON_IDS
     * picks the SHARE_MEDIA entry at the same index.
     */
    @Override
    public void onClick(View v) {
        // finish() does not return here, so the loop below still runs. The back icon matches no
        // share id, so nothing more happens for it.
        if (v.getId() == R.id.actionbar_image_left) {
            finish();
        }

        // For example, the third button id matches index 2 and shares to shareMediaList[2].
        for (int i = 0; i < SHARE_BUTTON_IDS.length; i++) {
            if (v.getId() == SHARE_BUTTON_IDS[i]) {
                OnSharePlatformClick(shareMediaList[i]);
            }
        }
    }

    /**
     * Callbacks from the share SDK for shares started in OnSharePlatformClick. Success closes the
     * screen and may claim a coin reward; error and cancel only log.
     */
    UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        // The screen closes first; the reward request below still runs, and its toast comes later
        // through a Handler.
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Logger2.log(share_media + " 分享成功啦");
            // After finish() the fields stay readable, so shareType and the Intent are still used
            // just below.
            finish();

            // Only betting cards earn a reward. The request names the operation as "guess" with
            // the guess id from the Intent.
            if (shareType == TYPE_GUESS) {
                BaseRequest request = RequestFactory.getInstance().createU2Request(false, false);
                HashMap<String, Object> params = new HashMap<>();
                params.put("optype","guess");
                // The id comes from the "guessid" long extra, or 0 when it is absent.
                params.put("opid", getIntent().getLongExtra("guessid", 0));
                request.send(params, new ResultCallback<WPSignInModel>() {
                    @Override
                    public void onSucceed(final WPSignInModel result, boolean isCache) {
                        // A coin value of 0 or less gives no message. A positive value such as 20
                        // shows a toast naming 20 coins after one second.
                        if (result.getCoin() > 0) {
                            // The Handler uses the looper of the thread running this callback, and
                            // the toast waits 1000 ms.
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    AppToast.getInstance().showMessage("分享成功，获得" + result.getCoin() + "玩币奖励！");
                                }
                            }, 1000);
                        }
                    }

                    @Override
                    public void onProgressUpdate(WPSignInModel result, boolean isCache) {

                    }

                    @Override
                    public void onFailed(String errMsg) {

                    }
                });
            }
        }

        // Errors and cancellations are only logged; the screen stays open so the user can pick
        // another button.
        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Logger2.log(share_media + " 分享失败啦");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Logger2.log(share_media + " 分享取消啦");
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing this as the receiver lets EasyPermissions find the annotated method on this
        // activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
