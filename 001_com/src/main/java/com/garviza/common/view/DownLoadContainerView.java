/*
 * Hosts a timeline for picking a time range within one day, a button that either starts or cancels
 * a download, and a progress area. The timeline's state callbacks disable the button while the
 * selection moves and re-enable it once both selection ends lie inside the recorded data. A click
 * reads the selection offsets, adds the day start from setDate, hands the absolute times to the
 * start listener and switches to the downloading view. The button label doubles as the
 * start/cancel mode, flipped by showDownloading and showReadyState. collapseView and hideView
 * shrink the view's height to zero and hide it.
 */
package com.garviza.common.view;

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

import com.garviza.common.R;
import com.garviza.common.bean.CalreRioInfo;
import com.garviza.common.bean.TimeAreaInfo;
import com.garviza.common.databinding.LayoutSpecialFragmentDownloadContainerBinding;
import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.DateDiffUtil;
import com.lanlevio.adapter.lemon.LifecycleCallbacks;
import com.velravik.sdk.utils.LogUtil;
import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.github.penfeizhou.animation.loader.AssetStreamLoader;

import java.util.ArrayList;

public class DownLoadContainerView extends RelativeLayout {

    public final static String TAG = DownLoadContainerView.class
            .getSimpleName();
    public DownloadListener2 downloadListener;
    public StartDownListener startDownListener;

    public String deviceId;
    /**
     * Date used to turn timeline offsets into absolute times via DateDiffUtil.getDayStartTime;
     * these stay 0 until setDate, so setDate must run before a download starts or a selection is
     * read.
     */
    public int year, month, day;
    /**
     * Passed unchanged to onStartDownload along with the range.
     */
    public int type = 0;
    public boolean hasEndTime = false;
    public boolean hasStartTime = false;
    public LayoutSpecialFragmentDownloadContainerBinding binding;
    public boolean hide = true;
    public boolean open = false;
    public boolean pending = false;
    /**
     * Last time given to scrollToTime or setCurrentTime; each height animation scrolls the
     * timeline back to it when it ends.
     */
    public int currentTime;
    public APNGDrawable  apngDrawable;

    public Fragment fragment;

