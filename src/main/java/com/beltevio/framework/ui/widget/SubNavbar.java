/*
 * Draws a horizontally scrollable row of text tabs, one per page title of a FragmentPagerAdapter,
 * and marks one of them as selected. setAdapter builds the TextViews into a LinearLayout inside a
 * HorizontalScrollView and selects the first. After that, clicks and setSelection go to
 * updateSelectedTab, which restyles every title, stores each title's pixel width in its view tag
 * and scrolls the selection into view. On each measure, updateChildWidths copies those tags into
 * the children's layout widths, so every title must carry an Integer tag before it is measured.
 * Text colors, sizes and paddings are held in fields shared by all these steps.
 */
package com.beltevio.framework.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;

import com.beltevio.wp.R;

public class SubNavbar extends FrameLayout {
    private final Context context;

    private HorizontalScrollView scrollView;
    private LinearLayout container;
    private int textPaddingLeft;
    private int textPaddingRight;
    /**
     * Padding around the selected title. The selected title's width adds both horizontal values
     * plus currentWidthOffset to the text width.
     */
    private int currentPaddingLeft;
    private int currentPaddingRight;
    private int currentPaddingTop;
    private int currentPaddingBottom;
    private int currentWidthOffset;
    /**
     * Width from the latest onMeasure. It serves as the visible width for scroll decisions and as
     * the per-child unit of the container width.
     */
    private int measuredWidth;
    private int titleTextColor;
    private float titleTextSize;
    private float titleTextIndicatorSize;
    private int titleIndicatorColor;
    /**
     * Pixel height given to the scroll view. It comes from layout_height when that is a dimension,
     * otherwise 47dp.
     */
    private float indicatorHeight;
    private View selectedView;

    /**
     * Order matters: the constructor reads index 0 as the height and index 1 as the background
     * color.
     */
    private static final int[] attrs = {
            android.R.attr.layout_height,
            android.R.attr.background};
    private static final int defaultHeightDp = 47;
    private AdapterView.OnItemClickListener onItemClickListener;
    /**
     * Title views keyed by page position 0..n-1, so each key equals its index in the array.
     */
    private SparseArray<TextView> titleViews;
    private FragmentPagerAdapter adapter;

    /**
     * Requires selectedView to be a TextView already in titleViews. The selected title gets the
     * indicator color, the selected background, wrapped height, the indicator text size and the
     * current paddings. Its width is text width plus both paddings plus currentWidthOffset, e.g.
     * 80 + 12 + 12 + 10 = 114 px, and that value goes into its tag. Every other title returns to
     * the normal color, no background, full height and normal size, with text width plus text
     * paddings in its tag.
     */
    private void updateSelectedTab() {
        int childWidth;

        TextView selectedTitle = (TextView)selectedView;
        selectedTitle.setTextColor(titleIndicatorColor);
        selectedTitle.setBackgroundResource(R.drawable.subnavbar_selected);

        android.view.ViewGroup.LayoutParams layoutParams =  selectedTitle.getLayoutParams();
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        selectedTitle.setLayoutParams(layoutParams);
        selectedTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextIndicatorSize);
        childWidth = (int)selectedTitle.getPaint().measureText(selectedTitle.getText().toString());
        childWidth = childWidth + currentPaddingLeft + currentPaddingRight + currentWidthOffset;
        selectedTitle.setTag(childWidth);
        selectedTitle.setPadding(currentPaddingLeft, currentPaddingTop, currentPaddingRight, currentPaddingBottom);

