/*
 * Callback contract for a view that receives the do-not-disturb state after a load succeeds or
 * fails, and after a switch change.
 */
package com.belvilix.settings.disturbing;

public interface IUndsturbedModeView {
    /**
     * 获取是否免打扰状态成功
     * @param isOpen 是否开启打扰
     */
    void onGetDisturbModeState(boolean isOpen);

    /**
     * 获取是否免打扰状态失败
     */
    void onGetDisturbModeStateFailed();

    /**
     * 设置免打扰开关状态
     */
    void onSetDisturbedModeStatus(boolean currentStatus);
}
