/*
 * Logs the device id when the add request finally succeeds. It sits after the retry and error
 * handling, so it only sees the one successful id.
 */
package com.garviza.app.ui.adddevice.mvp;

import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.ConfigLogRecorder;

import io.reactivex.rxjava3.functions.Consumer;

class AddSuccessConsumer implements Consumer<String> {

    private final AddDeviceFunction outer;

    AddSuccessConsumer(AddDeviceFunction outer) {
        this.outer = outer;
    }

    @Override
    public void accept(String deviceId) {
        ConfigLogRecorder.getInstance().record("第五步，最终的添加设备成功");
        Log.d(BaseAddDevicePresenter.TAG, "设备id = " + deviceId);
    }
}
