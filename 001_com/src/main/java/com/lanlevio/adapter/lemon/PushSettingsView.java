package com.lanlevio.adapter.lemon;

/**
 * The screen with the message-push switch (SettingAIActivity implements it).
 */
public interface PushSettingsView {
    /**
     * The switch state read from the platform, or the state to fall back to after a failure.
     */
    void showMsgPushStatus(boolean status);

    /**
     * The platform accepted the new switch state.
     */
    void onMsgPushStatusChanged(boolean status);

    void onHuaweiPushStatusFailed(int resultCode);
}
