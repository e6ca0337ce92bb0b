/*
 * Shows a list of source content types as a row of tabs above a SourceFragment, and tells that
 * fragment which type id to show. onCreate installs a main-thread Handler, then getTypeData fills
 * the parallel arrays mTitles and mTypeIds, either from the JSON already held in AppInfo.gettypes
 * or from an OkHttp request whose body it stores there, and then posts message 0. Handling that
 * message gives the fragment the first id, builds one SimpleCardFragment per title into
 * MyPagerAdapter3, wires the SlidingTabLayout to the ViewPager, and forwards each tab selection's
 * id to the fragment.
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
import com.lm.client.ysw.ui.classlist.fragment.SourceFragment;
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

public class SourceActivity extends BaseActivity<MainPresenter> implements MainContract.View, EasyPermissions.PermissionCallbacks {

    private Context mContext = this;

    @Override
    protected int getLayout() {
        return R.layout.activity_source;
    }

    @Override
    protected void initEventAndData() {

    }
    /**
     * Placed in fragment_testcontainer by initInject; the handler and the tab listener call into
     * it, so it must exist before message 0 is handled.
     */
    SourceFragment MainFragment;
    @Override
    protected void initInject() {
        // The fragment is added once; commit schedules the transaction rather than running it
        // immediately.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        MainFragment = new SourceFragment();
        transaction.add(R.id.fragment_testcontainer,MainFragment);
        transaction.commit();
    }

    SlidingTabLayout tabLayout_toptype;
    /**
     * Holds one SimpleCardFragment per entry of mTitles and is filled only when message 0 is
     * handled; the adapter reads its size as the page count.
     */
    private ArrayList<Fragment> mFragments3 = new ArrayList<>();
    private MyPagerAdapter3 mAdapter3;
    /**
     * mTitles and mTypeIds are parallel: index i in both comes from the i-th JSON object, so a tab
     * position picks its id directly. Both start empty and grow by one per parsed item.
     */
    private String[] mTitles = {};
    private int[] mTypeIds = {};
    /**
     * Replaced in onCreate by the subclass that builds the tabs; the instance created here has no
     * handling of its own.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView();
        // Created on the main thread, so it is bound to the main looper; messages sent from the
        // OkHttp callback thread are therefore handled where views may be touched.
        mHandler = new Handler(){
            @Override
            public void dispatchMessage(Message msg) {
                // The base dispatch runs first; handleMessage is not overridden, so it does
                // nothing, and then the tab setup below runs for what == 0.
                super.dispatchMessage(msg);
                View decor = getWindow().getDecorView();
                if (msg.what == 0 && mTypeIds.length > 0) {
                    // An empty type list builds no tabs; otherwise the fragment gets the first id
                    // before any tab is selected.
                    MainFragment.SetFirstType(mTypeIds[0]);
                    // Titles are turned into pages in order, which keeps page i aligned with
                    // mTitles[i] and mTypeIds[i].
                    for (String title : mTitles) {
                        mFragments3.add(SimpleCardFragment.getInstance(title));
                    }
                    ViewPager vp = ViewFindUtils.find(decor, R.id.vp3);
                    mAdapter3 = new MyPagerAdapter3(getSupportFragmentManager());
                    vp.setAdapter(mAdapter3);

                    tabLayout_toptype = ViewFindUtils.find(decor, R.id.tl_23);
                    tabLayout_toptype.setViewPager(vp);
                    //选中颜色
                    tabLayout_toptype.setTextSelectColor(Color.rgb(0, 140, 255));
                    //下划线颜色
                    tabLayout_toptype.setUnderlineColor(Color.rgb(255, 255, 255));
                    //指示器颜色
                    tabLayout_toptype.setIndicatorColor(Color.rgb(0, 140, 255));
                    //指示器高度
                    tabLayout_toptype.setIndicatorHeight(2);
                    //指示器宽度
                    tabLayout_toptype.setIndicatorWidth(50);
                    //tab的宽度
                    tabLayout_toptype.setTabWidth(300);
                    // Example: from [{"name":"A","id":3},{"name":"B","id":7}] the arrays are {A,B}
                    // and {3,7}, so selecting tab 1 calls ChangeType(7). Reselecting the current
                    // tab does nothing.
                    tabLayout_toptype.setOnTabSelectListener(new com.flyco.tablayout.listener.OnTabSelectListener() {
                        @Override
                        public void onTabSelect(int position) {
                            MainFragment.ChangeType(mTypeIds[position]);
                        }

                        @Override
                        public void onTabReselect(int position) {
                        }
                    });
                    vp.setCurrentItem(0);
                } else if (msg.what == 1) {
                    UIUtils.showToast("数据加载失败");
                }
            }
        };
        // Must come after mHandler is replaced above, because getTypeData sends message 0 straight
        // away when the cached JSON is present.
        getTypeData();
        ImageView back = findViewById(R.id.iv_loginactivity_back);
        if(back!=null){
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
     * Page count, titles and pages all index the activity's fields; it is built only after
     * mFragments3 is filled, so the count equals the number of parsed types.
     */
    private class MyPagerAdapter3 extends FragmentPagerAdapter {

        public MyPagerAdapter3(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments3.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments3.get(position);
        }
    }

    /**
     * Two paths fill the same arrays: parse the JSON string already in AppInfo.gettypes, or fetch
     * it and store it there once it parsed. Either path ends by sending message 0. On a
     * JSONException no tabs appear (a fetched body sends message 1, which tells the user), and any
     * items parsed before the bad one stay in the arrays.
     */
    public void getTypeData(){
        if(AppInfo.gettypes.length()>0){
            try{
                JSONArray array1 = new JSONArray(AppInfo.gettypes);
                for (int i = 0; i < array1.length(); i++) {
                    JSONObject jsonObject = array1.getJSONObject(i);
                    // Arrays.copyOf grows the array by one, padding with null (or 0 for ints), and
                    // the new last slot is then set; every append copies the whole array.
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
            // enqueue runs the request off the calling thread, and both callbacks run on an OkHttp
            // worker thread, which is why the result reaches the UI by message.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    // A failed request prints the error and tells the user; the tabs stay empty.
                    System.out.println(e.toString());
                    mHandler.sendEmptyMessage(1);
                }
                @Override
                public void onResponse(final Response response) throws IOException {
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
                        // Kept only once it parsed, so a bad body is fetched again on a later call.
                        AppInfo.gettypes = result;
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
        // No items are added; returning true only lets the menu be displayed.
        return true;
    }


    /**
     * The MainContract.View callbacks have empty bodies, so the screen does not react to them.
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
     * EasyPermissions results are ignored here.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }
}
