package com.lm.client.ysw.model.http.api;

import com.lm.client.ysw.model.bean.ListItemBean;
import com.lm.client.ysw.model.bean.ThemeListBean;
import com.lm.client.ysw.model.bean.VersionBean;
import com.lm.client.ysw.model.bean.WelcomeBean;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The app server's endpoints that the presenters reach through RetrofitHelper.
 */
public interface AppApis {

    String HOST = "http://www.app-server.example/";

    @GET("server/index/getindex")
    Observable<WelcomeBean> getWelcomeInfo();

    @GET("server/index/getversion")
    Observable<VersionBean> getVersionInfo();

    @GET("server/index/search")
    Observable<List<ListItemBean>> getSearchList(@Query("num") int num, @Query("page") int page, @Query("word") String word);

    @GET("server/index/themes")
    Observable<ThemeListBean> getThemeList();
}
