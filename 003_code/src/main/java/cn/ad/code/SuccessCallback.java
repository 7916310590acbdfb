/*
 * Callback holding a single, argument-free success notice.
 */
package cn.ad.code;

public interface SuccessCallback {
    void onSuccess();
}
