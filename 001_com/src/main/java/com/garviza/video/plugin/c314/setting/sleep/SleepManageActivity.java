/*
 * Screen that shows and edits a device's scheduled shutdown plan. On each resume it looks the
 * device up in the cache and, if found, asks the presenter for the plan. The reply becomes a
 * ShutdownConfRequestBuilder, from which the toggle, the time label and every later request are
 * built. Flipping the toggle, or returning modified times and days from TimePlanActivity, updates
 * that builder, builds a full request and sends it. A SleepPlanBean copy of the builder's times
 * and days is what gets handed to TimePlanActivity for editing.
 */
package com.garviza.video.plugin.c314.setting.sleep;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.common.bean.SleepPlanBean;
import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.setting.widget.HMLoadingAnimView;
import com.garviza.video.plugin.c314.setting.widget.StatusSwitch;
import com.velravik.sdk.device.service.request.SetShutdownConfRequest;
import com.velravik.sdk.device.service.response.GetShutdownConfResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.video.base.context.BaseActivity;
import com.zendanor.video.util.ToastUtil;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.Arrays;

public class SleepManageActivity extends BaseActivity implements SleepPlanView {

    private static final String TAG = SleepManageActivity.class.getSimpleName();

    @BindView(R.id.msg_title)
    TextView msgTitle;
    @BindView(R.id.sleep_recognize_toggle)
    SwitchButton sleepRecognizeToggle;
    @BindView(R.id.sleep_reload)
    TextView sleepReload;
    @BindView(R.id.sleep_progress)
    HMLoadingAnimView sleepProgress;
    @BindView(R.id.sleep_plan_rl)
    RelativeLayout sleepPlanRl;
    @BindView(R.id.sleep_plan_tv)
    TextView sleepPlanTv;
    @BindView(R.id.sleep_plan_time_layout)
    LinearLayout sleepPlanTimeLayout;
    /**
     * Request code that onActivityResult uses to pick out replies from TimePlanActivity.
     */
    private static final int TIME_PLAN_REQUEST_CODE = 2311;
    private String mDeviceId;
    StatusSwitch sleepStatusSwitch;
    private SleepPlanPresenter sleepPlanPresenter;
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;
    /**
     * Null until a plan read returns; the toggle listener and onActivityResult skip sending while
     * it is null.
     */
    private ShutdownConfRequestBuilder planBuilder;
    /**
     * Null until the first read finishes, so tapping the plan row before then passes null to
     * TimePlanActivity.
     */
    private SleepPlanBean sleepPlanBean;
    private Device device;
    @OnClick(R.id.activity_header_back_iv)
    void onClickBack() {
        finish();
    }

