package cn.ad.code;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class DimenUtils {
    /**
     * A filled rectangle with corners of the given radius in pixels.
     */
    public static Drawable createRoundedDrawable(int radius, int color) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        d.setCornerRadius(radius);
        return d;
    }
}
