/*
 * A variant of the repeat plan screen with no once row, so every row index is one lower than in
 * the parent: 0 every day, 1 workday, 2 weekend, 3 custom. It overrides list building, row
 * selection and the mapping from bean to index. The parent's startActivityWithoutOnce launches it,
 * and the parent's onCreate and onActivityResult call these overrides.
 */
package com.zendanor.video.settings.repeat;

import android.view.View;

import com.velravik.sdk.device.constant.Weekday;
import com.velravik.video.settings.repeat.model.RepeatBean;
import com.zendanor.video.settings.repeat.selectweek.SelectWeekActivity;

import java.util.List;

public class RepeatPlanSelectWithOutOnceActivity extends RepeatPlanSelectActivity {

    @Override
    public void onGetPlanList(List<String> planList) {
        // The list must be mutable and non-empty, because remove(0) throws on an empty or
        // unmodifiable list.
        planList.remove(0);//不要once
        super.onGetPlanList(planList);
    }

    @Override
    public void onSelect(View view, String itemText, int which) {
        selectWhich = which;
        if (selectWhich == 3) {// customer is selected
            // Uses the parent's request code 91, so the parent's onActivityResult handles the
            // picked weekdays.
            SelectWeekActivity.startActivity(this, 91, customBean);
        } else {
            if (selectWhich == 0) {   // every day is selected
                repeatBean = RepeatBean.everyday();
            } else if (selectWhich == 1) { // work day is selected
                repeatBean = RepeatBean.workday();
            } else if (selectWhich == 2) { // weekend is selected
                repeatBean = RepeatBean.weekend();
            }
            finish();
        }
    }

    @Override
    protected void onGetCurrentSelectedBean(RepeatBean repeatBean) {
        this.repeatBean = repeatBean;
        if (repeatBean.getWeek() == null || repeatBean.getWeek().isEmpty()) {
            // 没有星期时选中自定义项
            selectWhich = 3;   //0 -> 3
        } else {
            List<Weekday> weekLists = repeatBean.getWeek();
            // As in the parent, these are separate ifs, so the last matching check decides the
            // row.
            if (RepeatBean.isEveryday(weekLists)) {
                selectWhich = 0; //1 -> 0
            }
            if (RepeatBean.isWorkday(weekLists)) {
                selectWhich = 1; //2 -> 1
            }
            if (RepeatBean.isWeekend(weekLists)) {
                selectWhich = 2; //3 -> 2
            }
            if (RepeatBean.isCustom(weekLists)) {
                selectWhich = 3;//4 -> 3
                customBean = repeatBean;
            }
        }
    }
}
