package com.lm.client.ysw.ui.gank.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.lm.client.ysw.R;
import com.lm.client.ysw.base.SimpleFragment;

public class GankMainFragment extends SimpleFragment {

    TabLayout mTabLayout;
    ViewPager mViewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gank_main;
    }

    @Override
    protected void initEventAndData() {
    }
}
