/*
 * Keeps push messages (PushMsg) and recording entries (CalreRioInfo) in a local database reached
 * through getDb. Lookups, saves, updates and deletes are keyed mostly by device id plus a time
 * column. Most saves, updates and deletes hold the write lock, while lookups run unlocked. The
 * save paths first query for an existing row, then insert, update or skip. removeClipsIfPending
 * and removeAll clear both tables, and onUpgrade adds columns when the schema version rises.
 */
package com.lanlevio.adapter.lemon;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.garviza.common.bean.CalreRioInfo;
import com.garviza.foundation.logger.Log;
import com.velravik.sdk.database.PluginDbService;
import com.velravik.sdk.database.xutils.exception.DbException;
import com.velravik.sdk.database.xutils.sqlite.Selector;
import com.velravik.sdk.database.xutils.sqlite.WhereBuilder;
import com.velravik.sdk.database.xutils.util.DbUtils;
import com.velravik.sdk.platform.constant.cloud.RecordType;
import com.velravik.sdk.platform.entity.v3.PushMsg;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/** Local SQLite (xUtils) store for push and cloud-record bookkeeping. */
public class LocalMessageStore extends PluginDbService {

    public static final String TAG = "CloudDbHelper";
    /**
     * Only the write lock is taken in this class. It guards single mutations and savePushMsg's
     * read-then-write sequence.
     */
    public ReadWriteLock lock = new ReentrantReadWriteLock();
    public static volatile boolean initialized;
    /**
     * When true, the next removeClipsIfPending call resets it to false and clears both tables.
     */
    public volatile boolean pendingClipCheck;

    public LocalMessageStore(Context context) {
        super(context);
    }

