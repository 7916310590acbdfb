/*
 * Signals an invalid response with main code 302 in every case, and the int argument, when given,
 * becomes the sub code.
 */
package com.garviza.exception.service;

import com.garviza.exception.CodedException;

public class InvalidResponseException extends CodedException {
    public InvalidResponseException(String msg) {
        super(302, msg);
    }

    public InvalidResponseException(int errorCode, String msg) {
        super(302, msg);
        setSubErrCode(errorCode);
    }
}
