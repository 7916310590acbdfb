package com.lanlevio.adapter.lemon;

import android.content.Context;

/**
 * Cloud recording of one device: switch it on or off, and remove its cloud recordings.
 */
public interface CalreRioContract {

    interface View extends BaseCallbackView {
        void onCloudServiceSucceeded();

        void onCloudServiceFailed();

        void onCalreRioClosed();

        void onCalreRioCloseFailed();

        /**
         * The removal was accepted; the server finishes it a little later.
         */
        void onRemoveCloudDelayed();

        void onRemoveCloudFail();
    }

    interface Presenter {
        void openCalreRio(int channelNumber, String deviceId, String payload);

        void closeCalreRio(int channelNumber, String deviceId, String payload);

        /**
         * isDeleteAll also clears the device's cloud messages.
         */
        void removeCalreRio(int channelNumber, Context context, String deviceId, long beginTime, long endTime,
                boolean isDeleteAll);

        void stopRequests();
    }
}