    public static void startActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, SleepManageActivity.class);
        intent.putExtra("device_id", deviceId);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_sleep);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    public void initView() {
        msgTitle.setText(R.string.plan_off_device);
        // The id comes from the "device_id" extra that startActivity puts in.
        mDeviceId = getIntent().getStringExtra("device_id");
        sleepStatusSwitch = new StatusSwitch(sleepProgress, sleepRecognizeToggle, sleepReload);
        // The time row stays hidden until updateUI sees the master switch on.
        sleepPlanTimeLayout.setVisibility(View.GONE);
    }

    public void initData(){
        sleepPlanPresenter = new SleepPlanPresenterImpl(this);
        checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                LogUtil.e(TAG, "onCheckedChanged " + b);
                if (planBuilder != null){
                    planBuilder.setMasterSwitch(b);
                    SetShutdownConfRequest request = planBuilder.build();
                    sleepPlanPresenter.setSleepPlan(mDeviceId,request);
                }

            }
        };
        sleepRecognizeToggle.setOnCheckedChangeListener(checkedChangeListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The device is looked up again on every resume; without a cached device no request is
        // made, and the reload and plan-row taps are ignored.
        device = DeviceCache.getInstance().getDevice(mDeviceId);
        if (device == null){
            sleepStatusSwitch.setStatusSwitchShow(sleepStatusSwitch,2);
            LogUtil.e("sleep manage getSleepPlan","error device == null");
        }else{
            sleepPlanPresenter.getSleepPlan(mDeviceId, 1);
        }
    }

    public void showError(){
        LogUtil.e(TAG,"showError");
        sleepPlanTimeLayout.setVisibility(View.GONE);
        sleepStatusSwitch.setStatusSwitchShow(sleepStatusSwitch,2);
    }

    @OnClick(R.id.sleep_reload)
    void onSleepReload(){
        if(device != null) {
            sleepStatusSwitch.setStatusSwitchShow(sleepStatusSwitch, 0);
            sleepPlanPresenter.getSleepPlan(mDeviceId, 1);
        }
    }

    @OnClick(R.id.sleep_plan_rl)
    void onSleepPlanTimer() {
        LogUtil.e(TAG,"onSleepPlanTimer sleepPlanBean = " + sleepPlanBean);
        if (device != null) {
            TimePlanActivity.startActivityForTimePlanResult(this, TIME_PLAN_REQUEST_CODE, sleepPlanBean);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TIME_PLAN_REQUEST_CODE && resultCode == RESULT_OK) {
            if (data != null) {
                // A result not flagged with KEY_PLAN_MODIFIED sends nothing.
                if (data.getBooleanExtra("KEY_PLAN_MODIFIED", false)) {
                    SleepPlanBean bean = (SleepPlanBean) data.getSerializableExtra("KEY_SLEEP_PLAN_BEAN");
                    if(bean != null &&  planBuilder != null){
                        sleepPlanBean = bean;
                        // setEndTime turns an end of 0 into 86399, and both setters recompute the
                        // plan type, so the later build() picks the same-day or overnight layout.
                        planBuilder.setStartTime(bean.getStartTimeSeconds());
                        planBuilder.setEndTime(bean.getEndTimeSeconds());
                        planBuilder.setDaySwitch(bean.daySwitches);
                        // The screen shows the new values before the device confirms them.
                        updateUI(planBuilder);
                        SetShutdownConfRequest request = planBuilder.build();
                        sleepPlanPresenter.setSleepPlan(mDeviceId,request);
                    }
                }
            }
        }

    }

    @Override
    public void onSetSleepPlanSuccess() {
        LogUtil.d(TAG,"onSetSleepPlanSuccess");
        // Redraws from the builder, which already holds the values just sent, for example to show
        // or hide the time row after a toggle.
        updateUI(planBuilder);
        ToastUtil.showToast(this,getString(R.string.setting_sleep_plan_set_success));
    }

    @Override
    public void onSetSleepPlanFail() {
        // The builder keeps the values that failed to send; only the screen is put into its error
        // state.
        showError();
        ToastUtil.showToast(this,getString(R.string.setting_sleep_plan_set_fail));
        LogUtil.e(TAG,"onSetSleepPlanFail");
    }

    @Override
    public void onGetSleepPlanSuccess(GetShutdownConfResponse response) {
        LogUtil.d(TAG, "onGetSleepPlanSuccess response = " + response);
        // A fresh builder per read replaces any local edits with what the device reports.
        planBuilder = new ShutdownConfRequestBuilder(response);
        updateBean(planBuilder);
        updateUI(planBuilder);
    }

    private void updateBean(ShutdownConfRequestBuilder builder) {
        if (sleepPlanBean == null) {
            sleepPlanBean = new SleepPlanBean();
        }
        sleepPlanBean.setStartTimeSeconds(builder.getStartTime());
        sleepPlanBean.setEndTimeSeconds(builder.getEndTime());
        // Copied, so changes to the bean's array do not reach the builder's own array.
        sleepPlanBean.daySwitches = Arrays.copyOf(builder.getDaySwitch(), builder.getDaySwitch().length);
        LogUtil.d(TAG, "updateBean bean = ", sleepPlanBean);
    }

    private void updateUI(ShutdownConfRequestBuilder builder) {
        boolean isOpen = builder.isMasterSwitch();
        sleepStatusSwitch.setStatusSwitchShow(sleepStatusSwitch, 1);
        // The listener is removed around setChecked so that showing the device's state does not
        // fire onCheckedChanged and send it straight back as a new request.
        sleepRecognizeToggle.setOnCheckedChangeListener(null);
        sleepRecognizeToggle.setChecked(isOpen);
        sleepRecognizeToggle.setOnCheckedChangeListener(checkedChangeListener);
        int startTime  = builder.getStartTime();
        int endtime = builder.getEndTime();

        float ffst = startTime;
        float ffet = endtime;
        // Seconds are rounded to whole hours, e.g. 79200 gives 22 and 86399 gives 24.
        int finalStartTime = Math.round(ffst/60/60);
        int finalEndTime = Math.round(ffet/60/60);
        String unit = getString(R.string.hour);
        String textHeader = "";
        // An end hour that is not after the start hour gets the morrow string, as for 22 to 6,
        // while 0 to 24 gets none.
        if(finalEndTime<=finalStartTime){
            textHeader = getString(R.string.morrow);
        }
        sleepPlanTv.setText(String.format("%d %s -%s %d %s",finalStartTime,unit,textHeader,finalEndTime,unit));
        if(isOpen) {
            sleepPlanTimeLayout.setVisibility(View.VISIBLE);
        }else{
            sleepPlanTimeLayout.setVisibility(View.GONE);
        }
    }


    @Override
    public void onGetSleepPlanFail() {
        // Without a read reply, a default builder is made from the toggle's current state with all
        // days off, so later toggles still have a builder to send.
        ShutdownConfRequestBuilder builder = new ShutdownConfRequestBuilder(sleepRecognizeToggle.isChecked());
        planBuilder = builder;
        sleepPlanBean = new SleepPlanBean();
        showError();
        ToastUtil.showToast(this,getString(R.string.setting_sleep_plan_get_fail));
        LogUtil.e(TAG,"onGetSleepPlanFail");
    }
}
