/*
 * Supplies the calendar's colours by overriding every DPTheme method: the first seven read colours
 * from app resources, and the last four return fixed ARGB int literals.
 */
package com.app.fenravio.calender;

import android.content.res.Resources;

import com.garviza.veiws.R;

public class DPBaseTheme extends DPTheme {

    @Override
    public int colorBG(Resources resources) {
        return resources.getColor(R.color.bgcolor);
    }

    @Override
    public int colorBGCircle(Resources resources) {
        return resources.getColor(R.color.hm_primary_blue);
    }

    @Override
    public int colorToday(Resources resources) {
        return resources.getColor(R.color.hm_primary_blue);
    }

    @Override
    public int colorSelect(Resources resources) {
        return resources.getColor(R.color.month_body_select_text_color);
    }

    @Override
    public int colorG(Resources resources) {
        return resources.getColor(R.color.month_body_text_color);
    }

    @Override
    public int colorWeekend(Resources resources) {
        return resources.getColor(R.color.month_body_text_color);
    }

    @Override
    public int colorCannotSelect(Resources resources) {
        return resources.getColor(R.color.month_body_cannot_select_text_color);
    }

    /**
     * The fixed colours below ignore the Resources argument, so they do not change with resource
     * qualifiers such as night mode or configuration.
     */
    @Override
    public int colorF(Resources resources) {
        return 0xeec08aa4;
    }

    @Override
    public int colorHoliday(Resources resources) {
        return 0x80fed6d6;
    }

    @Override
    public int colorTitle(Resources resources) {
        return 0xeeffffff;
    }

    @Override
    public int colorTitleBG(Resources resources) {
        return 0xfff37b7a;
    }
}
