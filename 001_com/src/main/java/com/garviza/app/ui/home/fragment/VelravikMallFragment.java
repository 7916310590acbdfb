/*
 * Shows an H5 store or news page inside a fragment, in a WebView managed by AgentWeb. newInstance
 * stores the page type and raw URL as arguments. onCreateView turns them into the full URL with
 * buildUrl, loads it and then sets up the WebView in configureWebView. A load error sets
 * loadPending, and the network LiveData observer reloads the URL once the network reports a
 * change. Visibility hints pause and resume the page and may switch its URL. The back handling
 * either leaves the start page alone or steps back through the WebView history.
 */
package com.garviza.app.ui.home.fragment;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.VelravikApplication;

import com.garviza.app.base.BaseAppFragment;
import com.garviza.appalcidae.R;
import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.AppVersionUtil;
import com.lanlevio.adapter.lemon.AdUtils2;
import com.lanlevio.adapter.lemon.AppConfig;
import com.lanlevio.adapter.lemon.AppHelper;
import com.lanlevio.adapter.lemon.UrlProvider;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.utils.LanguageUtil;
import com.velravik.sdk.utils.MetaDataUtil;
import com.fenravio.libijkplayer.networkmonitor.NetType;
import com.fenravio.libijkplayer.networkmonitor.NetworkLiveData;
import com.just.agentweb.AgentWeb;

public class VelravikMallFragment extends BaseAppFragment {
    public static final String LOG_TAG = "MallFragment";

    public static final int TYPE_NONE = 0;

    public static final int TYPE_FENRAVIO = 1;

    public static final int TYPE_PARTNER = 2;

    public static final int TYPE_EXTERNAL = 3;

    public static final String EXTRA_TYPE = "EXTRA_TYPE";


    public AgentWeb agentWeb;
    public WebView webView;
    /**
     * One of the TYPE_* values, read from the arguments; it decides which parameters and base URL
     * buildUrl uses.
     */
    public int type;

    /**
     * URL most recently requested for this page. onCreateView sets it, loadUrlByType replaces it,
     * and onNetChanged2 reloads it after an error.
     */
    public String url = null;
    public String visitedUrl;
    /**
     * Start page used by isUrlChanged. It is set only for TYPE_FENRAVIO and TYPE_PARTNER and stays
     * null for other types.
     */
    public String baseUrl;


    public static VelravikMallFragment newInstance(int type, String url) {
        VelravikMallFragment fragment = new VelravikMallFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_TYPE, type);
        bundle.putString("mUrl", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 为url增加app_token
     *
     * @param url 原url，可能有#
     * @return 包含app_token的url
     */
    public final String appendAppToken(String url) {
        String token = UserCache.getCache().getUser().getToken();
        String newUrl = url;
        // Only URLs with a '#' are changed: the token and version are put before the fragment, so
        // "a/#/home" becomes "a/?app_token=T&ver=V#/home". URLs without '#' come back unchanged.
        if (newUrl.contains("#")) {
            String[] strings = newUrl.split("#");
            newUrl = strings[0] + "?app_token=" + token
                    + "&ver=" + VelravikApplication.get().getBCVersionCode() + "#" + strings[1];
        }
        return newUrl;
    }

    /**
     * 判断url是否与之前的有区别
     */
    public final boolean isUrlChanged(String current) {
        // Removing the token first lets a URL built by appendAppToken match baseUrl. Any other
        // difference, such as an extra query or fragment, counts as a change.
        current = stripAppToken(current);
        return !(current.equals(baseUrl) || current.equals(this.url));
    }

    /**
     * 删除url中的app_token
     *
     * @param url 原url，可能有app_token
     * @return app_token被删除了的url
     */
    public final String stripAppToken(String url) {
        String newUrl = url;
        int i = newUrl.indexOf("?app_token=");
        // Removes everything from "?app_token=" up to the first '#' and keeps the fragment, so
        // "a/?app_token=T&ver=V#/home" becomes "a/#/home". This undoes appendAppToken. Without a
        // '#' the URL is left as it is.
        if (i != -1) {
            int j = newUrl.indexOf("#");
            if (j != -1) {
                newUrl = newUrl.substring(0, i) + newUrl.substring(j, newUrl.length());
            }
        }
        return newUrl;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_mall, null);
        // A missing type argument falls back to TYPE_FENRAVIO.
        type = getArguments().getInt(EXTRA_TYPE, TYPE_FENRAVIO);
        // buildUrl also sets baseUrl, so it has to run before the page loads and before any back
        // or history check.
        url = buildUrl(type);

        Log.d(LOG_TAG, "mUrl = " + url);
        agentWeb = AgentWeb.A(this)
                .n0((FrameLayout) rootView, new FrameLayout.LayoutParams(-1, -1))
                .a()
                .e()
                .c()
                .b(url);
        webView = agentWeb.s().getWebView();
        // A color of 0 is fully transparent, so the fragment's own background shows through.
        webView.setBackgroundColor(0);


        // Runs after webView is assigned, because every setting below reads that field.
        configureWebView();
        return rootView;
    }

