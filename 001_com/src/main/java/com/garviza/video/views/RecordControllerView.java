/*
 * Builds a control strip for the player page: it inflates a menu binding, listens for taps and
 * passes each one to a PlayerListener set through setEventCallBack. It also switches the download
 * icon between a normal state and a progress state. Whether the download icon is shown and enabled
 * depends on mode, on the recording, downloading and downloadSupported flags and on product
 * features. Device status and pause events turn the second and third buttons on or off. init runs
 * from the constructor, so binding is ready before any other call. Taps do nothing until a
 * callback is set.
 */
package com.garviza.video.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.garviza.common.constant.PlayerPresenter;
import com.garviza.foundation.logger.Log;
import com.garviza.video.R;
import com.garviza.video.databinding.LayoutRecordVideoFragmentCenterMenuBinding;
import com.lanlevio.adapter.lemon.DebouncedClickListener;
import com.lanlevio.adapter.lemon.DownIconState;
import com.lanlevio.adapter.lemon.PlayerListener;
import com.lanlevio.adapter.lemon.RecordControllerContract;
import com.velravik.sdk.utils.device.ProductFeature;

public class RecordControllerView extends RelativeLayout implements RecordControllerContract, View.OnClickListener, DebouncedClickListener.ClickCallback {
    public static final String TAG = "RecordControllerView";
    public LayoutRecordVideoFragmentCenterMenuBinding binding;
    public PlayerListener callback;
    /**
     * Mode 0 and mode 1 each have their own rules in setMode and setDownloadEnabled; any other
     * value enables the download views without conditions.
     */
    public int mode = 0;
    /**
     * Only setMode reads recording and downloading, and only in mode 0; nothing in this class sets
     * them, so callers assign them before calling setMode.
     */
    public boolean recording;
    public PlayerPresenter.DEV_STATUS devStatus;
    public boolean downloading = false;
    /**
     * Set once in init from ProductFeature; mode 1 uses it as a hard limit on download visibility
     * and enabling.
     */
    public boolean downloadSupported;
    /** Whether the device's cloud service is a free one. */
    public boolean freeCloudService;


    public RecordControllerView(Context context) {
        this(context, null);
    }

    public RecordControllerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Every constructor chains to this one.
     */
    public RecordControllerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    @Override
    public void onItemEnabledChanged(boolean enabled, boolean paused) {
        // Runs later on the UI thread, because setItemEnabled posts its work.
        setItemEnabled(enabled, paused);
    }

    @Override
    public void onRecordStarted() {
        binding.fourthIcon.setSelected(true);
    }

    @Override
    public void onRecordStopped() {
        binding.fourthIcon.setSelected(false);
    }

    /**
     * The second button always follows enabled and is dimmed to 0.5 when disabled. When
     * callFromPause is true, the third button's enabled flag is left alone and it is not dimmed.
     * For example, (false, true) dims only the second button, and (true, true) sets the third
     * button's alpha to 1 without changing its enabled flag.
     */
    public void setButtonsEnabled(final boolean enabled, final boolean callFromPause) {

        binding.secondButtonLayout.setEnabled(enabled);
        binding.secondButtonLayout.setAlpha(enabled ? 1.0f : 0.5f);
        if (!callFromPause) {
            binding.thirdButtonLayout.setEnabled(enabled);
        }
        if (enabled) {
            binding.thirdButtonLayout.setAlpha(1.0f);
        } else {
            if (!callFromPause) {
                binding.thirdButtonLayout.setAlpha(0.5f);
            }
        }
    }

    /**
     * The page type is stored and download enabling is refreshed before visibility is decided. In
     * mode 0 the icon shows only while recording or downloading and when cloud download is not
     * unsupported; for example, recording=true, downloading=false and supported gives visible.
     * Other modes leave visibility unchanged.
     */
    public void setMode(int i) {
        mode = i;
        Log.d(TAG, "I = " + i);
        DownIconState.getInstance().setPageType(i);
        refreshDownloadEnabled();
        if (i == 0) {
            boolean visiable = (!recording && !downloading) || ProductFeature.get().isUnSupportCloudDownload() ? false : true;
            setDownIconVisiable(visiable);
        } else if (i == 1) {
            setDownIconVisiable(downloadSupported);
        }
    }

    public final void init(Context context) {
        // The layout is inflated without a parent and then attached with addView.
        binding = LayoutRecordVideoFragmentCenterMenuBinding.inflate(LayoutInflater.from(context));
        addView(binding.getRoot());
        binding.thirdButtonLayout.setOnClickListener(this);
        binding.secondButtonLayout.setOnClickListener(this);
        // Each registered view is routed by its id in onClick; an id with no match there is
        // ignored.
        binding.thirdIcon.setOnClickListener(this);
        binding.secondIcon.setOnClickListener(this);
        // Hides the progress widgets so the view starts in the same layout that showNormalState
        // produces.
        binding.progressView.setVisibility(GONE);
        binding.secondIcon.setVisibility(GONE);
        downloadSupported = ProductFeature.get().isSupportedDownload();
    }

    /**
     * With true, the icon's selection flips and onPaused is called every time. With false, the
     * icon is only cleared if it is selected, and onPaused is called only then.
     */
    public void toggleDownloadSelected(boolean isToDownload) {
        if (isToDownload) {
            binding.thirdIcon.setSelected(!binding.thirdIcon.isSelected());
            callback.onPaused();
        } else {
            if (binding.thirdIcon.isSelected()) {
                binding.thirdIcon.setSelected(!binding.thirdIcon.isSelected());
                callback.onPaused();
            }
        }
    }

