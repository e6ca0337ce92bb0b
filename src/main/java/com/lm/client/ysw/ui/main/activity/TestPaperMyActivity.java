/*
 * Shows a user's submitted answers for one test paper in a TestPaperMyFragment, which is built
 * from the id extra and given mHandler. The fragment reports back through message codes: 0 stores
 * arg1 in nLastID, 2 asks the fragment to redraw its mList, and 4 opens ImagePlayActivity for the
 * item at index arg1 with its picture URL and base64 image. Codes 1 and 3 are accepted and
 * ignored. The back arrow, the exit button and the back key each just finish the activity.
 */
package com.lm.client.ysw.ui.main.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lm.client.ysw.R;
import com.lm.client.ysw.base.BaseActivity;
import com.lm.client.ysw.model.bean.VersionBean;
import com.lm.client.ysw.model.bean.WelcomeBean;
import com.lm.client.ysw.presenter.MainPresenter;
import com.lm.client.ysw.presenter.contract.MainContract;
import com.lm.client.ysw.ui.classlist.fragment.TestPaperMyFragment;
import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.transfer.TransferManager;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class TestPaperMyActivity extends BaseActivity<MainPresenter> implements MainContract.View, EasyPermissions.PermissionCallbacks {

    TestPaperMyFragment MainFragment ;
    private int nLastID;
    private Uri ImageUri;
    private Handler mHandler = null;
    public  final int TAKE_PHOTO = 1;
    private String HttpURL;
    private String sPaperID;
    private String sPaperName;
    private final int PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 10001;

    private CosXmlService cosXmlService;
    private TransferManager transferManager;

    @Override
    protected int getLayout() {
        return R.layout.activity_testpapermy;
    }

    @Override
    protected void initEventAndData() {

    }

    @Override
    protected void initInject() {
        // Bound to the looper of the thread running initInject, so fragment messages are handled
        // on that thread.
        mHandler = new Handler() {
            @Override
            public void dispatchMessage(Message msg) {
                super.dispatchMessage(msg);

                if(msg.what == 0) {
                    nLastID = msg.arg1;
                }else if(msg.what == 1) {
                }else if(msg.what == 2) {
                    // Redraws the fragment with its current mList.
                    MainFragment.showContent(MainFragment.mList);
                }else if(msg.what == 3) {
                }else if(msg.what == 4) {
                    Intent intent = new Intent();
                    intent.setClass(mContext,ImagePlayActivity.class);
                    // arg1 indexes mList; both the URL and the base64 image are passed, and the
                    // viewer gets them as url and url2.
                    intent.putExtra("url", MainFragment.mList.get(msg.arg1).getPicUrl());
                    intent.putExtra("url2", MainFragment.mList.get(msg.arg1).getBase64Image());
                    mContext.startActivity(intent);
                }
            }
        };

        // The id extra must be present and numeric, because Integer.parseInt runs on it.
        Bundle bundle = this.getIntent().getExtras();
        String sID = bundle.getString("id");

        sPaperID = sID;
        sPaperName = bundle.getString("name");
        MainFragment = TestPaperMyFragment.newInstance(Integer.parseInt(sID), mHandler);
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_testcontainer, MainFragment);
        transaction.commit();

        // Asks for storage permission only when it is missing; the callbacks do nothing with the
        // result.
        requestPermissions();
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView titleImage = findViewById(R.id.iv_loginactivity_back);
        if(titleImage != null) {
            titleImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TestPaperMyActivity.this.finish();
                }
            });
        }
        // sPaperName is filled in initInject; if that has not run by now, the title shows nothing.
        TextView textContent = findViewById(R.id.textViewName);
        if(textContent != null) {
            textContent.setText(sPaperName);
        }

        // The exit button only closes the activity; the null check allows a layout without it.
        Button textExit = findViewById(R.id.exitanswer);
        if(textExit != null) {
            textExit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TestPaperMyActivity.this.finish();
                }
            });
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    @Override
    public void showContent(WelcomeBean bean) {

    }

    @Override
    public void showUpdateDialog(VersionBean bean) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    //手机的返回键
    @Override
    public void onBackPressedSupport() {
        finish();
    }

    private void requestPermissions() {
        boolean granted = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        if (!granted) {
            ActivityCompat.requestPermissions(this,
                    new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE },
                    PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
        }
    }
}
