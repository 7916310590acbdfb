/*
 * Opens its database at version 5 through DbUtils and acts as that database's upgrade listener.
 * Subclasses reach the handle with getDb and release it with close. onUpgrade runs one branch
 * chosen only by oldVersion, so an oldVersion of 4 or above matches no branch and changes nothing.
 */
package com.velravik.sdk.database;

import android.content.Context;

import com.velravik.sdk.database.xutils.exception.DbException;
import com.velravik.sdk.database.xutils.util.DbUtils;

public abstract  class DbService implements DbUtils.DbUpgradeListener {

	private static final int DB_VERSION = 5;
	private static final String DB_NAME = "velravik.db";
	private DbUtils mDBUtils;

	public DbService(Context context) {
		mDBUtils = DbUtils.create(context, DB_NAME, DB_VERSION, this);
	}

	@Override
	public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {
		// Version 1 first gets the dbdevice and user columns it lacks, then the same ak, sk and
		// ddp_suite columns that the version 2 and 3 branches add.
		if(oldVersion == 1){
			try {
				db.execNonQuery("alter table dbdevice add template text");
				db.execNonQuery("alter table dbdevice add euid text");
				db.execNonQuery("alter table user add is_perfect integer");
				// The column drop has its own try block, so if it fails the error is only printed
				// and the ak, sk and ddp_suite additions still run.
				try {
					db.execNonQuery("alter table user drop password");
				} catch (DbException e) {
					e.printStackTrace();
				}
				db.execNonQuery("alter table user add ak text");
				db.execNonQuery("alter table user add sk text");
				db.execNonQuery("alter table user add ddp_suite integer");
			} catch (DbException e) {
				// A failing statement other than the column drop skips the rest of its branch; the
				// error is only printed and the upgrade carries on.
				e.printStackTrace();
			}
		}else if(oldVersion == 2){
			try {
				db.execNonQuery("alter table user add ak text");
				db.execNonQuery("alter table user add sk text");
				db.execNonQuery("alter table user add ddp_suite integer");
			} catch (DbException e) {
				e.printStackTrace();
			}
		}else if(oldVersion == 3){
			try {
				db.execNonQuery("alter table user add ak text");
				db.execNonQuery("alter table user add sk text");
				db.execNonQuery("alter table user add ddp_suite integer");
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
	}

	public void close(){
		mDBUtils.close();
	}

	public DbUtils getDb(){
		return mDBUtils;
	}
}
