/*
 * Overlay panel for recording screens that shows one or more states: an empty page, an error page
 * with an action button, a retry prompt, an APNG animation or an action banner. Each show method
 * makes its sub-layout visible and then the root, while hideAllViews hides the root and every
 * sub-layout. The empty and error pages exclude each other, but the retry, animation and banner
 * layouts are toggled on their own and no other show method hides them. The top margins of the
 * empty and retry content follow orientation through setSize, which runs at construction and again
 * from onConfigurationChanged.
 */
package com.garviza.video.plugin.c314.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.garviza.libcore.utils.DisplayUtils;
import com.garviza.video.plugin.R;
import com.garviza.common.databinding.LayoutRecordAllTipsBinding;
import com.github.penfeizhou.animation.apng.APNGDrawable;

public class RecordTipsView extends RelativeLayout {
    private LayoutRecordAllTipsBinding binding;

    /**
     * Starts as portrait, so setSize during construction in portrait does nothing and the layout
     * file's margins stay in effect; only a different orientation rewrites them.
     */
    private int orientation = Configuration.ORIENTATION_PORTRAIT;

    private void initView(Context context) {
        binding = LayoutRecordAllTipsBinding.inflate(LayoutInflater.from(context), this, true);
        setSize(getResources().getConfiguration().orientation);
    }

    /**
     * 提示错误页面信息
     *
     * @param errorRes 错误图标
     * @param errTitle 错误信息
     */
    private void showErrorView(int errorRes, int errTitle, int errContent, OnClickListener listener) {
        binding.emptyLayout.getRoot().setVisibility(GONE);
        binding.errorLayout.getRoot().setVisibility(VISIBLE);
        binding.errorLayout.errorTitle.setText(errTitle);
        binding.errorLayout.errorContent.setText(errContent);
        binding.errorLayout.errorImage.setImageResource(errorRes);
        binding.errorLayout.reformatButton.setOnClickListener(listener);
        // The scrolling movement method lets long error content scroll inside its text view.
        binding.errorLayout.errorContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        binding.getRoot().setVisibility(VISIBLE);
    }

