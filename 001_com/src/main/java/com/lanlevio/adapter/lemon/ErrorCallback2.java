/*
 * Callback interface with two onError overloads: one for an Exception, one for a string code.
 */
package com.lanlevio.adapter.lemon;

public interface ErrorCallback2 {

    void onError(Exception exception);

    void onError(String code);

}
