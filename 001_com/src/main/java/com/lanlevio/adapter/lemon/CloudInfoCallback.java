package com.lanlevio.adapter.lemon;

/**
 * A CvrInfoListener for screens that want the whole response: the other callbacks do nothing
 * unless overridden.
 */
public abstract class CloudInfoCallback implements CvrInfoListener {
    @Override
    public void onRecordStatus(int recordStatus) {
    }

    @Override
    public void onServiceState(int serviceState) {
    }

    @Override
    public void onError(Throwable throwable) {
    }
}
