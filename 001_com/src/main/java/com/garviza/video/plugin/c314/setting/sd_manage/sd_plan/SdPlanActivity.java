/*
 * Edits one SD-card recording plan for a device channel and submits it through SdPlanPresenter.
 * loadIntent reads the device id, an optional existing plan, the record number and the channel
 * from the launching intent. It parses the plan's times into the hour/minute fields and keeps a
 * copy in originPlan, and the onGet* callbacks then keep recordPlan, those fields and the three
 * labels in step. The time and repeat dialogs feed back through the same callbacks. On confirm,
 * devices supporting multiple local plans split a span that crosses midnight into record 1 and
 * record 2, other devices reject it, and the presenter reports back through the SdPlanView
 * methods.
 */
package com.garviza.video.plugin.c314.setting.sd_manage.sd_plan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.video.plugin.R;
import com.garviza.common.dialog.PspHintDialog;
import com.garviza.video.plugin.c314.setting.sd_manage.sd_plan.presenter.SdPlanPresenter;
import com.garviza.video.plugin.c314.setting.sd_manage.sd_plan.presenter.SdPlanPresenterImpl;
import com.garviza.common.dialog.SdPlanRepeatCustomDialog;
import com.garviza.video.plugin.c314.setting.sd_manage.widget.SdPlanRepeatDialog;
import com.garviza.video.plugin.c314.setting.sd_manage.widget.SdPlanTimeDialog;
import com.velravik.sdk.device.bean.RecordPlan;
import com.velravik.sdk.device.constant.Weekday;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.video.base.context.BaseActivity;
import com.garviza.common.bean.RepeatBean;
import com.zendanor.video.util.ToastUtil;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

public class SdPlanActivity extends BaseActivity implements SdPlanView {

    /**
     * Extra keys shared by startActivity and loadIntent, prefixed with this class's name so they
     * stay distinct from other screens' extras.
     */
    private static final String KEY_DEVICE_ID = SdPlanActivity.class.getName() + ".KEY_DEVICE_ID";
    private static final String KEY_PLAN = SdPlanActivity.class.getName() + ".KEY_PLAN";
    private static final String KEY_RECORD_NO = SdPlanActivity.class.getName() + ".KEY_RECORD_NO";
    private static final String KEY_CHANNEL_NO = SdPlanActivity.class.getName() + ".KEY_CHANNEL_NO";

    /**
     * Times used when no plan is passed in, which gives a span from 00:00 to 23:59.
     */
    private static final int DEFAULT_START_HOUR = 0;
    private static final int DEFAULT_START_MINUTE = 0;
    private static final int DEFAULT_END_HOUR = 23;
    private static final int DEFAULT_END_MINUTE = 59;

    @BindView(R.id.velravik_setting_sd_plan_start_time_tv)
    TextView startTv;
    @BindView(R.id.velravik_setting_sd_plan_end_time_tv)
    TextView endTv;
    @BindView(R.id.velravik_setting_sd_plan_repeat_tv)
    TextView repeatTv;
    @BindView(R.id.img_title_right)
    ImageView imgEnsure;
    @BindView(R.id.tv_titlebar_title)
    TextView tvTitle;

    /**
     * Record number from the intent, default 1. Only the single-plan path sends it; the multi-plan
     * path always uses 1 and 2.
     */
    private int thisRecordNo;
    private int thisChannelNo;
    private String mDeivceId;
    private Device device;

    /**
     * Currently picked times. The dialog defaults, the labels and the saved time strings are all
     * derived from these four fields.
     */
    private int startHour = DEFAULT_START_HOUR;
    private int startMinute = DEFAULT_START_MINUTE;
    private int endHour = DEFAULT_END_HOUR;
    private int endMinute = DEFAULT_END_MINUTE;
    private RecordPlan recordPlan; //计划的主体部分
    private RecordPlan recordPlanAcrossDay; //某条计划通宵后，需要有另外一条计划。也就是说，录像的计划由两条计划组成，这个属性代表另外一条计划
    /**
     * Copy of the incoming plan taken before any edit. checkModified uses it, and so does the test
     * for whether the stored plan crossed midnight. It is null for a new plan.
     */
    private RecordPlan originPlan;
    SdPlanPresenter mPresenter;

