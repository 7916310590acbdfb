/*
 * Probes the ports that can serve one request on one network and picks the first port that passes
 * a health check. Results are reported through an optional callback and recorded in memory and
 * disk caches. Builder-style setters configure retries, timeout, cache lifetime, caching and
 * policy before execute (runs on the executor) or syncExecute (runs on the caller's thread). Both
 * paths enter the synchronized portDetect. A finished result is kept for mTaskValidTime; rerunning
 * the task in that window replays the result, and after it the port list is rebuilt and probing
 * starts over.
 */
package com.velravik.sdk.netport;

import android.text.TextUtils;

import com.velravik.sdk.platform.service.HealthDetectService;
import com.velravik.sdk.utils.ContextUtil;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;

import okhttp3.Request;

/**
 * 该类是属于{@link NetPortManager}管理类调用封装的一个对象类，用以封装{@link okhttp3.Request}对象，
 * 里边涵盖了当前请求所对应的所有端口属性等信息
 */
public class NetPortTask implements Runnable{

    //默认端口检测重试次数
    private int mRetryTimes = 3;
    //默认端口检测超时，单位：毫秒
    private long mTimeOut = 3000L;

    private boolean mShouldCacheInMem = true;
    private boolean mShouldCacheInDisk = true;
    private boolean mContinueEvenFailed = true;
    private boolean mRunOnBackground = false;
    //默认使用Optimize测试策略，降低端口测试依赖、优化探测内容
    private NetPortPolicy mPolicy = NetPortPolicy.Optimized;
    private NetPortResult mCallback = null;
    //端口检测失败累计次数，当大于mRetryTimes后，将终止探测
    private int mTimes = 0;
    //端口缓存存活时间
    private long mTaskValidTime = 30000L;
    //NetPortTask当前是可用的，默认情况下为false
    private volatile boolean mUsable;
    //最后一次检测到的可用端口，失效时将为 -1；有效时大于0
    private volatile int mLastPort;
    //最后一次检测到可用端口的时间，长整型，单位：毫秒
    private volatile long mExcuteTime;
    //任务所对应的端口结束时间，长整型，单位 : 毫秒
    private volatile long mFinishTime;
    //任务对应的端口探测来源
    private volatile From mFrom;
    //保存ssid作为唯一标尺，以此标记一次环境
    private String mSsid;
    //该类必须绑定好可用的request才有其意义
    private Request mRequest;
    //http://ip…… , https://aaa……
    private NetUrlEntity mUrlEntity;
    //根据request探测到的url计算出里边所包涵的端口列表
    private List<Integer> mPorts;
    //该类中包含着一个待执行的{@link Executor}对象
    private ExecutorService mExecutor;

    /**
     * This is the same cache the manager stores tasks in; a successful finish re-puts this task
     * there under its ssid.
     */
    private NetPortCache mCache;

    private HealthDetectService mHealthDetect;

    /**
     * Set on the first detection, so later runs first consult the stored result before probing
     * again.
     */
    private volatile boolean mExecuted;

    /**
     * Only assigned on the success, same-port and all-failed callback paths; it is replayed when a
     * still-valid result is reused.
     */
    private volatile NetPortResult.RESULT_TYPE mLastResultType;

    enum From{
        EXECUTION, CACHE
    }