    private void setSize(int orientation) {
        // Returns early when the orientation is unchanged. Landscape sets a 140dp top margin on
        // both contents and portrait sets 196dp; any other value only updates the stored
        // orientation.
        if (orientation != this.orientation) {
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                RelativeLayout.LayoutParams llp1 = (RelativeLayout.LayoutParams) binding.emptyLayout.emptyContent.getLayoutParams();
                llp1.setMargins(0, DisplayUtils.dp2px(140), 0, 0);

                RelativeLayout.LayoutParams llp2 = (RelativeLayout.LayoutParams) binding.retryLayout.retryContent.getLayoutParams();
                llp2.setMargins(0, DisplayUtils.dp2px(140), 0, 0);
            } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                RelativeLayout.LayoutParams llp1 = (RelativeLayout.LayoutParams) binding.emptyLayout.emptyContent.getLayoutParams();
                llp1.setMargins(0, DisplayUtils.dp2px(196), 0, 0);

                RelativeLayout.LayoutParams llp2 = (RelativeLayout.LayoutParams) binding.retryLayout.retryContent.getLayoutParams();
                llp2.setMargins(0, DisplayUtils.dp2px(196), 0, 0);
            }
            this.orientation = orientation;
        }
    }

    /**
     * Detaches the drawable from the image view and pauses it, and leaves the root visible so
     * other tip layouts stay on screen.
     */
    public void hideApngAnimation(APNGDrawable apngDrawable) {
        binding.apngLayout.getRoot().setVisibility(GONE);
        binding.apngLayout.apngImage.setImageDrawable(null);
        apngDrawable.pause();
        binding.getRoot().setVisibility(VISIBLE);
    }

    public void hideAllViews() {
        binding.getRoot().setVisibility(GONE);
        binding.emptyLayout.getRoot().setVisibility(GONE);
        binding.errorLayout.getRoot().setVisibility(GONE);
        binding.apngLayout.getRoot().setVisibility(GONE);
        binding.actionBanner.getRoot().setVisibility(GONE);
        binding.retryLayout.getRoot().setVisibility(GONE);
    }

    /**
     * Unlike hideAllViews, this leaves the root, retry, animation and banner layouts as they are.
     */
    public void hideEmptyAndErrorViews() {
        binding.emptyLayout.getRoot().setVisibility(GONE);
        binding.errorLayout.getRoot().setVisibility(GONE);
    }

    public boolean isApngVisible() {
        return binding.apngLayout.getRoot().getVisibility() == VISIBLE;
    }

    /**
     * Attaches the drawable and resumes it; hideApngAnimation reverses this by detaching and
     * pausing the same drawable.
     */
    public void showApngAnimation(APNGDrawable apngDrawable) {
        binding.apngLayout.getRoot().setVisibility(VISIBLE);
        binding.apngLayout.apngImage.setImageDrawable(apngDrawable);
        apngDrawable.resume();
        binding.getRoot().setVisibility(VISIBLE);
    }

    /**
     * showAction toggles the hint text, and hideButton uses INVISIBLE so the button keeps its
     * space in the banner.
     */
    public void showActionBanner(boolean showAction, boolean hideButton, OnClickListener onClickListener) {
        binding.actionBanner.getRoot().setVisibility(VISIBLE);
        binding.actionBanner.actionHint.setVisibility(showAction ? VISIBLE : GONE);
        binding.actionBanner.actionButton.setVisibility(hideButton ? INVISIBLE : VISIBLE);
        binding.actionBanner.actionButton.setOnClickListener(onClickListener);
        binding.getRoot().setVisibility(VISIBLE);
    }

    public TextView getReFormatView() {
        // Exposes the error page button so callers can change it directly; showErrorView still
        // replaces its click listener each time it runs.
        return binding.errorLayout.reformatButton;
    }

    public void showEmmcFailed(OnClickListener onClickListener) {
        showErrorView(R.drawable.ic_emmc_96, R.string.setting_emmc_failed, R.string.setting_emmc_failed_tip, onClickListener);
    }

    public void showNoMessage() {
        showEmptyView(R.drawable.emptypage_2, R.string.message_no_any);
    }

    public void showEmptyText(int stringId) {
        showEmptyView(R.drawable.emptypage_2, stringId);
    }

    public void showLocalModeUnconnected() {
        showEmptyView(R.drawable.bg_local_mode_not_connect, R.string.device_local_mode_unconnect);
    }

    public void showDeviceOffline() {
        showEmptyView(R.drawable.emptypage_deviceoff, R.string.device_offline_not_open_sdcard_video);
    }

    public void showLoadFailed(OnClickListener onClickListener) {
        showRetryPrompt(false, onClickListener);
    }

    /**
     * With canNotPlay the timeout block is shown with its message; otherwise it is hidden and only
     * the retry button remains. The empty and error pages are left as they are.
     */
    public void showRetryPrompt(boolean canNotPlay, OnClickListener onClickListener) {
        binding.retryLayout.getRoot().setVisibility(VISIBLE);
        binding.retryLayout.retryButton.setOnClickListener(onClickListener);
        if (canNotPlay) {
            binding.retryLayout.timeoutText.setText(R.string.sd_timeout2);
            binding.retryLayout.timeoutLayout.setVisibility(VISIBLE);
        } else {
            binding.retryLayout.timeoutLayout.setVisibility(GONE);
        }
        binding.getRoot().setVisibility(VISIBLE);
    }

    /**
     * Maps the code to a page. 8750 shows an empty page, and 8751 to 8753 and 7 show the error
     * page with the given listener, differing only in content text. Any other code shows an empty
     * page with the generic error text and never uses the listener.
     */
    public void showSdCardError(int code, OnClickListener onClickListener) {
        switch (code) {
            case 8750:
                showEmptyView(R.drawable.ic_camera_setting_sd_card, R.string.no_sd_card2);
                break;
            case 8751:
            case 8752:
            case 8753:
                showErrorView(R.drawable.ic_camera_setting_sd_card,
                        R.string.sd_card_error, R.string.storage_other_error, onClickListener);
                break;
            case 7:
                showErrorView(R.drawable.ic_camera_setting_sd_card,
                        R.string.sd_card_error, R.string.storage_over_half_error, onClickListener);
                break;
            default:
                showEmptyView(R.drawable.ic_camera_setting_sd_card, R.string.sd_card_error);
                break;
        }
    }

    /**
     * Reapplies the orientation margins whenever this view receives a configuration change, such
     * as a rotation handled without recreating the screen.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setSize(newConfig.orientation);
    }

    public void showDeviceSleep() {
        showEmptyView(R.drawable.emptypage_deviceoff, R.string.device_sleep_not_open_sdcard_video);
    }

    /**
     * Shows the empty page with any image and string while hiding the error page; the named
     * empty-state methods above delegate here.
     */
    public void showEmptyView(int imgRes, int stringId) {
        binding.emptyLayout.getRoot().setVisibility(VISIBLE);
        binding.errorLayout.getRoot().setVisibility(GONE);
        binding.emptyLayout.emptyText.setText(stringId);
        binding.emptyLayout.emptyImage.setImageResource(imgRes);
        binding.getRoot().setVisibility(VISIBLE);
    }

    /**
     * Every constructor inflates the binding and applies the orientation margins at once.
     */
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
}
