/*
 * Groups two view callback interfaces: one receives a pair result with error text, the other
 * receives chat messages and a close signal.
 */
package com.lanlevio.adapter.lemon;

public class PairContracts {
    public interface PairView extends BaseDeviceView {

        void onPairResult(String result, String errorMsg);
    }

    public interface ChatView extends BaseCallbackView {

        void onMessage(String message);

        void onClose();
    }
}
