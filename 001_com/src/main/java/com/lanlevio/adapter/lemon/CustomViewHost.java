/*
 * Contract for a host that shows and hides a WebChromeClient custom view and reports whether one
 * is currently showing.
 */
package com.lanlevio.adapter.lemon;

import android.view.View;
import android.webkit.WebChromeClient;

public interface CustomViewHost {
  void showCustomView(View view, WebChromeClient.CustomViewCallback callback);
  boolean isCustomViewShowing();
  void onHideCustomView();
}
