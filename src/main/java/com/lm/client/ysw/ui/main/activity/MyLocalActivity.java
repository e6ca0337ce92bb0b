/*
 * Hosts a download screen backed by Tencent Cloud COS, with three bottom buttons that switch to
 * the home, message and mine activities. initInject sets up the CosXmlService and TransferManager
 * and asks for storage and phone-state permissions. It then adds a DownloadFragment to the
 * container after handing it the same TransferManager. download starts a COS file transfer through
 * that manager and attaches state, progress and result listeners. The three button fields are
 * filled, and their clicks routed, by MyLocalActivity_ViewBinding.
 */
package com.lm.client.ysw.ui.main.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.PermissionChecker;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lm.client.ysw.R;
import com.lm.client.ysw.base.BaseActivity;
import com.lm.client.ysw.model.bean.VersionBean;
import com.lm.client.ysw.model.bean.WelcomeBean;
import com.lm.client.ysw.presenter.MainPresenter;
import com.lm.client.ysw.presenter.contract.MainContract;
import com.lm.client.ysw.ui.main.activity.view.ButtomBtn;
import com.lm.client.ysw.ui.main.fragment.DownloadFragment;
import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.COSXMLDownloadTask;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;
import com.tencent.cos.xml.transfer.TransferState;
import com.tencent.cos.xml.transfer.TransferStateListener;
import com.tencent.qcloud.core.auth.SessionCredentialProvider;
import com.tencent.qcloud.core.http.HttpRequest;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public
class MyLocalActivity
		extends BaseActivity<MainPresenter>
		implements MainContract.View, EasyPermissions.PermissionCallbacks
{

	private Context mContext = this;

	/**
	 * Filled by MyLocalActivity_ViewBinding, and initBomBtn needs all three to be set.
	 */
	@BindView(R.id.bomBtnHome)
	ButtomBtn bomBtnHome;

	@BindView(R.id.bomBtnLive)
	ButtomBtn bomBtnLive;

	@BindView(R.id.bomBtnMy)
	ButtomBtn bomBtnMy;

	private CosXmlService cosXmlService;

	/**
	 * Created in initCosService and shared by DownloadFragment and download, so both work through
	 * one manager.
	 */
	private TransferManager transferManager;

	DownloadFragment MainFragment;

	private ArrayList<Fragment> mFragments = new ArrayList<>();

	/**
	 * Request code passed with both permission requests.
	 */
	private final int PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 10001;

	private Handler mHandler = new Handler();

	@Override
	protected
	int getLayout()
	{
		return R.layout.activity_local;
	}

	@Override
	protected
	void initInject()
	{
		// 初始化 COS Service 以及 Transfer Manager
		String appid = "YOUR_COS_APP_ID";
		String region = "ap-beijing";
		String stsUrl = "http://www.course-server.example/server/index/sts";
		// Must run before the fragment receives transferManager below; otherwise the fragment
		// would get null.
		initCosService(appid, region, stsUrl);

		requestPermissions();

		MainFragment = new DownloadFragment();
		MainFragment.transferManager = transferManager;

		FragmentManager fm = getSupportFragmentManager();

		FragmentTransaction transaction = fm.beginTransaction();

		// Places the download fragment inside the fragment_downcontainer view.
		transaction.add(R.id.fragment_downcontainer , MainFragment);

		transaction.commit();

		initBomBtn();
	}

	@Override
	protected
	void initEventAndData()
	{

	}

	@Override
	protected
	void onCreate(@Nullable final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Only forwards to the default dispatch, so no message gets special handling.
		this.mHandler = new Handler()
		{
			public
			void dispatchMessage(Message msg)
			{
				super.dispatchMessage(msg);
			}
		};

		ImageView imageBack = findViewById(R.id.iv_loginactivity_back);
		if (imageBack != null)
		{
			imageBack.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
	}

	@Override
	public
	boolean onCreateOptionsMenu(Menu menu)
	{
		return true;
	}

	/**
	 * Gives each bottom button its icon, its label and the font33 text colour.
	 */
	private
	void initBomBtn()
	{
		bomBtnHome.setIvAndTv(R.drawable.home_icon_shouye_normal, "首页");
		bomBtnHome.setTvColor(this.getResources().getColor(R.color.font33));

		bomBtnLive.setIvAndTv(R.drawable.home_icon_xiaoxi_normal, "消息");
		bomBtnLive.setTvColor(this.getResources().getColor(R.color.font33));

		bomBtnMy.setIvAndTv(R.drawable.home_icon_wo_normal, "我的");
		bomBtnMy.setTvColor(this.getResources().getColor(R.color.font33));

	}

	/**
	 * Opens MainActivity with a fade. This screen is not finished, so it stays beneath it on the
	 * back stack.
	 */
	@OnClick(R.id.bomBtnHome)
	public
	void bomBtnHome(View view)
	{
		Intent intent = new Intent();
		intent.setClass(MyLocalActivity.this, MainActivity.class);
		this.startActivity(intent);
		overridePendingTransition(android.R.anim.fade_in,
		                               android.R.anim.fade_out);
	}

	/**
	 * Same pattern as bomBtnHome, opening MessageActivity.
	 */
	@OnClick(R.id.bomBtnLive)
	public
	void bomBtnLive(View view)
	{
		Intent intent = new Intent();
		intent.setClass(MyLocalActivity.this, MessageActivity.class);
		this.startActivity(intent);
		overridePendingTransition(android.R.anim.fade_in,
		                               android.R.anim.fade_out);
	}

	/**
	 * Same pattern as bomBtnHome, opening MineActivity.
	 */
	@OnClick(R.id.bomBtnMy)
	public
	void bomBtnMy(View view)
	{
		Intent intent = new Intent();
		intent.setClass(MyLocalActivity.this, MineActivity.class);
		this.startActivity(intent);
		overridePendingTransition(android.R.anim.fade_in,
		                               android.R.anim.fade_out);
	}

	/**
	 * Builds the COS client for the given app id and region, with temporary credentials fetched by
	 * a GET to stsServiceUrl. It then wraps the client in a TransferManager with default transfer
	 * settings.
	 */
	private
	void initCosService(String appid, String region, String stsServiceUrl)
	{
		// 创建 CosXmlServiceConfig 对象，根据需要修改默认的配置参数
		CosXmlServiceConfig serviceConfig = new CosXmlServiceConfig.Builder()
				.setAppidAndRegion(appid, region)
				.setDebuggable(true)
				.builder();

		// 必须要设置 SessionCredentialProvider
		// 从 stsServiceUrl 获取临时密钥
		URL url = null;
		// If the string cannot be parsed, the trace is printed and url is still null when it
		// reaches the request builder.
		try
		{
			url = new URL(stsServiceUrl);
		}
		catch (MalformedURLException e)
		{
			e.printStackTrace();
		}
		HttpRequest request = new HttpRequest.Builder<String>()
				.url(url)
				.method("GET")
				.build();

		SessionCredentialProvider credentialProvider = new SessionCredentialProvider(request);

		// 创建 CosXmlService 对象，实现对象存储的 API 调用
		cosXmlService = new CosXmlService(this, serviceConfig, credentialProvider);
		// 创建 TransferConfig
		TransferConfig transferConfig = new TransferConfig.Builder().build();
		transferManager = new TransferManager(cosXmlService, transferConfig);
	}

	/**
	 * Each permission is requested only when not yet granted. The two checks are independent, so
	 * either request, both or neither may be made.
	 */
	private
	void requestPermissions()
	{
		if (PermissionChecker.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
				PackageManager.PERMISSION_GRANTED)
		{
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
			                                       PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
		}

		if (PermissionChecker.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) !=
				PackageManager.PERMISSION_GRANTED)
		{
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE},
			                                       PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
		}

	}

	/**
	 * Starts downloading cosPath from bucketName into savePath under fileName. The task is
	 * returned at once, and the outcome arrives through the listeners.
	 */
	public
	void download(String bucketName, String cosPath, String savePath, String fileName){
		final COSXMLDownloadTask downloadTask = transferManager.download(this, bucketName, cosPath, savePath, fileName);
		// 设置下载状态回调
		downloadTask.setTransferStateListener(new TransferStateListener() {
			@Override
			public void onStateChanged(TransferState state) {

			}
		});

		downloadTask.setCosXmlProgressListener(new CosXmlProgressListener() {
			@Override
			public void onProgress(long complete, long target) {
				// Percentage of bytes done out of the total. For example, 512 of 2048 gives 51200
				// / 2048 = 25; integer division drops any fraction.
				long percent = complete * 100/target;

				android.os.Message msg = new android.os.Message();
				msg.what = 0;
				msg.obj = this;
			}
		});

		downloadTask.setCosXmlResultListener(new CosXmlResultListener() {
			@Override
			public void onSuccess(com.tencent.cos.xml.model.CosXmlRequest request, final CosXmlResult result) {
			}

			@Override
			public void onFail(com.tencent.cos.xml.model.CosXmlRequest request, CosXmlClientException exception, final CosXmlServiceException serviceException) {
				// Logs the service error's message when there is no client exception, and the
				// client exception otherwise.
				Log.d("TEST", "Failed: " + (exception == null ? serviceException.getMessage() : exception.toString())
				);
			}
		});
	}

	@Override
	public
	void showContent(WelcomeBean mBean)
	{
	}

	@Override
	public
	void showError(String errorMsg)
	{
	}

	@Override
	public
	void showUpdateDialog(VersionBean mBean)
	{
	}

	@Override
	public
	void onPermissionsGranted(int requestCode, List<String> perms)
	{
	}

	@Override
	public
	void onPermissionsDenied(int requestCode, List<String> perms)
	{
	}

	@Override
	public
	void onBackPressedSupport()
	{
		this.finish();
	}
}
