/*
 * Loads a list of items from a server with OkHttp, keeps it in memory, and hands it to the view
 * either whole or filtered by class and course through ChangeType. The HTTP callback runs off the
 * handler's thread, so it fills wxItemBeenList and then posts a message to mHandler, which shows
 * the list on the thread that built the presenter. Search events from RxBus trigger a Retrofit
 * search whose results go straight to the view and leave the stored list untouched.
 */
package com.lm.client.ysw.presenter;

import android.os.Handler;
import android.os.Message;

import com.lm.client.ysw.base.RxPresenter;
import com.lm.client.ysw.component.RxBus;
import com.lm.client.ysw.model.bean.ListItemBean;
import com.lm.client.ysw.model.bean.SearchEvent;
import com.lm.client.ysw.model.http.RetrofitHelper;
import com.lm.client.ysw.presenter.contract.WechatContract;
import com.lm.client.ysw.util.RxUtil;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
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

public class UpgrateListPresenter extends RxPresenter<WechatContract.View>
        implements WechatContract.Presenter {

    public static final String TECH_WECHAT = "微信";
    /**
     * Page size for the search request; every search here asks for page 1, because currentPage is
     * reset just before it.
     */
    private static final int NUM_OF_PAGE = 20;
    private RetrofitHelper mRetrofitHelper;

    private int currentPage = 1;
    /**
     * Last query taken from a search event; getListData sets it back to null.
     */
    private String queryStr = null;

    private Handler mHandler=new Handler();

    /**
     * Full list parsed from the server response; ChangeType filters it and the handler shows it.
     */
    List<ListItemBean> wxItemBeenList =new ArrayList<ListItemBean>();
    /**
     * Scratch list reused by each filtered ChangeType call: it is cleared, refilled with copies of
     * the matching items and passed to the view, so filtered results always arrive as this same
     * list instance.
     */
    List<ListItemBean> wxItemListType =new ArrayList<ListItemBean>();

    @Inject
    public UpgrateListPresenter(RetrofitHelper retrofitHelper) {
        this.mRetrofitHelper = retrofitHelper;
        // shows the loaded list once the network callback has posted a message
        mHandler = new Handler(){

            @Override
            public void dispatchMessage(Message msg) {
                super.dispatchMessage(msg);
                mView.showContent(wxItemBeenList);
            }
        };
    }

    /**
     * Filters wxItemBeenList by type (classType) and course (courseType), where -1 means that
     * criterion is skipped. With both set to -1 the full list is shown as is; otherwise matches
     * are copied into new beans (ID, ctime, description, picture URL, title). For example, -1 and
     * 3 keeps items whose getCourse() is 3, while 2 and 3 needs type 2 and course 3 together.
     */
    public void ChangeType(int classType,int courseType) {
        if(classType==-1)
        {
            if (courseType==-1) {
                mView.showContent(wxItemBeenList);
            }
            else
            {
                wxItemListType.clear();
                for (int i = 0; i < wxItemBeenList.size(); i++)
                {
                    if(wxItemBeenList.get(i).getCourse()==courseType)
                    {
                        ListItemBean listItemBean=new ListItemBean();
                        listItemBean.setID(wxItemBeenList.get(i).getID());
                        listItemBean.setCtime(wxItemBeenList.get(i).getCtime());
                        listItemBean.setDescription(wxItemBeenList.get(i).getDescription());
                        listItemBean.setPicUrl(wxItemBeenList.get(i).getPicUrl());
                        listItemBean.setTitle(wxItemBeenList.get(i).getTitle());
                        wxItemListType.add(listItemBean);
                    }
                }
                mView.showContent(wxItemListType);
            }
        }
        else
        {
            if (courseType==-1) {
                wxItemListType.clear();
                for (int i = 0; i < wxItemBeenList.size(); i++)
                {
                    if(wxItemBeenList.get(i).getType()==classType)
                    {
                        ListItemBean listItemBean=new ListItemBean();
                        listItemBean.setID(wxItemBeenList.get(i).getID());
                        listItemBean.setCtime(wxItemBeenList.get(i).getCtime());
                        listItemBean.setDescription(wxItemBeenList.get(i).getDescription());
                        listItemBean.setPicUrl(wxItemBeenList.get(i).getPicUrl());
                        listItemBean.setTitle(wxItemBeenList.get(i).getTitle());
                        wxItemListType.add(listItemBean);
                    }
                }
                mView.showContent(wxItemListType);
            }
            else
            {
                wxItemListType.clear();
                for (int i = 0; i < wxItemBeenList.size(); i++)
                {
                    if(wxItemBeenList.get(i).getType()==classType&&wxItemBeenList.get(i).getCourse()==courseType)
                    {
                        ListItemBean listItemBean=new ListItemBean();
                        listItemBean.setID(wxItemBeenList.get(i).getID());
                        listItemBean.setCtime(wxItemBeenList.get(i).getCtime());
                        listItemBean.setDescription(wxItemBeenList.get(i).getDescription());
                        listItemBean.setPicUrl(wxItemBeenList.get(i).getPicUrl());
                        listItemBean.setTitle(wxItemBeenList.get(i).getTitle());
                        wxItemListType.add(listItemBean);
                    }
                }
                mView.showContent(wxItemListType);
            }
        }
    }

    @Override
    public void getListData() {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url("http://www.server.example/server/index/getnenglitisheng")
                .build();
        Call call = client.newCall(request);
        // enqueue is asynchronous, so the callback runs on an OkHttp worker thread and the resets
        // after this block happen before any response is parsed.
        call.enqueue(new Callback() {

            // Failures are only printed and no message is posted, so the view is not refreshed.
            public void onFailure(com.squareup.okhttp.Request request, IOException e) {
                System.out.println(e.toString());
            }

            public void onResponse(com.squareup.okhttp.Response response) throws IOException {

                String result = response.body().string();
                try {
                    // Expects a JSON array of objects with string keys id, cname, remarks, photo
                    // and name and int keys class and courseid. A missing key throws
                    // JSONException, which ends the loop with the earlier items already appended
                    // and skips the handler message.
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++)
                    {
                        JSONObject object = jsonArray.getJSONObject(i);
                        ListItemBean item =new ListItemBean();
                        item.setID(object.getString("id"));
                        item.setCtime(object.getString("cname"));
                        item.setDescription(object.getString("remarks"));
                        item.setPicUrl(object.getString("photo"));
                        item.setTitle(object.getString("name"));
                        item.setType(object.getInt("class"));
                        item.setCourse(object.getInt("courseid"));
                        wxItemBeenList.add(item);
                    }


                    // The message carries no data because the handler reads wxItemBeenList itself;
                    // posting it only moves showContent onto the handler's thread.
                    Message message=new Message();
                    message.what=0;
                    message.obj=null;
                    if(mHandler!=null)
                    {
                        mHandler.sendMessage(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


        });
        queryStr = null;
        currentPage = 1;
    }

    @Override
    public void getMoreWechatData() {

    }

    /**
     * Fetches NUM_OF_PAGE results for key through RetrofitHelper and RxUtil's transformers, then
     * shows them directly. Because they are not stored, ChangeType still filters the getListData
     * list. Any error shows a message on the view instead.
     */
    private void getSearchWechatData(String key) {
        currentPage = 1;
        addSubscrebe(mRetrofitHelper.fetchWechatSearchListInfo(NUM_OF_PAGE, currentPage, key)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<List<ListItemBean>>handleWXResult())
                .subscribe(new Action1<List<ListItemBean>>() {
                    @Override
                    public void call(List<ListItemBean> wechatItems) {
                        mView.showContent(wechatItems);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.showError("数据加载失败ヽ(≧Д≦)ノ");
                    }
                }));
    }

    /**
     * Listens for SearchEvent posts on RxBus, keeps only those whose type is 106, maps each to its
     * query, records it in queryStr and runs a search.
     */
    void registerEvent() {
        addSubscrebe(RxBus.getDefault().toObservable(SearchEvent.class)
                .compose(RxUtil.<SearchEvent>rxSchedulerHelper())
                .filter(new Func1<SearchEvent, Boolean>() {
                    @Override
                    public Boolean call(SearchEvent event) {
                        return event.getType() == 106;
                    }
                })
                .map(new Func1<SearchEvent, String>() {
                    @Override
                    public String call(SearchEvent event) {
                        return event.getQuery();
                    }
                })
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String query) {
                        queryStr = query;
                        getSearchWechatData(queryStr);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.showError("搜索失败ヽ(≧Д≦)ノ");
                    }
                })
        );
    }

}
