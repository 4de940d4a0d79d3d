/*
 * Lays out a fixed row of icon-and-label tabs directly inside this horizontal LinearLayout, one
 * TabView per title. setTabs stores the titles and two icon lists, builds the TabViews and selects
 * the first. Clicks and setSelection then go through updateIcons, which gives the selected tab its
 * indicator color and selected icon and gives the rest the normal color and icon. Each measure
 * sets every tab to a quarter of the measured width. The title list and both icon lists share the
 * same positions, so both icon lists must be at least as long as the titles.
 */
package com.beltevio.framework.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltevio.wp.R;

import java.util.ArrayList;

public class TabBar extends LinearLayout {
    private final Context context;

    private static final int defaultHeightDp = 47;
    /**
     * The constructor reads index 0 as the height and index 1 as the background color; the top
     * padding comes from the view, not from this array.
     */
    private static final int[] attrs =
            {android.R.attr.layout_height, android.R.attr.background,
                    android.R.attr.paddingTop};
    private float height;
    private int tabWidth;
    private int measuredWidth;
    /**
     * Keyed by position 0..n-1, so each key equals its index.
     */
    private SparseArray<TabView> tabViews;
    private View selectedView;
    private int paddingTop;
    private int tabTextColor;
    private int tabTextIndicatorColor;
    private float tabTextSize;
    private ColorStateList tabTextColorList;
    private int verticalOffset;
    private ArrayList<String> tabTitles;
    private ArrayList<Integer> normalIcons;
    private ArrayList<Integer> selectedIcons;
    private float density;
    private RadioGroup.OnCheckedChangeListener onCheckedChangeListener;
    /**
     * Tab width is measuredWidth divided by this value, so four tabs span the bar.
     */
    private static final float tabWidthDivisor = 4;

    /**
     * Requires selectedView to be a TabView in tabViews. It sets int colors on every tab, so a
     * ColorStateList from setTabTextColor lasts only until the next selection change.
     */
    private void updateIcons() {
        TabView tabView = (TabView) selectedView;
        tabView.setTabTextColor(tabTextIndicatorColor);
        int selectedPosition = tabViews.indexOfValue(tabView);
        tabView.setIcon(selectedIcons.get(selectedPosition));
        int count = tabViews.size();
        for (int i = 0; i < count; i++) {
            if (i != selectedPosition) {
                TabView tabView1 = tabViews.get(i);
                tabView1.setTabTextColor(tabTextColor);
                tabView1.setIcon(normalIcons.get(i));
            }
        }
    }

    public int getTabTextColor() {
        return this.tabTextColor;
    }

    public int getTabTextIndicatorColor() {
        return this.tabTextIndicatorColor;
    }

    public float getTabTextSize() {
        return this.tabTextSize;
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredWidth = measureWidth(widthMeasureSpec);
        updateTabWidths();
    }

