package com.lanlevio.adapter.lemon;

import java.util.List;

/**
 * Sharing a device with one account: the presenter checks the account, then shares.
 */
public interface ShareContract {

    interface ShareView {
        void onRequestError(String message);

        void onShareSuccess(String message);

        void onShareFailed(String message);

        void onShareCompleted(String message);

        void onLoadFailed(String message);

        void onDeviceAlreadyShared(String deviceId);

        void onUserIsNewSharer(String userId);

        void onUserChecked(String userId);

        void onUserFound(String userId);

        void onDeviceShared(String deviceId, String userId);

        void onUserNotExist(String message);

        void onShareToSelf(String message);

        void onCheckFailed(String message);
    }

    interface SharePresenter {
        /**
         * Shares a device that is opened with a password (smart locks).
         */
        void shareDeviceWith(String deviceId, String userId, String password);

        /**
         * Reports whether userId is the signed-in account, an existing sharer, unknown, or a new sharer.
         */
        void checkSharer(String userId, List<String> oldSharers);
    }
}
