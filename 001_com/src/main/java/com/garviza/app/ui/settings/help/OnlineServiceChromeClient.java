/*
 * Routes a WebView's file-chooser and permission prompts to a host through a callback interface,
 * and carries the user's answer back. The open-file hooks save the WebView's result callback in
 * fileCallback (single Uri) or filesCallback (Uri array), then dispatchFileChooser asks the
 * listener to open either an image picker or a general file picker. The host later calls
 * onFileSelected or onFilesSelected to deliver the pick, and grantPermission to answer the last
 * stored permission request. If no listener is set, prompts are still stored but nobody is told
 * about them.
 */
package com.garviza.app.ui.settings.help;

import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Build;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class OnlineServiceChromeClient extends WebChromeClient {

    public PermissionRequest permissionRequest;
    public ValueCallback<Uri> fileCallback;
    public ValueCallback<Uri[]> filesCallback;
    public ChromeClientCallback listener;

    public interface ChromeClientCallback {
        void onOpenFile();
        void onOpenImage();
        void onVideoPermissionRequest(String[] resources);
    }

    /**
     * Answers the request last saved by onPermissionRequest, granting every resource it asked for.
     * Does nothing if no request has arrived.
     */
    public void grantPermission(boolean granted) {
        if (null != permissionRequest) {
            if (granted) {
                permissionRequest.grant(permissionRequest.getResources());
            } else {
                permissionRequest.deny();
            }
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onPermissionRequest(PermissionRequest request) {
        // Kept so that grantPermission can answer the request later, after the host has decided.
        permissionRequest = request;
        if (null != listener) {
            listener.onVideoPermissionRequest(request.getResources());
        }
    }

    public final void dispatchFileChooser(WebChromeClient.FileChooserParams params) {
        boolean isImage = false;
        if (null != params) {
            String[] types = params.getAcceptTypes();
            if (null != types && types.length > 0) {
                // Only the first accept type decides. For example, ["image/png",
                // "application/pdf"] takes the image path. No types, or null params (which the
                // handle*FileChooser methods pass), take the file path.
                if (types[0].contains("image/")) isImage = true;
            }
        }
        if (isImage) {
            if (null != listener) {
                listener.onOpenImage();
            }
        } else {
            if (null != listener) {
                listener.onOpenFile();
            }
        }
    }

    public void handleLegacyFileChooser(ValueCallback<Uri> uploadFile) {
        fileCallback = uploadFile;
        dispatchFileChooser(null);
    }

    public void handleAcceptFileChooser(ValueCallback<Uri> uploadFile, String acceptType) {
        fileCallback = uploadFile;
        dispatchFileChooser(null);
    }

    public void handleCaptureFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        fileCallback = uploadFile;
        dispatchFileChooser(null);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        filesCallback = filePathCallback;
        dispatchFileChooser(fileChooserParams);
        // Returning true tells the WebView that the app will invoke filePathCallback itself.
        return true;
    }

    public void setListener(ChromeClientCallback cb) {
        this.listener = cb;
    }

    public void onFileSelected(Uri uri) {
        if (null == uri) {
            onFilesSelected(null);
        } else {
            Uri[] result = new Uri[]{uri};
            onFilesSelected(result);
        }
    }

    /**
     * A single-Uri callback gets only the first entry, or null for a null or empty array. The
     * array callback gets the array as given, so passing null reports "nothing chosen" to both.
     */
    public void onFilesSelected(Uri[] result) {
        if (null != fileCallback) {
            if (null != result && result.length > 0) {
                fileCallback.onReceiveValue(result[0]);
            } else {
                fileCallback.onReceiveValue(null);
            }
        }
        if (null != filesCallback) {
            filesCallback.onReceiveValue(result);
        }
    }
}