    /**
     * Throws if the URL string is empty, then derives the URL parts and the candidate port list up
     * front so execution can start immediately.
     */
    NetPortTask(Request request, String ssid, NetPortCache cache, ExecutorService executor) {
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

    /**
     * Called on every execute and syncExecute, before argument checks.
     */
    private void tryStartDiskCache(){
        mCache.startDiskCache(ContextUtil.get().getContext());
    }

    /**
     * 重试次数的设定，当不想重试的时候可以给 0 ，不过还是推荐系统默认的 3 次
     *
     * @param times 整型参数，表明重试次数，若给予负数，则采用参数0替代
     * @return 返回对象自身
     */
    public NetPortTask retryTimes(int times) {
        this.mRetryTimes = times < 0 ? 0 : times;
        return this;
    }


    /**
     * 端口检测缓存的存活时间，默认 30 秒，若无特殊需求就不设置
     *
     * @param timeInMills 端口检测的存活时间，长整型，单位 ： 毫秒
     * @return 返回对象自身
     */
    public NetPortTask taskValidDuration(long timeInMills) {
        // A negative value falls back to 30000; zero makes checkTime always false, so results are
        // never reused.
        this.mTaskValidTime = timeInMills < 0 ? 30000L : timeInMills;
        return this;
    }


    /**
     * 设定当前端口检测的时间，建议 3 秒，低于 2 秒时按 2 秒处理
     *
     * @param timeInMills 端口检测中所需耗时，长整型，单位 : 毫秒
     * @return 返回对象自身
     */
    public NetPortTask timeOut(long timeInMills) {
        // For example, 1500 becomes 2000, while 5000 is kept.
        this.mTimeOut = timeInMills < 2000 ? 2000L : timeInMills;
        return this;
    }

    public NetPortTask shouldCacheInMem(boolean shouldCacheInMem){
        this.mShouldCacheInMem = shouldCacheInMem;
        return this;
    }

    public NetPortTask shouldCacheInDisk(boolean shouldCacheInDisk){
        this.mShouldCacheInDisk = shouldCacheInDisk;
        return this;
    }



    public NetPortTask shouldContinueAfterFailed(boolean shouldContinue){
        mContinueEvenFailed = shouldContinue;
        return this;
    }


    public NetPortTask policy(NetPortPolicy policy) {
        mPolicy = policy == null ? NetPortPolicy.Optimized : policy;
        return this;
    }

    /**
     * 回调接口设定
     *
     * @param callback 端口回调接口对象
     * @return 返回对象自身
     */
    public NetPortTask result(NetPortResult callback) {
        mCallback = callback;
        return this;
    }

    /**
     * If checkArgs fails, nothing is scheduled and no callback fires.
     */
    public void execute(){
        tryStartDiskCache();
        if (checkArgs()) {
            mExecutor.execute(this);
        }
    }


    /**
     * Returns the detected port or -1. The callback, if set, is still invoked for success and
     * final failure, because those calls in portDetect do not check isSync.
     */
    public int syncExecute() {
        tryStartDiskCache();
        if (checkArgs()) {
            return portDetect(true);
        }
        return NetPortManager.ERROR_PORT;
    }

    /**
     * 当该 Task 复用的时候，该方法应被调用
     */
    private void prepare(){
        // A finish time of -1 makes checkTime false, so a fresh or reset task never reports itself
        // usable.
        mUsable = false;
        mLastPort = NetPortManager.ERROR_PORT;
        mExcuteTime = System.currentTimeMillis();
        mFinishTime = NetPortManager.ERROR_PORT;
    }

    private void finish(final int lastPort, final boolean usable){
        mUsable = usable;
        mFinishTime = System.currentTimeMillis();
        mLastPort = lastPort;
        mFrom = From.EXECUTION;
        // Only a successful result with a real port is written back to the cache.
        if (mUsable && mLastPort!=NetPortManager.ERROR_PORT){
            mCache.putTask(mSsid, this);
        }
    }

    /**
     * 获取NetPortTask是否可用
     *
     * @return 若可用则返回 true；否则返回 false
     */
    public boolean usable() {
        // For example, a success finished at time t with the default 30000 ms stays usable until
        // t+30000.
        return mUsable && checkTime();
    }


    /**
     * An empty ssid or a null request makes execution a no-op; the URL parts, cache and executor
     * are re-fetched lazily if they are missing.
     */
    private boolean checkArgs(){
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
        Objects.requireNonNull(mCache, "cache is null and can't be fetched! ");

        if (mExecutor == null) {
            mExecutor = ExecutorFactory.taskExecutor();
        }
        Objects.requireNonNull(mExecutor, "mExecutor is null and can't be fetched! ");
        return true;
    }


    @Override
    public void run() {
        portDetect(false);
    }


    /**
     * Synchronized so that an async run and a sync run of the same task take turns, and the port
     * list and state fields are never walked concurrently.
     */
    private synchronized int portDetect(final boolean isSync) {
        // A rerun has three outcomes: a still-valid success is replayed, a failure inside the
        // validity window returns -1 without probing, and an expired result resets and probes
        // again.
        if (mExecuted){  //若Task已经经历过一次执行
            if (usable()){//且结果可用，直接返回该结果
                mFrom = From.CACHE;
                if (!isSync && mCallback != null){//若不是实时的，则通过回调方式来返回结果
                    mCallback.onDetected(mRequest, mLastPort, mLastResultType);
                }
                return mLastPort;
            }else if (checkTime()){//或者检测结果虽不可用，但仍处于可重试的时段中
                //执行结果告诉上一层当前通道不可用，本次执行结果也是执行过了的
                if (!isSync && mCallback != null){
                    mCallback.onDetected(mRequest, NetPortManager.ERROR_PORT, NetPortResult.RESULT_TYPE.FAILED);
                }
                return NetPortManager.ERROR_PORT;
            }

            //进行初始化工作
            mPorts = NetPortUtil.getPortList(mUrlEntity);
            prepare();
        }
        mExecuted = true;
        // The failure count and the background flag start over on every run.
        mTimes = 0;
        // Background mode means the caller has already been told FAILED, so later outcomes are not
        // reported to it.
        mRunOnBackground = false;
        // The port written in the request URL is passed to the policy as the preferred candidate.
        int preferPort = NetPortUtil.getIntFromString(mUrlEntity.getPort());
        while (hasTestablePorts()){
            final int port = mPolicy.select(mSsid, mPorts, preferPort);
            int index = mPorts.indexOf(port);
            // Each selected port is removed, so every port is tried at most once and the loop ends
            // when the list is empty.
            mPorts.remove(index);
            if (healthTest(port)){
                writeUsableToCache(mSsid, port);
                if (!mRunOnBackground){
                    // If the working port is the one already in the URL, the result is reported as
                    // UNKNOWN; a different port is reported as SUCCESS.
                    if (mUrlEntity.getPort().equalsIgnoreCase(String.valueOf(port))){
                        if (mCallback != null){
                            mLastResultType = NetPortResult.RESULT_TYPE.UNKNOWN;
                            mCallback.onDetected(mRequest, port, NetPortResult.RESULT_TYPE.UNKNOWN);
                        }
                    }else{
                        if (mCallback != null){
                            mLastResultType = NetPortResult.RESULT_TYPE.SUCCESS;
                            mCallback.onDetected(mRequest, port, NetPortResult.RESULT_TYPE.SUCCESS);
                        }
                    }
                }
                finish(port, true);
                return port;
            }else{
                // With the default retry count of 3, the fourth failure (mTimes 4 > 3) triggers
                // the FAILED callback; with 0, the first failure does.
                mTimes++;
                writeFailedToCache(mSsid, port);
                //该值为 true，则表明上一次的回调已经告诉了调用者来源失败的结果，故该次不应再回调
                if (mRunOnBackground){
                    if (isSync){//同步的则直接将结果返回
                        finish(NetPortManager.ERROR_PORT, false);
                        return NetPortManager.ERROR_PORT;
                    }//异步的则该次端口测试并不影响继续或者终止的执行
                }else{
                    if (mTimes > mRetryTimes){
                        //若重试次数用完或者不采取后台策略的情况下，会通知调用者本端口最多重试次数并未成功
                        if (mCallback != null) {
                            mCallback.onDetected(mRequest, NetPortManager.ERROR_PORT, NetPortResult.RESULT_TYPE.FAILED);
                        }
                        // Only async runs with continue enabled keep going in the background; sync
                        // runs, or runs with continue disabled, stop here with -1.
                        if (mContinueEvenFailed && !isSync){
                            // Asynchronous runs keep probing the remaining ports silently. The
                            // flag is cleared when this task runs again.
                            mRunOnBackground = true;
                        }else{
                            finish(NetPortManager.ERROR_PORT, false);
                            return NetPortManager.ERROR_PORT;
                        }
                    }//只在第一次告知失败结果给调用者
                }

            }
        }

        //如果在端口列表检测完都没有提前结束的话，默认告知调用者全部端口检测失败
        if (!mRunOnBackground && mCallback != null){
            mLastResultType = NetPortResult.RESULT_TYPE.FAILED;
            mCallback.onDetected(mRequest, NetPortManager.ERROR_PORT, NetPortResult.RESULT_TYPE.FAILED);
        }
        finish(NetPortManager.ERROR_PORT, false);
        return NetPortManager.ERROR_PORT;
    }


    /**
     * Each cache tier is written only when its flag is on, so both flags off leaves no failure
     * record.
     */
    private void writeFailedToCache(final String ssid, final int port){
        if (mShouldCacheInMem){
            mCache.addFailedPortInMem(ssid, port);
        }
        if (mShouldCacheInDisk){
            mCache.addFailedPortInDisk(ssid, port);
        }
    }

    private void writeUsableToCache(final String ssid, final int port){
        if (mShouldCacheInMem) {
            mCache.addUsablePortInMem(ssid, port);
        }
        if (mShouldCacheInDisk){
            mCache.addUsablePortInDisk(ssid, port);
        }
    }


    /**
     * 检测服务器指定端口是否可用
     *
     * @param port 要测试的端口
     * @return 若能够联通当前服务器指定端口，则返回 true；否则返回 false
     */
    private boolean healthTest(final int port) {
        // The health check uses the request's protocol and host, with the port under test in place
        // of the URL's port.
        return mHealthDetect.healthDetect(mUrlEntity.getProtocol(), mUrlEntity.getHost(), port, mTimeOut);
    }


    private boolean hasTestablePorts() {
        return !NetPortUtil.isListEmpty(mPorts);
    }


    /**
     * Compares elapsed time since finish against the validity window; with the -1 set by prepare
     * the difference is huge, so the check is false.
     */
    private boolean checkTime(){
        return System.currentTimeMillis() - mFinishTime < mTaskValidTime;
    }


}
