/*
 * Bottom-anchored dialog that lets the user tick any combination of the seven weekdays for a sleep
 * plan and writes the result back into a SleepPlanBean. Each day row toggles a check image whose
 * view tag holds 0 or 1, so the tags are the live selection state. setRepeatCustom loads a bean
 * and setDisabledDays marks days that may not be chosen, and both refresh the ticks through
 * updateSelection. On OK the ticked days are collected as numbers 1 to 7. If none are ticked a
 * toast is shown; otherwise they are written into the bean and handed to the RepeatCustomCallback
 * before the dialog closes.
 */
package com.garviza.common.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garviza.common.R;
import com.garviza.common.bean.SleepPlanBean;
import com.lanlevio.adapter.lemon.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SleepPlanRepeatCustomDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Alpha given to a disabled day's row; enabled rows get full opacity 1.
     */
    private static final float DISABLED_ALPHA = 0.3F;
    private TextView txtTitle;
    private ImageView monImg, tusImg, wedImg, thuImg, friImg, satImg, sunImg;
    private RelativeLayout monRl, tusRl, wedRl, thuRl, friRl, satRl, sunRl;
    private CheckedTextView okBtn, cancelBtn;
    private RepeatCustomCallback callback;
    /**
     * Day numbers collected on OK, 1 for Monday through 7 for Sunday, which is one above the
     * bean's 0-based day index.
     */
    List<Integer> selectedPositions = new ArrayList<>();
    /**
     * Bean loaded by setRepeatCustom; ensureRepeatBean writes into this same object and passes it
     * to the callback, so it must be set before OK is pressed.
     */
    private SleepPlanBean bean;
    /**
     * Indexed Monday 0 to Sunday 6; null means no day is disabled, and a non-null array needs at
     * least seven entries because indices 0 to 6 are read directly.
     */
    private boolean[] disabledDays;

    public SleepPlanRepeatCustomDialog(Context cx) {
        super(cx, R.style.common_dialog_style);
        View view = getLayoutInflater().inflate(R.layout.setting_sd_plan_repeat_custom_popup, null);
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // A transparent background, full width, bottom gravity and zero decor padding make the
        // content sit flush along the bottom edge of the screen.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);

        // The views are looked up right after inflation, so every field is ready before any setter
        // can run.
        initView(view);
    }

    /**
     * 按 [Mon, Tue, Wed, Thu, Fri, Sat, Sun] 顺序，将禁用的天置为半透明。
     */
    private void applyDisabledState() {
        // Without a disabled array every row keeps its current alpha.
        if (disabledDays == null) {
            return;
        }
        monRl.setAlpha(disabledDays[0] ? DISABLED_ALPHA : 1F);
        tusRl.setAlpha(disabledDays[1] ? DISABLED_ALPHA : 1F);
        wedRl.setAlpha(disabledDays[2] ? DISABLED_ALPHA : 1F);
        thuRl.setAlpha(disabledDays[3] ? DISABLED_ALPHA : 1F);
        friRl.setAlpha(disabledDays[4] ? DISABLED_ALPHA : 1F);
        satRl.setAlpha(disabledDays[5] ? DISABLED_ALPHA : 1F);
        sunRl.setAlpha(disabledDays[6] ? DISABLED_ALPHA : 1F);
    }

    /**
     * A null array counts as nothing disabled, so this can be asked before setDisabledDays is ever
     * called.
     */
    private boolean isDayDisabled(int index) {
        return disabledDays != null && disabledDays[index];
    }

    public static SleepPlanRepeatCustomDialog create(Context cx, String title) {
        SleepPlanRepeatCustomDialog dialog = new SleepPlanRepeatCustomDialog(cx);
        // A null or empty title leaves the layout's own title text in place.
        if (!TextUtils.isEmpty(title)) {
            dialog.setAlarmTitle(title);
        }
        return dialog;
    }

    private void initView(View v) {
        okBtn = (CheckedTextView) v.findViewById(R.id.velravik_setting_popup_ok);
        cancelBtn = (CheckedTextView) v.findViewById(R.id.velravik_setting_popup_cancel);
        txtTitle = (TextView) v.findViewById(R.id.popup_repeat_title);

        monRl = (RelativeLayout) v.findViewById(R.id.velravik_setting_sd_plan_custom_monday);
        tusRl = (RelativeLayout) v.findViewById(R.id.velravik_setting_sd_plan_custom_tuesday);
        wedRl = (RelativeLayout) v.findViewById(R.id.velravik_setting_sd_plan_custom_wednesday);
        thuRl = (RelativeLayout) v.findViewById(R.id.velravik_setting_sd_plan_custom_thursday);
        friRl = (RelativeLayout) v.findViewById(R.id.velravik_setting_sd_plan_custom_friday);
        satRl = (RelativeLayout) v.findViewById(R.id.velravik_setting_sd_plan_custom_saturday);
        sunRl = (RelativeLayout) v.findViewById(R.id.velravik_setting_sd_plan_custom_sunday);
        monImg = (ImageView) v.findViewById(R.id.velravik_setting_alarm_popup_custom_monday);
        tusImg = (ImageView) v.findViewById(R.id.velravik_setting_alarm_popup_custom_tuesday);
        wedImg = (ImageView) v.findViewById(R.id.velravik_setting_alarm_popup_custom_wedneaday);
        thuImg = (ImageView) v.findViewById(R.id.velravik_setting_alarm_popup_custom_thurday);
        friImg = (ImageView) v.findViewById(R.id.velravik_setting_alarm_popup_custom_friday);
        satImg = (ImageView) v.findViewById(R.id.velravik_setting_alarm_popup_custom_saturday);
        sunImg = (ImageView) v.findViewById(R.id.velravik_setting_alarm_popup_custom_sunday);

        // Every tick starts as Integer 0; onClick and updateSelection compare the tag's string
        // form with "0" and "1", so only these two values may be stored.
        monImg.setTag(0);
        tusImg.setTag(0);
        wedImg.setTag(0);
        thuImg.setTag(0);
        friImg.setTag(0);
        satImg.setTag(0);
        sunImg.setTag(0);

        // The rows, not the images, receive the clicks, and onClick tells them apart by view id.
        monRl.setOnClickListener(this);
        tusRl.setOnClickListener(this);
        wedRl.setOnClickListener(this);
        thuRl.setOnClickListener(this);
        friRl.setOnClickListener(this);
        satRl.setOnClickListener(this);
        sunRl.setOnClickListener(this);
        okBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
    }

    /**
     * Walks the bean's day array by index: a disabled day is forced off, a switched-on day is
     * ticked, and a day that is neither keeps its current image and tag. Indices above 6 match no
     * case and are ignored, and nothing happens until a bean is set.
     */
    private void updateSelection() {
        if (bean != null) {
            for (int i = 0; i < bean.daySwitches.length; i++) {
                switch (i) {
                    case 0:
                        // The disabled check comes first, so with daySwitches[2] and
                        // disabledDays[2] both true, Wednesday is shown unticked with tag 0.
                        if (isDayDisabled(i)) {
                            monImg.setImageResource(R.drawable.ic_check_off);
                            monImg.setTag(0);
                        } else if (bean.daySwitches[i]) {
                            monImg.setImageResource(R.drawable.ic_check_on);
                            monImg.setTag(1);
                        }
                        break;
                    case 1:
                        if (isDayDisabled(i)) {
                            tusImg.setImageResource(R.drawable.ic_check_off);
                            tusImg.setTag(0);
                        } else if (bean.daySwitches[i]) {
                            tusImg.setImageResource(R.drawable.ic_check_on);
                            tusImg.setTag(1);
                        }
                        break;
                    case 2:
                        if (isDayDisabled(i)) {
                            wedImg.setImageResource(R.drawable.ic_check_off);
                            wedImg.setTag(0);
                        } else if (bean.daySwitches[i]) {
                            wedImg.setImageResource(R.drawable.ic_check_on);
                            wedImg.setTag(1);
                        }
                        break;
                    case 3:
                        if (isDayDisabled(i)) {
                            thuImg.setImageResource(R.drawable.ic_check_off);
                            thuImg.setTag(0);
                        } else if (bean.daySwitches[i]) {
                            thuImg.setImageResource(R.drawable.ic_check_on);
                            thuImg.setTag(1);
                        }
                        break;
                    case 4:
                        if (isDayDisabled(i)) {
                            friImg.setImageResource(R.drawable.ic_check_off);
                            friImg.setTag(0);
                        } else if (bean.daySwitches[i]) {
                            friImg.setImageResource(R.drawable.ic_check_on);
                            friImg.setTag(1);
                        }
                        break;
                    case 5:
                        if (isDayDisabled(i)) {
                            satImg.setImageResource(R.drawable.ic_check_off);
                            satImg.setTag(0);
                        } else if (bean.daySwitches[i]) {
                            satImg.setImageResource(R.drawable.ic_check_on);
                            satImg.setTag(1);
                        }
                        break;
                    case 6:
                        if (isDayDisabled(i)) {
                            sunImg.setImageResource(R.drawable.ic_check_off);
                            sunImg.setTag(0);
                        } else if (bean.daySwitches[i]) {
                            sunImg.setImageResource(R.drawable.ic_check_on);
                            sunImg.setTag(1);
                        }
                        break;
                }
            }
        }
    }

    /**
     * Clears every day in the bean, then turns on each collected day at index which - 1, so Sunday
     * (7) becomes index 6, and reports the same bean to the callback. Both bean and callback must
     * have been set beforehand.
     */
    public void ensureRepeatBean() {
        bean.setDisableAllDays();
        for (Integer which : selectedPositions) {
            bean.setDaySwitches(which - 1, true);
        }
        callback.onRepeatCustomSaved(bean);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.velravik_setting_popup_ok) {
            // Tags are read from Monday to Sunday, so the list is filled in ascending day order.
            if (monImg.getTag().toString().equals("1")) {
                selectedPositions.add(1);
            }
            if (tusImg.getTag().toString().equals("1")) {
                selectedPositions.add(2);
            }
            if (wedImg.getTag().toString().equals("1")) {
                selectedPositions.add(3);
            }
            if (thuImg.getTag().toString().equals("1")) {
                selectedPositions.add(4);
            }
            if (friImg.getTag().toString().equals("1")) {
                selectedPositions.add(5);
            }
            if (satImg.getTag().toString().equals("1")) {
                selectedPositions.add(6);
            }
            if (sunImg.getTag().toString().equals("1")) {
                selectedPositions.add(7);
            }
            // With no day ticked the dialog stays open and shows a toast instead of saving.
            if (selectedPositions.size() == 0) {
                ToastUtil.showShortRes(getContext(), R.string.keep_at_select_least_one);
            } else {
                // The bean is updated and reported before the dialog is dismissed.
                ensureRepeatBean();
                dismiss();
            }
        } else if (id == R.id.velravik_setting_popup_cancel) {
            dismiss();
        } else if (id == R.id.velravik_setting_sd_plan_custom_monday) {
            // A disabled day shows a toast and keeps its state, so it can never be ticked by
            // tapping.
            if (isDayDisabled(0)) {
                ToastUtil.showShortRes(getContext(), R.string.sleep_day_cannot_repeat_set);
                return;
            }
            // Both lines read the old tag: the image is chosen first and then the tag flips, so
            // tag 0 gives the on image and then tag 1; swapping the two lines would pick the image
            // from the new tag.
            monImg.setImageResource(monImg.getTag().toString().equals("0") ? R.drawable.ic_check_on : R.drawable.ic_check_off);
            monImg.setTag(monImg.getTag().toString().equals("0") ? 1 : 0);

        } else if (id == R.id.velravik_setting_sd_plan_custom_tuesday) {

            // Tuesday through Sunday repeat the Monday toggle with their own index and image.
            if (isDayDisabled(1)) {
                ToastUtil.showShortRes(getContext(), R.string.sleep_day_cannot_repeat_set);
                return;
            }
            tusImg.setImageResource(tusImg.getTag().toString().equals("0") ? R.drawable.ic_check_on : R.drawable.ic_check_off);
            tusImg.setTag(tusImg.getTag().toString().equals("0") ? 1 : 0);

        } else if (id == R.id.velravik_setting_sd_plan_custom_wednesday) {
            if (isDayDisabled(2)) {
                ToastUtil.showShortRes(getContext(), R.string.sleep_day_cannot_repeat_set);
                return;
            }
            wedImg.setImageResource(wedImg.getTag().toString().equals("0") ? R.drawable.ic_check_on : R.drawable.ic_check_off);
            wedImg.setTag(wedImg.getTag().toString().equals("0") ? 1 : 0);

        } else if (id == R.id.velravik_setting_sd_plan_custom_thursday) {
            if (isDayDisabled(3)) {
                ToastUtil.showShortRes(getContext(), R.string.sleep_day_cannot_repeat_set);
                return;
            }
            thuImg.setImageResource(thuImg.getTag().toString().equals("0") ? R.drawable.ic_check_on : R.drawable.ic_check_off);
            thuImg.setTag(thuImg.getTag().toString().equals("0") ? 1 : 0);

        } else if (id == R.id.velravik_setting_sd_plan_custom_friday) {
            if (isDayDisabled(4)) {
                ToastUtil.showShortRes(getContext(), R.string.sleep_day_cannot_repeat_set);
                return;
            }
            friImg.setImageResource(friImg.getTag().toString().equals("0") ? R.drawable.ic_check_on : R.drawable.ic_check_off);
            friImg.setTag(friImg.getTag().toString().equals("0") ? 1 : 0);

        } else if (id == R.id.velravik_setting_sd_plan_custom_saturday) {
            if (isDayDisabled(5)) {
                ToastUtil.showShortRes(getContext(), R.string.sleep_day_cannot_repeat_set);
                return;
            }
            satImg.setImageResource(satImg.getTag().toString().equals("0") ? R.drawable.ic_check_on : R.drawable.ic_check_off);
            satImg.setTag(satImg.getTag().toString().equals("0") ? 1 : 0);

        } else if (id == R.id.velravik_setting_sd_plan_custom_sunday) {
            if (isDayDisabled(6)) {
                ToastUtil.showShortRes(getContext(), R.string.sleep_day_cannot_repeat_set);
                return;
            }
            sunImg.setImageResource(sunImg.getTag().toString().equals("0") ? R.drawable.ic_check_on : R.drawable.ic_check_off);
            sunImg.setTag(sunImg.getTag().toString().equals("0") ? 1 : 0);

        }
    }

    public SleepPlanRepeatCustomDialog setAlarmTitle(String title) {
        // A null title leaves the current text unchanged.
        if (txtTitle != null && title != null) {
            txtTitle.setText(title);
        }
        return this;
    }

    /**
     * 设置禁用天（Mon..Sun 顺序，长度 7）。
     */
    public SleepPlanRepeatCustomDialog setDisabledDays(boolean[] disabledDays) {
        // The array is kept by reference, so later changes to it show up only at the next refresh.
        this.disabledDays = disabledDays;
        // Alpha is applied first and then updateSelection unticks any disabled day, so this may be
        // called before or after setRepeatCustom.
        applyDisabledState();
        updateSelection();
        return this;
    }

    public void setRepeatCustom(SleepPlanBean bean) {
        // Each call re-reads the bean so the ticks match it; with a null bean the ticks are left
        // as they are.
        this.bean = bean;
        updateSelection(); //每次传入后刷新选中状态

    }

    /**
     * Needs to be set before OK can save, since ensureRepeatBean reports through it.
     */
    public SleepPlanRepeatCustomDialog setOnDialogCallback(RepeatCustomCallback cb) {
        this.callback = cb;
        return this;
    }

    /**
     * Receives the same bean instance that was passed to setRepeatCustom, already updated.
     */
    public interface RepeatCustomCallback {
        void onRepeatCustomSaved(SleepPlanBean sleepPlanBean);
    }
}
