/*
 * Asks the cloud service which days in a window have recordings and reports those days to a view
 * as yyyy-MM-dd strings. The request runs on the io scheduler, and both callbacks run on the
 * Android main thread, so the view and the shared date format are used only there.
 */
package com.garviza.video.plugin.c314.cloudsd.presenter;

import com.velravik.sdk.cloud.v5.CloudService;
import com.velravik.sdk.platform.result.cloud.GetRecordPeriodResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class CalreRioExistPresenterImpl implements CalreRioExistPresenter {

    private static final String TAG = "CalreRioExistPresenterImpl";
    private final CalreRioExistView view;
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    public CalreRioExistPresenterImpl(CalreRioExistView view) {
        this.view = view;
    }

    @Override
    public void getRecordExistedSince(String deviceId, int fromServe, int year, int month, int day, int limitDays) {
        final Calendar calendar = Calendar.getInstance();
        // Calendar months are zero-based, hence month - 1. The window then moves back limitDays
        // days, and limitDays + 1 days are requested so that the given day is included. For
        // example, day 10 with limitDays 6 starts at day 4 and asks for 7 days.
        calendar.set(year, month - 1, day, 0, 0, 0);
        calendar.add(Calendar.DAY_OF_MONTH, -limitDays);
        CloudService.getInstance().getCalreRioExistedState(1031, deviceId, fromServe, calendar.getTimeInMillis(), limitDays + 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GetRecordPeriodResult>() {
                    @Override
                    public void accept(GetRecordPeriodResult getRecordPeriodResult) {
                        boolean[] result = getRecordPeriodResult.getResult();
                        List<String> daysStr = new ArrayList<>();
                        for (int i = 0; i < result.length; i++) {
                            if (result[i]) {
                                daysStr.add(sdf.format(calendar.getTime()));
                            }
                            // The calendar advances for every slot, whether it is true or not, so
                            // result index i maps to the window start plus i days.
                            calendar.add(Calendar.DAY_OF_MONTH, 1);
                        }
                        view.onCalreRioExistResult(daysStr);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        view.onCalreRioExistError(throwable);
                    }
                });
    }

}
