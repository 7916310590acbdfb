/*
 * View contract receiving counts, totals, limits, key additions, updates and removals, messages,
 * loading state, and success or failure outcomes.
 */
package com.lanlevio.adapter.lemon;

public interface ResultView extends ExtraMarker {

    void updateCount(int count);

    void onKeyReceived(String key);

    void showMessage(String message);

    void showLoading();

    void hideLoading();

    void updateTotal(int count);

    void updateNumber(int num);

    void onKeyRemoved(String key);

    void onSuccess();

    void onKeyUpdated(String key);

    void updateLimit(int count);

    void onErrorCode(int num);

    void onFailure();
}
