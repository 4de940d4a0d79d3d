/*
 * Shows a player's detail screen: a collapsing header with name, team and position, avatar and
 * country flag, above one content fragment picked by the KEY_FRAG_INDEX extra. onInitView reads
 * the intent extras, wires the header views and the app bar scroll listener, and shows the chosen
 * fragment through showFragment. It then calls onRetry, which either binds a model passed in under
 * "model" or fetches one by player id into detailCallback and bindPlayerDetail. Fragments reach
 * back through setCurrentFragment, setEventId, setNameText, setPositionText and bindCpPlayer to
 * update the shared header and event id. Every shown fragment is pushed on the back stack, and
 * back navigation pops it or finishes the activity once one entry is left.
 */
package com.beltevio.wp.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.appbar.AppBarLayout;
import com.beltevio.baseLib.GlideImageLoader;
import com.beltevio.framework.ui.activity.BaseNewActivity;
import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.wp.R;
import com.beltevio.wp.fragment.PlayerDetailHeroUseFragment;
import com.beltevio.wp.fragment.PlayerEventDetailFragment;
import com.beltevio.wp.fragment.PlayerHistoryFragment;
import com.beltevio.wp.fragment.TeamHonorFragment;
import com.beltevio.wp.model.PlayerDetailHeroUseModel;
import com.beltevio.wp.model.PlayerDetailModel;
import com.beltevio.wp.request.EventModel;
import com.beltevio.wp.request.RequestFactory;
import com.beltevio.wp.tools.ImageCache;
import com.beltevio.wp.view.CircleImageView;
import network.http.request.callback.ResultCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 选手详情页
 */
public class PlayerDetailActivity extends BaseNewActivity implements View.OnClickListener{


    /**
     * Fragment last passed to showFragment or setCurrentFragment; setEventId forwards new event
     * ids to it.
     */
    private BaseFragment currentFragment;

    private CircleImageView iconView;
    private ImageView headerBg;
    /**
     * Header data, set from the "model" extra or by a successful fetch; onRetry checks it to
     * decide whether a fetch is needed at all.
     */
    private PlayerDetailModel playerDetail;
    /**
     * playerId and eventId default to 0 when the extras are absent, and a playerId of 0 stops
     * onRetry from fetching.
     */
    private int playerId;
    private int eventId;
    /**
     * cpPlayerId and platformId are only passed to the fragment for TAB_HERO_USE_CP.
     */
    private int cpPlayerId;
    private String platformId;
    private TextView nameText, positionText,bottomText;
    private RelativeLayout titleLayout;
    private TextView titleText;
    private ImageView countryIcon;

    public static final String KEY_PLAYER_ID = "playerId";
    public static final String KEY_EVENT_ID = "eventId";
    public static final String KEY_CP_PLAYER_ID = "cpplayerid";
    public static final String KEY_PLATFORM_ID = "platformid";
    /**
     * Values for the KEY_FRAG_INDEX extra; a value outside these five matches no switch case in
     * onInitView, so no fragment is shown.
     */
    public static final int TAB_OVERVIEW = 0;
    public static final int TAB_HERO_USE_TEAM = 1;
    public static final int TAB_HONOR = 2;
    public static final int TAB_HISTORY = 3;
    public static final int TAB_HERO_USE_CP = 4;
    public static final String KEY_FRAG_INDEX = "fragIndex";
    /**
     * Created on the first fetch and reused by later retries.
     */
    private EventModel detailRequest;
    private String gameMode;
    private ImageView backButton;


