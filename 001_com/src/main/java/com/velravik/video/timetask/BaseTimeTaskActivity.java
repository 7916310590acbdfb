/*
 * Screen for editing one timed task: it shows hour and minute wheels, an on/off toggle, a repeat
 * plan, and an area below them that the subclass supplies. A caller fills a StartHelper, whose
 * startActivity packs hour, minute, switch and repeat into intent extras under the KEY_ constants.
 * onCreate reads them back in loadIntent, and initView then builds the widgets from those values.
 * Widget listeners write edits back into the protected fields and set ifUserChangedData, which
 * onBackPressed checks before leaving. Subclasses supply the title, custom view, extra intent data
 * and submit action, and can push values in through the onGet callbacks.
 */
package com.velravik.video.timetask;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.smarthome.R;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.settings.repeat.RepeatPlanSelectActivity;
import com.velravik.video.settings.repeat.model.RepeatBean;
import com.velravik.video.tip.ErrorDialog;
import com.velravik.video.tip.InfoDialog;
import com.galvotra.toggle.SmoothToggleButton;
import com.galvotra.view.NumberPickerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseTimeTaskActivity extends BaseActivity implements BaseTimeTaskView {

    public static final String KEY_HOUR = "hour";

    public static final String KEY_MINUTE = "minute";

    public static final String KEY_SWITCH = "switch";

    public static final String KEY_REPEAT = "repeat";

    @BindView(R.id.velravik_light_title_text) TextView titleTv;

    /**
     * Bound to the same title-bar view as submitIv; the subclass decides what submitting saves and
     * returns.
     */
    @OnClick(R.id.velravik_light_title_setting) public abstract void onClickSubmit();

    @BindView(R.id.velravik_light_title_setting) ImageView submitIv;    // 确认修改

    @BindView(R.id.velravik_light_title_share) ImageView shareIv;

    @BindView(R.id.time_task_hour) NumberPickerView hourNpv;  // 小时选择

    @BindView(R.id.time_task_minute) NumberPickerView minuteNpv; // 分钟选择

    @BindView(R.id.time_task_alarm_stb) SmoothToggleButton switchStb;

    @BindView(R.id.time_task_repeat_tv) TextView repeatTv;   // 重复

    @BindView(R.id.time_task_custom_layout) FrameLayout customeFl;

    private static final int REQUEST_CODE_REPEAT = 1892;
    /**
     * Set by every picker, toggle or repeat interaction and never cleared here; while it is true,
     * leaving asks for confirmation first.
     */
    protected boolean ifUserChangedData;

    /**
     * Caller-side builder: set from, targetClass, requestCode and the task values, then call
     * startActivity. from and targetClass have no defaults here, so both must be set before
     * starting.
     */
    public static abstract class StartHelper {
        Activity from;

        Class targetClass;

        int requestCode;

        int hour;
        int minute;
        boolean switchStatus;
        RepeatBean repeatBean;

        public Activity getFrom() {
            return from;
        }

        public void setFrom(Activity from) {
            this.from = from;
        }

        public Class getTargetClass() {
            return targetClass;
        }

        public void setTargetClass(Class targetClass) {
            this.targetClass = targetClass;
        }

        public int getRequestCode() {
            return requestCode;
        }

        public void setRequestCode(int requestCode) {
            this.requestCode = requestCode;
        }

        public int getHour() {
            return hour;
        }

        public void setHour(int hour) {
            this.hour = hour;
        }

        public int getMinute() {
            return minute;
        }

        public void setMinute(int minute) {
            this.minute = minute;
        }

        public boolean isSwitchStatus() {
            return switchStatus;
        }

        public void setSwitchStatus(boolean switchStatus) {
            this.switchStatus = switchStatus;
        }

        public RepeatBean getRepeatBean() {
            return repeatBean;
        }

        public void setRepeatBean(RepeatBean repeatBean) {
            this.repeatBean = repeatBean;
        }

        public abstract void writeCustomData(Intent intent);

        /**
         * Final, so the shared extras always use the keys that loadIntent reads. writeCustomData
         * runs after them, so a subclass that reuses one of those keys replaces its value.
         */
        public final void startActivity() {
            Intent intent = new Intent(from, targetClass);
            intent.putExtra(KEY_HOUR, hour);
            intent.putExtra(KEY_MINUTE, minute);
            intent.putExtra(KEY_SWITCH, switchStatus);
            // A null repeat plan writes no extra, and the opened screen then keeps its default
            // RepeatBean.once().
            if (repeatBean != null) {
                intent.putExtra(KEY_REPEAT, repeatBean);
            }

            writeCustomData(intent);

            // The result comes back to from's onActivityResult with this requestCode.
            from.startActivityForResult(intent, requestCode);
        }
    }

    public abstract String titleBarText();

    protected List<String> minutes;

    protected List<String> hours;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_task);
        ButterKnife.bind(this);
        // Must run before initView, which reads hour, minute, switchStatus and repeatBean to set
        // up the widgets.
        loadIntent();
        initView();
    }

    /**
     * Field initializers run at construction, before onCreate, so once() stays the plan unless the
     * intent carries a RepeatBean.
     */
    protected RepeatBean repeatBean = RepeatBean.once();
    protected int hour;
    protected int minute;
    protected boolean switchStatus;

    protected void loadIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            hour = intent.getIntExtra(KEY_HOUR, 0);
            minute = intent.getIntExtra(KEY_MINUTE, 0);
            // A missing switch extra means on, while a missing hour or minute means 0, which the
            // wheel shows as "00".
            switchStatus = intent.getBooleanExtra(KEY_SWITCH, true);
            Serializable temp = intent.getSerializableExtra(KEY_REPEAT);
            if (temp != null && temp instanceof RepeatBean) {
                repeatBean = (RepeatBean) temp;
            }

            // Subclass hook for its own extras; it runs after the shared fields are set and before
            // any view is initialised.
            readDataOnCreate(intent);
        }
    }

    public abstract void readDataOnCreate(Intent intent);

    private void initView() {
        String titleText = titleBarText();
        // An empty or null subclass title falls back to the generic timetask string.
        if (TextUtils.isEmpty(titleText)) {
            titleTv.setText(R.string.timetask);
        } else {
            titleTv.setText(titleText);
        }
        submitIv.setImageResource(R.drawable.cancel_green);
        shareIv.setVisibility(View.GONE);

        // 初始化所有布局
        switchStb.setChecked(switchStatus, false);
        switchStb.setOnToggleSwitchListener(new SmoothToggleButton.OnToggleSwitchListener() {
            @Override
            public void onSwitch(View view, boolean on) {
                BaseTimeTaskActivity.this.switchStatus = on;
                ifUserChangedData = true;
            }
        });

        hours = initHoursOfDay();
        // hours.get(hour) needs hour in 0..23, otherwise get throws IndexOutOfBoundsException; for
        // example, hour 7 selects "07".
        hourNpv.setItemsAndCurrent(hours, hours.get(hour));
        hourNpv.setOnItemChangeListener(new NumberPickerView.OnItemChangeListener() {
            @Override
            public void onItemChange(View numberPickerView, Object item) {
                ifUserChangedData = true;
                // Items are the zero-padded strings built below, so "07" parses back to 7.
                BaseTimeTaskActivity.this.hour = Integer.parseInt((String) item);
            }
        });

        minutes = initMinutesOfHour();
        // Minutes follow the same rule with the range 0..59; for example, 5 selects "05".
        minuteNpv.setItemsAndCurrent(minutes, minutes.get(minute));
        minuteNpv.setOnItemChangeListener(new NumberPickerView.OnItemChangeListener() {
            @Override
            public void onItemChange(View numberPickerView, Object item) {
                ifUserChangedData = true;
                BaseTimeTaskActivity.this.minute = Integer.parseInt((String) item);
            }
        });

        // When the plan has no week data, the repeat label keeps whatever the layout shows.
        if (repeatBean != null && repeatBean.getWeek() != null) {
            // 重复设置
            String repeat = RepeatBean.getRepeatString(this, repeatBean.getWeek());

            repeatTv.setText(repeat);
        }

        // A null custom view leaves the container as it is; otherwise the container's children are
        // removed first, so only the subclass view is shown.
        View customeView = inflateCustomeView(getLayoutInflater());
        if (customeView != null) {
            customeView.measure(customeView.getMeasuredWidthAndState(), customeView.getMeasuredHeightAndState());
            customeFl.removeAllViews();
            customeFl.addView(customeView);
        }
    }

    /**
     * Builds "00" to "59", so index i holds the string for i, which the get(minute) lookups rely
     * on.
     */
    private List<String> initMinutesOfHour() {
        List<String> minuteList = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            minuteList.add(String.format("%02d", i));
        }
        return minuteList;
    }

    /**
     * Builds "00" to "23", so each index matches its hour value.
     */
    private List<String> initHoursOfDay() {
        List<String> hourList = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            hourList.add(String.format("%02d", i));
        }
        return hourList;
    }

    public abstract View inflateCustomeView(LayoutInflater inflater);

    @OnClick(R.id.velravik_light_title_back) void onClickBack() {
        onBackPressed();
    }

    /**
     * With no edits the screen closes at once; with edits a confirm dialog appears, and only OK
     * closes the screen. Both paths report RESULT_CANCELED, so backing out never returns edited
     * values.
     */
    @Override
    public void onBackPressed() {
        if (ifUserChangedData) {
            new InfoDialog(this).hasTitleView(false).setInfoMessage(R.string.abandon_all_changes).onDialogClick(
                    new InfoDialog.OnDialogClickListener() {
                        @Override
                        public void onDialogClick(InfoDialog dialog, View which, InfoDialog.BUTTON button) {
                            dialog.dismiss();
                            if (button == InfoDialog.BUTTON.OK) {
                                BaseTimeTaskActivity.this.setResult(RESULT_CANCELED);
                                finish();
                            }
                        }
                    }).show();
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    /**
     * Opening the plan picker counts as a change even if the user returns without picking
     * anything.
     */
    @OnClick(R.id.time_task_repeat) void onClickRepeat() {
        ifUserChangedData = true;
        RepeatPlanSelectActivity.startActivity(this, REQUEST_CODE_REPEAT, repeatBean);
    }

    // 一堆回调
    @Override
    public void onGetHour(int hour) {
        // Only moves the wheel; this method does not assign the hour field itself, and the 0..23
        // range rule from initView applies.
        hourNpv.setCurrentItem(hours.get(hour));
    }

    @Override
    public void onGetMinute(int minute) {
        minuteNpv.setCurrentItem(minutes.get(minute));
    }

    @Override
    public void onGetSwitchStatus(boolean on) {
        // The switchStatus field is not assigned here.
        switchStb.setChecked(on);
    }

    @Override
    public void onGetRepeat(RepeatBean repeatBean) {
        // A null plan, or one without week data, is ignored, keeping the current label and
        // repeatBean.
        if (repeatBean != null && repeatBean.getWeek() != null) {
            String repeat = RepeatBean.getRepeatString(this, repeatBean.getWeek());
            repeatTv.setText(repeat);
            this.repeatBean = repeatBean;
        }
    }

    @Override
    public void showLoading() {
        loading();
    }

    @Override
    public void hideLoading() {
        cancelLoading();
    }

    @Override
    public void showError(String error) {
        ErrorDialog.create(this, error).show();
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public boolean isSwitchStatus() {
        return switchStatus;
    }

    public RepeatBean getRepeatBean() {
        return repeatBean;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result is applied only when it is OK, answers the repeat request and carries a
        // RepeatBean; cancels and other request codes are passed over after the super call.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_REPEAT && data != null) {
                Serializable temp = data.getSerializableExtra(RepeatPlanSelectActivity.KEY_REPEAT_BEAN);
                if (temp != null && temp instanceof RepeatBean) {
                    repeatBean = (RepeatBean) temp;
                    onGetRepeat(repeatBean);
                }
            }
        }
    }
}
