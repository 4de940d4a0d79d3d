/*
 * Search-result row for a site, showing its name and a subscribe button, with a progress bar that
 * stays hidden in every state. setSiteItem binds a SiteItem and picks the button image. subscribe
 * sends an add request with the site id and ext value, marks the model followed, raises its follow
 * count and sets the app-wide change flag. It then shows the subscribed image and detaches the
 * click listener, so subscribing from this row is one-way.
 */
package com.beltevio.wp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.beltevio.framework.util.ImageLoader;
import com.beltevio.framework.util.Utils;
import com.beltevio.wp.AppConstants;
import com.beltevio.wp.R;
import com.beltevio.wp.api.ApiFactory;
import com.beltevio.wp.api.RequestManager;
import com.beltevio.wp.model.submodel.SiteItem;

import java.util.HashMap;

public class SiteSearchItemView extends FrameLayout {

    Context context;
    private TextView siteNameView;

    private ImageView subscribeButton;

    private int siteId;

    SiteItem siteItem;

    private ProgressBar progressBar;

    private final int stateHidden = 0;
    private final int stateSelected = 1;
    private final int stateUnselected = 2;

    @Override
    protected void onFinishInflate() {
        addView(LayoutInflater.from(context).inflate(R.layout.subscribe_search_item, null));
        siteNameView = (TextView) findViewById(R.id.site_name);
        progressBar = (ProgressBar) findViewById(R.id.subscribe_progress);
        // Hidden at inflate time, and updateState also hides it in every state.
        progressBar.setVisibility(GONE);
        subscribeButton = (ImageView) findViewById(R.id.subscribe_btn);
        subscribeButton.setOnClickListener(clickListener);
    }

    public SiteSearchItemView(Context context) {
        this(context, null);
        // Inflation must run here for views built in code; without it setSiteItem finds null
        // views.
        onFinishInflate();
    }

    public SiteSearchItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SiteSearchItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public SiteItem getSubscriptionModel() {
        return siteItem;
    }

    final void subscribe() {
        Utils.trackEvent(context, "c_f_search");
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("sId", siteId);
        params.put("ext",siteItem.getExt());
        // Sent without a callback; the model and UI changes below happen whether or not it
        // succeeds.
        RequestManager.getInstance().request(ApiFactory.getInstance().getSubscriptionAddApi(false, false), params, null,
                "subscription");
        AppConstants.subscriptionChanged = true;
        siteItem.setFollowed(true);
        siteItem.addFollow();
        updateState(stateSelected);
        // Removing the listener stops repeated taps from sending a second add request.
        subscribeButton.setOnClickListener(null);
    }

    private final OnClickListener clickListener = new SearchClickListener(this);

    public void setSiteItem(SiteItem siteItem) {
        this.siteItem = siteItem;
        siteNameView.setText(siteItem.getSName());
        // Cached for the sId parameter that subscribe sends.
        siteId = siteItem.getSId();
        if (siteItem.isFollowed()) {
            updateState(stateSelected);
        } else {
            updateState(stateUnselected);
        }
    }

    /**
     * Callback kept for logo loading; this view never loads a logo.
     */
    private final ImageLoader.ImageLoadCallback logoCallback = new SearchLogoCallback(this);

    final void updateState(int state) {
        // Here the hidden state removes both the button and the spinner, unlike SiteItemView,
        // where it shows the spinner.
        if (state == stateHidden) {
            progressBar.setVisibility(GONE);
            subscribeButton.setVisibility(GONE);
        } else if (state == stateSelected) {
            progressBar.setVisibility(GONE);
            subscribeButton.setVisibility(VISIBLE);
            subscribeButton.setImageResource(R.drawable.unsubscribe_btn);
        } else if (state == stateUnselected) {
            progressBar.setVisibility(GONE);
            subscribeButton.setVisibility(VISIBLE);
            subscribeButton.setImageResource(R.drawable.subscribe_btn);
        }
        invalidate();
    }

    public void setBackGroundColor(int color) {
        // Colors the inflated container found by id, not this FrameLayout.
        findViewById(R.id.site_item_rl).setBackgroundColor(color);
    }
}
