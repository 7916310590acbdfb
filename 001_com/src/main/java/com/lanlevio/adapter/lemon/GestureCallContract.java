package com.lanlevio.adapter.lemon;

/**
 * The gesture-call switch of a device: read it and set it (1 on, 0 off).
 */
public interface GestureCallContract {

    interface View2 extends BaseCallbackView {
        void onLoadFailed(String msg);

        /**
         * state is the device's gesture-call mode.
         */
        void onSwitchResult(int state);
    }

    interface Presenter {
        void getGestureCallState(String deviceId);

        void setGestureCallState(String deviceId, int mode);
    }
}
