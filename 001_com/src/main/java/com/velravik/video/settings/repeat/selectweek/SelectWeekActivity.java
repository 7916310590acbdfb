/*
 * Screen where the user ticks weekdays in a multi-check list and gets back a RepeatBean holding
 * the ticked days. onCreate binds the views and installs the adapter before reading any incoming
 * RepeatBean and pre-ticking its days. This order matters because preselection only happens when
 * the adapter is already set. Every exit goes through the overridden finish(), which rebuilds the
 * day list from the adapter's selected positions and sets it as an OK result, so the back button
 * also returns the current choice.
 */
package com.velravik.video.settings.repeat.selectweek;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.smarthome.R;
import com.velravik.sdk.device.constant.Weekday;
import com.velravik.video.settings.MultiCheckAdapter;
import com.velravik.video.settings.repeat.RepeatPlanSelectActivity;
import com.velravik.video.settings.repeat.model.RepeatBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectWeekActivity extends AppCompatActivity {

    /**
     * One key serves both the incoming extra and the returned result. Its value is built from
     * RepeatPlanSelectActivity's class name, so a caller must read the result with this same
     * constant.
     */
    public static final String KEY_REPEAT_BEAN = RepeatPlanSelectActivity.class.getName() + ".KEY_REPEAT_BEAN";

    @BindView(R.id.repeat_plan_select_lv)
    ListView repeatPlanLv;

    /**
     * The incoming bean, kept so the result reuses it; null when the caller passed none.
     */
    private RepeatBean repeatBean;

    @OnClick(R.id.back)
    void onClickBack() {
        finish();
    }

    public static void startActivity(Activity activity, int requestCode, RepeatBean repeatBean) {
        Intent intent = new Intent(activity, SelectWeekActivity.class);
        // With no bean the extra is left out and the screen opens with nothing ticked.
        if (repeatBean != null)
            intent.putExtra(KEY_REPEAT_BEAN, repeatBean);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_week);

        initView();
        loadIntent();
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        List<Weekday> selectList = new ArrayList<>();
        ListAdapter listAdapter = repeatPlanLv.getAdapter();
        // If no MultiCheckAdapter is set, selectList stays empty and the result holds no days.
        if (listAdapter != null && listAdapter instanceof MultiCheckAdapter) {
            MultiCheckAdapter adapter = (MultiCheckAdapter) listAdapter;
            List<Integer> selectedItems = adapter.getSelectedPositions();
            if (selectedItems != null) {
                for (Integer index : selectedItems) {
                    // Row positions are Monday-first from initView, so position p is turned back
                    // into a day with getWeekday(p + 1), the inverse of getDayValue() - 1 in
                    // onGetRepeatBean.
                    Weekday weekday = Weekday.getWeekday(index + 1);
                    if (weekday != null)
                        selectList.add(weekday);
                }
            }
        }

        if (repeatBean == null)
            repeatBean = new RepeatBean();
        // Replaces the whole day list on the bean, so the days come only from the ticks and are
        // not merged with the incoming list.
        repeatBean.setWeek(selectList);

        intent.putExtra(KEY_REPEAT_BEAN, repeatBean);
        // The result has to be set before super.finish() for the caller to receive it.
        setResult(RESULT_OK, intent);

        super.finish();
    }

    private void initView() {
        ButterKnife.bind(this);
        // Labels follow everyday()'s Monday-to-Sunday order, which fixes the row-to-day mapping
        // used in finish and onGetRepeatBean.
        RepeatBean everyDay = RepeatBean.everyday();
        List<Weekday> everydays = everyDay.getWeek();
        List<String> weeks = new ArrayList<>();
        for (Weekday weekday : everydays) {
            weeks.add(RepeatBean.getWeekName(this, weekday));
        }

        // 初始状态都不选中
        List<Integer> selectItems = new ArrayList<>();
        MultiCheckAdapter multiCheckAdapter = new MultiCheckAdapter(this, weeks, selectItems);
        repeatPlanLv.setAdapter(multiCheckAdapter);
    }

    private void loadIntent() {
        Intent intent = getIntent();
        if (intent == null)
            finish();
        Serializable serializable = intent.getSerializableExtra(KEY_REPEAT_BEAN);
        if (serializable != null && serializable instanceof RepeatBean) {
            onGetRepeatBean((RepeatBean) serializable);
        }

    }

    private void onGetRepeatBean(RepeatBean repeatBean) {
        this.repeatBean = repeatBean;
        List<Weekday> weekdays = repeatBean.getWeek();
        // Without an adapter the incoming days are stored but not shown as ticked.
        if (repeatPlanLv != null && repeatPlanLv.getAdapter() != null) {
            ListAdapter listAdapter = repeatPlanLv.getAdapter();
            if (listAdapter instanceof MultiCheckAdapter) {
                MultiCheckAdapter adapter = (MultiCheckAdapter) listAdapter;
                for (Weekday weekday : weekdays) {
                    // For example, a day value of 3 ticks row 2.
                    int index = weekday.getDayValue() - 1;
                    adapter.setSelectItem(index);
                }
            }
        }
    }
}
