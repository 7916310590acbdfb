/*
 * Passes each web-container callback on to the object returned by getDelegate(), without change.
 * These cover attach, detach and destroy, JavaScript handlers, alerts and prompts, page load and
 * title updates, load and SSL errors, permission requests and results, and file choosing. No
 * method adds logic, reorders arguments or keeps state, so all behaviour comes from the delegate.
 */
package com.lanlevio.adapter.lemon;

import android.app.Activity;
import android.net.http.SslError;
import android.os.Handler;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.just.agentweb.WebParentLayout;

public class WebChainDelegate extends AgentWebComponent {

  /**
   * Builds a new instance on every call; nothing is cached.
   */
  public static AgentWebComponent create() {
    return new WebChainDelegate();
  }

  @Override
  public void onAttach(WebParentLayout parentLayout, Activity activity) {
    getDelegate().onAttach(parentLayout, activity);
  }

  @Override
  public void onDestroy() {
    getDelegate().onDestroy();
  }

  @Override
  public void registerJsHandler(String name, Handler.Callback callback) {
    getDelegate().registerJsHandler(name, callback);
  }

  @Override
  public void onJsCallback(WebView webView, String name, String action) {
    getDelegate().onJsCallback(webView, name, action);
  }

  /**
   * The JsResult is handed over untouched, so confirming or cancelling it is left to the delegate.
   */
  @Override
  public void onJsAlert(WebView view, String url, String message, JsResult result) {
    getDelegate().onJsAlert(view, url, message, result);
  }

  /**
   * The JsPromptResult and defaultValue pass through as given; nothing here answers the prompt.
   */
  @Override
  public void onJsPrompt(WebView view, String url, String message, String defaultValue,
      JsPromptResult result) {
    getDelegate().onJsPrompt(view, url, message, defaultValue, result);
  }

  @Override
  public void onPageLoaded(String url) {
    getDelegate().onPageLoaded(url);
  }

  @Override
  public void onReceivedError(WebView view, int errorCode, String description,
      String failingUrl) {
    getDelegate().onReceivedError(view, errorCode, description, failingUrl);
  }

  @Override
  public void onPageMessage(WebView view, String action, Handler.Callback callback) {
    getDelegate().onPageMessage(view, action, callback);
  }

  /**
   * The PermissionRequest is neither granted nor denied here; only the delegate decides.
   */
  @Override
  public void onPermissionRequest(PermissionRequest request) {
    getDelegate().onPermissionRequest(request);
  }

  @Override
  public void onPermissionsResult(String[] permissions, String action, String params) {
    getDelegate().onPermissionsResult(permissions, action, params);
  }

  /**
   * The callback goes to the delegate, which must invoke it with the chosen files.
   */
  @Override
  public void onFileChooser(WebView view, String title, String[] mimeTypes,
      Handler.Callback callback) {
    getDelegate().onFileChooser(view, title, mimeTypes, callback);
  }

  @Override
  public void onDetach() {
    getDelegate().onDetach();
  }

  @Override
  public void onUpdateTitle(String url, String title) {
    getDelegate().onUpdateTitle(url, title);
  }

  /**
   * The SslErrorHandler is passed on without proceed or cancel being called here.
   */
  @Override
  public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
    getDelegate().onReceivedSslError(view, handler, error);
  }
}
