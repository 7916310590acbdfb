/*
 * Decides for each failed network check whether to wait two seconds and retry or to give up,
 * counting down NetRecoverFunction's retryCount.
 */
package com.garviza.app.ui.adddevice.mvp;

import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.ConfigLogRecorder;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

import java.util.concurrent.TimeUnit;

class NetRecoverRetryDelay implements Function<Throwable, Observable<?>> {

    private final NetRecoverRetryHandler outer;

    NetRecoverRetryDelay(NetRecoverRetryHandler outer) {
        this.outer = outer;
    }

    @Override
    public Observable<?> apply(Throwable throwable) {
        if (outer.outer.retryCount >= 0) {
            outer.outer.retryCount--;
            ConfigLogRecorder.getInstance().record("第四步，检查APP是否恢复网络连接失败,2s后重试 throwable=" + throwable);
            Log.d(BaseAddDevicePresenter.TAG, "APP恢复网络连接失败，2s后重试..." + outer.outer.retryCount);
            return Observable.timer(2, TimeUnit.SECONDS);
        } else {
            // An error here ends retryWhen. NetRecoverErrorResume then replaces it with
            // AppNetRecoverFailed, so this wrapper never reaches the presenter.
            return Observable.error(new RuntimeException(throwable));
        }
    }
}