    @OnClick(R.id.velravik_setting_sd_plan_start_time_rl)
    void onClickStartTime() {
        // The dialog opens on the current start time. On confirm, onGetStartTime updates the
        // fields, the labels and recordPlan.
        SdPlanTimeDialog sdPlanTimeDialog = SdPlanTimeDialog.create(this, getResources().getString(R.string.sd_plan_set_start_time));
        sdPlanTimeDialog.setDefaultSelect(startHour, startMinute);
        sdPlanTimeDialog.setOnDialogCallback(new SdPlanTimeDialog.OnDialogCallback() {
            @Override
            public void onEnsure(int hour, int minute) {
                onGetStartTime(hour, minute);
            }
        });
        sdPlanTimeDialog.show();
    }

    @OnClick(R.id.velravik_setting_sd_plan_end_time_rl)
    void onClickEndTime() {
        SdPlanTimeDialog sdPlanTimeDialog = SdPlanTimeDialog.create(this, getResources().getString(R.string.sd_plan_set_stop_time));
        sdPlanTimeDialog.setDefaultSelect(endHour, endMinute);
        sdPlanTimeDialog.setOnDialogCallback(new SdPlanTimeDialog.OnDialogCallback() {
            @Override
            public void onEnsure(int hour, int minute) {
                onGetEndTime(hour, minute);
            }
        });
        sdPlanTimeDialog.show();
    }

    @OnClick(R.id.velravik_setting_sd_plan_repeat_rl)
    void onClickRepeat() {
        // Preselects the plan's current weekdays; with no plan the dialog gets null.
        RepeatBean defaultSelected = null;
        if (recordPlan != null) {
            defaultSelected = new RepeatBean(recordPlan.getWeek());
        }
        SdPlanRepeatDialog sdPlanRepeatDialog = SdPlanRepeatDialog.create(this, "");
        sdPlanRepeatDialog.setRepeatBean(defaultSelected);
        sdPlanRepeatDialog.setOnDialogCallback(new SdPlanRepeatDialog.OnDialogCallback() {
            @Override
            public void onEnsure(String repeatString, RepeatBean bean) {
                // The label is set here and then again by onGetRepeat from the bean's own repeat
                // string.
                repeatTv.setText(repeatString);
                onGetRepeat(bean);
            }

            // Opens the custom weekday picker with the dialog's predefined selection, whatever the
            // choose2Custom flag says.
            @Override
            public void on2Custom(boolean choose2Custom, RepeatBean predefinedBean) {
                chooseRepeatCustom(predefinedBean);
            }
        }).show();
    }

    public void chooseRepeatCustom(RepeatBean predefinedBean) {
        SdPlanRepeatCustomDialog sdPlanRepeatCustomDialog = SdPlanRepeatCustomDialog.create(this, "");
        sdPlanRepeatCustomDialog.setRepeatCustom(predefinedBean);
        sdPlanRepeatCustomDialog.setOnDialogCallback(new SdPlanRepeatCustomDialog.RepeatCallback() {
            @Override
            public void onRepeatSelected(String repeatString, RepeatBean bean) {
                // A null selection leaves the plan's week as it was.
                if (bean == null) {
                    return;
                }
                if (bean instanceof RepeatBean) {
                    onGetRepeat((RepeatBean) bean);
                }
            }
        }).show();
    }


