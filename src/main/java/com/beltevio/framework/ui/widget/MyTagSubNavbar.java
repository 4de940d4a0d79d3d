/*
 * Horizontal tab bar in which every item is a RelativeLayout holding one TextView with a left
 * icon. setTitleItems builds the items and selects the first; a click or setSelection moves
 * selectedView, reports the index to the RadioGroup listener with a null group, and then
 * refreshTitleStyles recolours titles and swaps icons. onMeasure gives each item a third of the
 * measured width and widens the bar to fit all of them. setTitleItems must come before
 * setSelection, and colour or size set earlier is applied when the titles are created.
 */
package com.beltevio.framework.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltevio.wp.R;

/**
 * <p>
 * 我的二级导航栏.
 * </p>
 *
 * Description:
 *     1).这是一个二级导航栏
 *     2).并非使用的真正的RadioButton,而是使用了RadioGroup的选中回调,只不过它们的手势变成了点击；
 * Warning:
 *     1).由于TextView为每个RelativeLayout的唯一子view,所以选中项的标题应为selectedView的第一个子view.
 */
public class MyTagSubNavbar extends LinearLayout {

    public MyTagSubNavbar(Context context) {
        // Passes null attrs, so the styled attributes all fall back to their defaults.
        this(context, null);
    }

    public MyTagSubNavbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        
        // Horizontal padding applied to each title view.
        paddingLeft = context.getResources().getDimensionPixelSize(R.dimen.my_nav_bar_text_left_padding);
        paddingRight = context.getResources().getDimensionPixelSize(R.dimen.my_nav_bar_text_right_padding);

        // Load the styles
        titleTextColor = 0xFFFFFFFF;
        // Selected titles default to opaque blue and the others to opaque white.
        indicatorColor = 0xFF0000FF;

        // Only index 1 (android:background) is read; index 0 is not used.
        final TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        final Drawable background = this.getBackground();
        // With no background drawable, the attribute colour is used, defaulting to opaque white.
        if (background == null) {
            setBackgroundColor(a.getColor(1, 0xFFFFFFFF));
        } else {
            setBackgroundDrawable(background);
        }

        initView();

        // Recycled once the background colour has been read.
        a.recycle();
        
