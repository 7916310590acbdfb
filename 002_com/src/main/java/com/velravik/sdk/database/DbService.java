/*
 * Wraps one DbUtils handle that subclasses reach through getDb. The class registers itself as that
 * handle's upgrade listener, so DbUtils can call onUpgrade to migrate an older schema.
 */
package com.velravik.sdk.database;

import android.content.Context;

import com.velravik.sdk.database.xutils.exception.DbException;
import com.velravik.sdk.database.xutils.util.DbUtils;

/**
 * Opens velravik.db at DB_VERSION and brings older schemas up to date in onUpgrade.
 */
public abstract class DbService implements DbUtils.DbUpgradeListener {

    private static final String DB_NAME = "velravik.db";

    private DbUtils mDBUtils;

    /**
     * This is the current schema version; an install already at 4 matches no branch in onUpgrade
     * and is left unchanged.
     */
    private static final int DB_VERSION = 4;

    public DbService(Context context){
        mDBUtils = DbUtils.create(context, DB_NAME, DB_VERSION, this);
    }

    public DbUtils getDb(){
        return mDBUtils;
    }

    public void close(){
        mDBUtils.close();
    }

    @Override
    public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {
        try {
            // Add the columns missing from the schema of the old version
            if(oldVersion == 1){
                // Version 1 also lacks the dbdevice template and euid columns and user.is_perfect,
                // so it gets those before the ak, sk and ddp_suite columns that versions 2 and 3
                // lack too.
                db.execNonQuery("alter table dbdevice add template text");
                db.execNonQuery("alter table dbdevice add euid text");
                db.execNonQuery("alter table user add is_perfect integer");
                // The password drop has its own catch, so a failure there does not skip the ak, sk
                // and ddp_suite additions that follow.
                try {
                    db.execNonQuery("alter table user drop password");
                } catch (DbException e) {
                    e.printStackTrace();
                }
                db.execNonQuery("alter table user add ak text");
                db.execNonQuery("alter table user add sk text");
                db.execNonQuery("alter table user add ddp_suite integer");
            } else if (oldVersion == 2) {
                db.execNonQuery("alter table user add ak text");
                db.execNonQuery("alter table user add sk text");
                db.execNonQuery("alter table user add ddp_suite integer");
            } else if (oldVersion == 3) {
                db.execNonQuery("alter table user add ak text");
                db.execNonQuery("alter table user add sk text");
                db.execNonQuery("alter table user add ddp_suite integer");
            }

        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
