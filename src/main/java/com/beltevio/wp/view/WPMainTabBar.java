/*
 * Builds a white horizontal bar of tabs, each an inner MainTabView inflated from a layout with an
 * icon, a title and a dot or number badge. setTabs creates one view per title, stores it by
 * position and adds it with weight 1, and onMeasure then forces each tab to a quarter of the bar
 * width. A tap or setSelection records the selected child, updateSelection repaints the icon and
 * text colour of every tab from TAB_ICONS, and a RadioGroup-style listener receives the position
 * with a null group. Style one changes which icon row each position uses.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltevio.wp.R;

import java.util.ArrayList;

public class WPMainTabBar extends LinearLayout {

    /**
     * Only TAB_STYLE_ONE is tested, in updateSelection and setTabStatus; every other value takes
     * the default path.
     */
    public static final int TAB_STYLE_ZERO = 0;
    public static final int TAB_STYLE_ONE = 1;
    public static final int TAB_STYLE_TWO = 2;

    private static final float DIVIDER_RATIO = 4.0f;
    private static final int DEFAULT_HEIGHT_DP = 47;

    public static final int TAB_INDEX_MATCH = 0;
    public static final int TAB_INDEX_COMMUNITY = 1;
    public static final int TAB_INDEX_VIDEO = 2;
    public static final int TAB_INDEX_DATA = 3;
    public static final int TAB_INDEX_MINE = 4;

    /**
     * setBadge hides both badges on 0 and shows the dot only for -1, so passing BADGE_DOT itself
     * displays the number 1.
     */
    public static final int BADGE_HIDDEN = 0;
    public static final int BADGE_DOT = 1;

    public static final String[] TAB_TITLES
            = new String[] {"比赛", "社区", "视频", "数据", "我的"};

    // per tab: {normal, selected, white} icon
    public static final int[][] TAB_ICONS
            = new int[][] {
            {R.drawable.xy_tab_game_grey,R.drawable.xy_tab_game_red,R.drawable.xy_tab_game_white},
            {R.drawable.xy_tab_communitty_grey,R.drawable.xy_tab_communitty_red,R.drawable.xy_tab_communitty_white},
            {R.drawable.xy_tab_live_grey,R.drawable.xy_tab_live_red,R.drawable.xy_tab_live_grey},
            {R.drawable.xy_tab_data_grey,R.drawable.xy_tab_data_red,R.drawable.xy_tab_data_white},
            {R.drawable.xy_tab_my_grey,R.drawable.xy_tab_my_red,R.drawable.xy_tab_my_white} };


    private Context context;

    /**
     * Width resolved by the last onMeasure, the basis for tabWidth.
     */
    private int measuredWidth;
    /**
     * A quarter of measuredWidth, and 0 until the first measure, so tabs added before that start
     * at zero width and share the free space through weight 1.
     */
    private int tabWidth;
    /**
     * Bar height in pixels, read once in the constructor; each tab is this tall minus topPadding
     * and extraHeight.
     */
    private float barHeight;
    private int topPadding;
    private int extraHeight;

    private ColorStateList tabTextColorList;
    private int tabTextColor;
    private float tabTextSize;
    private float density;

    /**
     * The selected tab view; click handlers compare against it by reference to skip reselection,
     * and updateSelection casts it to MainTabView.
     */
    private View selectedView;

    private ArrayList<String> tabTitles;
    private ArrayList<Integer> tabIcons;
    /**
     * Keyed by position 0..n-1 in append order, so loops use get(i) and indexOfValue returns the
     * same number as the key.
     */
    private SparseArray<MainTabView> tabViews;

    private RadioGroup.OnCheckedChangeListener checkedChangeListener;

    private int tabBarType;

    /**
     * When false, MainTabView.setTabTextColor(int) ignores its argument and paints black, which
     * also replaces the red and grey set during selection.
     */
    private boolean useTabIcon = true;

    private static final int[] ATTRS = new int[] {
            android.R.attr.layout_height,
            android.R.attr.background,
            android.R.attr.paddingTop
    };

    public WPMainTabBar(final Context context) {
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
        // Runs after super.onMeasure; setLayoutParams in resizeTabs requests another layout, so
        // the new widths take effect on a later pass.
        resizeTabs();
    }

    private int resolveSize(int spec) {
        int specMode = View.MeasureSpec.getMode(spec);
        int specSize = View.MeasureSpec.getSize(spec);
        int result;
        // An UNSPECIFIED width falls back to 480 px, which gives 120 px tabs.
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
     * Unlike a tap, this notifies the listener even when the position is already selected, and it
     * does so before the tabs are repainted.
     */
    public void setSelection(int position) {
        selectedView = tabViews.get(position);
        if (null != checkedChangeListener) {
            checkedChangeListener.onCheckedChanged(null, position);
        }
        updateSelection();
    }

    public void setTabBarType(int tabBarType) {
        this.tabBarType = tabBarType;
    }

    public void setTabChangeUseIcon(boolean value){
        useTabIcon = value;
    }

    /**
     * Pushes the colour to existing tabs, but updateSelection recolours every tab red or dark
     * grey, so this colour lasts only until the next selection change.
     */
    public void setTabTextColor(int textColor) {
        this.tabTextColor = textColor;
        if (null != tabViews && tabViews.size() > 0) {
            int size = tabViews.size();
            for (int i = 0; i < size; i++) {
                MainTabView tabView = tabViews.get(i);
                tabView.setTabTextColor(tabTextColor);
            }
        }
    }


    /**
     * Size is in pixels, because MainTabView applies it with COMPLEX_UNIT_PX.
     */
    public void setTabTextSize(float textSize) {
        this.tabTextSize = textSize;
        if (null != tabViews && tabViews.size() > 0) {
            int size = tabViews.size();
            for (int i = 0; i < size; i++) {
                MainTabView tabView = tabViews.get(i);
                tabView.setTabTextSize(tabTextSize);
            }
        }
    }

    /**
     * A fresh SparseArray is made on each call, so populateTabs builds new views instead of
     * reusing earlier ones; a non-null icons list needs an entry for each title, since
     * populateTabs reads icons.get(i).
     */
    public void setTabs(ArrayList<String> titles, ArrayList<Integer> icons) {
        this.tabTitles = titles;
        this.tabIcons = icons;
        tabViews = new SparseArray<MainTabView>(tabTitles.size());
        populateTabs();
    }

    public WPMainTabBar(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.density = context.getResources().getDisplayMetrics().density;
        // Opaque grey default; because it is non-zero, createTabView prefers it to any
        // ColorStateList.
        tabTextColor = 0xff848585;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ATTRS);
        // Index 0 is layout_height in ATTRS; without a dimension there (none, match_parent or
        // wrap_content) the bar is 47dp, e.g. 141 px at density 3.0.
        TypedValue heightValue = typedArray.peekValue(0);
        barHeight = (heightValue != null && heightValue.type == TypedValue.TYPE_DIMENSION)
                ? typedArray.getDimension(0, DEFAULT_HEIGHT_DP * density) : DEFAULT_HEIGHT_DP * density;
        setBackgroundColor(Color.WHITE);

        // Captured once here, so later padding changes do not alter the tab height.
        topPadding = getPaddingTop();

        initView();
        typedArray.recycle();
    }

    private void initView() {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * Each tab gets a quarter of the bar width, e.g. 1080 px gives 270 px tabs, regardless of tab
     * count.
     */
    private void resizeTabs() {

        tabWidth = (int) (measuredWidth/ DIVIDER_RATIO);

        int tabCount = getChildCount();

        for (int i = 0; i < tabCount; i++) {
            View view = getChildAt(i);
            android.view.ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // Only the width is overwritten; the height and weight set in populateTabs are kept.
            layoutParams.width = tabWidth;
            view.setLayoutParams(layoutParams);
        }

        invalidate();
    }

    public void populateTabs() {
        // Every child is removed and re-added on each call, so views already held in tabViews are
        // reattached with a new title and icon.
        removeAllViews();

        if (null != tabTitles) {
            int size = tabTitles.size();
            for (int i = 0; i < size; i++) {
                String tabTitle = tabTitles.get(i);
                // A zero id means no icon; both setIcon and createTabView skip it.
                int iconResource = (tabIcons == null ? 0 : tabIcons.get(i));

                MainTabView tabView = tabViews.get(i);
                if (null == tabView) {
                    tabView = createTabView(i,tabTitle, iconResource);
                    tabViews.append(i, tabView);
                } else {
                    tabView.setTabText(tabTitle);
                    tabView.setIcon(iconResource);
                }

                // Height example: a 141 px bar with 0 top padding and 0 extraHeight gives 141 px
                // tabs.
                LayoutParams params = new LayoutParams(tabWidth, (int)(barHeight - topPadding - extraHeight));
                params.weight = 1;
                addView(tabView, params);
            }

            // After each populate the first tab becomes selected, and the listener is not
            // notified.
            selectedView = this.getChildAt(0);
            updateSelection();
        }
    }

    private MainTabView createTabView(final int position, String text, int iconId) {
        final MainTabView mainTabView = new MainTabView(context);

        // A non-zero int colour wins; the ColorStateList is used only when the int colour has been
        // set to 0.
        if (0 != tabTextColor) {
            mainTabView.setTabTextColor(tabTextColor);
        } else {
            if (null != tabTextColorList) {
                mainTabView.setTabTextColor(tabTextColorList);
            }
        }

        // A size of 0 leaves the layout's text size as it is.
        if (0 != tabTextSize) {
            mainTabView.setTabTextSize(tabTextSize);
        }

        mainTabView.setTabText(text);

        if (0 != iconId) {
            mainTabView.setIcon(iconId);
        }

        // position is captured for each tab, so the listener always gets the index the tab was
        // created at.
        mainTabView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Repeated taps on the already selected tab do nothing and fire no callback.
                if (selectedView != view) {
                    selectedView = view;
                    updateSelection();
                    if (null != checkedChangeListener) {
                        checkedChangeListener.onCheckedChanged(null, position);
                    }
                }
            }
        });

        return mainTabView;
    }

    public void updateSelection() {

        MainTabView selectedMainTabView = (MainTabView)selectedView;

        // indexOfValue matches by reference and, because the keys are 0..n-1, returns the
        // position; for example, the third tab gives 2.
        int selectedIndex = tabViews.indexOfValue(selectedMainTabView);
        selectedMainTabView.setTabStatus(selectedIndex,true,false);

        int size = tabViews.size();
        for (int i = 0; i < size; i++) {
            if (i != selectedIndex) {
                MainTabView mainTabView = tabViews.get(i);
                // The flag is true when, in style one, the first tab is selected, or in any other
                // style when the third tab is selected; it is passed the same way to every
                // unselected tab.
                mainTabView.setTabStatus(i,false, tabBarType ==TAB_STYLE_ONE ?
                        selectedIndex == TAB_INDEX_MATCH : selectedIndex == TAB_INDEX_VIDEO);
            }

        }
    }

    /**
     * Applies the list to existing tabs directly; for new tabs, createTabView uses it only while
     * the int colour is 0.
     */
    public void setTabTextColor(ColorStateList textColor) {
        this.tabTextColorList = textColor;
        if (null != tabViews && tabViews.size() > 0) {
            int size = tabViews.size();
            for (int i = 0; i < size; i++) {
                MainTabView tabView = tabViews.get(i);
                tabView.setTabTextColor(tabTextColorList);
            }
        }
    }

    /**
     * Only positions below the tab count are passed on; MainTabView.setBadge decides how the count
     * is shown.
     */
    public void setBadge(int pos, int count) {
        if (null != tabViews && pos < tabViews.size()) {
            MainTabView tabView = tabViews.get(pos);
            tabView.setBadge(count);
        }
    }

    public void clearBadge(int pos) {
        if (null != tabViews && pos < tabViews.size()) {
            MainTabView tabView = tabViews.get(pos);
            tabView.clearBadge();
        }
    }

    /**
     * A non-static inner class, so it reads the bar's useTabIcon and tabBarType directly.
     */
    public class MainTabView extends RelativeLayout {
        private TextView tabText;
        private ImageView point;
        private TextView number;
        private ImageView icon;


        public MainTabView(final Context context) {
            this(context, null);
        }

        public MainTabView(final Context context, AttributeSet attrs) {
            super(context, attrs);
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflated with no parent and then added; the lookups below search this tab's own
            // hierarchy.
            addView(inflater.inflate(R.layout.wp_main_tab_view, null));
            icon = (ImageView) findViewById(R.id.icon);
            tabText = (TextView) findViewById(R.id.tabtext);
            point = (ImageView) findViewById(R.id.point);
            number = (TextView) findViewById(R.id.number);
        }

        public void setTabTextColor(ColorStateList textColor) {
            tabText.setTextColor(textColor);
        }

        public void setTabTextColor(int color) {
            if(null == tabText) return;

            if(useTabIcon) {
                tabText.setTextColor(color);
            }else{
                tabText.setTextColor(Color.BLACK);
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

        public void setTabStatus(int index,boolean isSelected,boolean isPlayingMatch){

            // style one orders the tabs differently, map to the icon row
            if (tabBarType == TAB_STYLE_ONE) {
                // Style-one mapping from position to icon row: 0 to 2, 1 to 3, 2 to 1, 3 to 4;
                // position 4 has no case and stays 4.
                switch (index){
                    case TAB_INDEX_MATCH:{
                        index = TAB_INDEX_VIDEO;
                        break;
                    }
                    case TAB_INDEX_COMMUNITY:{
                        index = TAB_INDEX_DATA;
                        break;
                    }
                    case TAB_INDEX_VIDEO:{
                        index = TAB_INDEX_COMMUNITY;
                        break;
                    }
                    case TAB_INDEX_DATA:{
                        index = TAB_INDEX_MINE;
                        break;
                    }
                }
            }

            if(isSelected){
                // Column 1 is the selected icon and column 0 the normal one; the third column is
                // not read here.
                icon.setImageResource(TAB_ICONS[index][1]);
                // Goes through setTabTextColor(int), so with useTabIcon false the text ends up
                // black instead of red.
                setTabTextColor(getResources().getColor(R.color.wp_new_color_red));
            }else{
                icon.setImageResource(TAB_ICONS[index][0]);
                setTabTextColor(getResources().getColor(R.color.wp_new_color_dark_grey));
            }
        }

        public void setBadge(int number) {
            if(this.number == null || this.point == null) return;
            // 0 hides both, -1 shows only the dot, and any other value shows the number: 150 shows
            // "99+", 7 shows "7" and -3 shows "-3".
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
         * Same end state as setBadge(0), but without its null checks.
         */
        public void clearBadge() {
            point.setVisibility(View.INVISIBLE);
            number.setVisibility(View.INVISIBLE);
        }
    }

}
