/*
 * Loads the list of source items and shows, for one class, one entry per type. getListData parses
 * the cached JSON in AppInfo.GetSourceList, or else fetches it over HTTP and caches it. Either
 * path ends by posting a message to mHandler, which swaps in the new list when one is attached and
 * calls ChangeType(nfirsttype) to build the filtered entries for the view. Separately, search
 * events from RxBus run a paged Retrofit search whose results go straight to the view.
 */
package com.lm.client.ysw.presenter;

import android.os.Handler;
import android.os.Message;

import com.lm.client.ysw.AppInfo;
import com.lm.client.ysw.UserInfo;
import com.lm.client.ysw.base.RxPresenter;
import com.lm.client.ysw.component.RxBus;
import com.lm.client.ysw.model.bean.ListItemBean;
import com.lm.client.ysw.model.bean.SearchEvent;
import com.lm.client.ysw.model.http.RetrofitHelper;
import com.lm.client.ysw.presenter.contract.WechatContract;
import com.lm.client.ysw.util.RxUtil;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;
import rx.functions.Func1;

public class SourcePresenter extends RxPresenter<WechatContract.View> implements WechatContract.Presenter {

    /**
     * Page size sent with each search request.
     */
    private static final int NUM_OF_PAGE = 20;
    private int currentPage = 1;
    /**
     * Set from the latest search event and reset to null by getListData.
     */
    private String queryStr = null;
    private RetrofitHelper mRetrofitHelper;
    /**
     * Created without a Looper argument, so it binds to the thread that constructs the presenter,
     * and results from the network thread are handed back there.
     */
    public Handler mHandler=null;
    /**
     * Class picked on each data load; the default -1 lets ChangeType use the class of the first
     * item.
     */
    public int nfirsttype=-1;
    /**
     * Full parsed list shared by both load paths and ChangeType.
     */
    public List<ListItemBean> wxItemBeenList =new ArrayList<ListItemBean>();

    /**
     * Reused buffer: ChangeType clears and refills it, and the same list object is passed to the
     * view each time.
     */
    List<ListItemBean>  wxItemListType=new ArrayList<ListItemBean>();

    @Inject
    public SourcePresenter(RetrofitHelper retrofitHelper) {
        this.mRetrofitHelper = retrofitHelper;
        mHandler = new Handler() {
            @Override
            @SuppressWarnings("unchecked")
            public void dispatchMessage(Message msg) {
                super.dispatchMessage(msg);
                // what 0 means the data is ready; any other value is a load or parse failure.
                if(msg.what==0)
                {  if (msg.obj != null) {
                        // A null obj means the list was already filled in place from the cache, so
                        // it is kept.
                        wxItemBeenList = (List<ListItemBean>) msg.obj;
                    }
                    // Uses whatever nfirsttype holds when the message is handled, so setFirstType
                    // must run before the load finishes to take effect.
                    ChangeType(nfirsttype);

                }
                else if (mView != null) {
                    mView.showError("数据加载失败ヽ(≧Д≦)ノ");
                }

            }
        };

    }

     public void setFirstType(int fType)
    {  nfirsttype=fType;
    }

