/*
 * Shows the comments of the article whose id comes in the "id" extra, over two tabs. The pager
 * adapter makes one CommentFragment per position, with position 0 asking for "short" and position
 * 1 for "long". The tab titles follow the same order, and setupWithViewPager builds the tabs from
 * them.
 */
package com.lm.client.ysw.ui.zhihu.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import com.lm.client.ysw.R;
import com.lm.client.ysw.ui.zhihu.fragment.CommentFragment;

import butterknife.ButterKnife;

/**
 * The comments of the article given by the "id" extra: a tab of short and a tab of long ones.
 */
public class CommentActivity extends AppCompatActivity {

    Toolbar toolBar;
    TabLayout mTabLayout;
    ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        ButterKnife.bind(this);
        setSupportActionBar(toolBar);
        getSupportActionBar().setTitle("评论");
        // A missing extra gives 0, which is passed unchanged to both fragments; the variable is
        // final so the anonymous adapter can read it.
        final int id = getIntent().getIntExtra("id", 0);
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls getItem only when it holds no fragment for that
                // position yet.
                return CommentFragment.newInstance(id, position == 0 ? "short" : "long");
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "短评论" : "长评论";
            }
        });
        // This has to come after setAdapter, because the tabs are built from the adapter's count
        // and page titles.
        mTabLayout.setupWithViewPager(mViewPager);
    }
}
