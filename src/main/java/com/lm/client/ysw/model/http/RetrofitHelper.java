package com.lm.client.ysw.model.http;

import com.lm.client.ysw.model.bean.ListItemBean;
import com.lm.client.ysw.model.bean.ThemeListBean;
import com.lm.client.ysw.model.bean.VersionBean;
import com.lm.client.ysw.model.bean.WelcomeBean;
import com.lm.client.ysw.model.http.api.AppApis;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;

/**
 * The presenters' way to the app server: one Retrofit client over the server's API.
 */
public class RetrofitHelper {

    private final AppApis mAppApis;

    public RetrofitHelper() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();
        mAppApis = new Retrofit.Builder()
                .baseUrl(AppApis.HOST)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(AppApis.class);
    }

    public Observable<WelcomeBean> fetchWelcomeInfo() {
        return mAppApis.getWelcomeInfo();
    }

    public Observable<VersionBean> fetchVersionInfo() {
        return mAppApis.getVersionInfo();
    }

    public Observable<List<ListItemBean>> fetchWechatSearchListInfo(int num, int page, String word) {
        return mAppApis.getSearchList(num, page, word);
    }

    public Observable<ThemeListBean> fetchDailyThemeListInfo() {
        return mAppApis.getThemeList();
    }
}
