package com.velravik.sdk.database;

import android.content.Context;
import android.os.Environment;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.database.xutils.exception.DbException;
import com.velravik.sdk.database.xutils.util.DbUtils;

import java.io.File;

/**
 * 业务部分数据库操作基类
 */
public abstract class PluginDbService implements DbUtils.DbUpgradeListener {

	private static final int DB_VERSION = 6;
	private static final String DB_NAME = "velravik_cloud.db";
	private DbUtils mDBUtils;

	public PluginDbService(Context context) {
		Log.i("PluginDbService","new instance!");
		// The path is picked each time an instance is built, so external and internal storage give
		// two separate database files.
		mDBUtils = DbUtils.create(context,
				getDiskCacheDir(context, "databases/").getAbsolutePath(),
				DB_NAME, DB_VERSION, this);
	}

	/**
	 * Get a usable cache directory (external if available, internal
	 * otherwise).
	 * 
	 * @param context
	 *            The context to use
	 * @param uniqueName
	 *            A unique directory name to append to the cache dir
	 * @return The cache dir
	 */
	public static File getDiskCacheDir(Context context, String uniqueName) {
		// If external storage is mounted, try the external cache dir,
		// otherwise use the internal cache dir
		if (isSdCardAvailable()) {
			// Can be null even with storage mounted, which is why the internal cache dir is the
			// fallback.
			File cachePath = context.getExternalCacheDir();
			if (cachePath != null) {
				return new File(cachePath, uniqueName);
			}
		}
		return new File(context.getCacheDir(), uniqueName);
	}

	private static boolean isSdCardAvailable() {
		return Environment.MEDIA_MOUNTED.equals(
				Environment.getExternalStorageState());
	}

	/**
	 * 删除所有表
	 */
	public void dropTable() {
		// If one drop throws, the tables after it are kept; the error is only printed.
		try {
			mDBUtils.dropTableByName("user");
			mDBUtils.dropTableByName("dbdevice");
			mDBUtils.dropTableByName("wifi_info");
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	@Override public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {
		// Only an upgrade from version 4 changes the schema; other old versions are left as they
		// are.
		if(oldVersion == 4){
			try {
				db.execNonQuery("alter table PushMsg add linked_num integer");
			} catch (DbException e) {
				// Unlike DbService, a failed upgrade is raised as an unchecked exception rather
				// than ignored.
				throw new RuntimeException(e);
			}
		}
	}

	public void close() {
		mDBUtils.close();
	}

	public DbUtils getDb() {
		return mDBUtils;
	}
}
