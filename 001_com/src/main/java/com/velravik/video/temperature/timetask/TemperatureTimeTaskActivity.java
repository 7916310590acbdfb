/*
 * Lets the user create or edit a timed task for a temperature controller, with time, repeat days,
 * on/off action and one or two set points on a range bar. The static launchers pass device id, add
 * flag and list position through TempStartHelper; readDataOnCreate reads them back and loads mode,
 * range, step and dead band from the cached device, converting to Fahrenheit when needed.
 * inflateCustomeView builds the range bar from those fields and keeps currTemp1 and currTemp2 in
 * step with its pins. Submit converts back to Celsius, adds a task or resends the whole list, and
 * finishes with RESULT_OK.
 */
package com.velravik.video.temperature.timetask;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.garviza.foundation.logger.Log;
import com.garviza.smarthome.R;
import com.appyvet.rangebar.IRangeBarFormatter;
import com.appyvet.rangebar.RangeBar;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.iotdevice.func.entity.TemperatureTimeTask;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.Mode;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.TemperatureUnit;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.WindSpeed;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ControlTemperatureTimeTaskResult;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.PowerStatus;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.device.DeviceExtendData;
import com.velravik.sdk.platform.entity.device.extend.TemperatureExtendData;
import com.velravik.video.settings.repeat.model.RepeatBean;
import com.velravik.video.timetask.BaseTimeTaskActivity;
import com.velravik.video.tip.ErrorDialog;

import java.util.List;

