/*
 * Logs the error that ends the device-add step once retries are spent or stopped. It sees the same
 * throwable that later reaches the presenter's errorConsumer.
 */
package com.garviza.app.ui.adddevice.mvp;

import com.lanlevio.adapter.lemon.ConfigLogRecorder;

import io.reactivex.rxjava3.functions.Consumer;

class AddErrorConsumer implements Consumer<Throwable> {

    private final AddDeviceFunction outer;

    AddErrorConsumer(AddDeviceFunction outer) {
        this.outer = outer;
    }

    @Override
    public void accept(Throwable throwable) {
        ConfigLogRecorder.getInstance().record("第五步，最终的添加设备失败 throwable=" + throwable);
    }
}
