/* Stand-in for the Calravex (YoMore) ad SDK (not served): loads no ad, reports no fill. */
package com.calravex.sdk.base.image;

import android.widget.ImageView;

/** Image loading; no image network is here, so a request leaves the view as it is. */
public class ImageLoader {
    private final String url;

    private ImageLoader(String url) {
        this.url = url;
    }

    public static ImageLoader load(String url) {
        return new ImageLoader(url);
    }

    public void into(ImageView view) {
        view.setTag(url);
    }
}
