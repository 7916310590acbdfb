/*
 * Logs the final failure of the network-recovery step. It is placed after NetRecoverErrorResume,
 * so the throwable it logs is the AppNetRecoverFailed built there.
 */
package com.garviza.app.ui.adddevice.mvp;

import com.lanlevio.adapter.lemon.ConfigLogRecorder;

import io.reactivex.rxjava3.functions.Consumer;

class NetRecoverErrorConsumer implements Consumer<Throwable> {

    private final NetRecoverFunction outer;

    NetRecoverErrorConsumer(NetRecoverFunction outer) {
        this.outer = outer;
    }

    @Override
    public void accept(Throwable throwable) {
        ConfigLogRecorder.getInstance().record("第四步，检查APP是否恢复网络连接失败 throwable=" + throwable);
    }
}
