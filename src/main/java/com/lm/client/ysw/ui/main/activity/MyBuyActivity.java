/*
 * Loads the logged-in user's orders once, in onCreate. The request carries the URL-encoded user
 * name and password plus the session, and OkHttp answers on a background thread. The JSON array is
 * turned into display strings there and passed through mHandler, which sets a plain list adapter
 * on the main thread. The list shows its empty view until an adapter with rows is set.
 */
package com.lm.client.ysw.ui.main.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lm.client.ysw.R;
import com.lm.client.ysw.UserInfo;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购买产品: the logged-in user's orders, each with its course, price and state.
 */
public class MyBuyActivity extends AppNormalActivity {

    /**
     * Created with the activity on the main thread, so it runs there; dispatchMessage expects
     * msg.obj to be the List<String> of rows.
     */
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unchecked")
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            ListView list = findViewById(R.id.lv_my_buy);
            list.setAdapter(new ArrayAdapter<>(MyBuyActivity.this, android.R.layout.simple_list_item_1, (List<String>) msg.obj));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_buy);
        findViewById(R.id.iv_loginactivity_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((ListView) findViewById(R.id.lv_my_buy)).setEmptyView(findViewById(R.id.tv_my_buy_empty));
        UserInfo user = UserInfo.getInstance();
        String url = "https://www.app-server.example/server/index/getmyorders?name=" + Uri.encode(user.getUserName())
                + "&psw=" + Uri.encode(user.getUserPsw()) + "&session=" + user.getSession();
        new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                System.out.println(e.toString());
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // Each order becomes two lines: orno A1, state paid, name Java and price 9.9 give
                // "A1  paid", a line break, then "Java  9.9元". A missing key or a body that is not
                // an array throws JSONException, so no message is sent and the empty view stays.
                String result = response.body().string();
                try {
                    List<String> rows = new ArrayList<>();
                    JSONArray array = new JSONArray(result);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject order = array.getJSONObject(i);
                        rows.add(order.getString("orno") + "  " + order.getString("state") + "\n"
                                + order.getString("name") + "  " + order.getString("price") + "元");
                    }
                    Message msg = new Message();
                    msg.obj = rows;
                    mHandler.sendMessage(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
