/*
 * Shows and edits a device's alarm message push settings: the master push switch, a choice between
 * all-day and custom time plans, the list of custom plans, and the push rate. The presenters send
 * each change to the device. Fetched results come back through the view callbacks, where initPlan
 * rebuilds the screen. The plan numbered 1 stands for all-day push. It is pulled out of the
 * fetched list, so the list only ever shows custom plans, at most five of which may be added.
 * Saving a plan from TimePlanActivity triggers a re-fetch, which redraws the whole screen.
 */
package com.velravik.video.settings.msgpushplan;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.foundation.logger.Log;
import com.garviza.smarthome.R;
import com.daimajia.swipe.util.Attributes;
import com.velravik.sdk.platform.entity.v5.SafeGuardPlan;
import com.belvilix.util.DensityUtil;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.settings.msgpushplan.adapter.TimePlanAdapter;
import com.velravik.video.settings.msgpushplan.dialog.RateDialog;
import com.velravik.video.settings.msgpushplan.listener.OnRateListener;
import com.velravik.video.settings.msgpushplan.model.MsgPushPlan;
import com.velravik.video.settings.msgpushplan.model.MsgPushPlanDetail;
import com.velravik.video.settings.msgpushplan.presenter.MsgPushPlanPresenter;
import com.velravik.video.settings.msgpushplan.presenter.MsgPushPlanPresenterImpl;
import com.velravik.video.settings.msgpushplan.utils.MsgPushPlanUtil;
import com.velravik.video.settings.msgpushplan.view.MsgPushPlanView;
import com.velravik.video.settings.safeguard.model.SafeGuardStatus;
import com.velravik.video.settings.safeguard.presenter.PushDurationPresenter;
import com.velravik.video.settings.safeguard.presenter.PushDurationPresenterImpl;
import com.velravik.video.settings.safeguard.view.PushDurationView;
import com.velravik.video.tip.InfoDialog;
import com.velravik.video.util.TimeFormatUtil;
import com.velravik.video.widget.SimpleToolbar;
import com.galvotra.toggle.SmoothToggleButton;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * description：安防消息推送
 */
public class MsgPushPlanActivity extends BaseActivity implements MsgPushPlanView, PushDurationView, OnRateListener {

  private static final String TAG = "MsgPushPlanAct";
  /**
   * These two values are also passed as plan numbers to switchPushPlan, where 1 names the all-day
   * plan.
   */
  private static final int PLAN_TYPE_ALL_DAY = 0;
  private static final int PLAN_TYPE_CUSTOM_DAY = 1;
  private String deviceId;

  @BindView(R.id.dev_status_stb) SmoothToggleButton devStatusStb;  // 推送开关按钮
  @BindView(R.id.ll_plan_detail) LinearLayout llPlanDetail;  // 推送全天自定义列表
  @BindView(R.id.img_allday_select) ImageView imgAlldaySelected;
  @BindView(R.id.img_custom_select) ImageView imgCustomSelected;
  @BindView(R.id.add_safeguard_time_sustom) TextView imgAddPlan;
  @BindView(R.id.list_lv) ListView alarmPlanLv;
  @BindView(R.id.tv_rate_value) TextView tvRateValue;

