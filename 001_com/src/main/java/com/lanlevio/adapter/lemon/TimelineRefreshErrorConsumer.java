/*
 * Captures the arguments of one timeline refresh. If that refresh's Rx stream fails, it hands them
 * and the error to RefreshTimelineTask.handleWarnLoadError.
 */
package com.lanlevio.adapter.lemon;

import com.garviza.common.fungroup.home.refresh.RefreshTimelineTask;

import io.reactivex.rxjava3.functions.Consumer;

public final class TimelineRefreshErrorConsumer implements Consumer<Throwable> {
    public final RefreshTimelineTask task;
    public final boolean forceRefresh;
    public final String channelId;
    public final long startTime;
    public final long endTime;

    public TimelineRefreshErrorConsumer(RefreshTimelineTask task, boolean forceRefresh, String channelId, long startTime, long endTime) {
        this.task = task;
        this.forceRefresh = forceRefresh;
        this.channelId = channelId;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override // io.reactivex.rxjava3.functions.Consumer
    public final void accept(Throwable th) {
        // The handler is static, so the captured task is passed explicitly. Together with the
        // channel, the force flag and the start and end times, this lets the error be matched to
        // the request that failed.
        RefreshTimelineTask.handleWarnLoadError(this.task, this.forceRefresh, this.channelId, this.startTime, this.endTime, th);
    }
}
