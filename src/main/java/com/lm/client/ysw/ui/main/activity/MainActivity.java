/*
 * Home screen: initEventAndData styles the three bottom buttons with Home highlighted, attaches
 * EntryAdapter to the list, then asks the presenter for entries and runs a version check. Entries
 * come back through showContent into mEntries, which the adapter reads. Swipe-to-refresh repeats
 * the entry request, and both showContent and showError stop the spinner. A tapped row goes to
 * openEntry, which picks the target screen from the entry's section, and the bottom buttons start
 * their own screens with a fade. Accepting an update offer starts DownloadService, and
 * InstallReceiver opens the downloaded package for install.
 */
package com.lm.client.ysw.ui.main.activity;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lm.client.ysw.DownloadService;
import com.lm.client.ysw.OnLineLearnApp;
import com.lm.client.ysw.R;
import com.lm.client.ysw.base.BaseActivity;
import com.lm.client.ysw.model.bean.VersionBean;
import com.lm.client.ysw.model.bean.WelcomeBean;
import com.lm.client.ysw.presenter.MainPresenter;
import com.lm.client.ysw.presenter.contract.MainContract;
import com.lm.client.ysw.ui.main.activity.util.UIUtils;
import com.lm.client.ysw.ui.main.activity.view.ButtomBtn;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页: the home entries that MainPresenter loads, each opening its section, under the bottom bar.
 */
public class MainActivity extends BaseActivity<MainPresenter> implements MainContract.View {

    LinearLayout llBottom;
    ButtomBtn bomBtnHome;
    ButtomBtn bomBtnLive;
    ButtomBtn bomBtnMy;
    SwipeRefreshLayout index_mainswp;
    RecyclerView index_mainrv;

    /**
     * Backing list shared by showContent, which writes it, and EntryAdapter, which reads it. It is
     * final and refilled in place, so the adapter always reads the current data.
     */
    private final List<WelcomeBean.EntryBean> mEntries = new ArrayList<>();
    private EntryAdapter mAdapter;

    @Override
    protected int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void initInject() {
        // The presenter is built directly from the app-wide component's retrofitHelper rather than
        // injected into this activity.
        mPresenter = new MainPresenter(OnLineLearnApp.getAppComponent().retrofitHelper());
    }

    @Override
    protected void initEventAndData() {
        // Home is the current screen, so only its button gets the highlighted icon and the
        // fontblue colour; the other two get normal icons and font33.
        bomBtnHome.setIvAndTv(R.drawable.home_icon_shouye_highlight, "首页");
        bomBtnHome.setTvColor(getResources().getColor(R.color.fontblue));
        bomBtnLive.setIvAndTv(R.drawable.home_icon_xiaoxi_normal, "消息");
        bomBtnLive.setTvColor(getResources().getColor(R.color.font33));
        bomBtnMy.setIvAndTv(R.drawable.home_icon_wo_normal, "我的");
        bomBtnMy.setTvColor(getResources().getColor(R.color.font33));

        // The adapter must exist before the data requests below, because showContent calls
        // notifyDataSetChanged on it.
        mAdapter = new EntryAdapter();
        index_mainrv.setLayoutManager(new LinearLayoutManager(this));
        index_mainrv.setAdapter(mAdapter);
        index_mainswp.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.getWelcomeData();
            }
        });
        // Initial entry load; the version code read by getVersionCode is passed to the presenter's
        // version check.
        mPresenter.getWelcomeData();
        mPresenter.checkVersion(getVersionCode());
    }

    /**
     * Returns the installed versionCode, or 0 when the package manager cannot find this app's own
     * package.
     */
    private int getVersionCode() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    @Override
    public void showContent(WelcomeBean welcomeBean) {
        // Stops the spinner whether the load came from a swipe or from startup. It then replaces
        // every entry, so 3 old rows and 5 new ones give 5 rows, and redraws the whole list.
        index_mainswp.setRefreshing(false);
        mEntries.clear();
        mEntries.addAll(welcomeBean.getData());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showError(String msg) {
        index_mainswp.setRefreshing(false);
        UIUtils.showToast(msg);
    }

    @Override
    public void showUpdateDialog(final VersionBean versionBean) {
        // The title adds the version name and the message shows its description. The positive
        // button passes the download URL to DownloadService as the intent data, and the negative
        // one only closes the dialog.
        new AlertDialog.Builder(this)
                .setTitle("发现新版本 " + versionBean.getName())
                .setMessage(versionBean.getDes())
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(MainActivity.this, DownloadService.class);
                        intent.setData(Uri.parse(versionBean.getUrl()));
                        startService(intent);
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }

    /**
     * Told by DownloadService that the new package is downloaded: opens it for install.
     */
    public static class InstallReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The long extra is used as the DownloadManager id of the finished download. Its
            // content Uri is opened with the package-archive type so the system installer handles
            // it.
            DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.setDataAndType(dm.getUriForDownloadedFile(intent.getLongExtra(DownloadService.EXTENDED_DATA_STATUS, -1)),
                    "application/vnd.android.package-archive");
            // NEW_TASK is required because a receiver's context is not an activity; the read grant
            // lets the installer open the content Uri.
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(install);
        }
    }

    /**
     * Opens the section an entry names.
     */
    void openEntry(WelcomeBean.EntryBean entry) {
        Intent intent = new Intent();
        // Only the five listed section strings start a screen, and any other value returns without
        // starting anything. Only "column" also passes the entry's flag extra.
        switch (entry.getSection()) {
            case "column":
                intent.setClass(this, ColumnActivity.class);
                intent.putExtra("flag", entry.getFlag());
                break;
            case "class":
                intent.setClass(this, ClassActivity.class);
                break;
            case "upgrate":
                intent.setClass(this, UpgrateActivity.class);
                break;
            case "test":
                intent.setClass(this, TestActivity.class);
                break;
            case "local":
                intent.setClass(this, MyLocalActivity.class);
                break;
            default:
                return;
        }
        startActivity(intent);
    }

    /**
     * Starts a new MainActivity with a cross-fade; nothing in the intent asks to reuse the current
     * instance.
     */
    public void bomBtnHome(View v) {
        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Opens MessageActivity with the same fade as the other bottom buttons.
     */
    public void bomBtnLive(View v) {
        Intent intent = new Intent();
        intent.setClass(this, MessageActivity.class);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public void bomBtnMy(View v) {
        Intent intent = new Intent();
        intent.setClass(this, MineActivity.class);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Reads mEntries directly, so the item count and rows match the last showContent call.
     */
    private class EntryAdapter extends RecyclerView.Adapter<EntryAdapter.Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            // The entry is captured at bind time, and a recycled holder gets a fresh listener when
            // it is bound again. A tap therefore opens the entry the row currently shows.
            final WelcomeBean.EntryBean entry = mEntries.get(position);
            holder.title.setText(entry.getName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openEntry(entry);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mEntries.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            TextView title;

            Holder(View itemView) {
                super(itemView);
                // The title view is looked up once per holder and reused on every bind.
                title = itemView.findViewById(R.id.tv_main_title);
            }
        }
    }
}
