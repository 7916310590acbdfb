/*
 * Reads and writes safeguard settings by sending commands through the device SDK and reports
 * results to a view on the Android main thread. obtainSafeGuardDetail turns a plan response into a
 * SafeGuardDetail, with alarm levels and a plan list whose end times are derived from start plus
 * keep time. It stores that detail in SafeGuardCache and hands the view the cached entry for the
 * device id. setSafeGuardDetail does the reverse conversion and sends the result to the device:
 * keep times come from start and end, and weekday lists become seven flags. The static getEndTime
 * and getKeepTime are inverse conversions over "HH:mm" or "HH:mm:ss" strings.
 */
package com.garviza.video.plugin.c314.setting.safeguard.presenter;

import app.VelravikApplication;

import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.setting.safeguard.cache.SafeGuardCache;
import com.garviza.common.bean.GuardPlan;
import com.garviza.common.bean.SafeGuardDetail;
import com.garviza.common.bean.SafeGuardStatus;
import com.garviza.video.plugin.c314.setting.safeguard.view.SafeGuardView;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.constant.AlarmLevel;
import com.velravik.sdk.device.constant.Weekday;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.GetSafeGuardPlanRequest;
import com.velravik.sdk.device.service.request.SetSafeGuardPlanRequest;
import com.velravik.sdk.device.service.response.GetSafeGuardPlanResponse;
import com.velravik.sdk.device.service.response.GetSafeGuardPlanResponse.SafeGuardItem;
import com.velravik.sdk.device.service.response.GetSafeGuardPlanResponse.SafeGuardPlan;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.ProductFeature;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

public class SafeGuardPreImpl implements SafeGuardPresenter {
    private static final String TAG = "SafeGuardPreImpl";
    /**
     * Target of all callbacks; it is set once in the constructor.
     */
    private SafeGuardView safeGuardView;

    public SafeGuardPreImpl(SafeGuardView safeGuardView) {
        this.safeGuardView = safeGuardView;
    }

