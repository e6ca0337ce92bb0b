/*
 * Lists the user's submitted papers and reloads them on every onResume, so returning from a paper
 * screen shows its new state. The request runs on OkHttp's background thread, replaces mList with
 * the parsed objects and then signals mHandler. On the main thread, handleMessage builds one text
 * row per object in mList order and sets a new adapter. Row clicks index the same mList, so
 * position n opens the paper shown in row n.
 */
package com.lm.client.ysw.ui.main.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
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
 * 我的试卷: the papers the user submitted. A marked one opens for review in TestPaperMyActivity,
 * an unfinished one opens in TestPaperConActivity to be continued.
 */
public class MyPaperActivity extends AppNormalActivity {

    private List<JSONObject> mList = new ArrayList<>();
    private ListView listView;
    /**
     * Created in onCreate, before the first request in onResume, so the callback always finds it
     * set.
     */
    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_paper);
        listView = findViewById(R.id.lv_my_paper);
        findViewById(R.id.iv_loginactivity_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                List<String> rows = new ArrayList<>();
                for (JSONObject o : mList) {
                    // Row text: name Quiz, time T, finished true and score 85 give "Quiz", a line
                    // break, then "T  已批改  得分:85". A missing finished counts as false and shows
                    // 未完成, and a missing score shows 0.
                    rows.add(o.optString("name") + "\n" + o.optString("time") + "  "
                            + (o.optBoolean("finished") ? "已批改  得分:" + o.optInt("score") : "未完成"));
                }
                listView.setAdapter(new ArrayAdapter<>(MyPaperActivity.this, android.R.layout.simple_list_item_1, rows));
            }
        };
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                JSONObject paper = mList.get(position);
                Intent intent = new Intent();
                intent.putExtra("name", paper.optString("name"));
                // A marked paper passes its own id to the review screen. An unfinished one passes
                // paperid as "id" and its own id as "ansid", so the continue screen receives both
                // values.
                if (paper.optBoolean("finished")) {
                    intent.setClass(MyPaperActivity.this, TestPaperMyActivity.class);
                    intent.putExtra("id", paper.optString("id"));
                } else {
                    intent.setClass(MyPaperActivity.this, TestPaperConActivity.class);
                    intent.putExtra("id", paper.optString("paperid"));
                    intent.putExtra("ansid", paper.optString("id"));
                }
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        getMyPaperData();
    }

    private void getMyPaperData() {
        UserInfo user = UserInfo.getInstance();
        Request request = new Request.Builder()
                .url("https://api.example/server/index/getmytestpaper?name=" + Uri.encode(user.getUserName())
                        + "&psw=" + Uri.encode(user.getUserPsw()) + "&session=" + user.getSession())
                .build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                System.out.println(e.toString());
            }

            @Override
            public void onResponse(Response response) throws IOException {
                try {
                    JSONArray array = new JSONArray(response.body().string());
                    List<JSONObject> papers = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        papers.add(array.getJSONObject(i));
                    }
                    // The whole list is swapped for a new one rather than edited. The message
                    // carries no data, because handleMessage reads mList itself. A parse error
                    // leaves the old list and rows in place.
                    mList = papers;
                    mHandler.sendEmptyMessage(0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
