/*
 * Shows toasts from text or string resources, all through showToastInner. That method cancels the
 * previously shown toast before showing the new one, so rapid calls replace each other instead of
 * piling up. Short and long variants differ only in duration. The context arguments are used for
 * resource lookup or as a null gate, while the toast itself is always created with the application
 * context from AppEnv.
 */
package com.lanlevio.adapter.lemon;

import android.content.Context;
import android.widget.Toast;

import androidx.core.text.BidiFormatter;

import com.garviza.foundation.logger.Log;

public class ToastHelper {
	public static final String TAG = "ToastUtil";

	/**
	 * The most recent toast, shared by all callers so the next call can cancel it.
	 */
	public static Toast lastToast;

	// 更新 Toast 消息
	public static void showToastInner(String text, int duration) {
		Log.i(TAG, "show =" + text);

		// The text is wrapped for bidirectional display, so mixed left-to-right and right-to-left
		// text renders in the right order.
		text = BidiFormatter.getInstance().unicodeWrap(text);
		// The lock makes the cancel, replace and show of lastToast one step across threads.
		synchronized(TAG) {
			try {
				if (lastToast != null)
					lastToast.cancel();
				lastToast = Toast.makeText(AppEnv.getContext(), text, duration);
				lastToast.show();
			} catch (Exception e) {
				Thread thread = Thread.currentThread();
				Log.e(TAG, "showToastInner, current thread=" + thread.getName() + "(" + thread.hashCode() + ")", e);
			}
		}
	}

	public static void showShortRes(Context context, int res) {
		if (context != null) {
			// A null context skips the toast, because the resource cannot be resolved.
			String text = context.getResources().getText(res).toString();
			showToastInner(text, Toast.LENGTH_SHORT);
		}
	}

	public static void showToast(Context context, int res) {
		showShortRes(context, res);
	}

	public static void showShortWithContext(Context context, String text) {
		// The context is not used; the text goes straight to showToastInner.
		showToastInner(text, Toast.LENGTH_SHORT);
	}

	public static void showShort(String text) {
		showToastInner(text, Toast.LENGTH_SHORT);
	}

	public static void showLongRes(Context context, int res) {
		if (context != null) {
			String text = context.getResources().getText(res).toString();
			showToastInner(text, Toast.LENGTH_LONG);
		}
	}

	public static void showLongWithContext(Context context, String text) {
		// A null context suppresses the toast even though the context itself is never used to show
		// it.
		if (context != null) {
			showToastInner(text, Toast.LENGTH_LONG);
		}
	}

	public static void showLong(String text) {
		showToastInner(text, Toast.LENGTH_LONG);
	}
	
}
