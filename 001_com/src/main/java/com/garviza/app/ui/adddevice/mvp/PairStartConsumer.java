/*
 * Records a start entry in the config log whenever the pair-data send is subscribed; it sits
 * before retryWhen in SendPairDataFunction, so every retry logs a new start.
 */
package com.garviza.app.ui.adddevice.mvp;

import com.lanlevio.adapter.lemon.ConfigLogRecorder;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

public class PairStartConsumer implements Consumer<Disposable> {
    private final SendPairDataFunction sendFunction;

    public PairStartConsumer(SendPairDataFunction sendFunction) {
        this.sendFunction = sendFunction;
    }

    @Override
    public void accept(Disposable disposable) throws Throwable {
        ConfigLogRecorder.getInstance().record("第三步，调用EUC，发送配网信息给设备开始");
    }
}