    /**
     * 生成url
     */
    public final String buildUrl(int type) {
        String trueUrl = getArguments().getString("mUrl");
        switch (type) {
            case TYPE_FENRAVIO:
                // Only the store type gets the token inserted before the fragment; the base URL is
                // fixed for this type.
                trueUrl = appendAppToken(trueUrl);
                baseUrl = "https://mall.example/h5/";
                break;
            case TYPE_PARTNER:
                baseUrl = UrlProvider.getNewsFeedUrl();
                break;
            case TYPE_EXTERNAL:
                break;
        }

        String client = "?client=" + MetaDataUtil.getClientId(getActivity());
        String system = "&os=2";
        String language = "&lang=" + LanguageUtil.getSystemLanguage(getActivity());
        String version = "&ver=" + AppHelper.getBuildConfig().getBCVersionCode();
        // The version is left out when the URL already has a ver parameter, for example one added
        // by appendAppToken, so it isn't sent twice.
        String yuvTrueUrl = (trueUrl.contains("?ver=") || trueUrl.contains("&ver=")) ? "" : version;
        String token = "&app_token=" + UserCache.getCache().getUser().getToken();
        // Partner and external pages never get the token. Other types get it only if the URL
        // doesn't already mention app_token, so a store URL with '#' that already has the token
        // isn't given a second one.
        String tokenParam = (type == TYPE_EXTERNAL || type == TYPE_PARTNER || trueUrl.contains("app_token")) ? "" : token;
        // Masks uiMode down to its night bits; both the undefined case and the default branch give
        // the light theme.
        int currentNightMode = VelravikApplication.get().getContext().getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK;
        String theme;
        switch (currentNightMode) {
            case Configuration.UI_MODE_NIGHT_YES:
                theme = "&theme=dark";
                break;
            case Configuration.UI_MODE_NIGHT_NO:
                theme = "&theme=light";
                break;
            case Configuration.UI_MODE_NIGHT_UNDEFINED:
            default:
                theme = "&theme=light";
        }
        // Parameters are joined in a fixed order: client, os, optional ver, lang, theme, optional
        // token.
        return trueUrl + client + system + yuvTrueUrl + language + theme
                + tokenParam;
    }

