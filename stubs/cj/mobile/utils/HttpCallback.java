/* Stand-in for the CJ mobile ad SDK (not served): loads no ad, reports no fill. */
package cj.mobile.utils;

import java.io.IOException;

public interface HttpCallback {
    void onSuccess(String body);

    void onError(IOException e);
}
