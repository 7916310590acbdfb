/*
 * Lets the user tick weekdays for a custom repeat plan and returns them to the caller.
 * startActivity opens it for a result and may pass a RepeatBean. onCreate fills a
 * MultiCheckAdapter with the week names of RepeatBean.everyday() and then ticks the days of the
 * passed bean. Every exit goes through finish(), which turns the ticked positions into Weekday
 * values, stores them in this activity's own RepeatBean and returns it with RESULT_OK under
 * KEY_REPEAT_BEAN.
 */
package com.zendanor.video.settings.repeat.selectweek;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.video.plugin.R;
import com.velravik.sdk.device.constant.Weekday;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.settings.MultiCheckAdapter;
import com.zendanor.video.settings.repeat.RepeatPlanSelectActivity;
import com.velravik.video.settings.repeat.model.RepeatBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectWeekActivity extends BaseActivity {

    /**
     * Built from RepeatPlanSelectActivity's class name; the same key carries the incoming bean and
     * the result.
     */
    public static final String KEY_REPEAT_BEAN = RepeatPlanSelectActivity.class.getName() + ".KEY_REPEAT_BEAN";

    @BindView(R.id.repeat_plan_select_lv)
    ListView repeatPlanLv;
    @BindView(R.id.tv_titlebar_title)
    TextView tvTitle;
    @BindView(R.id.img_title_right)
    ImageView imgEnsure;

    // 用来记录进来之前的设置,防止错误的修改
    private RepeatBean originBean;
    /**
     * Result bean, created on the first finish() and never filled from the intent, so the only
     * thing this screen sets on it is the week list.
     */
    private RepeatBean repeatBean;

    /**
     * When false, finish() returns the original week list instead of the ticked days, and
     * originBean must then be set.
     */
    private boolean ismodify = true;//是否修改了

    @OnClick(R.id.img_titlebar_left)
    void onClickBack() {

        // Position p maps to Weekday.getWeekday(p + 1), so position 0 gives day value 1, and
        // positions without a Weekday are skipped; finish() repeats this collection and overwrites
        // the week set here.
        List<Weekday> list = new ArrayList<>();

        ListAdapter adapter = repeatPlanLv.getAdapter();
        if (adapter != null && adapter instanceof MultiCheckAdapter) {
            // 获取所有的选中项的下标,添加到 repeatBean 中
            List<Integer> integers = ((MultiCheckAdapter) adapter).getSelectedPositions();
            if (integers != null) {
                for (Integer integer : integers) {
                    Weekday weekday = Weekday.getWeekday(integer + 1);//转换从0开始的下标为正常的星期
                    if (weekday != null) {
                        list.add(weekday);
                    }
                }
            }
        }

        if (repeatBean == null) {
            repeatBean = new RepeatBean();
        }
        repeatBean.setWeek(list);
        finish();
    }

    /**
     * 要判断是否修改,都是改的repeatbean
     */
    private boolean checkModified() {
        return !repeatBean.equals(originBean);
    }

    @OnClick(R.id.img_title_right)
    void onClickEnsure() {
        // Confirm only finishes; the result itself is built in finish().
        finish();
    }

    /**
     * 启动activity
     *
     * @param activity
     */
    public static void startActivity(Activity activity, int reqCode, RepeatBean repeatBean) {
        Intent intent = new Intent(activity, SelectWeekActivity.class);
        // Without a bean the screen opens with no day ticked.
        if (repeatBean != null) {
            intent.putExtra(KEY_REPEAT_BEAN, repeatBean);
        }
        activity.startActivityForResult(intent, reqCode);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_week);
        // initView must run first, because onGetRepeatBean only ticks days once the adapter is on
        // the list.
        initView();
        loadIntent();
    }

    @Override
    public void finish() {
        // Back, confirm and any other finish all return RESULT_OK with the current ticks.
        Intent data = new Intent();
        List<Weekday> list = new ArrayList<>();

        ListAdapter adapter = repeatPlanLv.getAdapter();
        if (adapter != null && adapter instanceof MultiCheckAdapter) {
            // 获取所有的选中项的下标,添加到 repeatBean 中
            List<Integer> integers = ((MultiCheckAdapter) adapter).getSelectedPositions();
            if (integers != null) {
                for (Integer integer : integers) {
                    Weekday weekday = Weekday.getWeekday(integer + 1);//转换从0开始的下标为正常的星期
                    if (weekday != null) {
                        list.add(weekday);
                    }
                }
            }
        }

        if (repeatBean == null) {
            repeatBean = new RepeatBean();
        }
        repeatBean.setWeek(list);
       if(!ismodify){
           // Restores the week list taken from the incoming bean.
           repeatBean.setWeek(originBean.getWeek());
       }
        data.putExtra(KEY_REPEAT_BEAN, repeatBean);
        setResult(RESULT_OK, data);
        super.finish();
    }

    /**
     * 初始化布局
     */
    private void initView() {
        ButterKnife.bind(this);
        tvTitle.setText(R.string.custom);

        // 以每天的星期列表作为可选项
        RepeatBean temp = RepeatBean.everyday();
        // The rows are the weekdays of the everyday plan in that order, and their positions must
        // match the p + 1 mapping used when reading and ticking.
        List<Weekday> defaultWeeks = temp.getWeek();

        List<String> list = new ArrayList<>();
        for (Weekday week : defaultWeeks) {
            list.add(RepeatBean.getWeekName(this, week));
        }

        // Starts with nothing ticked; onGetRepeatBean ticks days afterwards.
        List<Integer> positions = new ArrayList<>();

        repeatPlanLv.setAdapter(new MultiCheckAdapter(this, list, positions));
    }

    /**
     * 从intent中加载参数 RepeatBean
     */
    private void loadIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
        }

        Serializable serializable = intent.getSerializableExtra(KEY_REPEAT_BEAN);
        // Only a RepeatBean extra is applied; anything else leaves originBean null and every row
        // unticked.
        if (serializable != null && serializable instanceof RepeatBean) {
            // 获取规则,选中其中选中的即可
            onGetRepeatBean((RepeatBean) serializable);
        }
    }

    /**
     * 获取到传入的参数,即上一次选中的日期,将其加载到列表中
     *
     * @param repeatBean 传入的参数
     */
    private void onGetRepeatBean(RepeatBean repeatBean) {
        if (originBean == null) {
            originBean = new RepeatBean();
        }
        // originBean is created here if needed and given the incoming week list.
        this.originBean.setWeek(repeatBean.getWeek());
        List<Weekday> week = repeatBean.getWeek();
        if (repeatPlanLv != null) {
            if (repeatPlanLv.getAdapter() != null) {
                ListAdapter adapter = repeatPlanLv.getAdapter();
                if (adapter instanceof MultiCheckAdapter) {
                    MultiCheckAdapter mAdapter = (MultiCheckAdapter) adapter;
                    for (Weekday w : week) {
                        // Inverse of the position mapping: a day value of 3 ticks position 2.
                        mAdapter.setSelectItem(w.getDayValue() - 1);
                    }
                }

            }
        }
    }


}
