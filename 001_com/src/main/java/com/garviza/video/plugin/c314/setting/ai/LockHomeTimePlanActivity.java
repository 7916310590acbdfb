/*
 * Screen for editing one time window and weekday repeat of a SafeGuardDetail plan, opened through
 * startActivityWithoutOnce and answering its caller through setResult in finish. loadIntent reads
 * the caller's plan, works on a serialized deep copy and moves the two hour wheels and the repeat
 * text to match its first GuardPlan entry. Wheel listeners and the repeat dialogs write straight
 * into that copy, and the confirm button returns it with RESULT_OK. Every other exit returns the
 * untouched original with RESULT_CANCELED. The first entry of getGuardPlen() is the only one read
 * or written.
 */
package com.garviza.video.plugin.c314.setting.ai;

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
import com.garviza.common.bean.GuardPlan;
import com.garviza.common.bean.SafeGuardDetail;
import com.garviza.common.dialog.SdPlanRepeatCustomDialog;
import com.velravik.sdk.device.constant.Weekday;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.video.base.context.BaseActivity;
import com.garviza.common.bean.RepeatBean;
import com.velravik.video.tip.CommonDialog;
import com.zendanor.video.util.ToastUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LockHomeTimePlanActivity extends BaseActivity {
    /**
     * Plan as the caller sent it; returned unchanged whenever the screen is left without
     * confirming.
     */
    private SafeGuardDetail intentCruisePlan;
    /**
     * Working copy made by copyPlan; every wheel and repeat change is written into its first
     * GuardPlan entry.
     */
    private SafeGuardDetail cruisePlan;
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
    @BindView(R.id.velravik_setting_cruise_plan_repeat_tv)
    TextView repeatTv;
    /**
     * Last bean applied through onGetRepeat; the week list stored in cruisePlan is what gets
     * saved.
     */
    protected RepeatBean repeatBean;

    /**
     * Minutes are never chosen on this screen, so every start and end time written ends in ":00".
     */
    private int DEFAULT_MINUTE = 0;

    /**
     * Hour and minute last chosen; onClickEnsure formats them again into the plan as "HH:mm".
     */
    private int startHour = 0;
    private int startMinute = 0;
    private int endHour = 0;
    private int endMinute = 0;

    /**
     * Hour labels for the two wheels. On the end wheel "00" stands for 24, the end of the day.
     */
    private final String[] PLANETSFrom = {"00", "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23"};
    private final String[] PLANETTo = {"00", "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23"};

    /**
     * Array positions of the current wheel selections, set by the listeners and by loadIntent.
     */
    private int fromIndex;
    private int toIndex;
    /**
     * Set by any wheel or repeat change; onClickBack uses it to decide whether to ask before
     * leaving.
     */
    private boolean isModified = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_plan);
        // Views must be bound before initView touches them, and initView must run before
        // loadIntent so the plan's hours replace the zero defaults.
        ButterKnife.bind(this);
        initView();
        loadIntent();
    }

    /**
     * 初始化wheelSelect
     */
    public void initView() {
        imgEnsure.setVisibility(View.VISIBLE);
        imgEnsure.setImageResource(R.drawable.public_selected_ok);
        tvTitle.setText(R.string.set_the_custom_time);

        imgClose.setImageResource(R.drawable.icon_close);

        wheelCruiseFrom.setLineWidth(0);
        // The listeners below read the index they receive as the array position plus 2, matching
        // this offset.
        wheelCruiseFrom.setOffset(2);
        wheelCruiseFrom.setLabel(getResources().getString(R.string.hour));
        wheelCruiseFrom.setSeletion(0);
        fromIndex = 0;
        wheelCruiseFrom.setItems(Arrays.asList(PLANETSFrom));

        wheelCruiseTo.setLineWidth(0);
        wheelCruiseTo.setOffset(2);
        wheelCruiseTo.setLabel(getResources().getString(R.string.hour));
        wheelCruiseTo.setSeletion(0);
        toIndex = 0;
        wheelCruiseTo.setItems(Arrays.asList(PLANETTo));

        wheelCruiseFrom.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                super.onSelected(selectedIndex, item);
                isModified = true;
                // The reported index is shifted by 2, so selecting "05" gives fromIndex 3 and hour
                // 5.
                fromIndex = selectedIndex - 2;
                // Only indexes of 2 or more map to a real array entry, so smaller ones leave the
                // start time as it was.
                if (selectedIndex > 1) {
                    onGetStartTime(Integer.parseInt(PLANETSFrom[selectedIndex - 2]));
                }
            }
        });

        wheelCruiseTo.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                super.onSelected(selectedIndex, item);
                isModified = true;
                toIndex = selectedIndex - 2;
                // Position 0 ("00") on the end wheel is saved as hour 24, so the plan reads
                // "24:00" and the window runs to the end of the day.
                if (toIndex == 0){
                    onGetEndTime(24);
                }else {
                    onGetEndTime(Integer.parseInt(PLANETTo[selectedIndex - 2]));
                }

            }
        });
    }

    /**
     * Hides and disables confirm when both wheels sit on position 0, the start at 00 and the end
     * at 24.
     */
    public void setEnsureEnable() {
        if (fromIndex == 0 && toIndex == 0) {
            imgEnsure.setClickable(false);
            imgEnsure.setVisibility(View.GONE);

        } else {
            imgEnsure.setClickable(true);
            imgEnsure.setVisibility(View.VISIBLE);

        }
    }

    /**
     * 加载intent里面的CruisePlan数据
     */
    public void loadIntent() {
        Intent intent = this.getIntent();
        if (intent == null) {
            finish();
        }
        // Without the HAVE flag there is no plan to edit, so the screen shows a message and
        // closes.
        boolean show_have = intent.getBooleanExtra(HAVE, false);
        if (show_have) {
            intentCruisePlan = (SafeGuardDetail) intent.getSerializableExtra(INITENTCRUISEPLAN);
            // Edits go to a deep copy so that the caller's object stays as it was if the user
            // cancels.
            cruisePlan = copyPlan(intentCruisePlan);
            Log.d("zzq-cebufang", "loadIntent: " + intentCruisePlan.toString());
            // Takes the hour from a "HH:mm" string: for "07:30" the text before ':' is "07", which
            // gives 7. The minutes are dropped and later written as 00.
            int startIndex = intentCruisePlan.getGuardPlen().get(0).getStart_time().indexOf(":");
            int startHour =  Integer.parseInt(intentCruisePlan.getGuardPlen().get(0).getStart_time().substring(0,startIndex));
            onGetStartTime(startHour);//默认数据
            // Hour h is shown at wheel position h, the same value the listener would give as
            // fromIndex.
            wheelCruiseFrom.setSeletion(startHour);
            fromIndex = startHour;
            int endIndex = intentCruisePlan.getGuardPlen().get(0).getEnd_time().indexOf(":");
            int endHour =  Integer.parseInt(intentCruisePlan.getGuardPlen().get(0).getEnd_time().substring(0,endIndex));
            // A stored end of "24:00" has no label of its own, so it is shown at the "00"
            // position, the inverse of the mapping in the end wheel's listener.
            if (endHour == 24 ) {
                onGetEndTime(24);//默认数据
                wheelCruiseTo.setSeletion(0);
                toIndex = 0;
            }else {
                onGetEndTime(endHour);//默认数据
                wheelCruiseTo.setSeletion(endHour);
                toIndex = endHour;
            }
            // A plan with no week list shows the text for an empty day list. Otherwise the list
            // goes through the seven-flag form and back, which puts the days in flag order.
            List<Weekday> weekdays = intentCruisePlan.getGuardPlen().get(0).getWeek() == null ? new ArrayList<Weekday>() : convert2Weekday(convert2week(intentCruisePlan.getGuardPlen().get(0).getWeek()));
            String weeks = RepeatBean.getRepeatStringNoOnce(LockHomeTimePlanActivity.this, weekdays);//默认数据
            repeatTv.setText(weeks);

            LogUtil.e("CruisePlanActivity", "startHour : " + startHour + " endHour: " + endHour + " weeks : " + weeks);
        } else {
            ToastUtil.showToast(this, R.string.get_lockhome_plan);
            finish();
        }
    }

    /**
     * @param activity，发起的Activity
     * @param code，           发起时候设置的标志，返回的时候用来判断是哪一个
     * @param show_have，      显示默认的还是没有设置
     * @param intentCruisePlan 发起的值
     */
    public static void startActivityWithoutOnce(Activity activity, int code, boolean show_have, SafeGuardDetail intentCruisePlan) {
        // The HAVE flag tells loadIntent that a plan is attached. The result comes back to the
        // caller's onActivityResult under the given code.
        Intent intent = new Intent(activity, LockHomeTimePlanActivity.class);
        intent.putExtra(HAVE, show_have);
        intent.putExtra(INITENTCRUISEPLAN, intentCruisePlan);
        activity.startActivityForResult(intent, code);
    }

    /**
     * Extra keys: HAVE and INITENTCRUISEPLAN carry the request, and SET_HAVE carries the returned
     * plan.
     */
    public final static String HAVE = "HAVE";
    public final static String INITENTCRUISEPLAN = "intentCruisePlan";
    public final static String SET_HAVE = "SET_HAVE";

    private boolean ishave = false;//选择Dialog和 返回的不会保存修改的数据

    /**
     * 获取数据，返回给调用的Activity
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        // Every exit passes through here: confirm returns the edited copy, while back, the discard
        // dialog and a missing plan return the original.
        if (ishave) {
            intent.putExtra(SET_HAVE, cruisePlan);
            setResult(RESULT_OK, intent);
        } else {
            intent.putExtra(SET_HAVE, intentCruisePlan);
            setResult(RESULT_CANCELED, intent);
        }
        super.finish();
    }

    @OnClick(R.id.img_titlebar_left)
    void onClickBack() {
        // Unsaved changes bring up a confirm dialog; only OK closes the screen, and any button
        // dismisses the dialog.
        boolean modified = checkModified();
        if (modified) {
            CommonDialog.create(this).setInfoTitle(R.string.abandon_all_changes)
                    .onDialogClick(new CommonDialog.OnDialogClickListener() {
                        @Override
                        public void onDialogClick(CommonDialog dialog, View view, CommonDialog.BUTTON button) {
                            if (button == CommonDialog.BUTTON.OK)
                                finish();
                            dialog.dismiss();
                        }
                    }).show();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key follows the same path as the close icon, so it also asks before
        // discarding changes.
        onClickBack();
    }

    private boolean checkModified() {
        return isModified;
    }

    @OnClick(R.id.img_title_right)
    void onClickEnsure() {
        // cruisePlan is null when no plan came with the intent, and then there is nothing to save.
        if (cruisePlan == null) {
            ToastUtil.showToast(this, R.string.not_valid_params);
            return;
        }
        //如果用户没有设置重复的方式，默认为1次的
        if (cruisePlan.getGuardPlen().get(0).getWeek() == null) {
            List<Weekday> weeks = RepeatBean.once().getWeek();
            cruisePlan.getGuardPlen().get(0).setWeek(weeks);
        }
        // Rewrites the times from the fields even though the listeners already set them, so the
        // saved strings always match the last hours chosen.
        this.cruisePlan.getGuardPlen().get(0).setStart_time(String.format("%02d:%02d", startHour, startMinute));
        this.cruisePlan.getGuardPlen().get(0).setEnd_time(String.format("%02d:%02d", endHour, endMinute));
        // Must be set before finish so that finish returns the edited copy with RESULT_OK.
        ishave = true;
        finish();
    }

    @OnClick(R.id.velravik_setting_cruise_plan_repeat_rl)
    void onClickRepeat() {
        // Stays null when the plan has no week list, which lets the dialog open with nothing
        // preselected.
        RepeatBean  repeatBean1 = null;
        if(cruisePlan != null){
            if(cruisePlan.getGuardPlen().get(0).getWeek() != null) {
                int weeks[] = convert2week(cruisePlan.getGuardPlen().get(0).getWeek());
                Log.d("onGetCurrentBean", "onGetCurrentSelectedBean: repeatBean.weekDays() =" + weeks);
                List<Weekday> weekDays = new ArrayList<>();
                // Same mapping as convert2Weekday: flag 0 maps to getWeekday(7) and flag i maps to
                // getWeekday(i).
                for (int i =0 ;i< weeks.length ; i++) {
                    if (i == 0) {
                        if (weeks[i] == 1) {
                            weekDays.add(Weekday.getWeekday(7));
                        }
                    } else {
                        if (weeks[i] == 1) {
                            weekDays.add(Weekday.getWeekday(i));
                        }
                    }
                }
                repeatBean1 = new RepeatBean(weekDays);
            }
        }
        final PushSelectRepeatDialog dialog = PushSelectRepeatDialog.create(this, "");
        dialog.setRepeatBean(repeatBean1);
        dialog.setOnDialogCallback(new PushSelectRepeatDialog.RepeatSelectCallback() {
            @Override
            public void onCustomSelected(boolean isNoRepeat, RepeatBean repeatBean) {
                // The custom choice opens a second dialog seeded with the bean, and isModified is
                // set only when that dialog returns a selection.
                chooseRepeatCustom(repeatBean);
            }

            @Override
            public void onPresetSelected(String text, RepeatBean repeatBean) {
                // A preset shows the dialog's own label at once; onGetRepeat then sets the text
                // again from the bean.
                isModified = true;
                repeatTv.setText(text);
                onGetRepeat(repeatBean);
            }
        }).show();
    }

    /**
     * 自定义重复界面
     */
    public void chooseRepeatCustom(RepeatBean bean) {
        SdPlanRepeatCustomDialog dialog = SdPlanRepeatCustomDialog.create(this, "");
        dialog.setRepeatCustom(bean);
        dialog.setOnDialogCallback(new SdPlanRepeatCustomDialog.RepeatCallback() {
            @Override
            public void onRepeatSelected(String text, RepeatBean bean) {
                // Ignores a null bean, so closing the custom dialog without a selection changes
                // nothing.
                if (bean != null && bean instanceof RepeatBean) {
                    isModified = true;
                    onGetRepeat(bean);
                }
            }
        }).show();
    }

    /**
     * Writes into cruisePlan immediately, so a plan must already be loaded. For hour 9 the start
     * becomes "09:00".
     */
    public void onGetStartTime(int hour) {
        startHour = hour;
        startMinute = DEFAULT_MINUTE;
        cruisePlan.getGuardPlen().get(0).setStart_time(String.format("%02d:%02d", startHour, startMinute));
    }

    /**
     * Hour 24 is allowed here and gives "24:00", which stands for the end of the day.
     */
    public void onGetEndTime(int hour) {
        endHour = hour;
        endMinute = DEFAULT_MINUTE;
        cruisePlan.getGuardPlen().get(0).setEnd_time(String.format("%02d:%02d", endHour, endMinute));
    }

    /**
     * 获取重复数据
     *
     * @param bean
     */
    public void onGetRepeat(RepeatBean bean) {
        // Updates the label and the working plan's week list in one step, so the text shown and
        // the data saved agree.
        repeatBean = bean;
        String weeks = bean.getRepeatStringNoOnce();
        repeatTv.setText(weeks);
        List<Weekday> weekdays = bean.getWeek();
        cruisePlan.getGuardPlen().get(0).setWeek(weekdays);
    }

    /**
     * Turns seven flags into weekdays: index 0 maps to getWeekday(7) and index i to getWeekday(i).
     * For {1,1,0,0,0,0,0} the result is [getWeekday(7), getWeekday(1)].
     */
    private List<Weekday> convert2Weekday(int[] weekFlags) {
        List<Weekday> weekDays = new ArrayList<>();
        for (int i =0 ;i< weekFlags.length ; i++) {
            if (i == 0) {
                if (weekFlags[i] == 1) {
                    weekDays.add(Weekday.getWeekday(7));
                }
            } else {
                if (weekFlags[i] == 1) {
                    weekDays.add(Weekday.getWeekday(i));
                }
            }
        }
        return weekDays;
    }

    /**
     * Inverse of convert2Weekday. The list [getWeekday(1), getWeekday(7)] gives {1,1,0,0,0,0,0},
     * and days that appear twice still give a single 1.
     */
    private int[] convert2week(List<Weekday> weekDays) {
        int[] weekday = new int[7];
        for (int i = 0; i < 7; i++) {
            if (i == 0) {
                weekday[i] = weekDays.contains(Weekday.getWeekday(7))?1:0;
            } else {
                weekday[i] = weekDays.contains(Weekday.getWeekday(i))?1:0;
            }

        }
        return weekday;
    }

    /**
     * Deep copy through Java serialization, so nested GuardPlan objects are duplicated along with
     * the outer plan.
     */
    private SafeGuardDetail copyPlan(SafeGuardDetail plan) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(plan);
            oos.close();
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(bos.toByteArray()));
            return (SafeGuardDetail) ois.readObject();
        } catch (IOException | ClassNotFoundException e) {
            // If serialization fails the same object is returned, and edits then reach the
            // caller's plan directly.
            return plan;
        }
    }
}