    /**
     * 配置WebView的属性
     */
    public final void configureWebView() {
        WebSettings webSettings = webView.getSettings();

        // JavaScript must be on for the page and for the dnjs bridge added below.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");

        /*
         * MIXED_CONTENT_ALWAYS_ALLOW：允许从任何来源加载内容，即使起源是不安全的；
         * MIXED_CONTENT_NEVER_ALLOW：不允许Https加载Http的内容，即不允许从安全的起源去加载一个不安全的资源；
         * MIXED_CONTENT_COMPATIBILITY_MODE：当涉及到混合式内容时，兼容模式会尝试去兼容最新Web浏览器的风格。一些不安全的内容被允许从第三方加载，其他类型的内容将被阻止。
         */
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        // Exposes a JsBridge object to page scripts as window.dnjs.
        webView.addJavascriptInterface(new JsBridge(), "dnjs");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                Log.e(LOG_TAG, "doUpdateVisitedHistory url = " + url);
                // Records the newest history entry whenever the WebView reports one.
                visitedUrl = url;
                stripAppToken(url);
                if (isDomesticRegion()) {
                    isUrlChanged(url);
                } else {
                    webView.canGoBack();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Log.e(LOG_TAG, "onReceivedError  : " + description);
                // Marks a reload as due; onNetChanged2 reloads the URL on the next network change.
                loadPending = true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    // AdUtils2 gets the first chance to take the URL. If it throws, the exception
                    // is logged and the URL is loaded here instead.
                    if (AdUtils2.interceptUrl(getActivity(), url)) {
                        return true;
                    }
                } catch (Exception e) {
                    Log.e(LOG_TAG, "shouldOverrideUrlLoading  Exception= " + e);
                }
                Log.e(LOG_TAG, "url = " + url);
                // Any URL not taken above is loaded in this same WebView, so links never open an
                // outside browser.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // This overload also fires for failed subresources, so one broken image is enough
                // to set up a reload.
                loadPending = true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Log.e(LOG_TAG, "onPageFinished url = " + url);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onConsoleMessage(String message, int lineNumber, String sourceID) {
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage msg) {
                // Returning true marks page console output as handled, so none of it is logged.
                return true;
            }
        });
    }

    @Override
    public void onDestroyView() {
        agentWeb.t().onDestroy();
        // Removes the observer that onViewCreated registered with the view lifecycle owner.
        NetworkLiveData.getInstance(getActivity()).removeObservers(getViewLifecycleOwner());
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // The page is paused only while it is the visible tab; a hidden tab was already paused by
        // setUserVisibleHint.
        if (visibleToUser) {
            agentWeb.t().onPause();
        }
        webView.resumeTimers();
        super.onPause();
    }

    @Override
    public void onResume() {
        Log.d(LOG_TAG, "onResume isVisibleToUser: " + visibleToUser);
        if (visibleToUser) {
            agentWeb.t().onResume();
        }
        super.onResume();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onNetChanged2 runs on each network type change for as long as the view exists.
        NetworkLiveData.getInstance(getActivity()).observe(this.getViewLifecycleOwner(),
                this::onNetChanged2);
    }

    public final void loadUrlByType() {
        if (TYPE_FENRAVIO == type) {
            String store = UrlProvider.getStoreUrl(getContext());
            // If the current URL already contains the store URL, the page is kept as it is and not
            // reloaded.
            if (url.contains(store)) {
                return;
            }
            agentWeb.d();
            // The store URL gets the token through appendAppToken, but not the client, lang or
            // theme parameters that buildUrl adds.
            url = appendAppToken(store);
            agentWeb.r().loadUrl(url);
        } else if (TYPE_PARTNER == type) {
            String news = UrlProvider.getNewsUrl(getContext());
            if (url.contains(news)) {
                return;
            }
            agentWeb.d();
            url = news;
            agentWeb.r().loadUrl(url);
        }
    }

    /**
     * Last value from setUserVisibleHint; onPause and onResume use it to decide whether to pass
     * the lifecycle on to AgentWeb.
     */
    public boolean visibleToUser = false;
    /**
     * Set by load errors and cleared once onNetChanged2 has reloaded the page.
     */
    public boolean loadPending = false;

    /**
     * 当isVisibleToUser为true 的时候，需要重新加载H5
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.visibleToUser = isVisibleToUser;
        // The hint can arrive before the view is created, so nothing happens until agentWeb
        // exists.
        if (isAdded() && agentWeb != null) {
            if (isVisibleToUser) {
                agentWeb.t().onResume();
                loadUrlByType();
            } else {
                agentWeb.t().onPause();
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        boolean isIntercept;
        // In the domestic region, while the WebView still shows the start page, true is returned
        // and history isn't touched.
        if (isDomesticRegion() && webView != null && !isUrlChanged(webView.getUrl())) {
            isIntercept = false;
        } else {
            isIntercept = true;
        }
        if (isIntercept) {
            if (webView != null) {
                // Otherwise the WebView goes back, and the result is whether it had no history
                // before the call, so a page with one entry behind it returns false.
                isIntercept = !webView.canGoBack();
                webView.goBack();
            }
            return isIntercept;
        }
        return true;
    }

    public final boolean isDomesticRegion() {
        // Domestic means AppConfig's overseas flag is off.
        return !AppConfig.getInstance().getIsOverSea();
    }

    public final boolean shouldHandleUrl(String url) {
        return AppVersionUtil.canHandleUrl(getActivity(), url);
    }

    private void onNetChanged2(Object any) {
        NetType netType = (NetType) any;
        Log.e(LOG_TAG, "netChangeCall: type = <" + type + ">");
        // Nothing happens before the view exists, with no URL, or when the type is NetType.NOME.
        if (webView == null || url == null || url.isEmpty() || netType == NetType.NOME) {
            return;
        }
        // The page reloads only after an earlier load error; clearing the flag stops later network
        // changes from reloading it again.
        if (loadPending) {
            webView.loadUrl(url);
            loadPending = false;
        }
    }


    /**
     * Its methods are called by page scripts through window.dnjs, and WebView runs them off the
     * main thread.
     */
    public class JsBridge {
        @JavascriptInterface//注意这里一定要加@JavascriptInterface
        public void clickFinish() {
            getActivity().finish();
        }

        @JavascriptInterface//注意这里一定要加@JavascriptInterface
        public void clickBack() {
            final Activity activity = getActivity();
            // The back press is posted to the UI thread because bridge calls don't arrive on it.
            activity.runOnUiThread(() -> activity.onBackPressed());
        }
    }
}