    /**
     * Success hides the progress view and binds the header; progress updates are ignored, and a
     * failure hides the progress view and shows the error message.
     */
    ResultCallback<PlayerDetailModel> detailCallback = new ResultCallback<PlayerDetailModel>() {
        @Override
        public void onSucceed(PlayerDetailModel data, boolean isCache) {
            hideProgress();
            bindPlayerDetail(data);
        }

        @Override
        public void onProgressUpdate(PlayerDetailModel data, boolean isCache) {

        }

        @Override
        public void onFailed(String errorMsg) {
            hideProgress();
            Toast.makeText(PlayerDetailActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Shows the header caption for the honor and hero-use fragments and hides it for the event
     * overview; for any other fragment type, such as PlayerHistoryFragment, the caption keeps
     * whatever state the previous fragment left.
     */
    private void updateBottomText(BaseFragment fragment){
        if(fragment instanceof PlayerEventDetailFragment){
            bottomText.setVisibility(View.GONE);
        }else if(fragment instanceof TeamHonorFragment){
            bottomText.setVisibility(View.VISIBLE);
            bottomText.setText("主要荣誉");
        }else if(fragment instanceof PlayerDetailHeroUseFragment){
            bottomText.setVisibility(View.VISIBLE);
            bottomText.setText("英雄使用");
        }
    }

    /**
     * Fetches only when no model is held and a player id was given, sending it as "playerid". With
     * a held model it just rebinds the header, and with neither it does nothing.
     */
    @Override
    protected void onRetry() {
        if(playerDetail == null && playerId != 0 ) {
            if(detailRequest == null){
                detailRequest = RequestFactory.getInstance().createPlayerDetailRequest(false,false);
            }

            Map<String, Object> params = new HashMap<>();
            params.put("playerid", playerId);
            detailRequest.execute(params, detailCallback);

        }else{
            if(playerDetail!= null){
                bindPlayerDetail(playerDetail);
            }
        }
    }



    @Override
    public String getDownloadExtra() {
        if(getPageId().equals("TeamBPOrPlayerHeroUse")){
            return String.format("playerid=%s&eid=%s", playerId+"",eventId+"");
        }else if(getPageId().equals("TeamOrPlayer_HonorOrMatchRecord")){
            return String.format("playerid=%s", playerId + "");
        }

        return super.getDownloadExtra();
    }

    @Override
    protected int getLayoutId() {

        // requestWindowFeature only takes effect before a content view is set; here it runs while
        // the layout id is being supplied.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int currentapiVersion = Build.VERSION.SDK_INT;
        // The translucent status flag is only added from API 19 (KITKAT) upward; older devices
        // keep the default status bar.
        if (currentapiVersion >= Build.VERSION_CODES.KITKAT){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        return R.layout.player_detail_activity;
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        playerId = getIntent().getIntExtra(KEY_PLAYER_ID,0);
        eventId = getIntent().getIntExtra(KEY_EVENT_ID,0);
        cpPlayerId = getIntent().getIntExtra(KEY_CP_PLAYER_ID,0);
        platformId = getIntent().getStringExtra(KEY_PLATFORM_ID);
        gameMode = getIntent().getStringExtra("gm");
        // A full PlayerDetailModel passed as a Serializable under "model" lets onRetry bind the
        // header without a network request.
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            playerDetail = (PlayerDetailModel) bundle.getSerializable("model");
        }
        int index = getIntent().getIntExtra(KEY_FRAG_INDEX, TAB_OVERVIEW);
        View headerView = findViewById(R.id.player_detail_header);
        iconView = (CircleImageView)headerView.findViewById(R.id.player_detail_icon);
        headerBg = (ImageView)headerView.findViewById(R.id.player_detail_image_bg);
        backButton = findViewById(R.id.player_detail_image_goback);
        countryIcon=findViewById(R.id.player_detail_country);
        backButton.setOnClickListener(this);
        View titleView = findViewById(R.id.player_detail_title_layout);
        // The title bar's left action image is hidden; the header's own back image (backButton)
        // handles going back instead.
        titleView.findViewById(R.id.action_image_left).setVisibility(View.GONE);
        titleText = (TextView) titleView.findViewById(R.id.action_text_center);
        nameText = (TextView) headerView.findViewById(R.id.player_detail_name);
        positionText = (TextView) headerView.findViewById(R.id.player_detail_position);
        bottomText = (TextView) headerView.findViewById(R.id.player_detail_text_bottontext);


        titleLayout = (RelativeLayout) findViewById(R.id.player_detail_title);
        appBarLayout = findViewById(R.id.player_detail_appbarlayout);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 with the app bar fully expanded and grows negative as it
                // collapses, so the title bar fades in with scrolling: an offset of -60 against a
                // dimension of 120 gives alpha 0.5.
                titleLayout.setAlpha(- verticalOffset / getResources().getDimension(R.dimen.team_header_alpha_height));
            }
        });
        // Starts fully transparent, matching the expanded app bar before any scroll.
        setHeaderAlpha(0);

        // The page id must be set before showFragment, which hands getPageId() to the fragment as
        // its title; getDownloadExtra also checks it.
        switch (index){
            case TAB_OVERVIEW:
                showFragment(PlayerEventDetailFragment.newInstance(playerId, eventId,gameMode));
                break;
            case TAB_HERO_USE_TEAM:
                setPageIdOnly("TeamBPOrPlayerHeroUse");
                showFragment(PlayerDetailHeroUseFragment.newInstanceByPlayerId(playerId, eventId,gameMode));
                break;
            case TAB_HERO_USE_CP:
                // Cp players are identified by cpPlayerId plus platformId rather than by playerId.
                showFragment(PlayerDetailHeroUseFragment.newInstanceByCpPlayer(cpPlayerId, platformId,gameMode));
                break;
            case TAB_HISTORY:
                showFragment(PlayerHistoryFragment.newInstance(playerId, eventId,gameMode));
                break;
            case TAB_HONOR:
                setPageIdOnly("TeamOrPlayer_HonorOrMatchRecord");
                showFragment(TeamHonorFragment.newInstance(playerId, eventId,gameMode));
                break;
        }

        // Runs after the fragment is shown, so the header is either bound from the passed model or
        // fetched.
        onRetry();
    }
    /**
     * Lets a fragment register itself as current so that setEventId reaches it.
     */
    public void setCurrentFragment(BaseFragment fragment) {
        this.currentFragment = fragment;
    }

