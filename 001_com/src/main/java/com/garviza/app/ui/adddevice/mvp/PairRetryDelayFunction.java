package com.garviza.app.ui.adddevice.mvp;

import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.ConfigLogRecorder;
import com.velravik.sdk.device.service.BaseCmdResponse;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

import java.util.concurrent.TimeUnit;

/**
 * Decides per send error: -5 fails at once, anything else retries every 2 s until retriesLeft
 * drops below 0.
 */
public class PairRetryDelayFunction implements Function<Throwable, Observable<?>> {
    private final PairRetryHandler retryHandler;

    public PairRetryDelayFunction(PairRetryHandler retryHandler) {
        this.retryHandler = retryHandler;
    }

    @Override
    public Observable<?> apply(Throwable throwable) throws Throwable {
        Log.e(ApAddDevicePresenter.TAG2, "调用EUC失败", throwable);
        int euc_error_code = 0;
        if (throwable instanceof BaseCmdResponse) {
            euc_error_code = ((BaseCmdResponse) throwable).code;
        }
        ConfigLogRecorder.getInstance().record("第三步，调用EUC，发送配网信息给设备失败 euc_error_code=" + euc_error_code);

        // -5: fail at once, no retry
        if (euc_error_code == -5) {
            // The current throwable is returned and lastError is not consulted.
            return Observable.error(throwable);
        }

        // -6: retry, but keep an earlier error if there is one
        if (euc_error_code == -6) {
            // Keep the first -6 error if we haven't saved one yet
            if (retryHandler.sendFunction.lastError == null) {
                // The latest non -6 error wins, else the first -6. Errors -6, -3, -6 end with -3.
                retryHandler.sendFunction.lastError = throwable;
            }
        } else {
            // Save the current error for other error types
            retryHandler.sendFunction.lastError = throwable;
        }

        // Starting from 5 this allows 6 retries. The final error is lastError, not necessarily the
        // one just received.
        if (retryHandler.sendFunction.retriesLeft >= 0) {
            retryHandler.sendFunction.retriesLeft--;
            Log.d(ApAddDevicePresenter.TAG2, "调用EUC失败，2s后重试..." + retryHandler.sendFunction.retriesLeft);
            ConfigLogRecorder.getInstance().record("第三步，调用EUC，发送配网信息给设备失败，2s后将重试");
            return Observable.timer(2, TimeUnit.SECONDS);
        } else {
            // All retries failed - return the saved error
            return Observable.error(retryHandler.sendFunction.lastError);
        }
    }
}
