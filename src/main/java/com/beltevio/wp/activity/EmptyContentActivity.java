/*
 * Shows a placeholder for an empty list or a missing network, chosen by the int "emptyType" intent
 * extra matched against the four TYPE_ constants. onCreate finds the title bar and image and reads
 * the type. bindViews must run before updateContent, because updateContent writes to the text
 * views that bindViews finds. Each type sets an image and two text lines, and some also set the
 * title or reveal the retry text.
 */
package com.beltevio.wp.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.beltevio.framework.ui.activity.BaseActivity;
import com.beltevio.wp.R;

public class EmptyContentActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    /**
     * Values passed as the emptyType extra; any other value, including the default 0, matches no
     * case and leaves the layout's default content.
     */
    public static final int TYPE_NO_ARTICLE = 1; // 没有文章
    public static final int TYPE_NO_FAVORITE = 2; // 没有收藏
    public static final int TYPE_NO_NOTICE = 3; // 没有通知
    public static final int TYPE_NO_NETWORK = 4; // 没有网络

    private int emptyType;
    private TextView titleText;
    private ImageView imageView;
    private TextView text1;
    private TextView text2;
    private TextView retryText;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before the content view is set, so this call comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.empty_activity);

        View titleView = findViewById(R.id.empty_title);
        titleView.findViewById(R.id.action_image_left).setOnClickListener(this);
        titleText = (TextView) titleView.findViewById(R.id.action_text_center);

        imageView = (ImageView) findViewById(R.id.empty_image);

        emptyType = getIntent().getIntExtra("emptyType", 0);

        bindViews();
        updateContent();

    }

    private void bindViews() {
        text1 = ((TextView) findViewById(R.id.empty_text1));
        text2 = ((TextView) findViewById(R.id.empty_text2));
        retryText = ((TextView) findViewById(R.id.empty_text_retry));
        retryText.setOnClickListener(this);
    }

    private void updateContent() {
        switch (emptyType) {
            case TYPE_NO_ARTICLE:
                showEmpty(R.drawable.wp_no_article, "读书破万卷", "下笔如有神");
                titleText.setText("无文章");
                break;
            case TYPE_NO_FAVORITE:
                showEmpty(R.drawable.wp_no_favorite, "不要让这里像你的", "大脑一样空空如也");
                titleText.setText("无收藏");
                break;
            // Unlike the first two types, this case and the network case leave the title text as
            // the layout sets it.
            case TYPE_NO_NOTICE:
                showEmpty(R.drawable.wp_no_notice, "你太低调了", "都没有通知消息");
                break;
            case TYPE_NO_NETWORK:
                showEmpty(R.drawable.wp_no_network, "世界上最遥远的距离就是", "我有海量内容而你没网络");
                // Only the no-network type makes the retry text visible.
                retryText.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Fills the image and both text lines; the title and retry visibility are left to the caller.
     */
    private void showEmpty(int image, String string1, String string2) {
        imageView.setImageResource(image);
        text1.setText(string1);
        text2.setText(string2);
    }

    @Override
    public void onClick(View v) {
        // Only the title bar's back image has a case; it closes the screen.
        switch (v.getId()) {
            case R.id.action_image_left:
                finish();
                break;
        }
    }

    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }


    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }
}
