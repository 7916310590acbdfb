/*
 * Outcome codes that AndroidHttpImpl stores in a response's errorCode.
 */
package com.garviza.oasis.android;

public enum AndroidHttpErrorCode {
    SUCCESS, HTTP_METHOD_NOT_SUPPORT, HTTP_NO_RESPONSE, IMPL_OTHER_ERROR
}
