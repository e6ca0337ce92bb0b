/*
 * Shows a browsable list under a row of category tabs. There is a fixed "全部" tab with id -1, plus
 * one tab per category read from JSON. The JSON comes from the AppInfo.gettypes cache when it is
 * non-empty, or else is fetched over HTTP. getTypeData grows the parallel arrays mTitles and
 * mTypeIds, then posts a what==0 message; the handler built in onCreate turns that message into
 * pager pages, tab styling and a tab listener. Selecting a tab passes the matching type id to the
 * UpgrateMainFragment added in initInject, and onCreate assigns the handler before calling
 * getTypeData so the message has somewhere to go.
 */
package com.lm.client.ysw.ui.main.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lm.client.ysw.AppInfo;
import com.lm.client.ysw.R;
import com.lm.client.ysw.base.BaseActivity;
import com.lm.client.ysw.model.bean.VersionBean;
import com.lm.client.ysw.model.bean.WelcomeBean;
import com.lm.client.ysw.presenter.MainPresenter;
import com.lm.client.ysw.presenter.contract.MainContract;
import com.lm.client.ysw.ui.classlist.fragment.UpgrateMainFragment;
import com.lm.client.ysw.ui.main.fragment.SimpleCardFragment;
import com.lm.client.ysw.util.ViewFindUtils;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class UpgrateActivity extends BaseActivity<MainPresenter> implements MainContract.View, EasyPermissions.PermissionCallbacks {

    private Context mContext = this;
    private ArrayList<Fragment> mFragments = new ArrayList<Fragment>();
    SlidingTabLayout tabLayout_2 = null;
    private MyPagerAdapter mAdapter;
    /**
     * mTitles and mTypeIds are parallel: index i of each describes the same tab, and index 0 is
     * the "全部" tab whose id is -1. Both start with one entry and getTypeData appends to both in
     * step, so their lengths stay equal.
     */
    private String[] mTitles =  new String[] {
            "全部" };
    /**
     * Kept so the tab listener can tell this same fragment instance which category to show.
     */
    UpgrateMainFragment MainFragment;
    /**
     * Replaced in onCreate before getTypeData is called, so every what==0 message reaches the
     * overriding handler rather than this default one.
     */
    private Handler mHandler = new Handler();
    private int[] mTypeIds =  new int[] {
            -1};



    @Override
    protected void initInject() {
        // The fragment is added to R.id.fragment_classcontainer and also kept in MainFragment; the
        // tab listener set up later calls ChangeType on this instance.
        MainFragment = new  UpgrateMainFragment();
        FragmentTransaction mFragTransaction = getSupportFragmentManager().beginTransaction(); //获得FragmentTransaction 的实例
        mFragTransaction.add(R.id.fragment_classcontainer,MainFragment); //调用add()方法添加Fragment
        mFragTransaction.commit();
    }

    @Override
    protected void initEventAndData() {


    }

    @Override
    public void showUpdateDialog(VersionBean versionBean) {

    }

    @Override
    public void showError(String errorMsg) {

    }

    @Override
    public void showContent(WelcomeBean mWelcomeBean) {


    }

    @Override
    protected int getLayout() {
        return R.layout.activity_upgrate;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Handler is created on the main thread, so messages posted from the OkHttp callback
        // thread are dispatched here, where views may be touched.
        mHandler = new Handler() {

            //重写dispatchMessage方法，根据msg中what的值判断是否是要处理的消息
            @Override
            public void dispatchMessage(Message msg) {
                super.dispatchMessage(msg);
                View decorView = getWindow().getDecorView();

                //what为0表示类别数据已准备好
                if (msg.what ==0){
                    // One SimpleCardFragment per title, in title order, so page i, its title
                    // mTitles[i] and its id mTypeIds[i] all refer to the same category.
                    for (String title : mTitles) {
                        mFragments.add(SimpleCardFragment.getInstance(title));
                    }

                    ViewPager vp = ViewFindUtils.find(decorView, R.id.vp);
                    mAdapter = new MyPagerAdapter(getSupportFragmentManager());
                    vp.setAdapter(mAdapter);

                    tabLayout_2 = ViewFindUtils.find(decorView, R.id.tl_2);
                    tabLayout_2.setViewPager(vp);

                    //设置选中文字的颜色
                    tabLayout_2.setTextSelectColor(Color.rgb(0, 0x8c, 0xff));
                    //设置底线的颜色
                    tabLayout_2.setUnderlineColor(Color.rgb(255, 255, 255));
                    //设置指示器的颜色
                    tabLayout_2.setIndicatorColor(Color.rgb(0, 0x8c, 0xff));
                    //设置指示器的高度
                    tabLayout_2.setIndicatorHeight(2);
                    //设置指示器的宽度
                    tabLayout_2.setIndicatorWidth(50);
                    // Example: with JSON [{"id":3,"name":"A"},{"id":7,"name":"B"}] the tabs are
                    // 全部, A, B and mTypeIds is {-1,3,7}; picking B calls ChangeType(7,-1) and
                    // picking 全部 calls ChangeType(-1,-1).
                    tabLayout_2.setOnTabSelectListener(new OnTabSelectListener() {
                        @Override
                        public void onTabSelect(int position) {
                            MainFragment.ChangeType(mTypeIds[position],-1);
                        }

                        @Override
                        public void onTabReselect(int position) {
                        }
                    });

                    vp.setCurrentItem(0);

                }
            }

        };
        // Must run after mHandler is assigned; on the cached path the message is queued now and
        // dispatched after onCreate returns.
        getTypeData();

        // The back icon is optional in the layout; when present it closes the activity.
        ImageView backbt = findViewById(R.id.iv_loginactivity_back);
        if (backbt!= null)
        {
            backbt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UpgrateActivity.this.finish();
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true with nothing added leaves the options menu empty.
        return true;
    }



    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    /**
     * Pages come from mFragments and titles from mTitles by the same index; getCount follows
     * mFragments, so the adapter is only created after the handler has filled that list.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }

    @Override
    public void onBackPressedSupport() {
        finish();
    }

    /**
     * Builds the tab data and signals the handler with what==0; it touches no views itself,
     * because the network branch runs on a background thread.
     */
    public void getTypeData()
    {
        //长度大于0表示已经获取过类别数据了，不再进行下载，直接返回使用
        if (AppInfo.gettypes.length() > 0) {
            try {
                // Each element needs a string "name" and an int "id". A JSONException stops the
                // loop and keeps the entries already appended, and no message is sent, so no tabs
                // are built.
                JSONArray array = new JSONArray(AppInfo.gettypes);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject =  array.getJSONObject(i);


                    // Arrays.copyOf grows each array by one slot per element; for two categories
                    // both arrays go from length 1 to 3.
                    mTitles = Arrays.copyOf(mTitles, mTitles.length + 1);
                    mTitles[mTitles.length - 1] = jsonObject.getString("name");
                    mTypeIds = Arrays.copyOf(mTypeIds, mTypeIds.length + 1);

                    mTypeIds[mTypeIds.length - 1] = jsonObject.getInt("id");
                }
                Message msg = new Message();
                msg.what = 0;
                msg.obj = null;
                if (mHandler != null)
                    mHandler.sendMessage(msg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Returning here stops the cached path from also issuing the request below.
            return;
        }

        OkHttpClient mOkHttpClient = new OkHttpClient();
        Request request = new Request.Builder().url("http://www.app-server.example/server/index/gettypes").build();
        com.squareup.okhttp.Call call = mOkHttpClient.newCall(request);

        // enqueue runs the call asynchronously, and both callbacks run off the main thread.
        call.enqueue(new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // On failure only the exception text is printed; nothing is posted to the handler,
                // so the pager and tabs are not set up.
                System.out.println(e.toString());
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // The body is parsed with the same rules as the cached branch above.
                String s = response.body().string();
                try {

                    JSONArray array = new JSONArray(s);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject =  array.getJSONObject(i);


                        mTitles = Arrays.copyOf(mTitles, mTitles.length + 1);
                        mTitles[mTitles.length - 1] = jsonObject.getString("name");
                        mTypeIds = Arrays.copyOf(mTypeIds, mTypeIds.length + 1);

                        mTypeIds[mTypeIds.length - 1] = jsonObject.getInt("id");
                    }
                    Message msg = new Message();
                    msg.what = 0;
                    msg.obj = null;
                    if (mHandler != null)
                        mHandler.sendMessage(msg);


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });


    }



}
