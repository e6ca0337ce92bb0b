/*
 * Loads one test paper's questions, with their answers, for the signed-in user and shows them in a
 * WechatContract view. getListData builds a GET URL from the paper id stored by SetPaperID and
 * from the name, password and session held in UserInfo. It sends the request asynchronously with
 * OkHttp and parses the JSON array into ListItemBean items. It then posts them as a Message to
 * mHandler, which shows the list or an error on the thread that built the presenter. A separate
 * search path runs from registerEvent through getSearchWechatData using RetrofitHelper.
 */
package com.lm.client.ysw.presenter;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.lm.client.ysw.UserInfo;
import com.lm.client.ysw.base.RxPresenter;
import com.lm.client.ysw.component.RxBus;
import com.lm.client.ysw.model.bean.ListItemBean;
import com.lm.client.ysw.model.bean.SearchEvent;
import com.lm.client.ysw.model.http.RetrofitHelper;
import com.lm.client.ysw.presenter.contract.WechatContract;
import com.lm.client.ysw.util.RxUtil;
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

public class TestPaperMyPresenter extends RxPresenter<WechatContract.View> implements WechatContract.Presenter {

    /**
     * Page size passed to the search fetch.
     */
    private static final int NUM_OF_PAGE = 20;

    /**
     * Page number for the search fetch; set back to 1 by every list load and every search.
     */
    private int currentPage = 1;

    /**
     * Last query received from the search bus; cleared by getListData.
     */
    private String queryStr = null;

    private Handler mHandler = new Handler();
    /**
     * Paper id appended to the request URL; stays -1 until SetPaperID runs, so call that first.
     */
    private int PaperID = -1;

    private RetrofitHelper mRetrofitHelper;


    /**
     * Last list delivered to the view through mHandler.
     */
    List<ListItemBean> wxItemBeenList = new ArrayList<>();
    List<ListItemBean> wxItemListType = new ArrayList<>();

    @Inject
    public TestPaperMyPresenter(RetrofitHelper retrofitHelper) {
        mRetrofitHelper = retrofitHelper;
        // A Handler built with no Looper argument binds to the Looper of the thread running this
        // constructor. Messages posted from OkHttp's background callback are therefore dispatched
        // on that thread, where the view can be updated.
        mHandler = new Handler() {
            @Override
            @SuppressWarnings("unchecked")
            public void dispatchMessage(Message msg) {
                // The super call keeps any posted Runnable or handleMessage behaviour; after it,
                // every message is treated as a load result.
                super.dispatchMessage(msg);
                // The view may be detached before the response arrives; in that case the result is
                // dropped.
                if (mView == null) {
                    return;
                }
                // A what of 0 carries the parsed list in obj. Any other value shows the error
                // text; 1 is sent on network or JSON failure.
                if (msg.what != 0) {
                    mView.showError("数据加载失败ヾ(≧Д≦)ノ");
                    return;
                }
                wxItemBeenList = (List<ListItemBean>) msg.obj;
                mView.showContent(wxItemBeenList);
            }
        };
    }
    /**
     * Only stores the id; no request starts until getListData is called.
     */
    public void SetPaperID(int number)
    {
        PaperID = number;
    }
    @Override
    public void getListData() {
        OkHttpClient client = new OkHttpClient();
        String url = "https://www.testpaper.example/server/index/gettestanswer?paperid=";
        url += Integer.toString(PaperID);
        // Name and password are URI-encoded so spaces or '&' cannot split the query; the session
        // value is appended unencoded.
        url +="&name="+ Uri.encode(UserInfo.getInstance().getUserName());
        url +="&psw="+ Uri.encode(UserInfo.getInstance().getUserPsw());
        url +="&session="+ UserInfo.getInstance().getSession();
        final Request request = new Request.Builder()
                .url(url)
                .build();
        // Both methods run on OkHttp's worker thread, so they only post messages to mHandler and
        // never touch the view.
        com.squareup.okhttp.Callback callback =  new com.squareup.okhttp.Callback() {

            @Override
            public void onFailure(Request request, IOException e) {
                System.out.println(e.toString());
                mHandler.sendEmptyMessage(1);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                //获取服务器的数据
                String res = response.body().string();
                // Any of these cases throws JSONException, which is reported as what 1 and shows
                // no partial list: a body that is not a JSON array, a missing key, or a
                // non-integer basescore.
                try {
                    List<ListItemBean> itemList = new ArrayList<>();
                    JSONArray jsonArray = new JSONArray(res);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);


                        // Server fields fill ListItemBean setters as they stand: answer into
                        // AnswerA, canswer into AnswerB, correct into Base64Image, basescore into
                        // Ccount as text, and analyze into Url.
                        ListItemBean item = new ListItemBean();
                        item.setID(jsonObject.getString("id"));//id
                        item.setTitle(jsonObject.getString("summary"));
                        item.setDescription(jsonObject.getString("info"));

                        item.setPicUrl(jsonObject.getString("image"));
                        item.setAnswerA(jsonObject.getString("answer"));
                        item.setAnswerB(jsonObject.getString("canswer"));
                        item.setBase64Image(jsonObject.getString("correct"));
                        // The question number is the 1-based array position, so the third element
                        // gets 3.
                        item.setPlayroomid(i+1);
                        item.setCcount(String.valueOf(jsonObject.getInt("basescore")));
                        item.setUrl(jsonObject.getString("analyze"));
                        String type = jsonObject.getString("type");

                        // The type is chosen by substring. Text containing 选择题 (for example 多项选择题)
                        // gives 0. Otherwise text containing 问答题 gives 1. Any other text gives 2.
                        if(type.indexOf("选择题")>=0) {
                            item.setType(0);
                        }
                        else if(type.indexOf("问答题")>=0)
                        {
                            item.setType(1);
                        }
                        else
                        {
                            item.setType(2);
                        }



                        itemList.add(item);
                    }

                    Message msg = new Message();
                    msg.what = 0;
                    msg.obj = itemList;
                    if (mHandler != null)
                        mHandler.sendMessage(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(1);
                }

            }
        };

        // enqueue returns at once, so the view has not been updated when getListData returns.
        client.newCall(request).enqueue(callback);

        // These resets run right after the request is queued, before any response arrives.
        queryStr = null;
        currentPage = 1;
    }

    @Override
    public void getMoreWechatData() {
    }

    /**
     * Fetches the first page of search results for the query. The stream is composed with RxUtil's
     * scheduler and result helpers and then shows the list or the load-failure text. The
     * subscription is handed to addSubscrebe.
     */
    private void getSearchWechatData(final String query) {
        currentPage = 1;
        addSubscrebe(mRetrofitHelper.fetchWechatSearchListInfo(
                NUM_OF_PAGE, currentPage, query)
                .compose(RxUtil.<List<ListItemBean>>rxSchedulerHelper())
                .compose(RxUtil.handleWXResult())
                .subscribe(new Action1<List<ListItemBean>>() {
                    @Override
                    public void call(List<ListItemBean> wxItemBeen) {
                        mView.showContent(wxItemBeen);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.showError("数据加载失败ヾ(≧Д≦)ノ");
                    }
                }));
    }

    //这是监听的搜索事件
    void registerEvent() {
        // Listens on the shared RxBus for SearchEvent and lets only events whose type equals 106
        // through. Each query is stored in queryStr and starts a fresh first-page search. In
        // RxJava an error ends this stream, so after the search-failure text is shown, later
        // events are not received.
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
                    public void call(String query) {
                        queryStr = query;
                        getSearchWechatData(query);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.showError("搜索失败ヾ(≧Д≦)ノ");
                    }
                })
        );
    }
}
