/* Stand-in for the Youzan mall SDK's YouzanBrowser (vendor, not served on Maven Central): the mall
 * WebView. Pages talk to the app through the JavaScript bridge "YZAndroidJS".postMessage(json) with
 * {"type": "getUserInfo"|"share", ...}, which calls the subscribed AbsAuthEvent / AbsShareEvent; a
 * page's file input calls the AbsChooserEvent and gets the file from receiveFile. The loading view
 * covers the Activity content while a page loads. sync(token) puts the mall session cookie in. */
package com.youzan.androidsdkx5;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

import com.tencent.smtt.sdk.WebView;
import com.youzan.androidsdk.YouzanToken;
import com.youzan.androidsdk.event.AbsAuthEvent;
import com.youzan.androidsdk.event.AbsChooserEvent;
import com.youzan.androidsdk.event.AbsShareEvent;
import com.youzan.androidsdk.event.Event;
import com.youzan.androidsdk.model.goods.GoodsShareModel;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class YouzanBrowser extends WebView {
    private static final int REQUEST_CODE_FILE = 0x1001;
    private final Map<String, Event> events = new HashMap<>();
    private com.youzan.androidsdkx5.view.LoadingView loadingView;
    private FrameLayout loadingHolder;
    private ValueCallback<Uri[]> pendingFiles;

    public YouzanBrowser(Context context) {
        this(context, null);
    }

    public YouzanBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        addJavascriptInterface(new Bridge(), "YZAndroidJS");
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(android.webkit.WebView view, int progress) {
                showLoading(progress < 100);
            }

            @Override
            public boolean onShowFileChooser(android.webkit.WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                Event e = events.get("fileChooser");
                if (!(e instanceof AbsChooserEvent)) return false;
                if (pendingFiles != null) pendingFiles.onReceiveValue(null);
                pendingFiles = callback;
                ((AbsChooserEvent) e).call(getContext(), params.createIntent(), REQUEST_CODE_FILE);
                return true;
            }
        });
    }

    public void subscribe(Event event) {
        events.put(event.subscribe(), event);
    }

    public void setLoadingView(com.youzan.androidsdkx5.view.LoadingView view) {
        loadingView = view;
    }

    private void showLoading(boolean show) {
        if (loadingView == null) return;
        if (show && loadingHolder == null) {
            Activity activity = activity();
            ViewGroup content = activity == null ? null : activity.findViewById(android.R.id.content);
            if (content == null) return;
            loadingHolder = new FrameLayout(getContext());
            if (loadingView.getParent() instanceof ViewGroup) ((ViewGroup) loadingView.getParent()).removeView(loadingView);
            loadingHolder.addView(loadingView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            content.addView(loadingHolder, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } else if (!show && loadingHolder != null) {
            if (loadingHolder.getParent() instanceof ViewGroup) ((ViewGroup) loadingHolder.getParent()).removeView(loadingHolder);
            loadingHolder.removeAllViews();
            loadingHolder = null;
        }
    }

    private Activity activity() {
        Context c = getContext();
        while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
        return c instanceof Activity ? (Activity) c : null;
    }

    /** Hands the chooser's result (data null: cancelled) to the page's file input. */
    public void receiveFile(int requestCode, Intent data) {
        if (requestCode != REQUEST_CODE_FILE || pendingFiles == null) return;
        pendingFiles.onReceiveValue(data == null ? null : WebChromeClient.FileChooserParams.parseResult(Activity.RESULT_OK, data));
        pendingFiles = null;
    }

    /** Puts the mall session cookie for the current page's host and reloads it. */
    public void sync(YouzanToken token) {
        String url = getUrl();
        if (url == null || token == null || token.getCookieKey() == null) return;
        CookieManager.getInstance().setCookie(url, token.getCookieKey() + "=" + token.getCookieValue());
        reload();
    }

    private class Bridge {
        @JavascriptInterface
        public void postMessage(final String message) {
            post(() -> {
                try {
                    JSONObject json = new JSONObject(message);
                    Event e = events.get(json.optString("type"));
                    if (e instanceof AbsAuthEvent) {
                        ((AbsAuthEvent) e).call(getContext(), json.optBoolean("needLogin", true));
                    } else if (e instanceof AbsShareEvent) {
                        JSONObject data = json.optJSONObject("data");
                        ((AbsShareEvent) e).call(getContext(), new GoodsShareModel(data == null ? json : data));
                    }
                } catch (Exception ignored) {
                }
            });
        }
    }
}
