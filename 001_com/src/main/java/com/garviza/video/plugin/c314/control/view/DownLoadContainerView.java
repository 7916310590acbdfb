/*
 * Shows a panel where the user picks a start time and an end time on a one-day timeline, then asks
 * for that span to be downloaded. The timeline's selection callbacks turn the download button on
 * and off. A click either starts a download through OnStartDownListener, adding the start of the
 * chosen day to both times, or cancels one through OnDownloadListener. showLoading and
 * showDownloadButton swap the download and loading layouts and relabel the button, and that label
 * decides what the next click does. setDate must be called before a download is sent, because the
 * day offset comes from year, month and day.
 */
package com.garviza.video.plugin.c314.control.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import util.TimeUtil;

import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.R;
import com.garviza.common.view.DemoTimeLineView;
import com.garviza.common.databinding.LayoutSpecialFragmentDownloadContainerBinding;
import com.velravik.sdk.utils.LogUtil;
import com.garviza.common.bean.CalreRioInfo;
import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.github.penfeizhou.animation.loader.AssetStreamLoader;

import java.util.ArrayList;

import timeline.LineEventListener;

import com.velravik.video.digitalphotos.RecordItem;

public class DownLoadContainerView extends RelativeLayout{
    public static final String TAG = DownLoadContainerView.class.getSimpleName();
    public LayoutSpecialFragmentDownloadContainerBinding binding;
    /**
     * Passed unchanged as the third argument of OnStartDownListener.onStart; nothing in this class
     * reads it otherwise.
     */
    public int type = 0;
    public OnStartDownListener startDownListener;
    public OnDownloadListener downloadListener;
    public String deviceId;
    public Fragment fragment;
    /**
     * year, month and day are the day whose start is added to selected times; as int fields they
     * stay zero until setDate runs.
     */
    public int year;
    public int month;
    public int day;
    /**
     * Time the timeline scrolls to when a height animation ends; set by setCurrentTime or
     * scrollToCurrentTime.
     */
    public int currentTime;
    public GestureDetector gestureDetector;

    public APNGDrawable loadingDrawable;

    public boolean hasSelectEnd = false;//是否选择了结束时间
    public boolean hasSelectStart = false;//是否选择了开始时间

    public boolean hidden = true;//下载view是否隐藏
    public boolean opened = false;//控制view是否打开
    public boolean pendingReset = false;

    public DownLoadContainerView(Context context) {
        this(context, null);
    }

    public DownLoadContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownLoadContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public DownLoadContainerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void initView(Context context) {
        // attachToRoot is true, so the inflated layout becomes a child of this view and the
        // binding's root lives inside it.
        binding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.layout_special_fragment_download_container, this,
                true);
        gestureDetector = new GestureDetector(getContext(), gestureListener);

