/*
 * Asks a device which days of a period hold recordings and hands them to a RecPeriodView as date
 * strings. getRecPeriod sends a RecPeriodRequest through JsonCmdManager. On success the JSON reply
 * is parsed with Gson, each flag equal to 1 becomes a yyyy-MM-dd date, and the list is delivered
 * on the Android main thread. A null parse or a failure reports null to the view.
 */
package com.lanlevio.adapter.lemon;

import com.zendanor.video.device.jsoncmd.response.JsonRecPeriodResponse;
import com.zendanor.video.device.jsoncmd.JsonCmdManager;
import com.garviza.foundation.logger.Log;
import com.velravik.sdk.device.callback.RecPeriodView;
import com.google.gson.Gson;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class RecPeriodPresenter {

    public static final String TAG = "RecPeriodPresenter";
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    public String deviceId;
    public RecPeriodView view;

    public RecPeriodPresenter(String deviceId, RecPeriodView view) {
        this.deviceId = deviceId;
        this.view = view;
    }

    public void getRecPeriod(int year,int month, int channel) {
        // Captured when the request is sent and advanced inside the callback, so dates are counted
        // from the request time, not the reply time.
        Calendar calendar = Calendar.getInstance();
        Log.i(TAG, "getRecPeriod() days=" + month + ",calendar =" + calendar.getTime());
        RecPeriodRequest request=new RecPeriodRequest(channel,year,month);
        final long startTime = System.currentTimeMillis();
        JsonCmdManager.executeRequest(deviceId, request, new JsonCmdManager.JsonCmdCallback() {

            @Override
            public void onSuccess(int resultCode, String res) {
                Log.i(TAG, "onSuccess res =" + res + ",useTime = " + (System.currentTimeMillis() - startTime));
                Gson gson = new Gson();
                JsonRecPeriodResponse yc = gson.fromJson(res, JsonRecPeriodResponse.class);
                if (yc != null) {
                    int[] daysHasVideoArray = yc.getRecPeriodList();
                    // Moves back month minus one days. With month 5, the first flag maps to four
                    // days before the request time, and each later flag to one day more.
                    calendar.add(Calendar.DAY_OF_MONTH, 1 - month);
                    final ArrayList<String>  daysHasVideo= new ArrayList<>();
                    boolean isHasVideo = false;
                    int index=0;
                    for (int i = 0; i < daysHasVideoArray.length; i++) {
                         // Only the value 1 counts, but the calendar advances for every entry, so
                         // position i maps to the start date plus i days.
                         isHasVideo = daysHasVideoArray[i] == 1 ? true : false;
                         if(isHasVideo){
                             daysHasVideo.add(dateFormat.format(calendar.getTime()));
                         }
                        calendar.add(Calendar.DAY_OF_MONTH, 1);
                    }

                    // The emitted value only serves to move delivery onto the main thread; the
                    // subscriber ignores it and passes on the collected dates.
                    Observable.just(index)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(integer -> {
                                view.onGetPecPeriod(daysHasVideo, false);
                            });

                } else {
                    Log.e(TAG, "getRecordList, gson returned null");
                    // This branch and onFailure call the view directly on the callback's thread.
                    view.onGetPecPeriod(null, false);
                }
            }

            @Override
            public void onFailure(int responseCode, Throwable throwable) {
                Log.e(TAG, "throwable =" + throwable);
                view.onGetPecPeriod(null, false);
            }
        });
    }
}
