/*
 * Edits one scheduled on/off task for a smart light, either creating a new one or changing an
 * entry in the device's cached task list. The static starters fill a LightStatrHelper with time,
 * repeat days, action, brightness and color. writeCustomData puts these into the launch intent,
 * and readDataOnCreate reads them back on the new screen. Tapping the status row opens
 * LightTimeTaskChooseStatusActivity, whose result replaces the action, brightness and color and
 * redraws the row. Submitting sends the task through the SDK's smart-light function, and the first
 * result returns RESULT_OK to the caller and closes the screen.
 */
package com.velravik.video.light.timetask;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garviza.smarthome.R;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.iotdevice.func.base.NotSupportFuncException;
import com.velravik.sdk.iotdevice.func.entity.SmartLightTimeTask;
import com.velravik.sdk.iotdevice.func.smartlight.result.ControlLightTimeTaskResult;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.PowerStatus;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.device.DeviceExtendData;
import com.velravik.sdk.platform.entity.device.extend.LightColor;
import com.velravik.sdk.platform.entity.device.extend.LightExtendData;
import com.velravik.video.light.timetask.list.LightTimeTaskChooseStatusActivity;
import com.velravik.video.settings.repeat.model.RepeatBean;
import com.velravik.video.timetask.BaseTimeTaskActivity;

