/*
 * A setting row that keeps NormalSettingItem's behaviour but inflates the item2 layout into
 * itself; removeMaxWidth lets the inherited status text grow as wide as it needs.
 */
package com.garviza.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.garviza.common.R;
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem;

public class NormalSettingItem2 extends NormalSettingItem {

    public NormalSettingItem2(Context context) {
        super(context);
    }

    public NormalSettingItem2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View inflateLayout(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.layout_widget_setting_normal_item2,
                this, true);
    }

    public void removeMaxWidth() {
        // Integer.MAX_VALUE effectively removes the maximum width, so long status text is no
        // longer capped.
        statusTextView.setMaxWidth(Integer.MAX_VALUE);
    }

}
