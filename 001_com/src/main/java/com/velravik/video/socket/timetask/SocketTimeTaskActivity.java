/*
 * Creates or edits a timed on/off task for one item of a smart socket or smart switch and sends it
 * to the device. The static start methods fill a SocketStartHelper, which puts the mode, task
 * position and device id into the intent. readDataOnCreate reads these back and loads the device
 * from DeviceCache. The custom view shows the chosen item; tapping it opens
 * SocketItemChooseActivity, and its result updates whichItem. onClickSubmit then adds a new task
 * or sends the device's task list, and on success returns RESULT_OK with the isAdd flag.
 */
package com.velravik.video.socket.timetask;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garviza.smarthome.R;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.iotdevice.func.base.NotSupportFuncException;
import com.velravik.sdk.iotdevice.func.entity.SmartSocketTimeTask;
import com.velravik.sdk.iotdevice.func.smartsocket.result.ControlSmartSocketTimeTaskResult;
import com.velravik.sdk.iotdevice.func.smartswitch.result.ControlSwitchTimeTaskResult;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.PowerStatus;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.device.DeviceExtendData;
import com.velravik.sdk.platform.entity.device.extend.SocketExtendData;
import com.velravik.sdk.platform.entity.device.extend.SwitchExtendData;
import com.velravik.video.settings.repeat.model.RepeatBean;
import com.velravik.video.timetask.BaseTimeTaskActivity;

import java.util.List;

