/*
 * Finds a reachable port for one request's host by health-checking candidate ports, starting with
 * the URL's own port, in an order chosen by NetPortPolicy. Each result is written to NetPortCache,
 * in memory and on disk, and reported through the NetPortResult callback. The outcome is
 * remembered for a validity window, 30 s by default, so repeat runs return it without probing.
 * execute runs detection on the executor and syncExecute runs it on the calling thread; both go
 * through the synchronized portDetect, so one task never probes twice at once.
 */
package com.velravik.sdk.netport;

import android.text.TextUtils;

import com.lanlevio.adapter.lemon.AppContextProvider;
import com.velravik.sdk.platform.service.HealthDetectService;

import java.util.List;
import java.util.concurrent.ExecutorService;

import okhttp3.Request;

public class NetPortTask implements Runnable {
    /**
     * Set once detection has started; together with mUsable and mFinishTime it decides whether a
     * later run reuses the result.
     */
    private volatile boolean mExecuted;
    private String mSsid = null;
    private Request mRequest;
    private int mRetryTimes = 3;
    private long mTimeOut = 3000;
    private boolean mShouldCacheInMem = true;
    private boolean mShouldCacheInDisk = true;
    private boolean mContinueEvenFailed = true;
    private boolean mRunOnBackground = false;
    /**
     * Candidates left to try; each probe removes one, and the list is rebuilt when an expired
     * result is run again.
     */
    private List<Integer> mPorts = null;
    private NetPortCache mCache;
    private NetPortPolicy mPolicy = NetPortPolicy.Optimized;
    private NetPortResult mCallback = null;
    private ExecutorService mExecutor;
    private NetUrlEntity mUrlEntity = null;
    private HealthDetectService mHealthDetect;
    private int mTimes = 0;
    private volatile long mExcuteTime;
    private volatile long mFinishTime;
    private volatile int mLastPort;
    private volatile NetPortResult.RESULT_TYPE mLastResultType;
    private volatile boolean mUsable;
    private long mTaskValidTime = 30 * 1000L;
    private volatile From mFrom;

    public NetPortTask(Request request, String ssid, NetPortCache cache, ExecutorService executor) {
        mRequest = request;
        mSsid = ssid;
        mCache = cache;
        mExecutor = executor;
        if (TextUtils.isEmpty(request.url().toString())) {
            throw new NullPointerException("request url is null ");
        }
        mUrlEntity = NetPortUtil.splitUrl(request);
        mPorts = NetPortUtil.getPortList(mUrlEntity);
        mHealthDetect = new HealthDetectService();
        mExecuted = false;
        prepare();
    }

    private boolean checkArgs() {
        // An empty SSID makes execute do nothing and syncExecute return -1.
        if (TextUtils.isEmpty(mSsid)) {
            return false;
        }
        if (mRequest == null) {
            return false;
        }
        if (mUrlEntity == null) {
            mUrlEntity = NetPortUtil.splitUrl(mRequest);
        }
        if (mUrlEntity == null) {
            return false;
        }

        if (mCache == null) {
            mCache = NetPortCache.get();
        }
        if (mCache == null) {
            throw new NullPointerException("cache is null and can't be fetched! ");
        }

        if (mExecutor == null) {
            mExecutor = ExecutorFactory.taskExecutor();
        }
        if (mExecutor == null) {
            throw new NullPointerException("mExecutor is null and can't be fetched! ");
        }
        return true;
    }

    private boolean checkTime() {
        // After prepare, mFinishTime is -1, so the difference is about the current epoch millis
        // and far above the window, giving false until the first finish. After a finish at time t,
        // this stays true until t + mTaskValidTime.
        return System.currentTimeMillis() - mFinishTime < mTaskValidTime;
    }

    private boolean hasTestablePorts() {
        return !NetPortUtil.isListEmpty(mPorts);

    }

    private boolean healthTest(int port) {
        return mHealthDetect.healthDetect(mUrlEntity.getProtocol(), mUrlEntity.getHost(), port, mTimeOut);
    }

    private void finish(int lastPort, boolean usable) {
        mUsable = usable;
        mFinishTime = System.currentTimeMillis();
        mLastPort = lastPort;
        mFrom = From.EXECUTION;
        // Only a success puts this task back in the pool, which re-adds it if it was evicted.
        if (mUsable && mLastPort != -1) {
            mCache.putTask(mSsid, this);
        }
    }

