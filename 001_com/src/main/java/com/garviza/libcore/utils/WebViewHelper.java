package com.garviza.libcore.utils;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * webview使用助手
 * 采用动态创建webview，并负责其销毁
 */
public class WebViewHelper {

    /**
     * 动态加入webview
     *
     * @param context     上下文
     * @param viewGroup   他的父控件
     * @param layoutParam 约束条件
     * @return 已经加入到其父控件上的WebView
     */
    public static WebView addWebView(Context context, ViewGroup viewGroup, ViewGroup.LayoutParams layoutParam) {
        // Built on the application context so the view does not keep the caller's activity alive.
        WebView webView = new WebView(context.getApplicationContext());
        webView.setLayoutParams(layoutParam);
        viewGroup.addView(webView);
        return webView;
    }

    /**
     * A WebView on the application context that the caller adds to its layout.
     */
    public static WebView createWebView(Context context) {
        return new WebView(context.getApplicationContext());
    }

    public static void destroy(WebView webView) {
        // The order is: clear, then remove from the parent if it has one, then destroy. A null view
        // is left untouched.
        if (webView != null) {
            //调用webview的方法 让document的填充值为空
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            //清理数据
            webView.clearHistory();
            //定性将其从父控件移除
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            //销毁
            webView.destroy();
        }

    }

}
