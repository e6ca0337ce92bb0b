package com.lm.client.ysw.base;

import com.lm.client.ysw.util.RxUtil;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Holds the attached view and the subscriptions a presenter starts, and ends them on detach.
 */
public class RxPresenter<T extends BaseView> implements BasePresenter<T> {

    protected T mView;
    protected CompositeSubscription mCompositeSubscription;

    protected void unSubscribe() {
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
        }
    }

    protected void addSubscrebe(Subscription subscription) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }

    /**
     * Sends the request on the io threads and hands its answer to show on the main thread; a
     * failed request shows the load error instead.
     */
    protected <B> void load(Observable<B> request, Action1<B> show) {
        addSubscrebe(request.compose(RxUtil.<B>rxSchedulerHelper())
                .subscribe(show, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.showError("数据加载失败ヾ(≧Д≦)ノ");
                    }
                }));
    }

    @Override
    public void attachView(T view) {
        this.mView = view;
    }

    @Override
    public void detachView() {
        this.mView = null;
        unSubscribe();
    }
}
