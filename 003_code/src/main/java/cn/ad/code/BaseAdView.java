/*
 * Generic abstract base for ad views that forwards its four constructor forms (with or without an
 * id and an extras map) to AdContainerBase. It declares the showable and clickable contracts for
 * AdResult.
 */
package cn.ad.code;

import android.content.Context;

import java.util.Map;

public abstract class BaseAdView<T> extends AdContainerBase implements ShowableAd<AdResult>, ClickableAd<AdResult> {
    public BaseAdView(Context context) {
        super(context);
    }

    public BaseAdView(Context context, String id) {
        super(context, id);
    }

    public BaseAdView(Context context, Map extras) {
        super(context, extras);
    }

    public BaseAdView(Context context, String id, Map extras) {
        super(context, id, extras);
    }
}