        // Side length in pixels for every icon drawable.
        iconBound = context.getResources().getDimensionPixelSize(R.dimen.my_nav_bar_drawable_bound);
    }
    
    public int getTitleIndicatorColor() {
        return indicatorColor;
    }
    
    private void refreshTitleStyles() {
        // The title is the container's only child, and the cast needs setTitleItems to have set
        // selectedView.
        TextView selectedTitle = (TextView) ((RelativeLayout)selectedView).getChildAt(0);
        
        // Keys are appended as 0..n-1, so the position found by identity equals the item index.
        final int selectedIndex = titleViews.indexOfValue(selectedTitle);
        
        selectedTitle.setTextColor(indicatorColor);
        TabItem item = items[selectedIndex];
        // The selected item shows its selected icon; the others get their normal icon back below.
        Drawable drawable = getResources().getDrawable(item.getSelectedIconResId());
        drawable.setBounds(0, 0, iconBound, iconBound);
        selectedTitle.setCompoundDrawables(drawable, null, null, null);
        // Only the selected title gets indicatorSize. Unselected titles are set back to
        // titleTextSize in the loop below.
        selectedTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, indicatorSize);
        
        final int numMenuItems = titleViews.size();
        
        TextView title = null;
        for (int i = 0; i < numMenuItems; i ++) {
            if (i != selectedIndex) {
                title = titleViews.get(i);
                item = items[i];
                drawable = getResources().getDrawable(item.getIconResId());
                drawable.setBounds(0, 0, iconBound, iconBound);
                title.setCompoundDrawables(drawable, null, null, null);
                title.setTextColor(titleTextColor);
                // At zero the size is left alone, so a title that was selected keeps
                // indicatorSize.
                if (titleTextSize != 0) {
                    title.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
                }
            }
        }
    }

    public int getTitleTextColor() {
        return titleTextColor;
    }

    public float getTitleTextSize() {
        return titleTextSize;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Resolved after super so resizeItems can split it into item widths.
        measuredWidth = resolveMeasuredWidth(widthMeasureSpec);
        resizeItems();
    }

    public void setOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    /**
     * 根据index手动的切换到指定的项.
     * @param index
     */
    public void setSelection(int index) {
        // index must name an item created by setTitleItems. Unlike a click, this notifies the
        // listener even if the item is already selected.
        selectedView = (RelativeLayout) containers.get(index);
        
        if (listener != null) {
            listener.onCheckedChanged(null, index);
        }
        
        refreshTitleStyles();
    }

    public void setTitleIndicatorColor(int indicatorColor) {
        // Only stored; takes effect at the next refreshTitleStyles.
        this.indicatorColor = indicatorColor;
    }
    
    /**
     * 赋值菜单项,并生成对应的标题视图.
     * @param items
     */
    public void setTitleItems(TabItem[] items) {
        this.items = items;
        // Fresh arrays on each call, so populateTitles builds every container and title anew.
        titleViews = new SparseArray<TextView>(items.length);
        containers = new SparseArray<RelativeLayout>(items.length);
        populateTitles();
    }

    public void setTitleTextColor(int titleTextColor) {
        this.titleTextColor = titleTextColor;
        // Recolours every title, the selected one included, until the next refresh restores the
        // indicator colour.
        if (titleViews != null && titleViews.size() > 0) {
            for (int i = 0, len = titleViews.size(); i < len; i ++) {
                TextView title = titleViews.get(i);
                title.setTextColor(titleTextColor);
            }
        }
    }

    /**
     * 设置选中项文字的大小.
     * @param indicatorSize
     */
    public void setTitleTextIndicatorSize(float indicatorSize) {
        // Applied only to the selected title, at the next refreshTitleStyles.
        this.indicatorSize = indicatorSize;
    }
    
    public void setTitleTextSize(float titleTextSize) {
        this.titleTextSize = titleTextSize;
        if (titleViews != null && titleViews.size() > 0) {
            for (int i = 0, len = titleViews.size(); i < len; i ++) {
                TextView title = titleViews.get(i);
                title.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
                // Each existing title also gets the black colour resource as its background.
                title.setBackgroundColor(getResources().getColor(R.color.black));
            }
        }
    }

    /**
     * Three items fill measuredWidth. Example: 480 px gives items 160 px wide, and five items make
     * the bar 800 px.
     */
    private static final float visibleCount = 3;
    private static final int[] ATTRS = new int[] {
            android.R.attr.layout_height, android.R.attr.background
        };

    /**
     * The container currently selected; clicks compare it by identity.
     */
    private View selectedView;

    private RadioGroup.OnCheckedChangeListener listener;

    private TabItem[] items;

    /**
     * 屏幕部分的宽度,并不实际表示屏幕宽度,resizeItem也需要用到此变量.
     */
    private int measuredWidth;

    /**
     * 项目宽度,measuredWidth / visibleCount.
     */
    private int itemWidth;

    /*************** Styles ****************/

    private int paddingLeft;
    private int paddingRight;

    private int iconBound;

    private int titleTextColor;

    private float titleTextSize;

    /** 选中状态下的字体大小 */
    private float indicatorSize;

    private int indicatorColor;

    private Context context;

    private SparseArray<RelativeLayout> containers;
    private SparseArray<TextView> titleViews;

    /**
     * Under EXACTLY or AT_MOST the spec size is used; under UNSPECIFIED the width falls back to
     * 480 px.
     */
    private int resolveMeasuredWidth(int widthMeasureSpec) {
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (mode == MeasureSpec.EXACTLY || mode == MeasureSpec.AT_MOST) {
            return width;
        }
        return 480;
    }

    private void populateTitles() {

        this.removeAllViews();

        final TabItem[] items = this.items;

        if (items != null) {
            for (int i = 0, len = items.length; i < len; i++) {
                TabItem item = items[i];
                TextView title = (TextView) titleViews.get(i);
                RelativeLayout container = (RelativeLayout) containers.get(i);
                if (container == null) {
                    container = createContainer(i);
                    containers.append(i, container);
                }
                if (title == null) {
                    title = createTitleView(i, item);
                    titleViews.append(i, title);
                } else {
                    title.setText(item.getTitle());
                }
                // Added in index order, so child i of the bar is container i.
                container.addView(title);
                this.addView(container);
            }

            // The first item becomes selected and is styled without notifying the listener.
            selectedView = this.getChildAt(0);
            refreshTitleStyles();
        }
    }

    private void initView() {
        this.setOrientation(HORIZONTAL);
        this.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
    }

    private void resizeItems() {
        // The int cast truncates, so a few pixels of measuredWidth can go unused.
        itemWidth = (int) (measuredWidth / visibleCount);
        final int count = this.getChildCount();

        View view = null;
        ViewGroup.LayoutParams layoutParams = null;

        //先为整体指定宽度
        layoutParams = this.getLayoutParams();
        // The bar's own layout width becomes itemWidth times the child count, letting it
        // exceed the parent for scrolling. This needs non-null layout params, so it requires a
        // parent.
        layoutParams.width = itemWidth * count;
        this.setLayoutParams(layoutParams);
        // Every container gets the same width, itemWidth.
        for (int i = 0; i < count; i++) {
            view = this.getChildAt(i);
            layoutParams = view.getLayoutParams();
            layoutParams.width = itemWidth;
            view.setLayoutParams(layoutParams);
        }

        this.invalidate();
    }

    private RelativeLayout createContainer(final int index) {
        RelativeLayout rl = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.empty_layout, null);
        rl.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Clicks on the container already selected are ignored, so the listener fires once per
        // change with the captured index.
        rl.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                if (selectedView != view) {
                    selectedView = view;
                    if (listener != null) {
                        listener.onCheckedChanged(null, index);
                    }
                    refreshTitleStyles();
                }
            }
        });
        return rl;
    }

    private TextView createTitleView(final int index, final TabItem item) {
        TextView title = new TextView(context);

        // Zero colour and zero size mean unset and leave the TextView defaults.
        if (titleTextColor != 0) {
            title.setTextColor(titleTextColor);
        }
        if (titleTextSize != 0) {
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        }
        title.setGravity(Gravity.CENTER);
        title.setSingleLine(true);
        title.setPadding(paddingLeft, 0, paddingRight, 0);
        // Starts with the normal icon; refreshTitleStyles swaps in the selected icon for the
        // chosen item.
        Drawable drawable = getResources().getDrawable(item.getIconResId());
        drawable.setBounds(0, 0, iconBound, iconBound);
        title.setCompoundDrawables(drawable, null, null, null);
        title.setCompoundDrawablePadding(getResources()
                .getDimensionPixelSize(R.dimen.my_nav_bar_drawable_left_padding));
        title.setText(item.getTitle());

        return title;
    }

    /**
     * Icon resource ids and title for one tab. Titles are read only when a view is created, icons
     * at creation and at each refresh, so setters do not update views already shown.
     */
    public static class TabItem {
        private int iconResId;
        private int selectedIconResId;
        private String title;

        public TabItem(int iconResId, int selectedIconResId, String title) {
            super();
            this.iconResId = iconResId;
            this.selectedIconResId = selectedIconResId;
            this.title = title;
        }

        public int getIconResId() {
            return iconResId;
        }

        public int getSelectedIconResId() {
            return selectedIconResId;
        }

        public String getTitle() {
            return title;
        }

        public void setIconResId(int iconResId) {
            this.iconResId = iconResId;
        }

        public void setSelectedIconResId(int selectedIconResId) {
            this.selectedIconResId = selectedIconResId;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
