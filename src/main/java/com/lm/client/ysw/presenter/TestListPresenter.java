/*
 * Builds a grouped test list for the view from a JSON array of tests. The array comes either from
 * the string cached in AppInfo.GetTestList or from an OkHttp request. getListData parses the data,
 * then posts a message to mHandler. The handler installs the parsed list in wxItemBeenList when
 * one is attached and calls ChangeType(-1), which filters by class ID and inserts header rows
 * before calling showContent. registerEvent routes selected RxBus search events to a Retrofit
 * search whose result goes to the view unfiltered.
 */
package com.lm.client.ysw.presenter;

import android.os.Handler;
import android.os.Message;

import com.lm.client.ysw.AppInfo;
import com.lm.client.ysw.base.RxPresenter;
import com.lm.client.ysw.component.RxBus;
import com.lm.client.ysw.model.bean.ListItemBean;
import com.lm.client.ysw.model.bean.SearchEvent;
import com.lm.client.ysw.model.http.RetrofitHelper;
import com.lm.client.ysw.presenter.contract.WechatContract;
import com.lm.client.ysw.util.RxUtil;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;
import rx.functions.Func1;

public class TestListPresenter extends RxPresenter<WechatContract.View> implements WechatContract.Presenter {

    private RetrofitHelper mRetrofitHelper;

    private static final int NUM_OF_PAGE = 20;

    private int currentPage = 1;// 当前页

    private String queryStr = null;

    private Handler mHandler=null;

    /**
     * wxItemBeenList holds every parsed test and is what ChangeType reads; wxItemListType is
     * cleared and refilled on each ChangeType call, and that same list object is handed to the
     * view each time.
     */
    List<ListItemBean> wxItemBeenList=new ArrayList<>();
    List<ListItemBean> wxItemListType=new ArrayList<>();
    /**
     * Last class ID chosen by ChangeType; -1 means none yet, and a later ChangeType(-1) reuses
     * whatever is stored here.
     */
    private int nClassID=-1;

    @Inject
    public TestListPresenter(RetrofitHelper retrofitHelper) {
        mRetrofitHelper = retrofitHelper;
        // The no-argument Handler binds to the looper of the thread running the constructor, so
        // messages sent from the OkHttp callback thread are dispatched there.
        mHandler=new Handler(){
            @Override
            @SuppressWarnings("unchecked")
            public void dispatchMessage(Message msg) {
                super.dispatchMessage(msg);
                // obj is null when the cache branch of getListData already filled wxItemBeenList,
                // so the field is kept; the network branch attaches a fresh list, which replaces
                // the field here.
                if (msg.obj != null) {
                    wxItemBeenList = (List<ListItemBean>) msg.obj;
                }
                ChangeType(-1);
            }
        };
    }

