package com.lanlevio.adapter.lemon;

/**
 * Contract of the interesting preset point screens. The settings screen uses the IView/IPresenter
 * names, the interesting point screens use View/Presenter; both name the same types.
 */
public interface InterestingPspContract {

    interface View {
        /** The device's interesting point of one channel; -1 or an unknown id means none. */
        void onGetInterestingPsp(int pspId);

        void onPspError(int code, String message);

        default void onSetInterestingPsp(boolean isFullScreen, int result, int pspId) {
        }

        default void onPspResult(int result, int pspId) {
        }

        default void onPspUpdated() {
        }

        default void onInterestingPspSettingChanged(boolean isInterestingPspSetting,
                                                    boolean isInterestingPspChange, boolean isSdcardOff) {
        }

        /** The interesting points of channel 1 and channel 2 (dual-lens devices). */
        default void onPspInfoLoaded(int pspId, int pspId2) {
        }

        default void onSetPspResult(boolean needAdd, int pspId, int pspChn) {
        }

        /** Dual-lens devices: the interesting point and the channel it belongs to. */
        default void onChannelChanged(int pspId, int channel) {
        }
    }

    interface IView extends View {
    }

    interface Presenter {
        void getInterestingPsp(int chnNo, String deviceId);

        void setInterestingPsp(String deviceId, int pspId, int status);

        void loadPspInfo(String deviceId);

        void setPsp(String deviceId, int pspId, int status, int pspChn);
    }

    interface IPresenter extends Presenter {
    }
}
