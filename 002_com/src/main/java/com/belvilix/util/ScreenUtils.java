package com.belvilix.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Screen size in pixels, and sizing a view inside a RelativeLayout.
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static void setViewRelativeLayoutParam(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
    }
}
