/*
 * Drives voice talk on a video player for the portrait and landscape VoiceTabs. In half-duplex
 * mode, marked by touch style 1, it also shows sound visualizers and a running call timer.
 * prepareData supplies the views, and initView must run next to look up the child views before any
 * talk call. doTalk shows the layout for the current orientation, links a RecordingSampler to its
 * visualizers, starts a one-second timer and asks the presenter to start talking. doTalkSuccess
 * hands the sampler to the presenter. stopTalk stops the presenter and, in half-duplex, tears down
 * the timer and resets the display.
 */
package com.velravik.video.player.category.ipc.tool;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.garviza.smarthome.R;
import com.velravik.video.player.edition1.half_talk.RecordingSampler;
import com.velravik.video.player.half_talk.VisualizerView;
import com.velravik.video.player.half_talk.VoiceTab;
import com.velravik.video.player.presenter.IVideoPresenter;
import com.velravik.video.player.presenter.impl.VideoPresenter;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 半双工的对讲
 */
public class TalkTool {

    /**
     * Created on the first half-duplex doTalk and then reused; its visualizer links are replaced
     * on each doTalk.
     */
    private RecordingSampler mRecordingSampler;
    /**
     * stopTalk sets the timer and task to null because a cancelled Timer or TimerTask cannot be
     * scheduled again.
     */
    private Timer mTalkRecordTimer;
    private TimerTask task;
    /**
     * These point to either the portrait or the landscape views, chosen by the orientation when
     * doTalk runs.
     */
    private TextView mTalkTimerTV;
    private VisualizerView mVisualizerLeft;
    private VisualizerView mVisualizerRight;
    boolean isHalfDuplex;

    Context context;
    IVideoPresenter videoPresenter;
    View mPortraitVisualizerLayout, mLandscapeVisualizerLayout;
    VoiceTab portraitTab, landscapeTab;
    VoiceTab.OnTalkListener onTalkListener;
    TextView mPortraitTalkTimerTV, mLandscapeTalkTimerTV;
    VisualizerView mPortraitVisualizerLeft, mPortraitVisualizerRight, mLandscapeVisualizerLeft, mLandscapeVisualizerRight;

    public TalkTool(Context context, IVideoPresenter videoPresenter) {
        this.context = context;
        this.videoPresenter = videoPresenter;
    }

    public void prepareData(View pVisualLayout,
                            View lVisualLayout,
                            VoiceTab pTagVoiceTab,
                            VoiceTab lTagVoiceTab,
                            VoiceTab.OnTalkListener onTalkListener) {
        mPortraitVisualizerLayout = pVisualLayout;
        mLandscapeVisualizerLayout = lVisualLayout;
        portraitTab = pTagVoiceTab;
        landscapeTab = lTagVoiceTab;
        this.onTalkListener = onTalkListener;
    }

    public void setHalfDuplex(boolean enable) {
        this.isHalfDuplex = enable;
        if (null != portraitTab) {
            // Touch style 1 marks half-duplex; doTalk and stopTalk test it to decide whether to
            // handle the visualizers and timer.
            portraitTab.setTouchStyle(enable ? 1 : 0);
        }
        if (null != landscapeTab) {
            landscapeTab.setTouchStyle(enable ? 1 : 0);
        }
    }

    public void initView() {
        // This needs prepareData first, because every layout and tab passed there is dereferenced
        // here.
        if (isHalfDuplex) {
            portraitTab.setTouchStyle(1);
            landscapeTab.setTouchStyle(1);
        }
        // Only the portrait tab gets the talk listener; the landscape tab's listener is cleared.
        portraitTab.setOnTalkListener(onTalkListener);
        // portrait talk views
        mPortraitVisualizerLeft = (VisualizerView) mPortraitVisualizerLayout.findViewById(R.id.visualizer_left);
        mPortraitVisualizerRight = (VisualizerView) mPortraitVisualizerLayout.findViewById(R.id.visualizer_right);
        mPortraitTalkTimerTV = (TextView) mPortraitVisualizerLayout.findViewById(R.id.talk_timer);
        landscapeTab.setOnTalkListener(null);
        // landscape talk views
        mLandscapeVisualizerLeft = (VisualizerView) mLandscapeVisualizerLayout.findViewById(R.id.visualizer_left);
        mLandscapeVisualizerRight = (VisualizerView) mLandscapeVisualizerLayout.findViewById(R.id.visualizer_right);
        mLandscapeTalkTimerTV = (TextView) mLandscapeVisualizerLayout.findViewById(R.id.talk_timer);
        mLandscapeTalkTimerTV.setTextColor(Color.WHITE);
    }

