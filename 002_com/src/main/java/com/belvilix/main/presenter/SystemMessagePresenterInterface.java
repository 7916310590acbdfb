/*
 * Declares a presenter contract for loading system messages one page at a time.
 */
package com.belvilix.main.presenter;

public interface SystemMessagePresenterInterface {
  void loadSystemMessage(long timestamp, int pagesize);
}
