/*
 * Plays a course video after a short intro clip and shows a related document alongside it,
 * adapting the layout to orientation. onCreate asks an authorization endpoint for a query string
 * to append to the video url. The reply is posted to mHandler, which runs on the main thread and
 * drives everything else by message code: 0 and 1 record orientation, 2 is a timer tick that
 * resizes the video area, 3 starts playback and 4 shows the document view. The document path comes
 * from the remarks extra and gets its own authorization string. It is then either opened as a
 * local file or downloaded once into a cache file named from a hash of its url.
 */
package com.lm.client.ysw.ui.main.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;

import com.lm.client.ysw.R;
import com.lm.client.ysw.UserInfo;
import com.lm.client.ysw.ui.main.activity.view.CustomVideoView;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.ResponseBody;

import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;

import retrofit2.Call;

public class VideoPlayActivity extends AppNormalActivity {

    private CustomVideoView videoView;
    private ImageButton     imfull, imback,imclose;
    private RelativeLayout  rl, Videorl, mainrl;
    private HtmlTextView    htv;
    /**
     * Holds 1 for portrait and 0 for landscape. Only messages 0 and 1 write it and only the timer
     * tick reads it, so an orientation change is applied on the next tick rather than at once.
     */
    private int             ScreenType;
    private MediaController mediaCtlr;
    private Handler         mHandler;
    private GestureDetector mGesDetector;
    /**
     * Started in onCreate; its thread keeps posting message 2 until it is cancelled in
     * onBackPressed or onDestroy.
     */
    Timer timer = new Timer();
    private SuperFileView2 mSuperFileView;
    /**
     * Starts as the remarks extra, gains an authorization query string once that reply arrives,
     * and is what getFilePathAndShowFile opens.
     */
    String filePath;
    /**
     * Written on the OkHttp callback thread and read only after message 3 reaches the main thread,
     * inside the intro clip's completion listener.
     */
    String videoAllUrl =  "";
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Set before anything else so the first timer tick lays out for portrait even if no
        // configuration change ever arrives.
        ScreenType = 1;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_video_play);
        Bundle bundle = getIntent().getExtras();
        String url = bundle.getString("url");
        String name= bundle.getString("name");
        String remarks= bundle.getString("remarks");
        // remarks is used twice: as HTML for htv and as the document path.
        filePath = remarks;
        Uri uri = Uri.parse(url);
        videoView = findViewById(R.id.videoView);

        rl = findViewById(R.id.rl_loginactivity_top);
        Videorl = findViewById(R.id.VideoRL);
        mainrl = findViewById(R.id.mainlay);
        htv = findViewById(R.id.textViewCoursrInfo);

        if(htv != null){
            if(remarks != null && remarks.length()>0) {
                htv.setHtml(remarks, new HtmlHttpImageGetter(htv));
            }
        }

        imfull = findViewById(R.id.imageButtonfull);
        imback = findViewById(R.id.imageButtonback);
        imclose = findViewById(R.id.imageButtonCLose);
        mediaCtlr = new MediaController(this);//创建MediaController对象
        mediaCtlr.setMediaPlayer(videoView);;
        // The controller stays hidden during the intro clip and is made visible only when the main
        // video starts.
        mediaCtlr.setVisibility(View.INVISIBLE);
        videoView.setMediaController(mediaCtlr);//VideoView与MediaController建立关联
        imfull.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);// 横屏
                imclose.setVisibility(View.VISIBLE);
            }
        });
        imback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 竖屏
                imclose.setVisibility(View.INVISIBLE);

            }
        });
        imclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The request carries the video url plus the user name, psw and session from UserInfo; the
        // body of the reply is treated as a query string.
        String regstr = "https://www.auth-server.example/server/index/getAuthorizationByUser?filename=" + uri
                + "&name=" + Uri.encode(UserInfo.getInstance().getUserName()) + "&psw=" + Uri.encode(UserInfo.getInstance().getUserPsw())
                + "&session=" + UserInfo.getInstance().getSession() + "&type=video";

        OkHttpClient mOkHttpClient = new OkHttpClient();

        Request request = new Request.Builder()
                .url(regstr)
                .build();

        // enqueue runs the call off the main thread, so the callback touches no views; it only
        // stores videoAllUrl and posts message 3.
        mOkHttpClient.newCall(request)
                .enqueue(new com.squareup.okhttp.Callback() {
                    @Override
                    public void onFailure(Request request, IOException e) {
                        System.out.println(e.toString());
                    }

                    @Override
                    public void onResponse(Response response) throws IOException {

                        String htmlStr = response.body().string();
                        // An empty reply plays the bare url; otherwise, for a url a/v.mp4 and a
                        // reply t=1, the player gets a/v.mp4?t=1.
                        if(htmlStr.length()>0){
                            videoAllUrl = url + "?" + htmlStr;

                        }else{
                            videoAllUrl = url;
                        }

                        Message message = new Message();
                        message.what = 3;
                        // mHandler is assigned later in onCreate, so this check avoids a crash if
                        // the reply comes first; such a reply posts nothing.
                        if(mHandler != null) {
                            mHandler.sendMessage(message);
                        }
                    }
                });

        ImageView ivBack = findViewById(R.id.iv_loginactivity_back);
        if(ivBack != null) {
            ivBack.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }

        // Created in onCreate, so it runs on the main thread; all view changes from the timer and
        // network callbacks go through here.
        mHandler = new Handler(){
            @Override
            public void dispatchMessage(Message msg) {
                super.dispatchMessage(msg);
                if(msg.what == 0){
                    ScreenType = 0;
                }else if(msg.what == 1){
                    ScreenType = 1;
                }else if(msg.what == 2){

                    // Landscape: hide the top bar and the document view, swap the full-screen
                    // button for the back button, and give both video containers the visible
                    // window height, which leaves out the system bar area.
                    if(ScreenType == 0 ){

                        rl.setVisibility(View.GONE);
                        mSuperFileView.setVisibility(View.GONE);
                        imback.setVisibility(View.VISIBLE);
                        imfull.setVisibility(View.INVISIBLE);

                        DisplayMetrics d = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(d); // 获取屏幕宽、高用
                        Rect rect = new Rect();
                        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);;

                        ViewGroup.LayoutParams par =  Videorl.getLayoutParams();
                        par.height=rect.height();
                        Videorl.setLayoutParams(par);

                        ViewGroup.LayoutParams params =  videoView.getLayoutParams();
                        params.height=rect.height();
                        videoView.setLayoutParams(params);
                    }else if(ScreenType == 1){

                        rl.setVisibility(View.VISIBLE);
                        mSuperFileView.setVisibility(View.VISIBLE);
                        imback.setVisibility(View.INVISIBLE);
                        imfull.setVisibility(View.VISIBLE);

                        WindowManager wm = (WindowManager) VideoPlayActivity.this
                                .getSystemService(Context.WINDOW_SERVICE);
                        DisplayMetrics d = new DisplayMetrics();
                        wm.getDefaultDisplay().getMetrics(d); // 获取屏幕宽、高用
                        int intW = d.widthPixels;
                        // Keeps a 1910 by 1076 aspect. Multiplying before dividing stops integer
                        // division from rounding the ratio to zero: a 1080-pixel-wide screen gives
                        // 1076 * 1080 / 1910 = 608.
                        int videoHeight = 1076 * intW /1910;

                        ViewGroup.LayoutParams par =  Videorl.getLayoutParams();
                        par.height=videoHeight ;
                        Videorl.setLayoutParams(par);

                        ViewGroup.LayoutParams params =  videoView.getLayoutParams();
                        params.height=videoHeight ;
                        videoView.setLayoutParams(params);

                    }

                }else if(msg.what == 3){
                    // the intro clip plays first, then the requested video
                    Uri uri = Uri.parse("https://media-storage.example/logo.mp4");
                    // The completion listener set next chains to the main video, so videoAllUrl
                    // starts playing only when this clip ends.
                    videoView.setVideoURI(uri);
                    //设置VideoView的播放完毕事件监听器
                    videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            try {
                                Uri uri = Uri.parse(videoAllUrl);
                                videoView.setVideoURI(uri);
                                // Clearing the listener keeps the end of the main video from
                                // reloading and restarting it.
                                videoView.setOnCompletionListener(null);
                                mediaCtlr.setVisibility(View.VISIBLE);
                                videoView.start();//开始播放
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    videoView.start();
                    // Only a filePath longer than 10 characters counts as a document to fetch;
                    // shorter remarks leave the document view as it is.
                    if (filePath != null && filePath.length() > 10) {
                        String regstr = "https://www.auth-server.example/server/index/getAuthorizationByUser?filename=" + filePath
                                + "&name=" + Uri.encode(UserInfo.getInstance().getUserName()) + "&psw=" + Uri.encode(UserInfo.getInstance().getUserPsw())
                                + "&session=" + UserInfo.getInstance().getSession() + "&type=video";

                        OkHttpClient mOkHttpClient = new OkHttpClient();

                        Request request = new Request.Builder()
                                .url(regstr)
                                .build();

                        mOkHttpClient.newCall(request)
                                .enqueue(new com.squareup.okhttp.Callback() {
                                    @Override
                                    public void onFailure(Request request, IOException e) {
                                        System.out.println(e.toString());
                                    }

                                    @Override
                                    public void onResponse(Response response) throws IOException {

                                        String htmlStr = response.body().string();
                                        if (htmlStr.length() > 0) {
                                            // An empty reply keeps filePath as is; otherwise the
                                            // reply is appended as a query string, the same way as
                                            // for the video url.
                                            filePath = filePath + "?" + htmlStr;
                                        }
                                        Message message = new Message();
                                        message.what = 4;
                                        if (mHandler != null) {
                                            mHandler.sendMessage(message);
                                        }
                                    }
                                });

                    }
                }else if(msg.what == 4){
                    // getFilePathAndShowFile is reached through the listener registered on
                    // mSuperFileView at the end of onCreate.
                    mSuperFileView.show();
                }

            }
        };

        // Runs on the Timer thread every 500 ms after a 500 ms delay and posts message 2, so the
        // main thread reapplies the layout for the current ScreenType.
        TimerTask task = new TimerTask(){
            public void run() {
                Message message = new Message();
                message.what = 2;
                if(mHandler != null) {
                    mHandler.sendMessage(message);
                }
            }
        };
        DisplayMetrics d = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(d); // 获取屏幕宽、高用
        int intW = d.widthPixels;
        // Same sizing as the portrait tick, applied once up front so the video area is right
        // before the first tick.
        int videoHeight = 1076 * intW /1910;
        ViewGroup.LayoutParams par =  Videorl.getLayoutParams();
        par.height=videoHeight ;
        Videorl.setLayoutParams(par);

        ViewGroup.LayoutParams params =  videoView.getLayoutParams();
        params.height=videoHeight ;
        videoView.setLayoutParams(params);
        timer.schedule(task, 500, 500);

        setStatusBarColor(this, R.color.colorGray);
        // Looked up after the timer is scheduled; the first tick is handled on the main thread
        // only after onCreate returns, so mSuperFileView is set by then.
        mSuperFileView = findViewById(R.id.mSuperFileView);
        mSuperFileView.setOnGetFilePathListener(new SuperFileView2.OnGetFilePathListener() {
            @Override
            public void onGetFilePath( SuperFileView2 superFileView2) {
                getFilePathAndShowFile(superFileView2);
            }
        });

    }
    @Override
    public void onBackPressed() {
        // The timer is cancelled here as well as in onDestroy; Timer.cancel may be called more
        // than once.
        timer.cancel();
        finish();
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        int orientation;
        orientation = newConfig.orientation;

        // Any orientation other than landscape, including undefined, is treated as portrait.
        if(orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            Message message = new Message();
            message.what = 0;
            if(mHandler != null) {
                mHandler.sendMessage(message);
            }

        }else{
            Message message = new Message();
            message.what = 1;
            if(mHandler != null) {
                mHandler.sendMessage(message);
            }
        }
    }

    public void onDestroy()
    {
        super.onDestroy();
        timer.cancel();
        // onStopDisplay runs only if the view was found, since it is assigned late in onCreate.
        if(mSuperFileView != null)
            mSuperFileView.onStopDisplay();
    }

    private void getFilePathAndShowFile(SuperFileView2 superFileView2) {

        // Any path containing http anywhere in the string is downloaded; everything else is opened
        // as a local file path.
        if(this.getFilePath().contains("http")){
            downLoadFromNet(this.getFilePath(),superFileView2);
        }else{
            superFileView2.displayFile(new File(this.getFilePath()));
        }
    }

    public void setFilePath(String value) {
        filePath = value;
    }
    private String getFilePath()
    {
        return filePath;
    }
    class MyPlayerOnCompletionListener implements
            MediaPlayer.OnCompletionListener {
        @Override
        public void onCompletion(MediaPlayer mp) {
        }

    }
    private void downLoadFromNet(final String url,final SuperFileView2 mSuperFileView) {
        //1.网络下载、存储路径、
        File cacheFile = getCacheFile(url);
        // A non-empty cache file from an earlier download is shown directly; an empty one is
        // deleted below so the download writes it from scratch.
        if (cacheFile.exists() && cacheFile.length()>0) {
            mSuperFileView.displayFile(cacheFile);
            return;
        }
        cacheFile.delete();

        LoadFileModel.loadPdfFile(url,new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {

                InputStream inputStream = null;
                FileOutputStream fileOutputStream = null;
                // The body is copied in 2048-byte chunks until read returns -1.
                byte[] bytes = new byte[2048];
                int length ;
                try {
                    ResponseBody responseBody = response.body();
                    inputStream = responseBody.byteStream();
                    long total = responseBody.contentLength();

                    // Creates the cache folder and file before the stream is opened; getCacheDir
                    // returns the same folder for every url.
                    File file = getCacheDir(url);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    File file2 = getCacheFile(url);
                    if (!file2.exists()) {
                        file2.createNewFile();
                    }
                    fileOutputStream = new FileOutputStream(file2);

                    while ((length = inputStream.read(bytes)) != -1) {
                        fileOutputStream.write(bytes, 0, length);
                    }

                    fileOutputStream.flush();
                    // The file is shown only after the whole body has been written and flushed.
                    mSuperFileView.displayFile(file2);//加载本地文件

                } catch (Exception e) {
                    // Any failure while copying removes the partial file, so a later call does not
                    // take it for a cache hit.
                    getCacheFile(url).delete();
                } finally {

                    try {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                    } catch (IOException e) {

                    }
                    try {
                        if (fileOutputStream != null) {
                            fileOutputStream.close();
                        }
                    } catch (IOException e) {

                    }
                }

            }



            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                // A transport failure also clears any file at the cache path.
                final File cacheFile = getCacheFile(url);
                if (cacheFile.exists()) {
                    cacheFile.delete();
                }
            }
        });
    }
    private File getCacheDir(String url) {
        return new File(Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/007/");
    }

    /**
     * Cache files live in one fixed folder under external storage and are named from
     * Md5Tool.hashKey of the full url, query string included, plus its extension.
     */
    private File getCacheFile(String url) {
        return new File(Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/007/" + getFileName(url));
    }
    private String getFileName(String url) {
        return Md5Tool.hashKey(url) + "."
                + getFileType(url);
    }
    /**
     * Strips the query, then returns the text after the last dot: a/b.pdf?k=v gives pdf, and a
     * path with no dot gives an empty string. A '?' at index 0 is not stripped, because the check
     * needs a positive index.
     */
    private String getFileType(String paramString) {
        String str = "";
        if (paramString.indexOf("?") > 0) {
            paramString = paramString.substring(0, paramString.indexOf("?"));
        }


        if (TextUtils.isEmpty(paramString)) {
            return str;
        }
        int i = paramString.lastIndexOf('.');
        if (i <= -1) {
            return str;
        }
        str = paramString.substring(i + 1);
        return str;
    }

}
