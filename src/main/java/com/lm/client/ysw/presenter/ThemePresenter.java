/*
 * Fetches the daily theme list through RetrofitHelper and shows it in a ThemeContract view.
 * getThemeData composes the fetch with RxUtil's scheduler helper. It passes the resulting
 * ThemeListBean to showContent, or shows the load-failure text on any error.
 */
package com.lm.client.ysw.presenter;

import com.lm.client.ysw.base.RxPresenter;
import com.lm.client.ysw.model.bean.ThemeListBean;
import com.lm.client.ysw.model.http.RetrofitHelper;
import com.lm.client.ysw.presenter.contract.ThemeContract;
import com.lm.client.ysw.util.RxUtil;

import javax.inject.Inject;

import rx.functions.Action1;

public class ThemePresenter extends RxPresenter<ThemeContract.View> implements ThemeContract.Presenter {

    private RetrofitHelper mRetrofitHelper;

    @Inject
    public ThemePresenter(RetrofitHelper retrofitHelper) {
        this.mRetrofitHelper = retrofitHelper;
    }

    @Override
    public void getThemeData() {
        // Each call starts a new fetch and subscription; nothing is cached between calls.
        mRetrofitHelper.fetchDailyThemeListInfo()
                .compose(RxUtil.<ThemeListBean>rxSchedulerHelper())
                .subscribe(new Action1<ThemeListBean>() {
                    @Override
                    public void call(ThemeListBean themeListBean) {
                        mView.showContent(themeListBean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.showError("数据加载失败ヾ(≧Д≦)ノ");
                    }
                });
    }

}
