/*
 * Three swipeable pages under tabs. The adapter builds a TechFragment for each of the first two
 * titles, passing the title as its type, and a GirlFragment for the third. setupWithViewPager then
 * makes the tabs from the page titles.
 */
package com.lm.client.ysw.ui.gank.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.lm.client.ysw.R;
import com.lm.client.ysw.base.SimpleFragment;

/**
 * Tabs of the tech links by kind and of the pictures.
 */
public class GankMainFragment extends SimpleFragment {

    /**
     * Its length is the page count; the split between TechFragment and GirlFragment is the fixed
     * test position < 2, not anything in this array.
     */
    private static final String[] TITLES = {"Android", "iOS", "图片"};

    TabLayout mTabLayout;
    ViewPager mViewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gank_main;
    }

    @Override
    protected void initEventAndData() {
        mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return position < 2 ? TechFragment.newInstance(TITLES[position]) : new GirlFragment();
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        mTabLayout.setupWithViewPager(mViewPager);
    }
}
