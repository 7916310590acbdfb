/*
 * Lets the user pick a repeat plan from a single-choice list and returns it as a RepeatBean
 * result. Rows 0 to 4 are once, every day, workdays, weekend and custom days. The incoming bean is
 * mapped to a row before the presenter supplies the labels, so the adapter opens with that row
 * checked. A fixed plan finishes at once; the custom row opens SelectWeekActivity and folds its
 * result back in. finish is overridden so any exit, including back, returns the current repeatBean
 * with RESULT_OK.
 */
package com.velravik.video.settings.repeat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.smarthome.R;
import com.velravik.sdk.device.constant.Weekday;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.settings.OnSingleCheckSelectCallback;
import com.velravik.video.settings.SingleCheckAdapter;
import com.velravik.video.settings.repeat.model.RepeatBean;
import com.velravik.video.settings.repeat.presenter.RepeatPlanPresenter;
import com.velravik.video.settings.repeat.presenter.RepeatPlanPresenterImpl;
import com.velravik.video.settings.repeat.selectweek.SelectWeekActivity;

import java.io.Serializable;
import java.util.List;

public class RepeatPlanSelectActivity extends BaseActivity implements RepeatPlanView, OnSingleCheckSelectCallback {

    protected static final String KEY_DEVICE_ID = RepeatPlanSelectActivity.class.getName() + ".KEY_DEVICE_ID";
    /**
     * Used both for the bean passed in and for the bean returned in the result intent.
     */
    public static final String KEY_REPEAT_BEAN = RepeatPlanSelectActivity.class.getName() + ".KEY_REPEAT_BEAN";
    /**
     * Checked row index: 0 once, 1 every day, 2 workday, 3 weekend, 4 custom; the subclass shifts
     * these down by one.
     */
    protected int selectWhich;
    @BindView(R.id.repeat_plan_select_lv)
    protected ListView repeatPlanLv;

    protected RepeatPlanPresenter mPresenter;
    protected RepeatBean repeatBean;
    /**
     * Preset days offered to SelectWeekActivity; replaced by an incoming custom bean or by the
     * week picker's result.
     */
    protected RepeatBean customBean = RepeatBean.custom();

    public static void startActivity(Activity activity, int requestCode, RepeatBean bean) {
        Intent intent = new Intent(activity, RepeatPlanSelectActivity.class);
        // When no bean is given no extra is added, and loadIntent falls back to every day.
        if (bean != null) {
            intent.putExtra(KEY_REPEAT_BEAN, bean);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as startActivity, but it opens the subclass, whose list has no once row.
     */
    public static void startActivityWithoutOnce(Activity activity, int requestCode, RepeatBean bean) {
        Intent intent = new Intent(activity, RepeatPlanSelectWithOutOnceActivity.class);
        if (bean != null) {
            intent.putExtra(KEY_REPEAT_BEAN, bean);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repeat_plan_select);
        ButterKnife.bind(this);

        loadIntent();

        // The list is requested only after loadIntent has set selectWhich, because onGetPlanList
        // passes it to the adapter as the initial check.
        mPresenter = new RepeatPlanPresenterImpl(this);
        mPresenter.loadList();
    }

    private void loadIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
        }
        Serializable serializable = intent.getSerializableExtra(KEY_REPEAT_BEAN);
        if (serializable != null) {
            repeatBean = (RepeatBean) serializable;
            onGetCurrentSelectedBean(repeatBean);
        } else {
            loadDefaultRepeatBean();
            onGetCurrentSelectedBean(repeatBean);
        }
    }

    private void loadDefaultRepeatBean() {
        repeatBean = RepeatBean.everyday();
    }

    /**
     * A null or empty week maps to row 0. Otherwise the checks run in order, and a later match
     * overwrites an earlier one, so the last predicate that accepts the list wins. If none match,
     * selectWhich keeps its previous value. customBean changes only on a custom match.
     */
    protected void onGetCurrentSelectedBean(RepeatBean bean) {
        this.repeatBean = bean;
        if (bean.getWeek() == null || bean.getWeek().isEmpty()) {
            selectWhich = 0;
        } else {
            List<Weekday> weekdays = bean.getWeek();
            if (RepeatBean.isEveryday(weekdays)) {
                selectWhich = 1;
            }
            if (RepeatBean.isWorkday(weekdays)) {
                selectWhich = 2;
            }
            if (RepeatBean.isWeekend(weekdays)) {
                selectWhich = 3;
            }
            if (RepeatBean.isCustom(weekdays)) {
                selectWhich = 4;
                customBean = bean;
            }
        }
    }

    @OnClick(R.id.velravik_back_iv)
    void onClickBack() {
        this.finish();
    }

    /**
     * Rechecks a row on the adapter that already exists; before onGetPlanList has built the list,
     * only the field is set.
     */
    public void onGetSelectWhich(int i) {
        this.selectWhich = i;
        if (repeatPlanLv != null && repeatPlanLv.getAdapter() != null) {
            ((SingleCheckAdapter) repeatPlanLv.getAdapter()).setSelectItem(selectWhich);
        }
    }

    @Override
    public void onGetPlanList(List<String> stringList) {
        repeatPlanLv.setAdapter(new SingleCheckAdapter(this, stringList, selectWhich, this));
    }

    @Override
    public void onSelect(View view, String option, int which) {
        selectWhich = which;
        // Opens the week picker with request code 91 and keeps this screen open; repeatBean
        // changes only when that result arrives.
        if (selectWhich == 4) {
            SelectWeekActivity.startActivity(this, 91, customBean);
        } else {

            // Each fixed row replaces repeatBean with a new factory bean, which finish then
            // returns.
            if (selectWhich == 0) {
                repeatBean = RepeatBean.once();
            }
            if (selectWhich == 1) {
                repeatBean = RepeatBean.everyday();
            }
            if (selectWhich == 2) {
                repeatBean = RepeatBean.workday();
            }
            if (selectWhich == 3) {
                repeatBean = RepeatBean.weekend();
            }
            finish();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts only a RESULT_OK reply for request 91 that carries a RepeatBean; instanceof also
        // rejects null. That bean becomes both customBean and repeatBean and the check is
        // refreshed. The screen stays open, so the bean is returned when the user leaves.
        if (requestCode == 91 && resultCode == RESULT_OK && data != null) {
            Serializable serializable = data.getSerializableExtra(SelectWeekActivity.KEY_REPEAT_BEAN);
            if (serializable != null && serializable instanceof RepeatBean) {
                customBean = (RepeatBean) serializable;
                onGetCurrentSelectedBean(customBean);
                onGetSelectWhich(selectWhich);
            }
        }
    }

    /**
     * Every exit returns RESULT_OK; backing out without a choice returns the bean the screen
     * started with.
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra(KEY_REPEAT_BEAN, repeatBean);
        setResult(RESULT_OK, intent);
        super.finish();
    }
}