    @OnClick(R.id.img_title_right)
    void onClickEnsure() {
        // Without a plan nothing can be sent. A missing week falls back to the one-time set before
        // either path formats the times.
        if (recordPlan == null) {
            ToastUtil.showToast(this, R.string.not_valid_params);
            return;
        } else if (recordPlan.getWeek() == null) {
            recordPlan.setWeek(RepeatBean.once().getWeek());
        }

        // Example with start 22:00 and end 06:00: 1320 >= 360, so record 1 becomes
        // 22:00:00–24:00:00 and record 2 becomes 00:00:00–06:00:00 with the same weekdays. Equal
        // times, such as 08:00 to 08:00, also take this branch and cover a full day in two halves.
        if (ProductFeature.get().isSupportMulitLocalRecordPlan()) {
            int startTotalMinute = startHour * 60 + startMinute; //开始时间，从00:00开始到当前时间，所经过的分钟数
            int endTotalMinuts = endHour * 60 + endMinute; //结束时间，从00:00开始到当前时间，所经过的分钟数

            if (startTotalMinute >= endTotalMinuts) {
                recordPlan.setStart_time(String.format(Locale.US, "%02d:%02d:00", startHour, startMinute));
                recordPlan.setEnd_time(String.format(Locale.US, "%02d:%02d:00", 24, 0));

                // A fresh object replaces any second half kept from an earlier attempt, so its
                // fields come only from the current times.
                recordPlanAcrossDay = new RecordPlan();
                recordPlanAcrossDay.setStart_time(String.format(Locale.US, "%02d:%02d:00", 0, 0));
                recordPlanAcrossDay.setEnd_time(String.format(Locale.US, "%02d:%02d:00", endHour, endMinute));
                recordPlanAcrossDay.setStatus_open(true);
                recordPlanAcrossDay.setRecord_no(2);
                recordPlanAcrossDay.setWeek(recordPlan.getWeek());
            } else {
                // If the stored plan crossed midnight but the new one does not, record 2 is still
                // sent with status_open false, which switches off the leftover second half. So is
                // a second half left from an earlier save attempt on this screen that failed.
                if (checkOriginPlanAccross(originPlan)) {
                    // Record 2 is rebuilt from midnight to the stored plan's end time and sent
                    // closed.
                    recordPlanAcrossDay = new RecordPlan();
                    recordPlanAcrossDay.setStart_time(String.format(Locale.US, "%02d:%02d:00", 0, 0));
                    recordPlanAcrossDay.setEnd_time(originPlan.getEnd_time());
                    recordPlanAcrossDay.setStatus_open(false);
                    recordPlanAcrossDay.setRecord_no(2);
                    recordPlanAcrossDay.setWeek(recordPlan.getWeek());

                } else if (recordPlanAcrossDay != null) {
                    recordPlanAcrossDay.setStatus_open(false);
                }
                recordPlan.setStart_time(String.format(Locale.US, "%02d:%02d:00", startHour, startMinute));
                recordPlan.setEnd_time(String.format(Locale.US, "%02d:%02d:00", endHour, endMinute));
            }
            // Record 1 is always sent open. The second half, when present, follows as a separate
            // presenter call.
            recordPlan.setStatus_open(true);
            recordPlan.setRecord_no(1);
            mPresenter.setRecPlan(mDeivceId, thisChannelNo, recordPlan);
            if (recordPlanAcrossDay != null) {
                mPresenter.setRecPlan(mDeivceId, thisChannelNo, recordPlanAcrossDay);
            }
        } else {
            if (recordPlan.getWeek() == null) {
                recordPlan.setWeek(RepeatBean.once().getWeek());
            }

            // Without multi-plan support a span cannot wrap midnight. Equal times and a start
            // after the end each get their own toast and nothing is sent; for example, 22:00 to
            // 06:00 gives 1320 > 360 and is rejected.
            if (startHour * 60 + startMinute == endHour * 60 + endMinute) {
                ToastUtil.showToast(this, R.string.air_night_mode_toast);
                return;
            } else if (startHour * 60 + startMinute > endHour * 60 + endMinute) {
                ToastUtil.showToast(this, R.string.air_night_mode_toast1);
                return;
            }
            recordPlan.setStart_time(String.format(Locale.US, "%02d:%02d:00", startHour, startMinute));
            recordPlan.setEnd_time(String.format(Locale.US, "%02d:%02d:00", endHour, endMinute));
            recordPlan.setStatus_open(true);
            // This path keeps the record number the screen was opened with.
            recordPlan.setRecord_no(thisRecordNo);
            mPresenter.setRecPlan(mDeivceId, thisChannelNo, recordPlan);
        }
    }

