/*
 * Shows a bottom-anchored, full-width dialog with seven day rows, Monday to Sunday, that the user
 * toggles as checkboxes and then confirms. Each day's on/off state lives in its ImageView's tag,
 * and onClick flips it. On OK, the checked days are gathered as numbers 1 to 7 into
 * selectedPositions. ensureRepeatBean then maps them to Weekday values, stores them in repeatBean
 * and hands it to the callback. setRepeatCustom copies a caller's week list into originBean, which
 * ensureRepeatBean uses in place of the checked days when ismodify is false.
 */
package com.belvilix.widget;

import android.app.Dialog;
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

import com.garviza.video.plugin.db001.R;
import com.velravik.sdk.device.constant.Weekday;
import com.belvilix.settings.repeat.model.RepeatBean;

import java.util.ArrayList;
import java.util.List;

public class SdPlanRepeatCustomDialog extends Dialog implements View.OnClickListener {
    private CheckedTextView okBtn, cancelBtn;
    private TextView txtTitle;
    private ImageView monImg, tusImg, wedImg, thuImg, friImg, satImg, sunImg;
    private RelativeLayout monRl, tusRl, wedRl, thuRl, friRl, satRl, sunRl;

    /**
     * Read by ensureRepeatBean. While true, the confirmed week comes from the checked days;
     * otherwise it comes from originBean.
     */
    private boolean ismodify = true;
    private OnDialogCallback callback;


    public SdPlanRepeatCustomDialog(Context context) {
        super(context, R.style.common_dialog_style);
        View contentView = this.getLayoutInflater().inflate(R.layout.setting_sd_plan_repeat_custom_popup, null);
        this.setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // A transparent window background, full width and bottom gravity anchor the popup to the
        // screen's lower edge.
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        this.getWindow().setAttributes(params);
        initView(contentView);
    }


