/*
 * Overrides ResourceIdProvider's getters to supply int values for a month view. Whatever the ResId
 * names suggest, most getters return colors resolved through Resources.getColor, and getTitleResId
 * and getHeightResId resolve the same color. Four getters return fixed constants.
 */
package com.lanlevio.adapter.lemon;

import android.content.res.Resources;

import com.garviza.veiws.R;

public class MonthViewColors extends ResourceIdProvider {
    @Override
    public int getIconResId(Resources resources) {
        return resources.getColor(R.color.bgcolor);
    }

    @Override
    public int getTitleResId(Resources resources) {
        return resources.getColor(R.color.hm_primary_blue);
    }

    @Override
    public int getSubtitleResId(Resources resources) {
        return resources.getColor(R.color.month_body_cannot_select_text_color);
    }

    /**
     * Returns a fixed value as it stands and ignores the Resources argument, as do
     * getBackgroundResId, getPaddingResId and getWidthResId.
     */
    @Override
    public int getDescriptionResId(Resources resources) {
        return -289371484;
    }

    @Override
    public int getColorResId(Resources resources) {
        return resources.getColor(R.color.month_body_text_color);
    }

    @Override
    public int getBackgroundResId(Resources resources) {
        return -2130782506;
    }

    @Override
    public int getMarginResId(Resources resources) {
        return resources.getColor(R.color.month_body_select_text_color);
    }

    @Override
    public int getPaddingResId(Resources resources) {
        return -285212673;
    }

    @Override
    public int getWidthResId(Resources resources) {
        return -820358;
    }

    @Override
    public int getHeightResId(Resources resources) {
        return resources.getColor(R.color.hm_primary_blue);
    }

    @Override
    public int getDimenResId(Resources resources) {
        return resources.getColor(R.color.month_body_text_color);
    }
}
