package cn.ad.code;

/**
 * An express ad drawn by a web page; renderView is set once the page rendered.
 */
public class WebExpressAd {
    public ListenerBase listener;
    public RenderAdView renderView;
}
