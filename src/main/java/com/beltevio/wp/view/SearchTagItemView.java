/*
 * Row for one channel, showing its name and a subscribe image whose picture marks whether the
 * channel is followed. setItem binds a ChannelItem and picks the state. subscribe sends a
 * channel-add request, sets the app-wide change flag, shows the selected image and detaches the
 * click listener so the row cannot subscribe twice. Views come from onFinishInflate, so setItem
 * and subscribe need it to have run.
 */
package com.beltevio.wp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltevio.framework.util.Utils;
import com.beltevio.wp.AppConstants;
import com.beltevio.wp.R;
import com.beltevio.wp.api.ApiFactory;
import com.beltevio.wp.api.RequestManager;
import com.beltevio.wp.model.submodel.ChannelItem;

import java.util.HashMap;

public class SearchTagItemView extends FrameLayout {

    Context context;
    private TextView siteNameView;

    private ImageView subscribeButton;

    private int cnId;

    ChannelItem channelItem;

    /**
     * Button states passed to updateState. Any other value changes nothing but still invalidates.
     */
    private final int stateHidden = 0;
    private final int stateSelected = 1;
    private final int stateUnselected = 2;

    @Override
    protected void onFinishInflate() {
        addView(LayoutInflater.from(context).inflate(R.layout.search_item, null));
        siteNameView = (TextView) findViewById(R.id.site_name);
        subscribeButton = (ImageView) findViewById(R.id.subscribe_btn);
        subscribeButton.setOnClickListener(clickListener);
    }

    public SearchTagItemView(Context context) {
        // Called here because views built in code get no inflation callback.
        this(context, null);
        onFinishInflate();
    }

    public SearchTagItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchTagItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public ChannelItem getSubscriptionModel() {
        return channelItem;
    }

    final void subscribe() {
        Utils.trackEvent(context, "c_f_search");
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("cnId", channelItem.getCnId());
        // No callback is passed, so the UI change below does not wait for or depend on the server
        // reply.
        RequestManager.getInstance().request(ApiFactory.getInstance().getChannelAddApi(false, false), params, null,
                "subscription");
        AppConstants.subscriptionChanged = true;
        updateState(stateSelected);
        subscribeButton.setOnClickListener(null);
    }

    /**
     * Field initializers run in the three-argument constructor, so this listener exists before
     * onFinishInflate attaches it on either construction path.
     */
    private final OnClickListener clickListener = new TagClickListener(this);

    public void setItem(ChannelItem channelItem) {
        this.channelItem = channelItem;

        siteNameView.setText(channelItem.getName());
        cnId = channelItem.getCnId();
        // Reattached on each bind, which restores clicks that subscribe removed if this view is
        // reused.
        subscribeButton.setOnClickListener(clickListener);
        if (channelItem.isFollowed()) {
            updateState(stateSelected);
        } else {
            updateState(stateUnselected);
        }
    }

    final void updateState(int state) {
        if (state == stateHidden) {
            subscribeButton.setVisibility(GONE);
        } else if (state == stateSelected) {
            subscribeButton.setVisibility(VISIBLE);
            subscribeButton.setImageResource(R.drawable.icon_select);
        } else if (state == stateUnselected) {
            subscribeButton.setVisibility(VISIBLE);
            subscribeButton.setImageResource(R.drawable.icon_unselect);
        }
        invalidate();
    }

    public void setBackGroundColor(int color) {
        // Colors the inflated container, not this FrameLayout.
        findViewById(R.id.search_tag_item_rl).setBackgroundColor(color);
    }
}