    private synchronized int portDetect(boolean sync) {
        // A usable result inside the window is returned as is, and a failure inside the window
        // returns -1 without probing again. Only an expired result resets the candidates and
        // probes again. On these early returns the callback fires only for asynchronous runs.
        if (mExecuted) {
            if (usable()) {
                mFrom = From.CACHE;
                if (!sync && mCallback != null) mCallback.onDetected(mRequest, mLastPort, mLastResultType);
                return mLastPort;
            } else {
                if (checkTime()) {
                    if (!sync && mCallback != null) mCallback.onDetected(mRequest, -1, NetPortResult.RESULT_TYPE.FAILED);
                    return -1;
                }
                mPorts = NetPortUtil.getPortList(mUrlEntity);
                prepare();
            }
        }
        mExecuted = true;
        mTimes = 0;
        mRunOnBackground = false;
        // Integer.MIN_VALUE when the port text is not a number; that never matches a candidate, so
        // the policy decides from the start.
        int lastPort = NetPortUtil.getIntFromString(mUrlEntity.getPort());
        while (hasTestablePorts()) {
            int port = mPolicy.select(mSsid, mPorts, lastPort);
            int tempIndex = mPorts.indexOf(port);
            // Removes by index so the int port isn't taken as a position; this shrinks mPorts
            // until the loop ends.
            mPorts.remove(tempIndex);
            if (healthTest(port)) {
                writeUsableToCache(mSsid, port);
                if (!mRunOnBackground) {
                    // On the URL's own port the result type is UNKNOWN, and on a different port it
                    // is SUCCESS. A success after switching to the background is cached but not
                    // reported.
                    if (mUrlEntity.getPort().equalsIgnoreCase(String.valueOf(port))) {
                        if (mCallback != null)
                            mCallback.onDetected(mRequest, port, mLastResultType = NetPortResult.RESULT_TYPE.UNKNOWN);
                    } else {
                        if (mCallback != null)
                            mCallback.onDetected(mRequest, port, mLastResultType = NetPortResult.RESULT_TYPE.SUCCESS);
                    }
                }
                finish(port, true);
                return port;
            } else {
                mTimes++;
                writeFailedToCache(mSsid, port);
                if (mRunOnBackground) {
                    if (sync) {
                        finish(-1, false);
                        return -1;
                    }
                } else {
                    // With the default of 3, the fourth failure trips this; retryTimes(0) trips it
                    // on the first. FAILED is reported here. An asynchronous task with
                    // mContinueEvenFailed then keeps probing the remaining ports in the
                    // background, caching each result without further callbacks.
                    if (mTimes > mRetryTimes) {
                        if (mCallback != null)
                            mCallback.onDetected(mRequest, -1, NetPortResult.RESULT_TYPE.FAILED);
                        if (mContinueEvenFailed && !sync) {
                            mRunOnBackground = true;
                        } else {
                            finish(-1, false);
                            return -1;
                        }
                    }
                }
            }
        }
        // In background mode FAILED was already reported, so it is not sent twice.
        if (!mRunOnBackground && mCallback != null)
            mCallback.onDetected(mRequest, -1, mLastResultType = NetPortResult.RESULT_TYPE.FAILED);
        finish(-1, false);
        return -1;
    }

    private void prepare() {
        // Resets the remembered outcome so that usable() and checkTime() are false until the next
        // finish.
        mUsable = false;
        mLastPort = -1;
        mExcuteTime = System.currentTimeMillis();
        mFinishTime = -1;
    }

    private void writeFailedToCache(String ssid, int port) {
        if (mShouldCacheInMem) {
            mCache.addFailedPortInMem(ssid, port);
        }
        // The disk write does nothing until the cache's database has been started.
        if (mShouldCacheInDisk) {
            mCache.addFailedPortInDisk(ssid, port);
        }
    }

    private void writeUsableToCache(String ssid, int port) {
        if (mShouldCacheInMem) {
            mCache.addUsablePortInMem(ssid, port);
        }
        if (mShouldCacheInDisk) {
            mCache.addUsablePortInDisk(ssid, port);
        }
    }

    public void execute() {
        // Starts the disk cache before anything runs, so results from this run can be written to
        // disk.
        tryStartDiskCache();
        if (checkArgs()) {
            mExecutor.execute(this);
        }
    }

    public int syncExecute() {
        tryStartDiskCache();
        if (checkArgs()) {
            return portDetect(true);
        }
        return -1;
    }

    private void tryStartDiskCache() {
        mCache.startDiskCache(AppContextProvider.getInstance().getContext());
    }

    public NetPortTask policy(NetPortPolicy netPortPolicy) {
        mPolicy = netPortPolicy == null ? NetPortPolicy.Optimized : netPortPolicy;
        return this;
    }

    public NetPortTask result(NetPortResult callback) {
        mCallback = callback;
        return this;
    }

    public NetPortTask retryTimes(int retryTimes) {
        this.mRetryTimes = retryTimes < 0 ? 0 : retryTimes;
        return this;
    }

    @Override
    public void run() {
        portDetect(false);
    }

    public NetPortTask shouldCacheInDisk(boolean shouldCacheInDisk) {
        mShouldCacheInDisk = shouldCacheInDisk;
        return this;
    }

    public NetPortTask shouldCacheInMem(boolean shouldCacheInMem) {
        mShouldCacheInMem = shouldCacheInMem;
        return this;
    }

    public NetPortTask shouldContinueAfterFailed(boolean b) {
        this.mContinueEvenFailed = b;
        return this;
    }

    public NetPortTask taskValidDuration(long timestamp) {
        // Negative values restore the 30-second default; 0 makes any result expire at once.
        this.mTaskValidTime = timestamp < 0 ? 30 * 1000L : timestamp;
        return this;
    }

    public NetPortTask timeOut(long timeout) {
        this.mTimeOut = timeout < 2000 ? 2000 : timeout;
        return this;
    }

    public boolean usable() {
        // True only after a successful run whose finish time is still inside the validity window.
        return mUsable && checkTime();
    }

    /**
     * EXECUTION is set after a probe finishes; CACHE is set when an earlier result is returned.
     */
    public enum From {
        EXECUTION, CACHE;
    }
}
