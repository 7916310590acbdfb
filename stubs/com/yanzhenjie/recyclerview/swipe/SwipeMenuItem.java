/* Stand-in for SwipeRecyclerView's SwipeMenuItem (com.yanzhenjie, not usable here): one menu
 * button (text, image, colours, size). */
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public class SwipeMenuItem {
    final Context context;
    String text;
    int textSize = 16, textColor = 0xFFFFFFFF, width = -2, height = -2;
    Drawable background, image;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public SwipeMenuItem setText(int resId) {
        text = context.getString(resId);
        return this;
    }

    public SwipeMenuItem setTextSize(int sp) {
        textSize = sp;
        return this;
    }

    public SwipeMenuItem setTextColor(int color) {
        textColor = color;
        return this;
    }

    public SwipeMenuItem setWidth(int width) {
        this.width = width;
        return this;
    }

    public SwipeMenuItem setHeight(int height) {
        this.height = height;
        return this;
    }

    public SwipeMenuItem setBackgroundColor(int color) {
        background = new ColorDrawable(color);
        return this;
    }

    public SwipeMenuItem setBackgroundColorResource(int resId) {
        return setBackgroundColor(ContextCompat.getColor(context, resId));
    }

    public SwipeMenuItem setImage(int resId) {
        return setImage(ContextCompat.getDrawable(context, resId));
    }

    public SwipeMenuItem setImage(Drawable drawable) {
        image = drawable;
        return this;
    }
}
