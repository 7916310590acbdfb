package com.velravik.sdk.platform.cache;

import android.content.Context;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.database.DbService;
import com.velravik.sdk.database.xutils.exception.DbException;

/**
 * The single OtherInfo row of the local database.
 */
public class OtherDao extends DbService {

    private static volatile OtherDao mInstance;

    private OtherDao(Context context) {
        super(context);
    }

    public static OtherDao getInstance() {
        if (mInstance == null) {
            synchronized (OtherDao.class) {
                if (mInstance == null) {
                    mInstance = new OtherDao(Velravik.get().getBuilder().getContext());
                }
            }
        }
        return mInstance;
    }

    /**
     * The stored row, or a new empty one when nothing is stored yet.
     */
    public OtherInfo findOtherInfo() {
        try {
            java.util.List<OtherInfo> list = getDb().findAll(OtherInfo.class);
            if (list != null && !list.isEmpty()) {
                return list.get(0);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return new OtherInfo();
    }

    public void insert(OtherInfo otherInfo) {
        try {
            if (otherInfo.getId() == 0) {
                getDb().save(otherInfo);
            } else {
                getDb().update(otherInfo);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void deleteAll() {
        try {
            getDb().deleteTableByName("otherinfo");
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