    public void setOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    /**
     * selection must be a valid position after setTabs. The listener is called before the icons
     * change, with a null group and the position as the checked id; the click path calls it
     * afterwards.
     */
    public void setSelection(int selection) {
        selectedView = tabViews.get(selection);
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(null, selection);
        }
        updateIcons();
    }

    /**
     * Applied to every tab, including the selected one, so it covers the indicator color until the
     * next selection change.
     */
    public void setTabTextColor(int tabTextColor) {
        this.tabTextColor = tabTextColor;

        if (tabViews != null && tabViews.size() > 0) {
            int count = tabViews.size();
            for (int i = 0; i < count; i++) {
                tabViews.get(i).setTabTextColor(tabTextColor);
            }
        }
    }

    public void setTabTextIndicatorColor(int titleIndicatorColor) {
        this.tabTextIndicatorColor = titleIndicatorColor;
    }

    public void setTabTextSize(float tabTextSize) {
        this.tabTextSize = tabTextSize;

        if (tabViews != null && tabViews.size() > 0) {
            int count = tabViews.size();
            for (int i = 0; i < count; i++) {
                tabViews.get(i).setTabTextSize(tabTextSize);
            }
        }
    }

    /**
     * The lists are kept by reference and read again on every selection change. Because a new map
     * is created, every TabView is built anew.
     */
    public void setTabs(ArrayList<String> titles, ArrayList<Integer> normalIcons, ArrayList<Integer> selectedIcons) {
        this.tabTitles = titles;
        this.normalIcons = normalIcons;
        this.selectedIcons = selectedIcons;
        tabViews = new SparseArray<>(tabTitles.size());
        populateTabs();
    }

    public TabBar(Context context) {
        this(context, null);
    }

    /**
     * Colors default to black text and a blue indicator. paddingTop is read after the superclass
     * has applied the XML padding, and it is subtracted from each tab's height.
     */
    public TabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        density = context.getResources().getDisplayMetrics().density;
        tabTextColor = Color.BLACK;
        tabTextIndicatorColor = Color.BLUE;
        final TypedArray array = context.obtainStyledAttributes(attrs, TabBar.attrs);
        TypedValue heightValue = array.peekValue(0);
        // A dimension layout_height is used as is. match_parent, wrap_content or no value give
        // 47dp, e.g. 141 px at density 3.0.
        height = (heightValue != null && heightValue.type == TypedValue.TYPE_DIMENSION)
                ? array.getDimension(0, defaultHeightDp * density) : defaultHeightDp * density;
        Drawable background = getBackground();
        if (background == null) {
            setBackgroundColor(array.getColor(1, 0xFFFFFFFF));
        } else {
            setBackgroundDrawable(background);
        }
        paddingTop = getPaddingTop();
        setupLayout();
        array.recycle();
    }

    /**
     * measuredWidth 1080 gives tabWidth 270 for every child, whatever the tab count.
     */
    private void updateTabWidths() {
        tabWidth = (int) (measuredWidth / tabWidthDivisor);
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            android.view.ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
            layoutParams.width = tabWidth;
            child.setLayoutParams(layoutParams);
        }
        invalidate();
    }

    /**
     * Titles must not be empty, because the first child is selected and styled at the end.
     */
    private void populateTabs() {
        this.removeAllViews();
        int count;
        if (this.tabTitles != null) {
            count = tabTitles.size();
            for (int i = 0; i < count; i++) {
                String title = tabTitles.get(i);
                int icon = normalIcons.get(i);
                TabView tabView = tabViews.get(i);

                if (tabView == null) {
                    tabView = createTabView(i, title, icon);
                    tabViews.append(i, tabView);
                } else {
                    tabView.setTabText(title);
                    tabView.setIcon(icon);
                }
                // Height is the bar height less the top padding and verticalOffset, e.g. 141 - 6 -
                // 0 = 135 px. tabWidth is replaced at the next measure.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(tabWidth, (int) (height - paddingTop - verticalOffset));
                layoutParams.weight = 1;
                this.addView(tabView, layoutParams);
            }
            selectedView = getChildAt(0);
            updateIcons();

        }
    }

    private void setupLayout() {
        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setGravity(Gravity.LEFT);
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
     * New tabs use this list only when the int color is 0, because createTabView prefers the int
     * color, which starts as black.
     */
    public void setTabTextColor(ColorStateList tabTextColorList) {
        this.tabTextColorList = tabTextColorList;
        if (tabViews != null && tabViews.size() > 0) {
            int count = tabViews.size();
            for (int i = 0; i < count; i++) {
                tabViews.get(i).setTabTextColor(tabTextColorList);
            }

        }
    }

    /**
     * Positions at or beyond the tab count are ignored, and count follows TabView.setBadge.
     */
    public void setTabBadge(int position, int count) {
        if (tabViews != null) {
            if (position < tabViews.size()) {
                tabViews.get(position).setBadge(count);
            }
        }
    }

    /**
     * The int text color wins when it is non-zero; otherwise the ColorStateList is used if one was
     * set. A zero size keeps the layout's default.
     */
    private TabView createTabView(final int position, String text, int icon) {
        TabView tabView = new TabView(context);
        if (tabTextColor != 0) {
            tabView.setTabTextColor(tabTextColor);
        } else if (tabTextColorList != null) {
            tabView.setTabTextColor(tabTextColorList);
        }
        if (tabTextSize != 0) {
            tabView.setTabTextSize(tabTextSize);
        }
        tabView.setTabText(text);
        tabView.setIcon(icon);

        tabView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the selected tab does nothing. Otherwise the icons update first and the
                // listener is told afterwards.
                if (selectedView != v) {
                    selectedView = v;
                    updoteIconsAndNotify(position);
                }
            }
        });

        return tabView;
    }

    private void updoteIconsAndNotify(int position) {
        updateIcons();
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(null, position);
        }
    }

    /**
     * Wraps the tab_view layout; its icon, label, dot and number views are looked up once in the
     * constructor.
     */
    public class TabView extends RelativeLayout {

        private TextView tabText;
        private ImageView icon;
        private TextView numberBadge;
        private ImageView pointDot;

        public TabView(Context context) {
            this(context, null);
        }

        /**
         * 0 hides the badge, -1 shows a dot, any other value shows the number (capped at "99+").
         */
        public void setBadge(int count) {
            // A negative value other than -1, such as -5, takes the number branch and shows "-5".
            if (count == 0) {
                numberBadge.setVisibility(GONE);
                pointDot.setVisibility(GONE);
            } else if (-1 == count) {
                numberBadge.setVisibility(GONE);
                pointDot.setVisibility(VISIBLE);
            } else {
                pointDot.setVisibility(GONE);
                numberBadge.setVisibility(VISIBLE);
                if (count > 99) {
                    numberBadge.setText("99+");
                } else {
                    numberBadge.setText(count + "");
                }
                numberBadge.setGravity(Gravity.CENTER);
            }
        }

        public void setIcon(int icon) {
            this.icon.setImageResource(icon);
        }

        public void setTabText(String text) {
            this.tabText.setText(text);
        }

        public void setTabTextColor(int color) {
            this.tabText.setTextColor(color);
        }

        public void setTabTextSize(float size) {
            tabText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }

        /**
         * The inflated layout is added as this view's single child, and its views are then found
         * through this TabView.
         */
        public TabView(Context context, AttributeSet attrs) {
            super(context, attrs);
            addView(LayoutInflater.from(context).inflate(R.layout.tab_view, null));
            this.icon = (ImageView) this.findViewById(com.lihang.R.id.icon);
            tabText = (TextView) this.findViewById(R.id.tabtext);
            this.pointDot = (ImageView) this.findViewById(R.id.point);
            this.numberBadge = (TextView) this.findViewById(R.id.number);
        }

        public void setTabTextColor(ColorStateList colorList) {
            tabText.setTextColor(colorList);
        }

        public void hideBadge() {
            this.pointDot.setVisibility(GONE);
            this.numberBadge.setVisibility(GONE);
        }
    }
}
