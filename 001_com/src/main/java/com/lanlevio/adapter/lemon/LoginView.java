package com.lanlevio.adapter.lemon;

/**
 * Screen that binds a third-party sign-in to an e-mail or phone account.
 */
public interface LoginView {
    void onConnectSuccess();

    void showError(String msg);
}
