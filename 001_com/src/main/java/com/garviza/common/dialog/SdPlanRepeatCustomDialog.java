/*
 * Shows a dialog pinned to the bottom of the screen with seven weekday rows that the user toggles,
 * then reports the chosen days as a RepeatBean through RepeatCallback. Each day's checked state is
 * kept in its ImageView tag as Integer 0 or 1; checkSelection counts these tags and onClick reads
 * them. setRepeatCustom fills the tags from an earlier selection. Pressing OK copies the checked
 * days into selectedPositions as 1 to 7, Monday first, and ensureRepeatBean turns them into
 * Weekday values for the callback, so the callback must be set before OK is pressed. minSelection
 * limits both unchecking and confirming.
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
import com.garviza.common.bean.RepeatBean;
import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.ToastUtil;
import com.velravik.sdk.device.constant.Weekday;

import java.util.ArrayList;
import java.util.List;

public class SdPlanRepeatCustomDialog extends BaseDialog implements View.OnClickListener {

    private static final String TAG = SdPlanRepeatCustomDialog.class.getSimpleName();
    private CheckedTextView okBtn;
    private CheckedTextView cancelBtn;
    private TextView txtTitle;
    private RelativeLayout monRl;
    private RelativeLayout tusRl;
    private RelativeLayout wedRl;
    private RelativeLayout thuRl;
    private RelativeLayout friRl;
    private RelativeLayout satRl;
    private RelativeLayout sunRl;
    private ImageView monImg;
    private ImageView tusImg;
    private ImageView wedImg;
    private ImageView thuImg;
    private ImageView friImg;
    private ImageView satImg;
    private ImageView sunImg;
    /**
     * Holds the week list passed in through setRepeatCustom; it is created the first time one
     * arrives.
     */
    private RepeatBean originBean;
    /**
     * Result handed to the callback; created on the first confirmation and reused for every later
     * one.
     */
    private RepeatBean repeatBean;
    private RepeatCallback callback;

    /**
     * Starts true and is set true again on each day toggle; ensureRepeatBean reports originBean's
     * week instead of the current selection only when this is false.
     */
    private boolean ismodify = true;

    /**
     * Fewest days that may stay checked; with 0, every day can be cleared.
     */
    private int minSelection = 0;

    /**
     * Day numbers 1 to 7, Monday first, that were checked at the last OK press; onClick rebuilds
     * it from the tags each time.
     */
    List<Integer> selectedPositions = new ArrayList<>();

    /**
     * Makes the window full width, pinned to the bottom, transparent and without decor padding, so
     * the layout reaches the screen edges; initView runs last so every tag is set before a click
     * can arrive.
     */
    public SdPlanRepeatCustomDialog(Context context) {
        super(context, R.style.common_dialog_style);
        View view = getLayoutInflater().inflate(R.layout.setting_sd_plan_repeat_custom_popup, null);
        setContentView(view, new ViewGroup.LayoutParams(-1, -2));
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.BOTTOM;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(layoutParams);
        initView(view);
    }

    /**
     * The title is applied only when it is non-empty; the title view already exists because the
     * constructor inflated the layout.
     */
    public static SdPlanRepeatCustomDialog create(Context context, String title) {
        SdPlanRepeatCustomDialog dialog = new SdPlanRepeatCustomDialog(context);
        if (!TextUtils.isEmpty(title)) {
            dialog.setAlarmTitle(title);
        }
        return dialog;
    }

    /**
     * Tags hold Integer 0 or 1, so toString gives "0" or "1"; a tag that was never set would be
     * null and throw here, which is why initView sets all seven.
     */
    private int checkSelection() {
        int count = 0;

        if (monImg.getTag().toString().equals("1")) count++;
        if (tusImg.getTag().toString().equals("1")) count++;
        if (wedImg.getTag().toString().equals("1")) count++;
        if (thuImg.getTag().toString().equals("1")) count++;
        if (friImg.getTag().toString().equals("1")) count++;
        if (satImg.getTag().toString().equals("1")) count++;
        if (sunImg.getTag().toString().equals("1")) count++;

        return count;
    }

    private void handleDayClick(ImageView dayImg) {
        // Refuses to uncheck when the count is already at or below the minimum: with minSelection
        // 1 and only Monday checked, clicking Monday shows the warning and Monday stays checked.
        // With minSelection 0 this never fires, because a checked day makes the count at least 1.
        if (checkSelection() <= minSelection && dayImg.getTag().toString().equals("1")) {
            ToastUtil.showShortWithContext(getContext(), getContext().getString(R.string.min_selection_warning, minSelection));
            return;
        }
        // The icon is picked from the old tag before the next line flips it; swapping the two
        // lines would show the opposite icon.
        dayImg.setImageResource(dayImg.getTag().toString().equals("0") ? R.drawable.ic_check_on : R.drawable.ic_check_off);
        dayImg.setTag(dayImg.getTag().toString().equals("0") ? 1 : 0);
        ismodify = true;
    }

    private void initView(View v) {
        okBtn = v.findViewById(R.id.velravik_setting_popup_ok);
        cancelBtn = v.findViewById(R.id.velravik_setting_popup_cancel);
        txtTitle = v.findViewById(R.id.popup_repeat_title);
        monRl = v.findViewById(R.id.velravik_setting_sd_plan_custom_monday);
        tusRl = v.findViewById(R.id.velravik_setting_sd_plan_custom_tuesday);
        wedRl = v.findViewById(R.id.velravik_setting_sd_plan_custom_wednesday);
        thuRl = v.findViewById(R.id.velravik_setting_sd_plan_custom_thursday);
        friRl = v.findViewById(R.id.velravik_setting_sd_plan_custom_friday);
        satRl = v.findViewById(R.id.velravik_setting_sd_plan_custom_saturday);
        sunRl = v.findViewById(R.id.velravik_setting_sd_plan_custom_sunday);
        monImg = v.findViewById(R.id.velravik_setting_alarm_popup_custom_monday);
        tusImg = v.findViewById(R.id.velravik_setting_alarm_popup_custom_tuesday);
        wedImg = v.findViewById(R.id.velravik_setting_alarm_popup_custom_wedneaday);
        thuImg = v.findViewById(R.id.velravik_setting_alarm_popup_custom_thurday);
        friImg = v.findViewById(R.id.velravik_setting_alarm_popup_custom_friday);
        satImg = v.findViewById(R.id.velravik_setting_alarm_popup_custom_saturday);
        sunImg = v.findViewById(R.id.velravik_setting_alarm_popup_custom_sunday);
        // Every day starts unchecked, and the tags must be non-null because checkSelection and
        // onClick call toString on them.
        monImg.setTag(0);
        tusImg.setTag(0);
        wedImg.setTag(0);
        thuImg.setTag(0);
        friImg.setTag(0);
        satImg.setTag(0);
        sunImg.setTag(0);

        // Clicks are taken on the whole row, and onClick maps each row id to its image.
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
     * Copies the given week into originBean, creating it on first use, then marks those days in
     * the view.
     */
    private void onGetRepeatBean(RepeatBean repeatBean) {
        if (originBean == null) {
            originBean = new RepeatBean();
        }
        originBean.setWeek(repeatBean.getWeek());
        setOriginSelect();
    }

    /**
     * Only checks days and never unchecks any, so days that are already checked stay checked.
     * originBean's week list must be non-null, because contains is called on it directly.
     */
    private void setOriginSelect() {
        Log.d(TAG, "setOriginSelect()");
        List<Weekday> list = originBean.getWeek();
        if (list.contains(Weekday.Monday)) {
            monImg.setTag(1);
            monImg.setImageResource(R.drawable.ic_check_on);
        }

        if (list.contains(Weekday.Tuesday)) {
            tusImg.setTag(1);
            tusImg.setImageResource(R.drawable.ic_check_on);
        }

        if (list.contains(Weekday.Wednesday)) {
            wedImg.setTag(1);
            wedImg.setImageResource(R.drawable.ic_check_on);
        }

        if (list.contains(Weekday.Thursday)) {
            thuImg.setTag(1);
            thuImg.setImageResource(R.drawable.ic_check_on);
        }

        if (list.contains(Weekday.Friday)) {
            friImg.setTag(1);
            friImg.setImageResource(R.drawable.ic_check_on);
        }

        if (list.contains(Weekday.Saturday)) {
            satImg.setTag(1);
            satImg.setImageResource(R.drawable.ic_check_on);
        }

        if (list.contains(Weekday.Sunday)) {
            sunImg.setTag(1);
            sunImg.setImageResource(R.drawable.ic_check_on);
        }
    }

    /**
     * Reports the selection only when at least minSelection days are checked; otherwise it shows a
     * warning and the callback is not called.
     */
    public void ensureRepeatBean() {
        if (checkSelection() < minSelection) {
            ToastUtil.showShortWithContext(getContext(), getContext().getString(R.string.min_selection_warning, minSelection));
            return;
        }
        List<Weekday> list = new ArrayList<>();
        //转为Weekday对应枚举列表
        for (Integer day : selectedPositions) {
            // Numbers for which getWeekday returns null are dropped. Because the list is built
            // from selectedPositions, calling this without an OK press first reports the last
            // snapshot, or an empty list.
            Weekday weekday = Weekday.getWeekday(day);
            if (weekday != null) {
                list.add(weekday);
            }
        }
        if (repeatBean == null) {
            repeatBean = new RepeatBean();
        }
        repeatBean.setWeek(list);
        if (!ismodify) {
            repeatBean.setWeek(originBean.getWeek());
        }

        // The text argument is always empty. The callback must have been set through
        // setOnDialogCallback, or this line throws NullPointerException.
        callback.onRepeatSelected("", repeatBean);
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.velravik_setting_popup_ok) {
            // Walks the days from Monday to Sunday, appending each checked day's label with a
            // trailing comma and its number 1 to 7; the Sunday label is appended without a comma.
            StringBuilder stringBuilder = new StringBuilder();
            selectedPositions.clear();
            if (monImg.getTag().toString().equals("1")) {
                stringBuilder.append(getContext().getResources().getString(R.string.calendar_monday) + ",");
                selectedPositions.add(1);
            }
            if (tusImg.getTag().toString().equals("1")) {
                stringBuilder.append(getContext().getResources().getString(R.string.calendar_tuesday) + ",");
                selectedPositions.add(2);
            }
            if (wedImg.getTag().toString().equals("1")) {
                stringBuilder.append(getContext().getResources().getString(R.string.calendar_wednesday) + ",");
                selectedPositions.add(3);
            }
            if (thuImg.getTag().toString().equals("1")) {
                stringBuilder.append(getContext().getResources().getString(R.string.calendar_thursday) + ",");
                selectedPositions.add(4);
            }
            if (friImg.getTag().toString().equals("1")) {
                stringBuilder.append(getContext().getResources().getString(R.string.calendar_friday) + ",");
                selectedPositions.add(5);

            }

            if (satImg.getTag().toString().equals("1")) {
                stringBuilder.append(getContext().getResources().getString(R.string.calendar_saturday) + ",");
                selectedPositions.add(6);
            }

            if (sunImg.getTag().toString().equals("1")) {
                stringBuilder.append(getContext().getResources().getString(R.string.calendar_sunday));
                selectedPositions.add(7);
            }

            String str = stringBuilder.toString();

            if (!TextUtils.isEmpty(str)) {
                // Removes one trailing comma, so labels A and B give "A,B," and then "A,B".
                if (str.substring(str.length() - 1).equalsIgnoreCase(",")) {
                    str = str.substring(0, str.length() - 1);
                }
            }

            // Confirmation runs before dismiss, and the dialog closes even when ensureRepeatBean
            // rejects a selection that is below the minimum.
            ensureRepeatBean();
            dismiss();
        } else if (i == R.id.velravik_setting_popup_cancel) {
            dismiss();
        } else if (i == R.id.velravik_setting_sd_plan_custom_monday) {
            handleDayClick(monImg);
        } else if (i == R.id.velravik_setting_sd_plan_custom_tuesday) {
            handleDayClick(tusImg);
        } else if (i == R.id.velravik_setting_sd_plan_custom_wednesday) {
            handleDayClick(wedImg);
        } else if (i == R.id.velravik_setting_sd_plan_custom_thursday) {
            handleDayClick(thuImg);
        } else if (i == R.id.velravik_setting_sd_plan_custom_friday) {
            handleDayClick(friImg);
        } else if (i == R.id.velravik_setting_sd_plan_custom_saturday) {
            handleDayClick(satImg);
        } else if (i == R.id.velravik_setting_sd_plan_custom_sunday) {
            handleDayClick(sunImg);
        }
    }

    /**
     * Ignores a null title and returns this, so calls can be chained.
     */
    public SdPlanRepeatCustomDialog setAlarmTitle(String title) {
        if (txtTitle != null) {
            if (title != null) {
                txtTitle.setText(title);
            }
        }
        return this;
    }


    public SdPlanRepeatCustomDialog setOnDialogCallback(RepeatCallback callback) {
        this.callback = callback;

        return this;
    }

    /**
     * A null argument leaves the current checked days unchanged.
     */
    public void setRepeatCustom(RepeatBean custom) {
        if (custom != null) {
            onGetRepeatBean(custom);
        }
    }

    public interface RepeatCallback {
        public void onRepeatSelected(String text, RepeatBean repeatBean);
    }

    /**
     * Sets the minimum that both handleDayClick and ensureRepeatBean enforce, and returns this for
     * chaining.
     */
    public SdPlanRepeatCustomDialog withMinSelection(int minSelection) {
        this.minSelection = minSelection;
        return this;
    }
}
