/*
 * Shows one course, identified by the "id" extra, in an UpgrateCourseFragment and drives buying
 * it. The buy button sends a logged-out user to LoginActivity. For a logged-in user, checkbuy asks
 * the server about the purchase; a reply other than "0" opens a confirm dialog, and confirming
 * calls createorder, whose order number opens BuyActivity. SendMessage posts a comment and, on
 * success, asks the fragment to reload its list. All three requests run on OkHttp background
 * threads and report only through mHandler with small what codes, so views are touched on the main
 * thread.
 */
package com.lm.client.ysw.ui.main.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.lm.client.ysw.R;
import com.lm.client.ysw.UserInfo;
import com.lm.client.ysw.base.BaseActivity;
import com.lm.client.ysw.model.bean.VersionBean;
import com.lm.client.ysw.model.bean.WelcomeBean;
import com.lm.client.ysw.presenter.MainPresenter;
import com.lm.client.ysw.presenter.contract.MainContract;
import com.lm.client.ysw.ui.main.activity.util.UIUtils;
import com.lm.client.ysw.ui.main.fragment.UpgrateCourseFragment;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class UpgrateCourseActivity extends BaseActivity<MainPresenter> implements MainContract.View, EasyPermissions.PermissionCallbacks {
    /**
     * Created in initInject from the parsed course id; the handler calls getLiuyanListData on it
     * after a comment is accepted.
     */
    UpgrateCourseFragment MainFragment;
    /**
     * The raw string extra; it is parsed for the fragment and sent unchanged as courseId in every
     * request.
     */
    private String CourseId;
    /**
     * Null until onCreate assigns it; every network callback checks for null before posting.
     */
    private Handler mHandler = null;
    private Button tvBottomButton;

    @Override
    protected void initInject() {
        // The launching Intent must carry a String extra "id" holding a decimal integer such as
        // "12"; Integer.parseInt throws on anything else, and getExtras() returns null when no
        // extras were sent.
        CourseId = getIntent().getExtras().getString("id");
        MainFragment = UpgrateCourseFragment.newInstance(Integer.parseInt(CourseId));
        FragmentTransaction mFragTransaction = getSupportFragmentManager().beginTransaction(); //获得FragmentTransaction 的实例
        mFragTransaction.add(R.id.fragment_classcontainer, MainFragment); //调用add()方法添加Fragment
        mFragTransaction.commit();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tvBottomButton = (Button) UpgrateCourseActivity.this.findViewById(R.id.buttonBuy); // 获取组件
        tvBottomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only logged-in users reach checkbuy; others are sent to LoginActivity with a
                // fade and no request is made.
                if (!UserInfo.getInstance().CheckLogin()) {
                    Intent intent = new Intent();
                    intent.setClass(UpgrateCourseActivity.this, LoginActivity.class);
                    UpgrateCourseActivity.this.startActivity(intent);
                    //淡入淡出动画
                    UpgrateCourseActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                } else {
                    try {
                        // Type "2" is also what the dialog passes to createorder; the session is
                        // converted with String.valueOf so it goes into the form as text.
                        checkbuy("2", CourseId, UserInfo.getInstance().getUserName(), UserInfo.getInstance().getUserPsw(), String.valueOf(UserInfo.getInstance().getSession()));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // Message codes: 0 and 1 come from checkbuy for a non-"0" and a "0" reply; 3 and 4 come
        // from createorder for failure and success; 5 comes from SendMessage after a successful
        // comment. Any other code is ignored.
        mHandler = new Handler() {

            //重写dispatchMessage方法，根据msg中what的值判断是否是要处理的消息
            @Override
            public void dispatchMessage(Message msg) {
                super.dispatchMessage(msg);
                //what为0表示尚未购买，提示是否购买
                if (msg.what == 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(UpgrateCourseActivity.this);
                    // 设置确定按钮
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Confirming starts createorder; its reply comes back to this handler
                            // as code 3 or 4.
                            try {
                                //调用创建订单函数
                                createorder("2", CourseId, UserInfo.getInstance().getUserName(), UserInfo.getInstance().getUserPsw(), String.valueOf(UserInfo.getInstance().getSession()));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.setMessage("尚未购买，现在购买?");
                    builder.setTitle("提示");
                    builder.show();


                } else if (msg.what == 1) {
                    //what为1时不做处理
                } else if (msg.what == 3) {
                    // msg.obj holds the server's errorMsg text from createorder.
                    UIUtils.showToast((String) msg.obj);
                } else if (msg.what == 4) {
                    // msg.obj holds the order number, passed to BuyActivity as the "orno" extra.
                    String or = (String) msg.obj;

                    Intent intent = new Intent();
                    intent.setClass(UpgrateCourseActivity.this.mContext, BuyActivity.class);
                    intent.putExtra("orno", or);
                    UpgrateCourseActivity.this.startActivity(intent);
                    //淡入淡出动画
                    UpgrateCourseActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

                } else if (msg.what == 5) {
                    // Code 5 means the comment was accepted, so the fragment reloads its list to
                    // include it.
                    MainFragment.getLiuyanListData();
                }
            }
        };


        // The back icon is optional in the layout; when present it closes the activity.
        ImageView backbt = (ImageView) findViewById(R.id.iv_loginactivity_back);
        if (backbt != null) {
            backbt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UpgrateCourseActivity.this.finish();
                }
            });
        }


    }

    @Override
    protected void initEventAndData() {

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_course;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true with no items added leaves the options menu empty.
        return true;
    }


    @Override
    public void showUpdateDialog(VersionBean versionBean) {

    }

    @Override
    public void showError(String errorMsg) {

    }

    @Override
    public void showContent(WelcomeBean mWelcomeBean) {

    }


    @Override
    public void onBackPressedSupport() {
        finish();
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }


    /**
     * Posts name, psw, session, courseId and type as a form to checkidbuynow; the reply is parsed
     * on OkHttp's background thread and forwarded to the handler as code 0 or 1.
     */
    void checkbuy(String type, String courseId, String name, String psw, String session) throws IOException {
        OkHttpClient okHttpClient = new OkHttpClient();
        RequestBody body = new FormEncodingBuilder()
                .add("name", name)
                .add("psw", psw)
                .add("session", session)
                .add("courseId", courseId)
                .add("type", type)
                .build();
        Request request = new Request.Builder().url("http://www.app-server.example/server/index/checkidbuynow").post(body).build();
        com.squareup.okhttp.Call call = okHttpClient.newCall(request);

        call.enqueue(new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // On network failure only the exception is printed and no code is posted, so the
                // button press shows nothing.
                System.out.println(e.toString());
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // The whole body is read as a string; a reply that is not a JSON object with the
                // expected field is only printed as a JSONException.
                String s = response.body().string();
                try {

                    JSONObject obj = new JSONObject(s);
                    // Reads the "statues" field. Example: {"statues":"1"} posts code 0 with arg1
                    // 1, which opens the purchase dialog; {"statues":"0"} posts code 1, which the
                    // handler ignores.
                    String id = obj.getString("statues");
                    if (!id.equals("0")) {
                        Message msg = new Message();
                        msg.what = 0;
                        msg.arg1 = Integer.parseInt(id);
                        if (mHandler != null)
                            mHandler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = 1;
                        if (mHandler != null)
                            mHandler.sendMessage(msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Posts a comment form to addcomments, sending msg in place of session. Only a "status" of "0"
     * posts code 5; any other status, a network failure or unparsable JSON posts nothing.
     */
    public void SendMessage(String type, String courseId, String name, String psw, String message) throws IOException {
        OkHttpClient okHttpClient = new OkHttpClient();
        RequestBody body = new FormEncodingBuilder()
                .add("name", name)
                .add("psw", psw)
                .add("courseId", courseId)
                .add("type", type)
                .add("msg", message)
                .build();
        Request request = new Request.Builder().url("https://www.app-server.example/server/index/addcomments").post(body).build();
        com.squareup.okhttp.Call call = okHttpClient.newCall(request);

        call.enqueue(new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                System.out.println(e.toString());
            }

            @Override
            public void onResponse(Response response) throws IOException {
                String s = response.body().string();
                try {

                    JSONObject obj = new JSONObject(s);
                    String status = obj.getString("status");
                    if ("0".equals(status)) {
                        Message msg = new Message();
                        msg.what = 5;
                        if (mHandler != null)
                            mHandler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }


    /**
     * Posts the same five fields as checkbuy to createorder and reports through code 3 with the
     * error text or code 4 with the order number.
     */
    void createorder(String type, String courseId, String name, String psw, String session) throws IOException {
        OkHttpClient okHttpClient = new OkHttpClient();
        RequestBody body = new FormEncodingBuilder()
                .add("name", name)
                .add("psw", psw)
                .add("session", session)
                .add("courseId", courseId)
                .add("type", type)
                .build();
        Request request = new Request.Builder().url("http://www.app-server.example/server/index/createorder").post(body).build();
        com.squareup.okhttp.Call call = okHttpClient.newCall(request);

        call.enqueue(new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                System.out.println(e.toString());
            }

            @Override
            public void onResponse(Response response) throws IOException {
                String s = response.body().string();
                try {

                    JSONObject obj = new JSONObject(s);
                    String id = obj.getString("status");
                    // errorMsg is read before the branch, so every reply must contain it; without
                    // it a JSONException is caught and nothing is posted, even when status is "0".
                    String error = obj.getString("errorMsg");
                    if (!"0".equals(id)) {
                        Message msg = new Message();
                        msg.what = 3;
                        msg.obj = error;
                        if (mHandler != null)
                            mHandler.sendMessage(msg);
                    } else {
                        // Example: {"status":"0","errorMsg":"ok","orno":"A1"} posts code 4 with
                        // "A1", which opens BuyActivity; {"status":"1","errorMsg":"x"} posts code
                        // 3 and shows "x" as a toast.
                        String orno = obj.getString("orno");
                        Message msg = new Message();
                        msg.what = 4;
                        msg.obj = orno;
                        if (mHandler != null)
                            mHandler.sendMessage(msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
