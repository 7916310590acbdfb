package com.velravik.video.player.category.doorbell.view;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * One entry of the title bar's menu: an icon and a title.
 */
public class ActionItem {
    public Drawable mDrawable;
    public CharSequence mTitle;

    public ActionItem(Context context, CharSequence title, int drawableId) {
        this.mTitle = title;
        this.mDrawable = ContextCompat.getDrawable(context, drawableId);
    }
}
