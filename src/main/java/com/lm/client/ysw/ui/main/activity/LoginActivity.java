/*
 * Logs a user in. The login button trims both fields, refuses empty ones with a toast, and posts
 * them as a form over OkHttp. The reply is parsed on the network thread and sent to mHandler. On
 * status "0", mHandler copies the typed credentials and the server's session and ids into
 * UserInfo, writes it to cache and closes the screen; otherwise it toasts the server's "info"
 * text. The register link opens RegisterActivity and closes this one.
 */
package com.lm.client.ysw.ui.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.lm.client.ysw.R;
import com.lm.client.ysw.UserInfo;
import com.lm.client.ysw.login.LoginView;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录: posts the user name and password and keeps the session the server opens in UserInfo.
 */
public class LoginActivity extends AppNormalActivity implements LoginView, View.OnClickListener {

    private EditText etUserName, etPassword;
    /**
     * Created in onCreate, before any click can start a login, so the network callback finds it
     * set.
     */
    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        etUserName = findViewById(R.id.et_loginactivity_username);
        etPassword = findViewById(R.id.et_loginactivity_password);
        findViewById(R.id.bt_loginactivity_login).setOnClickListener(this);
        findViewById(R.id.tv_loginactivity_register).setOnClickListener(this);
        findViewById(R.id.iv_loginactivity_back).setOnClickListener(this);
        // A Handler built on the main thread, so writing UserInfo and finishing the activity
        // happen there rather than on OkHttp's thread.
        mHandler = new Handler() {
            public void dispatchMessage(Message msg) {
                super.dispatchMessage(msg);
                JSONObject jso = (JSONObject) msg.obj;
                if (jso.optString("status").equals("0")) {
                    UserInfo user = UserInfo.getInstance();
                    // The fields are read again when the reply arrives, not when the request was
                    // sent, so any edits made while waiting are what gets stored.
                    user.setUserName(etUserName.getText().toString().trim());
                    user.setUserPsw(etPassword.getText().toString().trim());
                    // optLong yields 0 when "session" is missing or not a number.
                    user.setSession(jso.optLong("session"));
                    user.setName(jso.optString("name"));
                    user.setCreateTime(jso.optString("createtime"));
                    user.setUSERID(jso.optString("userid"));
                    user.setUSERStrID(jso.optString("userstrid"));
                    user.setuserToken(jso.optString("usertoken"));
                    user.setAPPId(jso.optString("appid"));
                    // Written to cache only after every field is set, so the saved copy holds the
                    // whole login.
                    user.writeToCache(LoginActivity.this);
                    onLoginSuccess();
                } else {
                    // Any status other than "0" is a failure; if "info" is absent, the toast is
                    // empty.
                    onLoginError(jso.optString("info"), 1, "login");
                }
            }
        };
        setStatusBarColor(this, R.color.colorGray);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_loginactivity_login:
                login(etUserName.getText().toString().trim(), etPassword.getText().toString().trim());
                break;
            case R.id.tv_loginactivity_register:
                startActivity(new Intent(this, RegisterActivity.class));
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                // Finishing here means that leaving the registration screen does not come back to
                // login.
                finish();
                break;
            case R.id.iv_loginactivity_back:
                finish();
                break;
        }
    }

    private void login(String uname, String password) {
        // Both values were trimmed by the caller, so input made only of spaces counts as empty and
        // sends no request.
        if (TextUtils.isEmpty(uname) || TextUtils.isEmpty(password)) {
            Toast.makeText(this, "用户名和密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        RequestBody formBody = new FormEncodingBuilder()
                .add("uname", uname)
                .add("password", password)
                .build();
        Request request = new Request.Builder()
                .url("https://www.app-server.example/server/stuapi/login")
                .post(formBody)
                .build();
        Call call = new OkHttpClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // A network failure is only printed; no toast appears and the screen stays as it
                // is.
                System.out.println(e.toString());
            }

            @Override
            public void onResponse(Response response) throws IOException {
                try {
                    // Sends the parsed reply as message 0; a body that is not JSON is printed, and
                    // the screen keeps waiting with no message.
                    mHandler.sendMessage(mHandler.obtainMessage(0, new JSONObject(response.body().string())));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onVerifySuccess() {
    }

    @Override
    public void onVerifyError(String message, int errorCode, String action) {
    }

    @Override
    public void onLoginSuccess() {
        Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show();
        // By now UserInfo already holds the new session, so the screen that opened login can use
        // it on return.
        finish();
    }

    @Override
    public void onLoginError(String message, int errorCode, String action) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLogoutSuccess() {
    }

    @Override
    public void onLogoutError(String message, int errorCode, String action) {
    }
}
