package com.belvilix.main;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.VelravikApplication;
import app.DeviceLogReportCache;
import app.SuspendManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.db001.R;
import com.velravik.sdk.device.bean.PirPlan;
import com.velravik.sdk.platform.base.BaseRequest;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.MetaDataUtil;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.belvilix.account.AccountPresenterImpl;
import com.belvilix.account.PluginManager;
import com.belvilix.account.privacy.PrivacyDialog;
import com.belvilix.account.privacy.RecordModeStatusHelper;
import com.belvilix.account.privacy.TermOfServicePresenter;
import com.belvilix.account.privacy.TermOfServiceStatusHelper;
import com.belvilix.account.privacy.TermOfServiceView;
import com.belvilix.account.privacy.ToSCallback;
import com.belvilix.account.view.IAccountView;
import com.belvilix.base.context.DoorBellBaseActivity;
import com.belvilix.main.preference.GlobalPrefs;
import com.belvilix.main.presenter.DeviceNetworkCheckPresenter;
import com.belvilix.main.presenter.DeviceRomUpdatePresenter;
import com.belvilix.main.presenter.IBatteryPresenter;
import com.belvilix.main.presenter.IDeviceNetPresenter;
import com.belvilix.main.view.DeviceNetworkCheckView;
import com.belvilix.main.view.DeviceRomUpdateView;
import com.belvilix.main.view.DeviceWifiInfoView;
import com.belvilix.main.view.IBatteryView;
import com.belvilix.main.view.IDeviceNetView;
import com.belvilix.main.view.IListDevAccessoriesView;
import com.belvilix.main.view.TamperStatusView;
import com.belvilix.player.category.ipc.DoorBellVideoFragment;
import com.belvilix.player.category.ipc.OnFragmentCallback;
import com.belvilix.player.view.GetDeviceOnlineTypeView;
import com.belvilix.preauth.PreAuthStorageHelper;
import com.belvilix.settings.presenter.DevicePirPresenter;
import com.belvilix.settings.unit.MobileInfoUtils;
import com.belvilix.util.DoorBellActivityStack;
import com.belvilix.util.ToastUtil;
import com.belvilix.view.DeviceDpsView;
import com.belvilix.view.DevicePirView;
import com.belvilix.widget.PermissionDialog;
import com.qihoo360.replugin.loader.b.PluginLocalBroadcastManager;
import rx.Subscription;

/**
 * Main doorbell screen. It runs the terms-of-service check before authentication, then receives
 * presenter results through the many view interfaces it implements.
 */
