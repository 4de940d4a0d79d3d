/*
 * Shows a full-width text strip at the top of a container: it is inflated once, added on show and
 * removed on dismiss. setHighlighted sets text colour and close-button visibility and stores the
 * auto-hide delay, so it has to come before show for that delay to apply.
 */
package com.beltevio.framework.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.location.Logger2;

import com.beltevio.wp.R;

public class Banner {
    private Context context;
    private ViewGroup container;
    private View bannerView;
    private TextView textView;
    //自动隐藏时间
    private long duration;
    private int orangeTextColor;
    private int darkTextColor;
    private View.OnClickListener clickListener;
    private View closeButton;
    /**
     * A click on the strip runs the caller's listener, then falls through to dismiss; the close
     * button only dismisses.
     */
    private View.OnClickListener clickHandler = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.banner:
                    if(clickListener != null)
                        clickListener.onClick(v);
                    case R.id.close_btn:
                    default:
                        dismiss();
                    break;
            }
        }
    };

    public Banner(Context context,ViewGroup container){
        this.context = context;
        this.container = container;
        initViews();
    }

    private void initViews(){
        // Without a container no views exist, so show returns early and setHighlighted only
        // records the delay.
        if(container == null)   return;
        bannerView = LayoutInflater.from(context).inflate(R.layout.banner,null);
        textView = (TextView) bannerView.findViewById(R.id.banner_text);
        closeButton = bannerView.findViewById(R.id.close_btn);
        RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        bannerView.setLayoutParams(layout);
        closeButton.setVisibility(View.GONE);
        bannerView.setVisibility(View.GONE);
        closeButton.setOnClickListener(clickHandler);
        bannerView.setOnClickListener(clickHandler);
        darkTextColor = context.getResources().getColor(R.color.banner_text_dark_color);
        orangeTextColor = context.getResources().getColor(R.color.banner_text_orange_color);
    }

    public void dismiss(){
        // isShown is false once the strip is detached, so a second dismiss, or a timer firing
        // after a manual dismiss, only logs.
        if (bannerView == null || !bannerView.isShown()) {
            Logger2.log("######dismissBanner用法不对######");
            return;
        }
        bannerView.setVisibility(View.GONE);
        container.removeView(bannerView);
    }

    public boolean isShowing(){
        return bannerView !=null && bannerView.isShown();
    }


    public void setHighlighted(boolean enabled,long duration){
        this.duration = duration;
        if (textView == null)
            return;
        if(enabled){
            textView.setTextColor(orangeTextColor);
            closeButton.setVisibility(View.GONE);
        }else{
             textView.setTextColor(darkTextColor);
             closeButton.setVisibility(View.VISIBLE);
        }
    }

    public void show(String text,View.OnClickListener clickListener){
        if (text == null || bannerView == null)
            return;
        textView.setText(text);
        bannerView.setVisibility(View.VISIBLE);
        // Removing first prevents adding the strip to the same parent twice and makes it the
        // container's last child.
        container.removeView(bannerView);
        container.addView(bannerView);
        this.clickListener = clickListener;
        // Each show with a positive delay posts its own timer; timers from earlier calls remain
        // queued.
        if(duration > 0){
            bannerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, duration);
        }
    }

    /**
     * After reset, show returns early and dismiss only logs, since both check the cleared view.
     */
    public void reset(){
        bannerView = null;
        textView = null;
    }
}
