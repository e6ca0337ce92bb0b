/*
 * Loads one order and shows it. onCreate wires the back and pay buttons, builds a query from the
 * intent's "orno" and the name, password and session in UserInfo, and sends it with OkHttp. The
 * reply is parsed on the network thread and handed as a Message to mHandler. mHandler fills the
 * four text views on the main thread when the status is "0" and otherwise shows a toast.
 */
package com.lm.client.ysw.ui.main.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.lm.client.ysw.R;
import com.lm.client.ysw.UserInfo;
import com.lm.client.ysw.ui.main.activity.util.UIUtils;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The order "orno" of the logged-in user: course, price and state. Online payment is a billing
 * service the app cannot reach, so paying only says so and the order stays unpaid.
 */
public class BuyActivity extends AppNormalActivity {

    /**
     * Built with the activity on the main thread, so dispatchMessage runs there and may touch
     * views, which the OkHttp callback thread may not.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            JSONObject order = (JSONObject) msg.obj;
            // Any other status, including a missing key, means the order is not shown and the
            // fields keep their layout text.
            if (!"0".equals(order.optString("status"))) {
                UIUtils.showToast("订单不存在");
                return;
            }
            ((TextView) findViewById(R.id.tv_buy_orno)).setText("订单号：" + order.optString("orno"));
            ((TextView) findViewById(R.id.tv_buy_course)).setText("课程：" + order.optString("name"));
            ((TextView) findViewById(R.id.tv_buy_price)).setText("价格：" + order.optString("price") + "元");
            ((TextView) findViewById(R.id.tv_buy_state)).setText("状态：" + order.optString("state"));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy);
        findViewById(R.id.iv_loginactivity_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.bt_buy_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIUtils.showToast("暂不支持在线支付，订单仍未支付");
            }
        });
        UserInfo user = UserInfo.getInstance();
        // Each text part goes through Uri.encode so that a space or & in it cannot split the
        // query; the session is appended as is.
        String url = "http://www.app-server.example/server/index/getorder?orno=" + Uri.encode(getIntent().getStringExtra("orno"))
                + "&name=" + Uri.encode(user.getUserName()) + "&psw=" + Uri.encode(user.getUserPsw()) + "&session=" + user.getSession();
        new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // A network failure is only printed; no message reaches the handler.
                System.out.println(e.toString());
            }

            @Override
            public void onResponse(Response response) throws IOException {
                String result = response.body().string();
                try {
                    Message msg = new Message();
                    // A body that is not JSON is printed, and nothing is sent.
                    msg.obj = new JSONObject(result);
                    mHandler.sendMessage(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
