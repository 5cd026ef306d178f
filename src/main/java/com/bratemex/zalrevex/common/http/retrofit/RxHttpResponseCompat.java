package com.bratemex.zalrevex.common.http.retrofit;

import com.bratemex.zalrevex.common.bean.BaseBean;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * Unwraps a BaseBean answer: its data on code 0, else an error with the server's message; the call
 * runs on the io scheduler and answers on the main thread.
 */
public class RxHttpResponseCompat {
    public static <T> ObservableTransformer<BaseBean<T>, T> compatResult() {
        return new ObservableTransformer<BaseBean<T>, T>() {
            @Override
            public ObservableSource<T> apply(Observable<BaseBean<T>> upstream) {
                return upstream.flatMap(new Function<BaseBean<T>, ObservableSource<T>>() {
                    @Override
                    public ObservableSource<T> apply(BaseBean<T> bean) {
                        if (bean.getCode() == 0 && bean.getData() != null) {
                            return Observable.just(bean.getData());
                        }
                        return Observable.error(new RuntimeException(bean.getMessage()));
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
