/*
 * Logging front end: debug, errorWithThrowable and errorChunked drop null messages, notify
 * registered listeners through dispatch, then print through write to Android's Log. write shortens
 * the tag and prints only when that tag, the shared "ADVISTA" tag or AdSdkManager.debugEnabled
 * allows it, while listeners are notified regardless of that gate.
 */
package com.sollalin.log;

import android.util.Log;

import com.lanlevio.adapter.lemon.AdSdkManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class Logger2 {

	public static final String TAG = "ADVISTA-REQUEST";

	/**
	 * A plain ArrayList iterated inside the class-synchronized dispatch; changes made without
	 * holding the Logger2 class lock can cause ConcurrentModificationException there.
	 */
	public static final ArrayList<ALogListener> listeners = new ArrayList<ALogListener>();

	static {
		new WeakReference<>(null);
	}

	public static synchronized void dispatch(ALogListener.LOG_LEVEL level, String tag, String msg, Throwable t) {
		for (ALogListener listener : listeners) {
			// A listener gets only messages whose level ordinal is at least its own level's
			// ordinal.
			if (level.ordinal() < listener.getLevel().ordinal())
				continue;

			// Only whether a throwable exists is passed on: listeners receive neither tag, message
			// nor throwable.
			if (t != null) {
				listener.onError();
			} else {
				listener.onLog();
			}
		}
	}

	public static void debug(final String sessionTag, final String message) {
		if (message == null)
			return;
		dispatch(ALogListener.LOG_LEVEL.D, sessionTag, message, null);
		write(sessionTag, message, Log.DEBUG, null);
	}

	public static void write(String sessionTag, String message, int logLevel, Throwable t) {
		try {
			String tag = sessionTag;
			// Android rejects log tags longer than 23 characters
			if (sessionTag.length() > 22) {
				tag = sessionTag.substring(0, 22);
			}
			final boolean specificTagLoggable = Log.isLoggable(tag, logLevel);
			final boolean generalTagLoggable = Log.isLoggable("ADVISTA", logLevel);

			// Any one of the three conditions is enough to allow output.
			if (!specificTagLoggable && !generalTagLoggable && !AdSdkManager.debugEnabled)
				return;

			if (t != null) {
				switch (logLevel) {
				case Log.DEBUG:
					Log.d(tag, message, t);
					break;
				case Log.ERROR:
					Log.e(tag, message, t);
					break;
				case Log.INFO:
					Log.i(tag, message, t);
					break;
				case Log.VERBOSE:
					Log.v(tag, message, t);
					break;
				case Log.WARN:
					Log.w(tag, message, t);
					break;
				// Levels outside the five handled, such as Log.ASSERT, print nothing.
				default:
					break;
				}
			} else {
				switch (logLevel) {
				case Log.DEBUG:
					Log.d(tag, message);
					break;
				case Log.ERROR:
					Log.e(tag, message);
					break;
				case Log.INFO:
					Log.i(tag, message);
					break;
				case Log.VERBOSE:
					Log.v(tag, message);
					break;
				case Log.WARN:
					Log.w(tag, message);
					break;
				default:
					break;
				}
			}

		} catch (Exception ex) {
			// A null sessionTag also ends up here, thrown by the length check.
			Log.e("ADVISTA", "Exception while logging", ex);
		}
	}

	public static void errorWithThrowable(String sessionTag, String message, Throwable t) {
		if (message == null)
			return;
		dispatch(ALogListener.LOG_LEVEL.E, sessionTag, message, t);
		Logger2.write(sessionTag, message, Log.ERROR, t);
	}

	public static void errorChunked(String sessionTag, String message) {
		if (message == null)
			return;
		// Listeners see the whole message once, even when the printed output is split.
		dispatch(ALogListener.LOG_LEVEL.E, sessionTag, message, null);
		final int CHUNK_SIZE = 3000;

		if (message.length() <= CHUNK_SIZE) {
			write(sessionTag, message, Log.ERROR, null);
			return;
		}
		// For 7000 characters this is 6999 / 3000 = 2, giving three chunks 0-3000, 3000-6000 and
		// 6000-7000 tagged (1/3) to (3/3); exactly 6000 gives 1 and two chunks, never an empty
		// one.
		int chunkCount = ((message.length() - 1) / CHUNK_SIZE);
		for (int i = 0; i <= chunkCount; i++) {
			int max = CHUNK_SIZE * (i + 1);
			if (max > message.length()) {
				max = message.length();
			}
			String chunk = message.substring(CHUNK_SIZE * i, max);
			// The suffix lengthens the tag and write cuts tags to 22 characters, so a long
			// sessionTag can lose the chunk counter.
			Logger2.write(sessionTag + "(" + (i + 1) + "/" + (chunkCount + 1) + ")", chunk, Log.ERROR, null);
		}
	}

}
