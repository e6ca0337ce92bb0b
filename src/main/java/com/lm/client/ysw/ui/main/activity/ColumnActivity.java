/*
 * Shows a column screen: a ColumnFragment filtered by a "flag" extra, topped by a tab strip of
 * types read from a JSON array. The JSON is either cached text in AppInfo.gettypes or fetched over
 * HTTP. onCreate installs a Handler and then calls getTypeData, which fills mTitles and mTypeIds
 * side by side and posts message 0. The handler then builds one SimpleCardFragment per title,
 * attaches the pager adapter and the tab layout, and forwards each tab selection to
 * ColumnFragment.ChangeType with the matching id. Three bottom buttons open the main, message and
 * mine screens.
 */
package com.lm.client.ysw.ui.main.activity;

import android.content.Intent;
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

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lm.client.ysw.AppInfo;
import com.lm.client.ysw.R;
import com.lm.client.ysw.base.BaseActivity;
import com.lm.client.ysw.model.bean.VersionBean;
import com.lm.client.ysw.model.bean.WelcomeBean;
import com.lm.client.ysw.presenter.MainPresenter;
import com.lm.client.ysw.presenter.contract.MainContract;
import com.lm.client.ysw.ui.main.activity.view.ButtomBtn;
import com.lm.client.ysw.ui.main.fragment.SimpleCardFragment;
import com.lm.client.ysw.ui.zhihu.fragment.ColumnFragment;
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

public class ColumnActivity extends BaseActivity<MainPresenter> implements MainContract.View, EasyPermissions.PermissionCallbacks {

    @BindView(R.id.bomBtnHome)
    ButtomBtn bomBtnHome;
    @BindView(R.id.bomBtnLive)
    ButtomBtn bomBtnLive;
    @BindView(R.id.bomBtnMy)
    ButtomBtn bomBtnMy;
    private MyPagerAdapter mAdapter;
    /**
     * This fragment receives the flag now and the selected type id later through ChangeType.
     */
    ColumnFragment MainFragment;
    String strFlag = "0";

    private ArrayList<Fragment> mFragments = new ArrayList<>();
    SlidingTabLayout tabLayout_2 = null;

