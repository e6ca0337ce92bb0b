/*
 * Shows a filtered list of tests parsed from the JSON string in AppInfo.GetTestList and, when a
 * logged-in user taps one, asks a server whether it was bought before opening TestPaperActivity.
 * getTestListData rebuilds mList from the launch filters and posts message 0 to mHandler, whose
 * onCreate version installs a fresh ListViewAdapter and stretches the ListView to fit every row. A
 * row tap calls checkbuy, whose OkHttp callback runs off the UI thread and reports back through
 * mHandler with message 2 (open the test whose id is in arg1) or message 1 (show a toast). mList
 * and mHandler are the state these paths share.
 */
package com.lm.client.ysw.ui.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lm.client.ysw.AppInfo;
import com.lm.client.ysw.R;
import com.lm.client.ysw.UserInfo;
import com.lm.client.ysw.base.BaseActivity;
import com.lm.client.ysw.model.bean.ListItemBean;
import com.lm.client.ysw.model.bean.VersionBean;
import com.lm.client.ysw.model.bean.WelcomeBean;
import com.lm.client.ysw.presenter.MainPresenter;
import com.lm.client.ysw.presenter.contract.MainContract;
import com.lm.client.ysw.ui.main.activity.util.UIUtils;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class TestListActivity extends BaseActivity<MainPresenter> implements MainContract.View, EasyPermissions.PermissionCallbacks {
    /**
     * The activity itself, used to inflate rows and to build the intent that opens a test.
     */
    private Context mContext=this;
    /**
     * Replaced in onCreate by a handler that reacts to message codes 0, 1 and 2; this initializer
     * keeps the field non-null until then.
     */
    private Handler mHandler=new Handler();
    /**
     * Filled by getTestListData, turned into rows by the adapter, and searched by message 2 to
     * find the tapped test's title.
     */
    private List<ListItemBean> mList=new ArrayList<>();
    private ListView listViewMuLu;
    private ArrayList<Fragment> mFragments=new ArrayList<Fragment>();
    /**
     * These four filters come from the launch extras; a classId of "-1" means entries are not
     * filtered by class.
     */
    private String Zjfl="";
    private String Mokuai="";
    private String classId="";
    private String MokuaiName="";
    @Override
    protected int getLayout() {
        return R.layout.activity_ziliaolist;
    }

    @Override
    protected void initInject() {
        // Every key falls back to "-1" when absent, but the bundle itself must exist, so the
        // activity has to be started with extras.
        Bundle bd = getIntent().getExtras();
        Zjfl = bd.getString("zjfl","-1");
        Mokuai=bd.getString("mokuaiid","-1");
        classId=bd.getString("class","-1");
        MokuaiName=bd.getString("mokuai","-1");
        // Called only after all four filters are read, because getTestListData filters on them.
        getTestListData();
    }

    @Override
    public void onResume(){
        super.onResume();
        // Rebuilds the list each time the activity returns to the foreground, so it follows the
        // current contents of AppInfo.GetTestList.
        getTestListData();
    }

    @Override
    protected void initEventAndData() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listViewMuLu = (ListView) findViewById(R.id.CourseListView);

        // Created on the UI thread, so it runs there; messages sent from OkHttp's background
        // callback can therefore touch views safely inside it.
        mHandler = new Handler() {//更改界面上的数据
            @Override
            public void dispatchMessage(Message msg) {
                super.dispatchMessage(msg);
                if (msg.what == 0) {
                    listViewMuLu.setAdapter(new ListViewAdapter(mList));
                    // Must follow setAdapter, since the helper reads the height from
                    // listView.getAdapter() and does nothing when that is null.
                    setListViewHeightBasedOnChildren(listViewMuLu);
                } else if(msg.what==2){
                    // arg1 holds the numeric test id and is compared as text with each row's
                    // course value; for example arg1 42 matches the row whose getCourse() is 42,
                    // and only the first match opens TestPaperActivity before returning.
                    String TestId=String.valueOf(msg.arg1);
                    for(int i=0;i<mList.size();i++){
                       String ID =  String.valueOf(mList.get(i).getCourse()) ;
                        if(ID.equals(TestId)){
                            Intent intent = new Intent();
                            intent.setClass(mContext, TestPaperActivity.class);
                            Bundle bundle = new Bundle();
                            String Title = mList.get(i).getTitle();
                            bundle.putString("id", ID);
                            bundle.putString("name", Title);
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                            return;
                        }
                    }
                }else if (msg.what == 1) {
                    // Sent by checkbuy when the server's statues value is anything other than "0".
                    UIUtils.showToast("资源访问失败!");
                }
            }
        };
        ImageView BackImg=(ImageView)findViewById(R.id.iv_loginactivity_back);
        // The layout may lack the back image, so the listener is only attached when it is found.
        if(BackImg!=null) {
            BackImg.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    finish();
                }
            });
        }
        TextView tvTitle = (TextView)findViewById(R.id.titlename);
        tvTitle.setText(MokuaiName);
    }

    @Override
    public void onBackPressedSupport(){
        finish();
    }

    @Override
    public void showContent(WelcomeBean welcomeBean) {

    }

    @Override
    public void showUpdateDialog(VersionBean model) {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Returns true without inflating anything, so the menu shows no items.
        return true;
    }

    /**
     * Inflates every row once in its constructor and keeps the views in itemViews; getView ignores
     * convertView and hands back the stored view, so the row count is fixed at construction and
     * each refresh needs a new adapter, which message 0 supplies.
     */
    public class ListViewAdapter extends BaseAdapter {
        View[] itemViews;
        public ListViewAdapter(List<ListItemBean> itemList) {
            itemViews = new View[itemList.size()];
            for(int i=0;i<itemViews.length;i++){//itemView是形如上面项目布局的每一组数据的集合
                itemViews[i]=makeItemView(mContext, itemList.get(i));
            }
        }
        public int getCount() {//总共几个项目
            return itemViews.length;
        }
        public View getItem(int i) {
            return itemViews[i];
        }
        public long getItemId(int i) {
            return i;
        }
        private View makeItemView(Context context, final ListItemBean item) {//使用布局文件初始化一个view
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View itemView = inflater.inflate(R.layout.item_testnode, null);//找到xml布局文件
            String unitprice = item.getunitprice();
            ImageView imgview = (ImageView)itemView.findViewById(R.id.freeflag2);
            // The price text must parse as an integer, otherwise NumberFormatException is thrown;
            // "0" or a negative value shows the free flag, while "15" hides it but keeps its
            // space.
            if(Integer.parseInt(unitprice)<=0){
                imgview.setVisibility(ImageView.VISIBLE);
            }else{
                imgview.setVisibility(ImageView.INVISIBLE);
            }
            TextView course =(TextView)itemView.findViewById(R.id.sourceid);
            course.setText(item.getID());
            TextView title = (TextView)itemView.findViewById(R.id.tv_wechat_item_title);
            title.setText(item.getTitle());
            itemView.setOnClickListener(new View.OnClickListener() {//添加点击事件
                public void onClick(View view) {
                    // The purchase check is only attempted for a logged-in user; otherwise just a
                    // toast appears.
                    if(UserInfo.getInstance().CheckLogin()) {
                        String courseId = String.valueOf(item.getCourse());
                        String ID = String.valueOf(item.getID());
                        String type = String.valueOf(item.getType());

                        try {
                            // checkbuy only queues the request, so this catch covers setup errors,
                            // not the network result.
                            checkbuy(ID, type, courseId, UserInfo.getInstance().getUserName(), UserInfo.getInstance().getUserPsw(), String.valueOf(UserInfo.getInstance().getSession()));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }else{
                        UIUtils.showToast("尚未登录");
                    }
                }
            });
            return itemView;
        }
        public View getView(int position, View convertView, ViewGroup parent) {//生成一个view给系统显示用
            return itemViews[position];
        }
    }
    /**
     * Posts the user's name, password and session with the item's ids as a form to checktestbuy
     * and enqueues it, returning at once; the answer arrives later on an OkHttp worker thread and
     * is forwarded through mHandler. CourseId is final so the callback can use it as arg1.
     */
    void checkbuy(String ID,String type,final String CourseId,String user,String pass,String session) throws IOException {
        OkHttpClient mOkHttpClient = new OkHttpClient();
        RequestBody formBody = new FormEncodingBuilder()
                .add("name", user)
                .add("psw", pass)
                .add("session", session)
                .add("tid", CourseId)
                .add("id", ID)
                .add("type", type)
                .build();
        Request request = new Request.Builder()
                .url("http://api.example/server/index/checktestbuy")
                .post(formBody)
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Request arg0, IOException arg1) {
                // A network failure is only printed; no message reaches mHandler, so the screen
                // does not change.
                System.out.println(arg1.toString());
            }

            @Override
            public void onResponse(Response response) throws IOException {
                String str = response.body().string();
                try {
                    JSONObject jsonsource = new JSONObject(str);
                    // "0" means already bought and leads to message 2; any other value leads to
                    // message 1. A missing key throws JSONException, which is only printed.
                    String statues = jsonsource.getString("statues");
                    if(statues.equals("0")) {// 已购买，打开试卷
                        Message msg=new Message();
                        msg.what=2;
                        // CourseId was built from getCourse(), an int, so parsing it back gives
                        // the same number that message 2 matches against.
                        msg.arg1=Integer.parseInt(CourseId);
                        if(mHandler!=null)
                            mHandler.sendMessage(msg);
                    }else{
                        Message msg=new Message();
                        msg.what=1;
                        msg.arg1=Integer.parseInt(CourseId);
                        if(mHandler!=null)
                            mHandler.sendMessage(msg);
                    }
                }catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }
    /**
     * Sums each row's measured height plus one divider between each pair of rows; for three rows
     * of 100px with 2px dividers the height becomes 300 + 2 * 2 = 304, so all rows show without
     * scrolling inside the list.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {// 按所有item的高度设置listview的高度
        // 获取listview的adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {// listAdapter.getCount()返回数据项的数目
            // 获取listview的每一个item
            View listItem = listAdapter.getView(i, null, listView);
            // Zero for both specs means MeasureSpec.UNSPECIFIED, so each row is measured at its
            // natural size.
            listItem.measure(0, 0);
            // 获取item的高度和
            totalHeight += listItem.getMeasuredHeight();
        }
        // 获取listview的布局参数
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // 设置高度
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // 设置参数
        listView.setLayoutParams(params);
    }
    /**
     * Parses AppInfo.GetTestList afresh on each call and keeps entries whose type is non-zero and
     * whose mokuai and zjfl equal the filters; when classId is not "-1", class must also equal its
     * integer value. With classId "3", Mokuai "5" and Zjfl "2", an entry with type 1, class 3,
     * mokuai "5", zjfl "2" is kept, while the same entry with class 4 is dropped.
     */
    public void getTestListData() {
        try {
            // Clearing first makes each call replace the list instead of appending, which matters
            // because onResume calls this again.
            mList.clear();
            JSONArray array = new JSONArray(AppInfo.GetTestList);
            ListItemBean listItemBean = null;
            JSONObject jsonsource=null;
            if(classId.equals("-1")) {
                for (int i = 0; i < array.length(); i++) {
                    jsonsource = array.getJSONObject(i);
                    int type = jsonsource.getInt("type");
                    if (type != 0) {
                        if(jsonsource.getString("mokuai").equals(Mokuai)) {
                            if(jsonsource.getString("zjfl").equals(Zjfl)) {
                                listItemBean = new ListItemBean();
                                listItemBean.setID(jsonsource.getString("id"));
                                listItemBean.setTitle(jsonsource.getString("name"));
                                // The id is read twice: as text for display and the request, and
                                // as an int for matching in message 2.
                                listItemBean.setCourse(jsonsource.getInt("id"));
                                listItemBean.setunitprice(jsonsource.getString("price"));
                                mList.add(listItemBean);
                            }
                        }
                    }
                }
            }else{
                for (int i = 0; i < array.length(); i++) {
                    jsonsource = array.getJSONObject(i);
                    int type = jsonsource.getInt("type");
                    if (type != 0) {
                        int iclass = jsonsource.getInt("class");
                        if(iclass==Integer.parseInt(classId)) {
                            String m = jsonsource.getString("mokuai");
                            String z = jsonsource.getString("zjfl");
                            if(m.equals(Mokuai)&&z.equals(Zjfl)) {
                                listItemBean = new ListItemBean();
                                listItemBean.setID(jsonsource.getString("id"));
                                listItemBean.setCourse(jsonsource.getInt("id"));
                                listItemBean.setTitle(jsonsource.getString("name"));
                                listItemBean.setunitprice(jsonsource.getString("price"));
                                mList.add(listItemBean);
                            }
                        }
                    }
                }
            }
            // Sent even when nothing matched, so an empty adapter is installed; a JSONException on
            // any entry skips this message and leaves mList partly filled.
            Message msg=new Message();
            msg.what=0;
            msg.obj=null;
            if(mHandler!=null)
                mHandler.sendMessage(msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
