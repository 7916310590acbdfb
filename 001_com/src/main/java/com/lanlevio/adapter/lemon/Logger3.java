/*
 * Static logging helper that drops each call unless the flag for its level is set. Otherwise it
 * tags the call with the calling frame's simple class name, method and line, and sends it to the
 * registered LogListener, or to android.util.Log at the matching level when no listener is set.
 * setEnabled turns every level and file logging on or off together. errorToFile also writes the
 * message to a file whose path is chosen once when the class loads; its writer is opened on first
 * use and then kept. All configuration lives in public static fields shared by every caller.
 */
package com.lanlevio.adapter.lemon;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Helper log tools
 *
 */
public class Logger3 {
	/**
	 * Once assigned to listener, receives every level call in place of android.util.Log; the tag
	 * argument is the one built by formatTag.
	 */
	public interface LogListener {
		void debug(String tag, String msg);

		void debugThrowable(String tag, String msg, Throwable throwable);

		void info(String tag, String msg);

		void infoThrowable(String tag, String msg, Throwable throwable);

		void error(String tag, String msg);

		void errorThrowable(String tag, String msg, Throwable throwable);

		void verbose(String tag, String msg);

		void verboseThrowable(String tag, String msg, Throwable throwable);

		void warn(String tag, String msg);

		void warnThrowable(String tag, String msg, Throwable throwable);

		void warnThrowableOnly(String tag, Throwable throwable);

		void wtf(String tag, String msg);

		void wtfThrowable(String tag, String msg, Throwable throwable);

		void wtfThrowableOnly(String tag, Throwable throwable);
	}

	public static boolean initFlag = false;

	/**
	 * Per-level switches, all false by default, so nothing is logged until setEnabled(true) or a
	 * direct assignment.
	 */
	public static boolean debugEnabled = false;
	public static boolean errorEnabled = false;
	public static boolean infoEnabled = false;
	public static boolean verboseEnabled = false;
	public static boolean warnEnabled = false;
	public static boolean wtfEnabled = false;

	/**
	 * Gates errorToFile only; the other level methods ignore it.
	 */
	public static boolean fileLogEnabled = false;
	/**
	 * Opened by appendToFile on the first write with a non-null logFilePath, then kept for reuse.
	 */
	public static FileWriter fileWriter = null;
	/**
	 * Set by the static initializer only when external storage is mounted; while it is null,
	 * appendToFile writes nothing.
	 */
	public static String logFilePath = null;

	/**
	 * When non-null, every level method reports here instead of android.util.Log; errorToFile does
	 * not consult it.
	 */
	public static LogListener listener = null;
	/**
	 * Optional prefix for formatTag; when it is empty or null, the tag is just the caller
	 * location.
	 */
	public static String tag = "";

	/**
	 * Every level method follows these steps: return at once when its flag is off, so no stack
	 * trace is taken; then build the tag from the caller frame and choose listener or Log.
	 */
	public static void debug(String msg) {
		if (!debugEnabled) {
			return;
		}
		StackTraceElement caller = callerStackTrace();
		String actualTag = formatTag(caller);
		if (listener != null) {
			listener.debug(actualTag, msg);
		} else {
			Log.d(actualTag, msg);
		}

	}

	public static void debugThrowable(String msg, Throwable t) {
		if (!debugEnabled) {
			return;
		}
		StackTraceElement caller = callerStackTrace();
		String actualTag = formatTag(caller);
		if (listener != null) {
			listener.debugThrowable(actualTag, msg, t);
		} else {
			Log.d(actualTag, msg, t);
		}
	}

	public static void error(String msg) {
		if (!errorEnabled) {
			return;
		}
		StackTraceElement caller = callerStackTrace();
		String actualTag = formatTag(caller);
		if (listener != null) {
			listener.error(actualTag, msg);
		} else {
			Log.e(actualTag, msg);
		}
	}

	public static void errorThrowable(String msg, Throwable t) {
		if (!errorEnabled) {
			return;
		}
		StackTraceElement caller = callerStackTrace();
		String actualTag = formatTag(caller);
		if (listener != null) {
			listener.errorThrowable(actualTag, msg, t);
		} else {
			Log.e(actualTag, msg, t);
		}
	}

	public static String formatTag(StackTraceElement stackTrace) {
		String className = stackTrace.getClassName();
		String baseTag = String.format("%s.%s(L:%d)",
				className.substring(className.lastIndexOf(".") + 1),
				stackTrace.getMethodName(),
				stackTrace.getLineNumber());
		if (!TextUtils.isEmpty(tag)) {
			baseTag = tag + ":" + baseTag;
		}
		return baseTag;
	}

	public static void info(String msg) {
		if (!infoEnabled) {
			return;
		}
		StackTraceElement caller = callerStackTrace();
		String actualTag = formatTag(caller);
		if (listener != null) {
			listener.info(actualTag, msg);
		} else {
			Log.i(actualTag, msg);
		}
	}

	public static void infoThrowable(String msg, Throwable t) {
		if (!infoEnabled) {
			return;
		}
		StackTraceElement caller = callerStackTrace();
		String actualTag = formatTag(caller);
		if (listener != null) {
			listener.infoThrowable(actualTag, msg, t);
		} else {
			Log.i(actualTag, msg, t);
		}
	}

