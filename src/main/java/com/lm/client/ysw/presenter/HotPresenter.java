package com.lm.client.ysw.presenter;

import com.lm.client.ysw.base.BaseView;
import com.lm.client.ysw.base.RxPresenter;
import com.lm.client.ysw.model.db.RealmHelper;
import com.lm.client.ysw.model.http.RetrofitHelper;

import javax.inject.Inject;

public class HotPresenter extends RxPresenter<BaseView> {

    private RetrofitHelper mRetrofitHelper;
    private RealmHelper mRealmHelper;

    @Inject
    public HotPresenter(RetrofitHelper retrofitHelper, RealmHelper realmHelper) {
        this.mRetrofitHelper = retrofitHelper;
        this.mRealmHelper = realmHelper;
    }
}
