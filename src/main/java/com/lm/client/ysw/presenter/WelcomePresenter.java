package com.lm.client.ysw.presenter;

import com.lm.client.ysw.base.BaseView;
import com.lm.client.ysw.base.RxPresenter;
import com.lm.client.ysw.model.http.RetrofitHelper;

import javax.inject.Inject;

public class WelcomePresenter extends RxPresenter<BaseView> {

    private RetrofitHelper mRetrofitHelper;

    @Inject
    public WelcomePresenter(RetrofitHelper retrofitHelper) {
        this.mRetrofitHelper = retrofitHelper;
    }
}