    /**
     * The reverse of showProgressState; both reset the progress to 0, so a new download starts
     * from an empty bar.
     */
    public void showNormalState() {
        binding.secondIcon.setVisibility(GONE);
        binding.thirdIcon.setVisibility(VISIBLE);
        binding.thirdIcon.setSelected(false);
        binding.progressView.setVisibility(GONE);
        binding.progressView.setCurrentProgress(0);
    }

    public void showProgressState() {
        binding.progressView.setCurrentProgress(0);
        binding.progressView.setVisibility(VISIBLE);
        binding.secondIcon.setVisibility(VISIBLE);
        binding.thirdIcon.setVisibility(GONE);
        binding.thirdIcon.setSelected(false);
    }

    /**
     * A null view is only logged. Alpha and enabled always change together.
     */
    public final void setViewEnabled(boolean enabled, View v) {
        if (v != null) {
            if (enabled) {
                v.setAlpha(1.f);
            } else {
                v.setAlpha(0.5f);
            }
            v.setEnabled(enabled);
        } else {
            Log.e(TAG, "VIEW == null!");
        }
    }

    public final void setItemEnabled(final boolean isOnline, final boolean pause) {
        Log.w(TAG, "setItemEnabled =" + isOnline + ",isPause =" + pause);
        // Posting to the root's queue lets callers use this from any thread; the buttons change on
        // the UI thread.
        RecordControllerView.this.binding.getRoot().post(() -> setButtonsEnabled(isOnline, pause));
    }


    public void resetProgressState() {
        binding.progressView.setVisibility(GONE);
        binding.progressView.setCurrentProgress(0);
        binding.secondIcon.setVisibility(GONE);
        binding.thirdIcon.setSelected(false);
        binding.thirdIcon.setVisibility(VISIBLE);
        // This is the only place firstButtonLayout gets a click listener.
        binding.firstButtonLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        Log.d(TAG, "onClick, id=" + id);

        // Until setEventCallBack has been called, taps are logged and dropped.
        if (null == callback) {
            Log.e(TAG, "onClick, callback is null");
            return;
        }
        if (id == R.id.rl_screenshot_) {
            callback.onError2();
        } else if (id == R.id.rl_record_) {
            callback.onReady();
        } else if (id == R.id.download_message_image) {
            //下载
            toggleDownloadSelected(true);
        } else if (id == R.id.cancel_download) {
            // The callback is notified before the view returns to its normal state.
            callback.onMuteChanged(true);
            resetProgressState();
        }
    }

    @Override
    public void setBtnEnable(PlayerPresenter.DEV_STATUS devStatus) {
        this.devStatus = devStatus;
        switch (devStatus) {
            case ONLINE:
                setItemEnabled(true, false);
                break;
            case SLEEP:
            case OFFLINE:
                setItemEnabled(false, false);
                break;
        }
    }

    public void setDownIconVisiable(boolean enable) {
        Log.d(TAG, "setDownIconVisiable,enable = " + enable);
        if (binding.firstButtonLayout != null) {
            // Hiding also disables both the layout and thirdIcon, so a hidden icon cannot react.
            binding.firstButtonLayout.setVisibility(enable ? VISIBLE : GONE);
            binding.firstButtonLayout.setEnabled(enable);
            binding.thirdIcon.setEnabled(enable);
            binding.firstButtonLayout.setAlpha(enable ? 1.0f : 0.5f);
        }
    }


    public void setDownloadEnabled(final boolean isEnabled) {
        Log.d(TAG, "setDownloadEnabled,enabled = " + isEnabled);
        if (mode == 0) {
            setViewEnabled(isEnabled, binding.thirdIcon);
            setViewEnabled(isEnabled, binding.firstButtonLayout);
        } else if (mode == 1) {//不支持下载的产品一直不能下载
            // isEnabled=true still gives a disabled icon when downloadSupported is false.
            setViewEnabled(isEnabled && downloadSupported, binding.thirdIcon);
            setViewEnabled(isEnabled && downloadSupported, binding.firstButtonLayout);
        } else {
            setViewEnabled(true, binding.thirdIcon);
            setViewEnabled(true, binding.firstButtonLayout);
        }
    }

    public void refreshDownloadEnabled() {
        // The enable decision comes from the shared DownIconState instance that setMode updates.
        setDownloadEnabled(DownIconState.getInstance().checkDownEnable());
    }

    /**
     * 接收回调
     */
    @Override
    public void setEventCallBack(PlayerListener callback) {
        Log.d(TAG, "setEventCallBack, callback=" + callback);
        this.callback = callback;
    }

    public void setDownProgress(int progress) {
        // The update is posted, so progress can be reported from a background thread.
        this.binding.progressView.post(new Runnable() {
            @Override
            public void run() {
                binding.progressView.setCurrentProgress(progress);
                // Only exactly 100 returns the icon to its normal state; values above 100 leave it
                // in the progress state.
                if (progress == 100) resetProgressState();
            }
        });

    }

    @Override
    public void setDownSelected(boolean downSelected) {
        binding.thirdIcon.setSelected(downSelected);
    }

    @Override
    public void setRecordSelected(boolean show) {
        binding.fourthIcon.setSelected(show);
    }
}
