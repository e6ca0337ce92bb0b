/*
 * Puts OnLineCourseFragment in its container and, for a logged-in user, posts checkidbuynow so
 * that mHandler can pass the purchase state to the fragment and show or hide the buy bar. The buy
 * button sends a user who is not logged in to LoginActivity and otherwise posts createorder. A
 * successful answer opens BuyActivity with the order number. Both requests go through post, which
 * hands the parsed answer to mHandler on the main thread under the caller's what.
 */
package com.lm.client.ysw.ui.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.lm.client.ysw.R;
import com.lm.client.ysw.UserInfo;
import com.lm.client.ysw.ui.main.activity.util.UIUtils;
import com.lm.client.ysw.ui.main.fragment.OnLineCourseFragment;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An on-demand course (purchase kind 1): hosts OnLineCourseFragment, asks the server whether the
 * user bought the course and tells the fragment; the buy button creates an order and opens it.
 */
public class OnLineCourseActivity extends AppNormalActivity {
    OnLineCourseFragment MainFragment;
    /**
     * Course id from the "id" extra, sent as courseId in every post.
     */
    private String CourseId;

    // what 0: answer of checkidbuynow ("statues" 0 = bought); what 1: answer of createorder.
    private Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            JSONObject obj = (JSONObject) msg.obj;
            if (msg.what == 0) {
                boolean bought = "0".equals(obj.optString("statues"));
                MainFragment.SetBuyFlag(bought);
                // The buy bar is hidden once the course is bought. When the user is not logged in
                // this check never runs, and the bar keeps the visibility the layout gives it.
                findViewById(R.id.llbuy).setVisibility(bought ? View.GONE : View.VISIBLE);
            } else if ("0".equals(obj.optString("status"))) {
                Intent intent = new Intent(OnLineCourseActivity.this, BuyActivity.class);
                intent.putExtra("orno", obj.optString("orno"));
                startActivity(intent);
            } else {
                UIUtils.showToast(obj.optString("errorMsg"));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_on_line_course);
        CourseId = getIntent().getStringExtra("id");
        // The "id" extra must be a decimal integer string, because Integer.parseInt throws
        // otherwise; "12", for example, gives course 12.
        MainFragment = OnLineCourseFragment.newInstance(Integer.parseInt(CourseId));
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_classcontainer, MainFragment).commit();
        findViewById(R.id.iv_loginactivity_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.buttonBuy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserInfo.getInstance().CheckLogin()) {
                    startActivity(new Intent(OnLineCourseActivity.this, LoginActivity.class));
                } else {
                    post("createorder", 1);
                }
            }
        });
        // The purchase check runs only with a login. The buy button checks login again on each
        // tap, since the user may have logged in after onCreate.
        if (UserInfo.getInstance().CheckLogin()) {
            post("checkidbuynow", 0);
        }
    }

    /** Posts the user's session and this course to the server; the answer goes to mHandler as what. */
    void post(String path, final int what) {
        UserInfo user = UserInfo.getInstance();
        RequestBody body = new FormEncodingBuilder()
                .add("name", user.getUserName())
                .add("psw", user.getUserPsw())
                .add("session", String.valueOf(user.getSession()))
                .add("courseId", CourseId)
                .add("type", "1")
                .build();
        Request request = new Request.Builder().url("http://www.app-server.example/server/index/" + path).post(body).build();
        new OkHttpClient().newCall(request).enqueue(new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                System.out.println(e.toString());
            }

            @Override
            public void onResponse(Response response) throws IOException {
                String s = response.body().string();
                try {
                    // obtainMessage puts the parsed object in obj under the caller's what. A body
                    // that is not JSON only prints a stack trace and sends no message, so the
                    // screen stays as it was.
                    mHandler.sendMessage(mHandler.obtainMessage(what, new JSONObject(s)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
