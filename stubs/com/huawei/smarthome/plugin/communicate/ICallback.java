/* Stand-in for the Huawei smart home plugin SDK's ICallback (vendor, not served on Maven Central):
 * result of a call to the host. */
package com.huawei.smarthome.plugin.communicate;

public interface ICallback {
    void onSuccess(int code, String msg, String value);

    void onFailure(int code, String msg, String value);
}
