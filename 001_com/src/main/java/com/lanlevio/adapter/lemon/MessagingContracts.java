/*
 * Groups three nested interfaces, ViewContract, PresenterContract and ModelContract, that declare
 * methods only and carry no behavior. ModelContract adds nothing beyond ConnectionCallback, and
 * PresenterContract builds on BaseCallbackView.
 */
package com.lanlevio.adapter.lemon;

import android.content.Context;

import io.reactivex.rxjava3.functions.Consumer;

public interface MessagingContracts {
    interface ViewContract {
        /**
         * Results come back through one of two consumers: an Integer on success or a String on
         * error.
         */
        void loadAsync(String key, Consumer<Integer> onSuccess, Consumer<String> onError);
        
        void saveSettings(Context context, boolean state, String key, String value);
        
        void put(String key, String value);
        
        void deleteItem(String key);
        
        void setEnabled(String key, boolean enabled);
        
        void removeItem(String key);
        
        void setCount(String key, int value);
        
        CacheKeyPair fetch(String key);
    }

    interface PresenterContract extends BaseCallbackView {
        void showAutoUpgradeDialog();
        boolean showCloudServiceCollect(String did);
        /**
         * Start and end times are passed both as raw long values and as preformatted strings,
         * together with the event time, battery level and app version as text.
         */
        void reportStats(int totalEvents, boolean success, int retryCount,
                         long startTime, long endTime, String startTimeFormatted, String endTimeFormatted,
                         String eventTimeFormatted, String batteryLevel, String appVersion);
        void setMiriZoIcon(int resId);
        void getCloudServiceActivityCommendation(String text, String textColor, String bgColor, String url);
        void hideCloudActivityMark();
        void showFirmwareUpdate(String recordingDid, String message, String version);
        void onGetRomVersion(String romVersion);
    }

    interface ModelContract extends ConnectionCallback {
    }
}