    /**
     * 停止讲话
     */
    public void stopTalk() {
        if (null == portraitTab || !portraitTab.isTalking()) {
            //如果portraitTab 是空或者没有在讲话
            if (null == landscapeTab || !landscapeTab.isTalking()) {
                //如果 landscapeTab 是空或者没有在讲话
                                      /* 第一，第二个都是空,或者都没有 */
                return;
            }
        }
        /* 剩下第一或者第二有一个正在讲话 */
        videoPresenter.stopTalk();
        // The presenter is already stopped in both modes; only half-duplex has visual state to
        // clear. Clearing the task makes the next doTalk count from zero again.
        if (portraitTab.getTouchStyle() == 1) {
            if (mRecordingSampler != null) {
                mRecordingSampler.stopVisualizer();
            }
            if (mTalkRecordTimer != null) {
                mTalkRecordTimer.cancel();
            }
            if (null != task) {
                task.cancel();
            }
            mTalkRecordTimer = null;
            task = null;
            mPortraitVisualizerLayout.setVisibility(View.GONE);
            mPortraitTalkTimerTV.setText("00:00:00");
            mLandscapeVisualizerLayout.setVisibility(View.GONE);
            mLandscapeTalkTimerTV.setText("00:00:00");
        }
    }

    public void doTalk() {
        if (null == portraitTab || null == landscapeTab) {
            return;
        }
        if (portraitTab.getTouchStyle() == 1
                || landscapeTab.getTouchStyle() == 1) {
            // True unless both tabs report talking, so the display is set up for a new session.
            if (!portraitTab.isTalking() || !landscapeTab.isTalking()) {
                // 非对讲中，开始显示音频播放控件
                if (context.getResources().getConfiguration().orientation
                        == Configuration.ORIENTATION_PORTRAIT) {
                    mPortraitVisualizerLayout.setVisibility(View.VISIBLE);
                    mTalkTimerTV = mPortraitTalkTimerTV;
                    mVisualizerLeft = mPortraitVisualizerLeft;
                    mVisualizerRight = mPortraitVisualizerRight;

                } else {
                    mLandscapeVisualizerLayout.setVisibility(View.VISIBLE);
                    mTalkTimerTV = mLandscapeTalkTimerTV;
                    mVisualizerLeft = mLandscapeVisualizerLeft;
                    mVisualizerRight = mLandscapeVisualizerRight;
                }

                if (mRecordingSampler == null) {
                    mRecordingSampler = new RecordingSampler();
                }
                mRecordingSampler.clearViews();
                mRecordingSampler.link(mVisualizerLeft);
                mRecordingSampler.link(mVisualizerRight);

                if (mTalkRecordTimer == null) {
                    mTalkRecordTimer = new Timer();
                }
                // The task is created only when none exists, so calling doTalk again without
                // stopTalk keeps the running count instead of adding a second task.
                if (null == task) {
                    task = new TimerTask() {
                        protected int recordTalkTime = 0;

                        @Override
                        public void run() {
                            // This runs on the Timer's background thread, so the text update is
                            // posted to the main looper. The first tick comes after 1 s, so after
                            // about 5 s the count is 5.
                            recordTalkTime++;
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mTalkTimerTV.setText(VideoPresenter.formatTimerTime(recordTalkTime));
                                }
                            });
                        }
                    };
                    mTalkRecordTimer.schedule(task, 1000, 1000);
                }

            }
        }
        // Sent in both modes, even when the checks above skipped the visual setup.
        videoPresenter.startTalk();
    }

    public void doTalkSuccess() {
        if (isHalfDuplex) {
            // Passes the sampler that doTalk created as the presenter's record callback, so
            // recorded audio can drive the visualizers.
            videoPresenter.setRecordCallback(mRecordingSampler);
        }
    }

    /**
     * 是否正在对讲
     */
    public boolean isTalking() {
        // Both tabs must exist; after that, either one talking counts.
        return null != portraitTab && null != landscapeTab
                && (portraitTab.isTalking() || landscapeTab.isTalking());
    }

    public void setPortraitTalkTimerColor(int color) {
        // The timer view exists only after initView; before that, the call does nothing.
        if (null != mPortraitTalkTimerTV) {
            mPortraitTalkTimerTV.setTextColor(color);
        }
    }

}
