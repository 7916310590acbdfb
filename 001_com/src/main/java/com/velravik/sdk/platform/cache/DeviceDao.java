package com.velravik.sdk.platform.cache;

import android.content.Context;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.database.DbService;
import com.velravik.sdk.database.xutils.exception.DbException;
import com.velravik.sdk.database.xutils.sqlite.Selector;
import com.velravik.sdk.database.xutils.sqlite.WhereBuilder;

/**
 * Local table of device aliases, so names can be shown before the device list is loaded.
 */
public class DeviceDao extends DbService {

    private static volatile DeviceDao mInstance;

    private DeviceDao(Context context) {
        super(context);
    }

    public static DeviceDao getInstance() {
        if (mInstance == null) {
            synchronized (DeviceDao.class) {
                if (mInstance == null) {
                    mInstance = new DeviceDao(Velravik.get().getBuilder().getContext());
                }
            }
        }
        return mInstance;
    }

    public void saveOrUpdateDevice(DbDevice device) {
        try {
            DbDevice old = findDeviceById(device.getDeviceid());
            if (old == null) {
                getDb().save(device);
            } else {
                getDb().update(device, WhereBuilder.b("deviceid", "=", device.getDeviceid()), "likename");
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public DbDevice findDeviceById(String deviceId) {
        try {
            return getDb().findFirst(Selector.from(DbDevice.class).where("deviceid", "=", deviceId));
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void deleteDevice(String deviceId) {
        try {
            getDb().delete(DbDevice.class, WhereBuilder.b("deviceid", "=", deviceId));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
