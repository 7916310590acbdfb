/*
 * Holds one shared request code constant, REQUEST_CODE, whose value is 10001.
 */
package com.lanlevio.adapter.lemon;

public class RequestCodes {
    public final static int REQUEST_CODE = 10001;
}
