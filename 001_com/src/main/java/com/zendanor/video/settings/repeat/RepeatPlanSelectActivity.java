/*
 * Lets the user pick a repeat plan (once, every day, workday, weekend or custom weekdays) from a
 * single-choice list and returns it to the caller as a RepeatBean. onCreate reads the incoming
 * bean and turns it into a row index in selectWhich, then asks the presenter for the labels, which
 * arrive in onGetPlanList to build the adapter. Picking a fixed plan finishes at once. Picking
 * custom opens SelectWeekActivity with request code 91, and its result updates customBean and the
 * checked row. finish always returns the current repeatBean with RESULT_OK.
 */
package com.zendanor.video.settings.repeat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.video.plugin.R;
import com.velravik.sdk.device.constant.Weekday;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.settings.OnSingleCheckSelectCallback;
import com.velravik.video.settings.SingleCheckAdapter;
import com.velravik.video.settings.repeat.model.RepeatBean;
import com.zendanor.video.settings.repeat.presenter.RepeatPlanPresenter;
import com.zendanor.video.settings.repeat.presenter.RepeatPlanPresenterImpl;
import com.zendanor.video.settings.repeat.selectweek.SelectWeekActivity;

import java.io.Serializable;
import java.util.List;

public class RepeatPlanSelectActivity extends BaseActivity implements RepeatPlanView, OnSingleCheckSelectCallback {

	@BindView(R.id.repeat_plan_select_lv)	//重复计划选择列表
	protected ListView repeatPlanLv;
	@BindView(R.id.tv_titlebar_title)	//标题
	TextView tvTitle;
    /**
     * The same key is used for the incoming extra and for the result intent in finish, so callers
     * also read the result under it.
     */
    public final static String KEY_REPEAT_BEAN = RepeatPlanSelectActivity.class.getName() + ".KEY_REPEAT_BEAN"; //传递的参数信息
	protected final static String KEY_DEVICE_ID = RepeatPlanSelectActivity.class.getName() + ".KEY_DEVICE_ID";

	protected RepeatPlanPresenter mPresenter;

	/**
	 * Index of the checked row: in this class 0 is once, 1 every day, 2 workday, 3 weekend and 4
	 * custom; the subclass shifts each of these down by one.
	 */
	protected int selectWhich;
	protected RepeatBean repeatBean;			// 当前选择结果
	/**
	 * Starts as RepeatBean.custom() and is the bean the week picker opens with; it is replaced
	 * whenever a custom week list arrives.
	 */
	protected RepeatBean customBean = RepeatBean.custom();


    public static void startActivity(Activity activity, int requestCode, RepeatBean repeatBean) {
        Intent intent = new Intent(activity, RepeatPlanSelectActivity.class);// 创建页面Intent
        if (repeatBean != null)
            intent.putExtra(KEY_REPEAT_BEAN, repeatBean);// 设置传递的参数信息
        activity.startActivityForResult(intent, requestCode);// 启动页面
    }

