/*
 * Loads a list of course entries over HTTP, shows the whole list to the view and then a filtered
 * copy of it. getSectionData sends the request on OkHttp's worker thread, parses the JSON array
 * into sectionListBean and posts message 0 (success) or 1 (failure) to mHandler. The handler runs
 * on the thread that built the presenter; it shows the full list, then reapplies the last filter
 * through ChangeType. ChangeType can also be called at any time to filter by type, course, both or
 * neither, each time rebuilding wxItemListType from sectionListBean. mType and mCourse hold that
 * last filter, so a reload keeps the same selection.
 */
package com.lm.client.ysw.presenter;

import android.os.Handler;
import android.os.Message;

import com.lm.client.ysw.base.RxPresenter;
import com.lm.client.ysw.model.bean.SectionListBean;
import com.lm.client.ysw.model.http.RetrofitHelper;
import com.lm.client.ysw.presenter.contract.SectionContract;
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

public class SectionPresenter extends RxPresenter<SectionContract.View> implements SectionContract.Presenter {
    private RetrofitHelper mRetrofitHelper;
    /**
     * Replaced in the constructor by the subclass below. Handler() with no argument binds to the
     * Looper of the constructing thread, so the presenter has to be built on a thread that has a
     * Looper, and view calls then run there.
     */
    private Handler mHandler = new Handler();
    /**
     * The full list as last parsed. getSectionData replaces its data and ChangeType only reads it.
     */
    SectionListBean sectionListBean = new SectionListBean();
    /**
     * Holder for the filtered result passed to the view; its data is set to wxItemListType on
     * every filtering pass.
     */
    SectionListBean sectionListBeanByType = new SectionListBean();

    /**
     * Points at sectionListBean's data list while filtering and is only read.
     */
    List<SectionListBean.DataBean> wxItemBeenList = new ArrayList<>();

    /**
     * Cleared and refilled on every filtering pass, so the same list object goes to the view each
     * time with new content.
     */
    List<SectionListBean.DataBean> wxItemListType = new ArrayList<>();

    /** The filter last chosen, kept for the list that is still loading. */
    private int mType = -1;
    /**
     * The last course filter; -1 means no course filter, just as -1 in mType means no type filter.
     */
    private int mCourse = -1;

    @Inject
    public SectionPresenter(RetrofitHelper retrofitHelper) {
        this.mRetrofitHelper = retrofitHelper;

        // Shows the loaded data on the handler's thread once parsing has finished
        mHandler = new Handler() {
            @Override
            public void dispatchMessage(Message msg) {
                super.dispatchMessage(msg);
                if (mView == null) {
                    return;
                }
                // Only 0 is sent on success; getSectionData sends 1 for a network failure or a
                // parse error.
                if (msg.what != 0) {
                    mView.showError("数据加载失败ヾ(≧Д≦)ノ");
                    return;
                }

                mView.showContent(sectionListBean);
                // After the full list is shown, the view is immediately shown again filtered as
                // last chosen (before any choice: the first entry's type).
                ChangeType(mType, mCourse);
            }
        };

    }

