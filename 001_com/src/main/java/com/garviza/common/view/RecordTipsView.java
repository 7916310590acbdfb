/*
 * Shows status panels over a recording area: a plain icon-and-text tip, an icon panel with title,
 * detail text and button, a loading animation, a cloud-service prompt and a retry panel. Each show
 * method turns on the card root and its own panel, but several leave the other panels as they
 * were, so callers use hideAll or hideErrorViews to clear earlier states. The plain tip's position
 * comes from a top margin that follows screen orientation. It is centered instead when the caller
 * asks, after a centered loading animation (marginSet), or when less than 55 dp remains below it
 * after layout. sizeMode and marginSet carry this positioning state between calls.
 */
package com.garviza.common.view;

import android.content.Context;
import android.content.res.Configuration;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.garviza.common.R;
import com.garviza.common.databinding.LayoutRecordAllTipsBinding;
import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.ScreenUtil;
import com.github.penfeizhou.animation.apng.APNGDrawable;

public class RecordTipsView extends RelativeLayout {
    public boolean darkMode = false;
    public LayoutRecordAllTipsBinding binding;
    public String TAG = "RecordTipsView";
    /**
     * Set once by showGifCentered; showTipIcon passes it to setIfCefnter, so after a centered
     * loading animation every later plain tip is centered too.
     */
    public boolean marginSet = false;
    /**
     * Orientation whose margins were last applied. Because it starts at portrait, setSize does
     * nothing on a portrait first inflate, and the layout's own margins stay until the first
     * change.
     */
    public int sizeMode = Configuration.ORIENTATION_PORTRAIT;

    public RecordTipsView(Context context) {
        super(context);
        initView(context);
    }

