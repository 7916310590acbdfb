/*
 * Appends timestamped log lines to a per-day text file while a static switch is on. The switch
 * starts off, so saveLog does nothing until openSaveFile(true) is called. All three switch methods
 * share the class lock, so a save never interleaves with another save or with a toggle.
 */
package com.velravik.sdk.utils;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogFileUtil {
	private static final String LOG_DIR = "Log";
	private static boolean openSaveFile = false;

	public synchronized static void openSaveFile(boolean open) {
		openSaveFile = open;
	}
	
	public synchronized static boolean getSaveFileStatus() {
		return openSaveFile;  
	}

	/**
	 * 记录日志
	 */
	public synchronized static void saveLog(Context context, String log) {
		if (!openSaveFile)
			return;

		FileWriter fileWriter = null;
		PrintWriter printWriter = null;
		try {
			// Opens the file in append mode; each entry is the time, six dashes, the text and a
			// newline.
			fileWriter = new FileWriter(getSaveDirPath(context) + File.separator
					+ getFileName(), true);
			printWriter = new PrintWriter(new BufferedWriter(fileWriter));
			printWriter.write(getCurrentTime() + "------");
			printWriter.write(log);
			printWriter.write("\n");
			printWriter.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fileWriter != null) {
				try {
					fileWriter.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (printWriter != null) {
				printWriter.close();
			}
		}

	}

	private static String getSaveDirPath(Context context) {
		if (context != null) {
			final String SAVE_DIR;

			// Unlike the private directory in LogCacheReportUtil, this path lies on shared
			// external storage whenever that storage is mounted or not removable; otherwise it
			// falls back to the app's files directory.
			if (Environment.MEDIA_MOUNTED.equals(Environment
					.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
				SAVE_DIR = Environment.getExternalStorageDirectory().getAbsoluteFile() + File.separator
						+ context.getPackageName() + File.separator +LOG_DIR;
			} else {
				SAVE_DIR = context.getFilesDir().getAbsolutePath()
						+ File.separator + context.getPackageName() + File.separator + LOG_DIR;
			}
			File logPath = new File(SAVE_DIR);
			// The mkdirs result is unchecked; if creation fails, opening the FileWriter throws and
			// saveLog only prints the stack trace.
			if (!logPath.exists() || !logPath.isDirectory()) {
				logPath.mkdirs();
			}
			return SAVE_DIR;
		}

		return null;
	}

	/**
	 * Today's name in the yyyy-MM-dd pattern plus .txt, so entries roll into a new file each
	 * calendar day in the default time zone.
	 */
	public static String getFileName() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		String log_fileName = format
				.format(new Date(System.currentTimeMillis())) + ".txt";
		return log_fileName;
	}

	public static String getCurrentTime() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String format_currentTime = format.format(new Date(System
				.currentTimeMillis()));
		return format_currentTime;
	}

}
