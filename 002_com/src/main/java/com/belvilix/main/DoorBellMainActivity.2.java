package com.belvilix.main;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.VelravikApplication;
import app.SuspendManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.garviza.foundation.logger.Log;
import com.garviza.kotlin.ExtsKt;
import com.garviza.libcore.mediastore.MediaStorageController33;
import com.garviza.video.plugin.db001.R;
import com.velravik.cloud.activity.OrderDetailWebViewActivity;
import com.velravik.sdk.platform.base.BaseRequest;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.belvilix.account.AccountPresenterImpl;
import com.belvilix.account.OfflineSettingActivity;
import com.belvilix.account.PluginManager;
import com.belvilix.account.privacy.TermOfServiceView;
import com.belvilix.account.view.IAccountView;
import com.belvilix.base.context.DoorBellBaseActivity;
import com.belvilix.face.FaceDecorateActivity;
import com.belvilix.main.preference.GlobalPrefs;
import com.belvilix.main.presenter.DeviceNetworkCheckPresenter;
import com.belvilix.main.presenter.DeviceRomUpdatePresenter;
import com.belvilix.main.view.DeviceNetworkCheckView;
import com.belvilix.main.view.DeviceRomUpdateView;
import com.belvilix.main.view.DeviceWifiInfoView;
import com.belvilix.main.view.IBatteryView;
import com.belvilix.main.view.IDeviceNetView;
import com.belvilix.main.view.IListDevAccessoriesView;
import com.belvilix.main.view.TamperStatusView;
import com.belvilix.message.DoorBellReportActivity;
import com.belvilix.player.category.ipc.DoorBellVideoFragment;
import com.belvilix.player.category.ipc.OnFragmentCallback;
import com.belvilix.player.presenter.GetDeviceOnlineTypePresenter;
import com.belvilix.player.view.GetDeviceOnlineTypeView;
import com.belvilix.settings.SettingActivity2;
import com.belvilix.settings.model.DpsModel;
import com.belvilix.settings.presenter.DeviceDpsPresenter;
import com.belvilix.settings.unit.MobileInfoUtils;
import com.belvilix.tip.CommonDialog;
import com.belvilix.util.ClassCodeUtil;
import com.belvilix.util.DoorBellActivityStack;
import com.belvilix.util.ToastUtil;
import com.belvilix.view.DeviceDpsView;
import com.belvilix.view.DevicePirView;
import com.belvilix.widget.OpenpermissionDialog;

public class DoorBellMainActivity extends DoorBellBaseActivity implements IAccountView, DevicePirView, TamperStatusView, GetDeviceOnlineTypeView, IBatteryView, DeviceRomUpdateView, PluginManager.OnGetHmsCodeCallback, OnFragmentCallback, HomeListener.HomeKeyListener.HomePressListener, DeviceDpsView, DeviceNetworkCheckView, DeviceWifiInfoView, IListDevAccessoriesView, TermOfServiceView, IDeviceNetView {

    /**
     * Static, so the value is shared by every instance of this activity. toSelectViewOnClick
     * ignores a tap whose index equals it. Only indices 1, 2 and 3 are ever stored here.
     */
    static int lastViewIndex;
    private AccountPresenterImpl accountPresenter;
    Device device;
    private DeviceDpsPresenter deviceDpsPresenter;
    private DeviceNetworkCheckPresenter deviceNetworkCheckPresenter;
    private DeviceRomUpdatePresenter deviceRomUpdatePresenter;
    String device_id;
    private MediaStorageController33 mPermissionController;
    private int getDpsType;

    @BindView(R.id.iv_live)
    ImageView live;
    @BindView(R.id.iv_message)
    ImageView message;
    @BindView(R.id.iv_menu)
    ImageView setting;

    @BindView(R.id.no_net_tip_rl)
    RelativeLayout noNetRl;
    @BindView(R.id.first_offline_tip_rl)
    RelativeLayout firstOfflineTipRl;
    @BindView(R.id.tv_no_net_tip)
    TextView tvRetry;
    @BindView(R.id.tv_trrafic)
    TextView trrafic;

    private DoorBellMainFragment doorBellMainFragment;
    private DoorBellVideoFragment doorBellVideoFragment;
    boolean isLoading;
    private boolean canShow;

    private int mCurrentIndex;

    private boolean mNeedGother;

    private GetDeviceOnlineTypePresenter getDeviceOnlineTypePresenter;

    CommonDialog commonDialog;

