/*
 * Row for a site in a subscribe list: icon, name, follower count, and a button showing subscribe
 * or unsubscribe depending on whether the site is followed. setSiteItem binds a SiteItem, starts
 * the logo load and picks the button state. subscribe and unsubscribe switch the button at once
 * and send the add or delete request with the site id and ext value. They then update the model's
 * followed flag and count and the app-wide change flag. The click listener is never detached here,
 * so the button can toggle repeatedly.
 */
package com.beltevio.wp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.beltevio.framework.net.Callback;
import com.beltevio.framework.util.ImageLoader;
import com.beltevio.framework.util.Utils;
import com.beltevio.wp.AppConstants;
import com.beltevio.wp.R;
import com.beltevio.wp.api.ApiFactory;
import com.beltevio.wp.api.RequestManager;
import com.beltevio.wp.model.SubscriptionModel;
import com.beltevio.wp.model.submodel.SiteItem;

import java.util.HashMap;

public class SiteItemView extends FrameLayout {

    Context context;
    private TextView siteNameView;

    private ImageView subscribeButton;
    private TextView subscribedCountView;

    private ImageView siteIconView;

    /**
     * Cached from setSiteItem and sent as the sId request parameter.
     */
    private int siteId;

    SiteItem siteItem;

    private ProgressBar progressBar;

    /**
     * In this view the hidden state means loading: the spinner is shown and the button is gone.
     */
    private final int stateHidden = 0;
    private final int stateSelected = 1;
    private final int stateUnselected = 2;

    @Override
    protected void onFinishInflate() {
        addView(LayoutInflater.from(context).inflate(R.layout.subscribe_index_site_item, null));
        siteNameView = (TextView) findViewById(R.id.site_name);
        siteIconView = (ImageView) findViewById(R.id.site_icon);
        subscribedCountView = (TextView) findViewById(R.id.subscribed_count);
        progressBar = (ProgressBar) findViewById(R.id.subscribe_progress);
        subscribeButton = (ImageView) findViewById(R.id.subscribe_btn);
        subscribeButton.setOnClickListener(clickListener);
    }

    public SiteItemView(Context context) {
        this(context, null);
        onFinishInflate();
    }

    public SiteItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SiteItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public SiteItem getSubscriptionModel() {
        return siteItem;
    }

    final void subscribe() {
        Utils.trackEvent(context, "c_f_subcenter");
        // The button changes before the request is sent, and nothing here reverts it, since the
        // request has no callback.
        updateState(stateSelected);
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("sId", siteId);
        params.put("ext",siteItem.getExt());
        RequestManager.getInstance().request(ApiFactory.getInstance().getSubscriptionAddApi(false, false), params, null,
                "subscription");
        // The count text on screen is not rewritten; the new follower count appears only on the
        // next setSiteItem.
        markFollowed();
    }

    private void markFollowed() {
        // Sets the shared static flag; nothing in this view clears it.
        AppConstants.subscriptionChanged = true;
        siteItem.setFollowed(true);
        siteItem.addFollow();
    }

    final void unsubscribe() {
        updateState(stateUnselected);
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("sId", siteId);
        params.put("ext",siteItem.getExt());
        RequestManager.getInstance().request(ApiFactory.getInstance().getSubscriptionDelApi(false, false), params, null,
                "subscription");
        markUnfollowed();
    }

    private void markUnfollowed() {
        AppConstants.subscriptionChanged = true;
        siteItem.setFollowed(false);
        siteItem.delFollow();
    }

    private final OnClickListener clickListener = new SiteClickListener(this);
    /**
     * Callback object created for follow results; the requests here pass null instead.
     */
    private final Callback<SubscriptionModel> subscribeCallback = new SiteFollowCallback(this);

    public void setSiteItem(SiteItem siteItem) {
        this.siteItem = siteItem;
        // The default icon is set first, so the previous site's logo is replaced before the new
        // load starts.
        siteIconView.setBackgroundResource(R.drawable.site_icon_default);
        siteNameView.setText(siteItem.getSName());
        // The count comes from the model at bind time, e.g. 12 follows shows "12 订阅".
        subscribedCountView.setText(siteItem.getFollows() + " 订阅");
        siteId = siteItem.getSId();

        ImageLoader.loadImage(context, siteItem.getSLogo(), siteIconView, logoCallback);

        if (siteItem.isFollowed()) {
            updateState(stateSelected);
        } else {
            updateState(stateUnselected);
        }
    }

    /**
     * Initialized with the other fields during construction, before setSiteItem can run.
     */
    private final ImageLoader.ImageLoadCallback logoCallback = new SiteLogoCallback(this);

    private void updateState(int state) {
        if (state == stateHidden) {
            progressBar.setVisibility(VISIBLE);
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

}
