/*
 * Screen showing one device's do-not-disturb switch and a one-line summary of its time plan.
 * startActivity passes the device id, and onCreate binds the views and creates a presenter with
 * this activity as its view. Every onResume asks the presenter for the merged platform plan, so
 * the summary is refreshed after the plan screen closes. Toggling the switch sends the new state
 * to the presenter and shows a loading state. The presenter's success or failure callbacks then
 * set the switch, and they enable the time row only while the mode is on.
 */
package com.belvilix.settings.disturbing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.db001.R;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceDpsResponse;
import com.belvilix.base.context.DoorBellBaseActivity;
import com.belvilix.settings.entity.MergedPlatformUndisturbedPlan;
import com.belvilix.settings.presenter.IUndisturbedModeView;
import com.belvilix.settings.presenter.UndisturbedModePresenter;
import com.belvilix.settings.presenter.UndisturbedModePresenterImpl;
import com.belvilix.settings.timespan.RepeatTimeSpanBean;
import com.belvilix.util.ToastUtil;
import com.belvilix.widget.NormalSettingItem;
import com.garviza.video.plugin.c314.setting.widget.SwitchableSettingItem;

import java.util.Map;

public class UndisturbedModeActivity extends DoorBellBaseActivity implements View.OnClickListener, IUndisturbedModeView {
    private static final String TAG = UndisturbedModeActivity.class.getSimpleName();
    /**
     * Request code passed to the presenter with each plan fetch in updateData.
     */
    private static final int REQUEST_CODE_TIME_SPAN_PLAT = 777;

    /**
     * Intent extra key that startActivity writes and onCreate reads back.
     */
    private static final String EXTRA_DEVICE_ID = "device_id";

    @BindView(R.id.velravik_socket_title_text)
    TextView title;
    @BindView(R.id.undisturb_switch_item)
    SwitchableSettingItem undisturbedSwitchItem;
    @BindView(R.id.undisturb_time_item)
    NormalSettingItem undisturbTimeItem;

    /**
     * Created in onCreate with this activity as its view; the listener, updateData and the
     * callbacks all go through it.
     */
    private UndisturbedModePresenter undisturbedModePresenter;
    /**
     * Null when the intent lacks the extra; updateData then skips the plan fetch.
     */
    private String deviceId;

