package com.lanlevio.adapter.lemon;

public interface LoadingCallbacks {
    void onLoading();
    void cancelLoading();
}
