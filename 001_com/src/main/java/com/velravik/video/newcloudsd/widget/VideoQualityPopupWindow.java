/*
 * Popup menu that reports the picked row to a listener as an index from 0 to 3. The constructor
 * inflates one of two layouts, binds the click methods through ButterKnife, and sizes the window
 * to 96 by 192 dp. Each click method passes the popup itself and its fixed index, and does nothing
 * while no listener is set.
 */
package com.velravik.video.newcloudsd.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.smarthome.R;
import com.belvilix.util.DensityConverter;

public class VideoQualityPopupWindow extends PopupWindow {

    private OnQualityClickListener onQualityClickListener;

    public VideoQualityPopupWindow(Context context, int SpeedOrQuality) {
        super(context);
        View qualityView;
        // Only the value 1 picks the quality layout; every other value takes the speed layout.
        // ButterKnife requires all four row ids, so both layouts must contain them or the bind
        // call fails.
        if (SpeedOrQuality == 1) {
            qualityView = LayoutInflater.from(context).inflate(R.layout.video_quality_layout, null);
        } else {
            qualityView = LayoutInflater.from(context).inflate(R.layout.video_spped_layout, null);
        }
        setContentView(qualityView);
        // A background drawable is set so that the outside-touch setting below can close the
        // window when the user taps beyond it.
        setBackgroundDrawable(new BitmapDrawable());
        ButterKnife.bind(this, qualityView);
        setWidth(DensityConverter.dp2px(context, 96));
        setHeight(DensityConverter.dp2px(context, 192));
        // Focus lets the popup take the back key and close.
        setFocusable(true);
        setOutsideTouchable(true);
    }

    @OnClick(R.id.super_quality_rl)
    void clickSuper() {
        if (onQualityClickListener != null) {
            onQualityClickListener.onQualityClick(this, 0);
        }
    }

    @OnClick(R.id.hd_quality_rl)
    void clickHD() {
        if (onQualityClickListener != null) {
            onQualityClickListener.onQualityClick(this, 1);
        }
    }

    @OnClick(R.id.standard_quality_rl)
    void clickStandard() {
        if (onQualityClickListener != null) {
            onQualityClickListener.onQualityClick(this, 2);
        }
    }

    @OnClick(R.id.smooth_quality_rl)
    void clickSmooth() {
        if (onQualityClickListener != null) {
            onQualityClickListener.onQualityClick(this, 3);
        }
    }

    /**
     * qualityType is 0 for super, 1 for HD, 2 for standard and 3 for smooth, matching the click
     * methods above.
     */
    public interface OnQualityClickListener {
        void onQualityClick(PopupWindow popupWindow, int qualityType);
    }

    public OnQualityClickListener getOnQualityClickListener() {
        return onQualityClickListener;
    }

    public void setOnQualityClickListener(OnQualityClickListener onQualityClickListener) {
        this.onQualityClickListener = onQualityClickListener;
    }
}
