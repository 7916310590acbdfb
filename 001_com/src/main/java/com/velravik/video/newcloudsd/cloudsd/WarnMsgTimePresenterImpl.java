/*
 * Fetches a device's alarm message creation times for a time window from the message service and
 * hands them to the view on the main thread. A paged query for one type starts with isFirst true,
 * which clears `times` and opens a new generation. Each reply appends its times and, until the
 * last page, requests the next window itself with isFirst false. The whole list is delivered once,
 * after the last page. A reply carrying an older generation is dropped, so starting a new first
 * query abandons the previous chain. The all-types query sends one unpaged request per entry in
 * pushMsgTypes and reports each reply separately through the shared timesTemp list.
 */
package com.velravik.video.newcloudsd.cloudsd;

import com.velravik.sdk.rxhelper.RxBridge;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.result.v5.message.GetDevMsgTimeListResult;
import com.velravik.sdk.platform.service.v5.MessageService;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class WarnMsgTimePresenterImpl implements IWarnMsgTimePresenter {
    /**
     * Accumulates create times across all pages of the current paged query. The view receives this
     * same list object, which the next first-page query clears.
     */
    final List<Long> times = new ArrayList<Long>();
    /**
     * Counts first-page queries; replies from an earlier query are ignored.
     */
    private int queryGeneration;
    /**
     * Scratch list for getDevMsgAllType: filled from one reply, passed to the view, then cleared.
     */
    final List<Long> timesTemp = new ArrayList<Long>();
    private IWarnMsgTimeView warnMsgTimeView;
    /**
     * Types queried by getDevMsgAllType, filled once by the constructor; their order is the order
     * the requests are sent.
     */
    List<PushMsgType> pushMsgTypes = new ArrayList<PushMsgType>();
    public WarnMsgTimePresenterImpl(IWarnMsgTimeView iWarnMsgTimeView) {
        this.warnMsgTimeView = iWarnMsgTimeView;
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
    public void getDevMsgTimeList(final String device_id, final PushMsgType push_msg_type,
                                  long start_time, long end_time, boolean isFirst) {
        // Only a first-page call starts a new generation; follow-up pages pass false so they keep
        // adding to the same list.
        if (isFirst) {
            queryGeneration++;
            times.clear();
        }
        // Captured for this request's callbacks. Example: a first query sets generation 1, and its
        // page 2 also carries 1; if a new first query (generation 2) starts while page 2 is in
        // flight, that reply sees 1 != 2 and is dropped.
        final int generation = queryGeneration;
        RxBridge.toV1(MessageService.getService().
                getDevMsgTimeList(1006,
                        device_id,
                        push_msg_type,
                        start_time,
                        end_time)).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<GetDevMsgTimeListResult>() {
                              @Override
                              public void call(GetDevMsgTimeListResult getDevMsgTimeListResult) {
                                  if (generation != queryGeneration) {
                                      return;
                                  }
                                  // isPullOver marks the last page, and only then is the
                                  // accumulated list delivered; otherwise the reply's next start
                                  // and end times are requested.
                                  if (getDevMsgTimeListResult.isPullOver()) {
                                      times.addAll(getTimeList(getDevMsgTimeListResult.getCreate_times()));
                                      if (warnMsgTimeView != null) {
                                          warnMsgTimeView.onGetWarnMsgTime(times, push_msg_type);
                                      }
                                  } else {
                                      times.addAll(getTimeList(getDevMsgTimeListResult.getCreate_times()));
                                      getDevMsgTimeList(device_id,
                                              push_msg_type,
                                              getDevMsgTimeListResult.getNext_start_time(),
                                              getDevMsgTimeListResult.getNext_end_time(), false);
                                  }
                              }
                          },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Errors from a superseded query are ignored too. An error on any
                                // page of the current query reports failure, and the pages already
                                // added stay in `times` until the next first query.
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
     * Boxes the primitive array into a new list; an empty array gives an empty list.
     */
    private List<Long> getTimeList(long[] create_times) {
        List<Long> list = new ArrayList<Long>();
        for (int i = 0; i < create_times.length; i++) {
            list.add(create_times[i]);
        }
        return list;
    }

    @Override
    public void getDevMsgAllType(final String device_id,
                                 long start_time,
                                 long end_time) {
        // One independent request per type: five types give five replies or errors, each reported
        // as it arrives. isPullOver is not checked, so only the first page of each type is used.
        for (int i = 0; i < pushMsgTypes.size(); i++) {
            final PushMsgType pushMsgType = pushMsgTypes.get(i);
            RxBridge.toV1(MessageService.getService().
                    getDevMsgTimeList(1006,
                            device_id,
                            pushMsgType,
                            start_time,
                            end_time)).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new Action1<GetDevMsgTimeListResult>() {
                        @Override
                        public void call(GetDevMsgTimeListResult getDevMsgTimeListResult) {
                            // The view is handed timesTemp itself and the list is cleared right
                            // after the callback returns, so the view must use or copy the times
                            // during the call.
                            timesTemp.addAll(getTimeList(getDevMsgTimeListResult.getCreate_times()));
                            if (warnMsgTimeView != null) {
                                warnMsgTimeView.onGetWarnMsgType(timesTemp, pushMsgType);
                                timesTemp.clear();
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            if (warnMsgTimeView != null) {
                                warnMsgTimeView.onErrorWarnMsgTime();
                                timesTemp.clear();
                            }
                        }
                    });
        }
    }
}
