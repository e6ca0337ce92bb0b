package com.lm.client.ysw.util;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Transformers the presenters compose into their requests.
 */
public class RxUtil {

    /**
     * Runs the request on the io threads and delivers its result on the main thread.
     */
    public static <T> Observable.Transformer<T, T> rxSchedulerHelper() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Turns a missing result into an error, so that the subscriber's error branch shows it.
     */
    public static <T> Observable.Transformer<T, T> handleWXResult() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.flatMap(new Func1<T, Observable<T>>() {
                    @Override
                    public Observable<T> call(T result) {
                        if (result == null) {
                            return Observable.error(new IllegalStateException("服务器返回error"));
                        }
                        return Observable.just(result);
                    }
                });
            }
        };
    }
}