    /**
     * Fed by the gesture detector on the bottom area; onFling only logs and returns false, so the
     * detector does not report a fling as handled.
     */
    public final GestureDetector.OnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            Log.d(TAG, "onFling()");
            return false;
        }
    };

    public DownLoadContainerView(Context context) {
        this(context, null);
    }

    public DownLoadContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownLoadContainerView(Context context, AttributeSet attrs,
                                 int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public DownLoadContainerView(Context context, AttributeSet attrs,
                                 int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    public GestureDetector gestureDetector;

    @SuppressLint("ClickableViewAccessibility")
    public final void initView(Context context) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.layout_special_fragment_download_container,
                this, true);

        gestureDetector = new GestureDetector(getContext(), gestureListener);
        binding.timeLine.setOnTouchListener((v, event) -> {
            // Stops ancestors such as a scrolling parent from taking over the drag while the
            // timeline is touched; returning false leaves the event for the timeline's own
            // handling.
            binding.timeLine.getParent().requestDisallowInterceptTouchEvent(true);
            return false;
        });

        binding.timeLine.setScaleButtonVisible(false);
        binding.timeLine.setViewScale(0);
        binding.timeLine.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes this run once, on the first layout pass, when
                // the measured width is known.
                binding.timeLine.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int width = binding.timeLine.getMeasuredWidth();
                Log.i(TAG, "Timeline measured width: " + width);
            }
        });
        binding.timeLine
                .setTimeLineStateListener(new DemoTimeLineView.TimeLineStateListener() {
                    private void updateSelectState() {
                        // Both ends must be inside the timeline's data for the button to come
                        // back; if either is outside, the button keeps the disabled state set by
                        // onTimeLineChanging or onSelectRangeTooShort.
                        hasStartTime = binding.timeLine
                                .isSelectTimeInside(true);
                        hasEndTime = binding.timeLine.isSelectTimeInside(false);
                        if (hasStartTime && hasEndTime) {
                            enableDownloadButtonAsync();
                        }
                    }

                    @Override
                    public void onSelectRangeTooShort() {
                        binding.bnStartDown.setEnabled(false);
                        binding.bnStartDown.setAlpha(0.5f);
                    }

                    @Override
                    public void onTimeLineChanging() {
                        binding.bnStartDown.setEnabled(false);
                        binding.bnStartDown.setAlpha(0.5f);
                    }

                    @Override
                    public void onTimeLineStopped() {
                        // Runs on the UI thread; the button change goes through
                        // enableDownloadButtonAsync.
                        updateSelectState();
                    }
                });

        binding.bnStartDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long startTime = binding.timeLine.getSelectStartTime();
                long endTime = binding.timeLine.getSelectEndTime();
                Log.i(TAG, "toStartDown()," + "startTime:" + startTime
                        + ",endTime" + endTime);
                // The label is the only mode state: after showDownloading it reads cancel_down and
                // a tap cancels through downloadListener; any other label starts a new download
                // from the raw selection offsets.
                if (binding.bnStartDown.getText().equals(getContext().getString(R.string.cancel_down))){
                    if (downloadListener != null) {
                        downloadListener.onCancel();
                    }
                }else {
                    startDownload(startTime, endTime);
                }
            }
        });

        binding.ivDownloadClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(TAG, "onClick: v = <" + v + ">" );
                if (downloadListener != null) {
                    // The close icon reports onConfirm to the listener; the view does not hide
                    // itself here.
                    downloadListener.onConfirm();
                }
            }
        });
        // Being clickable makes this area consume touches that the gesture detector reports as
        // unhandled, so they do not fall through to views beneath.
        binding.viewBottom.setClickable(true);
        binding.viewBottom.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LogUtil.d(TAG, "liftUpHotZone onTouch event = " + event);
                return gestureDetector.onTouchEvent(event);
            }
        });
    }

    private void enableDownloadButton() {
        binding.bnStartDown.setEnabled(true);
        binding.bnStartDown.setAlpha(1.0f);
    }

    // Posts the button update to the UI thread
    public final void enableDownloadButtonAsync() {
        // Posting through the button's handler queues the change on the UI thread, to run after
        // the current timeline callback returns.
        binding.bnStartDown.post(() -> enableDownloadButton());
    }

    public void stopAnimation() {
        if (this.apngDrawable != null) {
            this.apngDrawable.stop();
        }
    }

    public void resumeAnimation() {
        if (this.apngDrawable != null) {
            this.apngDrawable.resume();
        }
    }

    /**
     * Wraps each CalreRioInfo in a TimeAreaInfo, keeping the order, and hands the list to the
     * timeline; null input is ignored and leaves the old records, while an empty list is passed on
     * as empty.
     */
    public void setRecordList(ArrayList<CalreRioInfo> resultRaw, boolean dataChanged) {
        if (resultRaw != null) {
            ArrayList<TimeAreaInfo> timeAreaBeanList = new ArrayList<>();
            for (CalreRioInfo info : resultRaw) {
                timeAreaBeanList.add(new TimeAreaInfo(info));
            }
            binding.timeLine.setRecordList(timeAreaBeanList, dataChanged);
        }
    }

    public void reset() {
        Log.i(TAG, "reset()");
        binding.timeLine.resetSelectView();
    }

    public void scrollToTime(int currentTime) {
        Log.d(TAG, "scrollToCurrentTime,time = " + currentTime);
        this.currentTime = currentTime;
        binding.timeLine.scrollToCurrentTime(currentTime);
    }

    /**
     * Swaps the time selection for the progress area and relabels the button so the next tap
     * cancels. A new animated drawable is built from an asset on every call and replaces the
     * previous one.
     */
    public void showDownloading() {
        binding.svSelectedTime.setVisibility(View.GONE);
        binding.llDownloadProgress.setVisibility(View.VISIBLE);
        binding.bnStartDown.setText(getContext().getString(R.string.cancel_down));
        AssetStreamLoader assetStreamLoader = new AssetStreamLoader(getContext(),"loading48.png");
        apngDrawable = new APNGDrawable(assetStreamLoader);
        binding.ivLoadingView.setImageDrawable(apngDrawable);
        apngDrawable.start();
    }

    /**
     * Reverse of showDownloading: stops the animation, restores the time selection, resets the
     * progress text to 0% and relabels the button so the next tap starts a download.
     */
    public void showReadyState() {
        if (this.apngDrawable != null) {
            this.apngDrawable.stop();
        }
        binding.svSelectedTime.setVisibility(View.VISIBLE);
        binding.llDownloadProgress.setVisibility(View.GONE);
        binding.tvProgress.setText("0%");
        binding.bnStartDown.setText(getContext().getString(R.string.download));
    }

    public interface DownloadListener2 {
        void onConfirm();

        void onCancel();
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public interface StartDownListener {
        void onStartDownload(long startTime, long endTime, int type);
    }

    /**
     * Selection times are offsets from the start of the day given to setDate, so both are shifted
     * by that day start; offsets 100 and 500 on a day starting at T go out as T+100 and T+500.
     * Without a start listener nothing happens, not even the switch to the downloading view.
     */
    public final void startDownload(long startTime, long endTime) {
        if (startDownListener != null) {
            long t = DateDiffUtil.getDayStartTime(year, month, day);
            startDownListener.onStartDownload(t + startTime,
                    t + endTime, type);
            showDownloading();
        }
    }

    public void stopRun2() {
        Log.i(TAG, "stopRun()");
        binding.timeLine.clearSelection();
    }

    /**
     * Looks up the end of the record block at position, moves the timeline pointer there and
     * returns that end.
     */
    public long convertPosition(long position) {
        long end = binding.timeLine
                .getBlockEnd(position);
        setPointPosition(binding.timeLine
                .getBlockEnd(position));
        return end;
    }

    /**
     * Shrinks the view from its current height to 0, then hides it and clears the timeline
     * selection; the drop animator's own end listener also scrolls the timeline back to
     * currentTime.
     */
    public final void collapseView(final View view) {
        ValueAnimator animator = createDropAnimator(view, view.getHeight(), 0, false);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(GONE);
                binding.timeLine.resetSelectView();
            }
        });
        animator.start();
    }


    /**
     * Animates v's layout height from start to end in pixels, writing each frame's value into its
     * LayoutParams; isShow only feeds the log.
     */
    public final ValueAnimator createDropAnimator(final View v, int start, int end, final boolean isShow) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (int) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
                layoutParams.height = value;
                v.setLayoutParams(layoutParams);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                Log.i(TAG, "createDropAnimator onAnimationEnd isShow: " + isShow);
                scrollToTime(currentTime);
            }
        });
        return animator;
    }

    /**
     * Returns the selection end as an absolute time (day start plus offset), or -1 when the end is
     * not inside the timeline's data.
     */
    public long getSelectEndTime(boolean temp) {
        if (binding.timeLine.isSelectTimeInside(false)) {
            long t = DateDiffUtil.getDayStartTime(year, month, day);
            return binding.timeLine.getSelectEndTime() + t;
        }
        return -1;
    }

    /**
     * Same as getSelectEndTime, for the start edge.
     */
    public long getSelectStartTime(boolean temp) {
        if (binding.timeLine.isSelectTimeInside(true)) {
            long t = DateDiffUtil.getDayStartTime(year, month, day);
            return binding.timeLine.getSelectStartTime() + t;
        }
        return -1;
    }

    /**
     * Marks the view hidden and collapses it; the selection is reset now and again when the
     * collapse ends.
     */
    public void hideView() {
        this.hide = true;
        binding.timeLine.resetSelectView();
        collapseView(this);
    }

    public void setDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public void setCurrentTime(int currentTime) {
        this.currentTime = currentTime;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setHide(boolean hide) {
        this.hide = hide;
    }

    public void setOnDownloadListener(DownloadListener2 downloadListener) {
        this.downloadListener = downloadListener;
    }

    public void setOnOpen(boolean open) {
        this.open = open;
    }

    public void setOnTimeLineEvent(LifecycleCallbacks callbacks) {
        binding.timeLine.setTimelineEventListener(callbacks);
    }

    public void setPointPosition(long position) {
        binding.timeLine.setPointPosition(position);
    }

    /**
     * Shows the value as given with a percent sign, so 42 gives "42%"; no clamping is applied.
     */
    public void setProgress(int progress) {
        binding.tvProgress.setText(progress + "%");
    }

    public void setStartDownListener(StartDownListener startDownListener) {
        this.startDownListener = startDownListener;
    }

    public void setmFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public boolean isHasEndTime() {
        return hasEndTime;
    }

    public boolean isHide() {
        return hide;
    }


    public boolean isOpen() {
        return open;
    }

    public boolean isTimelineReady() {
        return binding.timeLine.isScrollInProgress();
    }


    public boolean isHasStartTime() {
        return hasStartTime;
    }
}
