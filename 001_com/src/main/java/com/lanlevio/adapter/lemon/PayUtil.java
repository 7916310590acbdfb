/*
 * Holds one process-wide PayUtil implementation, set through init and returned by get, which
 * returns null before init. Implementations start the payment with a callback and prepare
 * parameters for an activity.
 */
package com.lanlevio.adapter.lemon;

import androidx.fragment.app.FragmentActivity;

public abstract class PayUtil {

    private static PayUtil payUtil;

    public interface PayCallback {

        void onSuccess(String nonce);

        void onFail(String message);
    }

    public static boolean isSupportBrainTreePay = false;

    public static void init(PayUtil p) {
        payUtil = p;
    }

    public static PayUtil get() {
        return payUtil;
    }

    public abstract void startBrainTreePay(PayCallback payCallback);

    public abstract void createParams(FragmentActivity activity);
}
