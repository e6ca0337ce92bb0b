/*
 * Shows the details of one online course, chosen by the "id" argument, and lists its chapters.
 * getMainData fetches the course info on an OkHttp background thread, stores it in the Top* fields
 * and Mainbmp, and posts MESSGAE_MAIN to mHandler. On the main thread the handler fills in the
 * name, cover, HTML intro and price, then calls getListData. getListData appends chapter, module
 * and item rows to mList and posts MESSGAE_MULU, and the handler then installs a ListViewAdapter.
 * Items the user has played are saved as "[ID]" tokens in a private file, and that file decides
 * each title's colour. The other fetch methods and adapters follow the same pattern: request,
 * parse, then post a message.
 */
package com.lm.client.ysw.ui.main.fragment;

import android.Manifest;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.lm.client.ysw.OnLineLearnApp;
import com.lm.client.ysw.R;
import com.lm.client.ysw.SynImageLoader;
import com.lm.client.ysw.UserInfo;
import com.lm.client.ysw.base.SimpleFragment;
import com.lm.client.ysw.model.bean.ListItemBean;
import com.lm.client.ysw.model.bean.RealmDownloadBean;
import com.lm.client.ysw.model.bean.RealmLikeBean;
import com.lm.client.ysw.model.db.RealmHelper;
import com.lm.client.ysw.ui.main.activity.FileDisplayActivity;
import com.lm.client.ysw.ui.main.activity.TestPaperActivity;
import com.lm.client.ysw.ui.main.activity.VideoPlayActivity;
import com.lm.client.ysw.ui.main.activity.util.UIUtils;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Lifecycle hooks come from SimpleFragment: getLayoutId supplies the layout and initEventAndData
 * does the setup. mActivity and mContext, used by the adapters below, are inherited from it.
 */
public class OnLineCourseFragment extends SimpleFragment {

    private ImageView TopImage;
    private LinearLayout llContentView;
    private HtmlTextView txtview;
    private TextView txtname;
    private ImageButton imgButton;
    /**
     * These fields are written by getMainData on a network thread and read by the handler on the
     * main thread. They stay null until the first course-info response has been parsed.
     */
    String TopName;
    String TopImageUrl;
    String TopInfo;
    String BottomPrice;
    String TopID;
    Bitmap Mainbmp;
    /**
     * dispatchMessage only has branches for MESSGAE_MAIN (0) and MESSGAE_MULU (1). A message
     * carrying any other code reaches the handler but changes nothing on screen.
     */
    private int MESSGAE_MAIN = 0;
    private int MESSGAE_MULU = 1;
    private int MESSGAE_KEJIAN = 2;
    private int MESSGAE_ZHISHIDIAN = 3;
    private int MESSGAE_DANYUAN = 4;
    private int MESSGAE_ZONGHE = 5;
    /**
     * Sent as the "type" query parameter by the courseware, knowledge-point, unit-test,
     * comprehensive-test and comment requests. Those requests send "0" unless this field is
     * changed before they run.
     */
    String strCurrentType = "0";
    /**
     * Stays null until initEventAndData builds it. Every network callback checks for null before
     * sending, so a response that arrives earlier is simply dropped.
     */
    private Handler mHandler = null;
    private ListView listViewMuLu;
    private ListView mCourseList;
    private TextView tvBottomPrice;
    private LinearLayout llbuy;
    RealmHelper mRealmHelper;
    /**
     * The id goes into the arguments Bundle rather than a field, so it survives the fragment being
     * recreated. initEventAndData copies it into CurrentID.
     */
    public static OnLineCourseFragment newInstance(int id) {
        OnLineCourseFragment fragment = new OnLineCourseFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_videocourse;
    }

    /**
     * Holds one SimpleCardFragment per entry in mTitles. MyPagerAdapter serves pages and titles
     * from these two collections by the same index.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private String[] mTitles = {"课程介绍", "任务列表", "课件资料", "在线题库"};

    SlidingTabLayout tabLayout_2 = null;
    private MyPagerAdapter mAdapter;
    /**
     * Stays 0 when the fragment was created without arguments. It goes into the query string of
     * every course request, for example id=0.
     */
    int CurrentID = 0;