	/**
	 * Gives every level switch and fileLogEnabled the same value and clears initFlag; a single
	 * level can only be changed by assigning its field.
	 */
	public static void setEnabled(boolean enabled) {
		initFlag = false;

		debugEnabled = enabled;
		errorEnabled = enabled;
		infoEnabled = enabled;
		verboseEnabled = enabled;
		warnEnabled = enabled;
		wtfEnabled = enabled;
		fileLogEnabled = enabled;
	}

	public static void verbose(String msg) {
		if (!verboseEnabled) {
			return;
		}

		StackTraceElement caller = callerStackTrace();
		String actualTag = formatTag(caller);
		if (listener != null) {
			listener.verbose(actualTag, msg);
		} else {
			Log.v(actualTag, msg);
		}

	}

	public static void verboseThrowable(String msg, Throwable t) {
		if (!verboseEnabled) {
			return;
		}

		StackTraceElement caller = callerStackTrace();
		String actualTag = formatTag(caller);
		if (listener != null) {
			listener.verboseThrowable(actualTag, msg, t);
		} else {
			Log.v(actualTag, msg, t);
		}
	}

	public static void warn(String msg) {
		if (!warnEnabled) {
			return;
		}

		StackTraceElement caller = callerStackTrace();
		String actualTag = formatTag(caller);
		if (listener != null) {
			listener.warn(actualTag, msg);
		} else {
			Log.w(actualTag, msg);
		}

	}

	public static void warnThrowable(String msg, Throwable t) {
		if (!warnEnabled) {
			return;
		}

		StackTraceElement caller = callerStackTrace();
		String actualTag = formatTag(caller);
		if (listener != null) {
			listener.warnThrowable(actualTag, msg, t);
		} else {
			Log.w(actualTag, msg, t);
		}

	}

	/**
	 * Logs only the throwable at warn level, with no message text.
	 */
	public static void warnThrowableOnly(Throwable t) {
		if (!warnEnabled) {
			return;
		}

		StackTraceElement caller = callerStackTrace();
		String actualTag = formatTag(caller);
		if (listener != null) {
			listener.warnThrowableOnly(actualTag, t);
		} else {
			Log.w(actualTag, t);
		}

	}

	/**
	 * Gated by fileLogEnabled rather than errorEnabled. It always goes to Log.e, bypassing any
	 * listener, and then appends the message to the file.
	 */
	public static void errorToFile(String msg) {
		if (!fileLogEnabled) {
			return;
		}

		StackTraceElement caller = callerStackTrace();
		String actualTag = formatTag(caller);

		Log.e(actualTag, msg);
		appendToFile(msg);
	}

	/**
	 * Writes content exactly as given, with no separator added, and flushes after each write;
	 * IOException is printed and swallowed, so callers never see it.
	 */
	public static void appendToFile(String content) {
		try {
			// The first call opens the file in overwrite mode, which truncates it; later calls
			// reuse that writer. Nothing is written while logFilePath is null.
			if (fileWriter == null) {
				if (logFilePath == null) {
					return;
				}
				File logFile = new File(logFilePath);
				fileWriter = new FileWriter(logFile);
			}
			fileWriter.write(content);
			fileWriter.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Log.wtf exists from API level 8, which this annotation records.
	 */
	@TargetApi(Build.VERSION_CODES.FROYO)
	public static void wtf(String msg) {
		if (!wtfEnabled) {
			return;
		}

		StackTraceElement caller = callerStackTrace();
		String actualTag = formatTag(caller);
		if (listener != null) {
			listener.wtf(actualTag, msg);
		} else {
			Log.wtf(actualTag, msg);
		}

	}

	@TargetApi(Build.VERSION_CODES.FROYO)
	public static void wtfThrowable(String msg, Throwable t) {
		if (!wtfEnabled) {
			return;
		}

		StackTraceElement caller = callerStackTrace();
		String actualTag = formatTag(caller);
		if (listener != null) {
			listener.wtfThrowable(actualTag, msg, t);
		} else {
			Log.wtf(actualTag, msg, t);
		}

	}

	@TargetApi(Build.VERSION_CODES.FROYO)
	public static void wtfThrowableOnly(Throwable t) {
		if (!wtfEnabled) {
			return;
		}

		StackTraceElement caller = callerStackTrace();
		String actualTag = formatTag(caller);
		if (listener != null) {
			listener.wtfThrowableOnly(actualTag, t);
		} else {
			Log.wtf(actualTag, t);
		}

	}

	// Frame of the code that called the public logging method.
	public static StackTraceElement callerStackTrace() {
		// The fixed index assumes the public logging method calls this directly; adding another
		// helper between them would shift which frame is returned.
		return Thread.currentThread().getStackTrace()[4];
	}

	static {
		// Runs once at class load: the path becomes the external storage root followed by log.txt,
		// and stays null when storage is not mounted.
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		if (sdCardExist) {
			File sdDir = Environment.getExternalStorageDirectory();
			logFilePath = String.format("%s%slog.txt", sdDir.getAbsolutePath(),
					File.separator);
		}

	}

}
