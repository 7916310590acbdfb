/*
 * Tests whether a view's visible on-screen area reaches half of its full area. It returns false
 * when there is no visible rectangle or when an exception occurs, which is reported through
 * LogReporter.
 */
package com.lanlevio.adapter.lemon;

import android.graphics.Rect;
import android.view.View;

import com.sollalin.log.LogReporter;

public class ViewVisibilityChecker {
    /**
     * 判断 View 可视面积是否达到原有面积的 50%
     *
     * @param view 要判断的 View
     * @return 达到 50% 返回 true，否则返回 false
     */
    public static boolean isViewVisible(View view) {
        try {
            Rect visibleRect = new Rect();
            if (view.getGlobalVisibleRect(visibleRect)) {
                int width = view.getWidth();
                int height = view.getHeight();
                // The float cast keeps the fraction, for example 12000 / 20000 = 0.6.
                float visibleRatio = (float) (visibleRect.width() * visibleRect.height()) / (width * height);
                return visibleRatio >= 0.5f;
            }
        } catch (Exception e) {
            LogReporter.logAsync("ViewVisibilityChecker", e);
        }

        return false;
    }
}