    private void initView(View view) {
        okBtn = view.findViewById(R.id.velravik_setting_popup_ok);
        cancelBtn = view.findViewById(R.id.velravik_setting_popup_cancel);
        txtTitle = view.findViewById(R.id.popup_repeat_title);

        monRl = view.findViewById(R.id.velravik_setting_sd_plan_custom_monday);
        tusRl = view.findViewById(R.id.velravik_setting_sd_plan_custom_tuesday);
        wedRl = view.findViewById(R.id.velravik_setting_sd_plan_custom_wednesday);
        thuRl = view.findViewById(R.id.velravik_setting_sd_plan_custom_thursday);
        friRl = view.findViewById(R.id.velravik_setting_sd_plan_custom_friday);
        satRl = view.findViewById(R.id.velravik_setting_sd_plan_custom_saturday);
        sunRl = view.findViewById(R.id.velravik_setting_sd_plan_custom_sunday);

        monImg = view.findViewById(R.id.velravik_setting_alarm_popup_custom_monday);
        tusImg = view.findViewById(R.id.velravik_setting_alarm_popup_custom_tuesday);
        wedImg = view.findViewById(R.id.velravik_setting_alarm_popup_custom_wedneaday);
        thuImg = view.findViewById(R.id.velravik_setting_alarm_popup_custom_thurday);
        friImg = view.findViewById(R.id.velravik_setting_alarm_popup_custom_friday);
        satImg = view.findViewById(R.id.velravik_setting_alarm_popup_custom_saturday);
        sunImg = view.findViewById(R.id.velravik_setting_alarm_popup_custom_sunday);

        // 0：关闭 1：打开
        monImg.setTag(0);
        tusImg.setTag(0);
        wedImg.setTag(0);
        thuImg.setTag(0);
        friImg.setTag(0);
        satImg.setTag(0);
        sunImg.setTag(0);

        // Clicking anywhere on a row, not only its image, toggles that day. All rows and both
        // buttons share onClick, which dispatches by view id.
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
     * A null or empty title keeps whatever title the layout defines.
     */
    public static SdPlanRepeatCustomDialog create(Context context,String title) {
        SdPlanRepeatCustomDialog dialog = new SdPlanRepeatCustomDialog(context);
       if(!TextUtils.isEmpty(title)){
           dialog.setAlarmTitle(title);
       }
        return dialog;
    }

    /**
     * A null bean is ignored. Only the bean's week list is kept, copied into originBean.
     */
    public void setRepeatCustom(RepeatBean repeatBean1) {

        if (repeatBean1 != null && repeatBean1 instanceof RepeatBean) {
            final RepeatBean repeatBean = repeatBean1;
            onGetRepeatBean(repeatBean);
        }
    }

    private void onGetRepeatBean(RepeatBean repeatBean) {

        // originBean is created lazily, so it stays null until setRepeatCustom receives a bean.
        if (originBean == null) {
            originBean = new RepeatBean();
        }
        originBean.setWeek(repeatBean.getWeek());
    }

    /**
     * Builds the week from the day numbers collected by the OK branch of onClick, so it reflects
     * the boxes only when called after that branch has filled selectedPositions. Numbers for which
     * Weekday.getWeekday returns null are dropped. Example: Monday and Friday checked give
     * positions [1, 5] and a two-entry week list.
     */
    public void ensureRepeatBean() {
        List<Weekday> weekdays = new ArrayList<Weekday>();
        Weekday w = null;
        for (Integer i : selectedPositions) {
            w = Weekday.getWeekday(i);
            if (w != null) {
                weekdays.add(w);
            }
        }
        // repeatBean is reused across confirmations, so the callback receives the same object each
        // time with its week replaced.
        if (repeatBean == null) {
            repeatBean = new RepeatBean();
        }
        repeatBean.setWeek(weekdays);
        // With ismodify false, the checked days are discarded in favour of originBean's week,
        // which needs setRepeatCustom to have been called first.
        if (!ismodify) {
            repeatBean.setWeek(originBean.getWeek());
        }
        callback.onEnsure("", repeatBean);
    }


    public SdPlanRepeatCustomDialog setAlarmTitle(String title) {
        if (txtTitle != null) {
            if (title != null) {
                txtTitle.setText(title);
            }
        }
        return this;
    }


    public SdPlanRepeatCustomDialog setOnDialogCallback(OnDialogCallback callback) {
        this.callback = callback;
        return this;
    }

    private RepeatBean originBean;
    private RepeatBean repeatBean;

    /**
     * Day numbers run from 1 for Monday through 7 for Sunday. The list is rebuilt from scratch on
     * every OK press.
     */
    List<Integer> selectedPositions = new ArrayList<Integer>();

    @Override
    public void onClick(View v) {
        // The on icon comes from another module's R and the off icon from this module's R.
        int icon_on = com.velravik.ui.R.drawable.ic_checkbox_on;
        int icon_off = R.drawable.ic_check_off;
        switch(v.getId()){
            case R.id.velravik_setting_sd_plan_custom_monday:
                // The image is chosen from the old tag before the tag is flipped. So a box tagged
                // 0 shows the on icon and becomes 1, and vice versa. Tags are compared through
                // toString because they hold the boxed Integers set here.
                monImg.setImageResource(monImg.getTag().toString().equals("0")?icon_on:icon_off);
                monImg.setTag(monImg.getTag().toString().equals("0")? 1:0);
            break;
            case R.id.velravik_setting_sd_plan_custom_tuesday:
                tusImg.setImageResource(tusImg.getTag().toString().equals("0")?icon_on:icon_off);
                tusImg.setTag(tusImg.getTag().toString().equals("0")? 1:0);
            break;
            case R.id.velravik_setting_sd_plan_custom_wednesday:
                wedImg.setImageResource(wedImg.getTag().toString().equals("0")?icon_on:icon_off);
                wedImg.setTag(wedImg.getTag().toString().equals("0")? 1:0);
            break;
            case R.id.velravik_setting_sd_plan_custom_thursday:
                thuImg.setImageResource(thuImg.getTag().toString().equals("0")?icon_on:icon_off);
                thuImg.setTag(thuImg.getTag().toString().equals("0")? 1:0);
            break;
            case R.id.velravik_setting_sd_plan_custom_friday:
                friImg.setImageResource(friImg.getTag().toString().equals("0")?icon_on:icon_off);
                friImg.setTag(friImg.getTag().toString().equals("0")? 1:0);
            break;
            case R.id.velravik_setting_sd_plan_custom_saturday:
                satImg.setImageResource(satImg.getTag().toString().equals("0")?icon_on:icon_off);
                satImg.setTag(satImg.getTag().toString().equals("0")? 1:0);
            break;
            case R.id.velravik_setting_sd_plan_custom_sunday:
                sunImg.setImageResource(sunImg.getTag().toString().equals("0")?icon_on:icon_off);
                sunImg.setTag(sunImg.getTag().toString().equals("0")? 1:0);
            break;

            // Cancel closes without calling the callback or touching repeatBean.
            case R.id.velravik_setting_popup_cancel:
                dismiss();
            break;
            case R.id.velravik_setting_popup_ok:
                StringBuilder sb = new StringBuilder();
                // Cleared first so that days unchecked since the last OK are not carried over.
                // Positions are added in weekday order, so the list is always ascending.
                selectedPositions.clear();
                if(monImg.getTag().toString().equals("1")){
                    sb.append(getContext().getResources().getString(R.string.calendar_monday)+",");
                    selectedPositions.add(1);
                }
                if(tusImg.getTag().toString().equals("1")){
                    sb.append(getContext().getResources().getString(R.string.calendar_tuesday)+",");
                    selectedPositions.add(2);
                }
                if(wedImg.getTag().toString().equals("1")){
                    sb.append(getContext().getResources().getString(R.string.calendar_wednesday)+",");
                    selectedPositions.add(3);
                }
                if(thuImg.getTag().toString().equals("1")){
                    sb.append(getContext().getResources().getString(R.string.calendar_thursday)+",");
                    selectedPositions.add(4);
                }
                if(friImg.getTag().toString().equals("1")){
                    sb.append(getContext().getResources().getString(R.string.calendar_friday)+",");
                    selectedPositions.add(5);
                }
                if(satImg.getTag().toString().equals("1")){
                    sb.append(getContext().getResources().getString(R.string.calendar_saturday)+",");
                    selectedPositions.add(6);
                }
                if(sunImg.getTag().toString().equals("1")){
                    sb.append(getContext().getResources().getString(R.string.calendar_sunday));
                    selectedPositions.add(7);
                }

                String result = sb.toString();
                if(!TextUtils.isEmpty(result) && result.substring(result.length()-1).equalsIgnoreCase(",")){
                    result = result.substring(0, result.length()-1);
                }
                // The callback runs before dismiss, so it sees the dialog still showing.
                ensureRepeatBean();
                dismiss();
            break;
            default:
                break;
        }
    }

    /**
     * onEnsure is called by ensureRepeatBean with an empty item string and the shared repeatBean.
     */
    public interface OnDialogCallback {
        void onEnsure(String item, RepeatBean repeat);
    }

}
