/*
 * Runs the account registration screen: fields are bound by ButterKnife, and one click handler
 * dispatches by view id. The code button posts the mobile number to the SMS endpoint, disables
 * itself and starts TimeCount, a 60-second countdown that shows the seconds left and re-enables
 * the button at the end. The register button checks that both passwords match and that the
 * required fields are filled, then posts the form. Both replies are parsed on OkHttp's thread and
 * passed to mHandler. There, what 0 opens the login screen on success or shows the server's info
 * text, and what 1 shows whether the SMS was sent.
 */
package com.lm.client.ysw.ui.main.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lm.client.ysw.R;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends AppNormalActivity {

    @BindView(R.id.rl_registeractivity_top)
    RelativeLayout mRlRegisteractivityTop;
    @BindView(R.id.iv_registeractivity_back)
    ImageView mIvRegisteractivityBack;
    @BindView(R.id.ll_registeractivity_body)
    LinearLayout mLlRegisteractivityBody;
    @BindView(R.id.et_registeractivity_password1)
    EditText mEtRegisteractivityPassword1;
    @BindView(R.id.et_registeractivity_password2)
    EditText mEtRegisteractivityPassword2;
    @BindView(R.id.et_registeractivity_phoneCodes)
    EditText mEtRegisteractivityPhonecodes;
    @BindView(R.id.iv_registeractivity_showCode)
    Button mIvRegisteractivityShowcode;
    @BindView(R.id.rl_registeractivity_bottom)
    RelativeLayout mRlRegisteractivityBottom;
    @BindView(R.id.et_registeractivity_mobile)
    EditText mEtRegisteractivityMoble;
    @BindView(R.id.et_registeractivity_name)
    EditText mEtRegisteractivityname;
    @BindView(R.id.et_registeractivity_promocode)
    EditText mEtRegisteractivitypromocode;
    /**
     * Sixty-second countdown for the code button, created once in onCreate and restarted on each
     * code request.
     */
    private TimeCount time;
    private DBOpenHelper mDBOpenHelper;
    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Binding must follow setContentView, because the bound views come from that layout.
        ButterKnife.bind(this);
        mDBOpenHelper = new DBOpenHelper(this);
        time = new TimeCount(60000, 1000);
        // Runs on the main thread and receives results from the OkHttp callbacks: what 0 carries
        // the register outcome and what 1 the SMS outcome.
        mHandler = new Handler() {
            public void dispatchMessage(Message msg) {
                super.dispatchMessage(msg);
                if (msg.what == 0) {
                    // arg1 0 means the server returned status "0"; the user is sent to the login
                    // screen and this screen closes.
                    if (msg.arg1 == 0) {
                        Intent intent = new Intent();
                        intent.setClass(RegisterActivity.this, LoginActivity.class);
                        startActivity(intent);
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        finish();
                    } else {
                        // Any other status shows the server's info text as a toast.
                        String a = (String) msg.obj;
                        Toast.makeText(RegisterActivity.this, a, Toast.LENGTH_SHORT).show();
                    }
                } else if (msg.what == 1) {
                    // arg1 is the integer parsed from the SMS reply, so 0 shows the sent toast and
                    // any other number shows the failure toast.
                    Toast.makeText(RegisterActivity.this, msg.arg1 == 0 ? "验证短信已发送" : "验证短信发送失败", Toast.LENGTH_SHORT).show();
                }
            }
        };

        setStatusBarColor(this, R.color.colorGray);
    }

    /**
     * One method serves the back arrow, the code button and the register button, choosing the
     * action by view id.
     */
    @OnClick({R.id.iv_registeractivity_back, R.id.iv_registeractivity_showCode, R.id.bt_registeractivity_register})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_registeractivity_back:
                // Back explicitly opens the login screen before closing this one.
                startActivity(new Intent(RegisterActivity.this, LoginActivity.class));
                finish();
                break;
            case R.id.iv_registeractivity_showCode:
                String phone = mEtRegisteractivityMoble.getText().toString();

                // Only an empty number is rejected here; its format is not checked.
                if (!TextUtils.isEmpty(phone)) {
                    // The button is disabled and the countdown started before the reply arrives,
                    // so even a failed request locks the button for the full 60 seconds until
                    // onFinish re-enables it.
                    mIvRegisteractivityShowcode.setEnabled(false);
                    time.start();
                    OkHttpClient mOkHttpClient = new OkHttpClient();
                    RequestBody formBody = new FormEncodingBuilder()
                            .add("mobile", phone)
                            .build();
                    Request request = new Request.Builder()
                            .url("https://www.app-server.example/server/Sms/index")
                            .post(formBody)
                            .build();
                    //new call
                    Call call = mOkHttpClient.newCall(request);
                    //请求加入调度
                    call.enqueue(new com.squareup.okhttp.Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            // A network failure is only printed; no message reaches mHandler, so
                            // the user sees no toast.
                            System.out.println(e.toString());
                        }

                        @Override
                        public void onResponse(final Response response) throws IOException {
                            final String info = response.body().string();

                            try {
                                JSONObject jso = new JSONObject(info);
                                // The SMS reply is read from its statues key, and its value is
                                // parsed as an integer.
                                String status = jso.getString("statues");
                                Message msg = new Message();
                                msg.what = 1;
                                msg.arg1 = Integer.parseInt(status);

                                if (mHandler != null) {
                                    mHandler.sendMessage(msg);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    Toast.makeText(this,
                            "手机号码不能为空", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.bt_registeractivity_register:
                // uname and mobile both come from the mobile field; uname is trimmed, while mobile
                // is sent untrimmed.
                String uname = mEtRegisteractivityMoble.getText().toString().trim();
                // The password sent comes from the second password field, and it is compared after
                // trimming against the first.
                String password1 = mEtRegisteractivityPassword2.getText().toString().trim();
                String veriCode = mEtRegisteractivityPhonecodes.getText().toString();
                String name = mEtRegisteractivityname.getText().toString();
                String mobile = mEtRegisteractivityMoble.getText().toString();
                String promocode = mEtRegisteractivitypromocode.getText().toString();
                // A mismatch breaks out of the switch before any request is built.
                if (!password1.equals(mEtRegisteractivityPassword1.getText().toString().trim())) {
                    Toast.makeText(this,
                            "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
                    break;
                }
                // promocode is left out of this check, so it may be empty and is still sent.
                if (!TextUtils.isEmpty(veriCode) && !TextUtils.isEmpty(uname) && !TextUtils.isEmpty(password1) &&
                        !TextUtils.isEmpty(name) && !TextUtils.isEmpty(mobile)) {

                    OkHttpClient mOkHttpClient = new OkHttpClient();
                    RequestBody formBody = new FormEncodingBuilder()
                            .add("uname", uname)
                            .add("name", name)
                            .add("password", password1)
                            .add("mobile", mobile)
                            .add("veriCode", veriCode)
                            .add("promocode", promocode)
                            .build();
                    Request request = new Request.Builder()
                            .url("https://www.app-server.example/server/stuapi/register")
                            .post(formBody)
                            .build();
                    //new call
                    Call call = mOkHttpClient.newCall(request);
                    //请求加入调度
                    call.enqueue(new com.squareup.okhttp.Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            System.out.println(e.toString());
                        }

                        @Override
                        public void onResponse(final Response response) throws IOException {
                            final String info = response.body().string();

                            try {
                                JSONObject jso = new JSONObject(info);
                                String status = jso.getString("status");
                                String infoa = jso.getString("info");

                                Message msg = new Message();
                                msg.what = 0;
                                // Only status "0" counts as success; info is passed along so that
                                // a failure can be shown as a toast.
                                msg.arg1 = status.equals("0") ? 0 : 1;
                                msg.obj = infoa;

                                if (mHandler != null) {
                                    mHandler.sendMessage(msg);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });

                } else {
                    Toast.makeText(this,
                            "未完善信息，注册失败", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Updates the code button once per second; the timer is built in onCreate, so its callbacks
     * run on the main thread.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            mIvRegisteractivityShowcode.setText("重新获取验证码");//重新获取验证码，以便用户收不到信息

            mIvRegisteractivityShowcode.setClickable(true);//可以重新发送验证码
            mIvRegisteractivityShowcode.setEnabled(true);
            mIvRegisteractivityShowcode.setBackgroundColor(Color.parseColor("#4EB84A"));
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示

            mIvRegisteractivityShowcode.setBackgroundColor(Color.parseColor("#B6B6D8"));
            mIvRegisteractivityShowcode.setClickable(false);//防止重复点击
            mIvRegisteractivityShowcode.setText(millisUntilFinished / 1000 + "");//倒计时时间

        }
    }
}
