/*
 * Reports a user cancellation as a CodedException with main code 102 and sub code 0.
 */
package com.garviza.exception.common;

import com.garviza.exception.CodedException;

public class UserCancelledException extends CodedException {

    public UserCancelledException(String message) {
        super(102, message);
    }

}
