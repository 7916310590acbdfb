/*
 * Turns raw 16-bit audio buffers into one level value and sends it to every linked VisualizerView
 * and to an optional volume listener. Audio arrives through onAudioData or onRead, which both end
 * in updateVisualizer. updateVisualizer stores the byte count in mBufSize before runRecording
 * computes the level with calculateDecibel. stopVisualizer and release push a level of 0 to every
 * linked view, and views stay linked until clearViews is called.
 */
package com.velravik.video.player.edition1.half_talk;

import com.lanlevio.adapter.lemon.AudioDataListener;
import com.velravik.player.content.RecordCallback;
import com.velravik.video.player.half_talk.VisualizerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class RecordingSampler implements RecordCallback, AudioDataListener {
    public interface CalculateVolumeListener {
        void onCalculateVolume(int volume);
    }

    private List<VisualizerView> mVisualizerViews = new ArrayList<>();

    public void link(VisualizerView visualizerView) {
        mVisualizerViews.add(visualizerView);
    }

    public void clearViews() {
        if (mVisualizerViews != null)
            mVisualizerViews.clear();
    }

    private int mBufSize;
    private Timer mTimer;

    public void setVolumeListener(CalculateVolumeListener volumeListener) {
        this.mVolumeListener = volumeListener;
    }

    private CalculateVolumeListener mVolumeListener;

    public void updateVisualizer(byte[] data, int size) {
        mBufSize = size;
        runRecording(data);
    }

    public void stopVisualizer() {
        if (mVisualizerViews == null || mVisualizerViews.isEmpty()) return;
        for (int i = 0; i < mVisualizerViews.size(); i++) {
            mVisualizerViews.get(i).receive(0);
        }
    }

    private void runRecording(byte[] buffer) {
        int db = calculateDecibel(buffer);
        if (mVisualizerViews != null && !mVisualizerViews.isEmpty()) {
            for (int i = 0; i < mVisualizerViews.size(); i++) {
                mVisualizerViews.get(i).receive(db);
            }
        }

        if (mVolumeListener != null) {
            mVolumeListener.onCalculateVolume(db);
        }
    }

    private int calculateDecibel(byte[] buf) {
        double sum = 0;
        // Reads little-endian 16-bit pairs up to mBufSize, so that size must be even and within
        // buf, or buf[i + 1] goes out of bounds.
        for (int i = 0; i < mBufSize; i += 2) {
            // 这里没有做运算的优化，为了更加清晰的展示代码
            int v1 = buf[i] & 0xFF;
            int v2 = buf[i + 1] & 0xFF;
            int temp = v1 + (v2 << 8);// 小端
            if (temp >= 0x8000) {
                // Values at or above 0x8000 are folded back: 0x8000 becomes 0x7FFF and 0xFFFF
                // becomes 0.
                temp = 0xffff - temp;
            }
            sum += Math.abs(temp);
        }

        sum = sum / mBufSize / 2;
        // 计算分贝值
        double dB = 10 * Math.log10(1 + sum);
        return (int) dB;
    }

    public void release() {
        stopVisualizer();
    }

    @Override
    public void onRead(byte[] bytes, int audioLength) {
        updateVisualizer(bytes, audioLength);
    }

    @Override
    public void onAudioData(byte[] data, int size) {
        onRead(data, size);
    }
}
