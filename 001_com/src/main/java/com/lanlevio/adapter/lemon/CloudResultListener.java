/*
 * Declares a response handler type whose results are MessageResult values.
 */
package com.lanlevio.adapter.lemon;

public interface CloudResultListener extends ResponseHandler<MessageResult> {

}
