/* Stand-in for the Kookong IR SDK's IRequestResult (vendor jar, not served on Maven Central): the
 * callback of an IR library request. */
package com.hzy.tvmao.interf;

public interface IRequestResult<T> {
    void onSuccess(String msg, T result);

    void onFail(Integer errorCode, String msg);
}
