/*
 * Records the start of the network-recovery step. It sits before retryWhen, so the same start line
 * is written again on every two-second retry.
 */
package com.garviza.app.ui.adddevice.mvp;

import com.lanlevio.adapter.lemon.ConfigLogRecorder;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

class NetRecoverStartLogger implements Consumer<Disposable> {

    private final NetRecoverFunction outer;

    NetRecoverStartLogger(NetRecoverFunction outer) {
        this.outer = outer;
    }

    @Override
    public void accept(Disposable disposable) throws Throwable {
        ConfigLogRecorder.getInstance().record("第四步，检查APP是否恢复网络连接开始");
    }
}
