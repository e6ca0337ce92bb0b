package com.lm.client.ysw.presenter;

import com.lm.client.ysw.base.BaseView;
import com.lm.client.ysw.base.RxPresenter;
import com.lm.client.ysw.model.db.RealmHelper;

import javax.inject.Inject;

public class LikePresenter extends RxPresenter<BaseView> {

    private RealmHelper mRealmHelper;

    @Inject
    public LikePresenter(RealmHelper realmHelper) {
        this.mRealmHelper = realmHelper;
    }
}
