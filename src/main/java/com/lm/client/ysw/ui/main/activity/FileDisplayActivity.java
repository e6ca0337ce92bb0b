/*
 * Opens a document by URL. show routes URLs containing ".pdf" to PDFReadActivity and all others
 * here. onCreate names a cache file after Md5Tool.hashKey of the URL plus its extension and
 * downloads it through LoadFileModel. It writes the body to that file and passes it to
 * SuperFileView2, with a toast if the request or the write fails.
 */
package com.lm.client.ysw.ui.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lm.client.ysw.R;
import com.lm.client.ysw.ui.main.activity.util.UIUtils;

import java.io.File;
import java.io.IOException;

import es.voghdev.pdfviewpager.library.util.FileUtil;
import okhttp3.ResponseBody;
import okio.BufferedSink;
import okio.Okio;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Downloads a course document into the cache and shows it through SuperFileView2; a PDF opens in
 * PDFReadActivity instead.
 */
public class FileDisplayActivity extends AppNormalActivity {

    private SuperFileView2 mSuperFileView;

    public static void show(Activity context, String url) {
        Intent intent = new Intent(context, FileDisplayActivity.class);
        intent.putExtra("path", url);
        // Any ".pdf" after the first character counts, even inside a query string, and the PDF
        // screen gets its URL under "url" rather than "path".
        if (url.indexOf(".pdf") > 0) {
            intent = new Intent(context, PDFReadActivity.class);
            intent.putExtra("url", url);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_display);
        mSuperFileView = findViewById(R.id.mSuperFileView);
        String url = getIntent().getStringExtra("path");
        String name = FileUtil.extractFileNameFromURL(url);
        // For a URL ending in notes.docx, the file is named from hashKey plus ".docx". For a name
        // without a dot, lastIndexOf returns -1, so the whole name becomes the extension.
        final File file = new File(getCacheDir(), Md5Tool.hashKey(url) + "." + name.substring(name.lastIndexOf('.') + 1));
        LoadFileModel.loadPdfFile(url, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // An HTTP error code becomes an IOException, so it ends in the same onFailure
                    // toast as a write error.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    BufferedSink out = Okio.buffer(Okio.sink(file));
                    out.writeAll(response.body().source());
                    out.close();
                    mSuperFileView.displayFile(file);
                } catch (IOException e) {
                    onFailure(call, e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                UIUtils.showToast("文件打开失败");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSuperFileView.onStopDisplay();
    }
}