    /**
     * keep_time goes into the request unchanged. The command goes to the device described by
     * ProductFeature's CmdDeviceInfo. deviceId only labels the built detail and serves as the
     * cache key.
     */
    @Override
    public void obtainSafeGuardDetail(int keep_time, final String deviceId) {
        final SafeGuardDetail safeGuardDetail = new SafeGuardDetail();
        safeGuardDetail.setDeviceId(deviceId);

        GetSafeGuardPlanRequest getSafeGuardPlanRequest = new GetSafeGuardPlanRequest(keep_time);
        CmdDeviceInfo cmdDeviceInfo = ProductFeature.get().getCmdDeviceInfo();

        com.garviza.foundation.logger.Log.i(TAG, "CMD INFO =" + cmdDeviceInfo);
        Log.i(TAG,"DID :"+ VelravikApplication.get().getDeviceId_2());

        // Without a command target, nothing is sent and the view gets this fixed error text
        // instead.
        if(cmdDeviceInfo==null){
            Log.i(TAG,"device id 为空！！");
            safeGuardView.onGetError("cmdDeviceInfo is null");
            return;
        }

        Velravik.get().getDeviceSdk().command()
                .getSafeGuardPlan(cmdDeviceInfo, getSafeGuardPlanRequest)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GetSafeGuardPlanResponse>() {
                    @Override
                    public void accept(GetSafeGuardPlanResponse getSafeGuardPlanResponse) {
                        // The response's numeric levels are mapped through
                        // AlarmLevel.getAlarmLevel before storing.
                        safeGuardDetail.setMotionLevel(AlarmLevel.getAlarmLevel(getSafeGuardPlanResponse.getItem().getMotionDetectionLevel()));
                        safeGuardDetail.setSoundLevel(AlarmLevel.getAlarmLevel(getSafeGuardPlanResponse.getItem().getSoundDetectionLevel()));
                        Log.i(TAG,"getSafeGuardPlan response!!");

                        List<GuardPlan> guardPlanList = new ArrayList<>();
                        // Builds one GuardPlan per plan, keeping the response order. The end time
                        // is computed rather than copied, for example start "20:00" with keep
                        // "06:30" stores end "02:30". A plan whose two times differ in form makes
                        // getEndTime throw inside this callback.
                        for (int i = 0; i < getSafeGuardPlanResponse.getPlans().length; i++) {
                            GuardPlan guardPlan = new GuardPlan();
                            guardPlan.setPlan_num(getSafeGuardPlanResponse.getPlans()[i].getPlanNo());
                            guardPlan.setWeek_count(getSafeGuardPlanResponse.getPlans()[i].getDays());
                            guardPlan.setWeek(convert2Weekday(getSafeGuardPlanResponse.getPlans()[i].getPlanExistOfDays()));
                            guardPlan.setStatus_open(getSafeGuardPlanResponse.getPlans()[i].getOpenStatus());
                            guardPlan.setStart_time(getSafeGuardPlanResponse.getPlans()[i].getStartTime());
                            guardPlan.setEnd_time(getEndTime(getSafeGuardPlanResponse.getPlans()[i].getStartTime(), getSafeGuardPlanResponse.getPlans()[i].getKeepTime()));
                            guardPlanList.add(guardPlan);
                            Log.e("SAFEGUARD", " guardPlan.setStatus_open: " + guardPlan.isStatus_open() + i);
                        }

                        safeGuardDetail.setGuardPlen(guardPlanList);
                        safeGuardDetail.setSafeGuardStatus(getSafeGuardPlanResponse.getOpenStatus() ? SafeGuardStatus.OPEN : SafeGuardStatus.CLOSE);
                        // The cache is updated before it is read back, so the view receives
                        // whatever the cache holds for deviceId after the update.
                        SafeGuardCache.getInstance().updateCache(safeGuardDetail);
                        safeGuardView.onGetSateGuardDetail(SafeGuardCache.getInstance().getSafeGuardDetailByDeviceId(deviceId));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // toString() includes the exception class name along with its message.
                        safeGuardView.onGetError(throwable.toString());
                    }
                });
    }

    // boolean[] --> List<Weekday>
    private List<Weekday> convert2Weekday(boolean[] week) {
        // Index i maps to Weekday.getWeekday(i + 1), for example {true, false, true, false, false,
        // false, false} gives the weekdays for 1 and 3. False entries are dropped, so the list can
        // be empty.
        List<Weekday> days = new ArrayList<>(week.length);
        for (int i = 0; i < week.length; i++) {
            if (week[i]) {
                days.add(Weekday.getWeekday(i + 1));
            }
        }
        return days;
    }

    // List<Weekday> --> boolean[]
    private boolean[] convert2week(List<Weekday> week) {
        // Always returns seven flags: position i - 1 is true when the list contains
        // Weekday.getWeekday(i). Duplicates and order in the list make no difference. For a
        // seven-entry array this undoes convert2Weekday.
        boolean[] days = new boolean[7];
        for (int i = 1; i < 8; i++) {
            days[i - 1] = week.contains(Weekday.getWeekday(i));
        }
        return days;
    }

    // int[] --> boolean
    private boolean convert2Status(int[] status) {
        // Returns true as soon as any entry equals 1; an empty array, or one with no 1, gives
        // false.
        for (int i = 0; i < status.length; i++) {
            if (status[i] == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Both strings must have the same form, either two or three colon-separated numbers. Mixed or
     * other forms throw IllegalArgumentException, and non-numeric parts throw
     * NumberFormatException. In minutes, a sum up to 1440 is kept as is, so "00:00" plus "24:00"
     * gives "24:00". Above that, one day is removed: "20:00" plus "06:30" is 1590 minutes, which
     * becomes 150, giving "02:30".
     */
    public static String getEndTime(String startTime, String keepTime) {
        String[] aStartTime = startTime.split(":");
        String[] aKeepTime = keepTime.split(":");
        if (aStartTime.length == 2 && aKeepTime.length == 2) {
            int iStartTime = Integer.parseInt(aStartTime[0]) * 60 + Integer.parseInt(aStartTime[1]);
            int iKeepTime = Integer.parseInt(aKeepTime[0]) * 60 + Integer.parseInt(aKeepTime[1]);
            int iEndTime = iStartTime + iKeepTime;
            if (iEndTime <= 24 * 60) {
                int hour = iEndTime / 60;
                int minute = iEndTime % 60;
                return String.format("%02d:%02d", hour, minute);
            }

            // Only one day is subtracted, so a sum above 2880 minutes still prints an hour of 24
            // or more.
            iEndTime = iEndTime - 24 * 60;
            int hour = iEndTime / 60;
            int minute = iEndTime % 60;
            return String.format("%02d:%02d", hour, minute);
        } else if (aStartTime.length == 3 && aKeepTime.length == 3) {

            int iStartTime = Integer.parseInt(aStartTime[0]) * 60 * 60
                    + Integer.parseInt(aStartTime[1]) * 60
                    + Integer.parseInt(aStartTime[2]);
            int iKeepTime = Integer.parseInt(aKeepTime[0]) * 60 * 60
                    + Integer.parseInt(aKeepTime[1]) * 60
                    + Integer.parseInt(aKeepTime[2]);
            int iEndTime = iStartTime + iKeepTime;

            // In seconds form, ends up to 86400 s are not wrapped, so a full day prints "24:00:00".
            // Above that, one day is subtracted: 08:00:00 plus 18:30:00 is 95400 s, which becomes
            // 9000 s, "02:30:00". A sum beyond two days still prints an hour of 24 or more.
            if (iEndTime <= 24 * 60 * 60) {
                // Splits seconds into parts, for example 3725 s gives hour 1, minute 62 - 60 = 2
                // and sec 3725 - 3600 - 120 = 5, printed as "01:02:05".
                int hour = iEndTime / (60 * 60);
                int minute = (iEndTime / 60) - (hour * 60);
                int sec = (iEndTime - (hour * 60 * 60) - (minute * 60));

                return String.format("%02d:%02d:%02d", hour, minute, sec);
            }

            iEndTime = iEndTime - 24 * 60 * 60;
            int hour = iEndTime / (60 * 60);
            int minute = (iEndTime / 60) - (hour * 60);
            int sec = (iEndTime - (hour * 60 * 60) - (minute * 60));

            return String.format("%02d:%02d:%02d", hour, minute, sec);
        }
        throw new IllegalArgumentException("startTime:" + startTime + ", keepTime:" + keepTime);


    }

    /**
     * Undoes getEndTime, with the same rule that both strings share one form or an
     * IllegalArgumentException is thrown. When start is before end, the plain difference is used.
     * Otherwise end is pushed a day later, so "20:00" to "02:30" is 1590 - 1200 = 390 minutes,
     * giving "06:30". Equal times give a full day, "24:00".
     */
    public static String getKeepTime(String startTime, String endTime) {
        String[] aStartTime = startTime.split(":");
        String[] aEndTime = endTime.split(":");
        if (aStartTime.length == 2 && aEndTime.length == 2) {
            int iStartTime = Integer.parseInt(aStartTime[0]) * 60 + Integer.parseInt(aStartTime[1]);
            int iEndTime = Integer.parseInt(aEndTime[0]) * 60 + Integer.parseInt(aEndTime[1]);
            if (iStartTime < iEndTime) {
                int iKeepTime = iEndTime - iStartTime;
                int hour = iKeepTime / 60;
                int minute = iKeepTime % 60;

                return String.format("%02d:%02d", hour, minute);
            } else {
                iEndTime = iEndTime + 24 * 60;
                int iKeepTime = iEndTime - iStartTime;
                int hour = iKeepTime / 60;
                int minute = iKeepTime % 60;

                return String.format("%02d:%02d", hour, minute);
            }

        } else if (aStartTime.length == 3 && aEndTime.length == 3) {

            int iStartTime = Integer.parseInt(aStartTime[0]) * 60 * 60
                    + Integer.parseInt(aStartTime[1]) * 60
                    + Integer.parseInt(aStartTime[2]);
            int iEndTime = Integer.parseInt(aEndTime[0]) * 60 * 60
                    + Integer.parseInt(aEndTime[1]) * 60
                    + Integer.parseInt(aEndTime[2]);

            // Same rule in seconds: "08:00:00" to "08:00:00" is not less-than, so it becomes 86400
            // s, giving "24:00:00".
            if (iStartTime < iEndTime) {
                int iKeepTime = iEndTime - iStartTime;
                int hour = iKeepTime / (60 * 60);
                int minute = (iKeepTime / 60) - (hour * 60);
                int sec = (iKeepTime - (hour * 60 * 60) - (minute * 60));

                return String.format("%02d:%02d:%02d", hour, minute, sec);
            } else {
                iEndTime = iEndTime + 24 * 60 * 60;
                int iKeepTime = iEndTime - iStartTime;
                int hour = iKeepTime / (60 * 60);
                int minute = (iKeepTime / 60) - (hour * 60);
                int sec = (iKeepTime - (hour * 60 * 60) - (minute * 60));

                return String.format("%02d:%02d:%02d", hour, minute, sec);
            }
        }
        throw new IllegalArgumentException("startTime:" + startTime + ", endTime:" + endTime);
    }

    /**
     * The item carries the detail's stored motion and sound levels plus the soundLevel,
     * motionLevel and notice_type arguments, in that constructor order. Each GuardPlan becomes a
     * device plan. getKeepTime can throw for mismatched time forms, and that happens before any
     * command is sent. The command targets device.getCmdDeviceInfo(), not the ProductFeature info
     * used when reading.
     */
    @Override
    public void setSafeGuardDetail(int keep_time, Device device, final SafeGuardDetail safeGuardDetail, int soundLevel, int motionLevel, int notice_type) {
        Log.d(TAG, "setSafeGuardDetail ");
        SafeGuardItem item = new SafeGuardItem(safeGuardDetail.getMotionLevel().getIntVal(),
                safeGuardDetail.getSoundLevel().getIntVal(), soundLevel,
                motionLevel, notice_type);

        SafeGuardPlan[] plans = new SafeGuardPlan[safeGuardDetail.getGuardPlen().size()];
        SafeGuardPlan safeGuardPlan;
        for (int i = 0; i < safeGuardDetail.getGuardPlen().size(); i++) {
            safeGuardPlan = new SafeGuardPlan();
            safeGuardPlan.setPlanNo(safeGuardDetail.getGuardPlen().get(i).getPlan_num());
            safeGuardPlan.setStartTime(safeGuardDetail.getGuardPlen().get(i).getStart_time());
            safeGuardPlan.setKeepTime(getKeepTime(safeGuardDetail.getGuardPlen().get(i).getStart_time(), safeGuardDetail.getGuardPlen().get(i).getEnd_time()));
            // Always 7, matching the seven-flag array that convert2week produces on the next line.
            safeGuardPlan.setDays(7);
            safeGuardPlan.setPlanExistOfDays(convert2week(safeGuardDetail.getGuardPlen().get(i).getWeek()));
            safeGuardPlan.setOpenStatus(safeGuardDetail.getGuardPlen().get(i).isStatus_open());

            plans[i] = safeGuardPlan;
        }
        // The request's open flag is true only when the detail's status is OPEN.
        SetSafeGuardPlanRequest setSafeGuardPlanRequest = new SetSafeGuardPlanRequest((safeGuardDetail.getSafeGuardStatus() == SafeGuardStatus.OPEN), keep_time, item, plans);
        Log.d(TAG, "setSafeGuardPlan command");
        Velravik.get().getDeviceSdk().command()
                .setSafeGuardPlan(device.getCmdDeviceInfo(), setSafeGuardPlanRequest)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseCmdResponse>() {
                    @Override
                    public void accept(BaseCmdResponse baseCmdResponse) {
                        safeGuardView.onSetSateGuard(safeGuardDetail.getSafeGuardStatus());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // The throwable is discarded; the view always gets the localized set_fail
                        // string.
                        safeGuardView.onSetError(VelravikApplication.mContext.getString(R.string.set_fail));
                    }
                });
    }
}
