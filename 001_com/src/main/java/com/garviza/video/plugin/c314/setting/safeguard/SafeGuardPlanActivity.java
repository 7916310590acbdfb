/*
 * Shows and edits one device's alarm notification settings: the motion and sound alarm levels, and
 * either an all-day plan or up to five custom time plans. The detail is requested from the
 * presenter in initData, and onGetSateGuardDetail reads it from SafeGuardCache, keeps a copy() as
 * originDetail, and moves every plan except plan number 1 into customDatasource, which backs the
 * swipe list. Each edit changes customDatasource or the levels and then rebuilds datasSource,
 * which is written back with setGuardPlen. That edit can come from the adapter's delete or switch
 * callbacks, or from the results of the plan, motion and sound screens. Back compares the edited
 * detail with originDetail and asks before discarding changes. Until the detail arrives
 * safeGuardDetail is null, and the list adapter is attached only then.
 */
package com.garviza.video.plugin.c314.setting.safeguard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.setting.safeguard.cache.SafeGuardCache;
import com.garviza.common.bean.GuardPlan;
import com.garviza.common.bean.SafeGuardDetail;
import com.garviza.common.bean.SafeGuardStatus;
import com.garviza.video.plugin.c314.setting.safeguard.presenter.PushDurationPresenter;
import com.garviza.video.plugin.c314.setting.safeguard.presenter.PushDurationPresenterImpl;
import com.garviza.video.plugin.c314.setting.safeguard.presenter.SafeGuardPreImpl;
import com.garviza.video.plugin.c314.setting.safeguard.view.PushDurationView;
import com.garviza.video.plugin.c314.setting.safeguard.view.SafeGuardView;
import com.daimajia.swipe.util.Attributes;
import com.velravik.sdk.device.constant.AlarmLevel;
import com.velravik.sdk.device.constant.Weekday;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.tip.InfoDialog;
import com.zendanor.video.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SafeGuardPlanActivity extends BaseActivity implements SafeGuardView, PushDurationView, CompoundButton.OnCheckedChangeListener {

    /**
     * Defaults to 1 when the launching intent has no "channle" extra; it is passed on to every
     * child screen.
     */
    private int channelNum = 1;

    @BindView(R.id.toggle_notify_enable)
    Switch toggleNotifyEnable;


    @BindView(R.id.scroll_notify_manange)
    ScrollView notifyScrollView;

    @BindView(R.id.notify_mananger_ll)
    LinearLayout notifyLayout;

    @BindView(R.id.safeguard_motion_rl)
    RelativeLayout motionRl;

    @BindView(R.id.safeguard_sound_rl)
    RelativeLayout soundRl;


    @BindView(R.id.toggle_body_warn)
    Switch toggleBodyWarn;

    @BindView(R.id.toggle_cry_warn)
    Switch toggleCryWarn;

    @BindView(R.id.toggle_face_recognize)
    Switch toggleFaceRecognize;

    @BindView(R.id.toggle_stanger_face)
    Switch toggleStangerFace;

    @BindView(R.id.toggle_log_in)
    Switch toggleLogIn;

    @BindView(R.id.toggle_log_off)
    Switch toggleLogOff;

    @BindView(R.id.safeguard_motion_tv)
    TextView tvMotion;

    @BindView(R.id.safeguard_sound_tv)
    TextView tvSound;

    @BindView(R.id.img_allday_select)
    ImageView imgAlldaySelected;

    @BindView(R.id.img_custom_select)
    ImageView imgCustomSelected;

    @BindView(R.id.tv_titlebar_title)
    TextView msgTitle;

    /**
     * Switches to all-day mode; selectAllday rebuilds the plan list that is sent back to the
     * detail.
     */
    @OnClick(R.id.safeguard_time_allday_rl)
    void onClickAllDay() {
        selectAllday(true);
    }

    @OnClick(R.id.safeguard_time_custom_rl)
    void onClickCustom() {
        selectAllday(false);
    }

    @BindView(R.id.velravik_setting_sd_manage_list_lv)
    ListView alarmPlanLv;
    /**
     * Swipe-list adapter over customDatasource; it is created in initData but attached to the
     * ListView only in onGetSateGuardDetail.
     */
    private AlarmPlanAdapter mAdapter;
    /**
     * Custom plans only (plan number 1 excluded), in list order; list positions index this list
     * directly.
     */
    private List<GuardPlan> customDatasource = new ArrayList<>();
    /**
     * Full plan list handed to safeGuardDetail: the all-day plan first, then the custom plans in
     * custom mode.
     */
    private List<GuardPlan> datasSource = new ArrayList<>();

    @BindView(R.id.add_safeguard_time_sustom)
    TextView imgAddPlan;

    @OnClick(R.id.add_safeguard_time_sustom)
    void onClickAddPlan() {
        // At most 5 custom plans. A new plan goes at index size() with the lowest unused plan
        // number from 2, because number 1 is reserved for the all-day plan. Example: with plans
        // 2, 4 and 5 the new one gets index 3 and number 3.
        if (customDatasource.size() >= 5) {
            ToastUtil.showToast(getApplicationContext(), R.string.add_most_plan_tip);
        } else {
            // Passing null as the plan and size() as the position makes onActivityResult append
            // the returned plan rather than replace one; request code 92 selects that branch.
            AlarmPlanActivity.startActivity(this, deviceId, null, customDatasource.size(), nextPlanNum(), channelNum, 92);

        }
    }

    /**
     * Restarts the scan from the first plan each time num is taken, so list order does not matter.
     * Example: plans 3 then 2 give num 2 (matches plan 2), then 3 (matches plan 3 on the rescan),
     * then 4, which is returned.
     */
    private int nextPlanNum() {
        int num = 2;
        boolean used = true;
        while (used) {
            used = false;
            for (GuardPlan plan : customDatasource) {
                if (plan.getPlan_num() == num) {
                    num++;
                    used = true;
                    break;
                }
            }
        }
        return num;
    }

    @OnClick(R.id.safeguard_motion_rl)
    void onClickMotion() {
        // Request code 93 is matched by the motion-level branch of onActivityResult.
        MotionLevelActivity.startActivity(this, deviceId, channelNum, 93);
    }

    @OnClick(R.id.safeguard_sound_rl)
    void onClickSound() {
        // Request code 94 is matched by the sound-level branch of onActivityResult.
        SoundLevelActivity.startActivity(this, deviceId, channelNum, 94);
    }

    @OnClick(R.id.img_titlebar_left)
    void onClickBack() {
        // If there are unsaved edits, OK closes the screen without saving; any other button only
        // dismisses the dialog.
        if (checkModified()) {
            new InfoDialog(this).hasTitleView(false)
                    .setInfoMessage(R.string.abandon_all_changes)
                    .onDialogClick(new InfoDialog.OnDialogClickListener() {
                        @Override
                        public void onDialogClick(InfoDialog infoDialog, View view, InfoDialog.BUTTON button) {
                            infoDialog.dismiss();
                            if (button == InfoDialog.BUTTON.OK) {
                                finish();
                            }
                        }
                    }).show();
        } else {
            finish();
        }
    }

    /**
     * Returns false before the detail has loaded. Otherwise it relies on SafeGuardDetail.equals to
     * compare the edited detail with the snapshot taken on load.
     */
    private boolean checkModified() {
        if (safeGuardDetail == null) {
            return false;
        }
        Log.e("SAFEGUARD", "!safeGuardDetail.equals(originDetail) :" + !safeGuardDetail.equals(originDetail));
        return !safeGuardDetail.equals(originDetail);
    }

    private String deviceId;
    private Device device;
    private SafeGuardPreImpl safeGuardPre;
    private SafeGuardDetail safeGuardDetail;
    /**
     * Snapshot from safeGuardDetail.copy() taken on load; it is never edited, so it stays the
     * baseline for checkModified.
     */
    private SafeGuardDetail originDetail;
    private PushDurationPresenter pushDurationPresenter;

    public static void startActivity(Context context, String deviceId, int channel) {
        Intent intent = new Intent();
        // The keys "channle" and "deviceId" must match the ones read in loadIntent.
        intent.putExtra("channle", channel);
        intent.putExtra("deviceId", deviceId);
        intent.setClass(context, SafeGuardPlanActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe_guar_plan);
        ButterKnife.bind(this);
        msgTitle.setText(R.string.notify_manange);
        // loadIntent must run first because initData requests the detail by deviceId. initView
        // comes last, so the listeners are registered only after the views are bound.
        loadIntent();
        initData();
        initView();
    }


    private void initView() {
        // onCheckedChanged acts only on the notify-enable id, so the other switches registered
        // here change nothing in this class.
        toggleNotifyEnable.setOnCheckedChangeListener(this);
        toggleBodyWarn.setOnCheckedChangeListener(this);
        toggleCryWarn.setOnCheckedChangeListener(this);
        toggleFaceRecognize.setOnCheckedChangeListener(this);
        toggleStangerFace.setOnCheckedChangeListener(this);
        toggleLogIn.setOnCheckedChangeListener(this);
        toggleLogOff.setOnCheckedChangeListener(this);
    }

    /**
     * Any level other than High, Medium or Low, including null, shows the close text.
     */
    private String getAlarmString(AlarmLevel level) {
        if (level == AlarmLevel.High)
            return getString(R.string.alarm_level_high);
        else if (level == AlarmLevel.Medium)
            return getString(R.string.alarm_level_medium);
        else if (level == AlarmLevel.Low)
            return getString(R.string.alarm_level_low);
        else
            return getString(R.string.alarm_level_close);
    }

    private void loadIntent() {
        channelNum = getIntent().getIntExtra("channle", 1);
        deviceId = getIntent().getStringExtra("deviceId");
        // The device is looked up from DeviceCache by the same id sent to the presenter.
        device = DeviceCache.getInstance().getDevice(deviceId);
    }

    private void initData() {
        safeGuardPre = new SafeGuardPreImpl(this);
        // The detail arrives asynchronously in onGetSateGuardDetail or onGetError; nothing in this
        // class waits for it.
        safeGuardPre.obtainSafeGuardDetail(1, deviceId);
        pushDurationPresenter = new PushDurationPresenterImpl(this);
        mAdapter = new AlarmPlanAdapter(customDatasource, this);

        alarmPlanLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                ListAdapter adapter = alarmPlanLv.getAdapter();
                if (adapter != null && adapter instanceof AlarmPlanAdapter) {

                    // The position indexes customDatasource. Passing the plan's own number keeps
                    // that number when the plan is edited, and the position lets the result
                    // replace this entry.
                    GuardPlan recordPlan = (GuardPlan) ((AlarmPlanAdapter) adapter).getItem(position);
                    AlarmPlanActivity.startActivity(SafeGuardPlanActivity.this, deviceId, recordPlan, position, recordPlan.getPlan_num(), channelNum, 92);
                }
            }
        });

        mAdapter.setOnDeleteListener(new AlarmPlanAdapter.OnDeleteListener() {
            @Override
            public void onDelete(int position) {
                Log.e("SAFEGUARD", "position: " + position);
                // Removing the custom plans, changing customDatasource and re-adding them keeps
                // the all-day plan at the front. Example: [all-day, A, B] with position 0 deleted
                // becomes [all-day], custom becomes [B], and the result is [all-day, B].
                datasSource.removeAll(customDatasource);
                customDatasource.remove(position);
                datasSource.addAll(customDatasource);
                safeGuardDetail.setGuardPlen(datasSource);
                mAdapter.notifyDataSetChanged();
                // Collapses any row left swiped open after the delete.
                mAdapter.closeAllItems();
            }
        });
        mAdapter.setOnSwitchStatusListener(new AlarmPlanAdapter.OnSwitchStatusListener() {
            @Override
            public void onSwitch(boolean statu, int position) {
                Log.e("SAFEGUARD", "position: " + position);
                datasSource.removeAll(customDatasource);
                GuardPlan guardPlan = customDatasource.get(position);
                // Only the status flag changes; the plan keeps its position and number.
                guardPlan.setStatus_open(statu);
                datasSource.addAll(customDatasource);
                safeGuardDetail.setGuardPlen(datasSource);
                mAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Builds a fresh all-day plan on every call: number 1, all seven weekdays, 00:00:00 to
     * 24:00:00. It is open and the only plan in all-day mode, and closed and followed by the
     * custom plans in custom mode. customDatasource is left untouched, so switching back to custom
     * restores the plans.
     */
    private void selectAllday(boolean allDay) {
        imgAlldaySelected.setImageResource(allDay ? R.drawable.dot_choose : R.drawable.dot_not_choose);
        imgCustomSelected.setImageResource(allDay ? R.drawable.dot_not_choose : R.drawable.dot_choose);
        imgAddPlan.setVisibility(allDay ? View.GONE : View.VISIBLE);
        alarmPlanLv.setVisibility(allDay ? View.GONE : View.VISIBLE);
        GuardPlan allDayGuardPlan = new GuardPlan();
        allDayGuardPlan.setPlan_num(1);
        List<Weekday> weekdays = new ArrayList<>();
        // Weekday codes 1 to 7 are used, matching week_count 7.
        for (int i = 1; i < 8; i++) {
            weekdays.add(Weekday.getWeekday(i));
        }
        allDayGuardPlan.setWeek(weekdays);
        allDayGuardPlan.setWeek_count(7);
        allDayGuardPlan.setStart_time("00:00:00");
        allDayGuardPlan.setEnd_time("24:00:00");
        List<GuardPlan> customdata = new ArrayList<>();
        if (allDay) {
            // The detail can still be null if a mode is picked before it loads; in that case only
            // the views and datasSource change. Only the all-day branch sets the status to OPEN.
            if (safeGuardDetail != null) {
                safeGuardDetail.setSafeGuardStatus(SafeGuardStatus.OPEN);
            }
            allDayGuardPlan.setStatus_open(true);
            datasSource.clear();
            datasSource.add(allDayGuardPlan);
        } else {
            allDayGuardPlan.setStatus_open(false);
            datasSource.clear();
            datasSource.add(allDayGuardPlan);
            datasSource.addAll(customDatasource);

        }
        if (safeGuardDetail != null) {
            safeGuardDetail.setGuardPlen(datasSource);
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 92) {
                datasSource.removeAll(customDatasource);
                Serializable serializableExtra = data.getSerializableExtra(AlarmPlanActivity.KEY_RECORDEPLAN);
                // A new plan comes back with the position equal to size() and is appended; any
                // other position replaces the plan that was edited.
                int position = data.getIntExtra(AlarmPlanActivity.KEY_LIST_POSITION, 1);
                if (serializableExtra != null && serializableExtra instanceof GuardPlan) {
                    if (position == customDatasource.size()) {
                        customDatasource.add((GuardPlan) serializableExtra);
                    } else {
                        customDatasource.set(position, (GuardPlan) serializableExtra);
                    }
                    datasSource.addAll(customDatasource);
                    safeGuardDetail.setGuardPlen(datasSource);
                    mAdapter.notifyDataSetChanged();
                }
            }

            if (requestCode == 94) {
                Serializable serializableExtra = data.getSerializableExtra(SoundLevelActivity.KEY_SOUND_LEVEL);
                if (serializableExtra != null && serializableExtra instanceof AlarmLevel) {
                    // The custom plans are re-added only while the add button is visible, which is
                    // true only in custom mode, so datasSource keeps matching the selected mode.
                    datasSource.removeAll(customDatasource);
                    safeGuardDetail.setSoundLevel((AlarmLevel) serializableExtra);
                    tvSound.setText(getAlarmString(safeGuardDetail.getSoundLevel()));
                    if (imgAddPlan.getVisibility() == View.VISIBLE) {
                        datasSource.addAll(customDatasource);
                    }
                    safeGuardDetail.setGuardPlen(datasSource);
                    mAdapter.notifyDataSetChanged();
                }

            }

            if (requestCode == 93) {
                Serializable serializableExtra = data.getSerializableExtra(MotionLevelActivity.KEY_MOTION_LEVEL);
                if (serializableExtra != null && serializableExtra instanceof AlarmLevel) {
                    datasSource.removeAll(customDatasource);
                    safeGuardDetail.setMotionLevel((AlarmLevel) serializableExtra);
                    tvMotion.setText(getAlarmString(safeGuardDetail.getMotionLevel()));
                    if (imgAddPlan.getVisibility() == View.VISIBLE) {
                        datasSource.addAll(customDatasource);
                    }
                    safeGuardDetail.setGuardPlen(datasSource);
                    mAdapter.notifyDataSetChanged();
                }

            }
        }
    }


    @Override
    public void onGetSateGuardDetail(SafeGuardDetail responseData) {
        // The detail is read from SafeGuardCache by deviceId rather than from responseData. It is
        // copied before any edit, so originDetail holds the values as loaded.
        safeGuardDetail = SafeGuardCache.getInstance().getSafeGuardDetailByDeviceId(deviceId);
        originDetail = safeGuardDetail.copy();
        customDatasource.addAll(safeGuardDetail.getGuardPlen());

        // plan number 1 is the all-day plan, which is not listed among the custom plans
        for (int i = 0; i < customDatasource.size(); i++) {
            if (customDatasource.get(i).getPlan_num() == 1) {
                customDatasource.remove(i);
            }
        }
        mAdapter.notifyDataSetChanged();
        // selectAllday also rebuilds datasSource and writes it back, so the plan list takes a
        // uniform shape as soon as the detail loads.
        if (SafeGuardHelper.isAllDay(safeGuardDetail)) {
            selectAllday(true);
        } else {
            selectAllday(false);
        }
        // The adapter is attached only now, so list clicks, deletes and switches cannot reach the
        // callbacks before the detail exists.
        alarmPlanLv.setAdapter(mAdapter);
        // Single mode lets only one row be swiped open at a time.
        mAdapter.setMode(Attributes.Mode.Single);
        tvMotion.setText(getAlarmString(safeGuardDetail.getMotionLevel()));
        tvSound.setText(getAlarmString(safeGuardDetail.getSoundLevel()));
    }

    @Override
    public void onSetSateGuard(SafeGuardStatus safeGuardStatus) {
        // Confirms the save to the user and closes the screen.
        ToastUtil.showToast(getApplicationContext(), R.string.set_success);
        finish();
    }

    @Override
    public void onGetPushDuration(int duration) {

    }

    @Override
    public void onGetPushDurationError(String errorMsg) {

    }

    @Override
    public void onSetPushDuration(int duration) {

    }

    @Override
    public void onSetPushDurationError(String errorMsg) {

    }

    @Override
    public void onGetError(String errorMsg) {

    }

    @Override
    public void onSetError(String errorMsg) {

    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int id = compoundButton.getId();
        // Hides the whole notification settings layout while the main switch is off. The switch
        // state itself is not copied into safeGuardDetail here.
        if (id == R.id.toggle_notify_enable) {
            if (isChecked) {
                notifyLayout.setVisibility(View.VISIBLE);
            } else {
                notifyLayout.setVisibility(View.GONE);
            }
        }
    }
}
