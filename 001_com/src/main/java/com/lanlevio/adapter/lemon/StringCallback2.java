/*
 * Single-method callback that delivers one String result to its caller.
 */
package com.lanlevio.adapter.lemon;

/**
 * 为获取字符串结果准备的回调
 */
public interface StringCallback2 {
    void onResult(String result);
}
