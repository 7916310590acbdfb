/*
 * Keeps one process-wide registry that maps a key built from the device id and category to a
 * RawDataProcessor, so that a single processor handles the SDK's raw data for each pair.
 * playDevice creates, reuses or replaces the processor for a pair, starts it, and for most
 * categories registers its video callback with the SDK dispatcher. The per-device methods loop
 * over the cache and apply an action to every processor whose key matches any Category for that
 * device. Some methods target a single category key instead. stopPlayDevice(category, deviceId)
 * removes the processor, unregisters it and stops it.
 */
package com.velravik.video.controller;

import android.content.Context;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.device.SdkManager;
import com.velravik.sdk.device.callback.data.OnAudioDataCallback;
import com.velravik.sdk.device.callback.data.OnVideoDataCallback;
import com.velravik.video.callback.DownDataCallback;
import com.velravik.video.callback.OnFigureOutFrameListener;
import com.velravik.video.callback.OnRecordInitResultCallback;
import com.velravik.video.constant.Category;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 单例，应用内使用一个
 */
public class DevicePlayHelper{
	public static final String TAG = "DevicePlayHelper";
	/**
	 * The field is volatile so that the double-checked locking in getInstance publishes a fully
	 * constructed instance to other threads.
	 */
	private volatile static DevicePlayHelper mInstance;
	/**
	 * 缓存RawDataProcessor从适用RawData往上分发
	 * 以保证只有一个RawDataProcessor处理SDK回调的RawData
	 */
	private ConcurrentHashMap<String, RawDataProcessor> mProcessorCache;
	private long timestampEnd;

	private DevicePlayHelper() {
		mProcessorCache = new ConcurrentHashMap<>();
	}


	public static DevicePlayHelper getInstance() {
		if (mInstance == null) {
			synchronized (DevicePlayHelper.class) {
				if (mInstance == null) {
					mInstance = new DevicePlayHelper();
				}
			}
		}
		return mInstance;
	}

	/**
	 * 申请、初始化播放设备
	 *
	 * @return true 已存在相同的RawDataProcessor，直接复用
	 * false 新建了RawDataProcessor
	 */
	public boolean playDevice(Context context, Category category, String deviceId, int[] width_height, int sampleRate, int bit,
	                          int channel, boolean isNeedAnatomy, boolean isTalking, OnFigureOutFrameListener
			                          onFigureOutFrameListener) {
		// Stays false when a processor is created or replaced, and becomes true only when the
		// cached one is reused.
		boolean sToken = false;

        /*
         * 作为播放初始化入口，需要在入口这层区分出是否新建或者复用Processor
         */
		RawDataProcessor process = mProcessorCache.get(generaKey(deviceId, category));
		if (process == null) {
			process = new RawDataProcessor(context, deviceId, category, width_height, isNeedAnatomy, isTalking);
			process.setAudioParam(sampleRate, bit, channel);
			mProcessorCache.put(generaKey(deviceId, category), process);
		} else {
			// Reuse depends only on device, category, frame size and the anatomy flag, so a reused
			// processor keeps the audio parameters and talking flag it was created with.
			if (process.isSame(deviceId, category, width_height, isNeedAnatomy)) {
				sToken = true;
			} else {
				// The mismatched processor is stopped before a new one takes its cache slot.
				process.stop();
				process = new RawDataProcessor(context, deviceId, category, width_height, isNeedAnatomy, isTalking);
				process.setAudioParam(sampleRate, bit, channel);
				mProcessorCache.put(generaKey(deviceId, category), process);
			}
		}
		if (onFigureOutFrameListener != null) {
			process.registOnFigureOutFrameListener(onFigureOutFrameListener);
		}

		// start runs for both new and reused processors, and the video callback is registered
		// again in either case.
		process.start();
		if (category != Category.CLOUD_VIDEO && category != Category.MP4_TRANS && category != null) {
			// 云存和MP4转码以外的类型，向SDK注册视频数据回调
			SdkManager.get().cbDispatcher().videoDispatcher().register(deviceId, process.getVideoRawDataCallback());
		}
		return sToken;
	}


	/**
	 * Pauses every cached category of the device, not just one.
	 */
	public void pause(String deviceId) {
		if (deviceId == null) {
			return;
		}
		RawDataProcessor process;
		if (mProcessorCache != null) {
			Set<String> stringSet = mProcessorCache.keySet();

			// Key match per category, so every category cached for this device is affected.
			for (String key : stringSet) {
				if (isKeyOfDevice(key, deviceId)) {
					process = mProcessorCache.get(key);
					if (process != null) {
						process.pause();
					}
				}
			}
		}
	}

