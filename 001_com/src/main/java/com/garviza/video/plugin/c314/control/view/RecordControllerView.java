/*
 * A RelativeLayout that shows a center menu with screenshot, record and download controls and
 * passes their clicks to the RecordEventCallback set through setEventCallBack. setBtnEnable and
 * setItemEnabled turn device state into enabled and dimmed button states, applied on the UI
 * thread. setMode stores the mode, syncs it to DownloadStatus, and then decides whether the
 * download control shows and is enabled. The download area switches between the message image and
 * the progress bar with its cancel button, and goes back to the message image at 100% progress or
 * on cancel. The callback must be set before toggleDownloadSelected runs, because that method
 * calls it without a null check.
 */
package com.garviza.video.plugin.c314.control.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.download.status.DownloadStatus;
import com.garviza.common.constant.PlayerPresenter;
import com.garviza.video.databinding.LayoutRecordVideoFragmentCenterMenuBinding;
import com.velravik.sdk.utils.device.ProductFeature;
import com.fenravio.libijkplayer.PlayerRecorder;

/**
 * 录像控制点击事件
 */
public class RecordControllerView extends RelativeLayout
        implements RecordControl, View.OnClickListener, PlayerRecorder.RecordListener {
    private static final String TAG = RecordControllerView.class.getSimpleName();
    LayoutRecordVideoFragmentCenterMenuBinding binding;


    /**
     * Read by setDownloadEnabled: in mode 0 the download control follows the shared flag as given,
     * in mode 1 it also needs supportsDownload, and in any other mode it is enabled.
     */
    private int mode = 0;   // 当前模式，会同步给下载状态
    private PlayerPresenter.DEV_STATUS deviceStatus;
    public boolean playback = false;
    /**
     * Read with playback only by setMode, in mode 0, to decide whether the download icon shows.
     */
    public boolean live;
    /**
     * Read once from ProductFeature in initView and used only for mode 1.
     */
    private boolean supportsDownload; // 平台是否支持下载


    private RecordEventCallback callback;

    public RecordControllerView(Context context) {
        this(context, null);
    }

    public RecordControllerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public RecordControllerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater valueAt = LayoutInflater.from(context);
        // Inflated without a parent and then added as a child, so the binding's root sits inside
        // this layout.
        binding = LayoutRecordVideoFragmentCenterMenuBinding.inflate(valueAt);
        View root = binding.getRoot();
        addView(root);
        binding.rlScreenshot.setOnClickListener(this);
        // rlDownload gets no listener here; resetDownloadUi registers it later.
        binding.rlRecord.setOnClickListener(this);
        binding.downloadMessageImage.setOnClickListener(this);
        binding.cancelDownload.setOnClickListener(this);
        // At start only the message image shows in the download area; progress and cancel stay
        // hidden until showDownloadProgress.
        binding.downloadProgress.setVisibility(View.GONE);
        binding.cancelDownload.setVisibility(View.GONE);
        supportsDownload = ProductFeature.get().isSupportedDownload();
    }


    @Override
    public void setItemEnabled(boolean isOnline, boolean isPause) {
        applyItemEnabled(isOnline, isPause);
    }

    private void applyItemEnabled(boolean isOnline, boolean isPause) {
        Log.w(TAG, "setItemEnabled =" + isOnline + ",isPause =" + isPause);
        // Posted to the root's queue so the views change on the UI thread, in call order, even
        // when called from other threads.
        binding.getRoot().post(() -> updateButtonStates(isOnline, isPause));

    }

    private void updateButtonStates(boolean isOnline, boolean isPause) {
        binding.rlRecord.setEnabled(isOnline);
        binding.rlRecord.setAlpha(isOnline ? 1.0f : 0.5f);

        // While paused, the screenshot button keeps its enabled state; for example, offline and
        // paused leaves both its enabled state and its alpha unchanged, while online and paused
        // still sets its alpha to 1.
        if (!isPause) {
            binding.rlScreenshot.setEnabled(isOnline);
        }
        if (isOnline) {
            binding.rlScreenshot.setAlpha(1.0f);
        } else if (!isPause) {
            binding.rlScreenshot.setAlpha(0.5f);
        }
    }


    @Override
    public void selectRecord() {
        binding.ivRecord.setSelected(true);
    }

    @Override
    public void deselectRecord() {
        binding.ivRecord.setSelected(false);
    }

    /**
     * 设置是否可点击下载状态
     */
    public void refreshDownloadEnabled() {
        boolean enabled = DownloadStatus.getInstance().isDownloadEnabled();
        setDownloadEnabled(enabled);
    }

    /**
     * The mode is stored and synced before refreshDownloadEnabled, because setDownloadEnabled
     * branches on it. For example, mode 0 with live and playback both false hides the icon; modes
     * other than 0 and 1 leave visibility as it was.
     */
    public void setMode(int i) {
        mode = i;
        Log.d(TAG, "I = " + i);
        DownloadStatus.getInstance().setMode(i);
        refreshDownloadEnabled();
        if (i == 0) {
            setDownIconVisiable((live || playback) && !ProductFeature.get().isUnSupportCloudDownload());
        } else if (i == 1) {
            setDownIconVisiable(supportsDownload);
        }
    }


    public void toggleDownloadSelected(boolean animate) {
        // With animate false the image is only ever cleared, and only if it was selected; with
        // animate true it flips either way. The callback is notified only after a change.
        if (!animate) {
            if (binding.downloadMessageImage.isSelected()) {
                binding.downloadMessageImage.setSelected(!binding.downloadMessageImage.isSelected());
                callback.onDownloadSelectChanged();
            }
        } else {
            binding.downloadMessageImage.setSelected(!binding.downloadMessageImage.isSelected());
            callback.onDownloadSelectChanged();
        }
    }

    /**
     * Same as resetDownloadUi except that it does not register the rlDownload click listener.
     */
    public void hideDownloadButton() {
        binding.cancelDownload.setVisibility(View.GONE);
        binding.downloadMessageImage.setVisibility(View.VISIBLE);
        binding.downloadMessageImage.setSelected(false);
        binding.downloadProgress.setVisibility(View.GONE);
        binding.downloadProgress.setCurrentProgress(0);
    }

    public void showDownloadProgress() {
        // The progress is reset to 0 before it shows, so no value left from an earlier download
        // appears.
        binding.downloadProgress.setCurrentProgress(0);
        binding.downloadProgress.setVisibility(View.VISIBLE);
        binding.cancelDownload.setVisibility(View.VISIBLE);
        binding.downloadMessageImage.setVisibility(View.GONE);
        binding.downloadMessageImage.setSelected(false);
    }

    public void resetDownloadUi() {
        binding.downloadProgress.setVisibility(View.GONE);
        binding.downloadProgress.setCurrentProgress(0);
        binding.cancelDownload.setVisibility(View.GONE);
        binding.downloadMessageImage.setSelected(false);
        binding.downloadMessageImage.setVisibility(View.VISIBLE);
        binding.rlDownload.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        Log.d(TAG, "onClick, id=" + id);
        if (callback == null) {
            Log.e(TAG, "onClick, callback is null");
            return;
        }
        if (id == R.id.rl_screenshot_) {
            callback.onScreenshotClick();
        } else if (id == R.id.rl_record_) {
            callback.onRecordClick();
        } else if (id == R.id.download_message_image) {
            toggleDownloadSelected(true);
        } else if (id == R.id.cancel_download) {
            // The callback is told first, then the view returns to its idle download state.
            callback.onCancelDownload(true);
            resetDownloadUi();
        }
    }


    @Override
    public void setBtnEnable(PlayerPresenter.DEV_STATUS online_status) {
        deviceStatus = online_status;
        // SLEEP and OFFLINE give the same result; other statuses leave the buttons as they are. A
        // null status throws NullPointerException at the switch.
        switch (online_status) {
            case ONLINE:
                applyItemEnabled(true, false);
                break;
            case SLEEP:
                applyItemEnabled(false, false);
                break;
            case OFFLINE:
                applyItemEnabled(false, false);
                break;
            default:
                break;
        }
    }

    public void setDownIconVisiable(boolean b) {
        Log.d(TAG, "setDownIconVisiable,enable = " + b);
        if (binding.rlDownload != null) {
            // A hidden download area is also disabled and dimmed, so it stays in step with
            // setDownloadEnabled's alpha rule.
            binding.rlDownload.setVisibility(b ? VISIBLE : GONE);
            binding.rlDownload.setEnabled(b);
            binding.downloadMessageImage.setEnabled(b);
            binding.rlDownload.setAlpha(b ? 1.0f : 0.5f);
        }
    }


    public void setDownProgress(final int i) {
        // Posted so that callers off the UI thread can report progress. Only exactly 100 resets
        // the UI; any other value, including values above 100, only updates the bar.
        binding.downloadProgress.post(new Runnable() {
            @Override
            public void run() {
                binding.downloadProgress.setCurrentProgress(i);
                if (i == 100) {
                    resetDownloadUi();
                }
            }
        });
    }

    @Override
    public void setDownSelected(boolean selected) {
        binding.downloadMessageImage.setSelected(selected);
    }

    public void setDownloadEnabled(boolean enabled) {
        Log.d(TAG, "setDownloadEnabled,enabled = " + enabled);
        if (mode == 0) {
            setViewEnabled(enabled, binding.downloadMessageImage);
            setViewEnabled(enabled, binding.rlDownload);
        } else if (mode == 1) {
            // For example, enabled true with supportsDownload false gives disabled, dimmed
            // download views.
            boolean downloadEnabled = enabled && supportsDownload;
            setViewEnabled(downloadEnabled, binding.downloadMessageImage);
            setViewEnabled(downloadEnabled, binding.rlDownload);
        } else {
            setViewEnabled(true, binding.downloadMessageImage);
            setViewEnabled(true, binding.rlDownload);
        }
    }


    /**
     * Alpha follows the enabled state: 1.0 when enabled, 0.5 when disabled. A null view is only
     * logged.
     */
    private void setViewEnabled(boolean enabled, View view) {
        if (view != null) {
            if (enabled) {
                view.setAlpha(1.0f);
            } else {
                view.setAlpha(0.5f);
            }
            view.setEnabled(enabled);
        } else {
            Log.e(TAG, "VIEW == null!");
        }
    }

    @Override
    public void setEventCallBack(RecordEventCallback callback) {
        Log.d(TAG, "setEventCallBack, callback=" + callback);
        this.callback = callback;
    }

    @Override
    public void setRecordSelected(boolean isRecord) {
        binding.ivRecord.setSelected(isRecord);
    }

}
