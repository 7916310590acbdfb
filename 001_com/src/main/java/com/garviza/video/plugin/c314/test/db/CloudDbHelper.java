/*
 * Keeps two local tables through the plugin database service: push clip messages keyed by create
 * time and device id, and cloud record entries keyed by start time and device id. Each add method
 * first looks for an existing row and then either saves a new row or updates the stored one.
 * Single-row removals check that the row exists before deleting it under the shared write lock.
 * The lookups catch their exceptions and return null or the list they started with, so a failed
 * query looks the same as no match.
 */
package com.garviza.video.plugin.c314.test.db;

import android.content.Context;
import android.text.TextUtils;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.database.PluginDbService;
import com.velravik.sdk.database.xutils.exception.DbException;
import com.velravik.sdk.database.xutils.sqlite.Selector;
import com.velravik.sdk.database.xutils.sqlite.WhereBuilder;
import com.velravik.sdk.platform.constant.cloud.RecordType;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.garviza.common.bean.CalreRioInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Local store for push clip messages (PushMsg) and cloud record entries (CalreRioInfo). Writes
 * take the write lock; the find methods run without any lock.
 */
public class CloudDbHelper extends PluginDbService {
    private static final String TAG = "CloudDbHelper";

    /**
     * Only the write side is ever taken, so writes exclude each other but never block reads. It is
     * shared by all instances, since each save task makes its own helper.
     */
    private static final ReadWriteLock lock = new ReentrantReadWriteLock();

    public CloudDbHelper(Context context) {
        super(context);
    }

    //clisp ============================================================================================================================================================================================

    public void addClisp(PushMsg pm) {
        // The unlocked lookup skips locking when a stored row with the same create time and device
        // already has the same real length and attachment type. Any difference, or no row at all,
        // goes on to the write.
        PushMsg pushMsg = findOne(pm.getCreateTime(), pm.getDeviceId());
        if (pushMsg == null ||
                pm.getRealTimeLen() != pushMsg.getRealTimeLen() ||
                !TextUtils.equals(pm.getAttType(), pushMsg.getAttType())) {
            lock.writeLock().lock();
            try {
                // Looked up again under the lock because another writer may have saved or changed
                // the row since the first check. Without this, the same clip could be saved twice.
                pushMsg = findOne(pm.getCreateTime(), pm.getDeviceId());
                if (pushMsg == null) {
                    getDb().save(pm);
                } else {
                    // Only the real length, length and attachment type are copied onto the stored
                    // row; its other fields keep their saved values.
                    pushMsg.setRealTimeLen(pm.getRealTimeLen());
                    pushMsg.setTimeLen(pm.getTimeLen());
                    pushMsg.setAttType(pm.getAttType());

                    getDb().update(pushMsg);
                }
            } catch (DbException e) {
                Log.w(TAG, e.getMessage());
                e.printStackTrace();
            } finally {
                lock.writeLock().unlock();
            }
        }
    }

