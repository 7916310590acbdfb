/* Stand-in for HMS ResultCallback (not served on Maven Central). */
package com.huawei.hms.support.api.client;

public interface ResultCallback<R> {
    void onResult(R result);
}