    /**
     * Parses hours and minutes from the stored times. Only the first two colon-separated parts are
     * read, so seconds are ignored, and a part that is not all digits counts as 0. Returns true
     * when the start is at or after the end; for example, 22:00:00 to 06:00:00 gives 1320 >= 360.
     */
    private boolean checkOriginPlanAccross(RecordPlan originPlan) {
        if (originPlan == null) return false;
        int sHour = 0;
        int sM = 0;
        int eHour = 0;
        int eM = 0;
        String[] startArray = originPlan.getStart_time().split(":");
        if (startArray != null && startArray.length > 1) {
            String sHour_ = startArray[0];
            if (TextUtils.isDigitsOnly(sHour_)) {
                sHour = Integer.parseInt(sHour_);
            }
            String sM_ = startArray[1];
            if (TextUtils.isDigitsOnly(sM_)) {
                sM = Integer.parseInt(sM_);
            }
        }

        String[] endArray = originPlan.getEnd_time().split(":");
        if (endArray != null && endArray.length > 1) {
            String eHour_ = endArray[0];
            if (TextUtils.isDigitsOnly(eHour_)) {
                eHour = Integer.parseInt(eHour_);
            }
            String eM_ = endArray[1];
            if (TextUtils.isDigitsOnly(eM_)) {
                eM = Integer.parseInt(eM_);
            }
        }
        return sHour * 60 + sM >= eHour * 60 + eM;
    }

    /**
     * Launches the editor. Passing null as recordPlan creates a new plan, which loadIntent fills
     * with an everyday repeat and the default times.
     */
    public static void startActivity(Context context, String deviceId, RecordPlan recordPlan, int recordNo, int channelNo) {
        Intent intent = new Intent(context, SdPlanActivity.class);
        intent.putExtra(KEY_DEVICE_ID, deviceId);
        intent.putExtra(KEY_PLAN, recordPlan);
        intent.putExtra(KEY_RECORD_NO, recordNo);
        intent.putExtra(KEY_CHANNEL_NO, channelNo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sd_plan);
        // Views must be bound before loadIntent, because the onGet* callbacks it calls write
        // straight to the labels. mPresenter is first used on confirm, after it has been created.
        ButterKnife.bind(this);
        loadIntent();
        initView();

        mPresenter = new SdPlanPresenterImpl(this);
    }

    private void initView(){
        tvTitle.setText(R.string.add_plan);
        imgEnsure.setVisibility(View.VISIBLE);
        imgEnsure.setImageResource(R.drawable.public_selected_ok);
    }

    @OnClick(R.id.img_titlebar_left)
    void onClickBack() {
        // Asks before discarding edits; cancelling leaves the screen open.
        if (checkModified()) {
            PspHintDialog pspHintDialog = new PspHintDialog(this);
            pspHintDialog.setTxtHintCont(getResources().getString(R.string.abandon_all_changes));
            pspHintDialog.setPspHintCallBack(new PspHintDialog.PspHintCallback() {
                @Override
                public void onConfirm() {
                    finish();
                }

                @Override
                public void cancel() {

                }
            });
            pspHintDialog.show();
        } else {
            finish();
        }

    }

    /**
     * The system back key goes through the same modified-check instead of the default finish.
     */
    @Override
    public void onBackPressed() {
        onClickBack();
    }

    /**
     * Only recordPlan is compared. Picked times and repeat changes reach it through the onGet*
     * setters, so they all show up here. For a new plan originPlan is null, so the outcome then
     * depends on RecordPlan.equals against null.
     */
    private boolean checkModified() {
        if (recordPlan == null && originPlan == null) {
            return false;
        } else if (recordPlan != null) {
            return !recordPlan.equals(originPlan);
        }
        return false;
    }