    /**
     * Looks up the views, wires the two favourite buttons and builds mHandler, and only then
     * starts getMainData. The handler has to exist first: if the response arrived while mHandler
     * was still null, its message would be dropped and nothing would ever be shown.
     */
    @Override
    protected void initEventAndData() {
        mRealmHelper = OnLineLearnApp.getAppComponent().realmHelper();
        llContentView = (LinearLayout) getView().findViewById(R.id.courselessionlist);
        getView().findViewById(R.id.llclist).setVisibility(View.VISIBLE);
        imgButton = (ImageButton) getView().findViewById(R.id.imageButton);
        mCourseList = (ListView) getView().findViewById(R.id.CourseListView);
        txtview = (HtmlTextView) getView().findViewById(R.id.textViewCoursrInfo);
        txtname = (TextView) getView().findViewById(R.id.textViewCoursrName);
        // These two views are looked up in the host activity, not in this fragment's layout. The
        // activity must contain R.id.llbuy and R.id.textViewPrice, otherwise tvBottomPrice is null
        // and the MESSGAE_MAIN branch throws when it sets the price.
        llbuy = (LinearLayout)getActivity().findViewById(R.id.llbuy);
        tvBottomPrice = (TextView)getActivity().findViewById(R.id.textViewPrice);
        if (getArguments() != null) {
            CurrentID = getArguments().getInt("id");
        }

        // Adds one card fragment per title. The list is not cleared first, so each call to
        // initEventAndData grows it by four.
        for (String title : mTitles) {
            mFragments.add(SimpleCardFragment.getInstance(title));
        }
        // Saves the course as a favourite of type 1, stamped with the current time. The values
        // come from the fields that getMainData filled, so a tap before that response arrives
        // stores null id, title, price and image.
        imgButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RealmLikeBean bean = new RealmLikeBean();
                bean.setId(TopID);
                bean.setTitle(TopName);
                bean.setPrice(BottomPrice);
                bean.setImage(TopImageUrl);
                bean.setType(1);
                bean.setTime(System.currentTimeMillis());
                mRealmHelper.insertLikeBean(bean);
                UIUtils.showToast("已添加入我的收藏");
            }
        });
        TextView tvShouCang = (TextView) getView().findViewById(R.id.textViewShouCang);
        // This second view does exactly the same as imgButton: it builds a RealmLikeBean from the
        // same fields and shows the same toast.
        tvShouCang.setOnClickListener(new TextView.OnClickListener() {
            @Override
            public void onClick(View view) {
                RealmLikeBean bean = new RealmLikeBean();
                bean.setId(TopID);
                bean.setTitle(TopName);
                bean.setPrice(BottomPrice);
                bean.setImage(TopImageUrl);
                bean.setType(1);
                bean.setTime(System.currentTimeMillis());
                mRealmHelper.insertLikeBean(bean);
                UIUtils.showToast("已添加入我的收藏");
            }
        });
        TopImage = (ImageView) getView().findViewById(R.id.mainimage);
        // The handler is created on the thread that runs initEventAndData, so dispatchMessage runs
        // there. That is how results from the OkHttp background threads reach the views, which may
        // only be touched on the UI thread.
        mHandler = new Handler() {
            @Override
            public void dispatchMessage(final Message msg) {
                super.dispatchMessage(msg);
                // The view may already be destroyed when a slow response arrives. Returning here
                // stops findViewById and the view updates from running against a fragment that has
                // no view.
                if(getView()==null) return;
                if (msg.what == MESSGAE_MAIN) {
                    txtname.setText(TopName);
                    TopImage.setImageBitmap(Mainbmp);
                    // HtmlHttpImageGetter lets images referenced in the remarks HTML load into
                    // txtview alongside the text.
                    txtview.setHtml(TopInfo,
                            new HtmlHttpImageGetter(txtview, null,
                                    true));
                    // For example, a price of "30" is shown as "30元" in pure red (255, 0, 0).
                    String strprice = BottomPrice+"元";
                    tvBottomPrice.setTextColor(Color.rgb(255, 0, 0));
                    tvBottomPrice.setText(strprice);
                    // The chapter list is requested only from here, so it always starts after the
                    // course info has been shown and never in parallel with it.
                    getListData();
                } else if (msg.what == MESSGAE_MULU) {
                    // This is the same CourseListView already held in mCourseList. It is looked up
                    // again and checked for null before the adapter is set.
                    listViewMuLu = (ListView) getView().findViewById(
                            R.id.CourseListView);
                    if (listViewMuLu != null) {
                        listViewMuLu
                                .setAdapter(new ListViewAdapter(mList));
                        // Gives the list an explicit height equal to the sum of its rows, so every
                        // row is laid out at full size and the ListView does not scroll on its
                        // own.
                        setListViewHeightBasedOnChildren(listViewMuLu);
                    }
                }
            }
        };

        getMainData();
    }

    /**
     * Filled on an OkHttp thread by getListData and read on the main thread by the ListViewAdapter
     * constructor, once MESSGAE_MULU arrives. Each getListData call appends to the list without
     * clearing it.
     */
    private List<ListItemBean> mList = new ArrayList<ListItemBean>();

    /**
     * Builds every row through the adapter, measures it, and adds the divider height between rows.
     * Example: 3 rows of 100 px with a 2 px divider give 300 + 2 × 2 = 304 px. With no rows the
     * formula gives 0 + divider × (−1), which is −2 px in that example.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取listview的adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {// listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // Passing 0 for both specs is MeasureSpec UNSPECIFIED with size 0, so each row reports
            // the height it wants with no limit from the parent.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight+ listView.getDividerHeight()* (listAdapter.getCount() - 1);
        listView.setLayoutParams(params);
    }

    /**
     * Replaces the whole content of yswcourse.txt in the app's private storage, because
     * MODE_PRIVATE truncates the file. Callers must therefore pass the full token list, not just
     * the new part. A write failure is only logged, and the old content may then be lost.
     */
    private void writeToFile(String strData, Context context) {
        try {
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(
                    context.openFileOutput("yswcourse.txt", Context.MODE_PRIVATE));
            outputStreamWriter.write(strData);
            outputStreamWriter.close();
        } catch (IOException e) {
            Log.e("Exception", "File write failed: " + e.toString());
        }
    }

    /**
     * Returns the whole file as one string with line breaks removed, or "" if the file does not
     * exist yet (before the first play) or cannot be read. The tokens are stored without newlines,
     * so dropping line breaks does not affect the indexOf checks that callers run on the result.
     */
    private String readFromFile(Context context) {

        String ret = "";

        try {
            InputStream inputStream = context.openFileInput("yswcourse.txt");

            if (inputStream != null) {
                InputStreamReader inputStreamReader = new InputStreamReader(
                        inputStream);
                BufferedReader bufferedReader = new BufferedReader(
                        inputStreamReader);
                String receiveString = "";
                StringBuilder stringBuilder = new StringBuilder();

                while ((receiveString = bufferedReader.readLine()) != null) {
                    stringBuilder.append(receiveString);
                }

                inputStream.close();
                ret = stringBuilder.toString();
            }
        } catch (FileNotFoundException e) {
            Log.e("login activity", "File not found: " + e.toString());
        } catch (IOException e) {
            Log.e("login activity", "Can not read file: " + e.toString());
        }

        return ret;
    }

    /**
     * Requests the chapter list for CurrentID. The response is a JSON array whose elements carry
     * zjfl, zname, mname, id, name, doc, doc2, price, autoplay, remarks and photo. A header row is
     * inserted whenever zjfl or mname differs from the previous element, so the server must send
     * the elements grouped by chapter and module for the headers to appear once each.
     */
    public void getListData() {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(
                "http://www.course-server.example/server/index/GetOnlineCoursewareList?id=" + Integer.toString(CurrentID))
                .build();
        // enqueue runs these callbacks on an OkHttp worker thread. That is why the results are
        // handed to the main thread through mHandler instead of touching views here.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException throwable) {
                // A failed request is only printed. No message is posted, so the list stays empty.
                System.out.println(throwable.toString());
            }

            @Override
            public void onResponse(Response response) throws IOException

            {
                // Reads the whole body at once. A body that is not a JSON array throws
                // JSONException, which is printed, and no message is sent.
                String responseStr = response.body().string();
                String strCurrentZjfl = "";
                String strCurrentMokuai = "";
                try {
                    JSONArray array = new JSONArray(responseStr);

                    for (int i = 0; i < array.length(); i++) {
                        JSONObject item = array.getJSONObject(i);
                        String strTList = item.getString("zjfl");
                        // Example with elements (zjfl A, mname M1), (A, M1), (A, M2), (B, M2): the
                        // first adds chapter A, module M1 and an item; the second adds only an
                        // item; the third adds module M2 and an item; the fourth adds chapter B
                        // and an item, with no module row because M2 matches the previous element.
                        if (!strTList.equals(strCurrentZjfl)) {
                            ListItemBean data = new ListItemBean();
                            data.setID("-1");// 表示大类
                            data.setTitle(item.getString("zname"));
                            mList.add(data);
                            strCurrentZjfl = strTList;
                        }
                        strTList = item.getString("mname");
                        if (!strTList.equals(strCurrentMokuai)) {
                            ListItemBean data = new ListItemBean();
                            data.setID("-2");// 表示模块
                            data.setTitle(item.getString("mname"));
                            mList.add(data);
                            strCurrentMokuai = strTList;
                        }
                        // The row kind is decided by the id string. A server item whose own id
                        // were "-1" or "-2" would be drawn as a header.
                        ListItemBean data = new ListItemBean();
                        data.setID(item.getString("id"));
                        data.setTitle(item.getString("name"));
                        data.setUrl(item.getString("doc"));
                        data.setUrl2(item.getString("doc2"));
                        data.setunitprice(item.getString("price"));
                        // getInt throws JSONException if autoplay is missing or not numeric. That
                        // ends the loop, rows already appended stay in mList, and no message is
                        // sent.
                        data.setStatus(item.getInt("autoplay"));
                        data.setDescription(item.getString("remarks"));
                        data.setPicUrl(item.getString("photo"));
                        mList.add(data);
                    }
                    // Posted only after the whole array has been parsed, so the adapter is built
                    // from the complete list.
                    Message msg = new Message();
                    msg.what = MESSGAE_MULU;
                    msg.obj = null;
                    if (mHandler != null) {
                        mHandler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Requests courseware for CurrentID and strCurrentType and reads zjfl, zname, id, name, doc
     * and remarks from each element. A missing key throws JSONException and skips the message.
     * Otherwise it posts MESSGAE_KEJIAN.
     */
    public void getKeJianListData() {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(
                "http://www.course-server.example/server/index/kejian?cid=" + Integer.toString(CurrentID) + "&type=" + strCurrentType)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException throwable) {
                System.out.println(throwable.toString());
            }

            @Override
            public void onResponse(Response response) throws IOException

            {
                String responseStr = response.body().string();
                String strCurrentZjfl = "";
                try {
                    JSONArray array = new JSONArray(responseStr);

                    for (int i = 0; i < array.length(); i++) {
                        JSONObject item = array.getJSONObject(i);
                        String strTList = item.getString("zjfl");
                        if (!strTList.equals(strCurrentZjfl)) {
                            ListItemBean data = new ListItemBean();
                            data.setID("-1");// 表示大类
                            data.setTitle(item.getString("zname"));

                            strCurrentZjfl = strTList;
                        }
                        ListItemBean data = new ListItemBean();
                        data.setID(item.getString("id"));
                        data.setTitle(item.getString("name"));
                        data.setUrl(item.getString("doc"));
                        data.setDescription(item.getString("remarks"));

                    }
                    Message msg = new Message();
                    msg.what = MESSGAE_KEJIAN;
                    msg.obj = null;
                    if (mHandler != null) {
                        mHandler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same request-and-parse pattern for the knowledge-point endpoint. Each element must carry
     * zjfl, zname, id, name, remarks and doc. On success it posts MESSGAE_ZHISHIDIAN.
     */
    public void getZhiShiDianListData() {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(
                "http://www.course-server.example/server/index/zhishidian?cid=" + Integer.toString(CurrentID) + "&type=" + strCurrentType)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException throwable) {
                System.out.println(throwable.toString());
            }

            @Override
            public void onResponse(Response response) throws IOException

            {
                String responseStr = response.body().string();
                try {
                    JSONArray array = new JSONArray(responseStr);
                    String strCurrentZjfl = "";
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject item = array.getJSONObject(i);
                        String strTList = item.getString("zjfl");
                        if (!strTList.equals(strCurrentZjfl)) {
                            ListItemBean data = new ListItemBean();
                            data.setID("-1");// 表示大类
                            data.setTitle(item.getString("zname"));

                            strCurrentZjfl = strTList;
                        }
                        ListItemBean data = new ListItemBean();
                        data.setID(item.getString("id"));
                        data.setTitle(item.getString("name"));
                        data.setDescription(item.getString("remarks"));
                        data.setUrl(item.getString("doc"));

                    }
                    Message msg = new Message();
                    msg.what = MESSGAE_ZHISHIDIAN;
                    msg.obj = null;
                    if (mHandler != null) {
                        mHandler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Requests the unit tests and reads id and tname from each element. On success it posts
     * MESSGAE_DANYUAN.
     */
    public void getDYTestListData() {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(
                "http://www.course-server.example/server/index/dylianxi?cid=" + Integer.toString(CurrentID) + "&type=" + strCurrentType)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException throwable) {
                System.out.println(throwable.toString());
            }

            @Override
            public void onResponse(Response response) throws IOException

            {
                String responseStr = response.body().string();
                try {
                    JSONArray array = new JSONArray(responseStr);

                    for (int i = 0; i < array.length(); i++) {
                        JSONObject item = array.getJSONObject(i);
                        ListItemBean data = new ListItemBean();
                        data.setID(item.getString("id"));
                        data.setTitle(item.getString("tname"));


                    }
                    Message msg = new Message();
                    msg.what = MESSGAE_DANYUAN;
                    msg.obj = null;
                    if (mHandler != null) {
                        mHandler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Requests the comprehensive tests. Like getListData it tracks changes of zjfl and mname, and
     * it reads id and tname for each test. On success it posts MESSGAE_ZONGHE.
     */
    public void getZHTestListData() {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(
                "http://www.course-server.example/server/index/zhlianxi?cid=" + Integer.toString(CurrentID) + "&type=" + strCurrentType)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException throwable) {
                System.out.println(throwable.toString());
            }

            @Override
            public void onResponse(Response response) throws IOException

            {
                String responseStr = response.body().string();
                try {
                    JSONArray array = new JSONArray(responseStr);
                    String strCurrentZjfl = "";
                    String strCurrentMokuai = "";
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject item = array.getJSONObject(i);
                        String strTList = item.getString("zjfl");
                        if (!strTList.equals(strCurrentZjfl)) {
                            ListItemBean data = new ListItemBean();
                            data.setID("-1");// 表示大类
                            data.setTitle(item.getString("zname"));

                            strCurrentZjfl = strTList;
                        }
                        strTList = item.getString("mname");
                        if (!strTList.equals(strCurrentMokuai)) {
                            ListItemBean data = new ListItemBean();
                            data.setID("-2");// 表示模块
                            data.setTitle(item.getString("mname"));

                            strCurrentMokuai = strTList;
                        }
                        ListItemBean data = new ListItemBean();
                        data.setID(item.getString("id"));
                        data.setTitle(item.getString("tname"));

                    }
                    Message msg = new Message();
                    msg.what = MESSGAE_ZONGHE;
                    msg.obj = null;
                    if (mHandler != null) {
                        mHandler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Set from outside through SetBuyFlag and read by the play-icon click in ListViewAdapter,
     * where paid items stay locked while it is false. It is a boxed Boolean, so after
     * SetBuyFlag(null) that click throws NullPointerException when it unboxes the value.
     */
    Boolean bHasBuy = false;
    public void SetBuyFlag(Boolean bool)
    {
        bHasBuy = bool;
    }

    /**
     * Builds every row view up front in the constructor, one per entry of the list as it is at
     * that moment. Rows appended to the list later only appear once a new adapter is created.
     */
    public class ListViewAdapter extends BaseAdapter {
        View[] itemViews;

        public ListViewAdapter(List<ListItemBean> itemList) {
            itemViews = new View[itemList.size()];
            for (int i = 0; i < itemViews.length; ++i) {
                // getContext() is non-null only while the fragment is attached. The handler's
                // getView() check guards the usual path into this constructor.
                itemViews[i] = makeItemView(getContext(), itemList.get(i));
            }
        }

        public int getCount() {
            return itemViews.length;
        }

        public View getItem(int position) {
            return itemViews[position];
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Picks the row kind from the id. "-1" shows a chapter header in itemType, "-2" shows a
         * module header in itemMoKuai, and any other id becomes an item row with a read-state
         * colour, a free-play button, and click handlers on the courseware and video icons.
         */
        private View makeItemView(Context mc, final ListItemBean data) {
            LayoutInflater inflater = (LayoutInflater) mc.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null parent means the layout_* attributes of the row layout's root
            // are not applied. The row takes the ListView's default layout params instead.
            View itemView = inflater.inflate(R.layout.item_onlinecourse, null);
            String strID = data.getID();
            if (strID.equals("-1")) {
                TextView strCategory = (TextView) itemView.findViewById(R.id.itemType);
                strCategory.setText(data.getTitle());
                strCategory.setVisibility(View.VISIBLE);
                TextView strCategoryID = (TextView) itemView.findViewById(R.id.itemID);
                strCategoryID.setText(data.getID());
                TextView strTitle = (TextView) itemView.findViewById(R.id.itemTitle);
                strTitle.setVisibility(View.INVISIBLE);
                TextView strMuKuai = (TextView) itemView.findViewById(R.id.itemMoKuai);
                strMuKuai.setVisibility(View.INVISIBLE);
                ImageView iPlayImage = (ImageView)itemView.findViewById(R.id.imageshipin);
                iPlayImage.setVisibility(View.INVISIBLE);
                ImageView iKejianImage = (ImageView)itemView.findViewById(R.id.imagekejian);
                iKejianImage.setVisibility(View.INVISIBLE);
            } else if (strID.equals("-2")) {
                TextView strCategory = (TextView) itemView.findViewById(R.id.itemMoKuai);
                strCategory.setText(data.getTitle());
                strCategory.setVisibility(View.VISIBLE);
                TextView strCategoryID = (TextView) itemView.findViewById(R.id.itemID);
                strCategoryID.setText(data.getID());
                TextView strTitle = (TextView) itemView.findViewById(R.id.itemTitle);
                strTitle.setVisibility(View.INVISIBLE);
                TextView strType = (TextView) itemView.findViewById(R.id.itemType);
                strType.setVisibility(View.INVISIBLE);
                ImageView iPlayImage = (ImageView)itemView.findViewById(R.id.imageshipin);
                iPlayImage.setVisibility(View.INVISIBLE);
                ImageView iKejianImage = (ImageView)itemView.findViewById(R.id.imagekejian);
                iKejianImage.setVisibility(View.INVISIBLE);
            } else {
                TextView strType = (TextView) itemView.findViewById(R.id.itemType);
                strType.setVisibility(View.INVISIBLE);
                strType = (TextView) itemView.findViewById(R.id.itemMoKuai);
                strType.setVisibility(View.INVISIBLE);
                TextView strID1 = (TextView) itemView.findViewById(R.id.itemID);
                strID1.setText(data.getID());
                final TextView strTitle = (TextView) itemView.findViewById(R.id.itemTitle);
                strTitle.setText(data.getTitle());
                // 已学习的章节以 [ID] 的形式记录在文件中
                final String strNodeID = "["+data.getID()+"]";
                // The progress file is read again for every item row, so building N rows reads it
                // N times. Example: the file holds "[12][15]" and this id is "15", so the token is
                // found and the title is grey (123, 123, 123); for id "1" the token "[1]" is not
                // found, thanks to the brackets, and the title is blue (123, 194, 219).
                String strHaveSee = readFromFile(mActivity);
                int iPos = strHaveSee.indexOf(strNodeID);
                if(iPos<0)
                    strTitle.setTextColor(Color.rgb(123, 194, 219));
                else
                    strTitle.setTextColor(Color.rgb(123, 123, 123));
                strTitle.setVisibility(View.VISIBLE);
                Button iPlayButton = (Button)itemView.findViewById(R.id.buttonplay);
                final String strPrice = data.getunitprice();

                // Only the exact string "0" counts as free and shows the play button. "0.00" or ""
                // hides it with GONE, so it takes no space.
                if(strPrice.equals("0"))
                    iPlayButton.setVisibility(View.VISIBLE);
                else
                    iPlayButton.setVisibility(View.GONE);

                ImageView iKejianImage = (ImageView)itemView.findViewById(R.id.imagekejian);
                // This icon opens doc2 (getUrl2), not doc, and doc2 is also passed as the remarks
                // extra. The file kind is found by searching for each extension anywhere after the
                // first character. Example: "a.docx" contains ".doc" and opens as a document, and
                // a path containing ".mp4" is treated as video first.
                iKejianImage.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        String filepath = data.getUrl2();
                        String fileName = data.getTitle();
                        String strIntro = data.getUrl2();
                        if (filepath.indexOf(".mp4") > 0) {
                            Intent intent = new Intent();
                            intent.setClass(mContext, VideoPlayActivity.class);
                            intent.putExtra("url", filepath);
                            intent.putExtra("name", fileName);
                            intent.putExtra("remarks", strIntro);

                            // Creates a shared-element transition from the tapped icon under the
                            // name "shareView" and passes it as the options bundle for the launch.
                            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(
                                    mActivity, v, "shareView");

                            mContext.startActivity(intent, options.toBundle());
                        } else if (filepath.indexOf(".pdf") > 0 || filepath.indexOf(".doc") > 0 || filepath.indexOf(".xls") > 0
                                || filepath.indexOf(".ppt") > 0 || filepath.indexOf(".txt") > 0) {

                            String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

                            // If the storage permissions are missing, they are requested with
                            // request code 10086 and this click ends without opening the file.
                            if (!EasyPermissions.hasPermissions(mActivity, perms)) {
                                EasyPermissions.requestPermissions(mActivity,
                                        "需要访问手机存储权限！", 10086, perms);

                            } else {
                                FileDisplayActivity.show(mActivity, filepath);
                            }
                        } else {
                            UIUtils.showToast("暂时不支持此种文档！");
                        }
                    }
                });

                ImageView iShipinImage = (ImageView)itemView.findViewById(R.id.imageshipin);
                // Paid items (price not "0") stay locked until bHasBuy is true. An allowed tap
                // greys the title straight away, appends this item's token to the progress file,
                // adds a download record if none exists yet, and then plays doc (getUrl) in
                // VideoPlayActivity.
                iShipinImage.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (!bHasBuy && !strPrice.equals("0")) {
                            UIUtils.showToast("非免费章节，尚未登录，请购买课程");
                            return;
                        }
                        strTitle.setTextColor(Color.rgb(123, 123, 123));
                        // Appends the token even if it is already in the file. For example,
                        // playing id 7 twice leaves "[7][7]", which the indexOf checks treat the
                        // same as "[7]".
                        String strStudyList = readFromFile(mActivity) + strNodeID;
                        writeToFile(strStudyList, mActivity);
                        // The loop checks every stored download and ORs the results, so listed
                        // ends up true if any record has this item's id.
                        boolean listed = false;
                        for (RealmDownloadBean d : mRealmHelper.getDownloadList()) {
                            listed |= data.getID().equals(d.getId());
                        }
                        if (!listed) {
                            RealmDownloadBean d = new RealmDownloadBean();
                            d.setId(data.getID());
                            d.setTitle(data.getTitle());
                            d.setImage(data.getPicUrl());
                            d.seturl(data.getUrl());
                            d.setDescription(data.getDescription());
                            d.setTime(System.currentTimeMillis());
                            mRealmHelper.insertDownloadBean(d);
                        }
                        String filepath = data.getUrl();
                        String fileName = data.getTitle();
                        String strIntro = data.getUrl2();
                        Intent intent = new Intent();
                        intent.setClass(mContext, VideoPlayActivity.class);
                        intent.putExtra("url", filepath);
                        intent.putExtra("name", fileName);
                        intent.putExtra("remarks", strIntro);

                        ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(
                                mActivity, v, "shareView");

                        mContext.startActivity(intent, options.toBundle());
                    }
                });

            }
            return itemView;
        }

        /**
         * Returns the prebuilt view for position only when no recycled view is offered. When
         * convertView is non-null, it is handed back unchanged.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null)
                return itemViews[position];
            return (convertView);
        }
    }

    /**
     * Two row kinds only. "-1" is a chapter header; every other id, "-2" included, becomes a title
     * that opens doc (getUrl) on click. It uses the same extension dispatch as ListViewAdapter but
     * shows no read-state colour, price gate or progress recording.
     */
    public class ListViewKejianAdapter extends BaseAdapter {
        View[] itemViews;

        public ListViewKejianAdapter(List<ListItemBean> itemList) {
            itemViews = new View[itemList.size()];
            for (int i = 0; i < itemViews.length; ++i) {
                itemViews[i] = makeItemView(getContext(), itemList.get(i));
            }
        }

        public int getCount() {
            return itemViews.length;
        }

        public View getItem(int position) {
            return itemViews[position];
        }

        public long getItemId(int position) {
            return position;
        }

        private View makeItemView(Context mc, final ListItemBean data) {
            LayoutInflater inflater = (LayoutInflater) mc.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View itemView = inflater.inflate(R.layout.item_onlinecourse, null);
            String strID = data.getID();
            // The header branch hides the title, the module label and both icons, so only the
            // chapter name in itemType is visible.
            if (strID.equals("-1")) {
                TextView strCategory = (TextView) itemView.findViewById(R.id.itemType);
                strCategory.setText(data.getTitle());
                strCategory.setVisibility(View.VISIBLE);
                TextView strCategoryID = (TextView) itemView.findViewById(R.id.itemID);
                strCategoryID.setText(data.getID());
                TextView strTitle = (TextView) itemView.findViewById(R.id.itemTitle);
                strTitle.setVisibility(View.INVISIBLE);
                TextView strMuKuai = (TextView) itemView.findViewById(R.id.itemMoKuai);
                strMuKuai.setVisibility(View.INVISIBLE);
                ImageView iPlayImage = (ImageView)itemView.findViewById(R.id.imageshipin);
                iPlayImage.setVisibility(View.INVISIBLE);
                ImageView iKejianImage = (ImageView)itemView.findViewById(R.id.imagekejian);
                iKejianImage.setVisibility(View.INVISIBLE);
            } else {
                TextView strType = (TextView) itemView.findViewById(R.id.itemType);
                strType.setVisibility(View.INVISIBLE);
                strType = (TextView) itemView.findViewById(R.id.itemMoKuai);
                strType.setVisibility(View.INVISIBLE);
                TextView strID1 = (TextView) itemView.findViewById(R.id.itemID);
                strID1.setText(data.getID());
                TextView strTitle = (TextView) itemView.findViewById(R.id.itemTitle);
                strTitle.setText(data.getTitle());
                strTitle.setVisibility(View.VISIBLE);
                // The click opens getUrl here, while the courseware icon in ListViewAdapter opens
                // getUrl2. The remarks extra still comes from getUrl2.
                strTitle.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        String filepath = data.getUrl();
                        String fileName = data.getTitle();
                        String strIntro = data.getUrl2();
                        if (filepath.indexOf(".mp4") > 0) {
                            Intent intent = new Intent();
                            intent.setClass(mContext, VideoPlayActivity.class);
                            intent.putExtra("url", filepath);
                            intent.putExtra("name", fileName);
                            intent.putExtra("remarks", strIntro);

                            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(
                                    mActivity, v, "shareView");

                            mContext.startActivity(intent, options.toBundle());
                        } else if (filepath.indexOf(".pdf") > 0 || filepath.indexOf(".doc") > 0 || filepath.indexOf(".xls") > 0
                                || filepath.indexOf(".ppt") > 0 || filepath.indexOf(".txt") > 0) {

                            String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

                            if (!EasyPermissions.hasPermissions(mActivity, perms)) {
                                EasyPermissions.requestPermissions(mActivity,
                                        "需要访问手机存储权限！", 10086, perms);

                            } else {
                                FileDisplayActivity.show(mActivity, filepath);
                            }
                        } else {
                            UIUtils.showToast("暂时不支持此种文档！");
                        }
                    }
                });

            }
            return itemView;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null)
                return itemViews[position];
            return (convertView);
        }
    }

    /**
     * Same as ListViewKejianAdapter, except the header branch leaves the play and courseware icons
     * with whatever visibility the layout gives them.
     */
    public class ListViewZhishidianAdapter extends BaseAdapter {
        View[] itemViews;

        public ListViewZhishidianAdapter(List<ListItemBean> itemList) {
            itemViews = new View[itemList.size()];
            for (int i = 0; i < itemViews.length; ++i) {
                itemViews[i] = makeItemView(getContext(), itemList.get(i));
            }
        }

        public int getCount() {
            return itemViews.length;
        }

        public View getItem(int position) {
            return itemViews[position];
        }

        public long getItemId(int position) {
            return position;
        }

        private View makeItemView(Context mc, final ListItemBean data) {
            LayoutInflater inflater = (LayoutInflater) mc.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View itemView = inflater.inflate(R.layout.item_onlinecourse, null);
            String strID = data.getID();
            if (strID.equals("-1")) {
                TextView strCategory = (TextView) itemView.findViewById(R.id.itemType);
                strCategory.setText(data.getTitle());
                strCategory.setVisibility(View.VISIBLE);
                TextView strCategoryID = (TextView) itemView.findViewById(R.id.itemID);
                strCategoryID.setText(data.getID());
                TextView strTitle = (TextView) itemView.findViewById(R.id.itemTitle);
                strTitle.setVisibility(View.INVISIBLE);
                TextView strMuKuai = (TextView) itemView.findViewById(R.id.itemMoKuai);
                strMuKuai.setVisibility(View.INVISIBLE);
            } else {
                TextView strType = (TextView) itemView.findViewById(R.id.itemType);
                strType.setVisibility(View.INVISIBLE);
                strType = (TextView) itemView.findViewById(R.id.itemMoKuai);
                strType.setVisibility(View.INVISIBLE);
                TextView strID1 = (TextView) itemView.findViewById(R.id.itemID);
                strID1.setText(data.getID());
                TextView strTitle = (TextView) itemView.findViewById(R.id.itemTitle);
                strTitle.setText(data.getTitle());
                strTitle.setVisibility(View.VISIBLE);
                // Video paths go to VideoPlayActivity with a shared-element transition. Document
                // paths need both storage permissions before FileDisplayActivity opens them, and
                // any other path only shows a toast.
                strTitle.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        String filepath = data.getUrl();
                        String fileName = data.getTitle();
                        String strIntro = data.getUrl2();
                        if (filepath.indexOf(".mp4") > 0) {
                            Intent intent = new Intent();
                            intent.setClass(mContext, VideoPlayActivity.class);
                            intent.putExtra("url", filepath);
                            intent.putExtra("name", fileName);
                            intent.putExtra("remarks", strIntro);

                            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(
                                    mActivity, v, "shareView");

                            mContext.startActivity(intent, options.toBundle());
                        } else if (filepath.indexOf(".pdf") > 0 || filepath.indexOf(".doc") > 0 || filepath.indexOf(".xls") > 0
                                || filepath.indexOf(".ppt") > 0 || filepath.indexOf(".txt") > 0) {

                            String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

                            if (!EasyPermissions.hasPermissions(mActivity, perms)) {
                                EasyPermissions.requestPermissions(mActivity,
                                        "需要访问手机存储权限！", 10086, perms);

                            } else {
                                FileDisplayActivity.show(mActivity, filepath);
                            }
                        } else {
                            UIUtils.showToast("暂时不支持此种文档！");
                        }
                    }
                });
            }
            return itemView;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null)
                return itemViews[position];
            return (convertView);
        }
    }

    /**
     * Uses the item_source layout, with no header rows. Every row is clickable as a whole and
     * opens TestPaperActivity, passing the id and title as String extras "id" and "name".
     */
    public class ListViewDanyuanAdapter extends BaseAdapter {
        View[] itemViews;

        public ListViewDanyuanAdapter(List<ListItemBean> itemList) {
            itemViews = new View[itemList.size()];
            for (int i = 0; i < itemViews.length; ++i) {
                itemViews[i] = makeItemView(getContext(), itemList.get(i));
            }
        }

        public int getCount() {
            return itemViews.length;
        }

        public View getItem(int position) {
            return itemViews[position];
        }

        public long getItemId(int position) {
            return position;
        }

        private View makeItemView(Context mc, final ListItemBean data) {
            LayoutInflater inflater = (LayoutInflater) mc.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View itemView = inflater.inflate(R.layout.item_source, null);
            TextView strCategoryID = (TextView) itemView.findViewById(R.id.itemID);
            strCategoryID.setText(data.getID());
            TextView strTitle = (TextView) itemView.findViewById(R.id.itemTitle);
            strTitle.setText(data.getTitle());

            itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, TestPaperActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", data.getID());
                    bundle.putString("name", data.getTitle());
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
            return itemView;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null)
                return itemViews[position];
            return (convertView);
        }
    }

    /**
     * Has the same three row kinds as ListViewAdapter. Item rows get the read-state colour and the
     * free-play button, and clicking the title opens TestPaperActivity with "id" and "name". These
     * clicks do not add tokens to the progress file.
     */
    public class ListViewZongheAdapter extends BaseAdapter {
        View[] itemViews;

        public ListViewZongheAdapter(List<ListItemBean> itemList) {
            itemViews = new View[itemList.size()];
            for (int i = 0; i < itemViews.length; ++i) {
                itemViews[i] = makeItemView(getContext(), itemList.get(i));
            }
        }

        public int getCount() {
            return itemViews.length;
        }

        public View getItem(int position) {
            return itemViews[position];
        }

        public long getItemId(int position) {
            return position;
        }

        private View makeItemView(Context mc, final ListItemBean data) {
            LayoutInflater inflater = (LayoutInflater) mc.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View itemView = inflater.inflate(R.layout.item_onlinecourse, null);
            String strID = data.getID();
            if (strID.equals("-1")) {
                TextView strCategory = (TextView) itemView.findViewById(R.id.itemType);
                strCategory.setText(data.getTitle());
                strCategory.setVisibility(View.VISIBLE);
                TextView strCategoryID = (TextView) itemView.findViewById(R.id.itemID);
                strCategoryID.setText(data.getID());
                TextView strTitle = (TextView) itemView.findViewById(R.id.itemTitle);
                strTitle.setVisibility(View.INVISIBLE);
                TextView strMuKuai = (TextView) itemView.findViewById(R.id.itemMoKuai);
                strMuKuai.setVisibility(View.INVISIBLE);
            } else if (strID.equals("-2")) {
                TextView strCategory = (TextView) itemView.findViewById(R.id.itemMoKuai);
                strCategory.setText(data.getTitle());
                strCategory.setVisibility(View.VISIBLE);
                TextView strCategoryID = (TextView) itemView.findViewById(R.id.itemID);
                strCategoryID.setText(data.getID());
                TextView strTitle = (TextView) itemView.findViewById(R.id.itemTitle);
                strTitle.setVisibility(View.INVISIBLE);
                TextView strType = (TextView) itemView.findViewById(R.id.itemType);
                strType.setVisibility(View.INVISIBLE);
            } else {
                TextView strType = (TextView) itemView.findViewById(R.id.itemType);
                strType.setVisibility(View.INVISIBLE);
                strType = (TextView) itemView.findViewById(R.id.itemMoKuai);
                strType.setVisibility(View.INVISIBLE);
                TextView strID1 = (TextView) itemView.findViewById(R.id.itemID);
                strID1.setText(data.getID());
                TextView strTitle = (TextView) itemView.findViewById(R.id.itemTitle);
                strTitle.setText(data.getTitle());
                // Example: with "[3]" in the progress file, test row "3" is shown grey and row
                // "30" blue, because "[30]" does not occur in the file.
                String strNodeID = "["+data.getID()+"]";
                String strHaveSee = readFromFile(mActivity);
                int iPos = strHaveSee.indexOf(strNodeID);
                if(iPos<0)
                    strTitle.setTextColor(Color.rgb(123, 194, 219));
                else
                    strTitle.setTextColor(Color.rgb(123, 123, 123));
                strTitle.setVisibility(View.VISIBLE);
                Button iPlayImage = (Button)itemView.findViewById(R.id.buttonplay);

                if(data.getunitprice().equals("0"))
                    iPlayImage.setVisibility(View.VISIBLE);
                else
                    iPlayImage.setVisibility(View.GONE);


                strTitle.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, TestPaperActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("id", data.getID());
                        bundle.putString("name", data.getTitle());
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                });

            }
            return itemView;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null)
                return itemViews[position];
            return (convertView);
        }
    }

    /**
     * Builds comment rows from the item_liuyan layout. The title shows "name : time", for example
     * "Li : 10:05", and the description shows the comment text.
     */
    public class ListViewCommentAdapter extends BaseAdapter {
        View[] itemViews;

        public ListViewCommentAdapter(List<ListItemBean> itemList) {
            itemViews = new View[itemList.size()];
            for (int i = 0; i < itemViews.length; ++i) {
                itemViews[i] = makeItemView(getContext(), itemList.get(i));
            }
        }

        public int getCount() {
            return itemViews.length;
        }

        public View getItem(int position) {
            return itemViews[position];
        }

        public long getItemId(int position) {
            return position;
        }

        private View makeItemView(Context mc, final ListItemBean data) {
            LayoutInflater inflater = (LayoutInflater) mc.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View itemView = inflater.inflate(R.layout.item_liuyan, null);
            final Button delButton = (Button) itemView.findViewById(R.id.buttondel);
            // The delete button is shown only when a user id is stored and it equals the comment's
            // UID. Otherwise the button is INVISIBLE: hidden but still taking its space.
            if((UserInfo.getInstance().getUSERID()!=null)&&(UserInfo.getInstance().getUSERID().equals(data.getUID())))
            delButton.setVisibility(View.VISIBLE);
            else
                delButton.setVisibility(View.INVISIBLE);
            TextView strUid = (TextView) itemView.findViewById(R.id.itemuid);
            strUid.setText(data.getUID());
            TextView strCategoryID = (TextView) itemView.findViewById(R.id.itemID);
            strCategoryID.setText(data.getID());
            TextView strTitle = (TextView) itemView.findViewById(R.id.itemTitle);
            strTitle.setText(data.getTitle()+" : "+data.getCtime());
            TextView itemInfo = (TextView) itemView.findViewById(R.id.itemInfo);
            itemInfo.setText(data.getDescription());

            delButton.setOnClickListener(new Button.OnClickListener() {
                public void onClick(View v) {
                    // Without a stored, non-empty password the click does nothing. Otherwise the
                    // comment id, the author id and the password, escaped with Uri.encode, are
                    // sent as query parameters.
                    if(UserInfo.getInstance().getUserPsw()==null||UserInfo.getInstance().getUserPsw().equals(""))
                        return;
                    OkHttpClient client = new OkHttpClient();
                    String strUrl = "https://www.course-server.example/server/index/deletecomments?id="+data.getID()+"&sid="+data.getUID()+"&psw="+Uri.encode(UserInfo.getInstance().getUserPsw());
                    Request request = new Request.Builder().url(strUrl).build();
                    client.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Request request, IOException throwable) {
                            System.out.println(throwable.toString());
                        }

                        @Override
                        public void onResponse(final Response response) throws IOException

                        {
                            String responseStr = response.body().string();

                            try {
                                JSONObject jsonObjectSub = new JSONObject(responseStr);
                                String strStatus = jsonObjectSub.getString("status");
                                String strID = jsonObjectSub.getString("id");

                                Message msg = new Message();
                                // Integer.valueOf throws NumberFormatException for an id that is
                                // not an integer. That exception is not a JSONException, so this
                                // catch does not handle it.
                                msg.arg1 = Integer.valueOf(strID);
                                if (mHandler != null) {
                                    mHandler.sendMessage(msg);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            });

            return itemView;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null)
                return itemViews[position];
            return (convertView);
        }
    }
    /**
     * Requests the comments for CurrentID and strCurrentType. Each element must carry id, name,
     * info, sid and tm; a missing key throws JSONException and no message is posted.
     */
    public void getLiuyanListData()
    {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(
                "http://www.course-server.example/server/index/comments?cid="+Integer.toString(CurrentID)+ "&type="+strCurrentType).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException throwable) {
                System.out.println(throwable.toString());
            }

            @Override
            public void onResponse(Response response) throws IOException

            {
                String responseStr = response.body().string();

                try {
                    JSONArray array = new JSONArray(responseStr);

                    for (int i = 0; i < array.length(); i++) {
                        JSONObject item = array.getJSONObject(i);
                        ListItemBean data = new ListItemBean();
                        data.setID(item.getString("id"));
                        data.setTitle(item.getString("name"));
                        data.setDescription(item.getString("info"));

                        data.setUID(item.getString("sid"));
                        data.setCtime(item.getString("tm"));

                    }
                    Message msg = new Message();
                    msg.obj = null;
                    if (mHandler != null) {
                        mHandler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Reads id, name, photo, remarks and price into the fields, and downloads the cover image on
     * this OkHttp thread before posting. That way the handler receives a ready Mainbmp and does no
     * network work on the UI thread.
     */
    public void getMainData()
    {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(
                "http://www.course-server.example/server/index/GetOnlineInfo?id="+Integer.toString(CurrentID)).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException throwable) {
                System.out.println(throwable.toString());
            }

            @Override
            public void onResponse(Response response) throws IOException

            {
                String responseStr = response.body().string();

                try {
                    // If any key is missing, the fields read before it keep their new values, the
                    // later ones keep their old values, and no message is sent.
                    JSONObject jsonObject = new JSONObject(responseStr);
                    TopID = jsonObject.getString("id");
                    TopName = jsonObject.getString("name");
                    TopImageUrl = jsonObject.getString("photo");

                    SynImageLoader imageLoader = new SynImageLoader(OnLineLearnApp.getInstance().getApplicationContext());
                    // This download runs synchronously inside the callback, so MESSGAE_MAIN is
                    // posted only after the image has been fetched, however long that takes.
                    Mainbmp = imageLoader.syndownLoader(jsonObject.getString("photo"));
                    TopInfo = jsonObject.getString("remarks");
                    BottomPrice = jsonObject.getString("price");

                    Message msg = new Message();
                    msg.what = MESSGAE_MAIN;
                    msg.obj = null;
                    if (mHandler != null) {
                        mHandler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }
    /**
     * Serves pages from mFragments and their titles from mTitles by the same position. getCount
     * uses mFragments, so if that list grows beyond the four titles, getPageTitle for position 4
     * or higher throws ArrayIndexOutOfBoundsException.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }
}
