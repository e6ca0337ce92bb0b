/*
 * Shows a PDF fetched over the network in a paged viewer with a page label and a go-to-page box.
 * initEventAndData reads the "url" extra and asks the server for an authorization string using the
 * stored user name, password and session. It appends the reply to the file address and signals
 * mHandler with message 3. Message 3 starts a background download into local.pdf in the external
 * cache folder, which reports back with message 5 on success or 6 on failure. Message 5 builds the
 * pager adapter, reveals the pager and controls, wires the go-to-page button and starts the
 * repeating page-label refresh; message 6 hides the spinner and shows a failure toast.
 */
package com.lm.client.ysw.ui.main.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lm.client.ysw.R;
import com.lm.client.ysw.UserInfo;
import com.lm.client.ysw.base.BaseActivity;
import com.lm.client.ysw.model.bean.WelcomeBean;
import com.lm.client.ysw.ui.main.activity.util.UIUtils;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import es.voghdev.pdfviewpager.library.PDFViewPager;
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;
import es.voghdev.pdfviewpager.library.remote.DownloadFile;
import es.voghdev.pdfviewpager.library.util.FileUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFReadActivity extends BaseActivity implements DownloadFile.Listener {
    private static final int BUFFER_LEN = 1024;
    private static final int KILOBYTE = 1024;
    private static final int NOTIFY_PERIOD = 150 * KILOBYTE;
    private PDFPagerAdapter adapter;
    private ProgressBar pb_bar;
    private RelativeLayout pdf_root;
    private ImageView iv_back;

    /**
     * Default file address, replaced by the "url" extra in initEventAndData before any request is
     * made.
     */
    private String mUrl="http://partners.adobe.com/public/developer/en/xml/AdobeXMLFormsSamples.pdf";
    /**
     * Receives messages 3, 5 and 6 from the network callbacks and the download thread; onDestroy
     * sets it to null so that later callbacks drop their messages.
     */
    private Handler mHandler;
    PDFViewPager pdfViewPager;
    File pdfFolder;
    /**
     * Empty until the download thread finishes writing the file; message 5 builds the adapter from
     * this path.
     */
    String pdfPath="";
    TextView currentpage = null;
    EditText Page = null;
    TextView InfoTxt = null;
    LinearLayout controllayout = null;
    /**
     * Drives the page-label loop; it is created along with the activity, so task runs on the main
     * thread.
     */
    private Handler handler = new Handler();
    // 每500毫秒刷新一次页码显示
    private Runnable task = new Runnable() {
        @Override
        public void run() {
            // Pager items are zero-based, so item 0 of a 12-page file shows 页码:1/12.
            int count = pdfViewPager.getAdapter().getCount();
            String s = "页码:" + (pdfViewPager.getCurrentItem() + 1) + "/" + count;
            InfoTxt.setText(s);
            handler.postDelayed(this, 500);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Background callbacks check mHandler for null, so nulling it stops their UI work after
        // the screen closes; removing task stops the label loop, which would otherwise keep
        // rescheduling itself.
        mHandler = null;
        handler.removeCallbacks(task);
    }

    @Override
    protected void initInject() {
        // download builds its target path from this folder, so it must be set before message 3
        // arrives.
        pdfFolder = getApplicationContext().getExternalCacheDir();
    }

    /**
     * Returns the same local.pdf path that download writes to.
     */
    protected String getPdfPathOnSDCard() {
        File file = new File(pdfFolder, "local.pdf");
        return file.getAbsolutePath();
    }

    /**
     * The pattern accepts only digits and also matches an empty string, so "" and "12" both return
     * true while "1a" returns false; callers still have to handle parse failures.
     */
    public boolean isNumeric(String str){
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if( !isNum.matches() ){
            return false;
        }
        return true;
    }
    @Override
    protected void initEventAndData() {
         pdfViewPager = (PDFViewPager)findViewById(R.id.pdfViewPager);
         // The pager stays hidden until message 5 attaches an adapter for the downloaded file.
         pdfViewPager.setVisibility(View.INVISIBLE);
        Bundle bundle = getIntent().getExtras();
        // mUrl is first sent to the server as the filename parameter; the authorization reply is
        // later appended to it to form the download address.
        mUrl = bundle.getString("url");
        initView();

        controllayout = (LinearLayout) findViewById(R.id.controllayout);
        controllayout.setVisibility(View.INVISIBLE);

        // Runs on the main thread: 3 starts the download, 5 shows the downloaded file, and 6
        // reports a failure.
        mHandler = new Handler() {
            public void dispatchMessage(Message msg) {
                super.dispatchMessage(msg);

                if (msg.what == 3) {
                    download(mUrl);
                } else if (msg.what == 5) {
                    pb_bar.setVisibility(View.GONE);

                    pdfViewPager = (PDFViewPager)findViewById(R.id.pdfViewPager);
                    // PDFPagerAdapter renders pages from the local path recorded by the download
                    // thread.
                    pdfViewPager.setAdapter(adapter = new PDFPagerAdapter(PDFReadActivity.this, pdfPath));

                    Page = (EditText)findViewById(R.id.editText);
                    InfoTxt = (TextView)findViewById(R.id.currentpage);
                    handler.postDelayed(task, 500);
                    // Posting at once fills the label immediately; each run of task schedules its
                    // next run 500 ms later.
                    handler.post(task);
                    pdfViewPager.setVisibility(View.VISIBLE);
                    controllayout.setVisibility(View.VISIBLE);

                    Button btnGoto = (Button)findViewById(R.id.btnGoto);
                    btnGoto.setOnClickListener(new Button.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String page = Page.getText().toString();
                            //判断是否是数字
                            if(isNumeric(page)) {
                                int n;
                                try {
                                    // An empty field, or a digit string beyond int range such as
                                    // 99999999999, passes isNumeric but fails here, and the click
                                    // is then ignored.
                                    n = Integer.parseInt(page);
                                } catch (NumberFormatException e) {
                                    return;
                                }
                                int count = pdfViewPager.getAdapter().getCount();
                                // Input is one-based and the pager is zero-based: typing 3 on a
                                // 10-page file moves to item 2, while 0 or 11 is ignored.
                                if ((n >= 1) && (n <= count)) {
                                    pdfViewPager.setCurrentItem(n-1);
                                }
                            }
                        }
                    });

                    pb_bar.setVisibility(View.GONE);
                }else if(msg.what ==6){
                    pb_bar.setVisibility(View.GONE);
                    UIUtils.showToast("文件打开失败");
                }
            }
        };

        // The spinner stays visible until message 5 or 6 hides it.
        pb_bar.setVisibility(View.VISIBLE);
        // The name and password are percent-encoded with Uri.encode, while mUrl and the session
        // are inserted as they are.
        String url="https://www.app-server.example/server/index/getAuthorizationByUser?filename="+mUrl
                +"&name="+ Uri.encode(UserInfo.getInstance().getUserName())+
                "&psw="+Uri.encode(UserInfo.getInstance().getUserPsw())+
                "&session="+UserInfo.getInstance().getSession() +
                "&type=pdf";
        OkHttpClient mOkHttpClient = new OkHttpClient();
        Request request1 = new Request.Builder()
                .url(url)
                .build();

        //new call
        Call call1 = mOkHttpClient.newCall(request1);
        //请求加入调度
        call1.enqueue(new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // A failed authorization request sends message 6, which hides the spinner and
                // shows the failure toast.
                System.out.println(e.toString());
                Message msg = new Message();
                msg.what = 6;

                if (mHandler != null) {
                    mHandler.sendMessage(msg);
                }
            }
            @Override
            public void onResponse(final Response response) throws IOException {
                // This callback runs on an OkHttp worker thread, so it only edits mUrl and hands
                // off to mHandler.
                String str=response.body().string();
                // An empty reply leaves mUrl unchanged; a reply such as k=v turns doc.pdf into
                // doc.pdf?k=v.
                if(str.length()>0) {
                    mUrl += "?"+str;
                }
                Message msg = new Message();
                msg.what = 3;

                if (mHandler != null) {
                    mHandler.sendMessage(msg);
                }
            }
        });

    }
    public void download(final String url) {
        // Every download overwrites the same local.pdf in the cache folder.
        final String PATH = pdfFolder + "/";
        // Network and file work run on a new thread; results come back only as message 5 or 6
        // through mHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // 文件命名
                    File file = new File(PATH + "local.pdf");
                    FileOutputStream fileOutputStream = new FileOutputStream(
                            file);
                    // 构造URl
                    URL url1 = new URL(url);
                    // 打开连接
                    HttpURLConnection con = (HttpURLConnection) url1
                            .openConnection();
                    //获得文件的长度
                    int contentLength = con.getContentLength();
                    // 输入流
                    InputStream is = con.getInputStream();
                    // 1K的数据缓冲
                    byte[] bs = new byte[1024];
                    // 读取到的数据长度
                    int len;
                    BufferedInputStream bis = new BufferedInputStream(is);
                    //开始读取
                    while ((len = bis.read(bs)) > 0) {
                        fileOutputStream.write(bs, 0, len);
                    }
                    // 完毕，关闭所有链接
                    con.disconnect();
                    fileOutputStream.close();
                    // pdfPath is assigned only after the output stream is closed, so message 5
                    // gets a fully written file.
                    pdfPath=PATH + "local.pdf";
                    Message msg = new Message();
                    msg.what = 5;

                    if (mHandler != null) {
                        mHandler.sendMessage(msg);
                    }
                } catch (MalformedURLException e) {
                    Message msg = new Message();
                    msg.what = 6;

                    if (mHandler != null) {
                        mHandler.sendMessage(msg);
                    }
                } catch (IOException e) {
                    Message msg = new Message();
                    msg.what = 6;

                    if (mHandler != null) {
                        mHandler.sendMessage(msg);
                    }
                }
            }
        }).start();
    }
    /**
     * pb_bar is looked up here, so this must run before initEventAndData shows the spinner; the
     * back arrow only closes the screen.
     */
    protected void initView() {
        pb_bar = (ProgressBar) findViewById(R.id.pb_bar);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    protected void setDownloadListener() {
    }

    protected int getLayout() {
        return R.layout.activity_pdfreader;
    }

    @Override
    public void showError(String str) {

    }

    @Override
    public void showContent(WelcomeBean bean) {

    }

    @Override
    public void onProgressUpdate(int currentProgress, int total) {

    }

    /**
     * Builds an adapter from the file name extracted from url rather than from destinationPath,
     * then clears pdf_root through updateLayout.
     */
    @Override
    public void onSuccess(String url, String destinationPath) {
        pb_bar.setVisibility(View.GONE);
        adapter = new PDFPagerAdapter(this, FileUtil.extractFileNameFromURL(url));
        int count = adapter.getCount();
        this.updateLayout();
    }

    private void updateLayout() {
        pdf_root.removeAllViewsInLayout();

    }

    @Override
    public void onFailure(Exception e) {
        // Hides the spinner and shows a short load-error toast.
        pb_bar.setVisibility(View.GONE);
        Toast.makeText(this, "数据加载错误", Toast.LENGTH_SHORT).show();

    }
}