import io.reactivex.rxjava3.observers.DisposableObserver;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public class TemperatureTimeTaskActivity extends BaseTimeTaskActivity {

    private static final String TAG = "TempTimeTask";
    private String deviceId;
    private boolean isAdd;//是否是新增
    /**
     * Index into the device's cached time task list; only the edit path reads a task through it.
     */
    private int position;//第几个timeTask
    /**
     * Stays Celsius until setDataOnCreate reads the device's unit; after convertDataByUnit every
     * temperature field below is held in this unit.
     */
    private TemperatureUnit unit = TemperatureUnit.CENTIGRADE;//摄氏度

    private Mode mode = null;//模式

    private float tempStep;//温度的间隔 即每个档位间相差的温度值
    /**
     * Divided by tempStep in inflateCustomeView to give the pin interval passed to the range bar.
     */
    private float deadLength;//级差值
    private float minTemp;//范围最小值 例如16
    private float maxTemp;//范围最大值 例如35
    /**
     * currTemp1 is the single set point, or the left heating pin in two-pin mode; currTemp2 is the
     * right cooling pin.
     */
    private float currTemp1;//当前温度1和2
    private float currTemp2;//当前温度1和2

    private float autoModeT1Min;//范围最小值
    private float autoModeT1Max;//范围最大值
    private float autoModeT2Min;//范围最小值
    private float autoModeT2Max;//范围最大值

    private static final float DEFAULT_TEMPERATURE_MIN = 0;//默认最小温度
    private static final float DEFAULT_TEMPERATURE_MAX = 50;//默认最大温度


    private RangeBar tempRb;
    private ImageView minusIv;
    private ImageView plusIv;

    /**
     * 添加时使用，启动activity的帮助类
     *
     * @param from        从哪里来，用于activity内部保存返回
     * @param requestCode 请求码
     * @param deviceId    设备id
     */
    public static void startActivityByAddNew(Activity from, int requestCode, String deviceId) {
        // New tasks start switched on, repeating once, at 00:00; position 0 is passed but only the
        // edit path reads it.
        TempStartHelper helper = new TempStartHelper();
        helper.setFrom(from);
        helper.setTargetClass(TemperatureTimeTaskActivity.class);
        helper.setRequestCode(requestCode);
        helper.setSwitchStatus(true);//新增的定时器默认开关打开
        helper.setRepeatBean(RepeatBean.once());//新增的定时器默认执行一次，之后可以修改
        helper.setDeviceId(deviceId);
        //自定义的数据
        helper.setAdd(true);
        helper.setHour(0);
        helper.setMinute(0);
        helper.setPosition(0);
        helper.startActivity();
    }

    /**
     * 修改时使用，启动activity的帮助类
     *
     * @param from        从哪里来，用于activity内部保存返回
     * @param requestCode 请求码
     * @param deviceId    设备id
     * @param position    任务列表中的位置
     */
    public static void startActivityByTask(Activity from, int requestCode, String deviceId, int position) {
        // Logs and returns without launching when the device is not cached, its extend data is not
        // temperature data, or position lies outside the task list.
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        if (device == null) {
            Log.e(TAG, "device not in cache ");
            return;
        }

        DeviceExtendData extendData = device.getExtendData();
        if (extendData == null || !(extendData instanceof TemperatureExtendData)) {
            Log.e(TAG, "device extendData not illegal ");
            return;
        }

        List<TemperatureTimeTask> tasks = ((TemperatureExtendData) extendData).getTimeTasks();
        if (tasks.size() <= position || position < 0) {
            Log.e(TAG, "argument positionInList not illegal");
            return;
        }
        TemperatureTimeTask task = tasks.get(position);

        TempStartHelper helper = new TempStartHelper();
        helper.setFrom(from);
        helper.setTargetClass(TemperatureTimeTaskActivity.class);
        helper.setRequestCode(requestCode);
        // The switch shows on only when the stored action is PowerStatus.ON.
        helper.setSwitchStatus(task.getTaskAction() == PowerStatus.ON);
        helper.setRepeatBean(new RepeatBean(task.getWeekdays()));

        //设置设备id
        helper.setDeviceId(deviceId);

        //修改时，自定义数据
        helper.setAdd(false);
        // Splits minutes since midnight into hour and minute, e.g. 450 gives 7 and 30.
        int mins = task.getMinutesOfDay();
        int hour = mins / 60;
        int minute = mins % 60;
        helper.setHour(hour);
        helper.setMinute(minute);
        helper.setPosition(position);
        helper.startActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void readDataOnCreate(Intent intent) {
        // Keys match those written by TempStartHelper.writeCustomData; a missing isAdd flag is
        // read as add mode.
        deviceId = intent.getStringExtra("deviceId");
        isAdd = intent.getBooleanExtra("isAdd", true);
        position = intent.getIntExtra("position", 0);
        // Fills the fields that inflateCustomeView reads, so this has to run before the custom
        // view is built.
        setDataOnCreate();
    }

    /**
     * Loads mode, range and set points from the cached device, then unit, step and dead band, and
     * converts them last; if the device or its temperature data is missing it returns early and
     * every field keeps its default.
     */
    private void setDataOnCreate() {
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        if (device == null) {
            return;
        }
        DeviceExtendData extendData = device.getExtendData();
        if (extendData == null || !(extendData instanceof TemperatureExtendData)) {
            return;
        }
        TemperatureExtendData temp = (TemperatureExtendData) extendData;
        // Adding starts from the device's current mode and current set points; editing takes mode
        // and both set points from the stored task and only the range from the device.
        if (isAdd) {
            mode = temp.getMode();
            switch (mode) {
                case HEATING://制热
                    minTemp = temp.getMinTemperatureHeat();
                    maxTemp = temp.getMaxTemperatureHeat();
                    currTemp1 = temp.getCurTemperatureHeat();
                    break;
                case REFRIGETATION://制冷
                    minTemp = temp.getMinTemperatureCold();
                    maxTemp = temp.getMaxTemperatureCold();
                    currTemp1 = temp.getCurTemperatureCold();
                    break;
                case AUTO://自动
                case BLAST://送风
                case DEHUMIDIFIERS://除湿
                    //取制冷与制热范围的并集
                    minTemp = Math.min(temp.getMinTemperatureCold(), temp.getMinTemperatureHeat());
                    maxTemp = Math.max(temp.getMaxTemperatureCold(), temp.getMaxTemperatureHeat());

                    // For these three modes the bar spans the union of both ranges, e.g. heat 5 to
                    // 30 and cool 16 to 35 give 5 to 35; the separate ranges are kept in the
                    // autoMode fields.
                    autoModeT1Min = temp.getMinTemperatureHeat();
                    autoModeT1Max = temp.getMaxTemperatureHeat();
                    autoModeT2Min = temp.getMinTemperatureCold();
                    autoModeT2Max = temp.getMaxTemperatureCold();
                    // Both current set points are kept, though inflateCustomeView shows two pins
                    // only for AUTO.
                    currTemp1 = temp.getCurTemperatureHeat();
                    currTemp2 = temp.getCurTemperatureCold();
                    break;
            }
        } else {
            List<TemperatureTimeTask> tasks = temp.getTimeTasks();
            // position was range-checked by startActivityByTask against the cached list when the
            // screen was launched.
            TemperatureTimeTask timeTask = tasks.get(position);
            mode = timeTask.getMode();
            currTemp1 = timeTask.getTemperature1();
            currTemp2 = timeTask.getTemperature2();

            switch (mode) {
                case HEATING://制热
                    minTemp = temp.getMinTemperatureHeat();
                    maxTemp = temp.getMaxTemperatureHeat();
                    break;
                case REFRIGETATION://制冷
                    minTemp = temp.getMinTemperatureCold();
                    maxTemp = temp.getMaxTemperatureCold();
                    break;
                case AUTO://自动
                case BLAST://送风
                case DEHUMIDIFIERS://除湿
                    //取制冷与制热范围的并集
                    minTemp = Math.min(temp.getMinTemperatureCold(), temp.getMinTemperatureHeat());
                    maxTemp = Math.max(temp.getMaxTemperatureCold(), temp.getMaxTemperatureHeat());

                    autoModeT1Min = temp.getMinTemperatureHeat();
                    autoModeT1Max = temp.getMaxTemperatureHeat();
                    autoModeT2Min = temp.getMinTemperatureCold();
                    autoModeT2Max = temp.getMaxTemperatureCold();
                    break;
                default:
                    break;
            }
        }


        // Read after the switch and before conversion, since convertDataByUnit changes these
        // together with the range and set points.
        unit = temp.getUnit();
        tempStep = temp.getStepLength();
        deadLength = temp.getDeadTemperature();


        convertDataByUnit();
    }

    /**
     * 根据单位转换数据
     */
    private void convertDataByUnit() {
        // Absolute readings go through CTOF, while step and dead band, which are differences, go
        // through CTOFSTEP; Celsius values are left as they are.
        if (unit == TemperatureUnit.FAHRENHEIT) {
            minTemp = TemperatureUnit.CTOF(minTemp);
            maxTemp = TemperatureUnit.CTOF(maxTemp);
            currTemp1 = TemperatureUnit.CTOF(currTemp1);
            currTemp2 = TemperatureUnit.CTOF(currTemp2);
            tempStep = TemperatureUnit.CTOFSTEP(tempStep);
            deadLength = TemperatureUnit.CTOFSTEP(deadLength);
        }
    }

    @Override
    public View inflateCustomeView(LayoutInflater layoutInflater) {
        View view = layoutInflater.inflate(R.layout.temp_time_task_custom_layout, null);
        minusIv = (ImageView) view.findViewById(R.id.temp_time_task_minus_iv);
        plusIv = (ImageView) view.findViewById(R.id.temp_time_task_plus_iv);
        tempRb = (RangeBar) view.findViewById(R.id.temp_time_task_rangebar); //initiate RangeBar
        // Appends the unit label to every value the range bar shows.
        tempRb.setFormatter(new IRangeBarFormatter() {
            @Override
            public String format(String s) {
                return s + (unit == TemperatureUnit.FAHRENHEIT ? getString(R.string.temp_unit_f) : getString(R.string.temp_unit_c));
            }
        });
        // Ticks are one step apart; the pin interval is the dead band counted in ticks, e.g. dead
        // band 2 with step 0.5 gives 4, truncated by the int cast.
        tempRb.setTickInterval(tempStep);
        tempRb.setPinInterval((int) (deadLength / tempStep));
        tempRb.setTickEnd(maxTemp);
        tempRb.setTickStart(minTemp);

        // Only AUTO shows two pins: red on the left for heating from currTemp1, blue on the right
        // for cooling from currTemp2.
        if (mode == Mode.AUTO) {
            tempRb.setRangeBarEnabled(true);
            tempRb.setLeftThumbDrawableRes(R.drawable.temperature_red_circle);
            tempRb.setRightThumbDrawableRes(R.drawable.temperature_blue_circle);
            tempRb.setRangePinsByValue(currTemp1, currTemp2);
        } else {
            // Other modes use the bar as a single seek bar driven by the right pin; only HEATING
            // gets the red thumb, so BLAST and DEHUMIDIFIERS show blue.
            tempRb.setRangeBarEnabled(false);
            if (mode == Mode.HEATING) {//制热
                tempRb.setRightThumbDrawableRes(R.drawable.temperature_red_circle);
            } else {//制冷
                tempRb.setRightThumbDrawableRes(R.drawable.temperature_blue_circle);
            }
            tempRb.setProgressValueAsSeekBar(currTemp1);
        }
        // Minus moves the left pin down one tick in AUTO, otherwise the single pin; plus moves the
        // right pin up one tick in the same way. Both mark the data as changed.
        minusIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ifUserChangedData = true;
                if(mode == Mode.AUTO){
                    tempRb.setRangePinsByIndices(tempRb.getLeftIndex() - 1, tempRb.getRightIndex());
                }else{
                    tempRb.setProgressIndexAsSeekBar(tempRb.getRightIndex() - 1);
                }
            }
        });

        plusIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ifUserChangedData = true;
                if(mode == Mode.AUTO){
                    tempRb.setRangePinsByIndices(tempRb.getLeftIndex(), tempRb.getRightIndex() + 1);
                }else{
                    tempRb.setProgressIndexAsSeekBar(tempRb.getRightIndex() + 1);
                }
            }
        });

        // Parses the pin labels back into currTemp1 and currTemp2, which submit reads, still in
        // the display unit.
        tempRb.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {
            @Override
            public void onRangeChangeListener(RangeBar rangeBar, int leftPinIndex,
                                              int rightPinIndex, String leftPinValue, String rightPinValue) {
                Log.i("RangeBarChangeListener", leftPinValue + " ; " + rightPinValue);
                ifUserChangedData = true;
                if (mode == Mode.AUTO) {
                    currTemp1 = getPinValue(leftPinValue);
                    currTemp2 = getPinValue(rightPinValue);
                } else {
                    currTemp1 = getPinValue(rightPinValue);
                }

                Log.i("RangeBarChangeListener", "mode :" + mode + "; temp: " + currTemp1 + " ; " + currTemp2);
            }
        });

        return view;
    }

    /**
     * Parses a pin label into a float: empty gives 0, digits only go through Integer.parseInt,
     * anything else such as 22.5 or -5 through Float.parseFloat.
     */
    private float getPinValue(String pinValue) {
        float value = 0;
        if (TextUtils.isEmpty(pinValue)) {
            return value;
        }
        if (TextUtils.isDigitsOnly(pinValue)) {
            value = Integer.parseInt(pinValue);
        } else {
            value = Float.parseFloat(pinValue);
        }
        return value;
    }

    @Override
    public String titleBarText() {
        return getResources().getString(R.string.timetask);
    }

    @Override
    public void onClickSubmit() {
        // Loading shows before choosing add or modify; the onNext and onError handlers of each
        // request cancel it.
        loading();
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        if (isAdd) {
            submitAdd(device);
        } else {
            submitModify(device);
        }
    }

    /**
     * Writes the edits into the cached task at position, keeping its mode, then sends the whole
     * cached list so the other tasks go out unchanged.
     */
    private void submitModify(Device device) {
        // Converts back to Celsius for the device, leaving the fields in the display unit.
        float temp1 = currTemp1;
        float temp2 = currTemp2;
        if (unit == TemperatureUnit.FAHRENHEIT) {
            temp1 = TemperatureUnit.FTOC(currTemp1);
            temp2 = TemperatureUnit.FTOC(currTemp2);
        }

        /**
         * 修改定时器的socket 指令就是发送全部的timeTask
         */
        DeviceExtendData extendData = device.getExtendData();
        if (extendData == null || !(extendData instanceof TemperatureExtendData)) {
            Log.e(TAG, "submitModify fail because extend data illegal");
            return;
        }

        // The task is changed in place inside this list, so the list passed below already carries
        // the edit.
        List<TemperatureTimeTask> timeTasks = ((TemperatureExtendData) extendData).getTimeTasks();
        TemperatureTimeTask tempTimeTask = timeTasks.get(position);
        tempTimeTask.setTemperature1(temp1);
        tempTimeTask.setTemperature2(temp2);
        tempTimeTask.setWeekdays(getRepeatBean().getWeek());
        // Minutes since midnight, e.g. 7:30 gives 450, the reverse of the split in
        // startActivityByTask.
        tempTimeTask.setMinutesOfDay(getHour() * 60 + getMinute());
        tempTimeTask.setTaskAction(switchStatus ? PowerStatus.ON : PowerStatus.OFF);

        loading();
        Velravik.get().getIotDeviceService()
                .getTemperatureControllerFunc(device)
                .controlTemperatureTimeTask(1212, timeTasks)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<ControlTemperatureTimeTaskResult>() {
                    // Closing happens in onNext, so completion needs no work.
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        cancelLoading();
                        ErrorDialog.create(TemperatureTimeTaskActivity.this, e.getMessage()).show();
                    }

                    @Override
                    public void onNext(ControlTemperatureTimeTaskResult controlTimeTaskResult) {
                        // Returns RESULT_OK with isAdd so the caller can tell an edit from an add.
                        cancelLoading();
                        Intent intent = new Intent();
                        intent.putExtra("isAdd", isAdd);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                });
    }

    /**
     * Builds a new enabled task with auto wind speed, the mode loaded at start and set points
     * converted back to Celsius when shown in Fahrenheit; only this one task is sent, not the
     * list.
     */
    private void submitAdd(Device device) {
        float temp1 = currTemp1;
        float temp2 = currTemp2;
        if (unit == TemperatureUnit.FAHRENHEIT) {
            temp1 = TemperatureUnit.FTOC(currTemp1);
            temp2 = TemperatureUnit.FTOC(currTemp2);
        }

        TemperatureTimeTask timeTask = new TemperatureTimeTask();
        timeTask.setTaskEnable(true);
        timeTask.setTaskAction(switchStatus ? PowerStatus.ON : PowerStatus.OFF);
        timeTask.setSpeed(WindSpeed.AUTO);
        timeTask.setMode(mode);
        timeTask.setTemperature1(temp1);
        timeTask.setTemperature2(temp2);
        timeTask.setMinutesOfDay(hour * 60 + minute);
        timeTask.setWeekdays(repeatBean.getWeek());
        Velravik.get().getIotDeviceService()
                .getTemperatureControllerFunc(device)
                .addTemperatureTimeTask(1211, timeTask)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<ControlTemperatureTimeTaskResult>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        cancelLoading();
                        ErrorDialog.create(TemperatureTimeTaskActivity.this, e.getMessage()).show();
                    }

                    @Override
                    public void onNext(ControlTemperatureTimeTaskResult controlTimeTaskResult) {
                        cancelLoading();
                        Intent intent = new Intent();
                        intent.putExtra("isAdd", isAdd);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                });
    }

    /**
     * Carries the three extras this screen needs beyond the base helper's data; writeCustomData
     * uses the same keys readDataOnCreate reads, so both must change together.
     */
    public static class TempStartHelper extends StartHelper {
        private int position;
        private boolean isAdd;
        private String deviceId;

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public boolean isAdd() {
            return isAdd;
        }

        public void setAdd(boolean add) {
            isAdd = add;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        @Override
        public void writeCustomData(Intent intent) {
            intent.putExtra("deviceId", deviceId);
            intent.putExtra("isAdd", isAdd);
            intent.putExtra("position", position);
        }
    }
}