	/**
	 * Takes the same extras as startActivity but opens the subclass, whose list has no once row.
	 */
	public static void startActivityWithoutOnce(Activity activity, int requestCode, RepeatBean repeatBean) {
		Intent intent = new Intent(activity, RepeatPlanSelectWithOutOnceActivity.class);// 创建页面Intent
		if (repeatBean != null)
			intent.putExtra(KEY_REPEAT_BEAN, repeatBean);// 设置传递的参数信息
		activity.startActivityForResult(intent, requestCode);// 启动页面
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_repeat_plan_select);
		ButterKnife.bind(this);
		// loadIntent runs before the presenter, so selectWhich is already set when onGetPlanList
		// builds the adapter with it.
		loadIntent();
		tvTitle.setText(R.string.repeat);
		mPresenter = new RepeatPlanPresenterImpl(this);// 负责获取重复计划列表
		mPresenter.loadList();
	}

	/**
	 * 加载传递过来的参数信息
	 */
	private void loadIntent() {
		Intent intent = getIntent();
		if (intent == null) {
			finish();
		}
        // 获取上个界面传递过来的重复计划
		Serializable serializable = intent.getSerializableExtra(KEY_REPEAT_BEAN);
		if (serializable != null) {
			repeatBean = (RepeatBean) serializable;
            onGetCurrentSelectedBean(repeatBean);
        } else {
            //首次进入默认为every day
            loadDefaultRepeatBean();
            onGetCurrentSelectedBean(repeatBean);
        }
	}

    private void loadDefaultRepeatBean() {
        repeatBean = RepeatBean.everyday();
    }

    /**
	 * 首次加载的时候， 当前选择值通过{@link #selectWhich} 参数确定
	 *
	 * @param repeatBean 当前选择的值
	 */
	protected void onGetCurrentSelectedBean(RepeatBean repeatBean) {
		this.repeatBean = repeatBean;
		// The checks are separate ifs, not else-if, so when several match the last one wins, and
		// with no match selectWhich keeps its earlier value, 0 on first load. Example: a weekend
		// list for which isCustom returns false ends with selectWhich at 3.
		if (repeatBean.getWeek() == null || repeatBean.getWeek().isEmpty()) {
			// 首次进入，初始化为none 否则不合理
			selectWhich = 0;
		} else {
			List<Weekday> weekLists = repeatBean.getWeek();
			if (RepeatBean.isEveryday(weekLists)) {
                selectWhich = 1;
			}
			if (RepeatBean.isWorkday(weekLists)) {
                selectWhich = 2;
			}
			if (RepeatBean.isWeekend(weekLists)) {
                selectWhich = 3;
			}
			if (RepeatBean.isCustom(weekLists)) {
                selectWhich = 4;
				// Keeping the incoming custom bean lets the week picker reopen with those days
				// already chosen.
				customBean = repeatBean;
			}
		}
	}

    @OnClick(R.id.img_titlebar_left)
    void onClickBack() {
		finish();
	}

	/**
	 * 获取选择项，state会传递给adapter用来判断显示选择或者未选择摸样
	 *
	 * @param which 被选择项的index
	 */
	public void onGetSelectWhich(int which) {
		selectWhich = which;
		// Guarded because this can run before onGetPlanList has set an adapter.
		if (repeatPlanLv != null && repeatPlanLv.getAdapter() != null) {
			((SingleCheckAdapter) repeatPlanLv.getAdapter()).setSelectItem(selectWhich);
		}
	}

	@Override
	public void onGetPlanList(List<String> planList) {
		repeatPlanLv.setAdapter(new SingleCheckAdapter(this, planList, selectWhich, this));
	}

	@Override
	public void onSelect(View view, String itemText, int which) {
		selectWhich = which;
		// Custom does not finish here; the choice only takes effect when the week picker returns
		// to onActivityResult.
		if (which == 4) {// customer is selected
			SelectWeekActivity.startActivity(this, 91, customBean);
		} else {
		    // Index 0 sets once and then matches none of the branches for 1 to 3 below, so once is
		    // kept.
		    if (which == 0){  // once is selected
		        repeatBean = RepeatBean.once();
            }
            if (selectWhich == 1) {   // every day is selected
				repeatBean = RepeatBean.everyday();
			} else if (selectWhich == 2) { // work day is selected
				repeatBean = RepeatBean.workday();
			} else if (selectWhich == 3) { // weekend is selected
				repeatBean = RepeatBean.weekend();
			}
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
        // 接收在自定义星期选择界面设定的结果
		if (requestCode == 91 && resultCode == RESULT_OK && data != null) {
			Serializable serializable = data.getSerializableExtra(SelectWeekActivity.KEY_REPEAT_BEAN);
			if (serializable != null && serializable instanceof RepeatBean) {
				customBean = (RepeatBean) serializable;
				onGetCurrentSelectedBean(customBean);
				// Pushes the recomputed index to the existing adapter so the custom row shows as
				// checked without rebuilding the list.
				onGetSelectWhich(selectWhich);
			}
		}
	}

	@Override
	public void finish() {
		// 返回选择好的结果
		Intent intent = new Intent();
		// This runs on every exit, including the back button, so the caller always gets RESULT_OK
		// with the current bean, which may be the one it passed in, unchanged.
		intent.putExtra(KEY_REPEAT_BEAN, repeatBean);
		setResult(RESULT_OK, intent);
		super.finish();
	}
}