    /**
     * Uses a half-open range on create_time for one device. With startTime 1000 and endTime 2000,
     * a row at 1000 is returned and a row at 2000 is not. Any exception is logged, and the empty
     * list built beforehand is returned.
     */
    public List<PushMsg> findPushMsgsInRange(String deviceId, long startTime, long endTime) {
        List<PushMsg> clips = new ArrayList<>();
        try {
            clips = this.getDb().findAll(Selector.from(PushMsg.class).where("create_time", ">=",
                    startTime).and("device_id", "=", deviceId).and("create_time", "<", endTime));
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "findOneDayClipsList: e = <" + e.getMessage() + ">");
        }
        return clips;
    }


    /**
     * 查询所有推送消息
     */
    public List<PushMsg> findAllPushMsgs() {
        List<PushMsg> pushMsgs = new ArrayList<>();
        // A DbException returns the empty list created above rather than null.
        try {
            pushMsgs = this.getDb().findAll(PushMsg.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return pushMsgs;
    }

    /**
     * 查询推送消息
     */
    public PushMsg findPushMsg(long createTime, String deviceId) {
        PushMsg pushMsg = null;
        try {
            // Both create_time and device_id must match. Returns the first such row, or null when
            // none matches or the query throws.
            pushMsg = this.getDb().findFirst(Selector.from(PushMsg.class).where("create_time", "=", createTime)
                    .and("device_id", "=", deviceId));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return pushMsg;
    }

    /**
     * 查询推送消息是否存在
     */
    public boolean existsPushMsg(long createTime, String deviceId) {
        // Because findPushMsg swallows DbException, a failing query reads as not existing.
        return findPushMsg(createTime, deviceId) != null;
    }

    /**
     * 保存推送消息
     */
    public void savePushMsg(PushMsg pushMsg) {
        // The lock covers the lookup and the write together. No other writer using this lock can
        // insert the same create_time and device pair between them.
        this.lock.writeLock().lock();
        try {
            PushMsg oldPushMsg = findPushMsg(pushMsg.getCreateTime(), pushMsg.getDeviceId());
            // An existing row with the same timeLen and attType is a duplicate, so nothing is
            // written. For example, if the stored row has timeLen 10 and attType "jpg", an
            // incoming 10 with "jpg" returns here, while an incoming 12 goes on to update the
            // stored row.
            if (oldPushMsg != null && pushMsg.getTimeLen() == oldPushMsg.getTimeLen() &&
                    TextUtils.equals(pushMsg.getAttType(), oldPushMsg.getAttType())) {
                return;
            }
            if (oldPushMsg == null) {
                this.getDb().save(pushMsg);
            } else {
                // Only realTimeLen, timeLen and attType are copied onto the stored object; its
                // other fields keep their stored values.
                oldPushMsg.setRealTimeLen(pushMsg.getRealTimeLen());
                oldPushMsg.setTimeLen(pushMsg.getTimeLen());
                oldPushMsg.setAttType(pushMsg.getAttType());
                this.getDb().update(oldPushMsg);
            }
        } catch (DbException e) {
            // DbException is logged and swallowed. The finally block releases the lock, including
            // after the early return above.
            Log.w(TAG, e.getMessage());
            e.printStackTrace();
        } finally {
            this.lock.writeLock().unlock();
        }
    }

    /**
     * 更新推送消息
     */
    public void updatePushMsg(@NonNull PushMsg pushMsg) {
        this.lock.writeLock().lock();
        try {
            // Writes the object as given, without savePushMsg's lookup or duplicate check.
            getDb().update(pushMsg);
        } catch (DbException e) {
            Log.w(TAG, e.getMessage());
            e.printStackTrace();
        } finally {
            this.lock.writeLock().unlock();
        }
    }

    /**
     * 删除推送消息
     */
    public void removePushMsg(PushMsg pushMsg) {
        // The existence query runs before the lock is taken. When it finds nothing, no lock is
        // taken and nothing is deleted.
        if (existsPushMsg(pushMsg.getCreateTime(), pushMsg.getDeviceId())) {
            this.lock.writeLock().lock();
            try {
                this.getDb().delete(PushMsg.class, WhereBuilder.b().expr("create_time", "=", pushMsg.getCreateTime())
                        .and("device_id", "=", pushMsg.getDeviceId()));
            } catch (DbException e) {
                e.printStackTrace();
            } finally {
                this.lock.writeLock().unlock();
            }
        }
    }

    public void removeClips(String deviceId, long time) {
        // Performs the same deletion as removePushMsg, keyed by a raw device id and create time,
        // and logs the existence result first.
        boolean isExistClisp = existsPushMsg(time, deviceId);
        Log.e(TAG, "removeClips isExistClisp = " + isExistClisp + ",time=" + time);
        if (isExistClisp) {
            this.lock.writeLock().lock();
            try {
                this.getDb().delete(PushMsg.class, WhereBuilder.b().expr("create_time", "=", time).and("device_id", "=", deviceId));
            } catch (DbException e) {
                e.printStackTrace();
            } finally {
                this.lock.writeLock().unlock();
            }
        }
    }


    /**
     * Matches on start_time, not create_time. A DbException counts as no match.
     */
    private boolean existsPushMsgByStartTime(long startTime, String deviceId) {
        try {
            return this.getDb().findFirst(Selector.from(PushMsg.class).where("start_time", "=", startTime)
                    .and("device_id", "=", deviceId)) != null;
        } catch (DbException e) {
            e.printStackTrace();
            return false;
        }
    }

    public void removePushMsgByStartTime(CalreRioInfo info) {
        if (existsPushMsgByStartTime(info.getStartTime(), info.getDeviceId())) {
            this.lock.writeLock().lock();
            try {
                // Deletes every PushMsg row of the device whose start_time equals the info's start
                // time.
                this.getDb().delete(PushMsg.class, WhereBuilder.b("start_time", "=", info.getStartTime())
                        .and("device_id", "=", info.getDeviceId()));
            } catch (DbException e) {
                e.printStackTrace();
            } finally {
                this.lock.writeLock().unlock();
            }
        }
    }

    public void removePushMsgsByDevice(String deviceId) {
        this.lock.writeLock().lock();
        try {
            // Removes every push message of the device, regardless of time.
            this.getDb().delete(PushMsg.class, WhereBuilder.b("device_id", "=", deviceId));
        } catch (DbException e) {
            e.printStackTrace();
        } finally {
            this.lock.writeLock().unlock();
        }
    }

    /**
     * 查询录像记录
     */
    public final CalreRioInfo findRecordInfo(String deviceId, long startTime, long timeLen, int recordType, int channelId) {
        CalreRioInfo record = null;
        try {
            // Start time, device, record type and channel must match exactly, while time_len only
            // has to be at most timeLen. A stored row of 30 is found for timeLen 60 but not for
            // timeLen 20.
            record = this.getDb().findFirst(Selector.from(CalreRioInfo.class).where("start_time", "=", startTime)
                    .and("device_id", "=", deviceId).and("time_len", "<=", timeLen)
                    .and("record_type", "=", recordType).and("chan_no", "=", channelId));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return record;
    }

    /**
     * 查询录像记录是否存在
     */
    public boolean existsRecord(String deviceId, long startTime, long timeLen, int recordType, int channelId) {
        return findRecordInfo(deviceId, startTime, timeLen, recordType, channelId) != null;
    }

    /**
     * 保存录像记录
     */
    public void saveRecord(String deviceId, CalreRioInfo record) {
        // update takes the write lock itself, so it runs before this method locks. For example,
        // with a stored time_len of 30, a new record of 60 takes the update path, while a new
        // record of 20 finds no row and is saved as a new row.
        if (existsRecord(deviceId, record.getStartTime(), record.getTimeLen(), record.getRecord_type(), record.getChanNo())) {
            update(record);
            return;
        }
        this.lock.writeLock().lock();
        try {
            this.getDb().save(record);
        } catch (DbException e) {
            e.printStackTrace();
        } finally {
            this.lock.writeLock().unlock();
        }
    }

    /**
     * 查询录像记录
     */
    public List<CalreRioInfo> findRecordsInRange(String deviceId, long start, long end, boolean flag) {
        List<CalreRioInfo> infoList = new ArrayList<>();
        try {
            // Uses a half-open start_time range [start, end) for one device. A DbException returns
            // the empty list.
            infoList = this.getDb().findAll(Selector.from(CalreRioInfo.class).where("start_time", ">=", start)
                    .and("device_id", "=", deviceId).and("start_time", "<", end));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return infoList;
    }

    /**
     * 有待清理标记时，删除推送消息表和录像记录表
     */
    public void removeClipsIfPending() {
        Log.i(TAG, "check2removeClips 1111");
        // The flag is cleared before the tables are removed, so later calls do nothing until it is
        // set again.
        if (pendingClipCheck) {
            pendingClipCheck = false;
            Log.i(TAG, "check2removeClips 22");
            removeAll();
        }
    }

    public void removeAll() {
        // With no database handle, both table removals are skipped.
        if (getDb() == null) {
            Log.i(TAG, "removeAll db == null  return");
            return;
        }
        Log.i(TAG, "removeAll() 1111");
        // Each table has its own try, so a failure on pushMsg still lets calreRioInfo be removed.
        try {
            if (this.getDb().tableIsExist(PushMsg.class)) {
                Log.i(TAG, "removeAll 1");
                this.getDb().deleteTableByName("pushMsg");
            }
        } catch (DbException e) {
            e.printStackTrace();
            Log.i(TAG, "removeAll 1" + e);
        }
        try {
            if (this.getDb().tableIsExist(CalreRioInfo.class)) {
                Log.i(TAG, "removeAll 2");
                this.getDb().deleteTableByName("calreRioInfo");
            }
        } catch (DbException e) {
            e.printStackTrace();
            Log.i(TAG, "removeAll 2" + e);
        }
    }

    /**
     * 删除设备的所有录像记录
     */
    public void removeRecordsByDevice(String deviceId) {
        this.lock.writeLock().lock();
        try {
            this.getDb().delete(CalreRioInfo.class, WhereBuilder.b().expr("device_id", "=", deviceId));
        } catch (DbException e) {
            e.printStackTrace();
        } finally {
            this.lock.writeLock().unlock();
        }
    }

    public void dropRecordTable() {
        // Drops the recording table by the name "CalreRioInfo" under the write lock. A DbException
        // is only printed.
        this.lock.writeLock().lock();
        try {
            this.getDb().dropTableByName("CalreRioInfo");
        } catch (DbException e) {
            e.printStackTrace();
        } finally {
            this.lock.writeLock().unlock();
        }
    }

    public void update(CalreRioInfo record) {
        this.lock.writeLock().lock();
        try {
            // Rows are fetched by start time, device and channel.
            List<CalreRioInfo> calreRioInfo = this.getDb().findAll(
                    Selector.from(CalreRioInfo.class).where("start_time", "=", record.getStartTime())
                            .and("device_id", "=", record.getDeviceId()).and("chan_no", "=", record.getChanNo()));
            for (int i = 0; i < calreRioInfo.size(); i++) {
                CalreRioInfo bean1 = calreRioInfo.get(i);
                // For example, a record with a row's record_type and time_len 60, checked against
                // that row's 30, sets the row to 60 and PLAN_RECORD. Rows of another type, or
                // already at 60, fail this check.
                if (record.getTimeLen() != bean1.getTimeLen() && bean1.getRecord_type() == record.getRecord_type()) {
                    bean1.setTimeLen(record.getTimeLen());
                    // The type becomes PLAN_RECORD, whatever type the incoming record has.
                    bean1.setRecordType(RecordType.PLAN_RECORD);
                    Log.w(TAG, "update CalreRioInfo success bean1=" + bean1);
                    // Writes only time_len and record_type, and the where clause matches
                    // start_time, device and channel, so every such row receives these values.
                    this.getDb().update(bean1, WhereBuilder.b("start_time", "=", record.getStartTime())
                            .and("device_id", "=", record.getDeviceId()).and("chan_no", "=", record.getChanNo()),
                            "time_len", "record_type");
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        } finally {
            this.lock.writeLock().unlock();
        }
    }

    @Override
    public void onUpgrade(DbUtils tableUtils, int oldVersion, int newVersion) {
        Log.i(TAG, "onUpgrade oldVersion " + oldVersion + "  newVersion " + newVersion);
        // Each block runs only for its version range. Upgrading 1 to 6 runs both blocks, 3 to 6
        // runs only the pushMsg columns, and 1 to 7 runs only specialLen, because the second block
        // needs newVersion to be exactly 6.
        if (oldVersion < 2) {
            try {
                // A failing ALTER is logged, and the upgrade continues.
                tableUtils.execNonQuery("alter table calreRioInfo add column specialLen long");
            } catch (DbException e) {
                Log.i(TAG, "DbException e " + e);
            }
        }

        if (oldVersion < 6 && newVersion == 6) {
            try {
                // All six ALTERs share one try, so a failure skips the statements after it.
                tableUtils.execNonQuery("alter table pushMsg add column isPlaying boolean");
                tableUtils.execNonQuery("alter table pushMsg add column isPlayCompleted boolean");
                tableUtils.execNonQuery("alter table pushMsg add column progress integer");
                tableUtils.execNonQuery("alter table pushMsg add column isDownloadCompleted boolean");
                tableUtils.execNonQuery("alter table pushMsg add column isDownloading boolean");
                tableUtils.execNonQuery("alter table pushMsg add column isSelected boolean");
            } catch (DbException e) {
                Log.i(TAG, "DbException e " + e);
            }
        }
    }
}