        // Asks the parent chain not to intercept touches on the timeline, so a scrolling parent
        // cannot take over a drag. Returning false lets the timeline handle every event itself.
        binding.timeLineView.setOnTouchListener((v, event) -> {
            binding.timeLineView.getParent().requestDisallowInterceptTouchEvent(true);
            return false;
        });
        binding.timeLineView.setAutoRun(false);
        binding.timeLineView.setViewScale(0);
        binding.timeLineView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call, so the measured width is logged
                // once, after the first layout pass.
                binding.timeLineView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int viewWidth = binding.timeLineView.getMeasuredWidth();
                Log.i(TAG, "Timeline measured width: " + viewWidth);
            }
        });
        binding.timeLineView.setTimeLineStateListener(new DemoTimeLineView.TimeLineStateListener() {
            @Override
            public void onSelectStart() {
                // While a selection is being made the button is disabled and dimmed to half
                // opacity; only onSelectEnd can turn it back on.
                binding.btnDownload.setEnabled(false);
                binding.btnDownload.setAlpha(0.5f);
            }

            @Override
            public void onSelecting() {
                binding.btnDownload.setEnabled(false);
                binding.btnDownload.setAlpha(0.5f);
            }

            @Override
            public void onSelectEnd() {
                // The selection state is read on the UI thread, and the button is changed directly.
                updateSelectionState();
            }

            // The button is re-enabled only when both ends are selected; if either is missing it
            // stays disabled from onSelectStart or onSelecting.
            private void updateSelectionState() {
                hasSelectStart = binding.timeLineView.hasSelectTime(true);
                hasSelectEnd = binding.timeLineView.hasSelectTime(false);
                if (hasSelectStart && hasSelectEnd) {
                    enableDownloadButton();
                }
            }
        });

        binding.btnDownload.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                long startTime = binding.timeLineView.getSelectStartTime();
                long endTime = binding.timeLineView.getSelectEndTime();
                Log.i(TAG, "toStartDown(),startTime:" + startTime + ",endTime" + endTime);
                // The mode comes from the button label: showLoading sets cancel_down and
                // showDownloadButton restores download. This branch calls downloadListener with no
                // null check, so setOnDownloadListener must run before the label can read
                // cancel_down.
                if (binding.btnDownload.getText().equals(getContext().getString(R.string.cancel_down))) {
                    downloadListener.onCancel();
                } else {
                    dispatchStartDownload(startTime, endTime);
                }
            }
        });
        binding.btnClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(TAG, "onClick: v = <" + v + ">");
                if (downloadListener != null) {
                    downloadListener.onClose();
                }
            }
        });

        binding.liftUpHotZone.setClickable(true);
        // Touches on the hot zone go to gestureDetector, and its result is returned; an event the
        // detector does not consume falls through to the hot zone's own clickable handling.
        binding.liftUpHotZone.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                LogUtil.d(TAG, "liftUpHotZone onTouch event = " + motionEvent);
                return gestureDetector.onTouchEvent(motionEvent);
            }
        });
    }

    /**
     * SimpleOnGestureListener returns false for every gesture it does not override, and onFling
     * also returns false, so the detector consumes no event here.
     */
    public final GestureDetector.OnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
            Log.d(TAG, "onFling()");
            return false;
        }
    };



    private void enableDownloadButton() {
        binding.btnDownload.setEnabled(true);
        binding.btnDownload.setAlpha(1.0f);
    }

    public void setCurrentTime(int currentTimeS) {
        this.currentTime = currentTimeS;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setRecordList(ArrayList<CalreRioInfo> cloudRecords, boolean utc) {
        // A null list leaves the timeline's records as they were; otherwise each CalreRioInfo is
        // wrapped in a RecordItem, and the utc flag is passed through.
        if (cloudRecords != null) {
            ArrayList<RecordItem> records = new ArrayList<>();
            for (CalreRioInfo calreRio : cloudRecords) {
                records.add(new RecordItem(calreRio));
            }
            binding.timeLineView.setRecordList(records, utc);
        }
    }

    public void reset2() {
        Log.i(TAG, "reset()");
        binding.timeLineView.reset();
    }

    public void scrollToCurrentTime(int currentTime) {
        Log.d(TAG, "scrollToCurrentTime,time = " + currentTime);
        this.currentTime = currentTime;
        binding.timeLineView.scrollToTime(this.currentTime);
    }

    public final void postEnableDownloadButton() {
        // Posting to the button's queue lets callers on other threads enable it, since the change
        // runs later on the UI thread.
        binding.btnDownload.post(() -> enableDownloadButton());
    }

    public void showLoading() {
        binding.layoutDownload.setVisibility(GONE);
        binding.layoutLoading.setVisibility(VISIBLE);
        // Relabelling the button to cancel_down turns the next click into a cancel. A new
        // APNGDrawable is built from the asset on each call, replacing the earlier one.
        binding.btnDownload.setText(getContext().getString(R.string.cancel_down));
        AssetStreamLoader loader = new AssetStreamLoader(getContext(), "loading48.png");
        loadingDrawable = new APNGDrawable(loader);
        binding.ivLoading.setImageDrawable(loadingDrawable);
        loadingDrawable.start();
    }

    public void showDownloadButton() {
        if (loadingDrawable != null) {
            loadingDrawable.stop();
        }
        binding.layoutDownload.setVisibility(VISIBLE);
        binding.layoutLoading.setVisibility(GONE);
        // Progress text is reset to 0% and the label goes back to download, so the next click
        // starts a new download.
        binding.tvProgress.setText("0%");
        binding.btnDownload.setText(getContext().getString(R.string.download));
    }

    public void stopLoading() {
        if (loadingDrawable != null)
            loadingDrawable.stop();
    }

    public void resumeLoading() {
        // Does nothing before the first showLoading, when loadingDrawable is still null.
        if (loadingDrawable != null)
            loadingDrawable.resume();
    }

    public void setProgress(int progress) {
        // The value is shown as given with a percent sign and is not clamped, so 42 shows "42%".
        binding.tvProgress.setText(progress + "%");
    }

    public interface OnStartDownListener {
        void onStart(long startTime, long endTime, int type);
    }

    public interface OnDownloadListener {
        void onClose();

        void onCancel();
    }

    public void stopRunning() {
        Log.i(TAG, "stopRun()");
        binding.timeLineView.stopRun();
    }

    public long seekTo(long time) {
        // The timeline's adjusted time both moves the pointer and is returned to the caller.
        long recordTime = binding.timeLineView.adjustTime(time);
        setPointPosition(binding.timeLineView
                .adjustTime(time));
        return recordTime;
    }

    public void setPointPosition(long time) {
        binding.timeLineView.setPointPosition(time);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setOnDownloadListener(OnDownloadListener listener) {
        downloadListener = listener;
    }

    public void setStartDownListener(OnStartDownListener startDownListener) {
        this.startDownListener = startDownListener;
    }

    public void setmFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public final void collapseView(View view) {
        // The height animates from its current value to 0. Afterwards the view is hidden and the
        // timeline reset, and the drop animator's own end listener also scrolls to currentTime.
        ValueAnimator valueAnimator = createDropAnimator(view, view.getHeight(), 0, false);
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(GONE);
                binding.timeLineView.reset();
            }
        });
        valueAnimator.start();
    }

    /**
     * Writes each animated int into the view's layout height, so 300 to 0 shrinks it frame by
     * frame; isShow is only logged.
     */
    public final ValueAnimator createDropAnimator(final View view, int start, int end, boolean isShow) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(start, end);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = value;
                view.setLayoutParams(layoutParams);
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                Log.i(TAG, "createDropAnimator onAnimationEnd isShow: " + isShow);
                scrollToCurrentTime(currentTime);
            }
        });
        return valueAnimator;
    }

    public long getSelectEnd(boolean limit) {
        // Returns -1 when no end is selected; otherwise the timeline's end time plus the start of
        // the stored day.
        return binding.timeLineView.hasSelectTime(false) ? binding.timeLineView.getSelectEndTime() + TimeUtil.getDayStart(year, month, day) : -1;
    }

    public long getSelectStart(boolean limit) {
        // Same as getSelectEnd but for the start handle: -1 when unset, else start time plus the
        // day start.
        return binding.timeLineView.hasSelectTime(true) ? binding.timeLineView.getSelectStartTime() + TimeUtil.getDayStart(year, month, day) : -1;
    }

    public void dismiss() {
        // hidden is set before the animation starts, so isHidden reports true while the panel is
        // still collapsing.
        hidden = true;
        binding.timeLineView.reset();
        collapseView(this);
    }

    public void setDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    // Selected times are relative to the start of the chosen day
    public final void dispatchStartDownload(long startTime, long endTime) {
        // With no listener set nothing happens, not even the switch to loading. With day start D,
        // a selection of 3600 to 7200 is reported as D+3600 to D+7200.
        if (startDownListener != null) {
            long baseTime = TimeUtil.getDayStart(year, month, day);
            startDownListener.onStart(startTime + baseTime, endTime + baseTime, type);
            showLoading();
        }
    }


    public boolean hasEndSelection() {
        return hasSelectEnd;
    }

    public boolean isHidden() {
        return hidden;
    }

    public boolean isOpened() {
        return opened;
    }

    public void setHide(boolean hide) {
        // Only stores the flag; the panel's visibility is changed by dismiss and collapseView, not
        // here.
        this.hidden = hide;
    }

    public void setOnOpen(boolean open) {
        this.opened = open;
    }

    public void setOnTimeLineEvent(LineEventListener lineEventListener) {
        binding.timeLineView.setTimelineEventListener(lineEventListener);
    }

    public boolean isTimelineActive() {
        return binding.timeLineView.isActive();
    }

    public boolean hasStartSelection() {
        return hasSelectStart;
    }
}