    private void loadIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
        }
        String deviceId = intent.getStringExtra(KEY_DEVICE_ID);
        if (TextUtils.isEmpty(deviceId)) {
            finish();
        }
        this.mDeivceId = deviceId;
        device = DeviceCache.getInstance().getDevice(mDeivceId);
        // For an existing plan the pickers start from its times. Parts that are not all digits
        // keep the default values.
        Serializable planSerial = intent.getSerializableExtra(KEY_PLAN);
        if (planSerial != null) {
            recordPlan = (RecordPlan) planSerial;
            String[] startArray = recordPlan.getStart_time().split(":");
            if (startArray != null && startArray.length > 1) {
                String startHour = startArray[0];
                if (TextUtils.isDigitsOnly(startHour)) {
                    this.startHour = Integer.parseInt(startHour);
                }
                String startMinute = startArray[1];
                if (TextUtils.isDigitsOnly(startMinute)) {
                    this.startMinute = Integer.parseInt(startMinute);
                }
            }

            String[] endArray = recordPlan.getEnd_time().split(":");
            if (endArray != null && endArray.length > 1) {
                String endHour = endArray[0];
                if (TextUtils.isDigitsOnly(endHour)) {
                    this.endHour = Integer.parseInt(endHour);
                }
                String endMinute = endArray[1];
                if (TextUtils.isDigitsOnly(endMinute)) {
                    this.endMinute = Integer.parseInt(endMinute);
                }
            }
            // The copy is taken before the onGet* calls below rewrite recordPlan's times as
            // HH:mm:00 and reset its week, so it holds the plan as received.
            originPlan = recordPlan.copy();
        }
        // Both default to 1 when the extra is absent.
        thisRecordNo = intent.getIntExtra(KEY_RECORD_NO, 1);
        thisChannelNo = intent.getIntExtra(KEY_CHANNEL_NO, 1);
        // A new plan starts with every weekday selected.
        if (recordPlan == null) {
            recordPlan = new RecordPlan();
            recordPlan.setWeek(RepeatBean.everyday().getWeek());
        }
        // Fills the labels and writes the current values back into recordPlan through the same
        // callbacks the dialogs use.
        List<Weekday> weekDays = recordPlan.getWeek();
        RepeatBean repeatBean = new RepeatBean(weekDays);
        onGetRepeat(repeatBean);
        onGetStartTime(startHour, startMinute);
        onGetEndTime(endHour, endMinute);
    }

    /**
     * Also redraws the end label, because whether it carries the next-day prefix depends on both
     * times. For example, start 23:00 with end 01:00 shows the prefix when multi-plan is
     * supported.
     */
    @Override
    public void onGetStartTime(int hour, int minute) {
        startHour = hour;
        startMinute = minute;
        startTv.setText(String.format("%02d:%02d", hour, minute));
        if (ProductFeature.get().isSupportMulitLocalRecordPlan()) {
            if (startHour * 60 + startMinute >= endHour * 60 + endMinute) {
                endTv.setText(getString(R.string.morrow) + " " + String.format("%02d:%02d", endHour, endMinute));
            } else {
                endTv.setText(String.format("%02d:%02d", endHour, endMinute));
            }
        } else {
            endTv.setText(String.format("%02d:%02d", endHour, endMinute));
        }
        // Stored times use Locale.US so the digits stay ASCII whatever the device language; the
        // labels above use the default locale.
        recordPlan.setStart_time(String.format(Locale.US, "%02d:%02d:00", startHour, startMinute));
    }

    /**
     * Mirror of onGetStartTime for the end time. With multi-plan support, an end at or before the
     * start is labelled as the next day.
     */
    @Override
    public void onGetEndTime(int hour, int minute) {
        endHour = hour;
        endMinute = minute;
        if (ProductFeature.get().isSupportMulitLocalRecordPlan()) {
            if (startHour * 60 + startMinute >= endHour * 60 + endMinute) {
                endTv.setText(getString(R.string.morrow) + " " + String.format("%02d:%02d", hour, minute));
            } else {
                endTv.setText(String.format("%02d:%02d", hour, minute));
            }
        } else {
            endTv.setText(String.format("%02d:%02d", hour, minute));
        }
        recordPlan.setEnd_time(String.format(Locale.US, "%02d:%02d:00", endHour, endMinute));
    }

    /**
     * Sets both the label and recordPlan's weekdays from the bean.
     */
    @Override
    public void onGetRepeat(RepeatBean bean) {
        String text = bean.getRepeatString();
        repeatTv.setText(text);
        recordPlan.setWeek(bean.getWeek());
    }


    @Override
    public void hideLoading() {
        cancelLoading();
    }

    @Override
    public void showLoading() {
        loading();
    }

    /**
     * Nothing is shown while the activity is paused. Any message without 3001 gets the generic
     * set-plan failure text.
     */
    @Override
    public void showError(String errorMsg) {
        if (!isActivityPaused()) {
            if (errorMsg.contains("3001")) {//超时
                ToastUtil.showToast(SdPlanActivity.this,getResources().getString(R.string.net_time_out_failed));
            } else {
                ToastUtil.showToast(SdPlanActivity.this,getResources().getString(R.string.set_sd_plan_failed));
            }
        }
    }

    /**
     * Closes the editor once the presenter reports a successful save.
     */
    @Override
    public void onSetRecPlanSucc() {
        finish();
    }
}