    @OnClick(R.id.iv_cloud)
    void onClickOpenCloud() {
        Log.d("DoorBellMainActivity", "onClickOpenCloud: ");
        // Uses only the first product type. get(0) throws if the device has an empty product type
        // list.
        OrderDetailWebViewActivity.startActivityForAddService(this, device_id,
                DeviceHelper.getServiceType((ProductType) device.getProductTypes().get(0)),
                device.getAlias(), ClassCodeUtil.convertClassCode(device.getDeviceType()), false, 0);
    }

    @OnClick(R.id.tamper_tip_tv)
    void onClickTamperTip() {
        Log.d("DoorBellMainActivity", "onClickTamperTip: CLOSE_TAMPER");
        notifyTamper();
        tamperAlarmViewVisiable(View.GONE, 15);
    }

    @OnClick(R.id.tamper_not_tv)
    void onClickTamperNotTip() {
        Log.d("DoorBellMainActivity", "onClickTamperNotTip: TAMPER_ALARM");
        changeFragmentAndToOtherActivtyDialog(6);
    }

    @OnClick(R.id.check_net_tv)
    void onClickCheckNetTip() {
        Log.d("DoorBellMainActivity", "onClickCheckNetTip: ");
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // canShow is cleared before the check dialog opens.
        canShow = false;

        showCheckConnectionDialog();
        // PCN doorbells query the NET_PCN DPS value. Other devices run the generic network check.
        if (DeviceHelper.isDbPcnDevice(device)) {
            // getDpsType keeps the same value passed as the request's last argument, 4, so the DPS
            // result callback can tell which query it answers.
            getDpsType = 4;
            int traceId = BaseRequest.createTraceId();
            deviceDpsPresenter.getDeviceDpsWithInfo(traceId, device_id, new String[]{DpsModel.NET_PCN.getType()}, 4);
        } else {
            deviceNetworkCheckPresenter.checkDeviceNetwork();
        }
    }

    @OnClick(R.id.offline_help_tip_tv)
    void onClickOfflineHelpTip() {
        Log.d("DoorBellMainActivity", "onClickOfflineHelpTip: ");
        Log.save("DoorBellMainActivity", "设备离线，点击横幅，查看离线帮助 onClickOfflineHelpTip() ");
        gotoOfflineHelpActivity();
    }

    private void initNoNetTip() {
        // The retry text is wrapped in an HTML font tag and appended after the no-network text.
        // Html.fromHtml renders it in a different colour on one line.
        String retry = "<font color=\"#007dff\">"
                + getString(R.string.retry) + "</font>";
        String noNet = getString(R.string.no_net);
        String ret = noNet + retry;
        tvRetry.setText(Html.fromHtml(ret));

    }

    @OnClick(R.id.iv_message)
    void onClickMessage() {
        Log.d("DoorBellMainActivity", "onClickMessage: changeFragmentAndToOtherActivtyDialog(MESSAGE)");
        changeFragmentAndToOtherActivtyDialog(1);
    }

    private void toOnClickMessage() {
        Log.d("DoorBellMainActivity", "toOnClickMessage");
        message.setSelected(true);
        live.setSelected(false);

        trrafic.setVisibility(View.GONE);
        syncTopLineAreaShowState();

        // The selection icons and traffic label change even when the fragments are missing. The
        // fragment swap needs both fragments.
        if (doorBellMainFragment != null && doorBellVideoFragment != null) {
            Log.d("DoorBellMainActivity", "toOnClickMessage: showFragment(doorBellMainFragment)");
            showFragment(doorBellMainFragment);
            hideFragment(doorBellVideoFragment);
        }
    }

    /**
     * Only updates the icons and traffic label. It does not swap fragments or touch lastViewIndex
     * or mCurrentIndex.
     */
    private void toMessageFragment() {
        message.setSelected(true);
        live.setSelected(false);
        trrafic.setVisibility(View.GONE);
        syncTopLineAreaShowState();
    }

