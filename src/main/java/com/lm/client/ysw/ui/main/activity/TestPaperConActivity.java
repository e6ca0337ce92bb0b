/*
 * Lets a user answer one test paper and submit it. It hosts a TestPaperConFragment that shows the
 * questions, photographs an answer on request, uploads the photo through the COS transfer manager,
 * and posts every answer to the server. The fragment and the network callbacks reach the activity
 * only through mHandler, and its message codes drive the flow: 0 starts the camera for the item in
 * arg1, 1 shows the upload dialog, 2 puts the uploaded picture into the fragment, 3 and 5 report
 * the submit result, and 4 opens a picture viewer. The fields filePath, ImageUri, nLastID and
 * HttpURL carry state from the camera to the upload and then to the handler.
 */
package com.lm.client.ysw.ui.main.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lm.client.ysw.BitmapUtils;
import com.lm.client.ysw.R;
import com.lm.client.ysw.UserInfo;
import com.lm.client.ysw.base.BaseActivity;
import com.lm.client.ysw.model.bean.VersionBean;
import com.lm.client.ysw.model.bean.WelcomeBean;
import com.lm.client.ysw.presenter.MainPresenter;
import com.lm.client.ysw.presenter.contract.MainContract;
import com.lm.client.ysw.ui.classlist.fragment.TestPaperConFragment;
import com.lm.client.ysw.ui.main.activity.util.UIUtils;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;
import com.tencent.cos.xml.transfer.TransferState;
import com.tencent.cos.xml.transfer.TransferStateListener;
import com.tencent.qcloud.core.auth.SessionCredentialProvider;
import com.tencent.qcloud.core.http.HttpRequest;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class TestPaperConActivity extends BaseActivity<MainPresenter> implements MainContract.View, EasyPermissions.PermissionCallbacks {

    /**
     * Created in initInject; its mList is the question list that UpLoadAnswer and message 4 read.
     */
    TestPaperConFragment MainFragment ;
    /**
     * Holds arg1 from the last message 0, so that message 2 updates the same item after the upload
     * finishes.
     */
    private int nLastID;
    /**
     * Camera output URI; message 2 decodes the photo again through it after the upload.
     */
    private Uri ImageUri;
    /**
     * Path of the photo file, which is compressed, uploaded and then deleted.
     */
    private String filePath;
    private Handler mHandler = null;
    public  final int TAKE_PHOTO = 1;
    /**
     * Access URL of the last uploaded photo. The upload success listener sets it and message 2
     * passes it to the fragment.
     */
    private String HttpURL;
    private String sPaperID;
    private String sPaperName;
    private final int PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 10001;
    /**
     * Built once in initInject; message 1 shows it and the upload progress listener moves its bar.
     */
    private ProgressDialog pDialog = null;

    private CosXmlService cosXmlService;
    private TransferManager transferManager;

    @Override
    protected int getLayout() {
        return R.layout.activity_testpaper;
    }

    @Override
    protected void initEventAndData() {

    }

    @Override
    protected void initInject() {
        // The handler is bound to the looper of the thread that runs initInject. The OkHttp and
        // upload callbacks send it messages, so dialogs, toasts and fragment updates run on that
        // thread.
        mHandler = new Handler() {
            @Override
            public void dispatchMessage(Message msg) {
                super.dispatchMessage(msg);

                // Code 0 comes with the item in arg1; the camera opens for that item.
                if(msg.what == 0) {
                    nLastID = msg.arg1;
                    TakePhoto();
                }else if(msg.what == 1) {
                    pDialog.show();
                }else if(msg.what == 2) {
                    try{
                        // Reads the compressed photo back through ImageUri, which points at
                        // filePath. A read failure is only printed, and the dialog is still hidden
                        // after the catch.
                        Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(ImageUri));
                        //你需要将图片更新上去
                        MainFragment.UpdatePosInfo(nLastID, bitmap, HttpURL);
                        //删除文件
                        deleteSingleFile(filePath);
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                    pDialog.hide();
                }else if(msg.what == 3) {
                    // Swallows the first back press, and the dialog is also not cancelable. The
                    // only way out is the button, which closes the activity.
                    DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
                        public boolean onKey(DialogInterface dialog, int keyCode,KeyEvent event) {
                            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                                return true;
                            }
                            return false;
                        }
                    };
                    new AlertDialog.Builder(TestPaperConActivity.this).setTitle("答卷已经成功提交，请到 我的试卷 里面查看")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    TestPaperConActivity.this.finish();
                                }
                            })
                            .setOnKeyListener(keylistener)
                            .setCancelable(false)
                            .show();
                }else if(msg.what == 4) {
                    Intent intent = new Intent();
                    intent.setClass(mContext,ImagePlayActivity.class);
                    // arg1 is an index into the fragment's mList.
                    intent.putExtra("url", MainFragment.mList.get(msg.arg1).getPicUrl());
                    mContext.startActivity(intent);
                }else if(msg.what == 5) {
                    UIUtils.showToast("提交失败，请重试");
                    // Turns the submit button back on after its click handler turned it off, so
                    // the user can try again.
                    findViewById(R.id.uploadtext).setEnabled(true);
                }
            }
        };

        // The extras id, ansid and name are read here. id and ansid go through Integer.parseInt,
        // so a missing or non-numeric value throws.
        Bundle bundle = this.getIntent().getExtras();
        String sID = bundle.getString("id");
        String sAnsID = bundle.getString("ansid");

        sPaperID = sID;
        sPaperName = bundle.getString("name");
        // The fragment receives mHandler so it can post messages to this activity.
        MainFragment = TestPaperConFragment.newInstance(Integer.parseInt(sID), Integer.parseInt(sAnsID), mHandler);
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_testcontainer, MainFragment);
        transaction.commit();

        // Must run before any photo is taken, because upload uses the transferManager built here.
        initCosService("YOUR_APP_ID", "ap-beijing", "http://api.example/server/index/sts");
        requestPermissions();

        if (pDialog == null) {
            pDialog = new ProgressDialog(this);
            pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pDialog.setTitle("拍照上传");
            pDialog.setMessage("正在上传中……");
            pDialog.setIcon(R.mipmap.ic_launcher);

            pDialog.setProgress(100);
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
        }
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each view lookup is null-checked, so a layout without that view still starts.
        ImageView titleImage = findViewById(R.id.iv_loginactivity_back);
        if(titleImage != null) {
            titleImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TestPaperConActivity.this.finish();
                }
            });
        }

        final Button btn = findViewById(R.id.uploadtext);
        if(btn != null) {
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button stays disabled until message 5 turns it back on, so one tap sends
                    // one submission; on success, message 3 closes the activity instead.
                    btn.setEnabled(false);
                    UIUtils.showToast("正在提交请稍后");
                    UpLoadAnswer();
                }
            });
        }

        TextView textContent = findViewById(R.id.textViewName);
        if(textContent != null) {
            // sPaperName is filled in initInject; if that has not run yet, the title shows
            // nothing.
            textContent.setText(sPaperName);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    @Override
    public void showContent(WelcomeBean bean) {

    }

    @Override
    public void showUpdateDialog(VersionBean bean) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    //手机的返回键
    @Override
    public void onBackPressedSupport() {
        finish();
    }

    //上传答卷
    public void UpLoadAnswer(){
        // Builds a new client for each submission. The request runs asynchronously and its outcome
        // comes back as message 3 or message 5.
        OkHttpClient client=new OkHttpClient();
        String serviceUrl="https://api.example/server/index/savetestanswer";

        try {
            JSONArray answers=new JSONArray();

            // Each item becomes a four-element array [id, picture URL, answer text, type]. The
            // four answer parts are joined with no separator: parts "A", "", "C", "" give "AC".
            for(int nIndex=0; nIndex<MainFragment.mList.size(); nIndex++) {
                JSONArray answer = new JSONArray();
                String sID = MainFragment.mList.get(nIndex).getID();
                String sUrlPic = MainFragment.mList.get(nIndex).getPicUrl();
                String sanwser1 = MainFragment.mList.get(nIndex).getAnswerA();
                String sanwser2 = MainFragment.mList.get(nIndex).getAnswerB();
                String sanwser3 = MainFragment.mList.get(nIndex).getAnswerC();
                String sanwser4 = MainFragment.mList.get(nIndex).getAnswerD();
                String sType = String.valueOf(MainFragment.mList.get(nIndex).getType());
                String sAnswer = sanwser1+sanwser2+sanwser3+sanwser4;
                answer.put(0, sID); answer.put(1, sUrlPic); answer.put(2, sAnswer);answer.put(3, sType);
                answers.put(answer);
            }

            JSONObject json=new JSONObject();
            // The user name, password and session go in the body of every submission.
            json.put("name", UserInfo.getInstance().getUserName());
            json.put("psw", UserInfo.getInstance().getUserPsw());
            json.put("session", String.valueOf(UserInfo.getInstance().getSession()));
            json.put("paperid", sPaperID);
            json.put("list", answers);

            RequestBody body=RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json.toString());
            final Request request=new Request.Builder().url(serviceUrl).post(body).build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    System.out.println(e.toString());
                    mHandler.sendEmptyMessage(5);
                }
                @Override
                public void onResponse(Response response) throws IOException {
                    // Reads the whole reply once; an OkHttp response body can be consumed only one
                    // time.
                    final String result= response.body().string();
                    try {
                        JSONObject reply=new JSONObject(result);
                        // Success means the field statues equals "0". Any other value, a missing
                        // field or a non-JSON reply ends in message 5.
                        String state=reply.getString("statues");
                        if(state.equals("0")){
                            //成功
                            Message message = new Message();
                            message.what = 3;
                            message.obj = null;
                            if(mHandler != null)
                                mHandler.sendMessage(message);
                        }else {
                            mHandler.sendEmptyMessage(5);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mHandler.sendEmptyMessage(5);
                    }
                }
            });
        }
        catch(JSONException ex) {

        }
    }

    //开始拍照
    private void TakePhoto(){
        //准备好一张图片，用来存储拍照后的图片
        File outputImage = new File(this.getExternalCacheDir(), "ysw.jpg");
        // Because the name is fixed, each photo replaces the previous one. onActivityResult
        // compresses and uploads the file at filePath.
        filePath = outputImage.getPath();
        try{
            // Deleting and recreating the file gives the camera an empty file to write into.
            if(outputImage.exists()) {
                outputImage.delete();
            }
            outputImage.createNewFile();
        }
        catch (IOException e){
            e.printStackTrace();
        }

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            ImageUri = FileProvider.getUriForFile(this, "com.lm.client.ysw.FileProvider", outputImage);
        }
        else{
            ImageUri = Uri.fromFile(outputImage);
        }

        //启动相机程序
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, ImageUri);
        // The result arrives in onActivityResult with request code TAKE_PHOTO. With EXTRA_OUTPUT
        // set, the photo is read from the file rather than from the returned intent.
        startActivityForResult(intent, TAKE_PHOTO);
    }

    //拍照后的回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            case TAKE_PHOTO:
                // A cancelled capture is ignored: nothing is uploaded and no message is sent.
                if(resultCode == RESULT_OK)
                {
                    // Compresses in place, since source and destination are both filePath, before
                    // the upload reads the file.
                    BitmapUtils.compressBitmap(filePath, filePath, 640);

                    // Builds the object key. For a filePath ending in /ysw.jpg, the entry is
                    // ysw.jpg, the suffix is jpg, and the key is web/ followed by the 13-character
                    // random name and .jpg.
                    String fileName = getRandomFileName();
                    String entryName = getEntryName(filePath);
                    String suffix = entryName.substring(entryName.lastIndexOf(".") + 1);
                    entryName = fileName+"."+suffix;

                    upload("YOUR_BUCKET",
                            "web/"+entryName,
                            filePath);

                    // Message 1 shows the progress dialog after the upload has been queued.
                    Message message = new Message();
                    message.what = 1;
                    message.obj = null;
                    if(mHandler != null)
                        mHandler.sendMessage(message);
                }
                break;
            default:
                break;
        }
    }


    //腾讯云上传代码-开始
    private void initCosService(String appid, String region, String stsServiceUrl) {

        /**
         * 第一步创建 CosXmlServiceConfig 对象，根据需要修改默认的配置参数
         */
        CosXmlServiceConfig serviceConfig = new CosXmlServiceConfig.Builder()
                .setAppidAndRegion(appid, region)
                .setDebuggable(true)
                .builder();

        /**
         * 第二步创建 sts 配置的 URL 地址
         */
        URL stsURL = null;
        try {
            // The credential provider below fetches temporary credentials from this STS address
            // with GET and uses them to sign each COS request.
            stsURL = new URL(stsServiceUrl);

        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        /**
         * 第三步创建 CredentialProvider 对象，为请求生成签名
         */
        SessionCredentialProvider qCloudCredentialProvider = new SessionCredentialProvider(
                new HttpRequest.Builder().url(stsURL)
                .method("GET")
                .build()
        );

        /**
         * 第四步创建 CosXmlService 对象
         */
        cosXmlService = new CosXmlService(this, serviceConfig, qCloudCredentialProvider);

        // Default transfer settings; the transferManager built next is the one that upload uses.
        TransferConfig transferConfig = new TransferConfig.Builder().build();

        //初始化 TransferManager
        transferManager = new TransferManager(cosXmlService, transferConfig);
    }

    /**
     * Asks only when WRITE_EXTERNAL_STORAGE is not yet granted. The result callbacks are empty, so
     * nothing waits on the answer.
     */
    private void requestPermissions() {
        boolean granted = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        if (!granted) {
            ActivityCompat.requestPermissions(this,
                    new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE },
                    PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
        }
    }


    /**
     * Starts an asynchronous upload of srcPath to cosPath in the bucket. Progress moves pDialog,
     * success stores the access URL in HttpURL, and both success and failure end by sending
     * message 2.
     */
    public void upload(String bucket, String cosPath, String srcPath) {

        //上传文件
        COSXMLUploadTask cosxmlUploadTask = transferManager.upload(bucket,
                cosPath,
                srcPath,
                null);

        cosxmlUploadTask.setTransferStateListener(new TransferStateListener() {
            @Override
            public void onStateChanged(TransferState state) {

            }
        });

        cosxmlUploadTask.setCosXmlProgressListener(new CosXmlProgressListener(){
            @Override
            public void onProgress(long complete, long target) {
                // Computes the percentage in long arithmetic: 150000 of 600000 bytes gives 25.
                int progress = (int) (complete * 100L / target);

                if(pDialog != null) {
                    pDialog.setProgress(progress);
                }
            }
        });

        cosxmlUploadTask.setCosXmlResultListener(new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                // Stored before message 2 is sent, so the handler reads this URL.
                HttpURL = result.accessUrl;

                //需要通知主页面获取真正的图片
                Message message = new Message();
                message.what = 2;
                message.obj = null;
                if(mHandler != null)
                    mHandler.sendMessage(message);
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                // Shows the error and deletes the photo on the UI thread. Message 2 below still
                // hides the progress dialog.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog.Builder builder = new AlertDialog.Builder(TestPaperConActivity.this);
                        builder.setTitle("提示");
                        builder.setMessage("上传文件到服务器失败!");
                        builder.setIcon(R.mipmap.ic_launcher);
                        builder.create().show();

                        deleteSingleFile(filePath);
                    }
                });

                //需要通知主页面获取真正的图片
                Message message = new Message();
                message.what = 2;
                message.obj = null;
                if(mHandler != null)
                    mHandler.sendMessage(message);
            }
        });
    }

    //得到一个5位随机数加当前日期组成的13位文件名称
    public static String getRandomFileName() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        Date date = new Date();
        String str = simpleDateFormat.format(date);
        Random random = new Random();
        // nextDouble lies in [0,1), so multiplying by 90000 gives 0 to 89999, and adding 10000
        // gives a five-digit number from 10000 to 99999. With the eight-digit yyyyMMdd date
        // appended, the name is 13 characters long.
        int rannum = (int)(random.nextDouble() * (99999 - 10000 + 1)) + 10000;// 获取5位随机数
        return rannum + str;// 当前时间
    }

    /***
     * 删除单个文件
     * @param filePath$Name 要删除的文件的文件名
     * @return 单个文件删除成功返回true，否则返回false
     */
    private boolean deleteSingleFile(String filePath$Name) {
        File file = new File(filePath$Name);
        // 如果文件路径所对应的文件存在，并且是一个文件，则直接删除
        if (file.exists() && file.isFile()) {
            // Returns true only when the path is an existing regular file and the delete succeeds.
            // A directory or a missing path takes the outer else branch.
            if (file.delete()) {
                return true;
            } else {
                // The toast uses the application context, so it works both from the runnable in
                // onFail and from the handler.
                Toast.makeText(getApplicationContext(), "删除单个文件" + filePath$Name + "失败！", Toast.LENGTH_SHORT).show();
                return false;
            }
        } else {
            Toast.makeText(getApplicationContext(), "删除单个文件失败：" + filePath$Name + "不存在！", Toast.LENGTH_SHORT).show();
            return false;
        }
    }


    /*根据url得到文件名*/
    public static String getEntryName(String source) {
        // Null or empty input returns "". "/a/b/ysw.jpg" gives "ysw.jpg", and a string without "/"
        // is returned whole.
        if (TextUtils.isEmpty(source)) {
            return "";
        }
        int index = source.lastIndexOf("/");
        String ret = source;
        if (index >= 0) {
            ret = source.substring(index + 1);
        }
        return ret;
    }
    //腾讯云上传代码-结束
}
