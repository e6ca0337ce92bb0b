/*
 * Shows one ability course with its comments, lets a logged-in user post a comment, and adds the
 * course to favourites as type 2. initEventAndData reads the course id, wires the favourite and
 * send buttons, then starts two background loads: LiveCourseActivity.getCourseData and
 * getLiuyanListData, which fetches the comments with OkHttp and parses a JSON array. Both report
 * through mHandler, which treats what 0 as the course JSONObject and any other what as the comment
 * list. This way the views are updated on the handler's thread rather than the network thread.
 */
package com.lm.client.ysw.ui.main.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.lm.client.ysw.R;
import com.lm.client.ysw.UserInfo;
import com.lm.client.ysw.model.bean.ListItemBean;
import com.lm.client.ysw.ui.main.activity.LiveCourseActivity;
import com.lm.client.ysw.ui.main.activity.UpgrateCourseActivity;
import com.lm.client.ysw.ui.main.activity.util.UIUtils;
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
 * An ability course (type 2): the course, the comments on it with an input to add one, and a
 * favourite action. The comment rows are OnLineCourseFragment's.
 */
public class UpgrateCourseFragment extends OnLineCourseFragment {

    /**
     * Null until the course message arrives, so the favourite button ignores clicks until then.
     */
    private JSONObject mCourse;

    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unchecked")
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            // Replies can come back after the view is gone; getView() is then null and the message
            // is dropped.
            if (getView() == null) return;
            if (msg.what == 0) {
                mCourse = (JSONObject) msg.obj;
                // Keeping the course object lets the favourite button pass it to addLike later.
                LiveCourseActivity.showCourse(getView(), mCourse);
            } else {
                ListView list = (ListView) getView().findViewById(R.id.lv_comments);
                list.setAdapter(new ListViewCommentAdapter((List<ListItemBean>) msg.obj));
                // Sets the list's height from its rows, using the inherited helper.
                setListViewHeightBasedOnChildren(list);
            }
        }
    };

    /**
     * The id travels in the arguments Bundle, which Android restores when it re-creates the
     * fragment; initEventAndData reads it back into CurrentID.
     */
    public static UpgrateCourseFragment newInstance(int id) {
        UpgrateCourseFragment fragment = new UpgrateCourseFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_upgrate_course;
    }

    @Override
    protected void initEventAndData() {
        // CurrentID is inherited, and both loads below build their requests from it, so it has to
        // be set first.
        CurrentID = getArguments().getInt("id");
        getView().findViewById(R.id.textViewShouCang).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCourse != null) {
                    // The 2 marks an ability course, the same type sent as type=2 in the comments
                    // query.
                    LiveCourseActivity.addLike(mCourse, 2);
                }
            }
        });
        final EditText input = (EditText) getView().findViewById(R.id.et_message_input);
        getView().findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserInfo.getInstance().CheckLogin()) {
                    UIUtils.showToast("尚未登录");
                    return;
                }
                // The send goes through the host activity, so the cast throws ClassCastException
                // if the fragment is hosted anywhere else. The input is cleared only when
                // SendMessage returns without an IOException.
                try {
                    ((UpgrateCourseActivity) mActivity).SendMessage("2", String.valueOf(CurrentID),
                            UserInfo.getInstance().getUserName(), UserInfo.getInstance().getUserPsw(), input.getText().toString());
                    input.setText("");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        // Starts both loads; either may finish first, and each updates its own part of the view.
        LiveCourseActivity.getCourseData(String.valueOf(CurrentID), mHandler);
        getLiuyanListData();
    }

    @Override
    public void getLiuyanListData() {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(
                "http://www.course-server.example/server/index/comments?cid=" + CurrentID + "&type=2").build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException throwable) {
                // A failed request is only printed, so the comment list stays as it was.
                System.out.println(throwable.toString());
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // body().string() reads the whole reply on OkHttp's worker thread, away from the
                // UI.
                String responseStr = response.body().string();
                try {
                    List<ListItemBean> comments = new ArrayList<>();
                    // The reply must be a JSON array of objects with id, name, info, sid and tm.
                    // One missing key throws JSONException, which drops the whole list, and no
                    // message is sent.
                    JSONArray array = new JSONArray(responseStr);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject item = array.getJSONObject(i);
                        ListItemBean data = new ListItemBean();
                        data.setID(item.getString("id"));
                        data.setTitle(item.getString("name"));
                        data.setDescription(item.getString("info"));
                        data.setUID(item.getString("sid"));
                        data.setCtime(item.getString("tm"));
                        comments.add(data);
                    }
                    // Tagged what 1 so the handler takes the comment-list branch rather than the
                    // course branch.
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = comments;
                    mHandler.sendMessage(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
