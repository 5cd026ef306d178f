/*
 * Base RxJava observer for HTTP calls. When no network type is reported at subscription it
 * disposes the subscription and shows a retry toast. Both that case and any error end in the
 * subclass's onFinished hook.
 */
package com.bratemex.zalrevex.common.http.retrofit;

import com.bratemex.zalrevex.AppApplication;
import com.bratemex.zalrevex.common.util.AppToast;
import com.bratemex.zalrevex.common.util.DeviceUtils;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public abstract class RxHttpObserver<R> implements Observer<R> {
    @Override
    public void onSubscribe(@NonNull Disposable d) {
        if (DeviceUtils.getNetworkType(AppApplication.Instance().getApplicationContext()) == "") {
            if (d != null && !d.isDisposed()) {
                d.dispose();
            }
            AppToast.showToast(AppApplication.Instance().getApplicationContext(), "请检查网络后重试");

            onFinished();
        }

    }


    @Override
    public void onError(@NonNull Throwable e) {
        onFinished();
    }

    public abstract void onFinished();

}
