/*
 * Abstract source of Android resource ids for an item's title, subtitle, description, icon,
 * colour, background and sizes; each subclass resolves every id against the Resources passed in
 * and returns it as an int.
 */
package com.lanlevio.adapter.lemon;

import android.content.res.Resources;

public abstract class ResourceIdProvider {

    public abstract int getBackgroundResId(Resources resources);

    public abstract int getColorResId(Resources resources);

    public abstract int getDescriptionResId(Resources resources);

    public abstract int getDimenResId(Resources resources);

    public abstract int getHeightResId(Resources resources);

    public abstract int getIconResId(Resources resources);

    public abstract int getMarginResId(Resources resources);

    public abstract int getPaddingResId(Resources resources);

    public abstract int getSubtitleResId(Resources resources);

    public abstract int getTitleResId(Resources resources);

    public abstract int getWidthResId(Resources resources);
}