    /**
     * Stores the filter first, even when it then returns early, so the handler applies it after
     * the next load. Each branch copies the matching entries into new DataBean objects. Example
     * with types [2, 1, 2] and courses [5, 5, 7]: (-1, 5) keeps entries 0 and 1, (1, -1) keeps
     * entry 1, (2, 7) keeps entry 2, and (-1, -1) takes type 2 from entry 0 and keeps entries 0
     * and 2.
     */
    public void ChangeType(int type, int course) {
        mType = type;
        mCourse = course;
        // An empty list (or a view already gone) returns early. This also keeps the get(0) lookup
        // in the neither-filter branch from going out of range.
        if (mView == null || sectionListBean.getData().size() <= 0) {
            return;
        }
        // At least one filter is off here; the inner tests pick course alone, type alone or
        // neither.
        if (type == -1 || course == -1) {
            if (course != -1) {
                wxItemListType.clear();
                wxItemBeenList = sectionListBean.getData();

                for (int i = 0; i < wxItemBeenList.size(); i++) {
                    // Course-only case: entries match on course, whatever their type.
                    if (wxItemBeenList.get(i).getCourse() == course) {

                        SectionListBean.DataBean wxItemBean = new SectionListBean.DataBean();
                        wxItemBean.setId(wxItemBeenList.get(i).getId());
                        wxItemBean.setDescription(wxItemBeenList.get(i).getDescription());
                        wxItemBean.setType(wxItemBeenList.get(i).getType());
                        wxItemBean.setPhoto(wxItemBeenList.get(i).getPhoto());
                        wxItemBean.setPrice(wxItemBeenList.get(i).getPrice());
                        wxItemBean.setName(wxItemBeenList.get(i).getName());
                        wxItemBean.setThumbnail(wxItemBeenList.get(i).getThumbnail());
                        wxItemBean.setCount(wxItemBeenList.get(i).getCount());
                        wxItemListType.add(wxItemBean);
                    }
                }
                sectionListBeanByType.setData(wxItemListType);
                mView.showContent(sectionListBeanByType);

            }
            else {
                if (type != -1) {
                    wxItemListType.clear();
                    wxItemBeenList = sectionListBean.getData();
                    for (int i = 0; i < wxItemBeenList.size(); i++) {
                        // Type-only case: entries match on type, whatever their course.
                        if (wxItemBeenList.get(i).getType() == type) {
                            SectionListBean.DataBean wxItemBean = new SectionListBean.DataBean();
                            wxItemBean.setId(wxItemBeenList.get(i).getId());
                            wxItemBean.setDescription(wxItemBeenList.get(i).getDescription());
                            wxItemBean.setType(wxItemBeenList.get(i).getType());
                            wxItemBean.setPhoto(wxItemBeenList.get(i).getPhoto());
                            wxItemBean.setName(wxItemBeenList.get(i).getName());
                            wxItemBean.setThumbnail(wxItemBeenList.get(i).getThumbnail());
                            wxItemBean.setPrice(wxItemBeenList.get(i).getPrice());
                            wxItemBean.setCount(wxItemBeenList.get(i).getCount());
                            wxItemListType.add(wxItemBean);
                        }
                    }
                    sectionListBeanByType.setData(wxItemListType);
                    mView.showContent(sectionListBeanByType);
                }
                else {
                    wxItemListType.clear();
                    wxItemBeenList = sectionListBean.getData();
                    // Neither filter is set, so the first entry's type serves as the default
                    // group.
                    int targetType = wxItemBeenList.get(0).getType();
                    for (int i = 0; i < wxItemBeenList.size(); i++) {
                        if (wxItemBeenList.get(i).getType() == targetType) {
                            SectionListBean.DataBean wxItemBean = new SectionListBean.DataBean();
                            wxItemBean.setId(wxItemBeenList.get(i).getId());
                            wxItemBean.setDescription(wxItemBeenList.get(i).getDescription());
                            wxItemBean.setType(wxItemBeenList.get(i).getType());
                            wxItemBean.setPhoto(wxItemBeenList.get(i).getPhoto());
                            wxItemBean.setName(wxItemBeenList.get(i).getName());
                            wxItemBean.setThumbnail(wxItemBeenList.get(i).getThumbnail());
                            wxItemBean.setPrice(wxItemBeenList.get(i).getPrice());
                            wxItemBean.setCount(wxItemBeenList.get(i).getCount());
                            wxItemListType.add(wxItemBean);
                        }
                    }
                    sectionListBeanByType.setData(wxItemListType);
                    mView.showContent(sectionListBeanByType);
                }

            }

        }
        else {
            wxItemListType.clear();
            wxItemBeenList = sectionListBean.getData();
            for (int i = 0; i < wxItemBeenList.size(); i++) {
                // Both filters set: an entry must match on type and on course together.
                if (wxItemBeenList.get(i).getType() == type && wxItemBeenList.get(i).getCourse() == course) {

                    SectionListBean.DataBean wxItemBean = new SectionListBean.DataBean();
                    wxItemBean.setId(wxItemBeenList.get(i).getId());
                    wxItemBean.setDescription(wxItemBeenList.get(i).getDescription());
                    wxItemBean.setPhoto(wxItemBeenList.get(i).getPhoto());
                    wxItemBean.setName(wxItemBeenList.get(i).getName());
                    wxItemBean.setType(wxItemBeenList.get(i).getType());
                    wxItemBean.setCourse(wxItemBeenList.get(i).getCourse());
                    wxItemBean.setThumbnail(wxItemBeenList.get(i).getThumbnail());
                    wxItemBean.setPrice(wxItemBeenList.get(i).getPrice());
                    wxItemBean.setCount(wxItemBeenList.get(i).getCount());
                    wxItemListType.add(wxItemBean);
                }
            }
            sectionListBeanByType.setData(wxItemListType);
            mView.showContent(sectionListBeanByType);
        }
    }

    @Override
    public void getSectionData(String flag) {
        // The request is sent asynchronously, so this method returns before any data arrives. A
        // failed request or answer is shown to the view as an error.
        OkHttpClient client = new OkHttpClient();
        // The flag is appended to the query string as given.
        Request request = new Request.Builder().url("http://course-host.example/server/index/getonlinecourse?flag="+flag).build();

        client.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                System.out.println(e.toString());
                // A network failure carries no data, and message 1 makes the handler show the
                // error text.
                mHandler.sendEmptyMessage(1);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // The body is read whatever the HTTP status; a body that is not a JSON array fails
                // to parse and is reported as an error below.
                String jsonResult = response.body().string();

                try {
                    // The list is replaced only once parsed, so a tab chosen meanwhile on the main
                    // thread still filters a whole list. If parsing throws, the error is sent.
                    JSONArray jsonArray = new JSONArray(jsonResult);
                    List<SectionListBean.DataBean> dataList = new ArrayList<>();
                    // Every element must carry all eight keys with the expected types. One missing
                    // or mistyped key throws JSONException and drops the whole response. Key names
                    // differ from the bean: "author" fills description, "photo" fills thumbnail,
                    // "class" fills type, "courseid" fills course, "ccount" fills count.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        SectionListBean.DataBean wxItemBean = new SectionListBean.DataBean();
                        wxItemBean.setId(jsonObject.getInt("id"));
                        wxItemBean.setName(jsonObject.getString("name"));
                        wxItemBean.setDescription(jsonObject.getString("author"));
                        wxItemBean.setThumbnail(jsonObject.getString("photo"));
                        wxItemBean.setType(jsonObject.getInt("class"));
                        wxItemBean.setCourse(jsonObject.getInt("courseid"));
                        wxItemBean.setPrice(jsonObject.getInt("price"));
                        wxItemBean.setCount(jsonObject.getInt("ccount"));
                        dataList.add(wxItemBean);

                    }
                    // Written on the worker thread and read by the handler on its own thread after
                    // the message below arrives.
                    sectionListBean.setData(dataList);
                    Message msg = new Message();
                    // 0 tells the handler to show the list. obj stays empty because the handler
                    // reads sectionListBean directly.
                    msg.what = 0;
                    msg.obj = null;
                    if (mHandler!=null)
                    {
                        mHandler.sendMessage(msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse failure leaves the previously loaded list in sectionListBean
                    // unchanged.
                    mHandler.sendEmptyMessage(1);
                }
            }
        });
    }



}