  private TimePlanAdapter mAdapter;
  private int channle;
  private MsgPushPlanPresenter msgPushPlanPresenter;
  private MsgPushPlan allDay;
  private List<MsgPushPlan> planList = new ArrayList<>();
  private int mCurrentPosition = 0;
  private int mPlanType = PLAN_TYPE_ALL_DAY;
  /**
   * Mirrors the master push switch. onBackPressed reads it to decide whether an empty custom list
   * must block leaving.
   */
  boolean mStatus;
  /**
   * Set just before opening TimePlanActivity to add a plan, so that onPause does not fall back to
   * all-day while the user is away.
   */
  boolean isAddPlan;
  private PushDurationPresenter pushDurationPresenter;
  /**
   * Push rate in seconds, as reported by the presenter. It preselects the rate dialog.
   */
  private int duration;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_msg_push_plan);
    // Views must be bound before any init method touches the annotated fields.
    ButterKnife.bind(this);
    initToolbar();
    // initData starts the fetches. initPlan, reached from the fetch callback, uses mAdapter, which
    // only exists once initView has run.
    initData();
    initView();
    initToggle(this, devStatusStb);
  }

  /**
   * 初始化标题栏
   */
  private void initToolbar() {
    mToolbar = (SimpleToolbar) findViewById(R.id.toolbar);
    mToolbar.setVisibility(View.VISIBLE);
    mToolbar.setMiddleText(getString(R.string.msg_push_plan), Color.parseColor("#000000"));
    mToolbar.setDividerVisible(true);
    mToolbar.setOnToolbarActionsClickListener(new SimpleToolbar.OnToolbarActionsClickListener() {
      @Override public void onToolbarActionsClick(int position, View view) {
        if (position == 0) {
          onBackPressed();
        }
      }
    });
  }

  /**
   * 初始化视图
   */
  private void initView() {
    devStatusStb.setOnToggleSwitchListener(new SmoothToggleButton.OnToggleSwitchListener() {
      @Override public void onSwitch(View view, boolean status) {
        // Turning push on or off sends plan number 0 with the new state, and only shows or hides
        // the plan section locally.
        mStatus = status;
        // 开启推送
        if (status) {
          llPlanDetail.setVisibility(View.VISIBLE);
          msgPushPlanPresenter.switchPushPlan(deviceId, PLAN_TYPE_ALL_DAY, true);
        } else {
          llPlanDetail.setVisibility(View.GONE);
          msgPushPlanPresenter.switchPushPlan(deviceId, PLAN_TYPE_ALL_DAY, false);
        }
      }
    });
    mAdapter = new TimePlanAdapter(planList, this);
    alarmPlanLv.setAdapter(mAdapter);
    // Single mode lets only one row be swiped open at a time.
    mAdapter.setMode(Attributes.Mode.Single);

    // List height is recomputed 100 ms later on the main thread, from the rows as they are then.
    new Handler().postDelayed(new Runnable() {
      @Override public void run() {
        setListViewHeightBasedOnChildren(alarmPlanLv);
      }
    }, 100);
    // 点击事件
    mAdapter.setOnItemClickListener(new TimePlanAdapter.OnItemClickListener() {
      @Override public void onItemClick(int position) {
        ListAdapter adapter = alarmPlanLv.getAdapter();
        if (adapter != null && adapter instanceof TimePlanAdapter) {
          MsgPushPlan model = (MsgPushPlan) ((TimePlanAdapter) adapter).getItem(position);
          TimePlanActivity.startActivity(MsgPushPlanActivity.this, deviceId, model, model.getPlanNo(),
              TimePlanActivity.REQUEST_PLAN, TimePlanActivity.MODE_MODIFY);
          // Remembers which row is being edited in TimePlanActivity.
          mCurrentPosition = position;
        }
      }
    });
    // 处理list删除回调
    mAdapter.setOnDeleteListener(new TimePlanAdapter.OnDeleteListener() {
      @Override public void onDelete(int deletePosition) {
        // 更新本地数据源data
        MsgPushPlan removePlan = planList.remove(deletePosition);
        // Five custom plans is the cap: the add button hides once the list reaches that size.
        if (planList.size() >= 5) {
          imgAddPlan.setVisibility(View.GONE);
        } else {
          imgAddPlan.setVisibility(View.VISIBLE);
        }
        mAdapter.notifyDataSetChanged();
        // Closes any swiped-open row, so a reused row view does not stay open on a different plan.
        mAdapter.closeAllItems();
        msgPushPlanPresenter.delMsgPushPlan(deviceId, removePlan.getPlanNo());
        new Handler().postDelayed(new Runnable() {
          @Override public void run() {
            setListViewHeightBasedOnChildren(alarmPlanLv);
          }
        }, 100);
      }
    });
    mAdapter.setOnSwitchStatusListener(new TimePlanAdapter.OnSwitchStatusListener() {
      @Override public void onSwitch(boolean isOn, int position) {
        Log.e("SAFEGUARD", "position: " + position);
        MsgPushPlan msgPushPlanModel = planList.get(position);
        msgPushPlanModel.setStatus(isOn ? 1 : 0);
        planList.set(position, msgPushPlanModel);
        mAdapter.notifyDataSetChanged();
        // Turning a custom plan on first switches plan 1 (all-day) off, then sends the chosen
        // plan's new state.
        if (isOn) {
          switchPlan(PLAN_TYPE_CUSTOM_DAY, false);
        }
        switchPlan(msgPushPlanModel.getPlanNo(), isOn);
      }
    });
  }

  /**
   * Starts this screen with the device id and channel as extras. Only deviceId is read back, in
   * initData.
   */
  public static void startActivity(Context context, String deviceId, int channel) {
    Intent intent = new Intent();
    intent.putExtra("channle", channel);
    intent.putExtra("deviceId", deviceId);
    intent.setClass(context, MsgPushPlanActivity.class);
    context.startActivity(intent);
  }

  /**
   * 初始化Presenter 设置双向引用
   */
  private void initData() {
    // Every presenter request below is keyed by this id.
    deviceId = getIntent().getStringExtra("deviceId");
    msgPushPlanPresenter = new MsgPushPlanPresenterImpl(this);
    pushDurationPresenter = new PushDurationPresenterImpl(this);
    // Both fetches answer asynchronously, through onGetPushDuration and onGetMsgPushPlanSuccess.
    pushDurationPresenter.getPushDuration(deviceId);
    msgPushPlanPresenter.getMsgPushPlan(deviceId);
  }

  /**
   * 初始化开关按钮
   */
  private void initToggle(Context context, SmoothToggleButton button) {
    //设置开关按钮背景和边框颜色
    button.setIndictorColor(Color.WHITE);
    // The border colour is set twice. The second call wins, so the border ends up gray.
    button.setBorderColor(context.getResources().getColor(R.color.cl_0099ff));
    button.setStatusOnColor(context.getResources().getColor(R.color.cl_0099ff));
    button.setStatusOffColor(context.getResources().getColor(R.color.gray));
    button.setBorderColor(context.getResources().getColor(R.color.gray));
    // A border width of 2 dp, converted to pixels for the current screen density.
    button.setBorderWidth(DensityUtil.dptopx(context, 2.0f));
  }

  /**
   * 根据列表数据初始化界面
   */
  private void initPlan(MsgPushPlanDetail mode) {
    // Rebuilds all plan state from a fetched detail. It runs on every successful fetch, including
    // the one after each save.
    mStatus = mode.isOpen();
    planList.clear();
    devStatusStb.setChecked(mode.isOpen());
    if (mode.getList() == null || mode.getList().size() == 0) {
      // An empty or missing list forces all-day mode, which also sends a request turning plan 1
      // on.
      selectAllday();
    }
    if (mode.getList() != null) {
      planList.addAll(mode.getList());
    }
    if (mode.isOpen()) {
      llPlanDetail.setVisibility(View.VISIBLE);
    } else {
      llPlanDetail.setVisibility(View.GONE);
    }
    // Moves the plan numbered 1 into allDay and drops it from the list, leaving only custom plans.
    // allDay is never cleared here, so it keeps its old value when a new fetch has no plan 1.
    for (Iterator<MsgPushPlan> iterator = planList.iterator(); iterator.hasNext(); ) {
      MsgPushPlan plan = iterator.next();
      if (plan.getPlanNo() == 1) {
        allDay = plan;
        iterator.remove();
        break;
      }
    }

    // All-day mode is chosen when there is no plan 1 or plan 1 is OPEN. Otherwise custom mode
    // shows the list and the add button, unless five plans already exist.
    if (allDay == null || allDay.getStatus() == SafeGuardStatus.OPEN.getValue()) {
      mPlanType = PLAN_TYPE_ALL_DAY;
      alarmPlanLv.setVisibility(View.GONE);
      imgAddPlan.setVisibility(View.GONE);
      imgAlldaySelected.setImageResource(R.drawable.dot_choose_app);
      imgCustomSelected.setImageResource(R.drawable.dot_not_choose_app);
    } else {
      mPlanType = PLAN_TYPE_CUSTOM_DAY;
      imgAlldaySelected.setImageResource(R.drawable.dot_not_choose_app);
      imgCustomSelected.setImageResource(R.drawable.dot_choose_app);
      if (planList.size() >= 5) {
        imgAddPlan.setVisibility(View.GONE);
      } else {
        imgAddPlan.setVisibility(View.VISIBLE);
      }
      alarmPlanLv.setVisibility(View.VISIBLE);
    }
    mAdapter.notifyDataSetChanged();
    new Handler().postDelayed(new Runnable() {
      @Override public void run() {
        setListViewHeightBasedOnChildren(alarmPlanLv);
      }
    }, 100);
  }

  /**
   * 选择全天推送
   */
  private void selectAllday() {
    // Updates the radio images and hides the custom list, then asks the device to turn plan 1
    // (all-day) on.
    mPlanType = PLAN_TYPE_ALL_DAY;
    imgAlldaySelected.setImageResource(R.drawable.dot_choose_app);
    imgCustomSelected.setImageResource(R.drawable.dot_not_choose_app);
    imgAddPlan.setVisibility(View.GONE);
    alarmPlanLv.setVisibility(View.GONE);
    switchPlan(PLAN_TYPE_CUSTOM_DAY, true);
  }

  /**
   * 切换计划
   *
   * @param planNo 计划
   * @param status 状态
   */
  private void switchPlan(int planNo, boolean status) {
    msgPushPlanPresenter.switchPushPlan(deviceId, planNo, status);
  }

  /**
   * 选择自定义推送
   */
  private void selectCustomDay() {
    // The reverse of selectAllday: plan 1 is switched off on the device and the custom list is
    // shown.
    mPlanType = PLAN_TYPE_CUSTOM_DAY;
    switchPlan(1, false);
    imgAlldaySelected.setImageResource(R.drawable.dot_not_choose_app);
    imgCustomSelected.setImageResource(R.drawable.dot_choose_app);
    if (planList.size() >= 5) {
      imgAddPlan.setVisibility(View.GONE);
    } else {
      imgAddPlan.setVisibility(View.VISIBLE);
    }
    alarmPlanLv.setVisibility(View.VISIBLE);
  }

  /**
   * Builds a SafeGuardPlan request from an edited plan and sends it. For example, a start of hour
   * 8 and minute 5 becomes "08:05". On success, onSetMsgPushPlanSuccess re-fetches everything.
   */
  private void reqCustomTime(MsgPushPlan plan, boolean status) {
    Log.e(TAG, "plan " + plan);
    int startHour = TimeFormatUtil.getHour(plan.getStartTime());
    int startMinute = TimeFormatUtil.getMinute(plan.getStartTime());
    int secondHour = TimeFormatUtil.getHour(plan.getKeepTime());
    int secondMinute = TimeFormatUtil.getMinute(plan.getKeepTime());
    SafeGuardPlan allDayPlan = new SafeGuardPlan();
    allDayPlan.setPlanNo(plan.getPlanNo());
    allDayPlan.setOpenStatus(status);
    allDayPlan.setDays(7);
    allDayPlan.setStartTime(String.format("%02d:%02d", startHour, startMinute));
    allDayPlan.setKeepTime(String.format("%02d:%02d", secondHour, secondMinute));
    allDayPlan.setPlanExistOfDays(MsgPushPlanUtil.numberToBoolean(plan.getWeekday()));
    // 请求网络 添加自定义计划
    Log.e(TAG, "allDayPlan :" + allDayPlan);
    msgPushPlanPresenter.setMsgPushPlan(deviceId, allDayPlan);
  }

  @Override protected void onPause() {
    super.onPause();
    // 没有自定义计划且未在添加计划时，切回全天推送
    if ((planList == null || planList.size() == 0) && !isAddPlan) {
      selectAllday();
    }
    // Cleared on every pause, so the add exemption only lasts for one trip to TimePlanActivity.
    isAddPlan = false;
  }

  /**
   * 推送频率选择后更新显示并上传
   */
  private void setRateValue(int pos) {
    // Maps the dialog position to minutes and updates the label, then sends the value in seconds.
    // For example, position 1 gives 5 × 60 = 300. Any other position sends 0 and leaves the label
    // as it was.
    int value = 1;// 单位分钟
    switch (pos) {
      case 0:
        value = 1;// 1分钟
        tvRateValue.setText(R.string.alarm_level_high);
        break;
      case 1:
        value = 5;// 5分钟
        tvRateValue.setText(R.string.alarm_level_medium);
        break;
      case 2:
        value = 15;// 15分钟
        tvRateValue.setText(R.string.alarm_level_low);
        break;
      default:
        value = 0;
        break;
    }

    // 设置网络请求
    pushDurationPresenter.setPushDuration(deviceId, value * 60);
  }

  @Override public void onBackPressed() {
    if (mPlanType == PLAN_TYPE_CUSTOM_DAY) {
      // In custom mode with push on and no plans, back is blocked by a single-button notice.
      // Closing that notice only dismisses it.
      if (planList.size() <= 0 && mStatus) {
        new InfoDialog(this).hasTitleView(false)
            .setInfoMessage(getString(R.string.have_not_add_custom_time))
            .hasButtonCancel(false)
            .onDialogClick(new InfoDialog.OnDialogClickListener() {
              @Override public void onDialogClick(final InfoDialog dialog, View view, InfoDialog.BUTTON btn) {
                dialog.cancel();
              }
            })
            .show();
      } else {
        super.onBackPressed();
      }
    } else {
      super.onBackPressed();
    }
  }

  @OnClick(R.id.allday_rl) void onClickAllday() {
    selectAllday();
  }

  @OnClick(R.id.custom_rl) void onClickCustom() {
    selectCustomDay();
  }

  @OnClick(R.id.add_safeguard_time_sustom) void onClickAddPlan() {
    isAddPlan = true;
    // Opens TimePlanActivity in create mode, with no plan and plan number 0.
    TimePlanActivity.startActivity(this, deviceId, null, 0, TimePlanActivity.REQUEST_PLAN, TimePlanActivity.MODE_CREATE);
  }

  @OnClick(R.id.rate_rl) void onClickRate() {
    // The dialog reports the chosen level back through onRateSelect.
    new RateDialog(this, duration, this).show();
  }

  @Override public void onGetMsgPushPlanSuccess(MsgPushPlanDetail msgPushPlanDetail) {
    initPlan(msgPushPlanDetail);
  }

  @Override public void onSetMsgPushPlanSuccess() {
    msgPushPlanPresenter.getMsgPushPlan(deviceId);
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    Log.e(TAG, "requestCode :" + requestCode + "resultCode :" + resultCode);
    // Cancelled results, or results with no data, change nothing.
    if (resultCode != RESULT_OK || data == null) {
      return;
    }
    switch (requestCode) {
      // The request code passed to TimePlanActivity for both editing and adding.
      case TimePlanActivity.REQUEST_PLAN:
        Bundle bundle = data.getBundleExtra("data");
        if (bundle != null) {
          MsgPushPlan plan = (MsgPushPlan) bundle.getSerializable(TimePlanActivity.KEY_RECORDEPLAN);
          bundle.getInt(TimePlanActivity.KEY_MODE, 0);
          if (plan != null) {
            // The returned plan is always sent in the open state, whether it was newly added or
            // edited.
            reqCustomTime(plan, true);
          }
        }
        break;
    }
  }

  @Override public void onGetMsgPushPlanFailure() {

  }

  @Override public void onSetMsgPushPlanFailure() {
  }

  @Override public void onDelMsgPushPlanSuccess() {

  }

  @Override public void onDelMsgPushPlanFailure() {
    // A failed delete re-fetches the plans, restoring the row that onDelete removed early.
    msgPushPlanPresenter.getMsgPushPlan(deviceId);
  }

  @Override public void onMsgPushSwitchSuccess() {

  }

  @Override public void onMsgPushSwitchFailure() {

  }

  @Override public void onError(String message) {

  }

  @Override public void onGetPushDuration(int duration) {
    this.duration = duration;
    // Durations are in seconds. 0 and 60 both show the high label, 300 shows medium and 900 shows
    // low. Any other value leaves the label unchanged, though it is still stored.
    switch (duration) {
      case 0:
      case 1 * 60:
        tvRateValue.setText(R.string.alarm_level_high);
        break;
      case 5 * 60:
        tvRateValue.setText(R.string.alarm_level_medium);
        break;
      case 15 * 60:
        tvRateValue.setText(R.string.alarm_level_low);
        break;
      default:
        break;
    }
  }

  @Override public void onSeTPushDuration(int duration) {
    this.duration = duration;
  }

  @Override public void onRateSelect(int level) {
    setRateValue(level);
  }

  /**
   * Sets the list's height to the sum of its measured rows plus the dividers between them, so the
   * whole list is shown at once. For example, 3 rows of 50 px with 2 px dividers give 150 + 2 × 2
   * = 154.
   */
  public void setListViewHeightBasedOnChildren(ListView listView) {
    // 获取ListView对应的Adapter
    ListAdapter listAdapter = listView.getAdapter();
    if (listAdapter == null) {
      return;
    }
    int totalHeight = 0;
    for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
      View listItem = listAdapter.getView(i, null, listView);
      // Measuring with 0, 0 (unspecified) gives each row its natural size, whatever the parent's
      // width.
      listItem.measure(0, 0);  // 计算子项View 的宽高
      totalHeight += listItem.getMeasuredHeight();  // 统计所有子项的总高度
    }

    ViewGroup.LayoutParams params = listView.getLayoutParams();
    params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
    // listView.getDividerHeight()获取子项间分隔符占用的高度
    // params.height最后得到整个ListView完整显示需要的高度
    listView.setLayoutParams(params);
  }
}
