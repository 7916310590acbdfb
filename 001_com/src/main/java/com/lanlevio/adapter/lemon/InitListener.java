package com.lanlevio.adapter.lemon;

/**
 * 初始化回调
 */
public interface InitListener {

    /**
     * 当初始化完成后回调的方法
     */
    void onInitSuccess();

    /**
     * 初始化失败时回调
     *
     * @param errCode 当前异常码
     * @param errMsg  错误信息
     */
    void onInitFailed(int errCode, String errMsg);

}
