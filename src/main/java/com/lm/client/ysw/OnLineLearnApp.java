package com.lm.client.ysw;

import android.app.Activity;
import android.app.Application;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.bumptech.glide.request.target.ViewTarget;
import com.lm.client.ysw.di.component.AppComponent;
import com.lm.client.ysw.model.db.RealmHelper;
import com.lm.client.ysw.model.http.RetrofitHelper;
import com.lm.client.ysw.ui.main.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: restores the saved session at start, owns the helpers every screen shares and
 * keeps the open screens so that the app can be left at once.
 */
public class OnLineLearnApp extends Application {

    static {
        // Glide keeps its request under its own id, as the lists keep a picture's URL in the view's tag.
        ViewTarget.setTagId(R.id.glide_tag);
    }

    private static OnLineLearnApp instance;
    private static AppComponent appComponent;
    private final List<Activity> allActivities = new ArrayList<>();

    public static OnLineLearnApp getInstance() {
        return instance;
    }

    public static AppComponent getAppComponent() {
        return appComponent;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        UserInfo.getInstance().resumeFromCache(this);
        LocalBroadcastManager.getInstance(this).registerReceiver(new MainActivity.InstallReceiver(), new IntentFilter(DownloadService.BROADCAST_ACTION));
        final RetrofitHelper retrofitHelper = new RetrofitHelper();
        final RealmHelper realmHelper = new RealmHelper(this);
        appComponent = new AppComponent() {
            @Override
            public RetrofitHelper retrofitHelper() {
                return retrofitHelper;
            }

            @Override
            public RealmHelper realmHelper() {
                return realmHelper;
            }
        };
    }

    public void addActivity(Activity act) {
        allActivities.add(act);
    }

    public void removeActivity(Activity act) {
        allActivities.remove(act);
    }

    public void exitApp() {
        for (Activity act : new ArrayList<>(allActivities)) {
            act.finish();
        }
        allActivities.clear();
    }
}
