/*
 * Records in the config log each error that reaches the end of the pair-data send chain; by then
 * PairErrorMapper has already turned it into a StepError with a -300 based code.
 */
package com.garviza.app.ui.adddevice.mvp;

import com.lanlevio.adapter.lemon.ConfigLogRecorder;

import io.reactivex.rxjava3.functions.Consumer;

public class PairErrorConsumer implements Consumer<Throwable> {
    private final SendPairDataFunction sendFunction;

    public PairErrorConsumer(SendPairDataFunction sendFunction) {
        this.sendFunction = sendFunction;
    }

    @Override
    public void accept(Throwable throwable) throws Throwable {
        ConfigLogRecorder.getInstance().record("第三步，调用EUC，发送配网信息给设备失败 throwable=" + throwable);
    }
}
