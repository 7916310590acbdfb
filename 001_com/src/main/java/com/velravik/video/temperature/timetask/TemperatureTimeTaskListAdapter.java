/*
 * Turns a temperature device's timed tasks into list rows, each with an HH:MM time, an event line
 * of repeat days plus "off" or the set temperature, and an enable toggle. Every call goes through
 * getTed, which reads the task list afresh from the device's extend data, so the rows follow
 * whatever that cached list holds. Flipping a toggle changes the cached task first and then sends
 * the whole list to the device. On failure it restores the old flag and shows an error.
 */
package com.velravik.video.temperature.timetask;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garviza.smarthome.R;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.iotdevice.func.entity.TemperatureTimeTask;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.Mode;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.TemperatureUnit;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ControlTemperatureTimeTaskResult;
import com.velravik.sdk.platform.constant.device.PowerStatus;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.device.DeviceExtendData;
import com.velravik.sdk.platform.entity.device.extend.TemperatureExtendData;
import com.velravik.video.settings.repeat.model.RepeatBean;
import com.velravik.video.timetask.BaseTimeTaskListAdapter;
import com.velravik.video.tip.ErrorDialog;
import com.velravik.video.tip.LoadingDialog;
import com.galvotra.toggle.SmoothToggleButton;

import io.reactivex.rxjava3.observers.DisposableObserver;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public class TemperatureTimeTaskListAdapter extends BaseTimeTaskListAdapter {
    private Device mDevice;
    private Context mContext;

    /**
     * Fails fast if the device has no temperature extend data, since every other method reads its
     * tasks from there.
     */
    public TemperatureTimeTaskListAdapter(Device device, Context context) {
        mDevice = device;
        mContext = context;
        DeviceExtendData ded = device.getExtendData();
        if (ded == null || !(ded instanceof TemperatureExtendData)) {
            throw new RuntimeException("TemperatureTimeTaskListAdapter temperature device extend illegal");
        }
    }

    @Override
    protected Context getContext() {
        return mContext;
    }

    @Override
    protected void fillIn(TextView timeTv, TextView eventTv, SmoothToggleButton toggle, int position) {

        TemperatureExtendData ted = getTed();
        TemperatureTimeTask ttt = ted.getTimeTasks().get(position);
        // Minutes since midnight; for example 545 gives hour 9 and minute 5, shown as "09:05".
        int minutesOfDay = ttt.getMinutesOfDay();

        int hour = minutesOfDay / 60;
        int min = minutesOfDay % 60;
        timeTv.setText(String.format("%02d:%02d", hour, min));
        eventTv.setText(getEvent(ttt, ted.getUnit()));
        if (ttt.isTaskEnable()) {
            toggle.setChecked(true, false);
        } else {
            toggle.setChecked(false, false);
        }
    }

    /**
     * 重复日期加上"关"或温度（自动模式下为温度范围）
     */
    private String getEvent(TemperatureTimeTask ttt, TemperatureUnit unit) {
        String repeatString = RepeatBean.getRepeatString(mContext, ttt.getWeekdays());
        if (ttt.getTaskAction() == PowerStatus.OFF) {//定时关机
            String offString = mContext.getResources().getString(R.string.off);
            return repeatString + " " + offString;
        } else {
            String unitString = getDegreeString(mContext, unit);
            float degree1 = ttt.getTemperature1();
            float degree2 = ttt.getTemperature2();
            // Temperatures are converted with CTOF only for a Fahrenheit unit; otherwise the
            // stored values are shown as they are.
            if (unit == TemperatureUnit.FAHRENHEIT) {
                degree1 = TemperatureUnit.CTOF(degree1);
                degree2 = TemperatureUnit.CTOF(degree2);
            }
            StringBuilder degree = new StringBuilder();
            // A float is appended with at least one decimal, so in AUTO mode 18 and 26 with no
            // conversion read "18.0", unit, " - ", "26.0", unit.
            degree.append(degree1);
            degree.append(unitString);
            // Only AUTO mode shows the second temperature, as a range; other modes show
            // temperature1 alone.
            if (ttt.getMode() == Mode.AUTO) {
                degree.append(" - ");
                degree.append(degree2);
                degree.append(unitString);
            }
            return repeatString + " " + degree.toString();
        }
    }

    /***
     * 返回度数字符串
     */
    private String getDegreeString(Context context, TemperatureUnit unit) {
        String result;
        if (unit == TemperatureUnit.FAHRENHEIT) {
            result = context.getString(R.string.temp_unit_f);
        } else {
            result = context.getString(R.string.temp_unit_c);
        }
        return result;
    }

    @Override
    protected void onToggleChecked(final int position, View toggleParent, final boolean isChecked) {
        final TemperatureExtendData ted = getTed();
        // With no tasks there is nothing to send, so the toggle change is ignored.
        if (ted.getTimeTasks() == null || ted.getTimeTasks().isEmpty())
            return;
        // The cached task is changed before the request, so the full list sent below already
        // carries the new flag.
        ted.getTimeTasks().get(position).setTaskEnable(isChecked);
        LoadingDialog.createDefault(mContext).show();
        Velravik.get().getIotDeviceService()
                .getTemperatureControllerFunc(mDevice)
                .controlTemperatureTimeTask(8912, ted.getTimeTasks())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<ControlTemperatureTimeTaskResult>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Undoes the flag set before the request and redraws, so the toggle goes
                        // back to its previous state.
                        ted.getTimeTasks().get(position).setTaskEnable(!isChecked);
                        notifyDataSetChanged();
                        dismissLoading();
                        // The error dialog is skipped when the context is an Activity that is
                        // finishing or destroyed, but the rollback above still applies.
                        if (mContext instanceof Activity
                                && (((Activity) mContext).isFinishing() || ((Activity) mContext).isDestroyed())) {
                            return;
                        }
                        ErrorDialog.create(mContext, e.getMessage())
                                .show();
                    }

                    @Override
                    public void onNext(ControlTemperatureTimeTaskResult result) {
                        // On success the cached list already holds the new flag, so the code only
                        // closes the loading dialog and redraws the rows.
                        dismissLoading();
                        notifyDataSetChanged();
                    }
                });
    }

    /**
     * getDialog() is null once the screen that showed the dialog is destroyed.
     */
    private static void dismissLoading() {
        LoadingDialog dialog = LoadingDialog.getDialog();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public int getCount() {
        // A null task list counts as zero rows.
        return getTed().getTimeTasks() == null ? 0 : getTed().getTimeTasks().size();
    }

    private TemperatureExtendData getTed() {
        // Reads the extend data again on each call instead of keeping the one checked in the
        // constructor, and throws if it is not temperature data.
        DeviceExtendData ded = mDevice.getExtendData();
        if (ded == null || !(ded instanceof TemperatureExtendData)) {
            throw new RuntimeException("TemperatureTimeTaskListAdapter getTed temperature device extend illegal");
        }
        return (TemperatureExtendData) ded;
    }

    @Override
    public Object getItem(int position) {
        return getTed().getTimeTasks().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position is used as the id, so ids shift when a task before it is removed.
        return position;
    }
}
