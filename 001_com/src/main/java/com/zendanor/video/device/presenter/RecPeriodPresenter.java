/*
 * Asks a device, through a JSON command, which of the last several days have recordings and hands
 * the matching dates to the view. getRecPeriod builds the request from channel, record type and
 * day count, and JsonCmdManager runs it and calls back. The reply's flag array is read one entry
 * per day, oldest first, ending on the day of the request. Each day flagged 1 is formatted as
 * year-month-day. The view always gets exactly one onGetPecPeriod call: the date list on success,
 * or null on a parse miss or failure.
 */
package com.zendanor.video.device.presenter;

import android.annotation.SuppressLint;

import com.garviza.foundation.logger.Log;
import com.zendanor.video.device.jsoncmd.JsonCmdManager;
import com.zendanor.video.device.jsoncmd.request.JsonRecPeriodRequest;
import com.zendanor.video.device.jsoncmd.response.JsonRecPeriodResponse;
import com.velravik.sdk.device.callback.RecPeriodView;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class RecPeriodPresenter {

    private static final String TAG = "RecPeriodPresenter";
    private String mDeviceId;
    private RecPeriodView view;

    public RecPeriodPresenter(String deviceId, RecPeriodView view) {
        this.mDeviceId = deviceId;
        this.view = view;
    }

    /**
     * Formats days with the default locale; used only inside the response callback.
     */
    private final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    /**
     * 获取某段时间有录像的日期
     * */
    @SuppressLint("CheckResult")
    public void getRecPeriod(int recordType ,int days,int channel){
        // The calendar is taken when the request is sent, not when the reply arrives, so the last
        // entry maps to the send day even if the reply comes after midnight.
        final Calendar calendar = Calendar.getInstance();
        Log.i(TAG, "getRecPeriod() days=" + days + ",calendar =" + calendar.getTime());
        JsonRecPeriodRequest request = new JsonRecPeriodRequest(channel, recordType, days);
        // Captured only to log the round-trip time in onSuccess.
        long ts = System.currentTimeMillis();
        JsonCmdManager.executeRequest(mDeviceId, request, new JsonCmdManager.JsonCmdCallback() {
            @Override
            public void onSuccess(int statusCode, String res) {
                Log.i(TAG, "onSuccess res =" + res + ",useTime = " + (System.currentTimeMillis() - ts));
                JsonRecPeriodResponse response = new Gson().fromJson(res, JsonRecPeriodResponse.class);
                if (response !=null){
                    // Moves back days minus one: with days = 7 the calendar goes back 6 days, so
                    // index 0 is six days before today and index 6 is today.
                    calendar.add(Calendar.DAY_OF_MONTH,1-days);
                    int[] recordList = response.getRecPeriodList();
                    List<String> listDate = new ArrayList<>();
                    // The date advances once per entry whatever the flag, so the position in the
                    // array alone fixes each date; only a flag of exactly 1 marks a day as having
                    // recordings.
                    for (int i = 0; i < recordList.length; i++) {
                        int flag = recordList[i];
                        if(flag == 1){
                            listDate.add(sdf.format(calendar.getTime()));
                        }
                        calendar.add(Calendar.DAY_OF_MONTH,1);
                    }
                    // Only the success list is posted to the main thread; the null results below
                    // reach the view on whatever thread the command callback uses.
                    Observable.just(0).observeOn(AndroidSchedulers.mainThread()).subscribe(integer -> {
                        view.onGetPecPeriod(listDate);
                    });
                }else{
                    Log.e(TAG, "getRecordList, gson returned null");
                    view.onGetPecPeriod(null);
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable error) {
                Log.e(TAG, "throwable =" + error);
                view.onGetPecPeriod(null);
            }
        });
    }
}
