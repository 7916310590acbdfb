/*
 * Shows a full-width bottom dialog with five repeat options and reports the tapped one to a
 * RepeatSelectListener, together with a matching RepeatBean. setBean or updateSelection marks the
 * option that fits an existing bean. onClick clears all dots, marks the tapped one and hands its
 * index to selectRepeat. selectRepeat calls the listener and posts a delayed message to the
 * handler, which dismisses the dialog. currentBean, mCustomBean and selectedIndex are the state
 * these paths share.
 */
package com.garviza.video.plugin.c314.setting.cruise.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.widget.BaseDialog;
import com.velravik.sdk.device.constant.Weekday;
import com.garviza.common.bean.RepeatBean;

import java.util.List;

public class CruiseSelectRepeatDialog extends BaseDialog implements View.OnClickListener {



    /**
     * Bean of the option last shown or picked; null until setBean, updateSelection or a tap sets
     * it.
     */
    public RepeatBean currentBean;

    //自定义重复时长
    public RepeatBean mCustomBean = RepeatBean.custom();

    public TextView cancelView;
    public TextView titleView;

    public RelativeLayout onceLayout;
    public RelativeLayout dailyLayout ;
    public RelativeLayout workdayLayout;
    public RelativeLayout weekendLayout;
    public RelativeLayout customLayout;

    public ImageView onceIcon;
    public ImageView dailyIcon;
    public ImageView workdayIcon;
    public ImageView weekendIcon ;
    public ImageView customIcon;

    public RepeatSelectListener listener;
    /**
     * Index of the chosen option, in the order selectRepeat uses: 0 once, 1 daily, 2 workday, 3
     * weekend, 4 custom.
     */
    public int selectedIndex;

