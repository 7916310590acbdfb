/* Stand-in for the Youzan mall SDK's YzLoginCallback (vendor, not served on Maven Central). */
package com.youzan.androidsdk;

public interface YzLoginCallback {
    void onSuccess(YouzanToken token);

    void onFail(String msg, int code);
}
