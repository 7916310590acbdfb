/* Stand-in for the OAID helper library's OAIDException (vendor copy, not served on Maven Central):
 * why an OAID could not be obtained. */
package com.sollalin.oaid;

public class OAIDException extends RuntimeException {
    public OAIDException(String message) {
        super(message);
    }

    public OAIDException(Throwable cause) {
        super(cause);
    }
}