    // Shows one entry per type within the given class; -1 means the class of the first item.
    public void ChangeType(int classID)
    {  if (mView == null) {
            return;
        }
        // With an empty list classID stays -1, and only items whose class is -1 would match.
        if(classID==-1 && !wxItemBeenList.isEmpty()) {
            classID= wxItemBeenList.get(0).getClassID();
        }
        // Clearing here keeps entries from an earlier class out of the new result.
        wxItemListType.clear();
        for (int i = 0; i < wxItemBeenList.size(); i++) {
            // Example: items (class 3, sid 1), (3, 1), (3, 2), (4, 1) with classID -1 and class 3
            // first give two entries, for types 1 and 2.
            if (wxItemBeenList.get(i).getClassID()==classID) {
             boolean found=false;
                // Linear scan of the entries built so far, which makes the whole loop quadratic in
                // the list size.
                for (int nF=0;nF<wxItemListType.size();nF++)
                {  if (wxItemListType.get(nF).getType()==wxItemBeenList.get(i).getType())
                {  found=true;
                    break;
                }
                }
                if (!found)
                {  ListItemBean listItemBean=new ListItemBean();
                    listItemBean.setClassID(wxItemBeenList.get(i).getClassID());
                    // The entry's title is the item's picUrl field, which both parsers fill from
                    // the "sname" key.
                    listItemBean.setTitle(wxItemBeenList.get(i).getPicUrl());
                    listItemBean.setType(wxItemBeenList.get(i).getType());
                    listItemBean.setIsFolder(wxItemBeenList.get(i).getIsFolder());
                  wxItemListType.add(listItemBean);
                }
            }
        }

        // Shows the list even when nothing matched, so the view gets an empty list rather than no
        // call.
        mView.showContent(wxItemListType);

    }
    @Override
    public void getListData() {
        // A non-empty cache skips the network entirely.
        if (AppInfo.GetSourceList.length()>0)
        {  
            try {
            
                // If a key is missing, getString or getInt throws JSONException; the stack trace
                // is printed, no message is sent, and the list keeps only the items read before
                // the failure.
                wxItemBeenList.clear();
                JSONArray jsonArray = new JSONArray(AppInfo.GetSourceList);

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    ListItemBean listItemBean = new ListItemBean();
                    listItemBean.setID(object.getString("id"));
                    listItemBean.setTitle(object.getString("name"));
                    listItemBean.setUrl(object.getString("doc"));
                    listItemBean.setUrl2(object.getString("doc2"));

                    listItemBean.setType(object.getInt("sid"));
                    listItemBean.setPicUrl(object.getString("sname"));
                    listItemBean.setCourse(object.getInt("courseid"));
                    listItemBean.setStatus(object.getInt("recommend"));
                    listItemBean.setClassID(object.getInt("classid"));
                    listItemBean.setIsFolder(object.getInt("isc"));
                    listItemBean.setunitprice(object.getString("price"));
                    wxItemBeenList.add(listItemBean);

                }

                Message message = new Message();
                message.what = 0;
                // No list is attached because wxItemBeenList was already filled above.
                message.obj = null;
                if (mHandler != null) {
                    mHandler.sendMessage(message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        else {
            // Network path; the cache is empty at this point.
            OkHttpClient client = new OkHttpClient();
            // Name and password are URL-encoded through encodeParam, while the session value is
            // appended as is.
            String strurl = "https://www.source-server.example/server/index/GetSourceList?name=" + encodeParam(UserInfo.getInstance().getUserName()) + "&psw=" + encodeParam(UserInfo.getInstance().getUserPsw()) + "&session=" + String.valueOf(UserInfo.getInstance().getSession());
            Request request = new Request.Builder().url(strurl).build();
            client.newCall(request).enqueue(new Callback() {

                @Override
                public void onFailure(Request request, IOException e) {
                    System.out.println(e.toString());
                    // Message 1 makes the handler show the load error.
                    mHandler.sendEmptyMessage(1);
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    final String  strResult = response.body().string();
                    try {
                        // Built in a local list and passed through the message, so the shared list
                        // is replaced only on the handler's thread.
                        List<ListItemBean> itemList = new ArrayList<ListItemBean>();
                        JSONArray jsonArray=new JSONArray(strResult);

                        for (int i=0;i<jsonArray.length();i++)
                        {
                            JSONObject object=jsonArray.getJSONObject(i);
                            ListItemBean listItemBean=new ListItemBean();
                            listItemBean.setID(object.getString("id"));
                            listItemBean.setTitle(object.getString("name"));
                            listItemBean.setUrl(object.getString("doc"));
                            listItemBean.setUrl2(object.getString("doc2"));

                            listItemBean.setType(object.getInt("sid"));
                            listItemBean.setPicUrl(object.getString("sname"));
                            listItemBean.setunitprice(object.getString("price"));
                            listItemBean.setCourse(object.getInt("courseid"));
                            listItemBean.setStatus(object.getInt("recommend"));
                            listItemBean.setClassID(object.getInt("classid"));
                            listItemBean.setIsFolder(object.getInt("isc"));

                            itemList.add(listItemBean);

                        }
                        // Kept only once it reads as a list, so a broken answer is asked for again.
                        AppInfo.GetSourceList=strResult;

                        Message message = new Message();
                        message.what = 0;
                        message.obj = itemList;
                        if (mHandler!=null) {
                            mHandler.sendMessage(message);
                        }
                    }catch (JSONException e)
                    {  e.printStackTrace();
                        // A body that is not a JSON array of complete objects is reported as a
                        // load failure, and the cache stays unchanged.
                        mHandler.sendEmptyMessage(1);
                    }

                }

            });
        }

        // Runs right after the request is queued, before any response arrives.
        queryStr = null;
        currentPage = 1;
    }

    /**
     * String.valueOf turns null into "null" before encoding; UTF-8 is always supported, so the
     * fallback that returns the raw text is not expected to run.
     */
    private static String encodeParam(Object value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }

    @Override
    public void getMoreWechatData() {

    }

    /**
     * Always asks for page 1 of NUM_OF_PAGE results; the results go straight to the view and do
     * not pass through wxItemBeenList or ChangeType.
     */
    private void getSearchWechatData(String queryStr) {
        currentPage = 1;
        addSubscrebe(mRetrofitHelper.fetchWechatSearchListInfo(NUM_OF_PAGE, currentPage, queryStr)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleWXResult())
                .subscribe(new Action1<List<ListItemBean>>() {
                    @Override
                    public void call(List<ListItemBean> wxItemBeanList) {
                        mView.showContent(wxItemBeanList);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.showError("数据加载失败ヽ(≧Д≦)ノ");
                    }
                }));
    }


    /**
     * Listens on RxBus for SearchEvent, keeps only events of type 106, and runs a search with
     * their query text.
     */
    void registerEvent() {
        addSubscrebe(RxBus.getDefault()
                .toObservable(SearchEvent.class)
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
                    public void call(String query) {
                        queryStr = query;
                        getSearchWechatData(query);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // In RxJava an error ends the subscription, so later search events are
                        // ignored until registerEvent subscribes again.
                        mView.showError("搜索失败ヽ(≧Д≦)ノ");
                    }
                }));
    }
}
