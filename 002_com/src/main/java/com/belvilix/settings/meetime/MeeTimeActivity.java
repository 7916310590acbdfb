/*
 * Runs a per-device settings screen for a calling service. The screen shows one of two views: a
 * create-account view with a two-page intro pager and a dot indicator, or a settings view with an
 * on/off switch and a default-contact entry. User actions call a MeeTimePresenter, and results
 * come back through the MeeTimeView callbacks, which often start the next presenter call. For
 * example, a successful account result turns the switch on, and a contact list with no stored
 * default makes its first entry the default. Progress between steps is kept per device in
 * GlobalPrefs under keys built from MEET_IS_ACTIVE, MEET_DEFAULT_NUMBER_ and MEET_SWITCH_STATUS_
 * plus deviceId. One loadingDialog field is shared by all the callbacks.
 */
package com.belvilix.settings.meetime;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import app.VelravikApplication;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.exception.ErrUtils;
import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.c314.setting.widget.RadioSettingDialog;
import com.garviza.video.plugin.c314.setting.widget.SwitchableSettingItem;
import com.garviza.video.plugin.db001.R;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceDpsResponse;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetDevCaasInfoResult;
import com.belvilix.base.context.DoorBellBaseActivity;
import com.belvilix.main.preference.GlobalPrefs;
import com.belvilix.player.category.ipc.DeviceKeepLiveUtils;
import com.belvilix.tip.DefaultDialog;
import com.belvilix.util.LoadingDialog;
import com.belvilix.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implements MeeTimeView so the presenter can report results back here, and OnPageChangeListener
 * so the intro pager can move the dot indicator.
 */
public class MeeTimeActivity extends DoorBellBaseActivity implements MeeTimeView, ViewPager.OnPageChangeListener {

    private static final String TAG = "MeeTimeActivity";
    /**
     * Created in onCreate and used for every device request, so no click or callback path can work
     * before onCreate has run.
     */
    private MeeTimePresenter meeTimePresenter;

    @BindView(R.id.tv_titlebar_title)
    TextView titleBar;
    @BindView(R.id.meet_time_switch_item)
    SwitchableSettingItem meetimeSwitchItem;
    @BindView(R.id.tv_change_mee_number)
    TextView tv_change_mee_number;
    @BindView(R.id.meet_time_contact_item)
    TextView meetimeContactItem;
    @BindView(R.id.meet_time_create_account_item)
    Button meetimeCreateAccountButton;
    @BindView(R.id.meetime_settings_layout)
    LinearLayout meeTimeSettingLayout;
    @BindView(R.id.meetime_create_account_layout)
    ConstraintLayout meeTimeCreateAccountLayout;
    @BindView(R.id.root_layout)
    View rootLayout;
    /**
     * Read from the "deviceId" extra and appended to every prefs key, so each device keeps its own
     * progress; a missing extra leaves it null, and the keys then end in the text "null".
     */
    private String deviceId;
    /**
     * Defaults to false when the launcher used the two-argument startActivity; it picks the first
     * layout in initData and decides whether onHmsCodeReported fetches switch state.
     */
    private boolean isActive;
    /**
     * Most paths dismiss the current dialog before replacing it, because a replaced dialog that
     * was never dismissed would stay on screen with nothing left to close it.
     */
    private LoadingDialog loadingDialog;
    //初始化viewpager
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    /**
     * Holds one ImageView per entry of imageIdArray, so both arrays, and ivPointArray, are indexed
     * by page position.
     */
    private List<View> viewList;//view数组
    private int imageIdArray[];
    //点指示器
    private ImageView[] ivPointArray;
    private ViewGroup vg;
    private ImageView iv_point;
    /**
     * Written by the radio dialog's selection and ensure callbacks and read later by the confirm
     * dialog, which is why it is a field and not a local.
     */
    private String selectedContract;
    /**
     * Kept so that a new contact list first dismisses the dialog that is already showing, instead
     * of stacking a second one.
     */
    private RadioSettingDialog contactEditDialog;

    @OnClick(R.id.iv_titlebar_back)
    public void onClickBack() {
        onBackPressed();
    }

