/*
 * Decides, for RxJava retryWhen, whether and when a failed source is resubscribed. Each error
 * either yields a timer, with a fixed or exponentially growing wait, or is passed downstream once
 * the retry count passes its limit. The counter is never reset, so one instance spends a single
 * retry budget across every error it sees.
 */
package com.velravik.sdk.rxhelper;

import com.velravik.sdk.device.service.BaseCmdResponse;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

import java.util.concurrent.TimeUnit;

public class RetryFunc implements Function<Observable<? extends Throwable>, Observable<?>> {

    private static final String TAG = "RetryFunc";

    /**
     * 重试的最大次数
     */
    private int maxRetryTimes;

    /**
     * 是否使用指数退避
     */
    private boolean backoff;

    /**
     * 指数基准时长
     */
    private long delayBaseTime;

    /**
     * 当前重试次数
     */
    private int currentRetryTime;

    /**
     * 非指数模式下， 重试间隔为 1s
     */
    private long period = 1000L;

    /**
     * 是否已经增加过重试次数
     */
    private boolean hasIncrease = false;

    public RetryFunc() {
        // 默认不指数退避
        backoff = false;
        // 指数退避基准为 100ms
        delayBaseTime = 100;
        // 当前重试次数从0开始
        currentRetryTime = 0;
        // 默认最大重试次数为Integer最大值
        maxRetryTimes = Integer.MAX_VALUE;
    }

    public RetryFunc(int maxRetryTimes, long delayBaseTime, boolean backoff) {
        currentRetryTime = 0;
        this.maxRetryTimes = maxRetryTimes;
        this.backoff = backoff;
        this.delayBaseTime = delayBaseTime;
    }

    /**
     * Increments before comparing, so with maxRetryTimes 3 the first three calls return true and
     * the fourth returns false.
     */
    public boolean needRetry() {
        if (++currentRetryTime <= maxRetryTimes) {
            return true;
        }
        return false;
    }

    /**
     * 指数退避的算法实现
     *
     * @return 等待时长（毫秒）
     */
    public long getWaitTimeExp(int retryCount) {
        // With delayBaseTime 100, retryCount 1 gives 200 ms, 2 gives 400 ms and 3 gives 800 ms;
        // because needRetry has already raised the count, the first wait is twice the base.
        return (long) Math.pow(2, retryCount) * delayBaseTime;
    }

    @Override
    public Observable<?> apply(Observable<? extends Throwable> observable) {
        return observable
                .flatMap(new Function<Throwable, Observable<?>>() {
                    @Override
                    public Observable<?> apply(final Throwable throwable) {
                        //如果错误码为8005需要增加重试次数而且只增加一次
                        if(throwable instanceof BaseCmdResponse&&((BaseCmdResponse)throwable).getCode()==8005&&!hasIncrease){
                            if (maxRetryTimes < Integer.MAX_VALUE) maxRetryTimes++;
                            hasIncrease = true;
                        }
                        if (needRetry() == false) {
                            // 超出重试次数直接把错误给下游
                            return Observable.error(throwable);
                        }
                        if (backoff) {
                            // 使用指数退避
                            long waitTime = getWaitTimeExp(currentRetryTime);
                            return Observable.timer(waitTime, TimeUnit.MILLISECONDS);
                        } else {
                            // 使用固定间隔重试
                            return Observable.timer(period, TimeUnit.MILLISECONDS);
                        }
                    }
                });
    }

    /**
     * Only affects fixed-interval mode; in backoff mode the wait comes from getWaitTimeExp.
     */
    public void setPeriod(long period) {
        this.period = period;
    }
}