    public static final String TAG2 = "CruiseSelectRepeatDialog";

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the dialog; any message it receives dismisses the dialog, whatever its what value.
     */
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismiss();
        }
    };
    /**
     * The title is set only when one is given; the constructor has already bound the views, so
     * setTitle can reach titleView.
     */
    public static CruiseSelectRepeatDialog create(Context context, String title){
        CruiseSelectRepeatDialog repeatSelectDialog = new CruiseSelectRepeatDialog(context);
        if(!TextUtils.isEmpty(title)){
            repeatSelectDialog.setTitle(title);
        }
        return repeatSelectDialog;
    }

    public CruiseSelectRepeatDialog(Context context) {
        super(context, R.style.common_dialog_style);
        // The popup is stretched to full width at the bottom of the screen, with a transparent
        // background and no decor padding, before the views are bound.
        View view = getLayoutInflater().inflate(R.layout.setting_cruise_time_popup, null);
        setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(lp);

        bindViews(view);
    }

    /**
     * The dialog itself is the click listener for all five option rows and the cancel text.
     */
    public final void bindViews(View view){
        cancelView = (TextView) view.findViewById(R.id.velravik_setting_alarm_popup_cancel);
        titleView = (TextView) view.findViewById(R.id.popup_repeat_title);

        onceLayout = (RelativeLayout) view.findViewById(R.id.velravik_setting_alarm_popup_repeat_once);
        dailyLayout = (RelativeLayout) view.findViewById(R.id.velravik_setting_alarm_popup_repeat_daily);
        workdayLayout = (RelativeLayout) view.findViewById(R.id.velravik_setting_alarm_popup_repeat_workday);
        weekendLayout = (RelativeLayout) view.findViewById(R.id.velravik_setting_alarm_popup_repeat_weekend);
        customLayout = (RelativeLayout) view.findViewById(R.id.velravik_setting_alarm_popup_repeat_custom);

        onceIcon = (ImageView) view.findViewById(R.id.velravik_setting_sd_plan_once);
        dailyIcon = (ImageView) view.findViewById(R.id.velravik_setting_sd_plan_daily);
        workdayIcon = (ImageView) view.findViewById(R.id.velravik_setting_sd_plan_workday);
        weekendIcon = (ImageView) view.findViewById(R.id.velravik_setting_sd_plan_weekend);
        customIcon = (ImageView) view.findViewById(R.id.velravik_setting_sd_plan_custom);

        onceLayout.setOnClickListener(this);
        dailyLayout.setOnClickListener(this);
        workdayLayout.setOnClickListener(this);
        weekendLayout.setOnClickListener(this);
        customLayout.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    public CruiseSelectRepeatDialog setTitle(String title){
        if(titleView != null && title != null){
            titleView.setText(title);
        }
        return this;
    }

    public void setOnceVisible(boolean visibility){
        onceLayout.setVisibility(visibility ? View.VISIBLE:View.GONE);
    }

    /**
     * Only replaces currentBean; no dot is marked.
     */
    public final void useEveryday(){
        currentBean = RepeatBean.everyday();
    }

    /**
     * With a null bean, falls back to the everyday bean without marking any dot; otherwise marks
     * the dot that fits the bean.
     */
    public final void applyCurrentBean(){
        if(currentBean != null){
            updateSelection(currentBean);
        }else{
            useEveryday();
        }
    }

    /**
     * 根据RepeatBean更新显示状态
     * @param repeatBean 要显示的RepeatBean
     */
    public void updateSelection(RepeatBean repeatBean){
        this.currentBean = repeatBean;
        Log.d("onGetCurrentBean", "onGetCurrentSelectedBean: repeatBean.getWeek() =" + repeatBean.getWeek());
        List<Weekday> weekdays = repeatBean.getWeek();

        //仅一次
        if(RepeatBean.isOnce(weekdays)){
            selectedIndex = 0;
            onceIcon.setImageResource(R.drawable.dot_choose);
        }
        //每天
        else if(RepeatBean.isEveryday(weekdays)){
            selectedIndex = 1;
            dailyIcon.setImageResource(R.drawable.dot_choose);
            mCustomBean = RepeatBean.everyday();
        }
        //工作日
        else if(RepeatBean.isWorkday(weekdays)){
            selectedIndex = 2;
            workdayIcon.setImageResource(R.drawable.dot_choose);
            mCustomBean = RepeatBean.workday();
        }
        //周末
        else if(RepeatBean.isWeekend(weekdays)){
            selectedIndex = 3;
            weekendIcon.setImageResource(R.drawable.dot_choose);
            mCustomBean = RepeatBean.weekend();
        }
        //自定义
        else if(RepeatBean.isCustom(weekdays)){
            selectedIndex = 4;
            customIcon.setImageResource(R.drawable.dot_choose);
            mCustomBean = repeatBean;
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Cancel only dismisses; any other row first clears all five dots, then marks the tapped
        // one and passes its index on.
        if(id == R.id.velravik_setting_alarm_popup_cancel){
            dismiss();
        }else{
            clearSelection();
            if(id == R.id.velravik_setting_alarm_popup_repeat_once){
                onceIcon.setImageResource(R.drawable.dot_choose);
                selectRepeat(0);
            }else if(id == R.id.velravik_setting_alarm_popup_repeat_daily){
                dailyIcon.setImageResource(R.drawable.dot_choose);
                selectRepeat(1);
            }else if(id == R.id.velravik_setting_alarm_popup_repeat_workday){
                workdayIcon.setImageResource(R.drawable.dot_choose);

                selectRepeat(2);
            }else if(id == R.id.velravik_setting_alarm_popup_repeat_weekend){
                weekendIcon.setImageResource(R.drawable.dot_choose);

                selectRepeat(3);
            }else if(id == R.id.velravik_setting_alarm_popup_repeat_custom){
                customIcon.setImageResource(R.drawable.dot_choose);
                selectRepeat(4);

            }
        }
    }

    /**
     * The listener is called without a null check, so setListener must run before any tap. Custom
     * reports mCustomBean through onCustomSelected, and the other four build a fresh preset bean
     * and send it with its label string through onRepeatSelected. The dialog closes 500 ms later
     * through the handler.
     */
    public void selectRepeat(int type){
        selectedIndex = type;
        if(type == 4){
            currentBean = mCustomBean;
            Log.d(TAG2, "repeatBean.getRepeatString() =" + mCustomBean.getRepeatString());
            listener.onCustomSelected(true, currentBean);
        }else if(type == 0){
            currentBean = RepeatBean.once();
            listener.onRepeatSelected(getContext().getResources().getString(R.string.once), currentBean);
        }else if(type == 1){
            currentBean = RepeatBean.everyday();
            listener.onRepeatSelected(getContext().getResources().getString(R.string.everyday),currentBean);

        }else if(type == 2){
            currentBean = RepeatBean.workday();
            listener.onRepeatSelected(getContext().getResources().getString(R.string.workday),currentBean);


        }else if(type == 3){
            currentBean = RepeatBean.weekend();
            listener.onRepeatSelected(getContext().getResources().getString(R.string.weekend),currentBean);

        }
        // dismiss shortly after a selection
        handler.sendEmptyMessageDelayed(0, 500L);
    }

    public final void clearSelection(){
        onceIcon.setImageResource(R.drawable.dot_not_choose);
        workdayIcon.setImageResource(R.drawable.dot_not_choose);
        weekendIcon.setImageResource(R.drawable.dot_not_choose);
        dailyIcon.setImageResource(R.drawable.dot_not_choose);
        customIcon.setImageResource(R.drawable.dot_not_choose);
    }

    /**
     * The dot for the bean is marked at once; a null bean leaves currentBean as the everyday bean.
     */
    public void setBean(RepeatBean bean){
        this.currentBean = bean;
        applyCurrentBean();
    }
    /**
     * Returns this so it can be chained after create.
     */
    public CruiseSelectRepeatDialog setListener(RepeatSelectListener listener){
        this.listener = listener;
        return this;
    }
    /**
     * selectRepeat calls exactly one of these per option tap: onCustomSelected for custom,
     * onRepeatSelected for the other four.
     */
    public interface RepeatSelectListener{
        /**
         * 当用户选中“自定义”选项时的回调
         * @param isCustom 是否为自定义
         * @param repeatBean 重复时间
         */
        void onCustomSelected(boolean isCustom, RepeatBean repeatBean);

        /**
         * 当用户选中某一个选项的回调
         * @param result 选中选项的文字
         * @param repeatBean 重复时间
         */
        void onRepeatSelected(String result, RepeatBean repeatBean);
    }
}