    public static void startActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, UndisturbedModeActivity.class);
        intent.putExtra(EXTRA_DEVICE_ID, deviceId);
        context.startActivity(intent);
    }

    @OnClick(R.id.velravik_socket_title_back)
    void onClickLeftIcon() {
        onBackPressed();
    }

    @OnClick(R.id.undisturb_time_item)
    void onClickUndisturbTime() {
        // Opens the plan editor for the same device; when it closes, onResume fetches the plan
        // again and updates this row's summary.
        UndisturbedTimePlanActivity.startActivity(this, deviceId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_undisturbed_mode);
        ButterKnife.bind(this);
        title.setText(R.string.doorbell_disturbing);
        // Read before initListener, whose switch listener passes deviceId to the presenter.
        deviceId = getIntent().getStringExtra(EXTRA_DEVICE_ID);
        undisturbedModePresenter = new UndisturbedModePresenterImpl(this);
        initListener();
    }

    private void initListener() {
        // Runs on each change of the switch's checked state.
        undisturbedSwitchItem.setOnSwitchCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    // 778 goes with turning the mode on and 779 with turning it off; each is
                    // passed to the presenter together with the new state.
                    undisturbedModePresenter.setAllSwitch(778, deviceId, isChecked);
                } else {
                    undisturbedModePresenter.setAllSwitch(779, deviceId, isChecked);
                }
                // The loading state set here is replaced when a set callback calls
                // setSwitchAndMarkLoaded.
                undisturbedSwitchItem.setState(SwitchableSettingItem.State.LOADING);
            }
        });
        // Reload clicks are routed to onClick.
        undisturbedSwitchItem.setOnReloadClickListener(this);
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * 获取是否免打扰状态成功
     *
     * @param isOpen 是否开启免打扰
     */
    @Override
    public void onGetDisturbModeStateSuccess(boolean isOpen) {
        Log.d(TAG, "onGetDisturbModeStateSuccess isOpen = " + isOpen);
        // The time row follows the switch: at full opacity and clickable when on, and dimmed to
        // 0.2 and not clickable when off, so the plan cannot be opened while the mode is off.
        if (isOpen){
            undisturbTimeItem.setAlpha(1.0f);
            undisturbTimeItem.setClickable(true);
        } else {
            undisturbTimeItem.setAlpha(0.2f);
            undisturbTimeItem.setClickable(false);
        }
        undisturbedSwitchItem.setSwitchAndMarkLoaded(isOpen);
    }

    /**
     * 获取是否免打扰状态失败
     */
    @Override
    public void onGetDisturbModeStateFailed() {
        // A failed load is shown as off: the row is dimmed, the switch is set to false, and a
        // toast explains the failure.
        undisturbTimeItem.setAlpha(0.2f);
        undisturbTimeItem.setClickable(false);
        undisturbedSwitchItem.setSwitchAndMarkLoaded(false);
        ToastUtil.showToast(this, R.string.undisturbed_mode_get_data_failed);
    }

    /**
     * 设置免打扰开关状态,失败则恢复最先前状态
     *
     * @param currentStatus 操作前的开关状态
     */
    @Override
    public void onSetSwitchFailed(boolean currentStatus) {
        Log.d(TAG, "onSetSwitchFailed status = " + currentStatus);
        // The switch and row are set back to the state passed in, which the doc comment describes
        // as the state before the operation.
        if (currentStatus){
            undisturbTimeItem.setAlpha(1.0f);
            undisturbTimeItem.setClickable(true);
        } else {
            undisturbTimeItem.setAlpha(0.2f);
            undisturbTimeItem.setClickable(false);
        }
        undisturbedSwitchItem.setSwitchAndMarkLoaded(currentStatus);
    }

    @Override
    public void onSetSwitchSuccess(boolean currentStatus) {
        Log.d(TAG, "onSetSwitchFailed status = " + currentStatus);
        // After a successful set, the row and the switch follow the state that the presenter
        // reports.
        if (currentStatus){
            undisturbTimeItem.setAlpha(1.0f);
            undisturbTimeItem.setClickable(true);
        } else {
            undisturbTimeItem.setAlpha(0.2f);
            undisturbTimeItem.setClickable(false);
        }
        undisturbedSwitchItem.setSwitchAndMarkLoaded(currentStatus);
    }

    @Override
    public void onGetDeviceDpsWithInfoSuccess(int flag, Map<String, GetDeviceDpsResponse.Dps> dpsMap) {

    }

    @Override
    public void onGetDeviceDpsWithInfoFail(int flag, String errMsg) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The fetch runs on each resume, not only once, so the summary picks up changes saved on
        // the plan screen.
        updateData();
    }

    private void updateData() {
        // Without a device id there is nothing to fetch, and the row keeps its last text.
        if (deviceId != null) {
            undisturbedModePresenter.getMergedPlatformUndisturbedPlan(REQUEST_CODE_TIME_SPAN_PLAT, deviceId);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSetUndisturbedModePlan() {
    }

    @Override
    public void onGetUndisturbedModePlan(MergedPlatformUndisturbedPlan mergedPlan) {
        // Checks run in order all day, daylight, night; a plan matching more than one of them
        // shows the first match. Only a plan matching none gets the custom time text.
        if (mergedPlan.isAllDayPlan()) {
            undisturbTimeItem.setStatusText(getString(R.string.allday));
        } else if (mergedPlan.isDayLightPlan()) {
            undisturbTimeItem.setStatusText(getString(R.string.house_guard_daylight));
        } else if (mergedPlan.isNightPlan()) {
            undisturbTimeItem.setStatusText(getString(R.string.house_guard_night));
        } else {
            RepeatTimeSpanBean bean = getRepeatBean(mergedPlan);
            // Custom plans show two strings, the time span and the repeat days.
            undisturbTimeItem.setStatusText(bean.getTimeString(), bean.getRepeatString());
        }
    }

    @Override
    public void onSetUndisturbedModePlanFail(Throwable throwable) {

    }

    @Override
    public void onGetUndisturbedModePlanFail(Throwable throwable) {
        ToastUtil.showToast(this, R.string.undisturbed_mode_get_data_failed);
        // "--" replaces any older summary, so a stale plan is not left on screen after a failed
        // load.
        undisturbTimeItem.setStatusText("--");
    }

    /**
     * Copies the start and end hour and minute and the day switches into a new bean. A null plan
     * gives an unfilled bean rather than null.
     */
    private RepeatTimeSpanBean getRepeatBean(MergedPlatformUndisturbedPlan mergedPlan) {
        RepeatTimeSpanBean repeatTimeSpanBean = new RepeatTimeSpanBean();
        if (mergedPlan != null) {
            repeatTimeSpanBean.setStartHour(mergedPlan.getStartHour());
            repeatTimeSpanBean.setStartMinute(mergedPlan.getStartMinute());
            repeatTimeSpanBean.setEndHour(mergedPlan.getEndHour());
            repeatTimeSpanBean.setEndMinute(mergedPlan.getEndMinute());
            repeatTimeSpanBean.setDaySwitches(mergedPlan.getPlanExistOfDays());
        }
        return repeatTimeSpanBean;
    }
}
