/*
 * A frame that shows a gift sender and a combo count inflated from gift_combo_layout. showCombo
 * fills in the avatar, name, content and gift image, shows a count of 1, and slides the view in
 * from wherever hide left it. pulseCount redraws the count as up to three digit images and pops
 * them with a scale animation. hide slides the view right by its own width and fades it; it
 * changes only translation and alpha and leaves visibility as it is.
 */
package com.beltevio.wp.view;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.beltevio.baseLib.GlideImageLoader;
import com.beltevio.wp.R;

public class GiftComboView extends FrameLayout {

    /**
     * Indexed by digit value, so entry n is the image for the digit n.
     */
    static final int[] COMBO_DIGIT_DRAWABLES = new int[]{R.drawable.combo_0, R.drawable.combo_1,
            R.drawable.combo_2, R.drawable.combo_3, R.drawable.combo_4, R.drawable.combo_5,
            R.drawable.combo_6, R.drawable.combo_7, R.drawable.combo_8, R.drawable.combo_9};

    private ImageView avatarView;
    private TextView nickView;
    private TextView contentView;
    private ImageView giftView;
    private View numLayout;
    /**
     * These three views show the ones, tens and hundreds digits, in that order.
     */
    private ImageView digit0View;
    private ImageView digit1View;
    private ImageView digit2View;

    public GiftComboView(@NonNull Context context) {
        this(context, null);
    }

    public GiftComboView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftComboView(@NonNull Context context, @Nullable AttributeSet attrs,
                         @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.gift_combo_layout, this);

        avatarView = (ImageView) findViewById(R.id.avatar);
        nickView = (TextView) findViewById(R.id.nick);
        contentView = (TextView) findViewById(R.id.content);
        giftView = (ImageView) findViewById(R.id.gift);
        numLayout = findViewById(R.id.num_layout);
        digit0View = (ImageView) findViewById(R.id.num_0);
        digit1View = (ImageView) findViewById(R.id.num_1);
        digit2View = (ImageView) findViewById(R.id.num_2);
    }

    public void setData(String avatarUrl, String nickName, String content, String giftUrl) {
        GlideImageLoader.getInstance().loadImage(avatarUrl, avatarView);
        nickView.setText(nickName);
        contentView.setText(content);
        GlideImageLoader.getInstance().loadImage(giftUrl, giftView);
    }

    public void hide() {
        //移出整个动画
        animate().translationX(getWidth()).alpha(0f).setDuration(400).start();
    }

    /**
     * The scale pulse runs on the digit container only, not on the whole frame.
     */
    public void pulseCount(int count) {
        updateDigits(count);
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 0.8f, 1f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 0.8f, 1f);
        ObjectAnimator.ofPropertyValuesHolder(numLayout, scaleX, scaleY)
                .setDuration(100).start();
    }

    public void showCombo(String avatarUrl, String nickName, String content, String giftUrl) {
        //开始连击的显示
        setData(avatarUrl, nickName, content, giftUrl);
        pulseCount(1);
        setVisibility(VISIBLE);
        // The view animates back to zero offset and full opacity, reversing the translation and
        // fade applied by hide.
        animate().translationX(0f).alpha(1f).setDuration(400).start();
    }

    /**
     * Splits the count into decimal digits. For example, 347 puts 7 in digit0View, 4 in digit1View
     * and 3 in digit2View. Unused places are set to GONE. A count of 1000 or more matches no
     * branch, so the previous digits stay on screen.
     */
    private void updateDigits(int count) {
        if (count < 10) {
            digit0View.setImageResource(COMBO_DIGIT_DRAWABLES[count]);
            digit0View.setVisibility(VISIBLE);
            digit1View.setVisibility(GONE);
            digit2View.setVisibility(GONE);
        } else if (count < 100) {
            digit0View.setImageResource(COMBO_DIGIT_DRAWABLES[count % 10]);
            digit0View.setVisibility(VISIBLE);
            digit1View.setImageResource(COMBO_DIGIT_DRAWABLES[count / 10 % 10]);
            digit1View.setVisibility(VISIBLE);
            digit2View.setVisibility(GONE);
        } else if (count < 1000) {
            digit0View.setImageResource(COMBO_DIGIT_DRAWABLES[count % 10]);
            digit0View.setVisibility(VISIBLE);
            digit1View.setImageResource(COMBO_DIGIT_DRAWABLES[count / 10 % 10]);
            digit1View.setVisibility(VISIBLE);
            digit2View.setImageResource(COMBO_DIGIT_DRAWABLES[count / 100 % 10]);
            digit2View.setVisibility(VISIBLE);
        }
    }
}