    /**
     * Emits rows in input order, keeping only rows whose class ID matches. A zjfl header is added
     * when the zjfl text changes from the previous matching row, and a mokuai header when the
     * mokuai text changes; only type-0 rows become entries. Example: rows (3,"X","M1",type 0),
     * (3,"X","M1",type 0), (3,"X","M2",type 1) give header X, header M1, entry, entry, header M2.
     */
    public void ChangeType(int classID)
    {
        if (mView == null) {
            return;
        }
        // For -1, the remembered nClassID wins, else the first row's class ID; with no remembered
        // ID and an empty list, classID stays -1 and the loop has nothing to scan, so the view
        // gets an empty list.
        if(classID==-1 && (nClassID!=-1 || !wxItemBeenList.isEmpty()))
        classID=nClassID!=-1?nClassID:wxItemBeenList.get(0).getClassID();
        nClassID=classID;
        wxItemListType.clear();
        // Both trackers start empty, so the first matching row produces both headers unless its
        // text is itself empty.
        String zjfl="";
        String mokuai="";
        for (int i = 0; i < wxItemBeenList.size(); i++) {
            if (wxItemBeenList.get(i).getClassID()==classID) {
                String szzjfl= wxItemBeenList.get(i).getzjfl();
                if(!szzjfl.equals(zjfl))
                {
                    zjfl=szzjfl;
                    // Resetting mokuai makes the first mokuai under a new zjfl get its own header
                    // even when its text equals the previous group's last mokuai.
                    mokuai="";
                    ListItemBean item=new ListItemBean();
                    // Header rows carry ID "-1"; the zjfl header also has zjflID and MokuaiID of
                    // -1, while the mokuai header below keeps the row's real IDs.
                    item.setID("-1");
                    item.setzjflID(-1);
                    item.setMokuaiID(-1);
                    item.setCourse(classID);
                    item.setTitle(wxItemBeenList.get(i).getzjfl());
                    item.setunitprice(wxItemBeenList.get(i).getunitprice());
                    item.setmokuai(wxItemBeenList.get(i).getmokuai());
                    wxItemListType.add(item);
                }
                String szmokuai=wxItemBeenList.get(i).getmokuai();
                if(!szmokuai.equals(mokuai))
                {
                    mokuai=szmokuai;
                    ListItemBean item=new ListItemBean();
                    item.setID("-1");
                    item.setzjflID(wxItemBeenList.get(i).getzjflID());
                    item.setMokuaiID(wxItemBeenList.get(i).getMokuaiID());
                    item.setmokuai(wxItemBeenList.get(i).getmokuai());
                    item.setCourse(classID);
                    item.setClassID(wxItemBeenList.get(i).getClassID());
                    item.setTitle(wxItemBeenList.get(i).getmokuai());
                    item.setunitprice(wxItemBeenList.get(i).getunitprice());
                    wxItemListType.add(item);
                }
                // Rows of any other type contribute only to headers and never appear as entries.
                if(wxItemBeenList.get(i).getType()==0)
                {
                    ListItemBean item=new ListItemBean();
                    item.setID(wxItemBeenList.get(i).getID());
                    item.setzjflID(wxItemBeenList.get(i).getzjflID());
                    item.setMokuaiID(wxItemBeenList.get(i).getMokuaiID());
                    item.setmokuai(wxItemBeenList.get(i).getmokuai());
                    item.setCourse(classID);
                    item.setClassID(wxItemBeenList.get(i).getClassID());
                    item.setTitle(wxItemBeenList.get(i).getTitle());
                    item.setunitprice(wxItemBeenList.get(i).getunitprice());
                    wxItemListType.add(item);
                }
            }
        }
        mView.showContent(wxItemListType);
    }

