package com.belvilix.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.garviza.video.plugin.db001.R;
import com.belvilix.util.DensityConverter;

/**
 * Live quality choices. The listener gets the row position: 1 = 2K, 2 = super, 3 = HD,
 * 4 = smooth.
 */
public class VideoQualityPopupWindow extends PopupWindow {

    private OnQualityClickListener onQualityClickListener;

    public VideoQualityPopupWindow(Context context) {
        super(context);
        View qualityView = LayoutInflater.from(context).inflate(R.layout.doorbell_video_quality_layout, null);
        setContentView(qualityView);
        setBackgroundDrawable(new BitmapDrawable());
        int[] rows = {R.id.quality_2k_rl, R.id.super_quality_rl, R.id.hd_quality_rl, R.id.smooth_quality_rl};
        for (int i = 0; i < rows.length; i++) {
            final int position = i + 1;
            qualityView.findViewById(rows[i]).setOnClickListener(v -> onClick(position));
        }
        setWidth(DensityConverter.dp2px(context, 96));
        setHeight(DensityConverter.dp2px(context, 192));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    private void onClick(int position) {
        if (onQualityClickListener != null) {
            onQualityClickListener.onQualityClick(this, position);
        }
    }

    public interface OnQualityClickListener {
        void onQualityClick(PopupWindow popupWindow, int position);
    }

    public void setOnQualityClickListener(OnQualityClickListener onQualityClickListener) {
        this.onQualityClickListener = onQualityClickListener;
    }
}
