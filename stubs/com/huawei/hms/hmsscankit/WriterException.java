/* Stand-in for HMS Scan Kit's WriterException (not served on Maven Central): a code could not be generated. */
package com.huawei.hms.hmsscankit;

public class WriterException extends Exception {
    public WriterException(String message) {
        super(message);
    }
}
