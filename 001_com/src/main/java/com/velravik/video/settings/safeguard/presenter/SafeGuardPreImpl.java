/*
 * Loads and saves a device channel's safeguard plan through the device SDK command interface and
 * reports to a SafeGuardView on the main thread. On load, each device plan's start time and keep
 * duration become a start and end time, and its per-day boolean array becomes a Weekday list. The
 * assembled SafeGuardDetail is stored in SafeGuardCache, and the view then receives the cached
 * entry for that device. On save, the same conversions run in reverse: the end time goes back to a
 * duration, and the weekday list goes back to a seven-slot array. The view is then told which
 * status was applied.
 */
package com.velravik.video.settings.safeguard.presenter;

import com.garviza.smarthome.R;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.constant.AlarmLevel;
import com.velravik.sdk.device.constant.Weekday;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.GetSafeGuardPlanRequest;
import com.velravik.sdk.device.service.request.SetSafeGuardPlanRequest;
import com.velravik.sdk.device.service.response.GetSafeGuardPlanResponse;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.settings.safeguard.cache.SafeGuardCache;
import com.velravik.video.settings.safeguard.model.GuardPlan;
import com.velravik.video.settings.safeguard.model.SafeGuardDetail;
import com.velravik.video.settings.safeguard.model.SafeGuardStatus;
import com.velravik.video.settings.safeguard.view.SafeGuardView;
import com.zendanor.video.base.context.BaseApplication;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

public class SafeGuardPreImpl implements SafeGuardPresenter {

    private SafeGuardView safeGuardView;

    public SafeGuardPreImpl(SafeGuardView safeGuardView) {
        this.safeGuardView = safeGuardView;
    }