    @Override
    public void getListData()
    {
        // A non-empty cached string is parsed synchronously on the calling thread instead of going
        // to the network.
        if(AppInfo.GetTestList.length()>0) {
            try {
                // Parsing goes straight into wxItemBeenList, so a JSONException leaves the rows
                // parsed so far and sends no message.
                wxItemBeenList.clear();
                JSONArray jsonArray = new JSONArray(AppInfo.GetTestList);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject subObj = jsonArray.getJSONObject(i);
                    ListItemBean item = new ListItemBean();
                    item.setID(subObj.getString("id"));
                    item.setTitle(subObj.getString("name"));
                    item.setDescription(subObj.getString("remarks"));
                    item.setType(subObj.getInt("type"));
                    item.setmokuai(subObj.getString("mname"));
                    item.setMokuaiID(subObj.getInt("mokuai"));
                    item.setzjfl(subObj.getString("zname"));
                    item.setClassID(subObj.getInt("class"));
                    item.setTestID(subObj.getInt("id"));
                    item.setzjflID(subObj.getInt("zjfl"));
                    item.setunitprice(subObj.getString("price"));
                    wxItemBeenList.add(item);
                }

                // A null obj tells the handler to keep wxItemBeenList; display still goes through
                // the handler, so it is posted to the looper rather than run inline.
                Message message = new Message();
                message.what = 0;
                message.obj = null;
                if (mHandler != null) {
                    mHandler.sendMessage(message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else {
            // OkHttp runs the request on its own worker thread and invokes the callback there.
            OkHttpClient client = new OkHttpClient();
            String url = "http://www.learnsite.example/server/index/GetAllTestList";
            Request request = new Request.Builder()
                    .url(url)
                    .build();
            Call call = client.newCall(request);
            call.enqueue(new com.squareup.okhttp.Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    // A failed request only prints the error; no message is sent, so the view is
                    // not updated.
                    System.out.println(e.toString());
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    String jsonData = response.body().string();
                    try {
                        // Rows are parsed into a new list, so wxItemBeenList is only swapped in
                        // later by the handler and is not touched from the worker thread.
                        List<ListItemBean> itemList = new ArrayList<>();
                        JSONArray jsonArray = new JSONArray(jsonData);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject subObj = jsonArray.getJSONObject(i);
                            ListItemBean item = new ListItemBean();
                            item.setID(subObj.getString("id"));
                            item.setTitle(subObj.getString("name"));
                            item.setDescription(subObj.getString("remarks"));
                            item.setType(subObj.getInt("type"));
                            item.setmokuai(subObj.getString("mname"));
                            item.setMokuaiID(subObj.getInt("mokuai"));
                            item.setzjfl(subObj.getString("zname"));
                            item.setClassID(subObj.getInt("class"));
                            item.setTestID(subObj.getInt("id"));
                            item.setzjflID(subObj.getInt("zjfl"));
                            item.setunitprice(subObj.getString("price"));
                            itemList.add(item);
                        }
                        // The cache is written only after the whole array parsed, so a malformed
                        // body is not cached and the next call tries the network again.
                        AppInfo.GetTestList=jsonData;
                        Message message = new Message();
                        message.what = 0;
                        message.obj = itemList;
                        if (mHandler != null) {
                            mHandler.sendMessage(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        // These resets run immediately in both branches, before any enqueued request has
        // completed.
        queryStr = null;
        currentPage = 1;
    }


    @Override
    public void getMoreWechatData() {
    }

    /**
     * Always asks for the first page of NUM_OF_PAGE items; results skip ChangeType and go straight
     * to showContent, and any error shows an error message.
     */
    private void getSearchWechatData(String key) {
        currentPage = 1;
        addSubscrebe(mRetrofitHelper.fetchWechatSearchListInfo(NUM_OF_PAGE, currentPage, key)
                .compose(RxUtil.<List<ListItemBean>>rxSchedulerHelper())
                .compose(RxUtil.<List<ListItemBean>>handleWXResult())
                .subscribe(new Action1<List<ListItemBean>>() {
                    @Override
                    public void call(List<ListItemBean> wxItemBeen) {
                        mView.showContent(wxItemBeen);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.showError("数据加载失败ヽ(≧Д≦)ノ");
                    }
                }));

    }

    /**
     * Only events whose type equals 106 pass; each query is stored in queryStr and triggers
     * getSearchWechatData, while a stream error shows an error message.
     */
    void registerEvent() {
        addSubscrebe(RxBus.getDefault().toObservable(SearchEvent.class)
                .compose(RxUtil.<SearchEvent>rxSchedulerHelper())
                .filter(new Func1<SearchEvent, Boolean>() {
                    @Override
                    public Boolean call(SearchEvent searchEvent) {
                        return searchEvent.getType() == 106;
                    }
                })
                .map(new Func1<SearchEvent, String>() {
                    @Override
                    public String call(SearchEvent searchEvent) {
                        return searchEvent.getQuery();
                    }
                })
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String str) {
                        queryStr = str;
                        getSearchWechatData(str);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.showError("搜索失败ヽ(≧Д≦)ノ");
                    }
                }));
    }
}