	public void resume(String deviceId) {
		Log.d(TAG, "resume");
		if (deviceId == null) {
			return;
		}
		RawDataProcessor process;
		if (mProcessorCache != null) {
			Set<String> stringSet = mProcessorCache.keySet();

			for (String key : stringSet) {
				if (isKeyOfDevice(key, deviceId)) {
					process = mProcessorCache.get(key);
					if (process != null) {
						process.resume();
						Log.d(TAG, "resume");
					}
				}
			}
		}
	}

	/**
	 * Every matching processor for the device is given the same path and callback.
	 */
	public void startRecord(String deviceId, String path, OnRecordInitResultCallback
			onRecordInitResultCallback) {
		if (deviceId == null) {
			return;
		}
		RawDataProcessor process;
		if (mProcessorCache != null) {
			Set<String> stringSet = mProcessorCache.keySet();

			for (String key : stringSet) {
				if (isKeyOfDevice(key, deviceId)) {
					process = mProcessorCache.get(key);
					if (process != null) {
						process.startRecord(path, onRecordInitResultCallback);
					}
				}
			}
		}
	}

	public void startRecord(String deviceId, String path, int second) {
		if (deviceId == null) {
			return;
		}
		RawDataProcessor process;
		if (mProcessorCache != null) {
			Set<String> stringSet = mProcessorCache.keySet();

			for (String key : stringSet) {
				if (isKeyOfDevice(key, deviceId)) {
					process = mProcessorCache.get(key);
					if (process != null) {
						process.startRecord(path, second);
					}
				}
			}
		}
	}

	public void onStartDownLoad(String deviceId, String path, long endTime, DownDataCallback downDataCallback) {
		if (deviceId == null) {
			return;
		}
		// The end time is set on the SDK's shared audio dispatcher before any processor is looked
		// up, so it is applied even when no SD-card processor is cached.
		SdkManager.get().cbDispatcher().audioDispatcher().setTimestampEnd(endTime);
		RawDataProcessor process;
		if (mProcessorCache != null) {
			Set<String> stringSet = mProcessorCache.keySet();
			for (String key : stringSet) {
				// Only the device's SDCARD_VIDEO processor receives the stop timestamp and
				// download callback; removing it and putting it back leaves the same object under
				// the same key.
				if (key.equals(generaKey(deviceId, Category.SDCARD_VIDEO))) {
					process = mProcessorCache.get(key);
					if (process != null) {
						process.setStopTimestamp(endTime);
						process.setDownCallback(downDataCallback);
						mProcessorCache.remove(key);
						mProcessorCache.put(key, process);
					}
				}
			}
		}
	}

	/**
	 * 录像
	 *
	 * @param path     录像保存的路径
	 * @param minute   视频录制的长度
	 */
	public void startRecord(String deviceId, String path, Category category, int minute) {
		if (deviceId == null) {
			return;
		}
		RawDataProcessor process;
		if (mProcessorCache != null) {
			Set<String> stringSet = mProcessorCache.keySet();

			for (String key : stringSet) {
				// Unlike the other startRecord overloads, this one matches only the exact device
				// and category key, and it passes the minute value as the int argument of
				// startRecord.
				if (key.equals(generaKey(deviceId, category))) {
					process = mProcessorCache.get(key);
					if (process != null) {
						process.startRecord(path, minute);
					}
				}
			}
		}
	}

	/**
	 * 停止录像
	 */
	public void stopRecord(String deviceId, Category category) {
		if (deviceId == null) {
			return;
		}
		RawDataProcessor process;
		if (mProcessorCache != null) {
			Set<String> stringSet = mProcessorCache.keySet();

			for (String key : stringSet) {
				if (key.equals(generaKey(deviceId, category))) {
					process = mProcessorCache.get(key);
					if (process != null) {
						process.stopRecord();
					}
				}
			}
		}
	}

	/**
	 * Stops recording on every cached category of the device.
	 */
	public void stopRecord(String deviceId) {
		if (deviceId == null) {
			return;
		}
		RawDataProcessor process;
		if (mProcessorCache != null) {
			Set<String> stringSet = mProcessorCache.keySet();

			for (String key : stringSet) {
				if (isKeyOfDevice(key, deviceId)) {
					process = mProcessorCache.get(key);
					if (process != null) {
						process.stopRecord();
					}
				}
			}
		}
	}

	public void registLowFrameRateListener(String deviceId, LowFrameRateMonitorHelper.FrameRateListener onLowFrameRateListener) {
		if (deviceId == null) {
			return;
		}
		RawDataProcessor process;
		if (mProcessorCache != null) {
			Set<String> stringSet = mProcessorCache.keySet();

			for (String key : stringSet) {
				if (isKeyOfDevice(key, deviceId)) {
					process = mProcessorCache.get(key);
					if (process != null) {
						process.registOnLowFrameRateListener(onLowFrameRateListener);
					}
				}
			}
		}
	}

