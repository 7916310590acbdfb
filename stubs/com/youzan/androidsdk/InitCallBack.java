/* Stand-in for the Youzan mall SDK's InitCallBack (vendor, not served on Maven Central): result of
 * YouzanSDK.init. */
package com.youzan.androidsdk;

public interface InitCallBack {
    void readyCallBack(boolean ready, String msg);
}
