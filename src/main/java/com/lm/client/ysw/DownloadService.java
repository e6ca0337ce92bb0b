/*
 * Starts a system DownloadManager download of the URL carried in the incoming intent's data, then
 * stays on the worker thread polling that download until it ends. The download is always saved as
 * ysw.apk in the public Downloads folder, with a visible notification. Only when the download
 * succeeds does the service send a local broadcast with BROADCAST_ACTION, carrying the download id
 * under EXTENDED_DATA_STATUS. Receivers must be registered with LocalBroadcastManager for that
 * action to hear it.
 */
package com.lm.client.ysw;

import android.app.DownloadManager;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

public class DownloadService extends IntentService {

    private LocalBroadcastManager mLocalBroadcastManager;
    private static final String TAG = "DownloadService";
    public static final String BROADCAST_ACTION = "com.example.android.threadsample.BROADCAST";
    public static final String EXTENDED_DATA_STATUS = "com.example.android.threadsample.STATUS";

    public DownloadService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // The download URL comes from the intent's data URI, not from an extra.
        String Url = intent.getDataString();

        Log.i(TAG,Url);

        DownloadManager dm = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(Url));//设置路径

        // The file name is fixed, so each download targets the same name in Downloads.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,"ysw.apk");

        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE|DownloadManager.Request.NETWORK_WIFI);//设置下载所需网络类型
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);//在通知栏中显示

        request.setTitle("育师网");
        request.setDescription("育师网正在下载");
        request.setMimeType("application/vnd.android.package-archive");

        // The id returned by enqueue is used both to filter the status query and as the broadcast
        // payload.
        long id = dm.enqueue(request);

        Intent localIntent = new Intent(BROADCAST_ACTION);

        localIntent.putExtra(EXTENDED_DATA_STATUS,id);

        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(id);

        // Poll the download until it completes (then notify local receivers), fails or is removed
        boolean downloading = true;
        // The loop keeps querying while the status is pending, running or paused. It ends on
        // success, on failure, when the query finds no row (the download was removed), or on any
        // exception.
        while (downloading) {

            try{
                Cursor c = dm.query(query);
                if (c != null && c.moveToFirst()) {
                    int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));

                    if (status == DownloadManager.STATUS_SUCCESSFUL) {
                        downloading = false;
                        // Only the success branch broadcasts, so failure, removal or an exception
                        // end the service without telling receivers.
                        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
                        mLocalBroadcastManager.sendBroadcast(localIntent);
                    } else if (status == DownloadManager.STATUS_FAILED) {
                        downloading = false;
                    }
                } else {
                    downloading = false;
                }
                if (c != null) {
                    c.close();
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                break;
            }
        }
    }
}
