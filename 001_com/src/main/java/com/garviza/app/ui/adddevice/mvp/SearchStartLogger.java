/*
 * Logs a start line each time the device search is subscribed; it sits before retryWhen, so each
 * retry logs again.
 */
package com.garviza.app.ui.adddevice.mvp;

import com.garviza.foundation.logger.Log;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

public class SearchStartLogger implements Consumer<Disposable> {
    private final SearchDeviceFunction searchFunction;

    public SearchStartLogger(SearchDeviceFunction searchFunction) {
        this.searchFunction = searchFunction;
    }

    @Override
    public void accept(Disposable disposable) throws Throwable {
        Log.d(ApAddDevicePresenter.TAG2, "search device start ");
    }
}
