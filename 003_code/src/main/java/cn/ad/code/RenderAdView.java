package cn.ad.code;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A web ad page in its container; render() puts the page on screen.
 */
public class RenderAdView implements AdWebView.RenderListener, ExpressAd {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final FrameLayout container;
    public final AdWebView webView;
    public final WebExpressAd webAd;
    public final ClickTracker tracker;
    public int ecpm;

    public RenderAdView(Context context, WebExpressAd webAd) {
        this.webAd = webAd;
        this.container = new FrameLayout(context);
        this.webView = new AdWebView(context);
        this.tracker = new ClickTracker(webAd);
        webView.setRenderListener(this);
    }

    @Override
    public void render() {
        if (webView.getParent() == null) {
            container.addView(webView, new FrameLayout.LayoutParams(-1, -1));
        }
    }

    @Override
    public View getNativeExpressView() {
        return container;
    }

    @Override
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        container.removeAllViews();
        webView.destroy();
    }

    @Override
    public int getInteractionType() {
        return webView.clickType;
    }

    @Override
    public int getEcpm() {
        return ecpm;
    }

    @Override
    public boolean isValid() {
        return webView.pageLoaded;
    }
}
