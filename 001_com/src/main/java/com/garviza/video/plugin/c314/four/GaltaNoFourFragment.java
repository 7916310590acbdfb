/*
 * Plays up to four device video streams at once and keeps a side list of every cached device, from
 * which the user swaps a device into the selected tile. On creation it loads and sorts the
 * devices, moves the current device and up to four remembered ones to the front, and records the
 * on-screen set in an insertion-ordered map whose order is the tile order passed to startFourGroup
 * and later written back to per-user preferences. onSingleClick, an overridden callback that is
 * also called from onResume and switchDevice, stores the selected tile index and device and
 * rewrites each list entry's check state. A list tap first checks terms-of-service agreement, then
 * switchDevice replaces the stream in the selected tile. Switching to mobile data stops playback
 * until the user allows it, and returning to Wi-Fi restarts it.
 */
package com.garviza.video.plugin.c314.four;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.VelravikApplication;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.foundation.file.FilePathUtil;
import com.garviza.foundation.logger.Log;
import com.garviza.foundation.privacy.FuzzyStr;
import com.garviza.libcore.utils.SpUtil;
import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.four.adapter.DevceListAdapter;
import com.garviza.video.plugin.c314.four.model.FourDeviceInfo;
import com.garviza.common.constant.PlayerPresenter;
import com.velravik.player.content.UniqueId;
import com.velravik.player.listener.MediaState;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.device.DeviceCheck;
import com.velravik.sdk.utils.LanguageUtil;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.zendanor.video.account.privacy.PrivacyDialog2;
import com.zendanor.video.account.privacy.TermOfServicePresenter;
import com.zendanor.video.account.privacy.TermOfServicePresenterImpl;
import com.zendanor.video.account.privacy.TermOfServiceView;
import com.zendanor.video.account.privacy.ToSCallback;
import com.zendanor.video.base.context.BaseApplication;
import com.garviza.common.constant.VideoDataType;
import com.zendanor.video.device.playnotify.presenter.MobilePlayNotifyPreImpl;
import com.zendanor.video.device.playnotify.view.MobilePlayNotifyView;
import com.zendanor.video.device.videotype.BaseVideoFragment;
import com.garviza.common.dialog.LoadingDialog;
import com.zendanor.video.util.ActivityStack;
import com.zendanor.video.util.FileUtils;
import com.zendanor.video.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class GaltaNoFourFragment extends BaseVideoFragment implements
        MobilePlayNotifyView, TermOfServiceView {

    private static final String TAG = "GaltaNoFourFrag";

    /**
     * Root of the video area; resizePlayer paints it black and showVideoState keeps the screen on
     * through it once a stream runs.
     */
    @BindView(R.id.special_video_four)
    RelativeLayout fragmentRl;//视频控件根布局

    @BindView(R.id.tv_land_title)
    TextView tvLandTitle;

    @BindView(R.id.LS_traffic_tv)
    TextView LSTrafficTv;
    /*true代表自动允许移动网络播放*/
    private boolean isAutoCheck = false;
    /**
     * Set by startPlayer4Videos and cleared by onPause and showNotifyView; onClickPlaybyMobile and
     * cancelNotifyView check it so the four streams are not started twice.
     */
    private boolean isStartVideo = false;

    @BindView(R.id.DeviceListLayout)
    RelativeLayout DeviceListLayout;
    @BindView(R.id.OpenDeviceList)
    ImageView OpenDeviceList;
    @BindView(R.id.closeIv)
    ImageView closeIv;

    @BindView(R.id.recycler_view)
    RecyclerView DeviceListRecyclerView;
    private DevceListAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;

    /**
     * All cached devices, sorted and then reordered in place by setPlayDeviceToUp, so the
     * on-screen devices come first.
     */
    List<Device> devices;
    /**
     * Adapter data set with one entry per device, in the same order as devices; only the check
     * state and preview path change later.
     */
    private List<FourDeviceInfo> fourDeviceInfos = new ArrayList<>();
    /**
     * Devices currently on screen, keyed by device id; insertion order is tile order, isInScreen
     * reads it, and switchDevice rebuilds it to keep a replaced device's position.
     */
    private LinkedHashMap<String, FourDeviceInfo> currentFourDeviceInfosHashMap = new LinkedHashMap<>();
    @BindView(R.id.mobile_play_rl)
    RelativeLayout mobile_play_rl;
    @BindView(R.id.layout_mobile_play_control)
    LinearLayout layout_mobile_play_control;
    @BindView(R.id.iv_item_auto_rl)
    RelativeLayout iv_item_auto_rl;
    @BindView(R.id.iv_item_auto)
    ImageView iv_item_auto;
    /**
     * Scratch list rebuilt from the on-screen map on every startPlayer4Videos call.
     */
    List<Device> list = new ArrayList<>();
    private MobilePlayNotifyPreImpl mobilePlayNotifyPre;
    private long leave = 0;

    /**
     * False from the end of onResume until onPause; showloading and cancelNotifyView act only
     * while it is false.
     */
    private boolean isPause;
    private boolean isDestroy;

    /**
     * Index of the selected tile; onSingleClick keeps the old value when passed -1, and
     * switchDevice skips replaceVideo while it is -1.
     */
    int replacedFourIndex = 0;
    /**
     * Id of the selected device while that device is on screen, otherwise null; it starts as the
     * fragment's device id so the first onResume highlights that device.
     */
    private String replacedFourDeviceId;

    private TermOfServicePresenter tosPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = LayoutInflater.from(mActivity).inflate(R.layout.fragment_special_video_four, null);
        // Views must be bound before initFourDeviceList, which sets up the bound RecyclerView, and
        // tosPresenter must exist before a list tap can reach its listener.
        ButterKnife.bind(this, contentView);
        splayer.setCanScale(false);
        initData();
        tosPresenter = new TermOfServicePresenterImpl(this);
        initPlayer();
        initFourDeviceList();
        // Set only after the list and map are built, so the onSingleClick call in onResume can
        // find this id on screen and mark it checked.
        replacedFourDeviceId = device_id;
        mobilePlayNotifyPre = new MobilePlayNotifyPreImpl(this);
        // From here on, network changes arrive as showNotifyView and cancelNotifyView; the
        // subscription is dropped in onDestroy.
        mobilePlayNotifyPre.subscribeNetChange();

        return contentView;
    }

    public static GaltaNoFourFragment newInstance(String deviceId, VideoDataType videoDataType) {
        // Configuration goes through setters on the new instance, not an arguments Bundle.
        GaltaNoFourFragment videoFourFragment = new GaltaNoFourFragment();
        videoFourFragment.setDeviceId(deviceId);
        videoFourFragment.setDeviceType(videoDataType);
        videoFourFragment.setFourVideo(true);
        return videoFourFragment;
    }

    /**
     * 把前四个设备放在数据源的前面
     *
     * @param devices
     */
    public void setPlayDeviceToUp(List<Device> devices) {
        fourDeviceInfos.clear();
        Device currentDevice = null;
        Device replacedDevice_1 = null;
        Device replacedDevice_2 = null;
        Device replacedDevice_3 = null;
        Device replacedDevice_4 = null;

        // If several devices share the id, the last match wins.
        for (Device device : devices) {
            if (device.getDeviceId().equals(VelravikApplication.get().getDeviceId_2())) {
                currentDevice = device;
            }
        }
        for (Device device : devices) {

            // Each slot key is read again for every device. Excluding the current device keeps it
            // from also filling a remembered slot.
            if (SpUtil.get(true, UserCache.getCache().getUser().getUserAccountName(), "Four_video_device_id_1" + VelravikApplication.get().getUserId_2(), "").equals(device.getDeviceId())
                    && (currentDevice == null || !device.getDeviceId().equals(currentDevice.getDeviceId()))) {
                replacedDevice_1 = device;
            }
            if (SpUtil.get(true, UserCache.getCache().getUser().getUserAccountName(), "Four_video_device_id_2" + VelravikApplication.get().getUserId_2(), "").equals(device.getDeviceId())
                    && (currentDevice == null || !device.getDeviceId().equals(currentDevice.getDeviceId()))) {
                replacedDevice_2 = device;
            }
            if (SpUtil.get(true, UserCache.getCache().getUser().getUserAccountName(), "Four_video_device_id_3" + VelravikApplication.get().getUserId_2(), "").equals(device.getDeviceId())
                    && (currentDevice == null || !device.getDeviceId().equals(currentDevice.getDeviceId()))) {
                replacedDevice_3 = device;
            }
            if (SpUtil.get(true, UserCache.getCache().getUser().getUserAccountName(), "Four_video_device_id_4" + VelravikApplication.get().getUserId_2(), "").equals(device.getDeviceId())
                    && (currentDevice == null || !device.getDeviceId().equals(currentDevice.getDeviceId()))) {
                replacedDevice_4 = device;
            }
        }
        // Next insertion index at the front of the list; it advances only when a device is
        // actually placed.
        int current = 0;
        if (currentDevice != null) {
            Log.i(TAG, "当前设备  " + currentDevice.getDeviceId());
            devices.remove(currentDevice);
            devices.add(0, currentDevice);
            current += 1;
            currentFourDeviceInfosHashMap.put(currentDevice.getDeviceId(), getFourDeviceInfo(currentDevice));
        }
        if (replacedDevice_1 != null) {
            Log.i(TAG, "第二屏  " + replacedDevice_1.getDeviceId());
            devices.remove(replacedDevice_1);
            devices.add(current, replacedDevice_1);
            current += 1;
            currentFourDeviceInfosHashMap.put(replacedDevice_1.getDeviceId(), getFourDeviceInfo(replacedDevice_1));
        }
        if (replacedDevice_2 != null) {
            Log.i(TAG, "第三屏  " + replacedDevice_2.getDeviceId());
            devices.remove(replacedDevice_2);
            devices.add(current, replacedDevice_2);
            current += 1;
            currentFourDeviceInfosHashMap.put(replacedDevice_2.getDeviceId(), getFourDeviceInfo(replacedDevice_2));
        }
        if (replacedDevice_3 != null) {
            Log.i(TAG, "第四屏  " + replacedDevice_3.getDeviceId());
            devices.remove(replacedDevice_3);
            devices.add(current, replacedDevice_3);
            current += 1;
            currentFourDeviceInfosHashMap.put(replacedDevice_3.getDeviceId(), getFourDeviceInfo(replacedDevice_3));
        }
        if (replacedDevice_4 != null) {
            Log.i(TAG, "第四屏  " + replacedDevice_4.getDeviceId());
            devices.remove(replacedDevice_4);
            devices.add(current, replacedDevice_4);
            // The fourth remembered device moves up in the list, but joins the map only if fewer
            // than four devices are already on screen. With the current device plus slots 1 to 3
            // present, it is left off screen.
            if (currentFourDeviceInfosHashMap.size() < 4) {
                currentFourDeviceInfosHashMap.put(replacedDevice_4.getDeviceId(), getFourDeviceInfo(replacedDevice_4));
            }
        }
        // Entries are built after reordering, so the adapter rows follow the same order as
        // devices.
        for (Device deviceInfo : devices) {
            fourDeviceInfos.add(getFourDeviceInfo(deviceInfo));
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Reapplies the app's stored language before handling the change, then resizes the player
        // for the new screen shape.
        LanguageUtil.changeLanguage(VelravikApplication.mContext, VelravikApplication.get().getLocal());

        super.onConfigurationChanged(newConfig);
        Log.i(TAG, "onConfigurationChanged: " + newConfig.orientation);
        resizePlayer();
    }

    private void initFourDeviceList() {
        devices = DeviceCache.getInstance().getAllDevices();

        // The list is sorted before setPlayDeviceToUp, so devices that are not on screen keep the
        // sorted order behind the front group.
        DeviceHelper.sortVideoDevice(devices, new DeviceHelper.DeviceComparator());
        setPlayDeviceToUp(devices);

        mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        DeviceListRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new DevceListAdapter(getActivity());
        mAdapter.setDataSet(fourDeviceInfos);
        mAdapter.setOnCloseDeviceVideoItemClickListener(new DevceListAdapter.OnCloseDeviceVideoItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String deviceId) {
                // The stream is released before onCloseClick drops the device from the on-screen
                // map and resets its row.
                splayer.release(new UniqueId.DeviceId(deviceId), false);
                onCloseClick(deviceId);
            }
        });
        mAdapter.setOnDeviceListLayoutItemClickListener(new DevceListAdapter.OnDeviceListLayoutItemClickListener() {
            @Override
            public void onItemClick(View view, int position, FourDeviceInfo fourDeviceInfo) {
                // The agreement check reports back through a callback, and all UI work from it is
                // posted to the UI thread.
                tosPresenter.checkTermsStatus(fourDeviceInfo.device.getDeviceId(), fourDeviceInfo.device.isMy(), new ToSCallback() {
                    @Override
                    public void onTosStatus(boolean isAgreed, String deviceId, String effectiveVersionName) {
                        // With no effective terms version, the user is told the terms info failed
                        // and every activity on the stack is cleared.
                        if (TextUtils.isEmpty(effectiveVersionName)) {
                            Log.i(TAG, "onTosStatus, effectiveVersion=null");
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showToast(app.VelravikApplication.get().getApplicationContext(),
                                            R.string.tos_info_failed);
                                    ActivityStack.clearAll();
                                }
                            });
                            return;
                        }
                        if (isAgreed) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    switchDevice(position, fourDeviceInfo);
                                }
                            });
                        } else {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showTosDialog(fourDeviceInfo, effectiveVersionName, position);
                                }
                            });
                        }
                    }
                });
            }
        });
        DeviceListRecyclerView.setAdapter(mAdapter);
    }

    private void showTosDialog(FourDeviceInfo fourDeviceInfo, String effectiveVersionName, int position) {
        Log.d(TAG, "onTermOfServiceResult d=" + FuzzyStr.hideMiddle(fourDeviceInfo.device.getDeviceId()));
        PrivacyDialog2 privacyDialog = PrivacyDialog2.create(getContext());
        // Touches outside do not close the dialog; cancelling it only dismisses it.
        privacyDialog.setCanceledOnTouchOutside(false);
        privacyDialog.setTitle(fourDeviceInfo.device);

        privacyDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                privacyDialog.dismiss();
            }
        });
        privacyDialog.onDialogClick(new PrivacyDialog2.OnDialogClickListener() {
            @Override
            public void onDialogClick(PrivacyDialog2 dialog, View btn, PrivacyDialog2.BUTTON clickBtn) {
                // Only OK records agreement for this version and then swaps the device in; any
                // other button leaves the tiles unchanged.
                if (clickBtn == PrivacyDialog2.BUTTON.OK) {
                    LogUtil.s(TAG, "checkTermServiceAgreed Terms of service agreed");
                    tosPresenter.modifyTermsState(fourDeviceInfo.device.getDeviceId(), true, effectiveVersionName);
                    switchDevice(position, fourDeviceInfo);

                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                }
            }
        }).show();
    }

    public void showloading() {
        Log.d(TAG, "isPause: " + isPause);
        // Skipped while paused. The dialog comes from LoadingDialog's static holder, which
        // hideloading reads too.
        if (!isPause) {
            LoadingDialog.createDefault(getContext()).show();
            LoadingDialog.getDialog().setCanceledOnTouchOutside(false);
            LoadingDialog.getDialog().setOnKeyListener((dialog, keyCode, event) -> {
                // Back while loading clears the whole activity stack; returning false still lets
                // the dialog handle the key.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    Log.d(TAG, "showloading erro !");
                    ActivityStack.clearAll();
                }
                return false;
            });
        }
    }


    private void switchDevice(int position, FourDeviceInfo fourDeviceInfo) {
        Log.i(TAG, "OnDeviceListLayoutItemClickListener + deviceId : " + fourDeviceInfo.device.getDeviceId() + " posintiin : " + position);
        // With no tile selected (-1), the player is not asked to replace anything, but the map and
        // list state below are still updated.
        if (replacedFourIndex != -1) {
            splayer.replaceVideo(fourDeviceInfo.device, replacedFourIndex);
        }
        // When the selected tile holds an on-screen device, the map is rebuilt with the new device
        // at that key's position, keeping tile order: {A,B,C,D} with B selected and E picked gives
        // {A,E,C,D}. If the picked device is already on screen, its key is kept only once, so the
        // map gets smaller by one.
        if (replacedFourDeviceId != null && !
                currentFourDeviceInfosHashMap.isEmpty() && currentFourDeviceInfosHashMap.containsKey(replacedFourDeviceId)) {
            Log.i(TAG, "currentFourDeviceInfos.indexOf(replacedFourDeviceInfo): " + replacedFourDeviceId);
            LinkedHashMap<String, FourDeviceInfo> reordered = new LinkedHashMap<>();
            for (String key : currentFourDeviceInfosHashMap.keySet()) {
                if (key.equals(replacedFourDeviceId)) {
                    reordered.put(fourDeviceInfo.device.getDeviceId(), fourDeviceInfo);
                } else {
                    reordered.put(key, currentFourDeviceInfosHashMap.get(key));
                }
            }
            currentFourDeviceInfosHashMap = reordered;
        } else {
            // When no on-screen device is selected, the picked device is appended at the end of
            // the tile order.
            currentFourDeviceInfosHashMap.put(fourDeviceInfo.device.getDeviceId(), fourDeviceInfo);
        }
        // Refreshes the row states; because the new id is now in the map, it becomes the selected
        // device.
        onSingleClick(fourDeviceInfo.device.getDeviceId(), replacedFourIndex);

    }

    public void hideloading() {
        Log.d(TAG, "hideloading !");

        LoadingDialog dialog = LoadingDialog.getDialog();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private FourDeviceInfo getFourDeviceInfo(Device device) {
        FourDeviceInfo fourDeviceInfo = new FourDeviceInfo();
        fourDeviceInfo.device = device;
        // New entries start not checked; img_path is set only if a preview file is already cached
        // for the device.
        fourDeviceInfo.deviceCheck = DeviceCheck.DEVICE_NOT_CHECK;
        File file = FilePathUtil.getDevicePreview(VelravikApplication.get().getApplicationContext(), device.getDeviceId());
        if (file != null && file.exists()) {
            fourDeviceInfo.img_path = file.getAbsolutePath();
        }
        return fourDeviceInfo;
    }

    @Override
    public void onResume() {
        super.onResume();
        tvLandTitle.setText(VelravikApplication.get().getDeviceName());
        // On mobile data without prior consent, only the consent prompt is shown and no stream
        // starts.
        if (mobilePlayNotifyPre.checkIsMobileNet() && !VelravikApplication.get().getAutoPlayAgreed()) {
            layout_mobile_play_control.setVisibility(View.VISIBLE);
        } else {
            startPlayer4Videos();
        }
        registerReceiver();
        // Restores the highlight for the remembered device and tile. isPause is cleared only after
        // this call.
        onSingleClick(replacedFourDeviceId, replacedFourIndex);
        isPause = false;
    }

    private void startPlayer4Videos() {
        list.clear();
        // Tile order equals map insertion order. An empty map passes an empty list to the player.
        if (!currentFourDeviceInfosHashMap.isEmpty()) {
            for (String key : currentFourDeviceInfosHashMap.keySet()) {
                list.add(currentFourDeviceInfosHashMap.get(key).device);
            }
        }

        splayer.startFourGroup(list);
        isStartVideo = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isPause = true;
        isStartVideo = false;
        // Stops all four streams and clears isStartVideo, so the next onResume or return to Wi-Fi
        // starts them again.
        splayer.stopGroup(false);
        unRegisterReceiver();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isDestroy = true;
        // The on-screen set is saved here, and setPlayDeviceToUp reads it back on the next
        // creation.
        storageHistotyFourDeviceId();
        if (mobilePlayNotifyPre != null) {
            mobilePlayNotifyPre.unsubscribeNetChange();
        }

    }

    private void storageHistotyFourDeviceId() {
        // All four slot keys are first overwritten with a fixed placeholder, so a slot not
        // refilled below cannot keep an old device id.
        for (int i = 1; i < 5; i++) {
            SpUtil.put(true, UserCache.getCache().getUser().getUserAccountName(),
                    "Four_video_device_id_" + i + VelravikApplication.get().getUserId_2(),
                    "重置之前的存储");
        }
        if (!currentFourDeviceInfosHashMap.isEmpty()) {
            // Slots are numbered from 1 in map order: {C,E} stores slot 1=C and slot 2=E, leaving
            // slots 3 and 4 as the placeholder.
            int i = 1;
            for (String key : currentFourDeviceInfosHashMap.keySet()) {
                SpUtil.put(true, UserCache.getCache().getUser().getUserAccountName(),
                        "Four_video_device_id_" + i + VelravikApplication.get().getUserId_2(),
                        key);
                i++;
            }
        }
    }

    private void resizePlayer() {
        WindowManager wm = (WindowManager) BaseApplication.mContext.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        Display display = wm.getDefaultDisplay();
        int screenHight;
        display.getRealSize(point); // 获取屏幕的宽高
        int screenWidth;
        // The longer side is always treated as the width, so the result does not depend on the
        // current orientation.
        if (point.x > point.y) {
            screenHight = point.y;
            screenWidth = point.x;
        } else {
            screenHight = point.x;
            screenWidth = point.y;
        }
        Log.i(TAG, "resize resizePlayer: " + screenWidth + "  screenHight: " + screenHight);
        float scale = (float) screenWidth / screenHight;

        // A wide screen such as 2400x1080 (ratio 2.22) uses the landscape factor; 2000x1200 (ratio
        // 1.67) uses the normal one.
        if (scale >= (16f / 9f)) {
            fragmentRl.setBackgroundColor(Color.BLACK);
            videoPresenter.resize(true, PlayerPresenter.LAND_SCREEN_FACTORY);
        } else {
            fragmentRl.setBackgroundColor(Color.BLACK);
            videoPresenter.resize(false, PlayerPresenter.SCREEN_FACTORY);
        }
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.special_videod_back_rl)
    void onClickBack() {
        mActivity.finish();
    }

    @OnClick(R.id.OpenDeviceList)
    void onClickOpenDeviceList() {
        OpenDeviceList.setVisibility(View.GONE);
        DeviceListLayout.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.mobile_play_rl)
    void onClickPlaybyMobile() {
        // 防抖处理
        if (isStartVideo) {
            return;
        }
        // The per-device auto-play flag is written only when the box is ticked; the app-wide
        // consent below is set either way, so onResume stops prompting.
        if (isAutoCheck) {
            FileUtils.setAutoPlay(device_id, isAutoCheck);
        }
        VelravikApplication.get().setAutoPlayAgreed(true);
        startPlayer4Videos();
        layout_mobile_play_control.setVisibility(View.GONE);
        ToastUtil.showToast(VelravikApplication.mContext, R.string.mobile_play_tip);
    }

    @OnClick(R.id.iv_item_auto_rl)
    void onClickAotuUseMobile() {
        // Only flips the local flag and the checkbox look; nothing is saved until mobile playback
        // is confirmed.
        isAutoCheck = !isAutoCheck;
        iv_item_auto.setSelected(isAutoCheck);

    }

    @OnClick(R.id.closeIv)
    void onClickCloseDeviceList() {
        // The open button and the list panel are always shown one at a time.
        OpenDeviceList.setVisibility(View.VISIBLE);
        DeviceListLayout.setVisibility(View.GONE);
    }

    @Override
    public void showVideoState(String playId, MediaState mediaState) {
        // Only RUNNING changes anything; other states do not turn keep-screen-on back off.
        switch (mediaState) {
            case RUNNING:
                fragmentRl.setKeepScreenOn(true);
                break;
            default:
                break;
        }
    }


    @Override
    public void showVideoPlayRunning() {

    }

    @Override
    public void showVideoPlayFailed() {

    }


    @Override
    public void showTrafficView() {

    }

    @Override
    public void updateTrafficData(String trafficData) {

    }

    @Override
    public void hideTrafficView() {

    }

    @Override
    public void showWatcherCountView(int watchIndexInFront, String[] friendNames) {

    }

    @Override
    public void hideWatcherCountView() {

    }

    @Override
    public void onTermOfServiceVersion(String s, String s1, String s2) {

    }

    @Override
    public void showCaptureSuccess(String path) {
        // A capture is matched to a device when its path contains the device id, and every
        // matching entry gets the new preview path.
        for (int i = 0; i < fourDeviceInfos.size(); i++) {
            if (path.contains(fourDeviceInfos.get(i).device.getDeviceId())) {
                fourDeviceInfos.get(i).img_path = path;
            }
        }
        mAdapter.setDataSet(fourDeviceInfos);
    }

    @Override
    public void showRecordVideoPlayEnd() {

    }

    @Override
    public void showCaptureState(MediaState mediaState, String message) {

    }

    @Override
    public void onSingleClick(String id, int key) {
        Log.i(TAG, "onSingleClick : id :" + id);
        // -1 keeps the previous tile index, which lets callers refresh states without moving the
        // selection.
        if (key != -1)
            replacedFourIndex = key;
        replacedFourDeviceId = null;
        for (int i = 0; i < fourDeviceInfos.size(); i++) {
            FourDeviceInfo fourDeviceInfo = fourDeviceInfos.get(i);
            // The selected id is checked only if it is on screen. Off screen, the selection is
            // dropped and the row shows unchecked when online or not checked when offline.
            if (id != null && id.equals(fourDeviceInfo.device.getDeviceId())) {
                if (isInScreen(id)) {
                    Log.i(TAG, "isInScreen(id) : true :" + id);
                    fourDeviceInfo.deviceCheck = DeviceCheck.DEVICE_CHECKED;
                    replacedFourDeviceId = id;
                    if (!TextUtils.isEmpty(fourDeviceInfo.device.getAlias())) {
                        tvLandTitle.setText(fourDeviceInfo.device.getAlias());
                    }
                } else if (fourDeviceInfo.device.getOnlineType() == OnlineType.ONLINE) {
                    Log.i(TAG, "isInScreen==false:" + fourDeviceInfo.device.getDeviceId());
                    replacedFourDeviceId = null;
                    fourDeviceInfo.deviceCheck = DeviceCheck.DEVICE_UNCHECK;
                } else {
                    Log.i(TAG, "isInScreen==false  " + fourDeviceInfo.device.getDeviceId());
                    replacedFourDeviceId = null;
                    fourDeviceInfo.deviceCheck = DeviceCheck.DEVICE_NOT_CHECK;
                }
            } else {
                // Other on-screen devices are shown as not checked, so only the selected device is
                // checked. Off-screen rows depend on online state, as above.
                if (isInScreen(fourDeviceInfo.device.getDeviceId())) {
                    Log.i(TAG, "isInScreen(fourDeviceInfos.get(i).device.getDeviceId( :" + fourDeviceInfo.device.getDeviceId());
                    fourDeviceInfo.deviceCheck = DeviceCheck.DEVICE_NOT_CHECK;
                } else if (fourDeviceInfo.device.getOnlineType() == OnlineType.ONLINE) {
                    Log.i(TAG, "fourDeviceInfos.get(i).device.getOnlineType() == ONLINE:" + fourDeviceInfo.device.getDeviceId());

                    fourDeviceInfo.deviceCheck = DeviceCheck.DEVICE_UNCHECK;
                } else {
                    Log.i(TAG, "fourDeviceInfos.get(i).device.getOnlineType()==false  " + fourDeviceInfo.device.getDeviceId());

                    fourDeviceInfo.deviceCheck = DeviceCheck.DEVICE_NOT_CHECK;
                }
            }
        }
        mAdapter.setDataSet(fourDeviceInfos);
    }

    private boolean isInScreen(String id) {
        return currentFourDeviceInfosHashMap.containsKey(id);
    }

    @Override
    public void onDoubleClick() {

    }

    public void onCloseClick(String id) {
        Log.i(TAG, "onCloseClick : id :" + id);
        for (int i = 0; i < fourDeviceInfos.size(); i++) {
            // A null id matches nothing, but the adapter is still refreshed.
            if (id != null && id.equals(fourDeviceInfos.get(i).device.getDeviceId())) {
                if (fourDeviceInfos.get(i).device.getOnlineType() == OnlineType.ONLINE) {
                    fourDeviceInfos.get(i).deviceCheck = DeviceCheck.DEVICE_UNCHECK;
                } else {
                    fourDeviceInfos.get(i).deviceCheck = DeviceCheck.DEVICE_NOT_CHECK;
                }
                Log.i(TAG, " currentFourDeviceInfosHashMap.containsKey(deviceId) :" + currentFourDeviceInfosHashMap.containsKey(id));

                // Once removed from the map, this device is left out of the next
                // startPlayer4Videos and the next saved slot set.
                currentFourDeviceInfosHashMap.remove(id);
                Log.i(TAG, " currentFourDeviceInfosHashMap.containsKey(deviceId) :" + currentFourDeviceInfosHashMap.containsKey(id));

            }
        }
        mAdapter.setDataSet(fourDeviceInfos);
    }

    @Override
    public void showNotifyView() {
        Log.w(TAG, "showNotifyView wifi  -->  mobile");
        // Switching to mobile data stops all streams and clears isStartVideo, so
        // onClickPlaybyMobile can start them again after consent.
        splayer.stopGroup(false);
        isStartVideo = false;
        layout_mobile_play_control.setVisibility(View.VISIBLE);
    }

    @Override
    public void cancelNotifyView() {
        Log.w(TAG, "showNotifyView mobile  -->  wifi");
        // Back on Wi-Fi, playback restarts only if it is not already running and not paused.
        if (isStartVideo) {
            return;
        }
        if (!isPause) {
            startPlayer4Videos();
        }
        // The prompt is hidden even while paused; onResume then decides again whether to prompt or
        // play.
        layout_mobile_play_control.setVisibility(View.GONE);
    }
}
