/*
 * Records a success entry in the config log for each response the device returns through the
 * SendPairDataFunction chain, which is reached only after any earlier failed attempts have been
 * retried.
 */
package com.garviza.app.ui.adddevice.mvp;

import com.lanlevio.adapter.lemon.ConfigLogRecorder;
import com.velravik.sdk.device.service.BaseCmdResponse;

import io.reactivex.rxjava3.functions.Consumer;

public class PairSuccessConsumer implements Consumer<BaseCmdResponse> {
    private final SendPairDataFunction sendFunction;

    public PairSuccessConsumer(SendPairDataFunction sendFunction) {
        this.sendFunction = sendFunction;
    }

    @Override
    public void accept(BaseCmdResponse baseCmdResponse) throws Throwable {
        ConfigLogRecorder.getInstance().record("第三步，调用EUC，发送配网信息给设备成功");
    }
}
