/*
 * Repeat-plan picker without the once option: it drops the first label and shifts each row index
 * down by one, giving 0 every day, 1 workday, 2 weekend and 3 custom. Launched through
 * RepeatPlanSelectActivity.startActivityWithoutOnce; the parent's intent handling and result
 * return are reused.
 */
package com.velravik.video.settings.repeat;

import android.view.View;

import com.velravik.sdk.device.constant.Weekday;
import com.velravik.video.settings.repeat.model.RepeatBean;
import com.velravik.video.settings.repeat.selectweek.SelectWeekActivity;

import java.util.List;

public class RepeatPlanSelectWithOutOnceActivity extends RepeatPlanSelectActivity {

    @Override
    public void onGetPlanList(List<String> stringList) {
        // Removes the once label in place before the adapter is built, so the list passed in must
        // be mutable.
        stringList.remove(0);
        super.onGetPlanList(stringList);
    }

    @Override
    public void onSelect(View view, String option, int which) {
        selectWhich = which;
        // Row 3 is custom here, so it opens the same week picker with request code 91, handled by
        // the parent's onActivityResult.
        if (selectWhich == 3) {
            SelectWeekActivity.startActivity(this, 91, customBean);
        } else {

            if (selectWhich == 0) {
                repeatBean = RepeatBean.everyday();
            }
            if (selectWhich == 1) {
                repeatBean = RepeatBean.workday();
            }
            if (selectWhich == 2) {
                repeatBean = RepeatBean.weekend();
            }
            finish();
        }
    }

    @Override
    protected void onGetCurrentSelectedBean(RepeatBean bean) {
        this.repeatBean = bean;
        if (bean.getWeek() == null || bean.getWeek().isEmpty()) {
            // With no once row, a null or empty week is shown as custom (3), and customBean is
            // left as it was.
            selectWhich = 3;
        } else {
            List<Weekday> weekdays = bean.getWeek();
            if (RepeatBean.isEveryday(weekdays)) {
                selectWhich = 0;
            }
            if (RepeatBean.isWorkday(weekdays)) {
                selectWhich = 1;
            }
            if (RepeatBean.isWeekend(weekdays)) {
                selectWhich = 2;
            }
            if (RepeatBean.isCustom(weekdays)) {
                selectWhich = 3;
                customBean = bean;
            }
        }
    }
}
