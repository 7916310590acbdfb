/*
 * Holds the process-wide network state: the list of change observers and slots for the previous
 * and current network info. The single instance is created lazily with double-checked locking on a
 * volatile field. The first creation also calls NetStateDetailUtil.initBaseNetInfo inside the
 * lock, so that initialisation runs once per process. The observer list is a plain ArrayList with
 * no locking of its own.
 */
package com.velravik.sdk.netstate.util;

import com.velravik.sdk.netstate.callback.NetChangeCallback;
import com.velravik.sdk.netstate.entity.BaseNetInfo;
import com.velravik.sdk.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class NetChangeManager {

    private List<NetChangeCallback> mNetChangeManagerList;
    private volatile static NetChangeManager singleInstance = null;

    private BaseNetInfo mPreNetInfo;
    private BaseNetInfo mCurrNetInfo;

    /**
     * Returns the live backing list, not a copy, so changes made through it or through subscribe
     * and cancel show up in the next dispatch.
     */
    public List<NetChangeCallback> getNetChangeCallBackList() {
        return mNetChangeManagerList;
    }

    private NetChangeManager() {
        mNetChangeManagerList = new ArrayList<>();
    }

    public static NetChangeManager getSingleInstance() {
        if (singleInstance == null) {
            synchronized (NetChangeManager.class) {
                if (singleInstance == null) {
                    singleInstance = new NetChangeManager();
                    // Runs only on the call that actually creates the instance.
                    NetStateDetailUtil.initBaseNetInfo();
                }
            }
        }
        return singleInstance;
    }

    /**
     * 添加观察者
     *
     * @param netChangeCallback
     */
    public void subscribeObserver(NetChangeCallback netChangeCallback) {
        // A callback already present, by equals, is not added again, so each observer is notified
        // at most once per dispatch.
        if (!mNetChangeManagerList.contains(netChangeCallback)) {
            mNetChangeManagerList.add(netChangeCallback);
            LogUtil.e("MOBILETIP", "subscribeObserver  add : ");
        }
    }


    /**
     * 解除观察者
     *
     * @param iNetChangeSubj
     */
    public void cancelObserver(NetChangeCallback iNetChangeSubj) {
        if (mNetChangeManagerList != null) {
            // Removing a callback that was never subscribed leaves the list unchanged.
            mNetChangeManagerList.remove(iNetChangeSubj);
        }
    }

    /**
     * 移除全部观察者
     */
    public void removeAllObserver() {
        if (mNetChangeManagerList != null) {
            mNetChangeManagerList.clear();
        }
    }


    /**
     * These accessors are package-private, so only code in this util package can read or replace
     * the stored info.
     */
    BaseNetInfo getPreNetInfo() {
        return mPreNetInfo;
    }

    void setPreNetInfo(BaseNetInfo mPreNetInfo) {
        this.mPreNetInfo = mPreNetInfo;
    }

    BaseNetInfo getCurrNetInfo() {
        return mCurrNetInfo;
    }

    void setCurrNetInfo(BaseNetInfo currNetInfo) {
        this.mCurrNetInfo = currNetInfo;
    }
}
