/*
 * Builds a black, left-aligned tab strip whose inner TabView children show a title when unselected
 * and an icon plus underline when selected. setTabs creates one view per title, stores it by
 * position and adds it with weight 1, and onMeasure forces each tab to a quarter of the measured
 * width. A tap or setSelection records the selected child, updateSelection re-applies its icon and
 * toggles the selected state of every tab, and a RadioGroup-style listener gets the position with
 * a null group. With setTabChangeUseIcon(false), titles and icons keep their visibility and only
 * the underline follows the selection.
 */
package com.beltevio.wp.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltevio.wp.R;

import java.util.ArrayList;

public class WPTabBar extends LinearLayout {

    /**
     * A 1080 px bar gives 270 px tabs, whatever the tab count.
     */
    private static final float TAB_WIDTH_DIVISOR = 4.0f;
    private static final int DEFAULT_HEIGHT_DP = 47;
    private static final int DEFAULT_TAB_COUNT = 4;

    private Context context;
    private float barHeight;
    /**
     * Width resolved by the last onMeasure, the basis for tabWidth.
     */
    private int measuredWidth;
    /**
     * 0 until the first measure, so tabs added earlier start at zero width and share the free
     * space through weight 1.
     */
    private int tabWidth;
    private int topPadding;
    private int extraHeight;

    private ColorStateList tabTextColorList;
    private int tabTextColor;
    private float tabTextSize;
    private float density;

    private View selectedView;

    private ArrayList<String> tabTitles;
    private ArrayList<Integer> tabIcons;
    /**
     * Keyed by position 0..n-1, so the loop index, the key and the indexOfValue result agree.
     */
    private SparseArray<TabView> tabViews;

    private RadioGroup.OnCheckedChangeListener checkedChangeListener;

    private static final int[] ATTRS = new int[] {
            android.R.attr.layout_height,
            android.R.attr.background,
            android.R.attr.paddingTop
    };

    /**
     * TabView reads this at call time: it decides whether selection swaps text for icon and
     * whether int text colours apply.
     */
    private boolean useTabIcon = true;

    public WPTabBar(final Context context) {
        this(context, null);
    }

    public int getTabTextColor() {
        return tabTextColor;
    }

    public float getTabTextSize() {
        return tabTextSize;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // This calls the private one-argument helper below, not View.resolveSize.
        measuredWidth = resolveSize(widthMeasureSpec);
        resizeTabs();
    }

    private int resolveSize(int spec) {
        int specMode = View.MeasureSpec.getMode(spec);
        int specSize = View.MeasureSpec.getSize(spec);
        int result;
        // An UNSPECIFIED width gives 480 px, and so 120 px tabs.
        if(specMode == View.MeasureSpec.AT_MOST || specMode == View.MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            result = 480;
        }
        return result;
    }