	public void unregistLowFrameRateListener(String deviceId) {
		if (deviceId == null) {
			return;
		}
		RawDataProcessor process;
		if (mProcessorCache != null) {
			Set<String> stringSet = mProcessorCache.keySet();
			for (String key : stringSet) {
				if (isKeyOfDevice(key, deviceId)) {
					process = mProcessorCache.get(key);
					if (process != null) {
						process.unregistOnLowFrameRateListener();
					}
				}
			}
		}
	}

	public void registTrafficMonitor(String deviceId, TrafficMonitorHelper.OnTrafficMonitorListener onTrafficMonitorListener) {
		if (deviceId == null) {
			return;
		}
		RawDataProcessor process;
		if (mProcessorCache != null) {
			Set<String> stringSet = mProcessorCache.keySet();
			for (String key : stringSet) {
				if (isKeyOfDevice(key, deviceId)) {
					process = mProcessorCache.get(key);
					if (process != null) {
						process.registTrafficMonitor(onTrafficMonitorListener);
					}
				}
			}
		}
	}

	public void unregistTrafficMonitor(String deviceId) {
		if (deviceId == null) {
			return;
		}
		RawDataProcessor process;
		if (mProcessorCache != null) {
			Set<String> stringSet = mProcessorCache.keySet();
			for (String key : stringSet) {
				if (isKeyOfDevice(key, deviceId)) {
					process = mProcessorCache.get(key);
					if (process != null) {
						process.unregistTrafficMonitor();
					}
				}
			}
		}
	}

	/**
	 * 获取视频原始数据回调
	 */
	public OnVideoDataCallback getVideoRawDataCallback(Category category, String deviceId) {
		// Returns null when nothing is cached for the pair, for example before playDevice or after
		// a stopPlayDevice that removed it.
		RawDataProcessor process = mProcessorCache.get(generaKey(deviceId, category));
		if (process != null) {
			return process.getVideoRawDataCallback();
		} else {
			return null;
		}
	}

	public OnAudioDataCallback getAudioRawDataCallback(Category category, String deviceId) {
		RawDataProcessor process = mProcessorCache.get(generaKey(deviceId, category));
		if (process != null) {
			return process.getAudioDataCallback();
		} else {
			return null;
		}
	}

	/**
	 * 插入音频数据回调
	 */
	public void insertAudioDataCallback(Category category, String deviceId, int sampleRate, final OnAudioDataCallback
			audioDataCallback) {
		// Does nothing when no processor is cached for the pair.
		RawDataProcessor process = mProcessorCache.get(generaKey(deviceId, category));
		if (process != null) {
			process.insertAudioDataCallback(category, sampleRate, audioDataCallback);
		}
	}

	/**
	 * 停止播放
	 */
	public void stopPlayDevice(Category category, String deviceId, OnFigureOutFrameListener frameListener) {
		// Detaches the given frame listener and the traffic monitor only; the processor stays
		// cached and running.
		RawDataProcessor process = mProcessorCache.get(generaKey(deviceId, category));
		if (process != null) {
			process.unregistOnFigureOutFrameListener(frameListener);
			process.unregistTrafficMonitor();
		}
	}

	/**
	 * 停止播放
	 */
	public void stopPlayDevice(Category category, String deviceId) {
		// Removing the processor from the cache first means later lookups can no longer reach it.
		// It is then unregistered from the SDK video dispatcher with the same callback object that
		// playDevice registered, and finally it is cleared and stopped.
		RawDataProcessor process = mProcessorCache.remove(generaKey(deviceId, category));
		if (process != null) {
			SdkManager.get().cbDispatcher().videoDispatcher().unregister(deviceId, process.getVideoRawDataCallback());
			process.unregistAll();
			process.stop();
			process.unregistTrafficMonitor();
			process.unregistOnLowFrameRateListener();
		}
	}

	/**
	 * For example, device "cam1" with SDCARD_VIDEO gives "cam1-SDCARD_VIDEO". A null category
	 * throws NullPointerException from name().
	 */
	private String generaKey(String deviceId, Category category) {
		return deviceId + "-" + category.name();
	}

	private boolean isKeyOfDevice(String key, String deviceId) {
		// Compares the key against the exact key for every category, so a device id that is a
		// prefix of another does not match. For example, "cam1" does not match
		// "cam10-SDCARD_VIDEO".
		for (Category category : Category.values()) {
			if (key.equals(generaKey(deviceId, category))) {
				return true;
			}
		}
		return false;
	}

	public void removeVideoRawDataCallback(Category category, String deviceId) {
		if (category != null && deviceId != null) {
			// Only drops the cache entry; the processor is not stopped or unregistered from the
			// SDK here, and both remove methods delete the same whole entry.
			mProcessorCache.remove(generaKey(deviceId, category));
		}
	}

	public void removeAudioRawDataCallback(Category category, String deviceId) {
		if (category != null && deviceId != null) {
			mProcessorCache.remove(generaKey(deviceId, category));
		}
	}

}
