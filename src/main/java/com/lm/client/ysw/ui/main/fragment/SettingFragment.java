/*
 * Handles the four rows of the settings screen, all wired to this fragment's onClick. A click
 * opens the nickname editor, clears the image cache through FileUtils, sends the installed version
 * code to the presenter, or asks the presenter to log out. The presenter answers through the
 * SettingContract.View callbacks: a version check ends in showUpdateDialog or showNoUpdate,
 * showError toasts its message, and onLogoutSuccess closes the host activity. The login, verify
 * and logout-error callbacks have empty bodies, so those results change nothing here.
 */
package com.lm.client.ysw.ui.main.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.lm.client.ysw.DownloadService;
import com.lm.client.ysw.FileUtils;
import com.lm.client.ysw.model.bean.VersionBean;
import com.lm.client.ysw.presenter.SettingPresenter;
import com.lm.client.ysw.R;
import com.lm.client.ysw.base.BaseFragment;
import com.lm.client.ysw.presenter.contract.SettingContract;
import com.lm.client.ysw.ui.main.activity.ModNameActivity;
import com.lm.client.ysw.ui.main.activity.util.UIUtils;

/**
 * 设置: change the nickname, clear the image cache, check the version, log out.
 */
public class SettingFragment extends BaseFragment<SettingPresenter> implements SettingContract.View, View.OnClickListener {


    @Override
    protected void initInject() {
        // Fills mPresenter through the fragment's Dagger component; onClick dereferences
        // mPresenter, so this has to run before any row can be clicked.
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    protected void initEventAndData() {
        // One listener serves all four rows, and onClick tells them apart by view id.
        mView.findViewById(R.id.tv_setting_modname).setOnClickListener(this);
        mView.findViewById(R.id.tv_setting_clear).setOnClickListener(this);
        mView.findViewById(R.id.tv_setting_version).setOnClickListener(this);
        mView.findViewById(R.id.tv_setting_logout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_setting_modname:
                startActivity(new Intent(mContext, ModNameActivity.class));
                break;
            case R.id.tv_setting_clear:
                // The toast follows straight after the call; what deleteFile did is not checked.
                new FileUtils(mContext).deleteFile();
                UIUtils.showToast("缓存已清除");
                break;
            case R.id.tv_setting_version:
                try {
                    // Reads this app's own versionCode (flags 0 asks for no extra package details)
                    // and gives it to the presenter to compare.
                    mPresenter.checkVersion(mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode);
                } catch (PackageManager.NameNotFoundException e) {
                    // The lookup is for this app's own package name; if it still fails, 0 is sent
                    // so the check runs anyway.
                    mPresenter.checkVersion(0);
                }
                break;
            case R.id.tv_setting_logout:
                mPresenter.logout();
                break;
        }
    }

    @Override
    public void showUpdateDialog(final VersionBean versionBean) {
        // The positive button starts DownloadService with the new version's URL as the intent
        // data; the negative button has a null listener, so it only closes the dialog.
        new AlertDialog.Builder(mContext)
                .setTitle("发现新版本 " + versionBean.getName())
                .setMessage(versionBean.getDes())
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(mContext, DownloadService.class);
                        intent.setData(Uri.parse(versionBean.getUrl()));
                        mContext.startService(intent);
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }

    @Override
    public void showNoUpdate() {
        UIUtils.showToast("已是最新版本");
    }

    @Override
    public void showError(String msg) {
        UIUtils.showToast(msg);
    }

    @Override
    public void onLogoutSuccess() {
        UIUtils.showToast("已退出登录");
        // Finishing the host activity leaves the settings screen once logout has succeeded.
        mActivity.finish();
    }

    @Override
    public void onLogoutError(String message, int errorCode, String action) {
    }

    /**
     * Verify and login results belong to the shared contract; this screen ignores them.
     */
    @Override
    public void onVerifySuccess() {
    }

    @Override
    public void onVerifyError(String message, int errorCode, String action) {
    }

    @Override
    public void onLoginSuccess() {
    }

    @Override
    public void onLoginError(String message, int errorCode, String action) {
    }
}
