/*
 * Shows test categories as tabs above a TestListMainFragment and passes the selected category's id
 * to it. onCreate installs a main-looper Handler and calls getTypeData, which fills parallel title
 * and id arrays from the JSON in AppInfo.gettypes or, when that is empty, from an OkHttp request,
 * and then posts message 0. Handling that message builds one SimpleCardFragment per title into
 * MyPagerAdapter, binds the tab strip tl_2 to the ViewPager vp, and sends each selected tab's id
 * to the fragment through ChangeType. The fetched body is parsed but not stored in
 * AppInfo.gettypes, so each visit with an empty cache sends the request again.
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
import com.lm.client.ysw.ui.classlist.fragment.TestListMainFragment;
import com.lm.client.ysw.ui.main.fragment.SimpleCardFragment;
import com.lm.client.ysw.ui.main.activity.util.UIUtils;
import com.lm.client.ysw.util.ViewFindUtils;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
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

public class TestActivity extends BaseActivity<MainPresenter> implements MainContract.View, EasyPermissions.PermissionCallbacks {

    private Context mContext = this;

    @Override
    protected int getLayout() {
        return R.layout.activity_testmainlist;
    }

    @Override
    protected void initEventAndData() {

    }
    /**
     * Added by initInject and used by the tab listener. The first tab's id is pushed to it when the
     * tabs are built, and each selected tab's id through ChangeType.
     */
    TestListMainFragment MainFragment;
    @Override
    protected void initInject() {
        // Added once into fragment_testcontainer; commit is asynchronous, so the fragment's views
        // appear after this method returns.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        MainFragment = new TestListMainFragment();
        transaction.add(R.id.fragment_testcontainer,MainFragment);
        transaction.commit();
    }

    SlidingTabLayout tabLayout_2;
    /**
     * Pages for the adapter, one per title, appended in the handler; getCount returns its size.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ArrayList<Fragment> mFragments2 = new ArrayList<>();
    private MyPagerAdapter mAdapter;
    /**
     * Parallel arrays: position i of each holds the name and id of the i-th JSON object, which
     * lets a tab position index the id.
     */
    private String[] mTitles = {};
    private int[] mTypeIds = {};
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built on the main thread, so it posts to the main looper. It replaces the field's first
        // Handler before getTypeData runs, so message 0 reaches this override.
        mHandler = new Handler(){
            @Override
            public void dispatchMessage(Message msg) {
                super.dispatchMessage(msg);
                View decor = getWindow().getDecorView();
                // what == 0 builds the tabs; what == 1 tells the user the types could not be loaded.
                if (msg.what == 0) {
                    for (String title : mTitles) {
                        mFragments.add(SimpleCardFragment.getInstance(title));
                    }
                    ViewPager vp = ViewFindUtils.find(decor, R.id.vp);
                    mAdapter = new MyPagerAdapter(getSupportFragmentManager());
                    vp.setAdapter(mAdapter);
                    tabLayout_2 = ViewFindUtils.find(decor, R.id.tl_2);
                    // The adapter is set on the ViewPager first so the strip can read the page
                    // titles through it.
                    tabLayout_2.setViewPager(vp);
                    //选中颜色
                    tabLayout_2.setTextSelectColor(Color.rgb(0, 140, 255));
                    //下划线颜色
                    tabLayout_2.setUnderlineColor(Color.rgb(255, 255, 255));
                    //指示器颜色
                    tabLayout_2.setIndicatorColor(Color.rgb(0, 140, 255));
                    //指示器高度
                    tabLayout_2.setIndicatorHeight(2);
                    //指示器宽度
                    tabLayout_2.setIndicatorWidth(50);
                    //tab的宽度
                    tabLayout_2.setTabWidth(300);
                    // Example: with titles {X,Y} and ids {5,9}, selecting the second tab calls
                    // ChangeType(9). Reselection is ignored.
                    tabLayout_2.setOnTabSelectListener(new com.flyco.tablayout.listener.OnTabSelectListener() {
                        @Override
                        public void onTabSelect(int position) {
                            MainFragment.ChangeType(mTypeIds[position]);
                        }

                        @Override
                        public void onTabReselect(int position) {
                        }
                    });
                    // Shows the first page once the adapter and the tabs are in place, and its
                    // class in the list.
                    vp.setCurrentItem(0);
                    if (mTypeIds.length > 0) {
                        MainFragment.ChangeType(mTypeIds[0]);
                    }
                } else if (msg.what == 1) {
                    UIUtils.showToast("数据加载失败");
                }
            }
        };
        // Called after the handler is in place. With cached JSON it parses and sends message 0
        // before onCreate returns, and the message is handled on a later pass of the main loop.
        getTypeData();
        ImageView back = findViewById(R.id.iv_loginactivity_back);
        if(back!=null){
            // Both the back image, if the layout has it, and the back key close the activity
            // through finish().
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    @Override
    public void onBackPressedSupport() {
        finish();
    }

    /**
     * Adapter over mFragments and mTitles; their lengths match because the handler adds exactly
     * one page per title.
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

    /**
     * The cached branch parses on the calling thread; the network branch parses on OkHttp's worker
     * thread. Either ends with message 0. getString or getInt throw JSONException on a missing or
     * mistyped name or id; it is caught and printed, any earlier items stay in the arrays, and
     * message 0 is not sent (a fetched body sends message 1 instead).
     */
    public void getTypeData(){
        if(AppInfo.gettypes.length()>0){
            try{
                JSONArray array1 = new JSONArray(AppInfo.gettypes);
                for (int i = 0; i < array1.length(); i++) {
                    JSONObject jsonObject = array1.getJSONObject(i);
                    // Each item grows both arrays by one copy and writes the new last slot,
                    // keeping the two the same length; for n items this copies on the order of n²
                    // elements in total.
                    mTitles = Arrays.copyOf(mTitles,mTitles.length+1);
                    mTitles[mTitles.length - 1] = jsonObject.getString("name");
                    mTypeIds = Arrays.copyOf(mTypeIds,mTypeIds.length+1);
                    mTypeIds[mTypeIds.length - 1] = jsonObject.getInt("id");
                }
                Message msg = new Message();
                msg.what = 0;
                msg.obj = null;
                if (mHandler != null) {
                    mHandler.sendMessage(msg);
                }
            }catch (JSONException e){
                e.printStackTrace();
            }
        }else{
            OkHttpClient mOkHttpClient = new OkHttpClient();
            Request request = new Request.Builder()
                    .url("http://www.app-server.example/server/index/gettypes")
                    .build();
            Call call = mOkHttpClient.newCall(request);
            // The callback runs off the main thread, so instead of touching views it queues
            // message 0 on mHandler.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    // On failure the error text is printed and the user is told; no tabs are built.
                    System.out.println(e.toString());
                    mHandler.sendEmptyMessage(1);
                }
                @Override
                public void onResponse(final Response response) throws IOException {
                    // The whole body is read as one string; unlike the cached branch, this text is
                    // not kept for later calls.
                    String result = response.body().string();
                    try{
                        JSONArray array3 = new JSONArray(result);
                        for (int i = 0; i < array3.length(); i++) {
                            JSONObject jsonObject = array3.getJSONObject(i);
                            mTitles = Arrays.copyOf(mTitles,mTitles.length+1);
                            mTitles[mTitles.length - 1] = jsonObject.getString("name");
                            mTypeIds = Arrays.copyOf(mTypeIds,mTypeIds.length+1);
                            mTypeIds[mTypeIds.length - 1] = jsonObject.getInt("id");
                        }
                        Message msg = new Message();
                        msg.what = 0;
                        msg.obj = null;
                        if (mHandler != null) {
                            mHandler.sendMessage(msg);
                        }
                    }catch (JSONException e){
                        e.printStackTrace();
                        mHandler.sendEmptyMessage(1);
                    }
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Nothing is inflated; returning true lets the empty menu be displayed.
        return true;
    }


    /**
     * The presenter's view callbacks have empty bodies here.
     */
    @Override
    public void showContent(WelcomeBean welcomeBean) {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showUpdateDialog(VersionBean version) {

    }

    /**
     * Permission results from EasyPermissions are not acted on.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }
}