    /**
     * Both arrays start empty and grow by one element per JSON row; mTitles[i] and mTypeIds[i]
     * describe the same tab, so they must always grow together.
     */
    private String[] mTitles = {
    };
    private int[] mTypeIds = {
    };
    /**
     * Replaced in onCreate by the handler that builds the tabs; getTypeData checks for null before
     * sending to it.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void initInject() {
        // The launching intent must carry extras, because getExtras() is dereferenced directly;
        // getString yields null when the "flag" key is absent.
        strFlag = getIntent().getExtras().getString("flag");//接受页面传值
        MainFragment = new ColumnFragment();
//     将数据传递到Fragment
        Bundle bundle = new Bundle();
        // The flag travels as fragment arguments, so ColumnFragment gets it from its own arguments
        // rather than from this activity.
        bundle.putString("flag",strFlag);
        MainFragment.setArguments(bundle);
//      FragmentTransaction
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fragment_classcontainer, MainFragment);
        fragmentTransaction.commit();
        initBomBtn();
        // The back image is optional in the layout; without it, no back handler is attached.
        ImageView iv = this.findViewById(R.id.iv_loginactivity_back);
        if (iv != null) {
            iv.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    finish();
                }
            });
        }

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Nothing is inflated, so the options menu has no items.
        return true;
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A Handler built without a Looper binds to the thread running onCreate, the main thread,
        // so tab setup runs on the UI thread even when the message comes from the OkHttp worker.
        mHandler = new Handler(){
            @Override
            public void dispatchMessage(Message msg) {
                super.dispatchMessage(msg);
                View decorView = getWindow().getDecorView();
                // A value of 0 means both arrays are filled; any other value means the types
                // could not be loaded.
                if (msg.what == 0) {
                    for (String title : mTitles) {

                        mFragments.add(SimpleCardFragment.getInstance(title));
                    }
                    ViewPager vp = ViewFindUtils.find(decorView, R.id.vp);
                    mAdapter = new MyPagerAdapter(getSupportFragmentManager());
                    vp.setAdapter(mAdapter);
                     tabLayout_2 = ViewFindUtils.find(decorView, R.id.tl_2);
                    // setViewPager reads the tab labels from the adapter's getPageTitle, which
                    // means the adapter must be set first.
                    tabLayout_2.setViewPager(vp);
                    tabLayout_2.setTextSelectColor(Color.rgb(0,140,255));
                    tabLayout_2.setUnderlineColor(Color.rgb(255,255,255));
                    tabLayout_2.setIndicatorColor(Color.rgb(0,140,255));
                    tabLayout_2.setIndicatorHeight(2);
                    tabLayout_2.setIndicatorWidth(50);
                    tabLayout_2.setOnTabSelectListener(new OnTabSelectListener() {
                        @Override
                        public void onTabSelect(int position) {

                            // position indexes mTypeIds in step with mTitles. For rows
                            // [{"id":3,"name":"A"},{"id":7,"name":"B"}], selecting tab 1 calls
                            // ChangeType(7,-1).
                            MainFragment.ChangeType(mTypeIds[position],-1);
                        }

                        @Override
                        public void onTabReselect(int position) {
                        }
                    });
                    vp.setCurrentItem(0);
                    // The list starts on the first tab's type.
                    if (mTypeIds.length > 0) {
                        MainFragment.ChangeType(mTypeIds[0], -1);
                    }
                }else {
                    UIUtils.showToast("数据加载失败");
                }

            }
        };
        // Runs after mHandler is replaced, so message 0 reaches the tab-building handler rather
        // than the placeholder.
        getTypeData();
    }
    public void getTypeData(){
        // Each row of the JSON array must have a string "name" and an int "id"; cached text is
        // used when non-empty, otherwise it is fetched.
        if (AppInfo.gettypes.length()>0){
            try {
                JSONArray jsonArray = new JSONArray(AppInfo.gettypes);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject row = jsonArray.getJSONObject(i);
                    // Arrays.copyOf adds one slot per row: for two rows, mTitles goes from length
                    // 0 to 1 to 2.
                    mTitles = Arrays.copyOf(mTitles,mTitles.length+1);
                    mTitles[mTitles.length-1] = (row.getString("name"));
                    mTypeIds = Arrays.copyOf(mTypeIds,mTypeIds.length+1);
                    mTypeIds[mTypeIds.length-1] = (row.getInt("id"));
                }
                Message msg = new Message();
                msg.what = 0;
                msg.obj = null;
                if (mHandler != null) {
                    mHandler.sendMessage(msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }else {
            OkHttpClient okHttpClient= new OkHttpClient();
            final Request request= new Request.Builder()
                    .url("http://www.app.example/server/index/gettypes")
                    .build();
            Call call = okHttpClient.newCall(request);
            //加入队列 开启线程
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    // A failed request leaves the tab strip empty, and the user is told.
                    System.out.println(e.toString());
                    mHandler.sendEmptyMessage(1);
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    // The response body is read fully into one string before parsing.
                    final String string = response.body().string();
                    try {
                        JSONArray jsonArray = new JSONArray(string);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject row = jsonArray.getJSONObject(i);
                            mTitles = Arrays.copyOf(mTitles,mTitles.length+1);
                            mTitles[mTitles.length-1] = (row.getString("name"));
                            mTypeIds = Arrays.copyOf(mTypeIds,mTypeIds.length+1);
                            mTypeIds[mTypeIds.length-1] = (row.getInt("id"));
                        }
                        Message msg = new Message();
                        msg.what = 0;
                        msg.obj = null;
                        if (mHandler != null) {
                            mHandler.sendMessage(msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mHandler.sendEmptyMessage(1);
                    }
                }
            });
        }

    }
    @Override
    protected void initEventAndData() {

    }
    @Override
    protected int getLayout() {

        return R.layout.activity_columnlist;
    }
    /**
     * The adapter reads the outer lists directly: the count comes from mFragments and the titles
     * from mTitles. Both have the same length once the handler has run.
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
     * The presenter view methods and the permission callbacks have empty bodies, so presenter
     * results and permission outcomes have no effect on this screen.
     */
    @Override
    public void showContent(WelcomeBean result) {

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }
    /**
     * 初始化bombtn
     */
    private void initBomBtn(){

        // All three buttons get the same font33 text colour, so none is shown as selected on this
        // screen.
        bomBtnHome.setIvAndTv(R.drawable.home_icon_shouye_normal,"首页");
        bomBtnHome.setTvColor(getResources().getColor(R.color.font33));

        bomBtnLive.setIvAndTv(R.drawable.home_icon_xiaoxi_normal,"消息");
        bomBtnLive.setTvColor(getResources().getColor(R.color.font33));

        bomBtnMy.setIvAndTv(R.drawable.home_icon_wo_normal,"我的");
        bomBtnMy.setTvColor(getResources().getColor(R.color.font33));

    }

    /**
     * Opens MainActivity with a fade; this activity is not finished, so it stays on the back
     * stack.
     */
    @OnClick(R.id.bomBtnHome)
    public void bomBtnHome(View v) {
        Intent intent  = new Intent();
        intent.setClass(this, MainActivity.class);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @OnClick(R.id.bomBtnLive)
    public void bomBtnLive(View v) {
        Intent intent  = new Intent();
        intent.setClass(this, MessageActivity.class);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @OnClick(R.id.bomBtnMy)
    public void bomBtnMy(View v) {
        Intent intent  = new Intent();
        intent.setClass(this, MineActivity.class);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }


    @Override
    public void showError(String msg) {

    }

    @Override
    public void showUpdateDialog(VersionBean result) {

    }
    /**
     * Back closes this screen at once, without any further check.
     */
    @Override
    public void onBackPressedSupport() {
        finish();
    }
}