        // Keys run 0..n-1 without gaps, so this index is the tab's position and matches the key
        // lookups in the loop.
        int selectedPosition = titleViews.indexOfValue(selectedTitle);
        int count = titleViews.size();
        for(int i = 0; i < count; i++){
            TextView titleView;
            if(i != selectedPosition){
                titleView = titleViews.get(i);

                titleView.setTextColor(titleTextColor);
                titleView.setBackgroundResource(0);

                android.view.ViewGroup.LayoutParams params =  titleView.getLayoutParams();
                params.height = LinearLayout.LayoutParams.MATCH_PARENT;
                titleView.setLayoutParams(params);
                titleView.setPadding(textPaddingLeft, 0, textPaddingRight, 0);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);

                int titleWidth = (int)titleView.getPaint().measureText(titleView.getText().toString());
                titleWidth = titleWidth + textPaddingLeft + textPaddingRight;
                titleView.setTag(titleWidth);
            }
        }

        // Scroll so that the selected title stays visible
        int[] locations = new int[2];
        selectedView.getLocationOnScreen(locations);

        // locations[0] is the selected title's x on screen. With childWidth 114, a tab past the
        // first at x = 40 scrolls left by 74 px. With measuredWidth 480, x = 300 leaves 180 < 228,
        // so the row scrolls right by one tab width. The first and last tabs fall back to
        // scrolling fully to the start or end when neither edge test fires.
        if((locations[0] < childWidth) && selectedPosition > 0){
            scrollView.smoothScrollBy(-(childWidth - locations[0]), locations[1]);
        }else if((measuredWidth - locations[0] < childWidth*2)){
            scrollView.smoothScrollBy(childWidth, locations[1]);
        }else if(selectedPosition == 0){
            scrollView.smoothScrollTo(0, locations[1]);
        }else if(selectedPosition == (count-1)){
            scrollView.smoothScrollTo(measuredWidth, locations[1]);
        }
    }

    public int getTitleIndicatorColor() {
        return this.titleIndicatorColor;
    }

    public int getTitleTextColor() {
        return this.titleTextColor;
    }

    public float getTitleTextSize() {
        return this.titleTextSize;
    }

    /**
     * Stores the usable width and then pushes the tag widths onto the children. This is where
     * widths computed in updateSelectedTab or populateTabs reach the layout.
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredWidth = measureWidth(widthMeasureSpec);
        updateChildWidths();
    }

    /**
     * adapter must be non-null. The title map is replaced by an empty one sized to the page count,
     * so every title view is created anew and the first page is selected.
     */
    public void setAdapter(FragmentPagerAdapter adapter) {
        this.adapter = adapter;
        titleViews = new SparseArray<>(adapter.getCount());
        populateTabs();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * selection must be a position below the page count, and setAdapter must have run first. A
     * missing key yields null, and updateSelectedTab then fails on it. Unlike a click, this does
     * not call the item click listener.
     */
    public void setSelection(int selection) {
        selectedView = titleViews.get(selection);
        updateSelectedTab();
    }

    /**
     * Read only by updateSelectedTab, so a new value shows on the next selection change. The same
     * holds for the indicator text size.
     */
    public void setTitleIndicatorColor(int titleIndicatorColor) {
        this.titleIndicatorColor = titleIndicatorColor;
    }

    /**
     * Applied to every title, including the selected one, so it covers the indicator color until
     * updateSelectedTab runs again.
     */
    public void setTitleTextColor(int titleTextColor) {
        this.titleTextColor = titleTextColor;

        if(titleViews != null && titleViews.size() > 0){
            int count = titleViews.size();
            for(int i = 0; i < count; i++){
                titleViews.get(i).setTextColor(titleTextColor);
            }
        }
    }

    public void setTitleTextIndicatorSize(float titleTextIndicatorSize) {
        this.titleTextIndicatorSize = titleTextIndicatorSize;
    }

    /**
     * Resizes existing titles without recomputing their width tags. Layout widths therefore stay
     * as before until the next selection change.
     */
    public void setTitleTextSize(float titleTextSize) {
        this.titleTextSize = titleTextSize;

        if(titleViews != null && titleViews.size() > 0){
            int count = titleViews.size();
            for(int i = 0; i < count; i++){
                titleViews.get(i).setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
            }
        }
    }

    public SubNavbar(Context context) {
        this(context, null);
    }

    public SubNavbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Paddings come from dimension resources, and the default colors are white text and a blue
     * indicator. Height and background are resolved from the attribute set before the scroll view
     * is built, because the scroll view needs indicatorHeight.
     */
    public SubNavbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;

        float density = context.getResources().getDisplayMetrics().density;

        // sub_nav_bar_text_padding is split in half between the left and right sides of each
        // unselected title.
        this.textPaddingRight = this.textPaddingLeft = context.getResources().getDimensionPixelSize(R.dimen.sub_nav_bar_text_padding)/2;
        this.currentPaddingRight = this.currentPaddingLeft = context.getResources().getDimensionPixelSize(R.dimen.sub_nav_bar_text_current_padding_left_right);
        this.currentPaddingBottom = this.currentPaddingTop = context.getResources().getDimensionPixelSize(R.dimen.sub_nav_bar_text_current_padding_top_bottom);
        this.currentWidthOffset = context.getResources().getDimensionPixelSize(R.dimen.sub_nav_bar_text_current_width_offset);

        titleTextColor = Color.WHITE;
        titleIndicatorColor = Color.BLUE;

        final TypedArray array = context.obtainStyledAttributes(attrs, SubNavbar.attrs);
        TypedValue heightValue = array.peekValue(0);
        // match_parent and wrap_content are not dimension values, so they fall back to 47dp, which
        // is 94 px at density 2.0.
        if (heightValue != null && heightValue.type == TypedValue.TYPE_DIMENSION) {
            indicatorHeight = array.getDimension(0, defaultHeightDp * density);
        } else {
            indicatorHeight = defaultHeightDp * density;
        }

        Drawable background = getBackground();
        // With no background from the attributes, the color at index 1 is used, defaulting to
        // opaque white.
        if (background == null) {
            setBackgroundColor(array.getColor(1, 0xFFFFFFFF));
        } else {
            setBackgroundDrawable(background);
        }

        initScrollView();

        array.recycle();
    }

    /**
     * Builds the fixed child hierarchy: this frame holds the scroll view, which holds the
     * horizontal container of titles. The scroll bar and fading edges are turned off.
     */
    private void initScrollView(){
        scrollView = new HorizontalScrollView(context);
        scrollView.setFadingEdgeLength(0);
        scrollView.setHorizontalScrollBarEnabled(false);

        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        scrollView.addView(container);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, (int)indicatorHeight);
        this.addView(scrollView, layoutParams);
    }

    /**
     * EXACTLY and AT_MOST both give the spec size; an UNSPECIFIED spec falls back to 480 px.
     */
    private int measureWidth(int measureSpec) {
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY || specMode == MeasureSpec.AT_MOST) {
            result = specSize;
        } else {
            result = 480;
        }

        return result;
    }

    /**
     * Sets the container width to measuredWidth times the child count, e.g. 480 * 5 = 2400 px.
     * Each child's width is set to the Integer in its tag, and a child without a tag would fail
     * the unboxing cast.
     */
    private void updateChildWidths(){
        int childCount = container.getChildCount();
        android.view.ViewGroup.LayoutParams containerLayoutParams = container.getLayoutParams();
        containerLayoutParams.width = measuredWidth * childCount;
        container.setLayoutParams(containerLayoutParams);

        for(int i = 0; i < childCount; i++){
            View child = container.getChildAt(i);
            android.view.ViewGroup.LayoutParams layoutParams =  child.getLayoutParams();
            int childWidth = (Integer) child.getTag();
            layoutParams.width = childWidth;
            child.setLayoutParams(layoutParams);
        }

        invalidate();
    }

    /**
     * Builds one title per page: it measures the title text, adds the text paddings, stores that
     * width in the tag and uses it as the initial layout width. Each page title must be non-null,
     * because its text is measured.
     */
    private void populateTabs(){
        int titleWidth;

        container.removeAllViews();
        if (this.adapter != null) {
            int count = adapter.getCount();

            for(int i = 0; i < count; i++){
                CharSequence title = adapter.getPageTitle(i);
                TextView titleView = titleViews.get(i);
                if(titleView == null){
                    titleView = createTitleView(i, title);
                    titleViews.append(i, titleView);
                }else {
                    titleView.setText(title);
                }

                titleWidth = (int)titleView.getPaint().measureText(title.toString());
                titleWidth = titleWidth + textPaddingLeft + textPaddingRight;
                titleView.setTag(titleWidth);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(titleWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Only the outer ends get sub_nav_bar_padding as a margin; a single tab gets both
                // the left and the right margin.
                if(i == 0){
                    layoutParams.leftMargin = context.getResources().getDimensionPixelSize(R.dimen.sub_nav_bar_padding);
                }
                if(i == (count-1)){
                    layoutParams.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.sub_nav_bar_padding);
                }
                layoutParams.weight = 1;
                container.addView(titleView, layoutParams);
            }

            // Selects the first tab after every repopulate. With zero pages the child is null and
            // no tab is selected.
            selectedView = container.getChildAt(0);
            if (selectedView != null) {
                updateSelectedTab();
            }
        }
    }

    /**
     * Starts from the stored color and size, and a zero size keeps the TextView default. The text
     * is single-line, centered and ellipsized at the end.
     */
    private TextView createTitleView(final int position, CharSequence text){
        TextView textView = new TextView(context);
        if (titleTextColor != 0) {
            textView.setTextColor(titleTextColor);
        }
        if (titleTextSize != 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        }
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setPadding(textPaddingLeft, 0, textPaddingRight, 0);
        textView.setText(text);

        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the already selected title does nothing. Otherwise the listener is told
                // first, with a null parent and the position as both position and id, and the
                // restyling and scroll follow.
                if(selectedView != v){
                    selectedView = v;
                    if(onItemClickListener != null){
                        onItemClickListener.onItemClick(null, v, position, position);
                    }
                    updateSelectedTab();
                }
            }
        });

        return textView;
    }
}
