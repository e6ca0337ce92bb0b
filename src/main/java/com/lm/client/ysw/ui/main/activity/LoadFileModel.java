package com.lm.client.ysw.ui.main.activity;

import android.os.Handler;
import android.os.Looper;

import okhttp3.ResponseBody;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * Downloads a document by its full URL; the callback runs on the main thread, as its callers
 * show the file from it.
 */
public class LoadFileModel {

    interface LoadFileApi {
        @GET
        retrofit2.Call<ResponseBody> loadPdfFile(@Url String fileUrl);
    }

    public static void loadPdfFile(String url, Callback<ResponseBody> callback) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://www.app-server.example/")
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
        retrofit.create(LoadFileApi.class).loadPdfFile(url).enqueue(callback);
    }
}
