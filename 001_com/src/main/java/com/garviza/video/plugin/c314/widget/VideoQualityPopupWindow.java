/*
 * Shows a small popup of four tappable rows and reports the tapped row to a listener as an index
 * from 0 to 3. The constructor inflates one of two layouts depending on speedWindow and, for the
 * second layout only, keeps the four row text views. It then binds the four rows through
 * ButterKnife, which routes their clicks to the click methods below. setCurrentPlayMode relabels
 * the text views found in that second branch with speed strings, and hides or shows the top row.
 */
package com.garviza.video.plugin.c314.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.video.plugin.R;
import com.garviza.common.constant.PlayerPresenter;
import com.zendanor.video.util.PxUtil;

public class VideoQualityPopupWindow extends PopupWindow {

    /**
     * Row containers, filled in by ButterKnife.bind in the constructor. Each one is required, so
     * the inflated layout must contain all four ids.
     */
    @BindView(R.id.super_quality_rl)
    RelativeLayout mSuperQualityRl;
    @BindView(R.id.hd_quality_rl)
    RelativeLayout mHdQualityRl;
    @BindView(R.id.standard_quality_rl)
    RelativeLayout mStandardQualityRl;
    @BindView(R.id.smooth_quality_rl)
    RelativeLayout mSmoothQualityRl;

    private OnQualityClickListener onQualityClickListener;
    /**
     * Row labels, looked up only when speedWindow is not 1; in the other case they stay null.
     */
    private TextView mSuperQualityTv;
    private TextView mHdQualityTv;
    private TextView mStandardQualityTv;
    private TextView mSmoothQualityTv;

    public VideoQualityPopupWindow(Context context, int speedWindow) {
        super(context);
        View popupWindowView;
        // A value of 1 picks video_quality_layout. Any other value, such as 0 or 2, picks the
        // other layout and also fetches its labels.
        if (speedWindow == 1) {
            popupWindowView = LayoutInflater.from(context).inflate(R.layout.video_quality_layout, null);
        } else {
            popupWindowView = LayoutInflater.from(context).inflate(R.layout.video_spped_layout, null);
            mSuperQualityTv = popupWindowView.findViewById(R.id.super_quality_tv);
            mHdQualityTv = popupWindowView.findViewById(R.id.hd_quality_tv);
            mStandardQualityTv = popupWindowView.findViewById(R.id.standard_quality_tv);
            mSmoothQualityTv = popupWindowView.findViewById(R.id.smooth_quality_tv);
        }

        setContentView(popupWindowView);
        // A non-null background lets the outside-touch setting below dismiss the popup when the
        // user taps outside it.
        setBackgroundDrawable(new BitmapDrawable());
        // Binding has to follow inflation because it looks up the four row ids in this view and
        // attaches their click handlers.
        ButterKnife.bind(this, popupWindowView);

        // Fixed size in dp, converted to pixels by PxUtil.
        setWidth(PxUtil.dp2px(136));
        setHeight(PxUtil.dp2px(196));
        // The popup is not focusable, so the window underneath keeps input focus while the popup
        // is shown.
        setFocusable(false);
        setOutsideTouchable(true);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Receives the popup instance together with the tapped row index: 0 for the top row, then 1,
     * 2, and 3 for the bottom row.
     */
    public interface OnQualityClickListener {
        void onQualityClick(PopupWindow popupWindow, int quality);
    }

    /**
     * Each click handler forwards its fixed index only when a listener is set. If none is set, the
     * tap does nothing.
     */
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

    public OnQualityClickListener getOnQualityClickListener() {
        return onQualityClickListener;
    }

    public void setOnQualityClickListener(OnQualityClickListener onQualityClickListener) {
        this.onQualityClickListener = onQualityClickListener;
    }

    /**
     * SD card mode hides the top row and leaves three speed rows, while cloud mode shows all four.
     * Any other mode leaves the labels and visibility unchanged.
     */
    public void setCurrentPlayMode(PlayerPresenter.PLAY_MODE PLAYMODE) {
        switch (PLAYMODE) {
            case SD_CARD_PLAYER_MODE:
                mSuperQualityRl.setVisibility(View.GONE);
                mHdQualityTv.setText(R.string.speed_4);
                mStandardQualityTv.setText(R.string.speed_2);
                mSmoothQualityTv.setText(R.string.speed_1);
                break;
            case CLOUD_PLAYER_MODE:
                mSuperQualityRl.setVisibility(View.VISIBLE);
                mSuperQualityTv.setText(R.string.speed_16);
                mHdQualityTv.setText(R.string.speed_8);
                mStandardQualityTv.setText(R.string.speed_4);
                mSmoothQualityTv.setText(R.string.speed_1);
                break;
            default:

                break;
        }
    }
}
