/*
 * Finds the popup's centre view, sets its height from the popup's current size, and pins it to the
 * parent's top and bottom. Any exception is logged instead of being thrown.
 */
package com.lanlevio.adapter.lemon;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.elrinor.dynamic.sdk.R;
import com.sollalin.log.LogReporter;
import com.sollalin.mob.view.PopupAdView;

public class PopupLayoutRunnable implements Runnable {

    public PopupLayoutRunnable(PopupAdView popupAdView) {
        popupView = popupAdView;
    }

    public final PopupAdView popupView;

    @Override
    public final void run() {
        try {
            popupView.centerLayout = popupView.findViewById(R.id.ct_center);
            // Integer division happens before the multiply. For example, if 74 dp converts to 222
            // px and 80 dp to 240 px, a 1080 px wide view gives (1080-222)/9*16+240 = 95*16+240 =
            // 1760. That value is then capped at the view height minus 100 dp.
            int height = (popupView.getWidth() - DensityUtil.dipToPx(popupView.getContext(), 74F))
                    / 9 * 16 + DensityUtil.dipToPx(popupView.getContext(), 80F);
            int layoutHeight = popupView.getHeight() - DensityUtil.dipToPx(popupView.getContext(), 100F);
            if (height > layoutHeight) {
                height = layoutHeight;
            }

            ConstraintLayout.LayoutParams videoLayoutParams =
                    (ConstraintLayout.LayoutParams) popupView.centerLayout.getLayoutParams();
            videoLayoutParams.height = height;
            videoLayoutParams.topToTop = 0;
            videoLayoutParams.bottomToBottom = 0;
            popupView.centerLayout.setLayoutParams(videoLayoutParams);
        } catch (Exception e) {
            LogReporter.logAsync("PopupAdView", e);
        }
    }

}
