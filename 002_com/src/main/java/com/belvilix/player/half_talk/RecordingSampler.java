/*
 * Turns each block of recorded audio into one rough loudness number. Audio arrives through onRead,
 * which stores the byte count, computes the level, and pushes it to every linked VisualizerView
 * and to the optional volume listener. stopVisualizer and release push 0 to the linked views but
 * keep them linked; clearViews unlinks them.
 */
package com.belvilix.player.half_talk;

import com.velravik.player.content.RecordCallback;
import com.velravik.video.player.half_talk.VisualizerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * Calculates the volume in decibels of recorded audio data.
 */
public class RecordingSampler implements RecordCallback
{
	public interface CalculateVolumeListener {

		void onCalculateVolume(int volume);
	}

	private List<VisualizerView> mVisualizerViews = new ArrayList<VisualizerView>();

	private CalculateVolumeListener mVolumeListener;

	private Timer mTimer;

	/**
	 * Byte count of the current block, set by updateVisualizer just before the level is computed.
	 * calculateDecibel reads this value instead of the array length.
	 */
	private int mBufSize;

	public void link(VisualizerView visualizerView) {
		mVisualizerViews.add(visualizerView);
	}

	public void clearViews() {
		if (mVisualizerViews != null) {
			mVisualizerViews.clear();
		}
	}

	public void setVolumeListener(CalculateVolumeListener volumeListener) {
		this.mVolumeListener = volumeListener;
	}

	/**
	 * size is stored, and the decibel value is computed over the first size bytes of data.
	 */
	public void updateVisualizer(byte[] data, int size) {
		mBufSize = size;
		runRecording(data);
	}

	public void stopVisualizer() {
		if (mVisualizerViews != null && !mVisualizerViews.isEmpty()) {
			for (int i=0; i<mVisualizerViews.size(); i++) {
				mVisualizerViews.get(i).receive(0);
			}
		}
	}

	private void runRecording(byte[] result) {
		int db = calculateDecibel(result);
		if (mVisualizerViews != null && !mVisualizerViews.isEmpty()) {
			for (int i=0; i<mVisualizerViews.size(); i++) {
				mVisualizerViews.get(i).receive(db);
			}
		}
		if (mVolumeListener != null) {
			mVolumeListener.onCalculateVolume(db);
		}
	}

	/**
	 * 计算分贝值
	 */
	private int calculateDecibel(byte[] buffer) {
		int size = mBufSize;
		double sum = 0;
		// Bytes are taken in pairs, low byte first, giving one 16-bit sample per step.
		for (int i = 0; i < size; i+=2) {
			int a = buffer[i] & 0xFF;
			int b = buffer[i + 1] & 0xFF;
			int single = (b << 8) + a;
			// Values of 32768 and above are the negative half. Subtracting them from 0xFFFF gives
			// an approximate magnitude, so bytes 0xFE 0xFF (65534) become 1.
			if (single >= 32768) {
				single = 0xFFFF - single;
			}
			sum += Math.abs(single);
		}
		// The sum is divided by the byte count and then halved. With size 4 and samples 100 and
		// 300, the sum is 400, giving 400/4/2 = 50.
		double degreeDouble = sum / size / 2;
		// Adding 1 keeps silence at 0 instead of negative infinity. A mean of 50 gives
		// 10*log10(51) ≈ 17.08, which is truncated to 17.
		double degree = 10*Math.log10(1+degreeDouble);
		return (int)degree;
	}

	public void release() {
		stopVisualizer();
	}

	@Override
	public void onRead(byte[] bytes, int i) {
		updateVisualizer(bytes, i);
	}
}
