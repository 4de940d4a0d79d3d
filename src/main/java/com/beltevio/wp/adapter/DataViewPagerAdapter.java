/*
 * Supplies the pages of a ViewPager, each showing a left and a right title whose tapped area opens
 * one of four filter dialogs on the owning fragment, indexed 0 to 3. Page 0 uses the item1 layout
 * with the first title pair, or the item2 layout when setSecondLayout(true) was called before it
 * was built. Every later page uses the item2 layout with the second title pair. The page count
 * comes from the constructor, and titles are read only when a page is built, so setters affect
 * only pages created afterwards.
 */
package com.beltevio.wp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.beltevio.wp.R;
import com.beltevio.wp.fragment.MainDataFragmentNew;

import app.location.Logger2;

public class DataViewPagerAdapter extends PagerAdapter implements View.OnClickListener {

    private static final int SECOND_PAGE_COUNT = 2;

    /**
     * Receives the filter-dialog requests from onClick; only the three-argument constructor sets
     * it, the Context-only constructor leaves it null.
     */
    MainDataFragmentNew fragment;

    private Context context;

    private String leftTitle;
    private String rightTitle;
    private String leftTitle2;
    private String rightTitle2;

    /**
     * Stays 1 with the Context-only constructor; the three-argument constructor replaces it with
     * the caller's count.
     */
    private int pageCount = 1;

    /**
     * Overwritten each time a page is built, so these hold the views of the most recently
     * instantiated page of each kind.
     */
    private TextView leftText;
    private TextView rightText;
    private TextView leftText2;
    private TextView rightText2;

    private boolean secondLayout = false;

    public DataViewPagerAdapter(Context context) {
        this.context = context;
    }

    /**
     * titles must have at least four entries, read as left, right, left2, right2; a null or empty
     * entry leaves its field null, so that TextView shows no text. secondPageCount becomes the
     * total page count returned by getCount.
     */
    public DataViewPagerAdapter(MainDataFragmentNew fragment, String[] titles, int secondPageCount) {
        this.context = fragment.getActivity();
        this.fragment = fragment;
        if (titles[0] != null && !titles[0].equals("")) {
            leftTitle = titles[0];
        }
        if (titles[1] != null && !titles[1].equals("")) {
            rightTitle = titles[1];
        }
        if (titles[2] != null && !titles[2].equals("")) {
            leftTitle2 = titles[2];
        }
        if (titles[3] != null && !titles[3].equals("")) {
            rightTitle2 = titles[3];
        }

        this.pageCount = secondPageCount;
    }


    /**
     * Title setters change only the stored string; text views already on screen keep their old
     * text until their page is built again.
     */
    public void setRightTitle(String rightTitle) {
        this.rightTitle = rightTitle;
    }

    public void setLeftTitle(String leftTitle) {
        this.leftTitle = leftTitle;
    }


    public void setRightTitle2(String rightTitle2) {
        this.rightTitle2 = rightTitle2;
    }

    public void setLeftTitle2(String leftTitle2) {
        this.leftTitle2 = leftTitle2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewGroup) container).removeView((View) object);
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Logger2.debug("viewpager pos: " + position);
        View view = null;
        // Page 0 is the only one whose layout depends on secondLayout.
        if (position == 0) {
            if (secondLayout) {
                view = LayoutInflater.from(container.getContext()).inflate(R.layout.data_view_pager_item2, null);
            } else {
                view = LayoutInflater.from(container.getContext()).inflate(R.layout.data_view_pager_item1, null);
            }
            leftText = (TextView) view.findViewById(R.id.data_vp_item_text_left);
            rightText = (TextView) view.findViewById(R.id.data_vp_item_text_right);
            leftText.setText(leftTitle);
            rightText.setText(rightTitle);

            // The item2 layout carries the left2/right2 click areas, so in this mode taps on page
            // 0 report indices 2 and 3, not 0 and 1.
            if (secondLayout) {
                view.findViewById(R.id.data_vp_item_layout_left2)
                    .setOnClickListener(this);
                view.findViewById(R.id.data_vp_item_layout_right2)
                    .setOnClickListener(this);
            } else {
                view.findViewById(R.id.data_vp_item_layout_left)
                    .setOnClickListener(this);
                view.findViewById(R.id.data_vp_item_layout_right)
                    .setOnClickListener(this);
            }

        } else {
            // Any position above 0 takes this branch; with a count of 3, pages 1 and 2 both show
            // leftTitle2 and rightTitle2.
            view = LayoutInflater.from(container.getContext()).inflate(R.layout.data_view_pager_item2, null);
            leftText2 = (TextView) view.findViewById(R.id.data_vp_item_text_left);
            rightText2 = (TextView) view.findViewById(R.id.data_vp_item_text_right);
            leftText2.setText(leftTitle2);
            rightText2.setText(rightTitle2);

            view.findViewById(R.id.data_vp_item_layout_left2)
					.setOnClickListener(this);
            view.findViewById(R.id.data_vp_item_layout_right2)
					.setOnClickListener(this);
        }
        ((ViewPager)container).addView(view);
        // The view, already added to the container, doubles as the key that isViewFromObject and
        // destroyItem expect.
        return view;
    }

    @Override
    public void onClick(View view) {
        // Maps the tapped area to a dialog index, e.g. a tap on the right area of page 1
        // (layout_right2) calls showFilterDialog(3).
        switch (view.getId()) {
            case R.id.data_vp_item_layout_left:
                fragment.showFilterDialog(0);
                break;
            case R.id.data_vp_item_layout_right:
                fragment.showFilterDialog(1);
                break;
            case R.id.data_vp_item_layout_left2:
                fragment.showFilterDialog(2);
                break;
            case R.id.data_vp_item_layout_right2:
                fragment.showFilterDialog(3);
                break;
            default:
                break;
        }
    }

    /**
     * Must be called before page 0 is instantiated; it triggers no refresh itself.
     */
    public void setSecondLayout(boolean secondLayout) {
        this.secondLayout = secondLayout;
    }

}