public class DoorBellMainActivity extends DoorBellBaseActivity implements IAccountView
        , DevicePirView, TamperStatusView, GetDeviceOnlineTypeView, IBatteryView, DeviceRomUpdateView
        , PluginManager.OnGetHmsCodeCallback, OnFragmentCallback, HomeListener.HomeKeyListener.HomePressListener
        , DeviceDpsView, DeviceNetworkCheckView, DeviceWifiInfoView, IListDevAccessoriesView
        , TermOfServiceView, IDeviceNetView {

    /**
     * Used as a uiHandler message code, not as an OnlineType value. OFFLINE is sent as 3 and the
     * delayed first-result message as 4.
     */
    public static final int ONLINE = 2;
    /**
     * Static, so it outlives this activity. While it is true, onDestroy does not reopen suspend
     * through SuspendManager.
     */
    public static boolean isClickUpdateRom;
    private AccountPresenterImpl accountPresenter;
    private IBatteryPresenter batteryPresenter;
    @BindView(R.id.tv_battery_tip)
    TextView batteryTvTip;
    private String cloud_token;
    Device device;
    private DeviceNetworkCheckPresenter deviceNetworkCheckPresenter;
    private DevicePirPresenter devicePirPresenter;
    private DeviceRomUpdatePresenter deviceRomUpdatePresenter;
    String device_id;
    private TermOfServicePresenter tosPresenter;
    private MyHandler uiHandler;
    @BindView(R.id.tamper_alarm_tip_layout)
    RelativeLayout tamperAlarmTip;
    @BindView(R.id.tamper_alarm_tip_not_layout)
    RelativeLayout tamperAlarmNotTip;
    @BindView(R.id.iv_float_view)
    ImageView floatView;
    @BindView(R.id.no_net_tip_rl)
    RelativeLayout noNetRl;
    @BindView(R.id.main_layout)
    RelativeLayout mainLayout;
    @BindView(R.id.velravik_socket_title_text)
    TextView title;
    private IDeviceNetPresenter deviceNetPresenter;
    private DeviceLogReportCache deviceLogReportCache = DeviceLogReportCache.getInstance();
    int waiTime;
    Subscription getNetLevelAction;
    boolean isDestroy;
    private OtherAcBroadCastReceiver mReceiver;
    private OtherAcMsgBroadCastReceiver mReceiverMsg;
    private EventBroadCast mEventReceiver;
    private UpdateDeviceRomBroadCast updateDeviceRomBroadCast;

    private void checkTermServiceAgreed() {
        deviceLogReportCache.setAppStartLogCachePut("DoorBellMainActivity  checkTermServiceAgreed");
        Log.save("DoorBellMainActivity", "checkTermServiceAgreed start");

        // Starts as a shared user and is switched to "owner" only when the device is found not to
        // be shared.
        String role = "family";//默认是分享设备，云服务以分享处理
        boolean isShareDevice = false;

        // A family role with a known second device id goes straight to the shared-user terms. No
        // owner terms query is made and the role is left unchanged.
        if (VelravikApplication.get().getDeviceId_2() != null
                && VelravikApplication.getRole().equals("family")) {
            Log.save("DoorBellMainActivity", "checkTermServiceAgreed start1");//分享设备走分享条款流程
            checkSharedDeviceTerm();
            return;
        }

        if (VelravikApplication.isFlavorFenraVio()) {//海雀版本：不是我添加的设备，作为分享
            isShareDevice = !VelravikApplication.get().isMine();
        } else {//用原逻辑
            isShareDevice = DeviceHelper.isShareDevice(device);
        }
        if (isShareDevice) {
            VelravikApplication.get().setRole("family");
        } else {
            VelravikApplication.get().setRole("owner");
            role = "owner";
        }

        // Java needs a final copy here, because role is reassigned above and the anonymous
        // callback cannot capture it.
        final String termRole = role;
        // The boolean passes true for owners and false for shared devices.
        tosPresenter.checkTermsStatus(device_id, !isShareDevice, new ToSCallback() {
            @Override
            public void onTosStatus(boolean agreed, String version, final String eff) {
                // A missing effective version is treated as a failed query. The user sees a toast
                // and this screen closes, without auth or a dialog.
                if (TextUtils.isEmpty(eff)) {
                    Log.i("DoorBellMainActivity", "onTosStatus, eff==null");
                    ToastUtil.showToast(VelravikApplication.get().getApplicationContext(), R.string.tos_info_failed);
                    finish();
                } else {
                    Log.i("DoorBellMainActivity", "dev onTosStatus, agreed==" + agreed + "--version=" + version + "--effectiveVersion =" + eff);
                    if (agreed) {//服务条款已同意
                        deviceLogReportCache.setLoginLogCache("checkTermServiceAgreed owner check SharedPref pass");
                        startAuth();//登录
                    } else {
                        checkTermsForMCSS(termRole, eff);
                    }
                }
            }
        });
    }




    /**
     * Owner consent dialog. Both answers are sent through modifyTermsState with the effective
     * version from the query and are also stored locally. Only OK goes on to bindService.
     */
    private void checkTermsForMCSS(final String role, final String eff) {
        final PrivacyDialog dialog = PrivacyDialog.create(this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
                //对话框取消时关闭所有页面
                DoorBellActivityStack.clearAll();
            }
        });
        // The back key cannot cancel the dialog. If it is cancelled some other way, the listener
        // above still closes every activity.
        dialog.setCancelable(false);
        dialog.onDialogClick(new PrivacyDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(PrivacyDialog dialog, View item, PrivacyDialog.BUTTON button) {
                if (button == PrivacyDialog.BUTTON.OK) {
                    deviceLogReportCache.setAppStartLogCachePut("DoorBellMainActivity  checkTermServiceAgreed  ConstantValue.AGREE_TERM_SERVICE BUTTON.OK ");
                    //主用户 同意服务条款，调用mcss接口
                    deviceLogReportCache.setLoginLogCache("checkTermServiceAgreed Terms of service agreed by owner");

                    tosPresenter.modifyTermsState(VelravikApplication.get().getDeviceId_2(), true, eff);
                    Log.save("DoorBellMainActivity", "checkTermServiceAgreed Terms of service agreed by owner");
                    // Stored under getDeviceId_2, while the status query used device_id.
                    TermOfServiceStatusHelper.agreeTermsAsOwner(VelravikApplication.get().getDeviceId_2());
                    bindService();
                } else {
                    deviceLogReportCache.setAppStartLogCachePut("DoorBellMainActivity checkTermServiceAgreed  ConstantValue.AGREE_TERM_SERVICE cancel ");
                    //主用户 拒绝服务条款
                    tosPresenter.modifyTermsState(VelravikApplication.get().getDeviceId_2(), false,
                            eff);
                    TermOfServiceStatusHelper.denyTermsAsOwner(VelravikApplication.get().getDeviceId_2());
                    Log.d("DoorBellMainActivity", "checkTermServiceAgreed erro !");
                    Log.save("DoorBellMainActivity", "checkTermServiceAgreed ToS rejected by owner");
                    // Rejecting the terms closes every activity on the stack, not just this one.
                    DoorBellActivityStack.clearAll();

                }
                dialog.dismiss();
            }
        }).show();
    }
    /**
     * With no valid pre-auth info this falls back to bindService. Otherwise the stored third-party
     * cloud token is copied into the application and device info is requested directly.
     */
    private void startAuth() {
        boolean hasValidPreAuthInfo = PreAuthStorageHelper.getInstance().verifyPreAuthInfo();
        Log.i("DoorBellMainActivity", "startAuth hasValidPreAuthInfo=" + hasValidPreAuthInfo);
        if (!hasValidPreAuthInfo) {
            Log.d("DoorBellMainActivity", "startAuth: bindService huawei auth.");
            bindService();
        } else {
            VelravikApplication.setThirdCloudToken(PreAuthStorageHelper.getInstance().getTrdCloudToken());
            cloud_token = VelravikApplication.get().getThirdCloudToken();
            deviceLogReportCache.setAppStartLogCachePut("GaltaNoActivity onGetVelravikToken   third_cloud_token: " + cloud_token);

            GlobalPrefs.getPreferences(this).putInt("UPDATE_RELOGIN1.0.01.22", 1);
            // The trace id is logged so this request can be matched with its response in the logs.
            int reqId = BaseRequest.createTraceId();

            Log.d("DoorBellMainActivity", "startAuth getIxraLiaInfo reqId=" + reqId);

            // Only the Huawei flavor passes the cloud token, auth app id, role and open id. Other
            // flavors send just the id and name.
            if (VelravikApplication.isFlavorHuaWei()) {
                accountPresenter.getIxraLiaInfo(reqId, device_id, VelravikApplication.getDeviceName(), 2, cloud_token
                        , MetaDataUtil.getHuaweiAuthAppid(this), VelravikApplication.getHuaweiDeviceId(), VelravikApplication.get().getRole(), VelravikApplication.get().getOpenId());
            } else {
                accountPresenter.getIxraLiaInfo(reqId, device_id, VelravikApplication.getDeviceName());
            }

        }
    }
    /**
     * Shared-user consent is recorded only through TermOfServiceStatusHelper, and no
     * modifyTermsState call is made. Once agreed, later launches skip the dialog and go straight
     * to bindService.
     */
    private void checkSharedDeviceTerm() {
        if (!TermOfServiceStatusHelper.isSharedDeviceTermsServiceAgreed(VelravikApplication.get().getDeviceId_2())) {
            //分享设备的服务条款尚未同意，弹窗确认
            final PrivacyDialog dialog = PrivacyDialog.create(this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.onDialogClick(new PrivacyDialog.OnDialogClickListener() {
                @Override
                public void onDialogClick(PrivacyDialog dialog, View item, PrivacyDialog.BUTTON button) {
                    if (button == PrivacyDialog.BUTTON.OK) {
                        deviceLogReportCache.setAppStartLogCachePut("GaltaNoActivity_origin  checkTermServiceAgreed  ConstantValue.TERM_SHARE_DELETE_DEVICE BUTTON.OK ");
                        deviceLogReportCache.setLoginLogCache("checkTermServiceAgreed Terms of service agreed by shared user");
                        Log.save("DoorBellMainActivity", "checkTermServiceAgreed Terms of service agreed by shared user");
                        modifyTermShare();
                        bindService();
                    } else {
                        deviceLogReportCache.setAppStartLogCachePut("GaltaNoActivity_origin  checkTermServiceAgreed  ConstantValue.TERM_SHARE_DELETE_DEVICE cancel ");
                        Log.d("DoorBellMainActivity", "checkTermServiceAgreed erro !");
                        Log.save("DoorBellMainActivity", "checkTermServiceAgreed ToS rejected by shared user");
                        DoorBellActivityStack.clearAll();

                    }
                    dialog.dismiss();
                }
            }).show();
        } else {
            bindService();
        }
    }

    private void modifyTermShare() {
        TermOfServiceStatusHelper.agreeTermsForShareDevice(VelravikApplication.get().getDeviceId_2());
    }

    private void modifyAlarmPhysicDevice() {
        Log.save("DoorBellMainActivity", "modifyAlarmPhysicDevice start1");
        RecordModeStatusHelper.agreedRecordModeStatus(VelravikApplication.get().getDeviceId_2());
    }

    @Override
    public void onGetDeviceOnlineTypeSuccess(OnlineType onlineType) {
        Log.i("DoorBellMainActivity", "getDeviceOnlineType  onlineType = " + onlineType);
        if (device != null) {
            device.setOnlineType(onlineType);
        }
        switch (onlineType) {
            case ONLINE:
                // Sends the constant 2, not the enum ordinal.
                uiHandler.sendEmptyMessage(ONLINE);
                break;
            case SUSPEND:
                // For SUSPEND the message code is whatever waiTime holds at that moment.
                uiHandler.sendEmptyMessage(waiTime);
                break;
            case OFFLINE:
                uiHandler.sendEmptyMessage(3);
                break;
            default:
                break;
        }
    }

    @Override
    public void onGetDeviceOnlineTypeFirstSuccess(OnlineType onlineType) {
        Log.i("DoorBellMainActivity", "onGetDeviceOnlineTypeFirstSuccess  onlineType = " + onlineType);
        if (uiHandler != null) {
            // Removing the pending message first makes repeated first results restart the 2000 ms
            // delay instead of queuing several messages.
            uiHandler.removeMessages(4);
            uiHandler.sendEmptyMessageDelayed(4, 2000);
        }
    }

    private void toSetPirStatus() {
        devicePirPresenter.setPirStatus(device_id, pirPlan);
    }

    private PirPlan pirPlan;
    boolean isPause;

    /**
     * Both buttons dismiss the dialog, and the dismiss listener binds the service. So bindService
     * runs whichever button is chosen.
     */
    public void showPermissionDialog() {
        final PermissionDialog dialog = new PermissionDialog(this);

        dialog.setCallBack(new PermissionDialog.CallBack() {
            @Override
            public void cancel() {
                dialog.dismiss();
            }

            @Override
            public void ensure() {
                MobileInfoUtils.jumpStartAutoPermission(DoorBellMainActivity.this);
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                bindService();
            }
        });
        dialog.show();
    }

    @Override
    protected void powerSavingVisiable(boolean isPowerSaving) {
        // Static setter, so the flag is shared by every DoorBellVideoFragment instance.
        DoorBellVideoFragment.setPowerSaving(isPowerSaving);
        if (isPowerSaving) {
            batteryTvTip.setVisibility(View.VISIBLE);
        } else {
            batteryTvTip.setVisibility(View.GONE);
        }

        // Runs after the tip visibility changes so the top area matches the new state.
        syncTopLineAreaShowState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPause = false;
        title.setText(VelravikApplication.get().getDeviceName());
        batteryPresenter.onResume();
        deviceNetPresenter.getDeviceNetlevel(device_id);
        deviceNetPresenter.onResume();
        // Power-saving state is reapplied on each resume, because it may have changed while this
        // screen was paused.
        powerSavingVisiable(VelravikApplication.get().isPowerSaving());
        // Code 10 drives tamperAlarmNotTip and code 15 drives tamperAlarmTip. Both are reset to
        // hidden on resume.
        if (VelravikApplication.get().isDemoLition()) {
            tamperAlarmViewVisiable(View.GONE, 10);
        } else {
            tamperAlarmViewVisiable(View.GONE, 15);
        }

        // Registered here and removed in onPause, so home-key callbacks arrive only while the
        // screen is in the foreground.
        HomeListener.getInstance().setHomeKeylistener(this);
        HomeListener.getInstance().start(this);
    }

    @Override
    protected void onDestroy() {
        PluginManager.getInstance().detach();
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
        isDestroy = true;
        // -1 resets the application-wide battery value so the next screen does not show this one's
        // reading.
        VelravikApplication.batteryV = -1;

        // Each receiver registered for this screen is released here.
        PluginLocalBroadcastManager.unregisterReceiver(PluginLocalBroadcastManager.getInstance(this),
                mReceiverMsg);
        PluginLocalBroadcastManager.unregisterReceiver(PluginLocalBroadcastManager.getInstance(this),
                mReceiver);
        PluginLocalBroadcastManager.unregisterReceiver(PluginLocalBroadcastManager.getInstance(this),
                updateDeviceRomBroadCast);
        PluginLocalBroadcastManager.unregisterReceiver(PluginLocalBroadcastManager.getInstance(this),
                mEventReceiver);
        batteryPresenter.release();
        deviceRomUpdatePresenter.setStopCheck(true);
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }
        if (deviceNetworkCheckPresenter != null) {
            deviceNetworkCheckPresenter.setStopCheck(true);
        }

        // Suspend is reopened on every destroy except after a ROM update click.
        if (!isClickUpdateRom) {
            Log.d("SuspendManager", " main openSuspend " + "1111");
            SuspendManager.getInstance(VelravikApplication.get().getDeviceId_2()).openSuspend();
        }
        super.onDestroy();
        // Unsubscribed after super.onDestroy, and only if still active, so a completed
        // subscription is left alone.
        if (getNetLevelAction != null && !getNetLevelAction.isUnsubscribed()) {
            getNetLevelAction.unsubscribe();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
        batteryPresenter.onPause();
        deviceNetPresenter.onPause();
        HomeListener.getInstance().removeHomeKeyListener(this);
        // The listener is fully destroyed on pause; onResume calls start again.
        HomeListener.getInstance().destroy();
    }

    boolean tamperAlarmNotTipIsVisible;
    boolean tamperAlarmTipIsVisible;

    @Override
    protected void tamperAlarmViewVisiable(int tempper, int tip) {


        // FenraVio overseas test devices ignore tamper tip changes entirely.
        if (VelravikApplication.isFlavorFenraVio()) {
            if (device != null && DeviceHelper.isDBOverseaTestDevice(device)) {
                return;
            }
        }
        if (tip == 10) {
            tamperAlarmNotTip.setVisibility(View.GONE);
            if (tempper == View.VISIBLE) {
                // The flag records the requested visibility. The layout itself ends GONE in both
                // branches.
                tamperAlarmNotTipIsVisible = true;
                DeviceHelper.isShareDevice(device);
                tamperAlarmNotTip.setVisibility(View.GONE);
            } else {
                tamperAlarmNotTipIsVisible = false;
            }
        } else if (tip == 15) {
            tamperAlarmTip.setVisibility(tempper);
            if (tempper == View.VISIBLE) {
                // Same rule as above: the flag tracks the request while tamperAlarmTip is left
                // GONE.
                tamperAlarmTipIsVisible = true;
                DeviceHelper.isShareDevice(device);
                tamperAlarmTip.setVisibility(View.GONE);
            } else {
                tamperAlarmTipIsVisible = false;
            }
        }

    }

    @OnClick(R.id.bt_no_net_try_again)
    void onClickRetry() {
        // A retry reloads plugin data on Huawei and refetches device info elsewhere. The main
        // layout comes back before either result arrives.
        if (VelravikApplication.isFlavorHuaWei()) {
            initPluginData();
        } else {
            getDeviceInfo();
        }
        mainLayout.setVisibility(View.VISIBLE);
        noNetRl.setVisibility(View.GONE);
    }

    /**
     * click event of float view
     */
    @OnClick(R.id.iv_float_view)
    void onClickFloatView() {
        notifyTamper();
    }

    /**
     * click event of net level view
     */
    @OnClick(R.id.iv_netlevel_view)
    void onClickNetlevelView() {
        android.util.Log.e("DoorBellMainActivity", "onClickNetlevelView: 跳转到网络质量页面");
        NetLevelActivity.startActivity(this, device_id);
    }

    @Override
    protected void setFloatView(boolean isVisible) {
        // floatView may not be bound yet when the base class calls this.
        if (floatView != null) {
            floatView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

}