    public RecordTipsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }


    public RecordTipsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public RecordTipsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    public boolean isShowing() {
        return binding.loading.getRoot().getVisibility() == View.VISIBLE;
    }

    /**
     * Exposes the action button of the titled panel, the same view that showErrorWithAction wires
     * to its listener.
     */
    public TextView getReFormatView() {
        return binding.picTextTextBtn.button;
    }

    /**
     * true zeroes the tip's top margin and adds CENTER_IN_PARENT (-1 is RelativeLayout.TRUE).
     * false centers only if isBottomSpaceLacking says so, through one recursive call. Nothing here
     * removes the rule, so a centered tip stays centered, and setSize later changes only its
     * margins.
     */
    private void setIfCefnter(boolean isCenter) {
        if (isCenter) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.picText.getRoot().getLayoutParams();
            layoutParams.topMargin = 0;
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
            binding.picText.getRoot().setLayoutParams(layoutParams);
        } else if (isBottomSpaceLacking()) {
            setIfCefnter(true);
        }
    }

    /**
     * Runs only when the orientation differs from sizeMode. Landscape gives both the tip and retry
     * panels a 140 dp top margin and portrait 196 dp; any other value changes no margins but is
     * still recorded.
     */
    private void setSize(int orientation) {
        if (orientation != sizeMode) {
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.picText.getRoot().getLayoutParams();
                layoutParams.setMargins(0, ScreenUtil.dpToPxInt(140), 0, 0);
                RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) binding.tipRetry.getRoot().getLayoutParams();
                layoutParams2.setMargins(0, ScreenUtil.dpToPxInt(140), 0, 0);
            } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.picText.getRoot().getLayoutParams();
                layoutParams.setMargins(0, ScreenUtil.dpToPxInt(196), 0, 0);
                RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) binding.tipRetry.getRoot().getLayoutParams();
                layoutParams2.setMargins(0, ScreenUtil.dpToPxInt(196), 0, 0);

            }
            sizeMode = orientation;
        }
    }

    /**
     * Pauses and detaches the given drawable; the card root is left visible.
     */
    public void hideGif(APNGDrawable apngDrawable) {
        binding.loading.getRoot().setVisibility(GONE);
        binding.loading.loadingApngView.setImageDrawable(null);
        apngDrawable.pause();
        binding.getRoot().setVisibility(VISIBLE);
    }

    /**
     * Hides the root and all five panels, resetting visibility before another state is shown.
     */
    public void hideAll() {
        binding.getRoot().setVisibility(GONE);
        binding.picText.getRoot().setVisibility(GONE);
        binding.picTextTextBtn.getRoot().setVisibility(GONE);
        binding.loading.getRoot().setVisibility(GONE);
        binding.cloudNotOpenLayout.getRoot().setVisibility(GONE);
        binding.tipRetry.getRoot().setVisibility(GONE);
    }

    /**
     * Hides only the two icon panels; the loading, cloud and retry panels keep their visibility.
     */
    public void hideErrorViews() {
        binding.picText.getRoot().setVisibility(GONE);
        binding.picTextTextBtn.getRoot().setVisibility(GONE);
    }

    /**
     * The binding must exist before setSize reads the panels' params; applying the current
     * orientation at once gives a landscape start its 140 dp margin.
     */
    public final void initView(Context context) {
        binding = LayoutRecordAllTipsBinding.inflate(LayoutInflater.from(context), this, true);
        int orientation = getResources().getConfiguration().orientation;
        setSize(orientation);
    }

    /**
     * The tip's bottom is its top plus its height, and the space is whatever remains up to the
     * root's height. For example, a root of 600 px with a tip at top 400 and height 180 leaves 20
     * px, which counts as lacking if 55 dp converts to more than 20 px. Before layout all three
     * values read 0, so space is 0.
     */
    public final boolean isBottomSpaceLacking() {
        int viewTagBottom = binding.picText.getRoot().getTop() + binding.picText.getRoot().getHeight();
        Log.i(TAG, "isBottomNoSpace viewTagBottom:" + viewTagBottom + " getHeight(): " + binding.picText.getRoot().getHeight());
        int space = binding.getRoot().getHeight() - viewTagBottom;
        boolean noSpace = space < ScreenUtil.dpToPxInt(55);
        Log.i(TAG, "isBottomNoSpace space:" + space + " noSpace: " + noSpace);
        return noSpace;
    }

    public void showGif(APNGDrawable apngDrawable) {
        binding.loading.getRoot().setVisibility(VISIBLE);
        binding.loading.loadingApngView.setImageDrawable(apngDrawable);
        apngDrawable.resume();
        binding.getRoot().setVisibility(VISIBLE);
    }

    /**
     * true centers the loading panel via showGifCentered; false shows it with its current params.
     */
    public void setGif(boolean isLoading, APNGDrawable apngDrawable) {
        if (isLoading) {
            showGifCentered(apngDrawable);
        } else {
            showGif(apngDrawable);
        }
    }

    /**
     * Replaces the panel's params once with MATCH_PARENT/WRAP_CONTENT ones centered in the parent;
     * setting marginSet also makes later plain tips center.
     */
    public void showGifCentered(APNGDrawable apngDrawable) {
        if (!marginSet) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
            layoutParams.topMargin = 0;
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
            binding.loading.getRoot().setLayoutParams(layoutParams);
            marginSet = true;
        }
        showGif(apngDrawable);
    }

    /**
     * Layout edits apply only when isChinaSetCloud is true. With openCloudTips, the prompt gets no
     * top margin and its bottom is tied to the parent (0 is ConstraintLayout's parent id);
     * otherwise the prompt and its button each get a 16 dp top margin. These casts need the
     * prompt's root to sit in a ConstraintLayout.
     */
    public void showTips(boolean openCloudTips, boolean isCloudTipChina, boolean isChinaSetCloud, View.OnClickListener listener) {
        if (isChinaSetCloud) {
            if (openCloudTips) {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.cloudNotOpenLayout.getRoot().getLayoutParams();
                layoutParams.topMargin = ScreenUtil.dpToPxInt(0);
                layoutParams.bottomToBottom = 0;
                binding.cloudNotOpenLayout.getRoot().setLayoutParams(layoutParams);
            } else {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.cloudNotOpenLayout.getRoot().getLayoutParams();
                layoutParams.topMargin = ScreenUtil.dpToPxInt(16);
                binding.cloudNotOpenLayout.getRoot().setLayoutParams(layoutParams);
                ConstraintLayout.LayoutParams tip = (ConstraintLayout.LayoutParams) binding.cloudNotOpenLayout.tvGotoCloudService.getLayoutParams();
                tip.topMargin = ScreenUtil.dpToPxInt(16);
                binding.cloudNotOpenLayout.tvGotoCloudService.setLayoutParams(tip);
            }
        }
        // Visibility is set on every call: the all-day tip follows openCloudTips, and the service
        // button is hidden when isCloudTipChina is true. The listener goes on that button either
        // way.
        binding.cloudNotOpenLayout.getRoot().setVisibility(VISIBLE);
        binding.cloudNotOpenLayout.tvOpenAllDayCloudTip.setVisibility(openCloudTips ? VISIBLE : GONE);
        binding.cloudNotOpenLayout.tvGotoCloudService.setVisibility(isCloudTipChina ? GONE : VISIBLE);
        binding.cloudNotOpenLayout.tvGotoCloudService.setOnClickListener(listener);
        binding.getRoot().setVisibility(VISIBLE);
    }

    /**
     * errCode is used as the tip's string resource id.
     */
    public void showEmptyWithCenter(int errCode, boolean isAlignBottom) {
        setIfCefnter(isAlignBottom);
        showTipIcon(R.drawable.emptypage_2, errCode);
    }

    public void showEmpty(boolean isAlignBottom) {
        Log.i(TAG, "showEmpty " + isAlignBottom);
        setIfCefnter(isAlignBottom);
        showTipIcon(R.drawable.emptypage_2, R.string.message_no_any);
    }

    /**
     * foreTag plays the same centering role as isAlignBottom in the other empty-state methods.
     */
    public void showDeviceOff(boolean foreTag) {
        setIfCefnter(foreTag);
        showTipIcon(R.drawable.emptypage_deviceoff, R.string.device_offline_not_open_sdcard_video);
    }

    /***
     * 设备超时
     * @param isSafePlatform
     * @param listener
     */
    public void showStorageTimeout(boolean isSafePlatform, boolean isAlignBottom, View.OnClickListener listener) {
        if (isAlignBottom) {
            //若处于居底模式，超时作为一个错误需要居中
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.tipRetry.getRoot().getLayoutParams();
            layoutParams.topMargin = 0;
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
            binding.tipRetry.getRoot().setLayoutParams(layoutParams);
        }
        // Other panels are not hidden here. With isSafePlatform, the timeout text is set and the
        // reminder shown; otherwise the text is left as it was and the reminder hidden.
        binding.tipRetry.getRoot().setVisibility(VISIBLE);
        binding.tipRetry.retryButton.setOnClickListener(listener);
        if (isSafePlatform) {
            binding.tipRetry.retryTipText.setText(R.string.sd_timeout2);
            binding.tipRetry.reminderLayout.setVisibility(VISIBLE);
        } else {
            binding.tipRetry.reminderLayout.setVisibility(GONE);
        }
        binding.getRoot().setVisibility(VISIBLE);
    }

    public void showSdError(int errCode, View.OnClickListener listener) {
        Log.i(TAG, "showSDError isDoubleSet " + marginSet + "  errorCode " + errCode);
        // Codes 1 and 8750 show a plain no-card tip. Codes 4, 6 and 8751 to 8753 share the action
        // panel with the generic detail text, and 7 uses the action panel with a different detail
        // text. Any other code falls back to the plain error tip with no button, so listener is
        // used only for the action-panel codes.
        switch (errCode) {
            case 1:
            case 8750:
                showTipIcon(R.drawable.ic_camera_setting_sd_card, R.string.no_sd_card2);
                break;
            case 4:
            case 6:
            case 8751:
            case 8752:
            case 8753:
                showErrorWithAction(R.drawable.ic_camera_setting_sd_card, R.string.sd_card_error, R.string.storage_other_error, listener);
                break;
            case 7:
                showErrorWithAction(R.drawable.ic_camera_setting_sd_card, R.string.sd_card_error, R.string.storage_over_half_error, listener);
                break;
            default:
                showTipIcon(R.drawable.ic_camera_setting_sd_card, R.string.sd_card_error);
        }
    }

    public void showLocalModeDisconnected() {
        showTipIcon(R.drawable.bg_local_mode_not_connect, R.string.device_local_mode_unconnect);
    }

    /**
     * Never centers the retry panel.
     */
    public void showDeviceTimeout(boolean isSafePlatform, View.OnClickListener listener) {
        showStorageTimeout(isSafePlatform, false, listener);
    }

    public void showSleepCentered(boolean isAlignBottom) {
        setIfCefnter(isAlignBottom);
        showSleep();
    }

    public void showEmmcError(View.OnClickListener listener) {
        showErrorWithAction(R.drawable.ic_emmc_96, R.string.setting_emmc_failed, R.string.setting_emmc_failed_tip, listener);
    }

    public void showSleep() {
        showTipIcon(R.drawable.emptypage_deviceoff, R.string.device_sleep_not_open_sdcard_video);
    }

    /**
     * Only the root background and the plain tip's text color change; the other panels keep their
     * colors.
     */
    public void setDarkMode(boolean isDarkMode) {
        darkMode = isDarkMode;
        if (isDarkMode) {
            binding.getRoot().setBackgroundColor(getResources().getColor(R.color.hm_setting_group_bg_color_dark));
            binding.picText.tvTip.setTextColor(getResources().getColor(R.color.hm_main_text_second_color_white));
        } else {
            binding.getRoot().setBackgroundColor(getResources().getColor(R.color.hm_setting_group_bg_color));
            binding.picText.tvTip.setTextColor(getResources().getColor(R.color.hm_main_text_second_color));
        }
    }

    public void showTipIcon(int icon, int stringId) {
        //TODO这里是不是需要检查下是否居中需要设置
        setIfCefnter(marginSet);
        // Shows the plain panel and hides the action panel, leaving the loading, cloud and retry
        // panels as they were.
        binding.picText.getRoot().setVisibility(VISIBLE);
        binding.picTextTextBtn.getRoot().setVisibility(GONE);
        binding.picText.tvTip.setText(stringId);
        binding.picText.imgTip.setImageResource(icon);
        binding.getRoot().setVisibility(VISIBLE);
    }

    /**
     * Hides the plain tip and fills in the title, detail text, image and button. The detail text
     * gets a scrolling movement method so that long text can scroll within the view.
     */
    public final void showErrorWithAction(int icon, int errorId, int tipId, View.OnClickListener listener) {
        binding.picText.getRoot().setVisibility(GONE);
        binding.picTextTextBtn.getRoot().setVisibility(VISIBLE);
        binding.picTextTextBtn.title.setText(errorId);
        binding.picTextTextBtn.content.setText(tipId);
        binding.picTextTextBtn.image.setImageResource(icon);
        binding.picTextTextBtn.button.setOnClickListener(listener);
        binding.picTextTextBtn.content.setMovementMethod(ScrollingMovementMethod.getInstance());
        binding.getRoot().setVisibility(VISIBLE);
    }

    /**
     * Treated as a non-safe-platform timeout, so the reminder stays hidden and the panel is not
     * centered.
     */
    public void showRetry(View.OnClickListener listener) {
        showDeviceTimeout(false, listener);
    }

    /**
     * Reapplies the orientation margins; setSize ignores a repeat of the orientation already held
     * in sizeMode.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setSize(newConfig.orientation);
        Log.i(TAG, "onConfigurationChanged " + newConfig.orientation);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Runs only when the bounds changed. If less than 55 dp remains below the tip and
        // CENTER_IN_PARENT is not already -1, the tip is centered; the rule check avoids
        // re-centering a tip that is already centered.
        if (changed) {
            boolean setCenter = true;
            if (isBottomSpaceLacking()) {
                setCenter = ((RelativeLayout.LayoutParams) binding.picText.getRoot().getLayoutParams()).getRule(RelativeLayout.CENTER_IN_PARENT) == -1;
                if (!setCenter) {
                    setIfCefnter(true);
                }
            }
        }
    }
}
