package com.lm.client.ysw.base;

/**
 * A presenter is attached to one view while the screen lives.
 */
public interface BasePresenter<T extends BaseView> {

    void attachView(T view);

    void detachView();
}
