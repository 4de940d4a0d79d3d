/*
 * Row for one subscribed site, showing logo, name, latest subject and either an unread badge or an
 * edit button. setSiteItem switches between normal and edit mode. Edit mode hides the badge, shows
 * the edit button and applies the edit margins. Normal mode hides the edit button, restores the
 * regular margins and shows the badge when there are new items. Callers reach the edit button
 * through getEditBtn and the container through the public itemContainer field.
 */
package com.beltevio.wp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltevio.framework.util.ImageLoader;
import com.beltevio.wp.R;
import com.beltevio.wp.model.submodel.SiteItem;

/**
 * 单个订阅站点的item
 *
 */
public class SubscriptionItemView extends FrameLayout {
    private TextView subjectView;
    private TextView siteNameView;
    private ImageView logoView;
    private TextView followsView;
    private FrameLayout followsLayout;
    /**
     * Public so callers can reach the row container directly; its margins are rewritten on every
     * bind.
     */
    public RelativeLayout itemContainer;
    private ImageView editButton;

    private SiteItem siteItem;
    private Context context;
    public SubscriptionItemView(Context context) {
        this(context, null);
        // Rows built in code get no inflation callback, so the views are looked up here.
        onFinishInflate();
    }

    public SubscriptionItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SubscriptionItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        addView(LayoutInflater.from(context).inflate(R.layout.subscriber_item, null));
        siteNameView = (TextView) findViewById(R.id.sitename);
        followsLayout = (FrameLayout) findViewById(R.id.follows_layout);
        followsView = (TextView) findViewById(R.id.follows);
        logoView = (ImageView) findViewById(R.id.logo);
        subjectView = (TextView) findViewById(R.id.subject);
        editButton = (ImageView) findViewById(R.id.edit_btn);
        itemContainer = (RelativeLayout) findViewById(R.id.item_container);
    }

    public SiteItem getSiteItem() {
        return siteItem;
    }

    public void setSiteItem(SiteItem siteItem,boolean isEdit) {
        this.siteItem = siteItem;
        logoView.setBackgroundResource(R.drawable.site_icon_default);
        // Hidden up front so a reused row drops the badge from its previous item; normal mode
        // shows it again only for a nonzero count.
        followsLayout.setVisibility(View.GONE);
        siteNameView.setText(this.siteItem.getSName());
        int newNum = this.siteItem.getNew();
        if(isEdit){
            followsLayout.setVisibility(View.GONE);
            // The cast needs itemContainer's parent in the inflated layout to be a RelativeLayout,
            // or it throws ClassCastException.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) itemContainer.getLayoutParams();
            // Edit mode uses a zero bottom margin and its own top and right dimensions.
            layoutParams.setMargins(context.getResources().getDimensionPixelSize(R.dimen.fav_item_margin_left), context.getResources().getDimensionPixelSize(R.dimen.sub_item_edit_margin_top), context.getResources().getDimensionPixelSize(R.dimen.sub_item_edit_margin_right), 0);
            itemContainer.setLayoutParams(layoutParams);
            editButton.setVisibility(View.VISIBLE);
        }else{
            editButton.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) itemContainer.getLayoutParams();
            layoutParams.setMargins(context.getResources().getDimensionPixelSize(R.dimen.fav_item_margin_left), context.getResources().getDimensionPixelSize(R.dimen.fav_item_margin_top), context.getResources().getDimensionPixelSize(R.dimen.fav_item_margin_right), context.getResources().getDimensionPixelSize(R.dimen.fav_item_margin_bottom));
            itemContainer.setLayoutParams(layoutParams);
            if (newNum == 0) {
                followsLayout.setVisibility(View.GONE);
            } else {
                followsLayout.setVisibility(View.VISIBLE);
                // Counts above 99 are capped: 150 shows "99+" and 7 shows "7".
                followsView.setText(newNum > 99 ? "99+" : String.valueOf(newNum));
            }
        }
        // Loading starts after the default icon is set, in both modes.
        ImageLoader.loadImage(context, this.siteItem.getSLogo(), logoView, logoCallback);
        subjectView.setText(this.siteItem.getSubject());
    }

    /**
     * Exposes the button so callers can attach their own edit handling.
     */
    public ImageView getEditBtn(){
        return editButton;
    }

    private final ImageLoader.ImageLoadCallback logoCallback = new SubscriptionLogoCallback(this);
}
