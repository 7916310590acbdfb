/*
 * Throwable subclass that only carries the message passed to its constructor.
 */
package com.velravik.sdk.config;

public class DanaConfigVerifyError extends Throwable {

  public DanaConfigVerifyError(String msg) {
    super(msg);
  }
}