import io.reactivex.rxjava3.observers.DisposableObserver;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public class LightTimeTaskActivity extends BaseTimeTaskActivity {

    private TextView mItemTv;
    /**
     * Current action, brightness and color shown on the status row; set from the intent and
     * replaced by the status screen's result.
     */
    private PowerStatus mTaskAction;
    private LightColor mLightColor;
    private long mBrightness;
    private String mDeviceId;
    /**
     * Only submitModify reads this index, so it matters only when mIsAdd is false.
     */
    private int mPosition;
    private boolean mIsAdd;

    /**
     * Matched in onActivityResult to recognise the status screen's answer.
     */
    private static final int REQUEST_CODE_CHOOSE_STATUS = 4532;

    /**
     * Prefills an add screen with a once-only repeat at 00:00, switched on with action ON.
     * Brightness and color come from the device's current light state when its extra data is
     * LightExtendData; otherwise brightness is 0 with a fresh LightColor. Does nothing if the
     * device is not in the cache.
     */
    public static void startAcitivtyByAdd(Activity context, int requestCode, String deviceId) {
        LightStatrHelper helper = new LightStatrHelper();
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        if(device == null){
            return;
        }
        DeviceExtendData extendData = device.getExtendData();
        long brightness = 0;
        LightColor color = new LightColor();
        if(extendData != null && extendData instanceof LightExtendData){
            LightExtendData lightExtendData = (LightExtendData) extendData;
            brightness = lightExtendData.getBrightness();
            color = lightExtendData.getColor();
        }
        helper.setRepeatBean(RepeatBean.once());
        helper.setHour(0);
        helper.setMinute(0);
        helper.setSwitchStatus(true);
        //默认打开
        helper.setTaskAction(PowerStatus.ON);
        helper.setBrightness(brightness);
        helper.setLightColor(color);

        helper.setFrom(context);
        helper.setTargetClass(LightTimeTaskActivity.class);
        helper.setRequestCode(requestCode);
        helper.setDeviceId(deviceId);
        helper.setAdd(true);
        helper.startActivity();
    }

    /**
     * Prefills from the task at index pos in the cached light's time-task list, so the edit screen
     * starts from the stored values.
     */
    public static void startActivityByModify(Activity context, int requestCode, String deviceId,
            int pos) {
        LightStatrHelper helper = new LightStatrHelper();
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        if(device == null){
            return;
        }
        LightExtendData extendData = (LightExtendData) device.getExtendData();
        SmartLightTimeTask task = (SmartLightTimeTask) extendData.getTimeTasks().get(pos);
        helper.setRepeatBean(new RepeatBean(task.getWeekdays()));
        // Minutes of day split into hour and minute: 570 gives 570 / 60 = 9 and 570 % 60 = 30, so
        // 09:30.
        int hour = task.getMinutesOfDay() / 60;
        int minute = task.getMinutesOfDay() % 60;
        helper.setHour(hour);
        helper.setMinute(minute);
        // The switch is on only when the stored action is ON.
        helper.setSwitchStatus(task.getTaskAction() == PowerStatus.ON);
        helper.setTaskAction(task.getTaskAction());
        helper.setBrightness(task.getBrightness());
        helper.setLightColor(task.getColor());

        helper.setFrom(context);
        helper.setTargetClass(LightTimeTaskActivity.class);
        helper.setRequestCode(requestCode);
        helper.setDeviceId(deviceId);
        helper.setAdd(false);
        helper.setPosition(pos);
        helper.startActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public String titleBarText() {
        return null;
    }

    @Override
    public void readDataOnCreate(Intent pData) {
        // Keys and defaults mirror LightStatrHelper.writeCustomData; a missing isAdd counts as
        // adding and a missing position as index 0.
        mIsAdd = pData.getBooleanExtra("isAdd", true);
        mPosition = pData.getIntExtra("position", 0);
        mTaskAction = (PowerStatus) pData.getSerializableExtra("taskAction");
        mBrightness = pData.getLongExtra("brightness", 0);
        mLightColor = (LightColor) pData.getSerializableExtra("lightColor");
        mDeviceId = pData.getStringExtra("deviceId");
    }

    @Override
    public View inflateCustomeView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.light_time_task_custom, null);
        // The alarm row is looked up on the activity's own layout, not in the inflated view, and
        // hidden for light tasks.
        findViewById(R.id.velravik_setting_iot_alarm_rl).setVisibility(View.GONE);
        mItemTv = (TextView) view.findViewById(R.id.time_task_item_tv);
        // Fill the status row with the passed values before any user change.
        getEventString(mItemTv);
        //点击状态跳转
        view.findViewById(R.id.time_task_item_rl)
            .findViewById(R.id.time_task_item_rl)
            .setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LightTimeTaskChooseStatusActivity.startActivity(LightTimeTaskActivity.this,
                            REQUEST_CODE_CHOOSE_STATUS, mTaskAction,
                            mBrightness, mLightColor);
                }
            });

        return view;
    }

    /**
     * Renders the status row. For ON it builds text such as "<on text> 80% [color]" and covers the
     * placeholder with a square swatch of the light color, sized by the sp17 dimension. For any
     * other action it shows only the off text.
     */
    private void getEventString(TextView itemTv) {
        if (mTaskAction == PowerStatus.ON) {
            String resString = getResources().getString(R.string.on);
            long brightness = mBrightness;
            //颜色
            Drawable d = new ColorDrawable(mLightColor.getColor());
            int size = getResources().getDimensionPixelSize(R.dimen.sp17);
            d.setBounds(0, 0, size, size);

            String color = " [color]";
            String string = resString + " " + brightness + "%" + color;
            SpannableString spanStr = new SpannableString(string);

            // start is the index of '[' and end is one past ']', so the image span replaces
            // exactly the seven characters of "[color]".
            int start = string.indexOf('[');
            int end = string.indexOf(']') + 1;

            ImageSpan span = new ImageSpan(d);
            spanStr.setSpan(span, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            itemTv.setText(spanStr);
        } else {
            itemTv.setText(R.string.off);
        }
    }

    @Override
    public void onClickSubmit() {
        // An unsupported-function exception cancels the loading started before the request and
        // shows an error; the screen stays open.
        if (mIsAdd) {
            try {
                submitAdd();
            } catch (NotSupportFuncException e) {
                e.printStackTrace();
                cancelLoading();
                showError(e.getMessage());
            }
        } else {
            try {
                submitModify();
            } catch (NotSupportFuncException e) {
                e.printStackTrace();
                cancelLoading();
                showError(e.getMessage());
            }
        }
    }

    /**
     * Edits the task at mPosition in place inside the cached list, then sends the whole list so
     * the device keeps the other tasks too. If the device is not cached or its extra data is not
     * LightExtendData, it returns without starting the loading indicator.
     */
    private void submitModify() throws NotSupportFuncException {
        Device device = DeviceCache.getInstance().getDevice(mDeviceId);
        if (device == null) {
            return;
        }
        DeviceExtendData extendData = device.getExtendData();
        if(extendData != null && extendData instanceof LightExtendData) {
            LightExtendData lightExtendData = (LightExtendData) extendData;
            SmartLightTimeTask task = (SmartLightTimeTask) lightExtendData.getTimeTasks().get(mPosition);
            task.setTaskAction(mTaskAction);
            // hour, minute and repeatBean come from the base screen; 09:30 is stored as 9 * 60 +
            // 30 = 570.
            task.setMinutesOfDay(hour * 60 + minute);
            task.setBrightness(mBrightness);
            task.setColor(mLightColor);
            task.setWeekdays(repeatBean.getWeek());
            loading();
            Velravik.get()
                    .getIotDeviceService()
                    .getSmartLightFunc(device)
                    .controlLightTimeTask(8899, lightExtendData.getTimeTasks())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableObserver<ControlLightTimeTaskResult>() {
                        @Override
                        public void onComplete() {
                        }

                        // A failure only hides the loading indicator and shows the message,
                        // leaving the screen open for another attempt.
                        @Override
                        public void onError(Throwable e) {
                            cancelLoading();
                            showError(e.getMessage());
                        }

                        // The first result closes the screen with RESULT_OK so the caller can
                        // refresh; onComplete adds nothing.
                        @Override
                        public void onNext(ControlLightTimeTaskResult result) {
                            cancelLoading();
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
        }
    }

    /**
     * Builds a new enabled task from the current values and sends only that task with
     * addLightTimeTask. Results are handled as in submitModify, and nothing is sent when the
     * device is not cached.
     */
    private void submitAdd() throws NotSupportFuncException {
        Device device = DeviceCache.getInstance().getDevice(mDeviceId);
        if (device == null) {
            return;
        }
        SmartLightTimeTask task = new SmartLightTimeTask();
        task.setColor(mLightColor);
        task.setTaskEnable(true);
        task.setBrightness(mBrightness);
        task.setTaskAction(mTaskAction);
        task.setWeekdays(repeatBean.getWeek());
        task.setMinutesOfDay(hour * 60 + minute);
        loading();
        Velravik.get()
                .getIotDeviceService()
                .getSmartLightFunc(device)
                .addLightTimeTask(8888, task)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<ControlLightTimeTaskResult>() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        cancelLoading();
                        showError(e.getMessage());
                    }

                    @Override
                    public void onNext(ControlLightTimeTaskResult result) {
                        cancelLoading();
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    /**
     * Merges the status screen's answer, then redraws the row. Each value replaces the current one
     * only when present, and -1 marks a missing brightness. Results other than RESULT_OK leave
     * everything unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CHOOSE_STATUS:
                    PowerStatus taskAction = (PowerStatus) data.getSerializableExtra("taskAction");
                    if (taskAction != null) {
                        mTaskAction = taskAction;
                    }
                    long brightness = data.getLongExtra("brightness", -1L);
                    if (brightness != -1L) {
                        mBrightness = brightness;
                    }
                    // The status screen returns the color under "color", not the "lightColor" key
                    // it was started with.
                    LightColor lightColor = (LightColor) data.getSerializableExtra("color");
                    if (lightColor != null) {
                        mLightColor = lightColor;
                    }
                    getEventString(mItemTv);
                    break;
                default:
            }
        }
    }

    /**
     * Carries the light-specific values into the launch intent alongside the base helper's time
     * and repeat fields.
     */
    private static class LightStatrHelper extends BaseTimeTaskActivity.StartHelper {
        private PowerStatus mTaskAction;
        private long mBrightness;
        private LightColor mLightColor;
        private String mDeviceId;
        private int position;
        private boolean isAdd;

        public boolean isAdd() {
            return isAdd;
        }

        public void setAdd(boolean add) {
            this.isAdd = add;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public String getDeviceId() {
            return mDeviceId;
        }

        public void setDeviceId(String deviceId) {
            this.mDeviceId = deviceId;
        }

        public PowerStatus getTaskAction() {
            return mTaskAction;
        }

        public void setTaskAction(PowerStatus taskAction) {
            mTaskAction = taskAction;
        }

        public long getBrightness() {
            return mBrightness;
        }

        public void setBrightness(long brightness) {
            mBrightness = brightness;
        }

        public LightColor getLightColor() {
            return mLightColor;
        }

        public void setLightColor(LightColor lightColor) {
            mLightColor = lightColor;
        }

        /**
         * Keys written here must match those read in readDataOnCreate.
         */
        @Override
        public void writeCustomData(Intent intent) {
            intent.putExtra("taskAction", mTaskAction);
            intent.putExtra("brightness", mBrightness);
            intent.putExtra("lightColor", mLightColor);
            intent.putExtra("isAdd", isAdd);
            intent.putExtra("position", position);
            intent.putExtra("deviceId", mDeviceId);
        }
    }


}
