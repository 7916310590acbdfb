/*
 * Groups two view interfaces: playback with loading indicators, and settings with error display
 * and enabled state.
 */
package com.lanlevio.adapter.lemon;

public class ViewContracts {

    public interface PlaybackView extends BaseDeviceView {
        void showLoading();

        void hideLoading();

    }

    public interface SettingsView extends BaseCallbackView {
        void showError(String error);

        void setEnabled(boolean enable);
    }
}
