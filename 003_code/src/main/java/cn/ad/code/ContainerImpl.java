package cn.ad.code;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds the app's container of a native ad and the view put into it.
 */
public class ContainerImpl implements AdContainer {
    public ViewGroup container;
    public View adView;
    public Context context;

    public void bindContainer(ViewGroup container, View adView) {
        this.container = container;
        if (adView != null) this.adView = adView;
    }

    public void attach(Context context) {
        this.context = context;
        if (container != null && adView != null && adView.getParent() == null) {
            container.addView(adView);
        }
    }
}