    /**
     * Sends no isActive extra, so the screen opens on the create-account layout.
     */
    public static void startActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, MeeTimeActivity.class);
        intent.putExtra("deviceId", deviceId);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, String deviceId, boolean isActive) {
        Intent intent = new Intent(context, MeeTimeActivity.class);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("isActive", isActive);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meetime);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ButterKnife.bind(this);
        titleBar.setText(R.string.mee_time);
        // Passes this activity as the view, so every presenter result arrives through the
        // overridden callbacks below.
        meeTimePresenter = autoCleared(new MeeTimePresenterImpl(this));
        deviceId = getIntent().getStringExtra("deviceId");
        isActive = getIntent().getBooleanExtra("isActive", false);

        // A toggle replaces the loading dialog and sends the new state, and the outcome arrives in
        // onSetCaasSwitch or onSetCaasSwitchFailed; reload only marks the item LOADING and fetches
        // the switch state again.
        meetimeSwitchItem.setEventListener(new SwitchableSettingItem.EventListener() {
            @Override
            public void onSwitchCheckedChange(SwitchableSettingItem item, boolean isChecked) {
                Log.d(TAG, "onSwitchCheckedChange() called with: item = [" + item + "], isChecked = [" + isChecked + "] show loading...");
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                loadingDialog = LoadingDialog.createDefault(MeeTimeActivity.this);
                loadingDialog.show();
                meeTimePresenter.setMeeTimeSwitchState(isChecked, deviceId);

            }

            @Override
            public void onClickReload(SwitchableSettingItem item) {
                item.setState(SwitchableSettingItem.State.LOADING);
                meeTimePresenter.getDeviceCaasKitSwitchState(deviceId);
            }
        });
        initData();
    }

    /**
     * Also run by the Retry button of the no-number dialog; the result arrives in
     * onCaasKitContacts, which stops the keep-alive started here, or in onCaasKitContactsError.
     */
    @OnClick(R.id.tv_change_mee_number)
    public void getMeetTimeNumber() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = LoadingDialog.createDefault(this);
        loadingDialog.show();
        Log.d(TAG, "onClick: changeNumber");
        // 手动拉取之前启动5s保活的心跳
        DeviceKeepLiveUtils.getInstance(deviceId).keepDeviceLive(5);
        meeTimePresenter.getDeviceCaasKitContacts(deviceId);
    }

    /**
     * initViewPager must run before initPoint, because initPoint sizes the dot array from
     * viewList. The starting layout comes from the isActive extra alone, and later service
     * callbacks may switch it.
     */
    private void initData() {
        initViewPager();
        initPoint();
        viewPager.setCurrentItem(0);
        meeTimePresenter.reportCaasHmsCodeIfNeeded();
        if (isActive) {
            changeDisplayLayout(true);
        } else {
            changeDisplayLayout(false);
        }
    }

    /**
     * Builds one background ImageView for each of the two drawables, reusing the pager's layout
     * params, and listens for page changes so onPageSelected can recolour the dots.
     */
    private void initViewPager() {
        imageIdArray = new int[]{R.drawable.meetime_intro, R.drawable.meetime_intro2};
        viewList = new ArrayList<>();
        for (int i = 0, len = imageIdArray.length; i < len; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(viewPager.getLayoutParams());
            imageView.setBackgroundResource(imageIdArray[i]);
            viewList.add(imageView);
        }
        viewPager.setAdapter(new GuidePageAdapter(viewList));
        viewPager.setOnPageChangeListener(this);
    }

    /**
     * Adds one 20x20 dot per page to the guide_ll_point group, with the first dot green to match
     * page 0, which initData selects.
     */
    private void initPoint() {
        vg = findViewById(R.id.guide_ll_point);
        ivPointArray = new ImageView[viewList.size()];
        int size = viewList.size();

        for (int i = 0; i < size; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
            iv_point = new ImageView(this);
            // The margin grows with the index: dot 0 gets 0 and dot 1 gets 20, on top of the 30 of
            // horizontal padding each dot has.
            params.leftMargin = i * 20;//间距
            iv_point.setLayoutParams(params);
            iv_point.setPadding(30, 0, 30, 0);
            ivPointArray[i] = iv_point;
            if (i == 0) {
                iv_point.setBackgroundResource(R.drawable.bg_green_circle);
            } else {
                iv_point.setBackgroundResource(R.drawable.bg_shadow_circle);
            }
            vg.addView(ivPointArray[i]);
        }
    }

    /**
     * Only a completed page selection changes the dots, so scroll progress is ignored.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The modulo keeps the index inside the dot array. For example, position 1 with 2 pages
        // gives current 1, so dot 1 turns green and dot 0 turns shadow.
        int current = position % viewList.size();
        for (int i = 0, len = imageIdArray.length; i < len; i++) {
            ivPointArray[current].setBackgroundResource(R.drawable.bg_green_circle);
            if (current != i) {
                ivPointArray[i].setBackgroundResource(R.drawable.bg_shadow_circle);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    @Override
    protected void onStart() {
        super.onStart();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * The switch item shows LOADING until onCaasKitSwitchState or onCaasKitSwitchStateError
     * replaces that state.
     */
    private void loadCassSwitchState() {
        Log.e(TAG, "loadCassSwitchState");
        meeTimePresenter.getDeviceCaasKitSwitchState(deviceId);
        meetimeSwitchItem.setState(SwitchableSettingItem.State.LOADING);
    }

    /**
     * Exactly one of the two layouts is visible at a time, and the root background and status bar
     * take the colour of the layout that is shown.
     */
    private void changeDisplayLayout(boolean isAccountCreated) {
        Log.d(TAG, "changeDisplayLayout, isAccountCreated=" + isAccountCreated);
        if (isAccountCreated) {
            rootLayout.setBackgroundColor(getResources().getColor(R.color.color_hm_content_bg));
            setStatusBar(getResources().getColor(R.color.color_hm_content_bg));
            meeTimeSettingLayout.setVisibility(View.VISIBLE);
            meeTimeCreateAccountLayout.setVisibility(View.GONE);
        } else {
            rootLayout.setBackgroundColor(getResources().getColor(R.color.color_main_content_bg_color));
            setStatusBar(getResources().getColor(R.color.color_main_content_bg_color));
            meeTimeSettingLayout.setVisibility(View.GONE);
            meeTimeCreateAccountLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @OnClick(R.id.meet_time_create_account_item)
    void createMeetimeAccount() {
        // MEET_IS_ACTIVE is 2 only after onSetCaasSwitch has seen the switch turn off. In that
        // case turning the switch back on is enough; any other value (here -1 when the key is
        // absent) runs full account creation behind a 5-second keep-alive.
        int booleanPre = GlobalPrefs.getPreferences(VelravikApplication.get()).getInt("MEET_IS_ACTIVE" + deviceId, -1);
        if (booleanPre == 2) {
            showLoadingDialog();
            meeTimePresenter.setMeeTimeSwitchState(true, deviceId);
        } else {
            // 创建之前启动5s的心跳，保证连接
            DeviceKeepLiveUtils.getInstance(deviceId).keepDeviceLive(5);
            meeTimePresenter.createMeeTimeAccountForDevice(deviceId);

        }
    }

    @Override
    public void onCaasKitInfo(GetDevCaasInfoResult result) {
        // An unsupported device gets a toast and the screen closes; a supported one needs nothing
        // further here.
        Log.d(TAG, "onCaasKitInfo, result=" + result.isCaasKitSupported());
        if (!result.isCaasKitSupported()) {// 设备不支持服务 显示界面显示不支持
            ToastUtil.showToast(getApplicationContext(), R.string.mee_time_not_support);
            finish();
        }
    }

    @Override
    public void onCaasKitInfoError(Throwable throwable) {
        Log.e(TAG, "onCaasKitInfoError, throwable=", throwable);
        ToastUtil.showToast(getApplicationContext(), getString(R.string.something_is_wrong_with_msg, throwable.getMessage()));
    }

    @Override
    public void onCaasKitServiceState(int state) {
        Log.d(TAG, "onCaasKitServiceState, state=" + state);
        dismissLoadingDialog();
        // State 2 loads the switch, asks the device to update its contact list and shows the
        // settings layout; any other value shows the create-account layout.
        if (state == 2) {
            loadCassSwitchState();
            commandUpdateContactListNoRetrieve();
            changeDisplayLayout(true);
        } else {
            changeDisplayLayout(false);
        }
    }

    private void commandUpdateContactListNoRetrieve() {
        meeTimePresenter.commandUpdateContactListNoRetrieve(deviceId);
    }

    @Override
    public void onCaasKitServiceStateError(Throwable throwable) {
        dismissLoadingDialog();
        Log.e(TAG, "onCaasKitServiceStateError,  throwable=", throwable);
        if (ErrUtils.isNetworkException(throwable)) {
            ToastUtil.showToast(getApplicationContext(), R.string.fetch_info_failed_tip);
        } else {
            ToastUtil.showToast(getApplicationContext(), getString(R.string.something_is_wrong_with_msg, throwable.getMessage()));
        }
    }


    @Override
    public void onCaasKitCreateAccountResult(int state, int error) {
        Log.i(TAG, "onCaasKitCreateAccountResult, state=" + state + ", error=" + error);
        DeviceKeepLiveUtils.getInstance(deviceId).stopDeviceKeepLiveTimer();
        meetimeCreateAccountButton.setEnabled(true);
        if (state == 2 && error == 0) {
            Log.d(TAG, "onCaasKitCreateAccountResult loadCassSwitchState");
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.setMessage(R.string.opening_meetime);
            }
            meeTimePresenter.setMeeTimeSwitchState(true, deviceId);
        } else {
            dismissLoadingDialog();
            meetimeSwitchItem.setSwitchAndMarkLoaded(false);
            String errorMessage = getString(R.string.meetime_create_account_failed) + "(" + state + "," + error + ")";
            ToastUtil.showToast(getApplicationContext(), errorMessage);
            DefaultDialog.create(this)
                    .title(R.string.cass_register_failure)
                    .message(getString(R.string.fetch_info_failed_tip) + ",onCaasKitCreateAccountResult state=" + state + ",error=" + error)
                    .cancel(R.string.got_it)
                    .ok(R.string.retry)
                    .onDialogClick(new DefaultDialog.OnDialogClickListener() {
                        @Override
                        public void onDialogClick(DefaultDialog dialog, View v, DefaultDialog.BUTTON button) {
                            dialog.dismiss();
                            if (button == DefaultDialog.BUTTON.OK) {
                                meeTimePresenter.createMeeTimeAccountForDevice(deviceId);
                            }
                        }
                    })
                    .show();
        }
    }

    @Override
    public void onCaasKitCreateAccountStart() {
        // Sets a process-wide flag on VelravikApplication; it is never cleared in this class.
        VelravikApplication.isMeeTimeAcvite = true;
        meetimeCreateAccountButton.setEnabled(false);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = LoadingDialog.createDefault(this);
        loadingDialog.setMessage(getString(R.string.opening_account));
        loadingDialog.show();

    }

    /**
     * Only a nonzero err opens the retry dialog; an err of 0 produces no message.
     */
    @Override
    public void showFinalErrorMessage(int stage, int err, String errMsg) {
        if (err != 0) {
            showNetWorkError(err, errMsg);
        }
    }

    /**
     * The Retry button always recreates the account, whichever step reported the failure, and the
     * message includes both errMsg and err for the user.
     */
    private void showNetWorkError(int err, String errMsg) {
        DefaultDialog.create(this)
                .title(R.string.cass_register_failure)
                .message(getString(R.string.fetch_info_failed_tip) + ",errMessage=" + errMsg +
                        ",errCode=" + err)
                .cancel(R.string.got_it)
                .ok(R.string.retry)
                .onDialogClick(new DefaultDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(DefaultDialog dialog, View v, DefaultDialog.BUTTON button) {
                        dialog.dismiss();
                        if (button == DefaultDialog.BUTTON.OK) {
                            meeTimePresenter.createMeeTimeAccountForDevice(deviceId);
                        }
                    }
                }).show();
    }

    /**
     * The result value is not examined; finishing the final check only closes the loading dialog.
     */
    @Override
    public void onCheckFinalResultCompleted(int result) {
        dismissLoadingDialog();
    }

    @Override
    public void onHmsCodeReportError(String rawCode) {
        dismissLoadingDialog();
        ToastUtil.showToast(getApplicationContext(), getString(R.string.something_is_wrong_with_msg, rawCode));
    }

    /**
     * Only a screen opened with isActive true fetches switch state and asks for a contact update
     * after the code report.
     */
    @Override
    public void onHmsCodeReported() {
        dismissLoadingDialog();
        if (isActive) {
            loadCassSwitchState();  // 主要为了主动获取一次门铃的服务状态
            commandUpdateContactListNoRetrieve();
        }
    }

    /**
     * A non-empty contact shows the settings layout and stores the number. The success toast
     * appears, and the flag is set to 1, only while MEET_IS_ACTIVE is not yet 1. An empty contact
     * fetches the contact list, but only before the flag reaches 1.
     */
    @Override
    public void onCaasKitDefaultContact(String defaultContact) {
        int booleanPre = GlobalPrefs.getPreferences(VelravikApplication.get()).getInt("MEET_IS_ACTIVE" + deviceId, 0);
        if (!TextUtils.isEmpty(defaultContact)) {
            changeDisplayLayout(true);
            meetimeContactItem.setText(defaultContact);
            if (booleanPre != 1) {
                ToastUtil.showToast(getApplicationContext(), R.string.meetime_create_account_success);
                GlobalPrefs.getPreferences(VelravikApplication.get()).putInt("MEET_IS_ACTIVE" + deviceId, 1);
            }
            GlobalPrefs.getPreferences(VelravikApplication.get()).putString("MEET_DEFAULT_NUMBER_" + deviceId, defaultContact);
        } else {
            if (booleanPre != 1) {
                meeTimePresenter.getDeviceCaasKitContacts(deviceId);
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.setMessage(R.string.get_contacting);
                }
            }
        }
    }

    /**
     * A failed default-contact read only closes the loading dialog; the layout and stored prefs
     * are left as they were.
     */
    @Override
    public void onCaasKitDefaultContactError(Throwable throwable) {
        Log.e(TAG, "onCaasKitDefaultContactError, throwable=" + throwable);
        dismissLoadingDialog();
    }

    @Override
    public void onCaasKitSwitchState(int state) {
        Log.d(TAG, "onCaasKitSwitchState, state=" + state);
        meetimeSwitchItem.setSwitchAndMarkLoaded(state == 2);
    }

    /**
     * FAILED lets the item offer a reload; a toast is shown only for network failures, so other
     * errors show just the failed item.
     */
    @Override
    public void onCaasKitSwitchStateError(Throwable throwable) {
        Log.e(TAG, "onCaasKitSwitchStateError, throwable=" + throwable);
        meetimeSwitchItem.setState(SwitchableSettingItem.State.FAILED);
        if (ErrUtils.isNetworkException(throwable)) {
            ToastUtil.showToast(getApplicationContext(), R.string.fetch_info_failed_tip);
        }
    }

    /**
     * Flow depends on MEET_IS_ACTIVE. With neither 1 nor 2 (first setup), it fetches switch state
     * and relabels the dialog. With 2 and state true, it stores 1, reloads the switch and shows
     * the settings layout. With 1, it only closes the dialog. The switch state is stored as 1 or 0
     * in every case.
     */
    @Override
    public void onSetCaasSwitch(boolean state) {
        int booleanPre = GlobalPrefs.getPreferences(VelravikApplication.get()).getInt("MEET_IS_ACTIVE" + deviceId, 0);
        Log.d(TAG, "onSetCaasSwitch, state=" + state + ",isactive=" + booleanPre);
        if ((booleanPre != 1 && booleanPre != 2)) {
            loadCassSwitchState();
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.setMessage(R.string.get_defalut_contact);
            }
        }

        if (booleanPre == 2) {
            dismissLoadingDialog();
            if (state) {
                GlobalPrefs.getPreferences(VelravikApplication.get()).putInt("MEET_IS_ACTIVE" + deviceId, 1);
                loadCassSwitchState();
                changeDisplayLayout(true);
            }
        }
        if (booleanPre == 1) {
            dismissLoadingDialog();
        }
        GlobalPrefs.getPreferences(VelravikApplication.get()).putInt("MEET_SWITCH_STATUS_" + deviceId, state ? 1 : 0);
        // finish() only schedules the close, so the lines after it still run: the flag becomes 2,
        // and the next create-account tap only turns the switch back on.
        if (!state) {
            dismissLoadingDialog();
            finish();
            GlobalPrefs.getPreferences(VelravikApplication.get()).putInt("MEET_IS_ACTIVE" + deviceId, 2);
            ToastUtil.showToast(getApplicationContext(), getString(R.string.close_meetime));
        }


    }

    @Override
    public void onSetCaasSwitchFailed(Throwable throwable) {
        Log.e(TAG, "onSetCaasSwitchFailed, throwable=" + throwable);
        int booleanPre = GlobalPrefs.getPreferences(VelravikApplication.get()).getInt("MEET_IS_ACTIVE" + deviceId, 0);
        Log.e(TAG, "onSetCaasSwitchFailed, isactive=" + booleanPre);
        // With an existing account (1 or 2) the failure dismisses the loading dialog and marks the
        // switch item as failed so it can be reloaded; during first-time setup it shows the retry
        // dialog, whose retry re-creates the account.
        if (booleanPre == 1 || booleanPre == 2) {
            dismissLoadingDialog();
            meetimeSwitchItem.setState(SwitchableSettingItem.State.FAILED);
            if (ErrUtils.isNetworkException(throwable)) {
                ToastUtil.showToast(getApplicationContext(), R.string.fetch_info_failed_tip);
            }
        } else {
            dismissLoadingDialog();
            showNetWorkError(1, "onSetCaasSwitchFailed connection timeout");
        }
    }


    /**
     * An already-showing dialog is kept, so later setMessage calls from the callbacks update the
     * dialog the user sees.
     */
    @Override
    public void showLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }
        loadingDialog = LoadingDialog.createDefault(this);
        loadingDialog.show();
    }

    /**
     * Only dismisses and keeps the reference, so later isShowing checks on that dialog see that it
     * is closed.
     */
    @Override
    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Stores the new number, and the success toast and flag value 1 appear only the first time the
     * flag becomes 1, so later changes of contact are silent.
     */
    @Override
    public void onSetDefaultContactSuccess(String defaultContact) {
        dismissLoadingDialog();
        int booleanPre = GlobalPrefs.getPreferences(VelravikApplication.get()).getInt("MEET_IS_ACTIVE" + deviceId, 0);
        if (booleanPre != 1) {
            ToastUtil.showToast(getApplicationContext(), R.string.meetime_create_account_success);
            GlobalPrefs.getPreferences(VelravikApplication.get()).putInt("MEET_IS_ACTIVE" + deviceId, 1);
        }
        GlobalPrefs.getPreferences(VelravikApplication.get()).putString("MEET_DEFAULT_NUMBER_" + deviceId, defaultContact);
        changeDisplayLayout(true);
        meetimeContactItem.setText(defaultContact);
    }

    /**
     * With an account already recorded (1 or 2) a toast is enough; during first setup the retry
     * dialog is shown instead, and its retry recreates the account.
     */
    @Override
    public void onSetDefaultContactError(Throwable throwable) {
        int booleanPre = GlobalPrefs.getPreferences(VelravikApplication.get()).getInt("MEET_IS_ACTIVE" + deviceId, 0);
        dismissLoadingDialog();
        if (booleanPre == 1 || booleanPre == 2) {
            if (ErrUtils.isNetworkException(throwable)) {
                ToastUtil.showToast(getApplicationContext(), R.string.network_error0);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.something_is_wrong_with_msg, throwable.getMessage()));
            }
        } else {
            showNetWorkError(-1, "onSetDefaultContactError connection timeout");
        }
    }

    /**
     * Stops the keep-alive started before the fetch. With no stored default, the first contact
     * becomes the default through the presenter and the dialog stays open; with a stored default,
     * the user picks from the list. An empty or null list closes the dialog and offers a retry.
     */
    @Override
    public void onCaasKitContacts(List<String> contacts) {
        DeviceKeepLiveUtils.getInstance(deviceId).stopDeviceKeepLiveTimer();
        if (contacts != null && contacts.size() != 0) {
            Log.d(TAG, "onCaasKitContacts, contacts=" + contacts.size());
            String defaultNumber = GlobalPrefs.getPreferences(VelravikApplication.get()).getString("MEET_DEFAULT_NUMBER_" + deviceId, "");
            if (TextUtils.isEmpty(defaultNumber)) {
                meeTimePresenter.setDefaultContact(deviceId, contacts.get(0));
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.setMessage(R.string.set_defalut_contacting);
                }
            } else {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                showContactEditDialog(contacts);
            }
        } else {
            Log.d(TAG, "onCaasKitContacts no contacts.");
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            showNoNumberDialog();
        }
    }

    /**
     * Retry runs getMeetTimeNumber again, which starts a new loading dialog and a new keep-alive,
     * and the dialog closes after either button.
     */
    private void showNoNumberDialog() {
        DefaultDialog.create(this)
                .title(R.string.meet_number_title)
                .message(R.string.meet_number_contenr)
                .showCancelBtn(false)
                .ok(R.string.retry)
                .cancel(R.string.ignore)
                .onDialogClick(new DefaultDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(DefaultDialog dialog, View v, DefaultDialog.BUTTON button) {
                        if (button == DefaultDialog.BUTTON.OK) {
                            getMeetTimeNumber();
                        }
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Offers a Got-it button and a button that opens the calling app through startMeetimeApp.
     */
    private void showRegisterFailureDialog() {
        DefaultDialog.create(this)
                .title(R.string.cass_register_failure)
                .message(R.string.cass_regiter_failure_tip)
                .cancel(R.string.got_it)
                .ok(R.string.goto_changlian_app)
                .onDialogClick(new DefaultDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(DefaultDialog dialog, View v, DefaultDialog.BUTTON button) {
                        dialog.dismiss();
                        if (button == DefaultDialog.BUTTON.OK) {
                            startMeetimeApp();
                        }
                    }
                })
                .show();
    }

    /**
     * getLaunchIntentForPackage returns null when that package has no launchable activity, and
     * then only a warning is logged. NEW_TASK puts the launched app in its own task.
     */
    private void startMeetimeApp() {
        final PackageManager pm = getPackageManager();
        Intent launchIntent = pm.getLaunchIntentForPackage("com.huawei.meetime");
        if (launchIntent == null) {
            Log.w(TAG, "huawei meetime not installed.");
        } else {
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(launchIntent);
        }
    }

    /**
     * Empty entries are dropped before display. The "null" fallback only means that no radio item
     * is preselected when nothing is stored. Back presses and outside touches cannot close the
     * dialog, so it ends only through its listener.
     */
    private void showContactEditDialog(List<String> contacts) {
        List<String> rawContacts = trimEmptyItems(contacts);
        Log.d(TAG, "showContactEditDialog, contacts=" + rawContacts.size());
        if (contactEditDialog != null) {
            contactEditDialog.dismiss();
        }
        String defaultNumber = GlobalPrefs.getPreferences(VelravikApplication.get()).getString("MEET_DEFAULT_NUMBER_" + deviceId, "null");
        contactEditDialog = RadioSettingDialog.create(this)
                .withTitleText(R.string.meetime_select_default_contact)
                .withMessage(R.string.meetime_select_contract_tips)
                .withItems(rawContacts, defaultNumber)
                .withEnsureOption(false)
                .withListener(new RadioSettingDialog.Listener() {
                    @Override
                    public void onEnsure(String item, int id) {
                        Log.d(TAG, "showContactEditDialog, onEnsure=" + id + ",item=" + item);
                        selectedContract = item;
                        contactEditDialog.dismiss();
                        String defalutNumber = GlobalPrefs.getPreferences(VelravikApplication.get()).getString("MEET_DEFAULT_NUMBER_" + deviceId, "");
                        // Picking the number already stored only shows a toast; any other
                        // non-empty pick needs confirmation before anything is sent.
                        if (!TextUtils.isEmpty(defalutNumber) && defalutNumber.equals(selectedContract)) {
                            ToastUtil.showToast(MeeTimeActivity.this, "已经是默认联系人了");
                        } else {
                            if (!TextUtils.isEmpty(selectedContract)) {
                                showDefaultContractConfirmDialog();
                            }
                        }
                    }

                    @Override
                    public void onRadioSelected(String item, int id) {
                        Log.d(TAG, "showContactEditDialog, onRadioSelected=" + id);
                        selectedContract = item;
                    }

                    @Override
                    public void onDismiss() {
                        Log.d(TAG, "showContactEditDialog, onDismiss");
                    }
                });
        contactEditDialog.setCancelable(false);
        contactEditDialog.setCanceledOnTouchOutside(false);
        contactEditDialog.show();
    }

    /**
     * On OK it checks again that a contact is chosen, the presenter exists and deviceId is set,
     * and it again skips a contact that is already the default before calling setDefaultContact.
     */
    private void showDefaultContractConfirmDialog() {
        DefaultDialog.create(this)
                .title(R.string.reminder)
                .message(R.string.meetime_default_contract_confirm_tip)
                .cancel(R.string.cancel)
                .ok(R.string.change_it)
                .onDialogClick(new DefaultDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(DefaultDialog dialog, View v, DefaultDialog.BUTTON button) {
                        dialog.dismiss();
                        if (button == DefaultDialog.BUTTON.OK) {
                            String defalutNumber = GlobalPrefs.getPreferences(VelravikApplication.get()).getString("MEET_DEFAULT_NUMBER_" + deviceId, "");
                            Log.w(TAG, "defalutNumber =" + defalutNumber + "--deviceId=" + deviceId + "--selectedContract=" + selectedContract);
                            if (!TextUtils.isEmpty(selectedContract) && meeTimePresenter != null && deviceId != null) {
                                if (!TextUtils.isEmpty(defalutNumber) && defalutNumber.equals(selectedContract)) {
                                    ToastUtil.showToast(MeeTimeActivity.this, "已经是默认联系人了");
                                } else {
                                    meeTimePresenter.setDefaultContact(deviceId, selectedContract);
                                }
                            } else {
                                Log.e(TAG, "selectedContract or meeTimePresenter or deviceId is null selectedContract=" + selectedContract + ",deviceId=" + deviceId);
                            }
                        }
                    }
                })
                .show();
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so ["a", "", null, "b"] becomes ["a",
     * "b"]; the input list itself is not changed.
     */
    private List<String> trimEmptyItems(List<String> contacts) {
        List<String> trimed = new ArrayList<>();
        for (String contact : contacts) {
            if (!TextUtils.isEmpty(contact)) {
                trimed.add(contact);
            } else {
                Log.d(TAG, "trimEmptyItems, ignore empty string");
            }
        }

        return trimed;
    }

    /**
     * Network errors only show a toast. Other errors show the error code once an account is
     * recorded (1 or 2); during first setup they show the retry dialog and return before the log
     * line.
     */
    @Override
    public void onCaasKitContactsError(Throwable throwable) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (ErrUtils.isNetworkException(throwable)) {
            ToastUtil.showToast(getApplicationContext(), R.string.fetch_info_failed_tip);
        } else {
            int booleanPre = GlobalPrefs.getPreferences(VelravikApplication.get()).getInt("MEET_IS_ACTIVE" + deviceId, 0);
            dismissLoadingDialog();
            if (booleanPre == 1 || booleanPre == 2) {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.something_is_wrong_with_msg, ErrUtils.codeOf(throwable)));
            } else {
                showNetWorkError(-1, "onCaasKitContactsError connection timeout");
                return;
            }
        }
        Log.d(TAG, "onCaasKitContactsError, throwable=" + throwable.getMessage());
    }

    /**
     * Device data-point results are required by MeeTimeView but are not acted on by this screen.
     */
    @Override
    public void onGetDeviceDpsWithInfoSuccess(int errno, Map<String, GetDeviceDpsResponse.Dps> dps) {

    }

    @Override
    public void onGetDeviceDpsWithInfoFail(int errno, String errmsg) {

    }
}
