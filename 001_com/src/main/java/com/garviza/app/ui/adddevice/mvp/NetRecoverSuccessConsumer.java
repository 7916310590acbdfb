/*
 * Records that the network came back; it runs on the single true value that reaches the end of the
 * recovery chain after retries.
 */
package com.garviza.app.ui.adddevice.mvp;

import com.lanlevio.adapter.lemon.ConfigLogRecorder;

import io.reactivex.rxjava3.functions.Consumer;

class NetRecoverSuccessConsumer implements Consumer<Object> {

    private final NetRecoverFunction outer;

    NetRecoverSuccessConsumer(NetRecoverFunction outer) {
        this.outer = outer;
    }

    @Override
    public void accept(Object o) {
        ConfigLogRecorder.getInstance().record("第四步，检查APP是否恢复网络连接成功");
    }
}
