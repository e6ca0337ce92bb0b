/*
 * Loads one test paper's questions and the user's recorded answers with two chained OkHttp
 * requests, then passes the merged list to the view. SetPaperID has to be called first, because
 * both URLs are built from PaperID and MyPaperID together with the name, password and session held
 * by UserInfo. The question callback fills wxItemBeenList and then calls getListAnswerData. Its
 * callback attaches answers by question index, loads answer bitmaps and signals mHandler, which
 * shows the list. Search events from RxBus go to a Retrofit search whose result is shown directly.
 */
package com.lm.client.ysw.presenter;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.lm.client.ysw.OnLineLearnApp;
import com.lm.client.ysw.SynImageLoader;
import com.lm.client.ysw.UserInfo;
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

public class TestPaperConPresenter extends RxPresenter<WechatContract.View> implements WechatContract.Presenter {

    private RetrofitHelper mRetrofitHelper;

    private static final int NUM_OF_PAGE = 20;

    private int currentPage = 1;// 当前页

    private String queryStr = null;

    private Handler mHandler=new Handler();

    /**
     * PaperID selects the paper whose questions are fetched and MyPaperID the answer record; both
     * stay -1 until SetPaperID is called.
     */
    private int PaperID=-1;
    private int MyPaperID=-1;

    List<ListItemBean> wxItemBeenList=new ArrayList<>();
    List<ListItemBean> wxItemListType=new ArrayList<>();

    @Inject
    public TestPaperConPresenter(RetrofitHelper retrofitHelper) {
        mRetrofitHelper = retrofitHelper;
        // Bound to the constructing thread's looper; any message, whatever its what or obj, shows
        // the current wxItemBeenList, and nothing is shown while mView is null.
        mHandler =new Handler(){
            @Override
            public void dispatchMessage(Message msg) {
                super.dispatchMessage(msg);
                if (mView != null) {
                    mView.showContent(wxItemBeenList);
                }
            }
        };
    }

    /**
     * Must run before getListData and getListAnswerData, since they read these IDs when building
     * their URLs.
     */
    public void SetPaperID(int PaperID,int MyPaperID)
    {
        this.PaperID=PaperID;
        this.MyPaperID=MyPaperID;
    }

    @Override
    public void getListData()
    {
        OkHttpClient client = new OkHttpClient();
        // Uri.encode percent-encodes the name and password so that reserved characters in them
        // cannot break the query string.
        String url = "https://www.learnsite.example/server/index/GetTestPaper?id="+Integer.toString(PaperID)+
                "&name="+Uri.encode(UserInfo.getInstance().getUserName())+
                "&psw="+Uri.encode(UserInfo.getInstance().getUserPsw())+
                "&session="+String.valueOf(UserInfo.getInstance().getSession());
        Request request = new Request.Builder()
                .url(url)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // A failed question request sends nothing to the handler, so the view is not
                // updated and no answer request is made.
                System.out.println(e.toString());
            }

            @Override
            public void onResponse(Response response) throws IOException {
                String jsonData = response.body().string();
                try {
                    // Cleared and refilled on the OkHttp worker thread before the handler later
                    // reads it.
                    wxItemBeenList.clear();
                    JSONArray jsonArray = new JSONArray(jsonData);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject subObj = jsonArray.getJSONObject(i);
                        ListItemBean item = new ListItemBean();
                        item.setID(subObj.getString("id"));
                        // idx is kept in the playroomid field and is the key getListAnswerData
                        // matches answers against; the numeric score is stored as text in the url
                        // field.
                        item.setPlayroomid(subObj.getInt("idx"));
                        item.setUrl(String.valueOf(subObj.getInt("score")));
                        item.setTitle(subObj.getString("summary"));
                        item.setDescription(subObj.getString("info"));
                        String type =subObj.getString("type");
                        // Type text containing the first marker maps to 0, text containing the
                        // second to 1, and anything else to 2; getListAnswerData treats 0 as
                        // lettered answers and every other type as an image answer.
                        if(type.indexOf("选择题")>=0)
                            item.setType(0);
                        else if(type.indexOf("问答题")>=0)
                            item.setType(1);
                        else
                            item.setType(2);
                        wxItemBeenList.add(item);
                    }
                    // The questions are shown once the answer request has filled in their answers.
                    getListAnswerData();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        queryStr = null;
        currentPage = 1;
    }

    /**
     * For each answer row, finds the first question whose idx equals questionid and attaches the
     * answer to it. For type 0, each letter A to D found in the answer string sets that letter's
     * field, so "AC" sets A and C and leaves B and D untouched. Any other type gets the image URL
     * and a bitmap loaded by SynImageLoader inside this callback.
     */
    public void getListAnswerData() {
        OkHttpClient client = new OkHttpClient();
        String url = "https://www.learnsite.example/server/index/gettestansweronly?" +
                "paperid=" + Integer.toString(MyPaperID) +
                "&name=" + Uri.encode(UserInfo.getInstance().getUserName()) +
                "&psw=" + Uri.encode(UserInfo.getInstance().getUserPsw()) +
                "&session=" + String.valueOf(UserInfo.getInstance().getSession());
        Request request = new Request.Builder()
                .url(url)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                System.out.println(e.toString());
                // Unlike the question request, a failure here still signals the handler, so the
                // questions are shown without answers.
                mHandler.sendEmptyMessage(0);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                String jsonData = response.body().string();
                try {
                    JSONArray jsonArray = new JSONArray(jsonData);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject subObj = jsonArray.getJSONObject(i);
                        String idx = subObj.getString("questionid");
                        String answer = subObj.getString("answer");
                        String picUrl = subObj.getString("image");
                        int id = Integer.parseInt(idx);
                        for (int j = 0; j < wxItemBeenList.size(); j++) {
                            int questionIdx = wxItemBeenList.get(j).getPlayroomid();
                            int type = wxItemBeenList.get(j).getType();
                            if (questionIdx == id) {
                                if (type == 0) {
                                    if (answer.indexOf("A") >= 0)
                                        wxItemBeenList.get(j).setAnswerA("A");
                                    if (answer.indexOf("B") >= 0)
                                        wxItemBeenList.get(j).setAnswerB("B");
                                    if (answer.indexOf("C") >= 0)
                                        wxItemBeenList.get(j).setAnswerC("C");
                                    if (answer.indexOf("D") >= 0)
                                        wxItemBeenList.get(j).setAnswerD("D");
                                } else {//问答题图片
                                    wxItemBeenList.get(j).setPicUrl(picUrl);
                                    SynImageLoader imageLoader=new SynImageLoader(OnLineLearnApp.getInstance().getApplicationContext());
                                    Bitmap bmp=imageLoader.syndownLoader(picUrl);
                                    wxItemBeenList.get(j).setBmp(bmp);
                                }
                                // Stops at the first matching question, so if two questions share
                                // an idx only the earlier one receives the answer.
                                break;
                            }
                        }
                    }
                    // The handler is signalled after success and also after a JSON error, so the
                    // question list reaches the view in either case.
                    mHandler.sendEmptyMessage(0);
                } catch (JSONException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(0);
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
     * Always fetches the first page of NUM_OF_PAGE items and shows the result as is, bypassing the
     * paper list; any error shows an error message.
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
     * Only events whose type equals 106 pass; the query is stored in queryStr and starts a search,
     * and a stream error shows an error message.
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
