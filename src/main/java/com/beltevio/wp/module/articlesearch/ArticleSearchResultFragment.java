/*
 * Hosts the tabbed results of an article search: a ViewPager of child fragments under a
 * SlidingTabLayout, where page 0 is an ArticleSearchResultWholePagerFragment and the others are
 * ArticleSearchResultFragment2 pages for types 1 to 6. When BelteVioApp.getReviewSwitch() returns
 * 1 the type-3 page is left out, so from position 3 on a tab's position and its result type
 * differ; positionOf and typeAt convert between them. Results come in through showSearchResult,
 * tab changes go out through the host activity's PageSelectListener, and a type tapped on the
 * whole page moves the pager to that type's tab.
 */
package com.beltevio.wp.module.articlesearch;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.beltevio.wp.R;
import com.beltevio.wp.app.BelteVioApp;
import com.beltevio.wp.model.ArticleSearchResultModel;

import java.util.ArrayList;
import java.util.List;

public class ArticleSearchResultFragment extends Fragment {
    /**
     * Implemented by the host activity; it receives the result type of the newly selected tab, not
     * its pager position.
     */
    public interface PageSelectListener{
        void onPageChosen(int id);
    }
    private List<Fragment> pageFragments;
    private ViewPager viewPager;
    private SlidingTabLayout slidingTabLayout;
    private PageSelectListener pageSelectListener;
    private ArticleSearchResultWholePagerFragment wholePagerFragment;

    public static ArticleSearchResultFragment newInstance() {
        return new ArticleSearchResultFragment();
    }

    /**
     * Returns the result type of the shown tab, not its position.
     */
    public int getCurrentPageIndex(){
        return typeAt(viewPager.getCurrentItem());
    }

    /**
     * Maps a result type to its pager position. With the review switch at 1, types above 3 move
     * down one, so type 5 gives position 4; types 0 to 2 keep their value.
     */
    private int positionOf(int type){
        return (BelteVioApp.getReviewSwitch() == 1 && type > 3) ? type - 1 : type;
    }

    /**
     * Inverse of positionOf: with the review switch at 1, positions 3 and up move up one, so
     * position 3 gives type 4 and position 5 gives type 6.
     */
    private int typeAt(int position){
        return (BelteVioApp.getReviewSwitch() == 1 && position >= 3) ? position + 1 : position;
    }



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onDetach() {
        super.onDetach();
        pageSelectListener = null;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_article_search_result, container, false);
        slidingTabLayout = view.findViewById(R.id.sliding_tab_layout);
        viewPager = view.findViewById(R.id.view_pager);
        if (savedInstanceState != null){
            // After a restore the pages come from the fragment manager, so wholePagerFragment
            // is looked up among them; its page-jump listener is set below as on a fresh start.
            pageFragments = getChildFragmentManager().getFragments();
            for (Fragment f : pageFragments){
                if (f instanceof ArticleSearchResultWholePagerFragment)
                    wholePagerFragment = (ArticleSearchResultWholePagerFragment) f;
            }
        }else{
            pageFragments = new ArrayList<>();
            // Pages are added in type order, so each page's list index equals positionOf of its
            // type: seven pages normally, six with the review switch at 1.
            for (int i = 0; i <= 6; ++i){
                if (i == 0){
                    wholePagerFragment = ArticleSearchResultWholePagerFragment.newInstance();
                    pageFragments.add(wholePagerFragment);
                }
                // Page 3 is left out when the review switch is 1.
                else if (BelteVioApp.getReviewSwitch() != 1 || i != 3)
                    pageFragments.add(ArticleSearchResultFragment2.newInstance(i));
            }
        }
        // A type chosen on the whole page is turned into a pager position by positionOf before the
        // pager moves.
        wholePagerFragment.setOnTypeSelectedListener(new ArticleSearchResultWholePagerFragment.OnTypeSelectedListener() {
            @Override
            public void onTypeSelected(int id) {
                viewPager.setCurrentItem(positionOf(id));
            }
        });
        viewPager.setAdapter(new ResultPagerAdapter(getChildFragmentManager()));
        // A limit equal to the page count keeps every page instantiated, so showSearchResult can
        // reach any page whichever tab is shown.
        viewPager.setOffscreenPageLimit(pageFragments.size());
        slidingTabLayout = view.findViewById(R.id.sliding_tab_layout);
        slidingTabLayout.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Converts the selected position with typeAt before reporting it.
                pageSelectListener.onPageChosen(typeAt(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement PageSelectListener; attaching to any other context throws.
        if (context instanceof PageSelectListener){
            pageSelectListener = (PageSelectListener) context;
        }else{
            throw new RuntimeException(context.toString() + " must implement OnPageChangeListener");
        }
    }

    /**
     * Routes a reply to its page: type 0 to the whole page, any other type to the
     * ArticleSearchResultFragment2 at positionOf(type); with the review switch at 1, type 4 goes
     * to index 3.
     */
    public void showSearchResult(ArticleSearchResultModel resultModel, int type, int page, String keyword){
        // type 0 needs wholePagerFragment, which is set when built fresh and found after a restore.
        if (type == 0){
            wholePagerFragment.bindData(resultModel, keyword);
        }
        else
            ((ArticleSearchResultFragment2)pageFragments.get(positionOf(type))).showResult(resultModel, page, keyword);
    }

    private class ResultPagerAdapter extends FragmentStatePagerAdapter {

        ResultPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt page; the adapter does not create fragments itself.
            return pageFragments.get(position);
        }

        @Override
        public int getCount() {
            return pageFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles follow the page's own type, derived from its position.
            switch (typeAt(position)){
                case 0: return "全部";
                case 1: return "标签";
                case 2: return "资讯";
                case 3: return "视频";
                case 4: return "帖子";
                case 5: return "表情";
                case 6: return "操作";
                default:
                    return "未知";
            }
        }
    }
}