    // View indices: 1 message, 2 live, 3 face, 4 photo/cloud, 5 setting, 6 tamper alarm, 7 report
    private void changeFragmentAndToOtherActivtyDialog(final int view) {
        Log.d("DoorBellMainActivity", "changeFragmentAndToOtherActivtyDialog() called with: view = [" + view + "]");
        // Without a video fragment, only the settings tap (5) goes through, and only while
        // isLoading is false. Every other tap is dropped silently.
        if (doorBellVideoFragment != null) {
            // Talking is checked before recording, so only one confirmation is shown. Index 2
            // stays on live and needs no confirmation.
            if (doorBellVideoFragment.isTalking() && view != 2) {
                commonDialog = CommonDialog.create(this)
                        .setcancelButtonText(R.string.leave_live_video_n)
                        .setokButtonText(R.string.leave_live_videos_y)
                        .onDialogClick(new CommonDialog.OnDialogClickListener() {
                            @Override
                            public void onDialogClick(CommonDialog dialog, View rootView, CommonDialog.BUTTON leftRight) {
                                if (leftRight == CommonDialog.BUTTON.OK) {
                                    toSelectViewOnClick(view);
                                }
                                dialog.dismiss();
                            }
                        });
                commonDialog.setInfoTitle(R.string.talk_break_tip);
                commonDialog.show();
            } else if (doorBellVideoFragment.isRecording() && view != 2) {
                commonDialog = CommonDialog.create(this)
                        .setcancelButtonText(R.string.leave_live_video_n)
                        .setokButtonText(R.string.leave_live_videos_y)
                        .onDialogClick(new CommonDialog.OnDialogClickListener() {
                            @Override
                            public void onDialogClick(CommonDialog dialog, View rootView, CommonDialog.BUTTON leftRight) {
                                if (leftRight == CommonDialog.BUTTON.OK) {
                                    // On OK, the fragment's record action runs before the view
                                    // switch. Cancel leaves both the recording and the current
                                    // view unchanged.
                                    doorBellVideoFragment.onClickRecord();
                                    toSelectViewOnClick(view);
                                }
                                dialog.dismiss();
                            }
                        });
                commonDialog.setInfoTitle(R.string.record_break_tip);
                commonDialog.show();
            } else {
                toSelectViewOnClick(view);
            }
        } else if (view == 5 && !isLoading) {
            toSelectViewOnClick(view);
        }
    }

    private void toSelectViewOnClick(int mCurrentIndex) {
        // Runs before the same-index check, so the online-type query is sent even when the tap is
        // then ignored.
        getDeviceOnlineTypePresenter.getDeviceOnlineType(device_id);
        // Indices 3 to 7 never set lastViewIndex here, so their activities can be opened again on
        // every tap.
        if (lastViewIndex == mCurrentIndex) {
            return;

        }
        Log.d("DoorBellMainActivity", "toSelectViewOnClick() called with: view = [" + mCurrentIndex + "]");
        // Taps that come within 1 ms of the last accepted switch only show the please_slow toast.
        // intervalTime is updated only when a switch is accepted.
        if (System.currentTimeMillis() - intervalTime > 1l) {
            intervalTime = System.currentTimeMillis();
            Log.save("DoorBellMainActivity", "切换页面 toSelectViewOnClick() : " + mCurrentIndex);
            switch (mCurrentIndex) {
                case 1:
                    lastViewIndex = 1;
                    this.mCurrentIndex = mCurrentIndex;
                    toOnClickMessage();
                    break;
                // lastViewIndex is not set for live here. goToLive sets it only after the audio
                // permission is granted and both fragments exist.
                case 2:
                    toonClickLive();

                    break;
                case 3:
                    if (!DeviceHelper.isShareDevice(device)) {
                        getTakePhotoPermissions();
                    }
                    break;
                case 4:
                    onClickOpenCloud();
                    break;
                case 5:
                    // 设备全离线状态
                    if (firstOfflineTipRl.getVisibility() == View.VISIBLE) {
                        OfflineSettingActivity.startActivity(DoorBellMainActivity.this);
                        break;
                    }
                    // 没网络状态
                    if (noNetRl.getVisibility() == View.VISIBLE) {
                        // Returns rather than breaks, so the audio-detection shutdown below is
                        // skipped while the no-network banner is visible.
                        return;
                    }
                    // Stops ROM update checking before the settings screen opens.
                    deviceRomUpdatePresenter.setStopCheck(true);
                    // Suspend is opened only when the video fragment exists and is not running.
                    if (null != doorBellVideoFragment && !doorBellVideoFragment.isRunning) {
                        SuspendManager.getInstance(VelravikApplication.get().getDeviceId_2()).openSuspend();
                    }
                    SettingActivity2.startActivity(DoorBellMainActivity.this, device_id);
                    break;
                case 6:
                    SettingActivity2.startActivity(DoorBellMainActivity.this, device_id);
                    break;
                case 7:
                    ExtsKt.startActivity(this, DoorBellReportActivity.class);
                    break;
            }
            // Any index other than 1 turns off talk detection and the home-key flag, including
            // index 2 (live).
            if (mCurrentIndex != 1) {
                if (doorBellMainFragment != null) {
                    //如果点击的是其他页面，关闭正在通话的检测
                    doorBellMainFragment.setStartAudio(false);
                    doorBellMainFragment.setKeyCodeHome(false);
                }
            }
        } else {

            ToastUtil.showToast(this, R.string.please_slow);
        }
    }

