/*
 * Lets the user edit a push-message time window and its repeat days, then hands the plan back to
 * the caller through the activity result. The caller starts it with startActivityWithoutOnce,
 * passing a SafeGuardPlan, and loadIntent reads the plan's "HH:MM" start and keep times into the
 * two hour wheels and shows its weekday flags. Wheel moves and repeat dialogs write straight into
 * cruisePlan through onGetStartTime, onGetEndTime and onGetRepeat, with minutes always zero. The
 * ensure button rewrites the times and sets ishave, and the overridden finish attaches a plan and
 * a HAVE flag to a RESULT_OK result, whichever path closes the screen.
 */
package com.garviza.video.plugin.c314.setting.pushmsg;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.R;
import com.garviza.common.dialog.PushSelectRepeatDialog;
import com.garviza.common.view.WheelView;
import com.garviza.common.dialog.SdPlanRepeatCustomDialog;
import com.velravik.sdk.device.constant.Weekday;
import com.velravik.sdk.platform.entity.v5.SafeGuardPlan;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.video.base.context.BaseActivity;
import com.garviza.common.bean.RepeatBean;
import com.velravik.video.tip.CommonDialog;
import com.zendanor.video.util.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PushTimePlanActivity extends BaseActivity {

    @BindView(R.id.velravik_setting_cruise_plan_repeat_tv)
    TextView repeatTv;

    @BindView(R.id.img_title_right)
    ImageView imgEnsure;
    @BindView(R.id.img_titlebar_left)
    ImageView imgClose;
    @BindView(R.id.tv_titlebar_title)
    TextView tvTitle;

    @BindView(R.id.wheel_selected_cruise_from)
    WheelView wheelCruiseFrom;
    @BindView(R.id.wheel_selected_cruise_to)
    WheelView wheelCruiseTo;
    @BindView(R.id.wheel_rl)
    LinearLayout wheelRL;

    /**
     * Extra keys: INITENTCRUISEPLAN carries the plan in, HAVE flags a plan on input and a
     * confirmed edit on output, and SET_HAVE carries the returned plan.
     */
    public static final String INITENTCRUISEPLAN = "intentCruisePlan";
    public static final String HAVE = "HAVE";
    public static final String SET_HAVE = "SET_HAVE";

    /**
     * 00 is an octal literal equal to 0, so every time this screen writes has minute 00.
     */
    private int DEFAULT_MINUTE = 00;

    private int startHour = 0;
    private int startMinute = 0;

    private int endHour = 0;
    private int endMinute = 0;

    /**
     * An end hour of 24 is how the plan stores end of day; on the end wheel it is shown at slot 0,
     * the same slot as 00.
     */
    private final static int TIME_FULL_DAY_HOUR = 24;
    private final static int TIME_BEGIN_DAY_HOUR = 0;


    /**
     * Array position equals the hour, so an index maps to an hour through parseInt of its label.
     */
    private final String[] PLANETSFrom = new String[]{"00", "01", "02", "03", "04", "05",
            "06", "07", "08", "09", "10", "11", "12", "13", "14",
            "15", "16", "17", "18", "19", "20", "21", "22", "23"
    };


    private final String[] PLANETTo = new String[]{"00", "01", "02", "03", "04", "05",
            "06", "07", "08", "09", "10", "11", "12", "13", "14",
            "15", "16", "17", "18", "19", "20", "21", "22", "23"
    };

    /**
     * Indexes into the label arrays, not raw wheel positions, which include the two padding slots.
     */
    private int fromIndex;
    private int toIndex;

    /**
     * Set by any wheel move or repeat choice; decides whether leaving asks for confirmation.
     */
    private boolean isModified = false;

    /**
     * The plan being edited; every onGet* setter writes into it, so it must be non-null before a
     * wheel listener or repeat callback runs.
     */
    private SafeGuardPlan cruisePlan;



    private SafeGuardPlan intentCruisePlan;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_plan);
        ButterKnife.bind(this);

        // initView sets zero selections first, and loadIntent then moves the wheels to the stored
        // hours.
        initView();
        loadIntent();
    }

    public void initView(){
        imgEnsure.setVisibility(View.VISIBLE);
        imgEnsure.setImageResource(R.drawable.public_selected_ok);
        tvTitle.setText(R.string.set_the_custom_time);

        imgClose.setImageResource(R.drawable.icon_close);


        wheelCruiseFrom.setLineWidth(0);
        // Offset 2 pads the list, so selected indexes arrive shifted by two and the listeners
        // subtract 2 to get an array index.
        wheelCruiseFrom.setOffset(2);
        wheelCruiseFrom.setLabel(getResources().getString(R.string.hour));
        wheelCruiseFrom.setSeletion(0);
        fromIndex=0;
        wheelCruiseFrom.setItems(Arrays.asList(PLANETSFrom));

        wheelCruiseTo.setLineWidth(0);
        wheelCruiseTo.setOffset(2);
        wheelCruiseTo.setLabel(getResources().getString(R.string.hour));
        wheelCruiseTo.setSeletion(0);
        toIndex=0;
        wheelCruiseTo.setItems(Arrays.asList(PLANETTo));

        wheelCruiseFrom.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                super.onSelected(selectedIndex, item);

                isModified = true;
                // Example: picking "05" gives selectedIndex 7, fromIndex 5 and start time 05:00.
                // Positions 0 and 1 are padding and are skipped.
                fromIndex=selectedIndex-2;

                if (selectedIndex > 1) {
                    PushTimePlanActivity.this.onGetStartTime(Integer.parseInt(PLANETSFrom[fromIndex]));
                }
            }
        });

        wheelCruiseTo.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                super.onSelected(selectedIndex, item);

                isModified = true;
                toIndex=selectedIndex-2;

                // End slot 0 stands for hour 24, so choosing it gives keep time 24:00 rather than
                // 00:00; other slots map to their own hour, e.g. slot 18 gives 18:00.
                if(toIndex==0){
                    PushTimePlanActivity.this.onGetEndTime(TIME_FULL_DAY_HOUR);
                }else{
                    PushTimePlanActivity.this.onGetEndTime(Integer.parseInt(PLANETTo[toIndex]));
                }
            }
        });
    }

    /**
     * Hides and disables ensure when start is slot 0 and end is slot 0, which is 00:00 to 24:00.
     */
    public void setEnsureEnable(){
        if(fromIndex==0 && toIndex==0){
            imgEnsure.setClickable(false);
            imgEnsure.setVisibility(View.GONE);
        }else{
            imgEnsure.setClickable(true);
            imgEnsure.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null intent, or HAVE false (with a toast), closes the screen at once, so editing only
     * proceeds with a plan to edit.
     */
    public void loadIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
        } else {
            if (intent.getBooleanExtra(HAVE, false)) {
                intentCruisePlan = (SafeGuardPlan) intent
                        .getSerializableExtra(INITENTCRUISEPLAN);
                // Plain assignment: both fields now refer to one object, so every setter below
                // changes the plan that finish returns in either branch.
                cruisePlan = intentCruisePlan;
                // Times are "HH:MM" and the hour is the text before the first colon, e.g. "08:00"
                // gives 8; the stored time must contain a colon.
                int startH = cruisePlan.getStartTime().indexOf(":");
                int startHourInv = Integer.parseInt(intentCruisePlan
                        .getStartTime().substring(0, startH));
                // Rewrites the start as HH:00, dropping any stored minutes, and puts the wheel on
                // the same hour.
                onGetStartTime(startHourInv);
                wheelCruiseFrom.setSeletion(startHourInv);
                fromIndex=startHourInv;

                int endH = intentCruisePlan.getKeepTime().indexOf(":");
                int endHourInv = Integer.parseInt(intentCruisePlan.getKeepTime()
                        .substring(0, endH));
                // A keep time of "24:00" is shown at end slot 0 and stays hour 24 in the plan;
                // e.g. "18:30" becomes 18:00 at slot 18.
                if (endHourInv == TIME_FULL_DAY_HOUR) {
                    onGetEndTime(TIME_FULL_DAY_HOUR);
                    wheelCruiseTo.setSeletion(TIME_BEGIN_DAY_HOUR);
                    toIndex=TIME_BEGIN_DAY_HOUR;
                } else {
                    onGetEndTime(endHourInv);
                    wheelCruiseTo.setSeletion(endHourInv);
                    toIndex=endHourInv;
                }
                // Weekday flags become a Weekday list for the label; null flags give an empty
                // list.
                String weeks = RepeatBean.getRepeatStringNoOnce(this, convert2Weekday(intentCruisePlan.getPlanIntOfDays()));
                repeatTv.setText(weeks);

                LogUtil.e("CruisePlanActivity", "startHour : " + startHourInv
                        + " endHour: " + endHourInv + " weeks : " + weeks);
            } else {
                ToastUtil.showToast(this, R.string.get_push_time_tv);
                finish();
            }
        }
    }

    /**
     * resultCode is passed as the request code, and isSet becomes the HAVE extra that loadIntent
     * checks.
     */
    public static void startActivityWithoutOnce(Activity activity, int resultCode, boolean isSet, SafeGuardPlan cruisePlan) {
        Intent intent = new Intent(activity, PushTimePlanActivity.class);
        intent.putExtra(HAVE, isSet);
        intent.putExtra(INITENTCRUISEPLAN, cruisePlan);
        activity.startActivityForResult(intent, resultCode);
    }

    /**
     * Every exit returns RESULT_OK; ishave decides whether the result is flagged as confirmed
     * (HAVE true) or not.
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        if (ishave) {
            intent.putExtra(SET_HAVE, cruisePlan);
            intent.putExtra(HAVE, true);
        } else {
            intent.putExtra(SET_HAVE, intentCruisePlan);
            intent.putExtra(HAVE, false);
        }
        setResult(RESULT_OK, intent);
        super.finish();
    }

    /**
     * Becomes true only in onClickEnsure, just before finish.
     */
    boolean ishave = false;

    @OnClick(R.id.img_titlebar_left)
    void onClickBack() {
        // With changes, OK in the dialog finishes and any button dismisses it; without changes the
        // screen finishes at once.
        if (checkModified()) {
            CommonDialog.create(PushTimePlanActivity.this).setInfoTitle(R.string.abandon_all_changes)
                    .onDialogClick(new CommonDialog.OnDialogClickListener() {
                        @Override
                        public void onDialogClick(CommonDialog dialog, View view, CommonDialog.BUTTON type) {
                            if (type == CommonDialog.BUTTON.OK) {
                                PushTimePlanActivity.this.finish();
                            }
                            dialog.dismiss();
                        }
                    }).show();
        } else {
            this.finish();
        }
    }


    @Override
    public void onBackPressed() {
        // Routes the back key through the same confirm-before-discard path as the close icon.
        onClickBack();
    }

    /**
     * 编辑后是否保存
     */
    private boolean checkModified() {
        return isModified;
    }

    @OnClick(R.id.img_title_right)
    void onClickEnsure() {

        // With no plan a toast is shown and the screen stays open.
        if (cruisePlan == null) {
            ToastUtil.showToast(this, R.string.not_valid_params);
        } else {

            // A plan without weekday flags gets the flags of RepeatBean.once() before it is
            // returned.
            if (cruisePlan.getPlanIntOfDays() == null) {
                List<Weekday> week = RepeatBean.once().getWeek();
                cruisePlan.setPlanExistOfDays(convert2week(week));
            }
            // Writes both times again from the current hour fields as HH:MM with minute 00.
            cruisePlan.setStartTime(String.format("%02d:%02d", startHour, startMinute));
            cruisePlan.setKeepTime(String.format("%02d:%02d", endHour, endMinute));

            ishave = true;
            this.finish();

        }
    }

    @OnClick(R.id.velravik_setting_cruise_plan_repeat_rl)
    void onClickRepeat() {
        RepeatBean currentBean = null;
        // A flag of 1 at index i maps to Weekday.getWeekday(i + 1); with no plan or no flags the
        // dialog gets a null bean.
        if (cruisePlan != null && cruisePlan.getPlanIntOfDays() != null) {
            int[] last = cruisePlan.getPlanIntOfDays();
            Log.d("onGetCurrentBean", "onGetCurrentSelectedBean: repeatBean.weekDays() =" + Arrays.toString(last));
            List<Weekday> weekdays = new ArrayList<>();
            for (int i = 0; i < last.length; i++) {
                if (last[i] == 1) {
                    weekdays.add(Weekday.getWeekday(i + 1));
                }
            }
            currentBean = new RepeatBean(weekdays);
        }
        PushSelectRepeatDialog dialog = PushSelectRepeatDialog.create(PushTimePlanActivity.this, "");
        dialog.setRepeatBean(currentBean);
        dialog.setOnDialogCallback(new PushSelectRepeatDialog.RepeatSelectCallback() {
            @Override
            public void onPresetSelected(String alias, RepeatBean bean) {
                PushTimePlanActivity.this.isModified = true;
                // onGetRepeat then replaces this text with the bean's own repeat string.
                repeatTv.setText(alias);
                PushTimePlanActivity.this.onGetRepeat(bean);
            }

            @Override
            public void onCustomSelected(boolean isOnce, RepeatBean bean) {
                // The custom choice opens a second dialog seeded with the bean; only that dialog's
                // callback updates the plan.
                chooseRepeatCustom(bean);
            }
        }).show();
    }


    public void chooseRepeatCustom(RepeatBean bean) {
        SdPlanRepeatCustomDialog dialog = SdPlanRepeatCustomDialog.create(PushTimePlanActivity.this, "");
        dialog.setRepeatCustom(bean);
        dialog.setOnDialogCallback(new SdPlanRepeatCustomDialog.RepeatCallback() {
            @Override
            public void onRepeatSelected(String alias, RepeatBean bean) {
                // A null bean from the custom dialog leaves the plan and isModified unchanged.
                if (bean != null) {
                    PushTimePlanActivity.this.isModified = true;
                    PushTimePlanActivity.this.onGetRepeat(bean);
                }
            }
        }).show();
    }

    /**
     * Stores the hour as "HH:00" on the plan; e.g. 7 gives "07:00".
     */
    public void onGetStartTime(int startTime) {
        this.startHour = startTime;
        this.startMinute = DEFAULT_MINUTE;

        cruisePlan.setStartTime(String.format("%02d:%02d", startHour, startMinute));
    }

    /**
     * Hour 24 formats as "24:00", the full-day end.
     */
    public void onGetEndTime(int endTime) {
        this.endHour = endTime;
        this.endMinute = DEFAULT_MINUTE;
        cruisePlan.setKeepTime(String.format("%02d:%02d", endHour, endMinute));
    }

    protected RepeatBean repeatBean;

    /**
     * Converts the bean's weekdays into the 7-slot flag array stored on the plan; the bean must be
     * non-null.
     */
    public void onGetRepeat(RepeatBean repeatBean) {
        this.repeatBean = repeatBean;

        String repeat = repeatBean.getRepeatStringNoOnce();
        repeatTv.setText(repeat);
        List<Weekday> week = repeatBean.getWeek();
        cruisePlan.setPlanExistOfDays(convert2week(week));
    }









    /**
     * Example: {1,0,1,0,0,0,0} gives weekdays 1 and 3.
     */
    private List<Weekday> convert2Weekday(int[] planIntOfDays) {
        List<Weekday> list = new ArrayList<>();
        if (planIntOfDays == null) {
            return list;
        }
        for (int i = 0; i < planIntOfDays.length; i++) {
            if (planIntOfDays[i] == 1) {
                list.add(Weekday.getWeekday(i + 1));
            }
        }
        return list;
    }

    /**
     * Inverse of convert2Weekday: slot i is 1 when the list holds Weekday.getWeekday(i + 1), so
     * the result has 7 slots; e.g. weekdays 1 and 3 give {1,0,1,0,0,0,0}.
     */
    private int[] convert2week(List<Weekday> week) {
        int[] out = new int[7];
        for (int i = 0; i < 7; i++) {
            out[i] = week.contains(Weekday.getWeekday(i + 1)) ? 1 : 0;
        }
        return out;
    }
}