import io.reactivex.rxjava3.observers.DisposableObserver;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public class SocketTimeTaskActivity extends BaseTimeTaskActivity implements View.OnClickListener {
    private String deviceId;
    private ProductType productType;
    private Device device;

    private boolean isAdd; // 是否新增
    /**
     * Index of the edited task in the device's task list, or -1 in add mode.
     */
    private int taskPostion;
    /**
     * Index of the item the task controls, numbered the same way as in SocketItemChooseActivity.
     */
    private int whichItem;

    private SmartSocketTimeTask task;   // 正在编辑的任务

    private TextView itemTv;

    /**
     * A new task starts at 00:00, runs once and switches on. The item index is not set here, and
     * add mode starts at item 0.
     */
    public static void startActivityByAdd(
            Activity from, int requestCode, String deviceId) {
        SocketStartHelper helper = new SocketStartHelper();

        helper.setAdd(true);
        helper.setFrom(from);
        helper.setTargetClass(SocketTimeTaskActivity.class);
        helper.setRequestCode(requestCode);

        helper.setHour(0);
        helper.setMinute(0);
        helper.setRepeatBean(RepeatBean.once());
        helper.setSwitchStatus(true);
        helper.setDeviceId(deviceId);

        helper.startActivity();
    }

    /**
     * Splits the stored minutes of the day into hour and minute, so 570 gives 9 and 30.
     */
    public static void startActivtyByModify(
            Activity from, int requestCode,
            String deviceId, int taskPosition, SmartSocketTimeTask task) {
        SocketStartHelper helper = new SocketStartHelper();

        helper.setAdd(false);
        helper.setTaskPosition(taskPosition);
        helper.setFrom(from);
        helper.setTargetClass(SocketTimeTaskActivity.class);
        helper.setRequestCode(requestCode);

        helper.setDeviceId(deviceId);

        int min = task.getMinutesOfDay();
        helper.setHour(min / 60);
        helper.setMinute(min % 60);

        // writeCustomData does not put whichItem into the intent. readDataOnCreate takes it from
        // the stored task instead.
        helper.setWhichItem(task.getWhichItem());

        helper.setRepeatBean(new RepeatBean(task.getWeekdays()));
        helper.setSwitchStatus(task.getTaskAction() == PowerStatus.ON);

        helper.startActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void readDataOnCreate(Intent intent) {
        // A missing flag counts as add mode.
        isAdd = intent.getBooleanExtra("isAdd", true);
        deviceId = intent.getStringExtra("deviceId");
        device = DeviceCache.getInstance().getDevice(deviceId);
        // Only the first product type picks the socket or switch path everywhere in this screen.
        productType = device.getProductTypes().get(0);

        if (!isAdd) {
            // taskPosition must be an index into the device's current task list, since
            // getTaskInDevice fetches the task by it.
            taskPostion = intent.getIntExtra("taskPosition", -1);
            task = getTaskInDevice();
            whichItem = task.getWhichItem();
        } else {
            whichItem = 0;
            taskPostion = -1;
            // Add mode uses item 0 and no list position. The add paths build their own task, so
            // this field's task is not the one sent.
            task = new SmartSocketTimeTask();
        }
    }

    /**
     * Reads the task at taskPostion from extend data of the matching class. Returns null when the
     * product type or the extend data class does not match.
     */
    private SmartSocketTimeTask getTaskInDevice() {
        SmartSocketTimeTask ret = null;

        if (productType == ProductType.SMART_SOCKET) {
            DeviceExtendData extendData = device.getExtendData();
            if (extendData != null && extendData instanceof SocketExtendData) {
                ret = ((SocketExtendData) extendData).getTimeTasks().get(taskPostion);
            }
        } else if (productType == ProductType.SMART_SWITCH) {
            DeviceExtendData extendData = device.getExtendData();
            if (extendData != null && extendData instanceof SwitchExtendData) {
                ret = ((SwitchExtendData) extendData).getTimeTasks().get(taskPostion);
            }
        }

        return ret;
    }

    @Override
    public View inflateCustomeView(LayoutInflater inflater) {
        View customeView = inflater.inflate(R.layout.socket_time_task_custom, null);

        customeView.findViewById(R.id.time_task_item_rl).setOnClickListener(this);

        itemTv = (TextView) customeView.findViewById(R.id.time_task_item_tv);
        itemTv.setText(getItemName(whichItem));


        return customeView;
    }

    /**
     * Returns "" for other product types or extend data of another class.
     */
    private String getItemName(int which) {
        if (productType == ProductType.SMART_SOCKET) {
            DeviceExtendData extendData = device.getExtendData();
            if (extendData != null && extendData instanceof SocketExtendData) {
                return ((SocketExtendData) extendData).getItemName(which);
            }
        } else if (productType == ProductType.SMART_SWITCH) {
            DeviceExtendData extendData = device.getExtendData();
            if (extendData != null && extendData instanceof SwitchExtendData) {
                return ((SwitchExtendData) extendData).getItemName(which);
            }
        }

        return "";
    }

    @Override
    public String titleBarText() {
        return getString(R.string.timetask);
    }

    @Override
    public void onClickSubmit() {
        if (isAdd) {
            submitAdd();
        } else {
            submitModify();
        }
    }

    /**
     * Product types other than socket and switch do nothing here, and no loading is shown.
     */
    private void submitModify() {
        if (productType == ProductType.SMART_SOCKET) {
            submitSocketTaskModify();
        } else if (productType == ProductType.SMART_SWITCH) {
            submitSwitchTaskModify();
        }
    }

    private void submitSwitchTaskModify() {
        loading();
        if (task == null) {
            return;
        }
        // The new values come from the base screen's switchStatus, hour, minute and repeatBean;
        // for example 7:05 is stored as 425 minutes. The task's enable flag keeps its earlier
        // value.
        task.setTaskAction(switchStatus ? PowerStatus.ON : PowerStatus.OFF);
        task.setWhichItem(whichItem);
        task.setMinutesOfDay(hour * 60 + minute);
        task.setWeekdays(repeatBean.getWeek());

        SwitchExtendData extendData = (SwitchExtendData) device.getExtendData();
        // The whole task list from the extend data is sent, not just the edited task.
        List<SmartSocketTimeTask> tasks = extendData.getTimeTasks();

        // Results are observed on the main thread because the callbacks change the loading state,
        // set the result and finish the activity.
        Velravik.get().getIotDeviceService().getSmartSwitchFunc(device)
                .controlSmartSwitchTimeTask(5362, tasks)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<ControlSwitchTimeTaskResult>() {
                    @Override
                    public void onComplete() {

                    }

                    // On failure the screen stays open with the edited values, so the user can try
                    // again.
                    @Override
                    public void onError(Throwable e) {
                        cancelLoading();
                        showError(getString(R.string.set_fail));
                    }

                    // Success is handled only here, and onComplete does nothing. The caller reads
                    // isAdd to tell an added task from a changed one.
                    @Override
                    public void onNext(ControlSwitchTimeTaskResult controlSmartSocketTimeTaskResult) {
                        cancelLoading();

                        Intent data = new Intent();
                        data.putExtra("isAdd", isAdd);
                        setResult(Activity.RESULT_OK, data);
                        finish();
                    }
                });
    }

    private void submitSocketTaskModify() {
        loading();
        if (task == null) {
            return;
        }
        task.setTaskAction(switchStatus ? PowerStatus.ON : PowerStatus.OFF);
        task.setWhichItem(whichItem);
        task.setMinutesOfDay(hour * 60 + minute);
        task.setWeekdays(repeatBean.getWeek());

        SocketExtendData extendData = (SocketExtendData) device.getExtendData();
        // Sends the full list as the switch path does; extendData above holds the same cast
        // object.
        List<SmartSocketTimeTask> tasks = ((SocketExtendData) device.getExtendData()).getTimeTasks();

        // getSmartSocketFunc may throw NotSupportFuncException. Then loading is cancelled and an
        // error is shown: no result is set and the screen stays open.
        try {
            Velravik.get().getIotDeviceService().getSmartSocketFunc(device)
                    .controlSmartSocketTimeTask(5362, tasks)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableObserver<ControlSmartSocketTimeTaskResult>() {
                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            cancelLoading();
                            showError(getString(R.string.set_fail));
                        }

                        @Override
                        public void onNext(ControlSmartSocketTimeTaskResult controlSmartSocketTimeTaskResult) {
                            cancelLoading();

                            Intent data = new Intent();
                            data.putExtra("isAdd", isAdd);
                            setResult(Activity.RESULT_OK, data);
                            finish();
                        }
                    });
        } catch (NotSupportFuncException e) {
            e.printStackTrace();
            cancelLoading();
            showError(getString(R.string.set_fail));
        }
    }

    private void submitAdd() {
        if (productType == ProductType.SMART_SOCKET) {
            submitSocketTaskAdd();
        } else if (productType == ProductType.SMART_SWITCH) {
            submitSwitchTaskAdd();
        }
    }

    private void submitSwitchTaskAdd() {
        loading();
        // A local task is built, so the field task is left untouched. New tasks are always
        // enabled.
        SmartSocketTimeTask task = new SmartSocketTimeTask();
        task.setWhichItem(whichItem);
        task.setTaskEnable(true);
        task.setTaskAction(switchStatus ? PowerStatus.ON : PowerStatus.OFF);
        task.setWeekdays(repeatBean.getWeek());
        task.setMinutesOfDay(hour * 60 + minute);

        // Sends only the new task, unlike the modify path, which sends the whole list.
        Velravik.get().getIotDeviceService().getSmartSwitchFunc(device)
                .addTimeTask(908, task)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<ControlSwitchTimeTaskResult>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        showError(getString(R.string.set_fail));
                        cancelLoading();
                    }

                    @Override
                    public void onNext(ControlSwitchTimeTaskResult controlSmartSocketTimeTaskResult) {
                        cancelLoading();

                        Intent data = new Intent();
                        data.putExtra("isAdd", isAdd);
                        setResult(Activity.RESULT_OK, data);
                        finish();
                    }
                });
    }

    private void submitSocketTaskAdd() {
        loading();
        SmartSocketTimeTask task = new SmartSocketTimeTask();
        task.setWhichItem(whichItem);
        task.setTaskEnable(true);
        task.setTaskAction(switchStatus ? PowerStatus.ON : PowerStatus.OFF);
        task.setWeekdays(repeatBean.getWeek());
        task.setMinutesOfDay(hour * 60 + minute);

        try {
            Velravik.get().getIotDeviceService().getSmartSocketFunc(device)
                    .addTimeTask(908, task)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableObserver<ControlSmartSocketTimeTaskResult>() {
                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            // Socket add failures show the error's own message, while the other
                            // failure paths show the set_fail text.
                            showError(e.getMessage());
                            cancelLoading();
                        }

                        @Override
                        public void onNext(ControlSmartSocketTimeTaskResult controlSmartSocketTimeTaskResult) {
                            cancelLoading();

                            Intent data = new Intent();
                            data.putExtra("isAdd", isAdd);
                            setResult(Activity.RESULT_OK, data);
                            finish();
                        }
                    });
        } catch (NotSupportFuncException e) {
            e.printStackTrace();
            cancelLoading();
            showError(getString(R.string.set_fail));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.time_task_item_rl:
                // Passes the current whichItem so that its row starts checked.
                SocketItemChooseActivity.startActivty(this, REQUEST_CODE_ITEM_CHOOSE, deviceId, whichItem);
                break;

            default:
                break;
        }
    }

    /**
     * onActivityResult matches this code to tell the item chooser's result apart from results
     * passed on to the base class.
     */
    private static final int REQUEST_CODE_ITEM_CHOOSE = 0x0304;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_ITEM_CHOOSE:
                    // -1 means the result carried no index, so whichItem keeps its value.
                    int which = intent.getIntExtra("which", -1);
                    if (which != -1) {
                        // Records that the user changed the item selection.
                        ifUserChangedData = true;

                        whichItem = which;
                        itemTv.setText(getItemName(which));
                    }
                    break;

                default:
                    break;
            }
        }

        // Every result also goes to the base class, including the item chooser's.
        super.onActivityResult(requestCode, resultCode, intent);
    }


    /**
     * Adds the socket fields to the base helper's launch data. Hour, minute, repeat and switch
     * status are set through the inherited setters.
     */
    public static class SocketStartHelper extends BaseTimeTaskActivity.StartHelper {

        private boolean isAdd;

        private String deviceId;
        private int taskPosition;

        private int whichItem;  // 当前选择的端口

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public int getTaskPosition() {
            return taskPosition;
        }

        public void setTaskPosition(int taskPosition) {
            this.taskPosition = taskPosition;
        }

        public int getWhichItem() {
            return whichItem;
        }

        public void setWhichItem(int whichItem) {
            this.whichItem = whichItem;
        }

        public boolean isAdd() {
            return isAdd;
        }

        public void setAdd(boolean add) {
            isAdd = add;
        }

        @Override
        public void writeCustomData(Intent intent) {
            // These keys must match the ones readDataOnCreate reads. In add mode taskPosition
            // stays 0 here, but readDataOnCreate ignores it and uses -1.
            intent.putExtra("isAdd", isAdd);
            intent.putExtra("taskPosition", taskPosition);
            intent.putExtra("deviceId", deviceId);
        }
    }

}
