/*
 * Finds the days on which a device has push messages or cloud recordings and hands them to a
 * LoadCallback as yyyy-MM-dd strings. applyDistortion asks the push status service for 31 days of
 * message flags. applyDistortionAsync sends the same message query and also asks the cloud service
 * for per-day recording flags, then zips both streams into one list with no repeated days.
 * Requests run on the io scheduler and results arrive on the Android main thread, where an empty
 * list is reported to the view as an error. The shared date formatter is locked around each use
 * because the mapping steps run off the main thread.
 */
package com.lanlevio.adapter.lemon;

import android.text.TextUtils;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.cloud.v5.CloudService;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.v5.MsgFlagEntity;
import com.velravik.sdk.platform.result.cloud.GetRecordPeriodResult;
import com.velravik.sdk.platform.result.v5.push.GetMsgStatusByDayResult;
import com.velravik.sdk.platform.service.PushStatusService;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class CalreRioExistPresenter implements DistortionListener {
    public static final String TAG = "CalreRioExistPresenterImpl";

    /**
     * May be null; it is checked before use.
     */
    public final LoadCallback view;
    //日期格式化为 yyyy-MM-dd
    public SimpleDateFormat sdf =new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    public CalreRioExistPresenter(LoadCallback view) {
        this.view = view;
    }

    /**
     * 以指定日期往前 29 天为起点，查询 31 天内该设备有消息的日期
     * @param year
     * @param month
     * @param day
     */
    @Override
    public void applyDistortion(final String did, final int channel, final int year,
                                final int month, final int day, final int days) {

        // The start is the given date minus 29 days, so 31 days cover the 29 days before it, the
        // date itself and the day after.
        int total = 31;
        Calendar pre29DayCalendar = Calendar.getInstance();
        // Calendar months are zero-based, hence month - 1; hour, minute and second are set to zero
        // so the start falls on the beginning of that day.
        pre29DayCalendar.set(year, month - 1, day, 0, 0, 0);
        pre29DayCalendar.add(Calendar.DATE, -29);
        List<String> dids = new ArrayList<>();
        dids.add(did);

        PushMsgType type = PushMsgType.ALL;
        // The response is reduced to this device's day strings on the io thread, so onDaysLoaded
        // only receives a list; failures of the request or the mapping go to onLoadError.
        PushStatusService.getInstance()
                .getMsgStatusByDay(1032, dids, type,
                        pre29DayCalendar.getTimeInMillis(), total)
                .subscribeOn(Schedulers.io())
                .flatMap(msgStatusByDayResult -> loadDayList(did, msgStatusByDayResult))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onDaysLoaded, throwable -> onLoadError(throwable));

    }


    /**
     * 以指定日期往前 days 天为起点，合并消息日期与云录像日期
     * @param year  yyyy
     * @param month   MM
     * @param day   dd
     * @param days   total Days
     */
    @Override
    public void applyDistortionAsync(final String did, final int channelNumber, final int year,
                                final int month, final int day, final int days) {
        // The message query still covers a fixed 31 days, while the recording query below covers
        // days + 1 days from the same start.
        int total = 31;
        Calendar pre29DayCalendar = Calendar.getInstance();
        pre29DayCalendar.set(year, month - 1, day, 0, 0, 0);
        // With days = 30 the start moves back 30 days, so the days + 1 recording flags reach up to
        // and including the given date.
        pre29DayCalendar.add(Calendar.DATE, -days + 0);
        List<String> dids = new ArrayList<>();
        dids.add(did);
        PushMsgType type = PushMsgType.ALL;
        // zip waits for one list from each source and combines them with mergeDayLists; if either
        // source fails, the error consumer runs and no list is delivered.
        Observable.zip(
                PushStatusService.getInstance()
                        .getMsgStatusByDay(1032, dids, type,
                                pre29DayCalendar.getTimeInMillis(), total)
                        .flatMap(msgStatusByDayResult -> loadDayListForZip(did, msgStatusByDayResult)),
                CloudService.getInstance()
                        .getCalreRioExistedState(1031,did, channelNumber, pre29DayCalendar.getTimeInMillis(), days + 1)
                        .flatMap(getRecordPeriodResult -> buildRecordPeriodDays(pre29DayCalendar, getRecordPeriodResult)),
                (msgDays, recordDays) -> mergeDayLists(msgDays, recordDays))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<String>>() {
                    @Override
                    public void accept(List<String> data) {
                        if(view == null ){
                            return;
                        }
                        // Unlike onDaysLoaded, a null list is also reported as an error here.
                        if (data != null && data.size() > 0) {
                            view.onSuccess(data);
                        }else{
                            view.onError(new Throwable("result is empty"));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if(view == null ){
                            return;
                        }
                        view.onError(throwable);
                    }
                });
    }

    /**
     * Wraps this device's message days in a one-item Observable for flatMap; a null or empty
     * response yields an empty list.
     */
    private Observable<List<String>> loadDayList(String did, GetMsgStatusByDayResult msgStatusByDayResult) {
        List<String> resultList = new ArrayList<>();
        collectRecordDays(did, msgStatusByDayResult, resultList);
        return Observable.just(resultList);
    }

    /**
     * Runs on the main thread; an empty list is sent to onError, never to onSuccess.
     */
    private void onDaysLoaded(List data) {
        if (view == null) {
            return;
        }

        if (data.size() > 0) {
            view.onSuccess(data);
        } else {
            view.onError(new Throwable("get no data"));
        }
    }

    /**
     * Same steps as loadDayList, used for the message side of the zip.
     */
    private Observable<List<String>> loadDayListForZip(String did, GetMsgStatusByDayResult msgStatusByDayResult) {
        List<String> resultList = new ArrayList<>();
        collectRecordDays(did, msgStatusByDayResult, resultList);
        return Observable.just(resultList);
    }

    /**
     * Flag i stands for the start day plus i. For example, flags [false, true, true] from start
     * day D give D+1 and D+2. The Calendar passed in is moved forward one day per flag, and a null
     * array gives an empty list.
     */
    private Observable<List<String>> buildRecordPeriodDays(Calendar preDays, GetRecordPeriodResult getRecordPeriodResult) {
        boolean[] dayArr = getRecordPeriodResult.getResult();
        List<String> resultList = new ArrayList<>();
        if (dayArr != null) {
            for (int i = 0; i < dayArr.length; i++) {
                if (dayArr[i]) {
                    synchronized (sdf) {
                        resultList.add(sdf.format(preDays.getTime()));
                    }
                }
                // Advances for every flag, set or not, so each position stays matched to its day.
                preDays.add(Calendar.DATE, 1);
            }
        }

        Log.d(TAG, "getRecordExistedSince resultList " + resultList);
        return Observable.just(resultList);
    }

    /**
     * The union goes through a HashSet, so a day in both lists appears once, and the order of the
     * returned list is not defined.
     */
    public static ArrayList<String> mergeDayLists(List<String> msgStatusByDayList, List<String> getRecordPeriodResult) {
        Set<String> resultSet = new HashSet<>();
        Log.d(TAG, "getRecordExistedSince msgStatusByDayList " + msgStatusByDayList);
        Log.d(TAG, "getRecordExistedSince getRecordPeriodResult " + getRecordPeriodResult);
        resultSet.addAll(msgStatusByDayList);
        resultSet.addAll(getRecordPeriodResult);
        return new ArrayList<>(resultSet);
    }

    private void onLoadError(Throwable throwable) {
        if (view == null) {
            return;
        }
        view.onError(throwable);
    }

    /**
     * 取出与 did 匹配的第一个设备中状态为 1 的日期，格式化后加入 result
     */
    public final void collectRecordDays(String did, GetMsgStatusByDayResult recordList, List<String> result) {
        // Returns without touching result when the response or its entity list is null or empty.
        if(recordList == null || recordList.getMsgFlagEntities() == null || recordList.getMsgFlagEntities().size() <= 0) {
            return;
        }
        Log.i(TAG, "getMsgStatusByDayResult " + recordList.toString());
        List<MsgFlagEntity> recordFlagEntities = recordList.getMsgFlagEntities();
        int pos = 0;
        int length = recordFlagEntities.size();

        for (; pos < length; pos++) {
            MsgFlagEntity entity = recordFlagEntities.get(pos);
            // TextUtils.equals treats two nulls as equal, so a null did matches an entity whose
            // device id is null.
            if (TextUtils.equals(did, entity.getDevice_id())) {
                List<MsgFlagEntity.MsgFlagDetail> msgFlagEntities = entity.getDevice_msg();
                if (msgFlagEntities != null && msgFlagEntities.size() > 0) {
                    for (MsgFlagEntity.MsgFlagDetail tempDetail : msgFlagEntities) {
                        if (tempDetail.getStatus() == 1) {
                            synchronized (sdf) {
                                result.add(sdf.format(tempDetail.getDay_time()));
                            }
                        }
                    }
                }
                // Stops after the first matching entity even if it has no messages, so later
                // entries with the same id are never read.
                break;
            }
        }
    }

}
