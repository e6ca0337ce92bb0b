/*
 * Shows one course fetched by the intent's "id". getCourseData parses the reply on the network
 * thread and posts the JSONObject to mHandler. mHandler keeps it in mCourse, fills the header
 * through showCourse and writes the term and lesson count. The favourite button stores mCourse
 * through addLike with type 0 once it has arrived. The three static methods take their views,
 * handler or JSON as parameters and hold no state of this screen.
 */
package com.lm.client.ysw.ui.main.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.lm.client.ysw.OnLineLearnApp;
import com.lm.client.ysw.R;
import com.lm.client.ysw.component.ImageLoader;
import com.lm.client.ysw.model.bean.RealmLikeBean;
import com.lm.client.ysw.ui.main.activity.util.UIUtils;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A live (or ability) course: cover, name, introduction, price, term and lessons; it can be kept
 * in the favourites (type 0).
 */
public class LiveCourseActivity extends AppNormalActivity {

    /**
     * Null until the server answers; the favourite button checks it, so a tap before loading does
     * nothing.
     */
    private JSONObject mCourse;

    /**
     * Built on the main thread, so the view updates below run there even though the reply arrives
     * on OkHttp's thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            mCourse = (JSONObject) msg.obj;
            // Passing the decor view lets showCourse find the header views anywhere in this
            // window.
            showCourse(getWindow().getDecorView(), mCourse);
            ((TextView) findViewById(R.id.textViewInfo)).setText(mCourse.optString("xueqi") + "  " + mCourse.optString("ccount") + "课时");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_course);
        findViewById(R.id.iv_loginactivity_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.textViewShouCang).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCourse != null) {
                    addLike(mCourse, 0);
                }
            }
        });
        getCourseData(getIntent().getStringExtra("id"), mHandler);
    }

    /** Shows a course of GetLiveInfo in the views of layout_course_head under root. */
    public static void showCourse(View root, JSONObject course) {
        // A missing key reads as an empty string, so the text fields go blank instead of failing.
        ImageLoader.load(root.getContext(), course.optString("photo"), root.findViewById(R.id.mainimage));
        ((TextView) root.findViewById(R.id.textViewCoursrName)).setText(course.optString("name"));
        ((TextView) root.findViewById(R.id.textViewCoursrInfo)).setText(course.optString("remarks"));
        String price = course.optString("price");
        ((TextView) root.findViewById(R.id.textViewPrice)).setText("0".equals(price) ? "免费" : price + "元");
    }

    /** Keeps the course in the favourites under the given type (0 live, 2 ability course). */
    public static void addLike(JSONObject course, int type) {
        // Each call builds a new bean stamped with the current time; whether adding the same id
        // twice duplicates or replaces it depends on insertLikeBean.
        RealmLikeBean bean = new RealmLikeBean();
        bean.setId(course.optString("id"));
        bean.setTitle(course.optString("name"));
        bean.setPrice(course.optString("price"));
        bean.setImage(course.optString("photo"));
        bean.setType(type);
        bean.setTime(System.currentTimeMillis());
        OnLineLearnApp.getAppComponent().realmHelper().insertLikeBean(bean);
        UIUtils.showToast("已添加入我的收藏");
    }

    /** Loads the course with this id and hands it to the handler as a JSONObject (what 0). */
    public static void getCourseData(String id, final Handler handler) {
        OkHttpClient client = new OkHttpClient();
        // The id is appended as given, without encoding.
        Request request = new Request.Builder().url("http://www.app-server.example/server/index/GetLiveInfo?id=" + id).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // A failure is only printed, so mCourse stays null and the screen keeps its layout
                // text.
                System.out.println(e.toString());
            }

            @Override
            public void onResponse(Response response) throws IOException {
                String result = response.body().string();
                try {
                    Message msg = new Message();
                    // Malformed JSON is printed and no message is sent, so the handler only
                    // receives JSONObjects.
                    msg.obj = new JSONObject(result);
                    handler.sendMessage(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