    private void toonClickLive() {
        // The TO_LIVE flag is 0 until the notice dialog is first confirmed. After that, live opens
        // without the notice.
        if (GlobalPrefs.getPreferences(this).getGlobalInt("TO_LIVE", 0) == 0) {
            CommonDialog dialog = CommonDialog.create(this).hasButtonCancel(false)
                    .onDialogClick(new CommonDialog.OnDialogClickListener() {
                                       @Override
                                       public void onDialogClick(CommonDialog dialog, View rootView, CommonDialog.BUTTON leftRight) {
                                           dialog.dismiss();
                                           // The flag is saved before the permission check. A
                                           // later denial still means the notice never shows
                                           // again.
                                           GlobalPrefs.getPreferences(DoorBellMainActivity.this).putGlobalInt("TO_LIVE", 1);
                                           if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                               if (ContextCompat.checkSelfPermission(DoorBellMainActivity.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                                                   // Request code 381. The result goes to
                                                   // onRequestPermissionsResult, which calls goToLive
                                                   // when the permission is granted.
                                                   requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 381);
                                               } else {
                                                   goToLive();
                                               }
                                           } else {
                                               goToLive();
                                           }


                                       }
                                   }
                    );

            dialog.setInfoTitle(R.string.to_live_tip);
            dialog.setokButtonText(R.string.know);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                        != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 381);
                } else {
                    goToLive();
                }
            } else {
                goToLive();
            }
        }
    }

    private void goToLive() {
        Log.d("DoorBellMainActivity", "goToLive: ");
        message.setSelected(false);
        live.setSelected(true);

        trrafic.setVisibility(View.VISIBLE);
        syncTopLineAreaShowState();

        // lastViewIndex and mCurrentIndex change only when both fragments exist. Otherwise the
        // live icon is selected but the indices stay as they were.
        if (doorBellVideoFragment != null && doorBellMainFragment != null) {
            lastViewIndex = 2;
            mCurrentIndex = 2;
            Log.d("DoorBellMainActivity", "goToLive: showFragment(doorBellVideoFragment)");
            showFragment(doorBellVideoFragment);
            hideFragment(doorBellMainFragment);

        }
    }

    // 几个页面切换，都做加强检测的延时处理
    long intervalTime = 0l;

    @OnClick(R.id.iv_live)
    void onClickLive() {
        Log.d("DoorBellMainActivity", "onClickLive: changeFragmentAndToOtherActivtyDialog(LIVE)");
        changeFragmentAndToOtherActivtyDialog(2);
    }

    @OnClick(R.id.iv_face)
    void onClickFace() {
        Log.d("DoorBellMainActivity", "onClickFace: changeFragmentAndToOtherActivtyDialog(FACE)");
        changeFragmentAndToOtherActivtyDialog(3);
    }

    @OnClick(R.id.iv_event_msg)
    void toDoorbellReport() {
        Log.i("DoorBellMainActivity", "toDoorbellReport()");
        changeFragmentAndToOtherActivtyDialog(7);
    }

    @OnClick(R.id.iv_photo)
    void onClickPhoto() {
        Log.d("DoorBellMainActivity", "onClickPhoto() called changeFragmentAndToOtherActivtyDialog(PHOTO)");
        changeFragmentAndToOtherActivtyDialog(4);
    }

    @OnClick(R.id.iv_menu)
    void onClickMore() {
        Log.d("DoorBellMainActivity", "onClickSettingButton: changeFragmentAndToOtherActivtyDialog(SETTING)");
        changeFragmentAndToOtherActivtyDialog(5);
    }

    public boolean isCanShow() {
        return canShow;
    }

    public void setCanShow(boolean canShow) {
        this.canShow = canShow;
    }

    /**
     * 请求拍照权限
     */
    private void getTakePhotoPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                FaceDecorateActivity.startActivity(this, device_id);
            } else {
                // Request code 1001. The face screen opens from onRequestPermissionsResult when
                // the camera permission is granted.
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 1001);
            }
        } else {
            FaceDecorateActivity.startActivity(this, device_id);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d("RequestPermissions", " permissions : " + permissions.toString());
        switch (requestCode) {
            case 1001:

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//选择了“始终允许”
                    FaceDecorateActivity.startActivity(this, device_id);
                } else {
                    // A false rationale after a denial means the system will not prompt again, so
                    // the user is sent to the app settings instead of shown a toast.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {//选择禁止
                        ToastUtil.showToast(this, R.string.permission_deny);
                    } else {
                        MobileInfoUtils.jumpSettingPermission(DoorBellMainActivity.this);
                    }
                }
                break;
            case 381:
                if (grantResults != null && grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    goToLive();
                } else {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
                        // Sets lastViewIndex to 3 even though live was not shown. A following tap
                        // on index 3 then returns early in toSelectViewOnClick.
                        lastViewIndex = 3;
                        ToastUtil.showToast(VelravikApplication.mContext, R.string.permission_deny);
                    } else {
                        MobileInfoUtils.jumpSettingPermission(DoorBellMainActivity.this);
                    }
                }
                break;
            case 331: {

                // On a grant, this follows the same branching as loadDataIfHasPermission.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//选择了“始终允许”
                    if (VelravikApplication.isFlavorHuaWei()) {
                        // 华为版弹出文档声明
                        checkTermServiceAgreed();
                    } else {

                        getDeviceInfo();
                    }
                } else {
                    // Both dialog choices clear the whole activity stack. Denying this permission
                    // always closes these screens.
                    MobileInfoUtils.jumpSettingPermission(DoorBellMainActivity.this, new OpenpermissionDialog.CallBack() {
                        @Override
                        public void cancel() {
                            ToastUtil.showToast(DoorBellMainActivity.this, R.string.permission_deny);
                            DoorBellActivityStack.clearAll();
                        }

                        @Override
                        public void ensure() {
                            DoorBellActivityStack.clearAll();
                        }
                    });
                }

                break;
            }
        }

    }


    /**
     * @param context
     * @param uuid               设备id
     */
    public static void startActivity(Context context, String uuid) {
        Intent intent = new Intent();
        intent.putExtra("device_id", uuid);
        intent.setClass(context, DoorBellMainActivity.class);
        context.startActivity(intent);
    }

    //仅用于获取宿主的数据，不要把需要初始化的操作放到这里
    public void obtainHostData() {
        Bundle bundle = this.getIntent().getExtras();
        // With no extras, the whole activity stack is cleared and device_id stays unset.
        if (bundle == null) {
            Log.d("DoorBellMainActivity", "obtainHostData invalid params");
            ToastUtil.showToast(VelravikApplication.mContext, "当前网络情况差,请稍后尝试");
            DoorBellActivityStack.clearAll();
            return;
        }


        // Reads the "uuid" and "need_to_goOther" extras. need_to_goOther defaults to false when
        // absent.
        device_id = bundle.getString("uuid");
        mNeedGother = bundle.getBoolean("need_to_goOther", false);
        // Copies the id into the application so it can be read outside this activity.
        VelravikApplication.get().setDeviceId(device_id);
        Log.d("DoorBellMainActivity", "obtainHostData: device_id=" + device_id + "----mNeedGother=" + mNeedGother);
    }

    private void init() {
        Log.d("DoorBellMainActivity", "init() called");
        // The storage permission request runs as part of this log argument. Deleting the log line
        // would also drop the request.
        Log.e("DoorBellMainActivity", "init: req = <" + mPermissionController.requestReadWriteStoragePermission(this) + ">");
        initView();
        setting.setImageResource(R.drawable.ic_more);
        setting.setVisibility(View.VISIBLE);
    }

    private void loadDataIfHasPermission() {
        // The Huawei flavor must go through the terms-of-service check before device info is
        // loaded. Other flavors load it directly.
        if (VelravikApplication.isFlavorHuaWei()) {
            // 华为版弹出文档声明
            checkTermServiceAgreed();
        } else {
            getDeviceInfo();
        }

    }

    private void getDeviceInfo() {
        // A new trace id is created for each device info request.
        int traceId = BaseRequest.createTraceId();
        Log.i("DoorBellMainActivity", "getDeviceInfo: device_id=" + device_id);
        accountPresenter.getIxraLiaInfo(traceId, device_id, VelravikApplication.get().getDeviceName());
    }

}
