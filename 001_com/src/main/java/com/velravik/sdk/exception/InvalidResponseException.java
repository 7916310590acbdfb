/*
 * Checked exception that carries only an error message, with no cause.
 */
package com.velravik.sdk.exception;

public class InvalidResponseException extends Exception {
  
  public InvalidResponseException(String errorMsg) {
    super(errorMsg);
  }

}
