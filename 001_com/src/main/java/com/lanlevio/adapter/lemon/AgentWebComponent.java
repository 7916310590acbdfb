/*
 * Base for pluggable web-view helpers that react to page events, JavaScript dialogs, permissions,
 * file choosers and SSL errors through abstract callbacks. A component is bound once to a
 * WebParentLayout and Activity through attach, which then calls onAttach. A static check at class
 * load decides whether Material library classes exist. That flag picks which of two delegate
 * implementations getDelegate creates lazily and then caches in delegate. The dialog helpers give
 * subclasses null-tolerant show and dismiss calls.
 */
package com.lanlevio.adapter.lemon;

import android.app.Activity;
import android.app.Dialog;
import android.net.http.SslError;
import android.os.Handler;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.just.agentweb.WebParentLayout;

public abstract class AgentWebComponent {

    public static boolean sMaterialAvailable;
    public String tag;
    /**
     * Volatile so a value set inside synchronized attach is visible to threads reading it without
     * the lock.
     */
    public volatile boolean attached = false;
    public Activity activity;
    public AgentWebComponent delegate;
    public WebParentLayout parentLayout;

    static {
        // Any Throwable here, including a missing Material class, sets the flag false rather than
        // failing class initialization. The stack trace is printed only when debug logging is on.
        try {
            Class.forName("com.google.android.material.snackbar.Snackbar");
            Class.forName("com.google.android.material.bottomsheet.BottomSheetDialog");
            sMaterialAvailable = true;
        } catch (Throwable e) {
            sMaterialAvailable = false;
            if (AgentWebLogger.isDebugEnabled()) {
                e.printStackTrace();
            }
        }
    }

    public AgentWebComponent() {
        tag = getClass().getSimpleName();
    }


    /**
     * The attached flag together with the lock lets only the first call store the layout and
     * activity and run onAttach. Later calls on the same instance are ignored, even with different
     * arguments.
     */
    public final synchronized void attach(WebParentLayout parentLayout, Activity activity) {
        if (!this.attached) {
            this.attached = true;

            this.parentLayout = parentLayout;
            this.activity = activity;
            this.onAttach(parentLayout, activity);

        }
    }

    public abstract void onAttach(WebParentLayout parentLayout, Activity activity);

    public abstract void onDetach();

    /**
     * Chooses between two implementations based on sMaterialAvailable. Each call returns a new
     * object.
     */
    public AgentWebComponent createDelegate() {
        if (sMaterialAvailable) {
            return new com.just.agentweb.d();
        } else {
            return new com.just.agentweb.f();
        }
    }

    /**
     * Creates the delegate on first use and returns the cached one afterwards.
     */
    public AgentWebComponent getDelegate() {
        AgentWebComponent component = this.delegate;
        return component == null ? (this.delegate = this.createDelegate()) : component;
    }


    public abstract void onDestroy();

    /**
     * Does nothing for null or for a dialog that is not showing, so calling it twice is harmless.
     */
    public void dismissDialog(Dialog pPgsDialog) {

        if (pPgsDialog != null && pPgsDialog.isShowing()) {
            pPgsDialog.dismiss();
        }

    }

    /**
     * Shows the dialog only if it is non-null and not already showing.
     */
    public void showDialog(Dialog pPgsDialog) {

        if (pPgsDialog != null) {

            if (!pPgsDialog.isShowing()) {
                pPgsDialog.show();
            }
        }
    }

    public abstract void registerJsHandler(String pDataString, Handler.Callback pDataCallback);

    public abstract void onJsCallback(WebView view, String message, String result);

    public abstract void onJsAlert(WebView pDataWebView, String pDataString1, String pDataString2, JsResult pDataJsResult);

    public abstract void onJsPrompt(WebView pDataWebView, String pDataString1, String pDataString2, String titles, JsPromptResult pDataString3);

    public abstract void onPageLoaded(String pDataString);

    public abstract void onReceivedError(WebView pDataWebView, int pDataInt, String pDataString1, String pDataString2);

    public abstract void onPageMessage(WebView pDataWebView, String pDataString, Handler.Callback pDataCallback);

    public abstract void onPermissionRequest(PermissionRequest pDataJSPermissionRequest);

    public abstract void onPermissionsResult(String[] pDataObject, String pDataString1, String pDataString2);

    public abstract void onFileChooser(WebView pDataWebView, String pDataString1, String[] pDataString2, Handler.Callback pDataCallback);

    public abstract void onUpdateTitle(String pDataString1, String pDataString2);

    public abstract void onReceivedSslError(WebView pDataWebView, SslErrorHandler pDataSslErrorHandler, SslError pDataSslError);
}
