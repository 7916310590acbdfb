/*
 * Loads message timestamps for a device from MessageService and hands them to an IWarnMsgTimeView
 * on the Android main thread. getDevMsgTimeList follows the service's paging. Each reply's times
 * go into the shared times list, and while a reply is not pulled over the method calls itself with
 * the next time window. It reports the whole list once the last page arrives. queryGeneration lets
 * a new clearing query drop replies still in flight from an older one, while getDevMsgAllType
 * sends one unpaged request per entry in pushMsgTypes and reports each reply on its own through
 * timesTemp.
 */
package com.garviza.video.plugin.c314.cloudsd.presenter;

import com.garviza.video.plugin.c314.cloudsd.view.IWarnMsgTimeView;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.result.v5.message.GetDevMsgTimeListResult;
import com.velravik.sdk.platform.service.v5.MessageService;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

public class WarnMsgTimePresenterImpl implements IWarnMsgTimePresenter {
    private IWarnMsgTimeView warnMsgTimeView;
    /**
     * Collects create times across the pages of one clearing query. The view receives this same
     * list, so later pages change it and the next clearing query empties it.
     */
    final List<Long> times = new ArrayList<>();
    /**
     * Counts clearing queries; replies from an earlier query are ignored.
     */
    private int queryGeneration;
    /**
     * Holds one reply's times in getDevMsgAllType and is cleared right after the view is called,
     * so the view must copy it to keep it.
     */
    final List<Long> timesTemp = new ArrayList<>();
    /**
     * The five types that getDevMsgAllType queries, filled once by the constructor in this order.
     */
    List<PushMsgType> pushMsgTypes = new ArrayList<PushMsgType>();

    public WarnMsgTimePresenterImpl(IWarnMsgTimeView warnMsgTimeView) {
        this.warnMsgTimeView = warnMsgTimeView;
        initPushMsgType();
    }

    private void initPushMsgType() {
        pushMsgTypes.add(PushMsgType.VOICEDET_BABYCRY);
        pushMsgTypes.add(PushMsgType.MOTION);
        pushMsgTypes.add(PushMsgType.SOUND);
        pushMsgTypes.add(PushMsgType.CALL);
        pushMsgTypes.add(PushMsgType.HUMAN_DETECTG);
    }

    @Override
    public void getDevMsgTimeList(String deviceId, final PushMsgType pushMsgType, long startTime, long endTime, boolean isClear) {
        // Only a clearing call starts a new generation. Page follow-ups pass false, so they keep
        // the generation of the query that began them.
        if (isClear) {
            queryGeneration++;
            times.clear();
        }
        // Captured per request: a clearing call that raises queryGeneration from 0 to 1 gives this
        // call and all of its page follow-ups the value 1.
        final int generation = queryGeneration;
        MessageService.getService()
                .getDevMsgTimeList(1006, deviceId, pushMsgType, startTime, endTime)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GetDevMsgTimeListResult>() {
                    @Override
                    public void accept(GetDevMsgTimeListResult getDevMsgTimeListResult) {
                        // Drops replies from a superseded query. If a new clearing call raises
                        // queryGeneration to 2 while a page from generation 1 is pending, that
                        // page adds nothing to the new list.
                        if (generation != queryGeneration) {
                            return;
                        }
                        // A pulled-over reply is the last page, so its times are added and the
                        // complete list is reported once.
                        if (getDevMsgTimeListResult.isPullOver()) {
                            times.addAll(getTimeList(getDevMsgTimeListResult.getCreate_times()));
                            if (warnMsgTimeView != null) {
                                warnMsgTimeView.onGetWarnMsgTime(times, pushMsgType);
                            }

                        } else {
                            // more pages remain: keep collecting from the next time window
                            times.addAll(getTimeList(getDevMsgTimeListResult.getCreate_times()));
                            // Passing false keeps the times gathered so far and the current
                            // generation, so the next page appends to this query's list.
                            getDevMsgTimeList(deviceId, pushMsgType, getDevMsgTimeListResult.getNext_start_time(), getDevMsgTimeListResult.getNext_end_time(), false);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Stale errors are ignored as well. On a current error, times gathered
                        // from earlier pages stay in the list but are not reported.
                        if (generation != queryGeneration) {
                            return;
                        }
                        if (warnMsgTimeView != null) {
                            warnMsgTimeView.onErrorWarnMsgTime();
                        }
                    }
                });
    }

    /**
     * Boxes each long in order. An empty array gives an empty list, and a null array throws
     * NullPointerException.
     */
    private List<Long> getTimeList(long[] create_times) {
        List<Long> listTimes = new ArrayList<>();
        for (int i = 0; i < create_times.length; i++) {
            listTimes.add(create_times[i]);
        }
        return listTimes;
    }

    @Override
    public void getDevMsgAllType(String deviceId, long startTime, long endTime) {
        // Fires every request at once, so replies may arrive in any order. Each reply carries its
        // own pushMsgType, and none is checked against queryGeneration.
        for (int i = 0; i < pushMsgTypes.size(); i++) {
            final PushMsgType pushMsgType = pushMsgTypes.get(i);
            MessageService.getService()
                    .getDevMsgTimeList(1006, deviceId, pushMsgType, startTime, endTime)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<GetDevMsgTimeListResult>() {
                        @Override
                        public void accept(GetDevMsgTimeListResult getDevMsgTimeListResult) {
                            // Only this single reply's times are used; next_start_time is not
                            // followed here.
                            timesTemp.addAll(getTimeList(getDevMsgTimeListResult.getCreate_times()));
                            if (warnMsgTimeView != null) {
                                warnMsgTimeView.onGetWarnMsgType(timesTemp, pushMsgType);
                                timesTemp.clear();
                            }

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            if (warnMsgTimeView != null) {
                                // Uses the same error callback as getDevMsgTimeList, so the view
                                // cannot tell which request failed.
                                warnMsgTimeView.onErrorWarnMsgTime();
                                timesTemp.clear();
                            }
                        }
                    });
        }
    }
}
