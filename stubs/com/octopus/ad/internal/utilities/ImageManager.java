/* Stand-in for the Octopus ad SDK (not served): loads a blank ad for a slot, else no fill (splash: no fill). */
package com.octopus.ad.internal.utilities;

import android.content.Context;
import android.widget.ImageView;

/** Image loading; no image network is here, so a request shows its error image. */
public class ImageManager {
    private int errorRes;

    public static ImageManager with(Context context) {
        return new ImageManager();
    }

    public ImageManager load(String url) {
        return this;
    }

    public ImageManager error(int resId) {
        errorRes = resId;
        return this;
    }

    public void into(ImageView view) {
        if (errorRes != 0) view.setImageResource(errorRes);
    }
}
