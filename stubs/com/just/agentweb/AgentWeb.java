/* Stand-in for AgentWeb (com.just.agentweb, not served on Maven Central): puts a WebView (in a
 * WebParentLayout) into the given parent, loads the URL and exposes its lifecycle, loader and cache
 * clearing. The single-letter methods are the names the minified library exposes to one caller:
 * A = with, n0 = setAgentWebParent, a = closeIndicator, e = createAgentWeb, c = ready, b = go,
 * s = getWebCreator, t = getWebLifeCycle, r = getUrlLoader, d = clearWebCache. */
package com.just.agentweb;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

public class AgentWeb {
    private final WebParentLayout parentLayout;
    private final WebView webView;

    private AgentWeb(Builder b) {
        parentLayout = new WebParentLayout(b.fragment.requireContext());
        webView = new WebView(b.fragment.requireContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        parentLayout.bindWebView(webView);
        b.parent.addView(parentLayout, b.params);
    }

    public static Builder with(Fragment fragment) {
        return new Builder(fragment);
    }

    public static Builder A(Fragment fragment) {
        return with(fragment);
    }

    public WebCreator getWebCreator() {
        return () -> webView;
    }

    public WebCreator s() {
        return getWebCreator();
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle(webView);
    }

    public WebLifeCycle t() {
        return getWebLifeCycle();
    }

    public IUrlLoader getUrlLoader() {
        return webView::loadUrl;
    }

    public IUrlLoader r() {
        return getUrlLoader();
    }

    /** Clears the WebView's cache and history. */
    public AgentWeb clearWebCache() {
        webView.clearCache(true);
        webView.clearHistory();
        return this;
    }

    public AgentWeb d() {
        return clearWebCache();
    }

    public interface WebCreator {
        WebView getWebView();
    }

    public interface IUrlLoader {
        void loadUrl(String url);
    }

    public static class WebLifeCycle {
        private final WebView webView;

        WebLifeCycle(WebView webView) {
            this.webView = webView;
        }

        public void onResume() {
            webView.onResume();
            webView.resumeTimers();
        }

        public void onPause() {
            webView.onPause();
            webView.pauseTimers();
        }

        public void onDestroy() {
            webView.stopLoading();
            if (webView.getParent() instanceof ViewGroup) ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
        }
    }

    public static class Builder {
        final Fragment fragment;
        ViewGroup parent;
        ViewGroup.LayoutParams params;

        Builder(Fragment fragment) {
            this.fragment = fragment;
        }

        public Builder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams params) {
            this.parent = parent;
            this.params = params;
            return this;
        }

        public Builder n0(ViewGroup parent, ViewGroup.LayoutParams params) {
            return setAgentWebParent(parent, params);
        }

        /** No progress indicator is drawn. */
        public Builder closeIndicator() {
            return this;
        }

        public Builder a() {
            return closeIndicator();
        }

        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(this);
        }

        public PreAgentWeb e() {
            return createAgentWeb();
        }
    }

    public static class PreAgentWeb {
        private final Builder builder;
        private AgentWeb agentWeb;

        PreAgentWeb(Builder builder) {
            this.builder = builder;
        }

        public PreAgentWeb ready() {
            if (agentWeb == null) agentWeb = new AgentWeb(builder);
            return this;
        }

        public PreAgentWeb c() {
            return ready();
        }

        public AgentWeb go(String url) {
            ready();
            if (url != null && !url.isEmpty()) agentWeb.webView.loadUrl(url);
            return agentWeb;
        }

        public AgentWeb b(String url) {
            return go(url);
        }
    }
}
