/*
 * Forwards calls to a WebViewClient delegate, as ProxyWebViewClient does, and also records the
 * next ChainedWebViewClient so handlers can form a chain. setNext and the chained constructor make
 * the successor both the delegate and next.
 */
package com.lanlevio.adapter.lemon;

import android.webkit.WebViewClient;

/**
 * 支持责任链，能进行链式代理
 */
public class ChainedWebViewClient extends ProxyWebViewClient {
    public static String TAG12 = "wh5";

    public ChainedWebViewClient next;

    public ChainedWebViewClient() {
        super((WebViewClient) null);
    }

    public ChainedWebViewClient(WebViewClient delegate) {
        super(delegate);
    }

    public ChainedWebViewClient(ChainedWebViewClient chainedNext) {
        super(chainedNext);
        next = chainedNext;
    }

    @Override
    public final void setDelegate(WebViewClient delegate) {
        super.setDelegate(delegate);
    }

    /**
     * 设置下一个处理器，注意中间插入时需要进行链接化
     * @return next
     */
    public final ChainedWebViewClient setNext(ChainedWebViewClient next) {
        // Relinking replaces the old successor: if a points to c, a.setNext(b) drops c unless
        // b.setNext(c) follows.
        setDelegate(next);
        this.next = next;
        return next;
    }

    public final ChainedWebViewClient getNext() {
        return next;
    }
}
