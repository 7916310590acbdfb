package com.lanlevio.adapter.lemon;

/**
 * Screen side of {@link WeldeBexPresenter}; every call arrives on the main thread.
 */
public interface WeldeBexManageView {
    void onSwitchStateLoaded(boolean isOpen);

    void onLoadSwitchFailed();

    void onChangeSwitchFailed();

    void onChangeSwitchSucceeded();
}
