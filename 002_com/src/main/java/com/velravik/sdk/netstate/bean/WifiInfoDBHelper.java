/*
 * Stores saved Wi-Fi entries (ssid, password and network id) in a database table, keyed in
 * practice by ssid. add, delete, check and isExist all look up rows by ssid through a Selector
 * query. Database errors are printed and turned into a neutral result (no change, null, false or
 * an empty list) rather than thrown. A read-write lock wraps only the save and delete calls; reads
 * and the existence checks run without it.
 */
package com.velravik.sdk.netstate.bean;

import android.content.Context;

import com.velravik.sdk.database.DbService;
import com.velravik.sdk.database.xutils.exception.DbException;
import com.velravik.sdk.database.xutils.sqlite.Selector;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 数据库helper类，提供wifi存储的数据库操作接口
 */
public class WifiInfoDBHelper extends DbService {

    private ReadWriteLock lock = new ReentrantReadWriteLock();

    public WifiInfoDBHelper(Context context) {
        super(context);
    }

    /**
     * An existing ssid is routed to the three-argument update instead of being saved a second
     * time; only new ssids reach save.
     */
    public void add(String name, String password, int netId) {
        if(isExist(name)){
            update(name,password,netId);
        }else{
            WifiBean info = new WifiBean();
            info.setSsid(name);
            info.setPassword(password);
            info.setNetId(netId);
            lock.writeLock().lock();
            try {
                getDb().save(info);
            } catch (DbException e) {
                e.printStackTrace();
            } finally {
                lock.writeLock().unlock();
            }
        }
    }

    /**
     * Deletes every row whose ssid matches; unknown names skip the write lock entirely.
     */
    public void delete(String name) {
        if(isExist(name)){
            lock.writeLock().lock();
            try {
                getDb().delete(Selector.from(WifiBean.class).where("ssid","=",name));
            } catch (DbException e) {
                e.printStackTrace();
            } finally {
                lock.writeLock().unlock();
            }
        }
    }

    public void update(String name, String password) {

    }

    private void update(String name, String password, int netId) {

    }

    public void update(String name, int netId) {

    }

    /**
     * Runs the same query as isExist a second time, and returns null both when no row matches and
     * when either query fails.
     */
    public WifiBean check(String name) {
        if(isExist(name)){
            try {
                return getDb().findFirst(Selector.from(WifiBean.class).where("ssid","=",name));
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
    /**
     * Returns an empty list only when the query throws; otherwise it returns whatever findAll
     * produced.
     */
    public List<WifiBean> getWifiInfoList() {
        try {
            return getDb().findAll(WifiBean.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * A database error is reported as "not present", so add would then try to save a new row.
     */
    public boolean isExist(String name) {
        try {
            WifiBean bean = getDb().findFirst(Selector.from(WifiBean.class).where("ssid","=",name));
            return bean!=null;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return false;
    }
}