    @Override
    public void obtainSafeGuardDetail(final int channel, final Device device) {
        // A fresh detail is built per call; only the device id is known up front, and every other
        // field is filled in the success callback.
        final SafeGuardDetail safeGuardDetail = new SafeGuardDetail();
        safeGuardDetail.setDeviceId(device.getDeviceId());
        GetSafeGuardPlanRequest request = new GetSafeGuardPlanRequest(channel);
        Velravik.get().getDeviceSdk().command().getSafeGuardPlan(device.getCmdDeviceInfo(), request).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GetSafeGuardPlanResponse>() {
                    @Override
                    public void accept(GetSafeGuardPlanResponse getSafeGuardPlanResponse) {
                        // The device reports alarm levels as ints, which AlarmLevel.getAlarmLevel
                        // turns into enum values for the model.
                        safeGuardDetail.setMotionLevel(AlarmLevel.getAlarmLevel(getSafeGuardPlanResponse.getItem().getMotionDetectionLevel()));
                        safeGuardDetail.setSoundLevel(AlarmLevel.getAlarmLevel(getSafeGuardPlanResponse.getItem().getSoundDetectionLevel()));
                        List<GuardPlan> planList = new ArrayList<>();
                        // Plans are copied in the order the device returned them, so list index i
                        // matches response plan i.
                        for (int i = 0; i < getSafeGuardPlanResponse.getPlans().length; i++) {
                            GuardPlan plan = new GuardPlan();
                            plan.setPlan_num(getSafeGuardPlanResponse.getPlans()[i].getPlanNo());
                            plan.setWeek_count(getSafeGuardPlanResponse.getPlans()[i].getDays());
                            plan.setWeek(convert2Weekday(getSafeGuardPlanResponse.getPlans()[i].getPlanExistOfDays()));
                            plan.setStatus_open(getSafeGuardPlanResponse.getPlans()[i].getOpenStatus());
                            plan.setStart_time(getSafeGuardPlanResponse.getPlans()[i].getStartTime());
                            // The device stores a duration, while the model stores an end time.
                            // For example, start "22:30" with keep "03:00" becomes end "01:30".
                            plan.setEnd_time(getEndTime(getSafeGuardPlanResponse.getPlans()[i].getStartTime(),
                                    getSafeGuardPlanResponse.getPlans()[i].getKeepTime()));
                            planList.add(plan);
                        }
                        safeGuardDetail.setGuardPlen(planList);
                        safeGuardDetail.setSafeGuardStatus(getSafeGuardPlanResponse.getOpenStatus() ? SafeGuardStatus.OPEN : SafeGuardStatus
                                .CLOSE);
                        // The cache is updated before the view call because the view receives
                        // whatever the cache returns for this device id, not the local object
                        // directly.
                        SafeGuardCache.getInstance().updateCache(safeGuardDetail);
                        safeGuardView.onGetSateGuardDetail(
                                SafeGuardCache.getInstance().getSafeGuardDetailByDeviceId(device.getDeviceId()));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // toString is used here, so the text includes the exception class name as
                        // well as its message.
                        safeGuardView.onError(throwable.toString());
                    }
                });
    }

    /**
     * Array index i maps to Weekday code i + 1, so index 0 becomes getWeekday(1). Only true slots
     * are added, in ascending order, and an empty array yields an empty list.
     */
    private List<Weekday> convert2Weekday(boolean[] weeks) {
        List<Weekday> weekList = new ArrayList<>();
        for (int i = 0; i < weeks.length; i++) {
            if (weeks[i]) {
                weekList.add(Weekday.getWeekday(i + 1));
            }
        }
        return weekList;
    }

    /**
     * Always returns seven slots and checks codes 1 to 7, placing code i at index i - 1. This is
     * the inverse of convert2Weekday.
     */
    private boolean[] convert2week(List<Weekday> weekList) {
        boolean[] weeks = new boolean[7];
        for (int i = 1; i < 8; i++) {
            if (weekList.contains(Weekday.getWeekday(i))) {
                weeks[i - 1] = true;
            } else {
                weeks[i - 1] = false;
            }
        }
        return weeks;
    }

    /**
     * Returns true as soon as any element equals 1. An empty array returns false.
     */
    private boolean convert2Status(int[] state) {
        for (int i = 0; i < state.length; i++) {
            if (state[i] == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Both strings must be "HH:mm" or both "HH:mm:ss". Mixed or other shapes throw
     * IllegalArgumentException, and non-numeric fields make parseInt throw NumberFormatException.
     */
    private static String getEndTime(String startTime, String keepTime) {
        String[] start = startTime.split(":");
        String[] keep = keepTime.split(":");
        int startSeconds, keepSeconds, sumSeconds;
        if (start.length == 2 && keep.length == 2) {
            // In this two-field branch the values are counted in minutes, despite the variable
            // names.
            startSeconds = Integer.parseInt(start[0]) * 60 + Integer.parseInt(start[1]);
            keepSeconds = Integer.parseInt(keep[0]) * 60 + Integer.parseInt(keep[1]);
            sumSeconds = startSeconds + keepSeconds;
            // A sum of exactly 1440 is kept, so "20:00" plus "04:00" yields "24:00" rather than
            // "00:00".
            if (sumSeconds <= 24 * 60) {
                int hour = sumSeconds / 60;
                int minute = sumSeconds % 60;
                return String.format("%02d:%02d", hour, minute);
            } else {
                // Past midnight, one day is subtracted: 1350 + 180 = 1530, then 1530 - 1440 = 90,
                // which formats as "01:30".
                int leftSeconds = sumSeconds - 24 * 60;
                int hour = leftSeconds / 60;
                int minute = leftSeconds % 60;
                return String.format("%02d:%02d", hour, minute);
            }
        } else if (start.length == 3 && keep.length == 3) {
            // Example: "23:00:00" plus "02:30:15" is 82800 + 9015 = 91815. That exceeds 86400,
            // leaving 5415, which gives "01:30:15".
            startSeconds = Integer.parseInt(start[0]) * 60 * 60 + Integer.parseInt(start[1]) * 60 + Integer.parseInt(start[2]);
            keepSeconds = Integer.parseInt(keep[0]) * 60 * 60 + Integer.parseInt(keep[1]) * 60 + Integer.parseInt(keep[2]);
            sumSeconds = startSeconds + keepSeconds;
            if (sumSeconds <= 24 * 60 * 60) {
                int hour = sumSeconds / (60 * 60);
                // Minutes are the total minutes minus the whole hours already counted, and seconds
                // are what remains after both.
                int minute = sumSeconds / 60 - hour * 60;
                int second = sumSeconds - hour * 60 * 60 - minute * 60;
                return String.format("%02d:%02d:%02d", hour, minute, second);
            } else {
                int leftSeconds = sumSeconds - 24 * 60 * 60;
                int hour = leftSeconds / (60 * 60);
                int minute = leftSeconds / 60 - hour * 60;
                int second = leftSeconds - hour * 60 * 60 - minute * 60;
                return String.format("%02d:%02d:%02d", hour, minute, second);
            }
        } else {
            throw new IllegalArgumentException("startTime:" + startTime + ", keepTime:" + keepTime);
        }
    }


    /**
     * Inverse of getEndTime, with the same shape rules and exceptions. An end at or before the
     * start is treated as falling on the next day.
     */
    private static String getKeepTime(String startTime, String endTime) {
        String[] start = startTime.split(":");
        String[] end = endTime.split(":");
        int startSeconds, endSeconds, keepSeconds;
        if (start.length == 2 && end.length == 2) {
            startSeconds = Integer.parseInt(start[0]) * 60 + Integer.parseInt(start[1]);
            endSeconds = Integer.parseInt(end[0]) * 60 + Integer.parseInt(end[1]);
            if (startSeconds < endSeconds) {
                keepSeconds = endSeconds - startSeconds;
                int hour = keepSeconds / 60;
                int minute = keepSeconds % 60;
                return String.format("%02d:%02d", hour, minute);
            } else {
                // Example: start "22:30" and end "01:30" gives 90 + 1440 - 1350 = 180, which is
                // "03:00". Equal start and end gives a full "24:00".
                keepSeconds = (endSeconds + 24 * 60) - startSeconds;
                int hour = keepSeconds / 60;
                int minute = keepSeconds % 60;
                return String.format("%02d:%02d", hour, minute);
            }
        } else if (start.length == 3 && end.length == 3) {
            startSeconds = Integer.parseInt(start[0]) * 60 * 60 + Integer.parseInt(start[1]) * 60 + Integer.parseInt(start[2]);
            endSeconds = Integer.parseInt(end[0]) * 60 * 60 + Integer.parseInt(end[1]) * 60 + Integer.parseInt(end[2]);
            if (startSeconds < endSeconds) {
                keepSeconds = endSeconds - startSeconds;
                int hour = keepSeconds / (60 * 60);
                int minute = keepSeconds / 60 - hour * 60;
                int second = keepSeconds - hour * 60 * 60 - minute * 60;
                return String.format("%02d:%02d:%02d", hour, minute, second);
            } else {
                // This is the same next-day rule counted in seconds, so equal times yield
                // "24:00:00".
                keepSeconds = (endSeconds + 24 * 60 * 60) - startSeconds;
                int hour = keepSeconds / (60 * 60);
                int minute = keepSeconds / 60 - hour * 60;
                int second = keepSeconds - hour * 60 * 60 - minute * 60;
                return String.format("%02d:%02d:%02d", hour, minute, second);
            }

        } else {
            throw new IllegalArgumentException("startTime:" + startTime + ", endTime:" + endTime);
        }
    }


    @Override
    public void setSafeGuardDetail(final int channel, final Device device, final SafeGuardDetail safeGuardDetail) {
        // The detail's motion and sound levels are sent as ints, and the three remaining
        // constructor arguments are always 1.
        GetSafeGuardPlanResponse.SafeGuardItem item = new GetSafeGuardPlanResponse.SafeGuardItem(safeGuardDetail.getMotionLevel()
                .getIntVal(), safeGuardDetail.getSoundLevel().getIntVal(), 1, 1, 1);
        // One device plan is built per model plan, in list order, mirroring how
        // obtainSafeGuardDetail reads them.
        GetSafeGuardPlanResponse.SafeGuardPlan[] plans = new GetSafeGuardPlanResponse.SafeGuardPlan[safeGuardDetail.getGuardPlen().size()];
        for (int i = 0; i < safeGuardDetail.getGuardPlen().size(); i++) {
            GetSafeGuardPlanResponse.SafeGuardPlan safeGuardPlan = new GetSafeGuardPlanResponse.SafeGuardPlan();
            safeGuardPlan.setPlanNo(safeGuardDetail.getGuardPlen().get(i).getPlan_num());
            safeGuardPlan.setStartTime(safeGuardDetail.getGuardPlen().get(i).getStart_time());
            // The duration is recomputed from start and end. This reverses the conversion done on
            // load, so an unchanged plan sends back its original keep time.
            safeGuardPlan.setKeepTime(getKeepTime(safeGuardDetail.getGuardPlen().get(i).getStart_time(), safeGuardDetail.getGuardPlen().get(i)
                    .getEnd_time()));
            // Days is always 7, matching the seven-slot array from convert2week. The week_count
            // read on load is not used here.
            safeGuardPlan.setDays(7);
            safeGuardPlan.setPlanExistOfDays(convert2week(safeGuardDetail.getGuardPlen().get(i).getWeek()));
            safeGuardPlan.setOpenStatus(safeGuardDetail.getGuardPlen().get(i).isStatus_open());
            plans[i] = safeGuardPlan;
        }
        // The request is marked open only when the status equals SafeGuardStatus.OPEN; any other
        // status sends false.
        SetSafeGuardPlanRequest request = new SetSafeGuardPlanRequest(safeGuardDetail.getSafeGuardStatus() == SafeGuardStatus.OPEN ? true :
                false, channel, item, plans);
        Velravik.get().getDeviceSdk().command().setSafeGuardPlan(device.getCmdDeviceInfo(), request).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseCmdResponse>() {
                    @Override
                    public void accept(BaseCmdResponse baseCmdResponse) {
                        // The response body is not inspected; the view is told the status from the
                        // detail that was sent.
                        safeGuardView.onSetSateGuard(safeGuardDetail.getSafeGuardStatus());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Save failures show a fixed localized message rather than the throwable's
                        // text.
                        safeGuardView.onError(BaseApplication.mContext.getString(R.string.set_fail));
                    }
                });
    }
}