    public void setOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener listener) {
        this.checkedChangeListener = listener;
    }

    /**
     * Notifies before repainting and even when the position is already selected, unlike a tap,
     * which fires only on a change.
     */
    public void setSelection(int position) {
        selectedView = tabViews.get(position);
        if (null != checkedChangeListener) {
            checkedChangeListener.onCheckedChanged(null, position);
        }
        updateSelection();
    }

    public void setTabChangeUseIcon(boolean value){
        this.useTabIcon = value;
    }

    /**
     * Selection here changes visibility, not colour, so this colour stays; with useTabIcon false,
     * each tab paints black text and a black underline instead.
     */
    public void setTabTextColor(int textColor) {
        this.tabTextColor = textColor;
        if (null != tabViews && tabViews.size() > 0) {
            int size = tabViews.size();
            for (int i = 0; i < size; i++) {
                TabView tabView = tabViews.get(i);
                tabView.setTabTextColor(tabTextColor);
            }
        }
    }


    /**
     * Pixels, applied with COMPLEX_UNIT_PX.
     */
    public void setTabTextSize(float textSize) {
        this.tabTextSize = textSize;
        if (null != tabViews && tabViews.size() > 0) {
            int size = tabViews.size();
            for (int i = 0; i < size; i++) {
                TabView tabView = tabViews.get(i);
                tabView.setTabTextSize(tabTextSize);
            }
        }
    }

    /**
     * A fresh SparseArray means new views on each call; a non-null icons list needs an entry for
     * each title.
     */
    public void setTabs(ArrayList<String> titles, ArrayList<Integer> icons) {
        this.tabTitles = titles;
        this.tabIcons = icons;
        tabViews = new SparseArray<TabView>(tabTitles.size());
        populateTabs();
    }

    public WPTabBar(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.density = context.getResources().getDisplayMetrics().density;
        // Black default; because it is non-zero, createTabView prefers it to any ColorStateList.
        tabTextColor = 0xff000000;

        TypedArray typedArray = context.obtainStyledAttributes(attrs, ATTRS);
        // Index 0 is layout_height in ATTRS; without a dimension there (none, match_parent or
        // wrap_content) the bar is 47dp, e.g. 94 px at density 2.0.
        TypedValue heightValue = typedArray.peekValue(0);
        barHeight = (heightValue != null && heightValue.type == TypedValue.TYPE_DIMENSION)
                ? typedArray.getDimension(0, DEFAULT_HEIGHT_DP * density) : DEFAULT_HEIGHT_DP * density;
        setBackgroundColor(Color.BLACK);

        topPadding = getPaddingTop();

        initView();
        typedArray.recycle();
    }

    private void initView() {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.LEFT);
    }

    private void resizeTabs() {

        tabWidth = (int) (measuredWidth/ TAB_WIDTH_DIVISOR);

        int tabCount = getChildCount();

        for (int i = 0; i < tabCount; i++) {
            View view = getChildAt(i);
            android.view.ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // Only the width changes; the height and weight from populateTabs stay.
            layoutParams.width = tabWidth;
            view.setLayoutParams(layoutParams);
        }

        invalidate();
    }

    public void populateTabs() {
        // Every child is removed and re-added, so tab views already held are reattached with an
        // updated title and icon.
        removeAllViews();

        if (null != tabTitles) {
            int size = tabTitles.size();
            for (int i = 0; i < size; i++) {
                String tabTitle = tabTitles.get(i);
                int iconResource = (tabIcons == null ? 0 : tabIcons.get(i));

                TabView tabView = tabViews.get(i);
                if (null == tabView) {
                    tabView = createTabView(i,tabTitle, iconResource);
                    tabViews.append(i, tabView);
                } else {
                    tabView.setTabText(tabTitle);
                    tabView.setIcon(iconResource);
                }

                // Height example: a 94 px bar with 10 px top padding and 0 extraHeight gives 84 px
                // tabs.
                LayoutParams params = new LayoutParams(tabWidth, (int)(barHeight - topPadding - extraHeight));
                params.weight = 1;
                addView(tabView, params);
            }

            // Each populate selects the first tab without notifying the listener.
            selectedView = this.getChildAt(0);
            updateSelection();
        }
    }

    private TabView createTabView(final int position, String text, int iconId) {
        final TabView wpRBtnTab = new TabView(context);

        // A non-zero int colour wins; the ColorStateList applies only when the int colour is 0.
        if (0 != tabTextColor) {
            wpRBtnTab.setTabTextColor(tabTextColor);
        } else {
            if (null != tabTextColorList) {
                wpRBtnTab.setTabTextColor(tabTextColorList);
            }
        }

        if (0 != tabTextSize) {
            wpRBtnTab.setTabTextSize(tabTextSize);
        }

        wpRBtnTab.setTabText(text);

        if (0 != iconId) {
            wpRBtnTab.setIcon(iconId);
        }

        // position is captured for each tab, so the listener always gets the index the tab was
        // created at.
        wpRBtnTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the tab that is already selected does nothing.
                if (selectedView != view) {
                    selectedView = view;
                    updateSelection();
                    if (null != checkedChangeListener) {
                        checkedChangeListener.onCheckedChanged(null, position);
                    }
                }
            }
        });

        return wpRBtnTab;
    }

    public void updateSelection() {

        TabView	selectedMainTabView = (TabView)selectedView;

        // indexOfValue matches by reference, and with keys 0..n-1 it equals the position.
        int selectedIndex = tabViews.indexOfValue(selectedMainTabView);

        // Re-applies the selected tab's own icon; a non-null tabIcons needs an entry at
        // selectedIndex, and the other tabs keep their current icon.
        if(tabIcons != null) {
            selectedMainTabView.setIcon(tabIcons.get(selectedIndex));
        }
        selectedMainTabView.setSelectedState(true);

        int size = tabViews.size();
        for (int i = 0; i < size; i++) {
            if (i != selectedIndex) {
                TabView mainTabView = tabViews.get(i);
                mainTabView.setSelectedState(false);
            }
        }
    }

    /**
     * Applies the list to existing tabs; new tabs use it only while the int colour is 0.
     */
    public void setTabTextColor(ColorStateList textColor) {
        this.tabTextColorList = textColor;
        if (null != tabViews && tabViews.size() > 0) {
            int size = tabViews.size();
            for (int i = 0; i < size; i++) {
                TabView tabView = tabViews.get(i);
                tabView.setTabTextColor(tabTextColorList);
            }
        }
    }


    /**
     * Only positions below the tab count are forwarded.
     */
    public void setBadge(int pos, int count) {
        if (null != tabViews && pos < tabViews.size()) {
            TabView tabView = tabViews.get(pos);
            tabView.setBadge(count);
        }
    }

    public void clearBadge(int pos) {
        if (null != tabViews && pos < tabViews.size()) {
            TabView tabView = tabViews.get(pos);
            tabView.clearBadge();
        }
    }


    /**
     * A non-static inner class, so it reads the bar's useTabIcon at call time.
     */
    public class TabView extends RelativeLayout {

        private TextView tabText;
        private ImageView icon;
        private ImageView point;
        private TextView number;
        private View viewLine;

        public TabView(final Context context) {
            this(context, null);
        }

        public TabView(final Context context, AttributeSet attrs) {
            super(context, attrs);
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflated against this view without attaching, so the layout root's layout_
            // attributes are kept when it is added.
            addView(inflater.inflate(R.layout.wp_tab_view, this, false));
            icon = (ImageView) findViewById(R.id.icon);
            tabText = (TextView) findViewById(R.id.tabtext);
            point = (ImageView) findViewById(R.id.point);
            number = (TextView) findViewById(R.id.number);
            viewLine = findViewById(R.id.view_line);
        }

        public void setTabTextColor(ColorStateList textColor) {
            tabText.setTextColor(textColor);
        }

        public void setTabTextColor(int color) {
            if(useTabIcon) {
                tabText.setTextColor(color);
            }else{
                tabText.setTextColor(Color.BLACK);
                viewLine.setBackgroundColor(Color.BLACK);
            }
        }

        public void setTabTextSize(float size) {
            tabText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }

        public void setTabText(String text) {
            tabText.setText(text);
        }

        public void setIcon(int iconResource) {
            if (0 != iconResource) {
                icon.setImageResource(iconResource);
            }
        }

        /**
         * In icon mode, the selected tab shows the icon and underline and hides the text, and
         * unselected tabs do the reverse; INVISIBLE keeps each child's space, so the tab does not
         * change size.
         */
        public void setSelectedState(boolean state){
            if(useTabIcon) {
                if (state) {
                    tabText.setVisibility(View.INVISIBLE);
                    icon.setVisibility(View.VISIBLE);
                    viewLine.setVisibility(View.VISIBLE);
                } else {
                    icon.setVisibility(View.INVISIBLE);
                    viewLine.setVisibility(View.INVISIBLE);
                    tabText.setVisibility(View.VISIBLE);
                }
            }else{
                if(state) {
                    viewLine.setVisibility(View.VISIBLE);
                }else{
                    viewLine.setVisibility(View.INVISIBLE);
                }
            }
        }

        public void setBadge(int number) {
            // 0 hides both, -1 shows the dot, and other values show the number capped at "99+", so
            // 150 shows "99+".
            if (number == 0) {
                this.number.setVisibility(View.INVISIBLE);
                this.point.setVisibility(View.INVISIBLE);
            } else if (-1 == number) {
                this.number.setVisibility(View.INVISIBLE);
                this.point.setVisibility(View.VISIBLE);
            } else {
                this.point.setVisibility(View.INVISIBLE);
                this.number.setVisibility(View.VISIBLE);
                if (number > 99) {
                    this.number.setText("99+");
                } else {
                    this.number.setText(number + "");
                }
                this.number.setGravity(Gravity.CENTER);
            }
        }

        /**
         * Same end state as setBadge(0).
         */
        public void clearBadge() {
            point.setVisibility(View.INVISIBLE);
            number.setVisibility(View.INVISIBLE);
        }
    }
}