    /**
     * Deletes every push message of the device, with no existence check.
     */
    public void removeDevicePush(String deviceId) {
        lock.writeLock().lock();
        try {
            getDb().delete(PushMsg.class, WhereBuilder.b("device_id", "=", deviceId));
        } catch (DbException e) {
            e.printStackTrace();
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * Deletes every cloud record of the device, also with no existence check.
     */
    public void removeDeviceCloud(String deviceId) {
        lock.writeLock().lock();
        try {
            getDb().delete(CalreRioInfo.class, WhereBuilder.b().expr("device_id", "=", deviceId));
        } catch (DbException e) {
            e.printStackTrace();
        } finally {
            lock.writeLock().unlock();
        }
    }

    public void removeClips(PushMsg pushMsg) {
        // The existence check runs before the lock, so nothing is locked or deleted when no row
        // has this create time and device.
        if (isExistClisp(pushMsg.getCreateTime(), pushMsg.getDeviceId())) {
            lock.writeLock().lock();
            try {
                // Rows are matched on create time and device only, so every row with this key is
                // deleted.
                getDb().delete(PushMsg.class, WhereBuilder.b().expr("create_time", "=", pushMsg.getCreateTime()).and("device_id", "=", pushMsg.getDeviceId()));
            } catch (DbException e) {
                e.printStackTrace();
            } finally {
                lock.writeLock().unlock();
            }
        }
    }

    public void removeClips(String deviceId, long time) {
        boolean isExist = isExistClisp(time, deviceId);
        Log.e(TAG, "removeClips isExistClisp = " + isExist + ",time=" + time);
        if (isExist) {
            lock.writeLock().lock();
            try {
                getDb().delete(PushMsg.class, WhereBuilder.b().expr("create_time", "=", time).and("device_id", "=", deviceId));
            } catch (DbException e) {
                e.printStackTrace();
            } finally {
                lock.writeLock().unlock();
            }
        }
    }

    /**
     * Drops the pushMsg table outright rather than deleting its rows.
     */
    public void removeAll() {
        lock.writeLock().lock();
        try {
            getDb().dropTableByName("pushMsg");
        } catch (DbException e) {
            e.printStackTrace();
        } finally {
            lock.writeLock().unlock();
        }
    }

    //按创建时间和设备查找一条推送消息
    public PushMsg findOne(long createtime, String did) {
        PushMsg pushMsg = null;
        try {
            // findFirst returns one match, so with duplicate keys only one row is seen. On
            // DbException the result stays null, the same as no match.
            pushMsg = (PushMsg) getDb().findFirst(Selector.from(PushMsg.class)
                    .where("create_time", "=", createtime)
                    .and("device_id", "=", did));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return pushMsg;
    }

    public boolean isExistClisp(long createtime, String did) {
        PushMsg pushMsg = findOne(createtime, did);
        return pushMsg != null;
    }

    public List<PushMsg> findAll() {
        // This empty list is returned only when the query throws; otherwise the database result
        // replaces it.
        List<PushMsg> list = new ArrayList();
        try {
            list = getDb().findAll(PushMsg.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    public List<PushMsg> findOneDayClipsList(String did, long startTime, long endTime) {
        List<PushMsg> list = new ArrayList();
        try {
            // The range is half-open: with start 0 and end 86400, a clip at 0 is included and one
            // at 86400 is not. Any exception, not just DbException, is caught and logged here.
            list = getDb().findAll(Selector.from(PushMsg.class).where("create_time", ">=", startTime).and("device_id", "=", did).and("create_time", "<", endTime));
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "findOneDayClipsList: e = <" + e.getMessage() + ">");
        }
        return list;
    }


    //cloud info =========================================================================================================================================================================================

    public void removeCloudInfo(CalreRioInfo calreRioInfo) {
        // Passing Long.MAX_VALUE as the length makes the time_len <= test match any stored length,
        // so only the start time and device decide existence.
        boolean isExist = isExistCloudinfo(calreRioInfo.getDeviceId(), calreRioInfo.getStartTime(), Long.MAX_VALUE);
        if (isExist) {
            lock.writeLock().lock();
            try {
                // Removes every row with this start time and device, whatever its length.
                getDb().delete(CalreRioInfo.class, WhereBuilder.b().expr("start_time", "=", calreRioInfo.getStartTime()).and("device_id", "=", calreRioInfo.getDeviceId()));
            } catch (DbException e) {
                e.printStackTrace();
            } finally {
                lock.writeLock().unlock();
            }
        }
    }

    public void addCalreRioInfo(String deviceId, CalreRioInfo info) {

        // Existence means a stored row with the same start and device whose length is at most the
        // new one. Example: stored 30 with incoming 45 goes to update; stored 60 with incoming 45
        // finds nothing, and a second row with that start is saved.
        boolean isExist = isExistCloudinfo(deviceId, info.getStartTime(), info.getTimeLen());
        if (isExist) {//存在
            Log.w(TAG, "addCalreRioInfo exist  =" + isExist + ",info=" + info);
            //如果开始时间一样，长度不一样，那么找到这条记录，修改长度
            //如果长度相同不处理
            update(info);

        } else {//不存在
            lock.writeLock().lock();
            try {
                // The row is saved as given. The deviceId argument is used only for the existence
                // check above, and update matches on info's own device id.
                getDb().save(info);
            } catch (DbException e) {
                e.printStackTrace();
            } finally {
                lock.writeLock().unlock();
            }
        }
    }

    public void update(CalreRioInfo info) {
        // The whole read, compare and write runs under the write lock, so no other write can
        // change these rows in between.
        lock.writeLock().lock();
        try {
            // Rows are matched by start time and device id.
            List<CalreRioInfo> list = getDb().findAll(Selector.from(CalreRioInfo.class).where("start_time", "=", info.getStartTime()).and("device_id", "=", info.getDeviceId()));

            for (int i = 0; i < list.size(); i++) {
                CalreRioInfo bean1 = list.get(i);

                Log.w(TAG, "update CalreRioInfo bean1=" + bean1.getTimeLen() +
                        ",info timelen=" + info.getTimeLen());
                Log.w(TAG, "update CalreRioInfo getRecord_type=" + bean1.getRecord_type() +
                        ",info getRecord_type=" + info.getRecord_type());

                // A row changes only when its length differs and its record type equals the
                // incoming one. Equal lengths, or a different record type, leave it as it is.
                if (info.getTimeLen() != bean1.getTimeLen() && bean1.getRecord_type() == info.getRecord_type()) {
                    //开始时间相同，时长不同且记录类型相同
                    bean1.setTimeLen(info.getTimeLen());//记录数据长度
                    // The stored type is then set to PLAN_RECORD, whatever the matching type was.
                    bean1.setRecordType(RecordType.PLAN_RECORD);
                    Log.w(TAG, "update CalreRioInfo success bean1=" + bean1);
                    // Only the time_len and record_type columns are written, for every row with
                    // this start time and device id.
                    getDb().update(bean1,
                            WhereBuilder.b("start_time", "=", info.getStartTime()).and("device_id", "=", info.getDeviceId()),
                            "time_len",
                            "record_type"//数据长度和是不是运动
                    );
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        } finally {
            lock.writeLock().unlock();
        }
    }

    /*
     * 按开始时间和设备查询，时长不大于给定值的记录是否存在
     */
    public boolean isExistCloudinfo(String device_id, long start_time, long time_len) {
        CalreRioInfo calreRioInfo = findCloudinfo(device_id, start_time, time_len);
        return calreRioInfo != null;
    }

    /*
     * 按开始时间和设备查询，时长不大于给定值的第一条记录
     */
    private CalreRioInfo findCloudinfo(String device_id, long start_time, long time_len) {
        CalreRioInfo calreRioInfo = null;
        try {
            // Example: a stored row with start 1000 and length 30 matches a query for start 1000
            // with length 45 or 30, but not with length 20.
            calreRioInfo = (CalreRioInfo) getDb().findFirst(Selector.from(CalreRioInfo.class)
                    .where("start_time", "=", start_time)
                    .and("device_id", "=", device_id)
                    .and("time_len", "<=", time_len));


        } catch (DbException e) {
            e.printStackTrace();
        }
        return calreRioInfo;
    }

    //查询开始时间在给定区间内的云记录
    public List<CalreRioInfo> findOneDayCloundInfoList(String did, long starttime, long endtime, boolean isAll) {
        List<CalreRioInfo> list = new ArrayList();
        try {
            // Rows are selected by start time only, so a record that starts before starttime is
            // left out even if it runs past it.
            list = getDb().findAll(Selector.from(CalreRioInfo.class).where("start_time", ">=", starttime).and("device_id", "=", did).and("start_time", "<", endtime));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    public void removeCloudInfoAll() {
        lock.writeLock().lock();
        try {
            // Drops the whole CalreRioInfo table instead of deleting rows.
            getDb().dropTableByName("CalreRioInfo");
        } catch (DbException e) {
            e.printStackTrace();
        } finally {
            lock.writeLock().unlock();
        }
    }
}
