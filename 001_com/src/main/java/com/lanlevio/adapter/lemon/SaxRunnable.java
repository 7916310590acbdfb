package com.lanlevio.adapter.lemon;

import org.xml.sax.SAXException;

/**
 * A runnable that can throw a SaxException.
 */
public interface SaxRunnable {

  /**
   * Runs the action.
   *
   * @throws SAXException if the runnable fails.
   */
  void run() throws SAXException;
}