    /**
     * Returns the cached player detail; null until loaded or passed in.
     */
    public PlayerDetailModel getModel() {
        return playerDetail;
    }

    public int getEventId() {
        return eventId;
    }

    /**
     * Each showFragment call adds one back stack entry, so a count of 1 means only the first
     * fragment remains. The whole activity is then closed instead of popping to an empty
     * container.
     */
    public void closeCurrentPage() {
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            finish();
            return;
        }
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onBackPressed() {
        closeCurrentPage();
    }

    @Override
    protected void onReload() {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.player_detail_image_goback) {
            closeCurrentPage();
        }
    }
    public void setPositionText(String text){
        positionText.setText(text);
    }
    public void setNameText(String text)
    {
        nameText.setText(text);
    }

    /**
     * Also changes the event id that getDownloadExtra reports. Only a PlayerEventDetailFragment is
     * told about the change; other fragments keep the event id they were created with.
     */
    public void setEventId(int eventId) {
        this.eventId = eventId;
        if(currentFragment instanceof PlayerEventDetailFragment){
            ((PlayerEventDetailFragment) currentFragment).updateEventId(eventId);
        }
    }

    private AppBarLayout appBarLayout;

    private void setHeaderAlpha(float alpha){
        titleLayout.setAlpha(alpha);
    }

    /**
     * Keeps the model for later retries, then fills the name, the team-plus-meta line and the
     * title; both image views are tagged with the avatar URL.
     */
    private void bindPlayerDetail(PlayerDetailModel data){
        this.playerDetail = data;
        nameText.setText(playerDetail.getName());
        positionText.setText(playerDetail.getTeam() + " " + playerDetail.getMeta());
        iconView.setTag(playerDetail.getAvatar());
        headerBg.setTag(playerDetail.getAvatar());
        titleText.setText(playerDetail.getName());
        GlideImageLoader.getInstance().loadImage(playerDetail.getAvatar(), iconView);
        // The header background is only set when the avatar bitmap is already in ImageCache's
        // memory cache; otherwise it keeps its current image.
        if(ImageCache.getmMemoryCache().get(playerDetail.getAvatar()) != null){
            Bitmap bitmap = ImageCache.getmMemoryCache().get(playerDetail.getAvatar());
            headerBg.setImageBitmap(bitmap);
        }
        // The flag is read from assets at country/<countryicon>.png. A missing file or any decode
        // error is printed and leaves the flag unchanged.
        try {
            Bitmap bmp = BitmapFactory.decodeStream(getAssets().open("country/"+playerDetail.getCountryicon()+".png"));
            countryIcon.setImageBitmap(bmp);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fills the header for a cp player, with the platform id in the position line; the background,
     * the flag and playerDetail are left untouched.
     */
    public void bindCpPlayer(PlayerDetailHeroUseModel.CpplayerBean cpplayerBean) {
        nameText.setText(cpplayerBean.getCpplayername());
        titleText.setText(cpplayerBean.getCpplayername());
        positionText.setText(cpplayerBean.getPlatformid());
        GlideImageLoader.getInstance().loadImage(cpplayerBean.getIcon(),iconView);

    }



    /**
     * The fragment takes the current page id as its title, so callers set the page id first.
     */
    public void showFragment(BaseFragment fragment) {
        this.currentFragment = fragment;
        fragment.setReferer(getReferer());
        fragment.setTitle(getPageId(),false);
        updateBottomText(fragment);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Any fragment already in the container is removed explicitly, in the same transaction as
        // the replace.
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.fragment);
        if (current != null) {
            transaction.remove(current);
        }
        onFragmentShown(fragment);
        transaction.replace(R.id.fragment, fragment);
        transaction.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_right,
                R.anim.slide_out_to_right, R.anim.slide_in_from_right);
        // closeCurrentPage relies on exactly one back stack entry per showFragment call.
        transaction.addToBackStack(null); // add to back stack
        transaction.setPrimaryNavigationFragment(fragment);

        // commit to view
        transaction.commit();
    }

    private void onFragmentShown(BaseFragment fragment) {
    }

}
