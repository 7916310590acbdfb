/*
 * Builds a singly linked chain of Chrome client delegates. linkNext makes the given link this
 * delegate's client, remembers it as the next link, and returns it, so calls can be chained along
 * the list.
 */
package com.lanlevio.adapter.lemon;

import android.webkit.WebChromeClient;

public class ChromeClientChain extends ChromeClientDelegate {
    public ChromeClientChain nextClient;

    public ChromeClientChain() {
        super(null);
    }

    public ChromeClientChain(WebChromeClient client) {
        super(client);
    }

    @Override
    public final void setClient(WebChromeClient client) {
        super.setClient(client);
    }

    public final ChromeClientChain linkNext(ChromeClientChain client) {
        setClient(client);
        this.nextClient = client;
        return client;
    }

    public final ChromeClientChain getNext() {
        return this.nextClient;
    }
}
