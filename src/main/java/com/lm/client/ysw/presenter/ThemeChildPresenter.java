package com.lm.client.ysw.presenter;

import com.lm.client.ysw.base.RxPresenter;
import com.lm.client.ysw.model.bean.ArticleListBean;
import com.lm.client.ysw.model.db.RealmHelper;
import com.lm.client.ysw.model.http.RetrofitHelper;
import com.lm.client.ysw.presenter.contract.ThemeChildContract;
import com.lm.client.ysw.util.RxUtil;

import javax.inject.Inject;

import rx.functions.Action1;

/**
 * Loads a theme's articles with the theme's name, description and picture.
 */
public class ThemeChildPresenter extends RxPresenter<ThemeChildContract.View> implements ThemeChildContract.Presenter {

    private RetrofitHelper mRetrofitHelper;
    private RealmHelper mRealmHelper;

    @Inject
    public ThemeChildPresenter(RetrofitHelper retrofitHelper, RealmHelper realmHelper) {
        this.mRetrofitHelper = retrofitHelper;
        this.mRealmHelper = realmHelper;
    }

    @Override
    public void getThemeChildData(int id) {
        addSubscrebe(mRetrofitHelper.fetchThemeChildListInfo(id)
                .compose(RxUtil.<ArticleListBean>rxSchedulerHelper())
                .subscribe(new Action1<ArticleListBean>() {
                    @Override
                    public void call(ArticleListBean articleListBean) {
                        mView.showContent(articleListBean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.showError("数据加载失败ヾ(≧Д≦)ノ");
                    }
                }));
    }
}
