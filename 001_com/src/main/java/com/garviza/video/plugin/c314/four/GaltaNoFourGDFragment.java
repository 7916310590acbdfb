/*
 * A fragment that plays up to four cameras at once in one player group and keeps a side list of
 * every device in which the user picks which camera fills a player slot. setChooseDevices (run
 * from newInstance) copies the chosen device ids into four per-user saved slots, and
 * setPlayDeviceToUp turns those slots into an ordered map of on-screen devices plus a reordered
 * list for the adapter. onResume checks each on-screen device's terms-of-service status and then
 * starts the group. Taps on list items go through a terms check or dialog, then switchDevice and
 * onSingleClick. onDestroy writes the map back to the slots for the next visit.
 */
package com.garviza.video.plugin.c314.four;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.garviza.video.plugin.R2;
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
import com.zendanor.video.util.ActivityStack;
import com.zendanor.video.util.FileUtils;
import com.zendanor.video.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 四屏同播页面
 */
public class GaltaNoFourGDFragment extends BaseVideoFragment implements TermOfServiceView , MobilePlayNotifyView {

    private static final String TAG = "GaltaNoFourGDFrag";

    @BindView(R2.id.four_video_fragment_rl)
    RelativeLayout fragmentRl;

    @BindView(R2.id.rv_four_video_device_list)
    RecyclerView DeviceListRecyclerView;
    @BindView(R2.id.rv_four_video_device_list_layout)
    RelativeLayout DeviceListLayout;
    @BindView(R2.id.iv_four_video_device_list_open)
    ImageView OpenDeviceList;
    @BindView(R2.id.iv_four_video_device_list_close)
    ImageView closeIv;
    @BindView(R2.id.tv_four_video_ll_title)
    TextView tvLandTitle;

    @BindView(R2.id.layout_four_mobile_play_control)
    LinearLayout layout_mobile_play_control;

    @BindView(R2.id.layout_four_mobile_play_rl)
    RelativeLayout mobile_play_rl;

    @BindView(R2.id.iv_four_mobile_play_auto_check)
    ImageView iv_item_auto;

    @BindView(R2.id.iv_four_mobile_play_auto_check_rl)
    RelativeLayout iv_item_auto_rl;

    @BindView(R2.id.four_video_traffic_tv)
    TextView LSTrafficTv;
    private MobilePlayNotifyPreImpl mobilePlayNotifyPre;    //流量模式监听
    private TermOfServicePresenter tosPresenter;
    private boolean isAutoCheck = false;
    private boolean isStartVideo = false;

    private DevceListAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;

    private int playingNum = -1;

    private long leave = 0L;

    /**
     * 获取到设备后 收藏置顶的 设备 展示
     */
    private List<FourDeviceInfo> fourDeviceInfos = new ArrayList<>();
    /**
     * 传给player四屏播放的设备
     */
    private LinkedHashMap<String, FourDeviceInfo> currentFourDeviceInfosHashMap = new LinkedHashMap();
    List<Device> devices;
    /**
     * Runs setChooseDevices before the fragment is shown, so the four saved slots already hold the
     * current selection when onCreateView reaches setPlayDeviceToUp through initFourDeviceList.
     */
    public static GaltaNoFourGDFragment newInstance(String deviceId, VideoDataType videoDataType) {
        GaltaNoFourGDFragment fragment = new GaltaNoFourGDFragment();
        fragment.setDeviceId(deviceId);
        fragment.setDeviceType(videoDataType);
        fragment.setChooseDevices();
        fragment.setFourVideo(true);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: views are bound before the list and player use them.
        // mobilePlayNotifyPre is created here because onResume calls checkIsMobileNet on it, and
        // onResume runs after onCreateView.
        contentView = LayoutInflater.from(mActivity).inflate(R.layout.fragment_special_video_four, null);
        ButterKnife.bind(this, contentView);
        splayer.setCanScale(false);
        initData();
        tosPresenter = new TermOfServicePresenterImpl(this);
        initPlayer();
        initFourDeviceList();
        mobilePlayNotifyPre = new MobilePlayNotifyPreImpl(this);
        mobilePlayNotifyPre.subscribeNetChange();
        return contentView;
    }

    /**
     * 全屏后 被置顶的设备 显示在SurfaceView上，其他设备显示在 前 四个位置上
     *
     * @param devices
     */
    public void setPlayDeviceToUp(List<Device> devices) {
        //重置所有设备的 fourdeviceinfo
        fourDeviceInfos.clear();

        Device removeDeviceTwo = null;
        Device removeDeviceThree = null;
        Device removeDeviceFour = null;
        Device removeDeviceLast = null;
        // 这个是四屏合一返回的 全屏后置顶的 设备
        Device deviceOneAsVideo = null;

        // Finds the device whose id equals getDeviceId_2(); it is forced into the first position.
        // If more than one device matched, the last match would be kept.
        for (Device device : devices) {
            if (device.getDeviceId().equals(VelravikApplication.get().getDeviceId_2())) {
                deviceOneAsVideo = device;//重新赋值  因为会恢复到四屏前的顺序
            }
        }

        // Each device is compared with all four saved slots. Slot 1 feeds removeDeviceTwo, slot 2
        // feeds removeDeviceThree, slot 3 feeds removeDeviceFour and slot 4 feeds
        // removeDeviceLast.
        for (Device device : devices) {
            if (SpUtil.get(true, UserCache.getCache().getUser().getUserAccountName(), "Four_video_device_id_1" + VelravikApplication.get().getUserId_2(), "").equals(device.getDeviceId())) {
                // When the loop above found no device matching getDeviceId_2(), no slot is
                // skipped. A saved slot that holds that same device is skipped here, so it
                // fills the first screen only once.
                if (deviceOneAsVideo == null || !device.getDeviceId().equals(deviceOneAsVideo.getDeviceId())) {
                    removeDeviceTwo = device;//重新赋值  因为会恢复到四屏前的顺序
                }
            }
            if (SpUtil.get(true, UserCache.getCache().getUser().getUserAccountName(), "Four_video_device_id_2" + VelravikApplication.get().getUserId_2(), "").equals(device.getDeviceId())) {
                if (deviceOneAsVideo == null || !device.getDeviceId().equals(deviceOneAsVideo.getDeviceId())) {
                    removeDeviceThree = device;//重新赋值   因为会恢复到四屏前的顺序
                }
            }
            if (SpUtil.get(true, UserCache.getCache().getUser().getUserAccountName(), "Four_video_device_id_3" + VelravikApplication.get().getUserId_2(), "").equals(device.getDeviceId())) {
                if (deviceOneAsVideo == null || !device.getDeviceId().equals(deviceOneAsVideo.getDeviceId())) {
                    removeDeviceFour = device;//重新赋值   因为会恢复到四屏前的顺序
                }
            }
            if (SpUtil.get(true, UserCache.getCache().getUser().getUserAccountName(), "Four_video_device_id_4" + VelravikApplication.get().getUserId_2(), "").equals(device.getDeviceId())) {
                if (deviceOneAsVideo == null || !device.getDeviceId().equals(deviceOneAsVideo.getDeviceId())) {
                    removeDeviceLast = device;//重新赋值   因为会恢复到四屏前的顺序
                }
            }
        }

        // index is the next position in devices to fill. Example: devices [A,B,C,D,E],
        // getDeviceId_2() is C, slots A,C,E,B. Slot 2 is skipped because it equals C. The list
        // becomes [C,A,B,D,E], then A at 1, E at 2 gives [C,A,E,B,D], and B at 3 leaves it the
        // same. The map ends as C,A,E,B.
        int index = 0;
        if (null != deviceOneAsVideo) {
            Log.i(TAG, "当前设备  " + deviceOneAsVideo.getDeviceId());
            devices.remove(deviceOneAsVideo);
            devices.add(0, deviceOneAsVideo);
            index++;

            // The map is not cleared here, so entries from earlier calls stay. Its insertion order
            // becomes the player slot order. A put on a key already present keeps that key's old
            // position in the LinkedHashMap.
            currentFourDeviceInfosHashMap.put(deviceOneAsVideo.getDeviceId(),getFourDeviceInfo(deviceOneAsVideo));
        }

        if (null != removeDeviceTwo) {
            Log.i(TAG, "第二屏  " + removeDeviceTwo.getDeviceId());
            devices.remove(removeDeviceTwo);
            devices.add(index, removeDeviceTwo);
            index++;
            currentFourDeviceInfosHashMap.put(removeDeviceTwo.getDeviceId(),getFourDeviceInfo(removeDeviceTwo));
        }

        if (null != removeDeviceThree) {
            Log.i(TAG, "第三屏  " + removeDeviceThree.getDeviceId());
            devices.remove(removeDeviceThree);
            devices.add(index, removeDeviceThree);
            index++;
            currentFourDeviceInfosHashMap.put(removeDeviceThree.getDeviceId(),getFourDeviceInfo(removeDeviceThree));
        }

        if (null != removeDeviceFour) {
            Log.i(TAG, "第四屏  " + removeDeviceFour.getDeviceId());
            devices.remove(removeDeviceFour);
            devices.add(index, removeDeviceFour);
            index++;
            currentFourDeviceInfosHashMap.put(removeDeviceFour.getDeviceId(),getFourDeviceInfo(removeDeviceFour));
        }

        if (null != removeDeviceLast) {
            Log.i(TAG, "第四屏  " + removeDeviceLast.getDeviceId());

            devices.remove(removeDeviceLast);
            devices.add(index, removeDeviceLast);
            // The device from the fourth saved slot joins the map only while fewer than four
            // devices are already in it.
            if(currentFourDeviceInfosHashMap.size() < 4) {
                currentFourDeviceInfosHashMap.put(removeDeviceLast.getDeviceId(), getFourDeviceInfo(removeDeviceLast));
            }
        }

        // Builds new FourDeviceInfo objects for the whole reordered list. These are separate
        // instances from the map's values, and each starts as DEVICE_NOT_CHECK until onSingleClick
        // sets its state.
        for (Device device : devices) {
            fourDeviceInfos.add(getFourDeviceInfo(device));
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // 多语言配置
        LanguageUtil.changeLanguage(VelravikApplication.mContext, VelravikApplication.get().getLocal());
        // The saved language is applied again before super, so the views handled by the
        // configuration change use that locale. resizePlayer then puts the player into landscape
        // sizing.
        super.onConfigurationChanged(newConfig);
        Log.i(TAG, "onConfigurationChanged: " + newConfig.orientation);
        resizePlayer();
    }

    private void initFourDeviceList() {
        // Sorts the cached devices, then moves the on-screen devices to the top. The adapter
        // receives fourDeviceInfos, which setPlayDeviceToUp filled in that order.
        devices = DeviceCache.getInstance().getAllDevices();
        DeviceHelper.sortVideoDevice(devices, new DeviceHelper.DeviceComparator());
        setPlayDeviceToUp(devices);
        mLayoutManager = new LinearLayoutManager(getActivity()); // 这里是创建一个线性布局模式的对象
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL); // 这里设置的是纵向
        DeviceListRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new DevceListAdapter(getActivity()); // 加载适配器
        mAdapter.setDataSet(fourDeviceInfos);
        mAdapter.setOnCloseDeviceVideoItemClickListener(new DevceListAdapter.OnCloseDeviceVideoItemClickListener() {
            @Override
            public void onItemClick(View item, int position,String deviceId) {
                // The closed device's stream is released first. onCloseClick then clears its slot
                // count, its check state and its map entry.
                splayer.release(new UniqueId.DeviceId(deviceId), false);
                Log.e(TAG,"onItemClick position="+position);
                onCloseClick(deviceId);
            }
        });
        mAdapter.setOnDeviceListLayoutItemClickListener(new DevceListAdapter.OnDeviceListLayoutItemClickListener() {
            @Override
            public void onItemClick(View item, int position, FourDeviceInfo fourDeviceInfo) {
                // The tapped device is only placed on screen after its terms of service are
                // checked for this device and ownership.
                tosPresenter.checkTermsStatus(fourDeviceInfo.device.getDeviceId(),
                        fourDeviceInfo.device.isMy(),
                        new ToSCallback() {
                    @Override
                    public void onTosStatus(boolean agreed, String version, String effectiveVersion) {
                        // An empty effective version counts as a failed lookup. The app shows a
                        // toast and clears the whole activity stack on the main thread, and
                        // nothing is switched.
                        if (TextUtils.isEmpty(effectiveVersion)) {
                            Log.i(TAG, "onTosStatus, effectiveVersion=null");
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showToast(VelravikApplication.get().getApplicationContext(), R.string.tos_info_failed);
                                    ActivityStack.clearAll();
                                }
                            });
                            return;
                        }
                        if (agreed) {
                            // Agreed terms switch the device right away. Unlike the other two
                            // branches, this call is not posted to the UI thread.
                            switchDevice(position, fourDeviceInfo);
                        } else {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showTosDialog(fourDeviceInfo, effectiveVersion, position);
                                }
                            });
                        }
                    }
                });
            }
        });
        DeviceListRecyclerView.setAdapter(mAdapter);
    }

    /**
     * 展示对话框
     *
     * @param fourDeviceInfo 设备信息
     * @param tosVer         生效的服务条款版本
     */
    private void showTosDialog(FourDeviceInfo fourDeviceInfo, String tosVer, int position) {
        Log.d(TAG, "onTermOfServiceResult d=" + FuzzyStr.hideMiddle(fourDeviceInfo.device.getDeviceId()));
        // Set before the dialog shows. switchDevice reads this flag and leaves the map alone while
        // it is true.
        isShowDialog = true;
        PrivacyDialog2 privacyDialog = PrivacyDialog2.create(getContext());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);   //初始化布局参数对象
        privacyDialog.setCanceledOnTouchOutside(false);
        privacyDialog.setTitle(fourDeviceInfo.device);
        privacyDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                isShowDialog = false;
                privacyDialog.dismiss();
            }
        });

        privacyDialog.onDialogClick(new PrivacyDialog2.OnDialogClickListener() {
            @Override
            public void onDialogClick(PrivacyDialog2 dialog, View view, PrivacyDialog2.BUTTON button) {
                // On OK the agreement is saved with the effective version before the switch. For a
                // device that is already on screen, isShowDialog stays true during switchDevice,
                // so the map entry for the replaced device is kept. Any button then clears the
                // flag and closes the dialog.
                if (button == PrivacyDialog2.BUTTON.OK) {
                    LogUtil.s(TAG, "checkTermServiceAgreed Terms of service agreed");
                    tosPresenter.modifyTermsState(fourDeviceInfo.device.getDeviceId(), true, tosVer);
                    if (!isInScreen(fourDeviceInfo.device.getDeviceId())) {
                        isShowDialog = false;
                    }
                    switchDevice(position, fourDeviceInfo);
                }
                isShowDialog = false;
                dialog.dismiss();
            }
        }).show();

        // Added after show(). Any way the dialog closes clears the flag.
        privacyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isShowDialog = false;
            }
        });
    }

    //是否正在显示服务条款对话框
    public boolean isShowDialog = false;

    private void switchDevice(int position, FourDeviceInfo fourDeviceInfo) {
        // position is only logged here. The target player slot comes from replacedFourIndex, which
        // onSingleClick last set.
        int posintiin = position;
        Log.w(TAG, "OnDeviceListLayoutItemClickListener + deviceId : " + fourDeviceInfo.device.getDeviceId() + " posintiin : " + posintiin+",replacedFourIndex="+replacedFourIndex);
        // A value of -1 means no slot is targeted. The player is then left as it is, but the map
        // and state updates below still run.
        if (replacedFourIndex != -1) {
            splayer.replaceVideo(fourDeviceInfo.device, replacedFourIndex);
        }
        // Without a valid replaced device, the chosen device is added as a new entry, first
        // dropping the device in the targeted slot when four are already shown. Otherwise it
        // takes the replaced device's place in the map, unless the terms dialog is showing.
        // LinkedHashMap appends the new key at the end, so the map order can differ from the
        // player slot order after a replacement.
        if (replacedFourDeviceId == null || currentFourDeviceInfosHashMap.isEmpty() || !currentFourDeviceInfosHashMap.containsKey(replacedFourDeviceId)) {
            if (currentFourDeviceInfosHashMap.size() >= 4 && !currentFourDeviceInfosHashMap.containsKey(fourDeviceInfo.device.getDeviceId())
                    && replacedFourIndex >= 0 && replacedFourIndex < list.size()) {
                currentFourDeviceInfosHashMap.remove(list.get(replacedFourIndex).getDeviceId());
            }
            currentFourDeviceInfosHashMap.put(fourDeviceInfo.device.getDeviceId(), fourDeviceInfo);
        } else {
            Log.i(TAG, "currentFourDeviceInfos.indexOf(replacedFourDeviceInfo): " + replacedFourDeviceId);
            Log.i(TAG, "fourDeviceInfo.device.getDeviceId(): " + fourDeviceInfo.device.getDeviceId());
            if (!isShowDialog) {
                currentFourDeviceInfosHashMap.remove(replacedFourDeviceId);
                currentFourDeviceInfosHashMap.put(fourDeviceInfo.device.getDeviceId(), fourDeviceInfo);
            }
        }
        // list mirrors the player slots by index. The new device replaces the old one at the same
        // index so that onCloseClick and later switches find it there.
        if (replacedFourIndex >= 0 && replacedFourIndex < list.size()) {
            list.set(replacedFourIndex, fourDeviceInfo.device);
        }
        // Recomputes the check state of every list row for the new device and refreshes the
        // adapter.
        onSingleClick(fourDeviceInfo.device.getDeviceId(), replacedFourIndex);
    }

    /**
     * Every call returns a new object with state DEVICE_NOT_CHECK. img_path stays unset unless a
     * preview file for the device exists on disk.
     */
    private FourDeviceInfo getFourDeviceInfo(Device device) {
        FourDeviceInfo fourDeviceInfo = new FourDeviceInfo();
        fourDeviceInfo.device = device;
        fourDeviceInfo.deviceCheck= DeviceCheck.DEVICE_NOT_CHECK;
        File imgFile = FilePathUtil.getDevicePreview(VelravikApplication.get().getApplicationContext(), device.getDeviceId());
        if (imgFile != null && imgFile.exists()) {
            fourDeviceInfo.img_path = imgFile.getAbsolutePath();
        }
        return fourDeviceInfo;
    }

    /**
     * Devices in player slot order, rebuilt from the map before each group start. Index i here is
     * player slot i in replaceVideo and setPlayingNum.
     */
    List<Device> list = new ArrayList<>();
    /**
     * Starts the group from the map's keys in insertion order, with no terms status map.
     * isStartVideo then blocks a second start from the mobile-data and Wi-Fi paths.
     */
    private void startPlayer4Videos() {
        list.clear();
        if(!currentFourDeviceInfosHashMap.isEmpty()){
            for (String key:currentFourDeviceInfosHashMap.keySet()){
                list.add(currentFourDeviceInfosHashMap.get(key).device);
            }
        }
        splayer.startFourGroup(list);
        isStartVideo = true;
    }

    /**
     * Per device id, whether its terms are agreed. Filled by the onResume callbacks and passed to
     * startFourGroup.
     */
    HashMap<String, Boolean> tosMap = new HashMap<>();

    @Override
    public void onResume() {
        super.onResume();
        // On mobile data without prior consent to play, only the consent bar is shown. Playback,
        // receiver registration and the highlight refresh wait for onClickPlaybyMobile or
        // cancelNotifyView.
        if (mobilePlayNotifyPre.checkIsMobileNet() && !VelravikApplication.get().getAutoPlayAgreed()) {
            layout_mobile_play_control.setVisibility(View.VISIBLE);
        } else {
            tosMap.clear();
            tvLandTitle.setText(VelravikApplication.get().getDeviceName());
            list.clear();
            if(!currentFourDeviceInfosHashMap.isEmpty()){
                for (String key:currentFourDeviceInfosHashMap.keySet()){
                    list.add(currentFourDeviceInfosHashMap.get(key).device);
                }
            }
            Log.d(TAG, "onResume(),currentFourDeviceInfosHashMap:" + currentFourDeviceInfosHashMap.size());
            Log.d(TAG, "onResume(),list.size():" + list.size());
            // One terms check per on-screen device. finalI keeps the loop index for the callback,
            // which runs later.
            for (int i = 0; i < list.size(); i++) {
                int finalI = i;
                tosPresenter.checkTermsStatus(list.get(i).getDeviceId(),list.get(i).isMy(), new ToSCallback() {
                    @Override
                    public void onTosStatus(boolean effect, String tosVer, String newEffVer) {
                        if (TextUtils.isEmpty(newEffVer)) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showToast(VelravikApplication.get().getApplicationContext(), R.string.tos_info_failed);
                                    ActivityStack.clearAll();
                                }
                            });
                            return;
                        }
                        // A failed lookup returns before this line, so that device gets no entry.
                        // If it was the last index, the group is not started.
                        tosMap.put(list.get(finalI).getDeviceId(), effect);
                        Log.i(TAG, "getDeviceId() =" + list.get(finalI).getDeviceId()
                                + ",agreed=" + effect + ",version=" + tosVer + ",effectiveVersion=" + newEffVer);

                        // The group starts when the callback for the last index arrives. It passes
                        // whatever tosMap holds at that moment. With an empty list, no check is
                        // made and nothing starts.
                        if (finalI == list.size() - 1) {
                            splayer.startFourGroup(list, tosMap);
                        }
                    }
                });
            }
            registerReceiver();
            // Restores the highlight for the last chosen device and slot after coming back from
            // another screen. A null id from the cache makes onSingleClick clear
            // replacedFourDeviceId and return.
            onSingleClick(replacedFourDeviceId, replacedFourIndex);//可能从其他页面返回  点亮状态改变
            isPause = false;
        }
    }
    private boolean isPause;

    @Override
    public void onPause() {
        super.onPause();
        // The group is stopped on every pause. isStartVideo is reset so that the next mobile-data
        // consent or Wi-Fi return can start it again.
        isPause = true;
        splayer.stopGroup(false);
        isStartVideo = false;
        unRegisterReceiver();
    }

    private boolean isDestroy;

    @Override
    public void onDestroy() {
        super.onDestroy();
        isDestroy = true;
        // The current map is saved on destroy. The next setPlayDeviceToUp restores the same order
        // from the slots.
        storageHistotyFourDeviceId();
        if (mobilePlayNotifyPre != null) {
            mobilePlayNotifyPre.unsubscribeNetChange();
        }
    }

    private void storageHistotyFourDeviceId() {
        // All four slots are first overwritten with a fixed text in place of an id. A slot the map
        // no longer fills then matches no device on the next visit.
        for (int i = 1; i < 5; i++) {
            SpUtil.put(true, UserCache.getCache().getUser().getUserAccountName(), "Four_video_device_id_" + i + VelravikApplication.get().getUserId_2(), "重置之前的存储");
        }
        int j = 1;
        // Map keys go into slots 1, 2, … in insertion order. Example: map C,A,E writes C, A, E to
        // slots 1 to 3, and slot 4 keeps the fixed text.
        if(!currentFourDeviceInfosHashMap.isEmpty()) {
            for (String deviceId : currentFourDeviceInfosHashMap.keySet()) {
                SpUtil.put(true, UserCache.getCache().getUser().getUserAccountName(), "Four_video_device_id_" + j + VelravikApplication.get().getUserId_2(), deviceId);
                j++;
            }
        }
    }

    //横屏后重定点
    private void resizePlayer() {
        WindowManager wm = (WindowManager) BaseApplication.mContext.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        wm.getDefaultDisplay().getRealSize(point);

        int landHeight = 0;
        if (point.x > point.y) {
            landHeight = point.x;
        } else {
            landHeight = point.y;
        }
        // The background is painted black behind the player, then the player is resized with the
        // landscape factor.
        fragmentRl.setBackgroundColor(Color.BLACK);
        videoPresenter.resize(true, PlayerPresenter.LAND_SCREEN_FACTORY);
    }

    public void setChooseDevices() {
        Log.i(TAG, "setChooseDevices()");
        List<String> localSelectedIdList = null;
        // Reads the multi-channel selection, stored as ids joined by ";". An empty value leaves
        // playingNum at -1 and the saved slots unchanged.
        String localSelectedIdString = SpUtil.get(true, UserCache.getCache().getUser().getUserAccountName(), "multi_channel_same_screen_select_device_ids", "");
        if (TextUtils.isEmpty(localSelectedIdString)) {
            Log.e(TAG, "no devices selected!");
        } else {
            // String.split drops trailing empty strings. For example, "a;b;" gives [a, b] and
            // playingNum 2.
            String[] localSelectedIdArray = localSelectedIdString.split(";");
            localSelectedIdList = Arrays.asList(localSelectedIdArray);
        }

        if (localSelectedIdList != null) {
            playingNum = localSelectedIdList.size();

            // Slots 1 to 4 are reset first, so a shorter selection leaves no old ids behind.
            // Example: "a;b;c" gives slots a, b, c and the fixed text in slot 4.
            for (int i = 1; i < 5; i++) {
                SpUtil.put(true, UserCache.getCache().getUser().getUserAccountName(), "Four_video_device_id_" + i + VelravikApplication.get().getUserId_2(), "重置之前的存储");
            }

            if (localSelectedIdList != null) {
                if (!localSelectedIdList.isEmpty()) {
                    int j = 1;
                    // Ids are written in selection order from slot 1. The slot number grows with
                    // every id, so the number of slots written follows the length of the
                    // selection.
                    for (String deviceId : localSelectedIdList) {
                        SpUtil.put(true, UserCache.getCache().getUser().getUserAccountName(), "Four_video_device_id_" + j + VelravikApplication.get().getUserId_2(), deviceId);
                        j++;
                    }
                }
            }
        } else {
            Log.e(TAG, "localSelectedIdList is null！");
        }
    }

    @OnClick(R2.id.ll_back)
    void onClickBack() {
        // Back first shrinks an enlarged player view. The activity only finishes when the view is
        // already small.
        if (splayer.getIsLarger()) {
            splayer.go2Small();
        } else {
            mActivity.finish();
        }
    }

    @OnClick(R2.id.iv_four_video_device_list_open)
    void onClickOpenDeviceList() {
        // Only one of the open icon and the device list panel is visible at a time. The close
        // handler below swaps them back.
        OpenDeviceList.setVisibility(View.GONE);
        DeviceListLayout.setVisibility(View.VISIBLE);
    }

    @OnClick(R2.id.iv_four_video_device_list_close)
    void onClickCloseDeviceList() {
        OpenDeviceList.setVisibility(View.VISIBLE);
        DeviceListLayout.setVisibility(View.GONE);
    }

    /**
     * appSDK 状态回调
     *
     * @param id
     * @param state
     */
    @Override
    public void showVideoState(String id, MediaState state) {
        // Only the RUNNING state keeps the screen on. Other states leave the keep-on flag
        // unchanged.
        switch (state) {
            case RUNNING:
                fragmentRl.setKeepScreenOn(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void showVideoPlayFailed() {
    }

    @Override
    public void showVideoPlayRunning() {

    }

    @Override
    public void showTrafficView() {
    }

    @Override
    public void hideTrafficView() {
    }

    @Override
    public void showWatcherCountView(int offline, String[] watcherDevice) {
    }

    @Override
    public void updateTrafficData(final String trafficData) {
    }

    @Override
    public void showCaptureState(MediaState state, String tag) {

    }

    @Override
    public void showCaptureSuccess(String img_path) {
        // A capture is matched to a device when the image path contains the device id. Each match
        // gets the new preview path, and then the adapter is refreshed.
        for (int i = 0; i < fourDeviceInfos.size(); i++) {
            if (img_path.contains(fourDeviceInfos.get(i).device.getDeviceId())) {
                fourDeviceInfos.get(i).img_path = img_path;
            }
        }
        mAdapter.setDataSet(fourDeviceInfos);
    }

    @Override
    public void showRecordVideoPlayEnd() {
    }

    /**
     * The player slot that the next switchDevice replaces. It starts at slot 0, and onSingleClick
     * leaves it unchanged when given -1.
     */
    int replacedFourIndex = 0;

    /**
     * Id of the highlighted device when that device is on screen, otherwise null. switchDevice
     * uses it to decide which map entry the chosen device replaces.
     */
    private String replacedFourDeviceId;

    @Override
    public void onSingleClick(String deviceId, final int fourIndex) {
        final Device device = DeviceCache.getInstance().getDevice(deviceId);
        Log.w(TAG, "id=" + deviceId + ", new idx=" + fourIndex);
        // The slot index is stored before the device lookup, so it is updated even when the device
        // turns out to be unknown.
        if (fourIndex != -1) {
            replacedFourIndex = fourIndex;
        }
        // An id not in the device cache, including a stale one, clears the highlight target. No
        // terms check is made and the list is not refreshed.
        if (device == null) {
            Log.w(TAG, "device == null");
            replacedFourDeviceId = null;
            return;
        }
        tosPresenter.checkTermsStatus(deviceId, device != null ? device.isMy() : false, new ToSCallback() {
            @Override
            public void onTosStatus(boolean agreed, String version, String effectiveVersion) {
                if (TextUtils.isEmpty(effectiveVersion)) {
                    Log.i(TAG, "onTosStatus, effectiveVersion=null");
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(VelravikApplication.get().getApplicationContext(), R.string.tos_info_failed);
                            ActivityStack.clearAll();
                        }
                    });
                    return;
                }
                // With agreed terms every row is recomputed. The clicked device becomes
                // DEVICE_CHECKED when it is on screen, and the others fall back to on-screen or
                // offline as DEVICE_NOT_CHECK, or online as DEVICE_UNCHECK.
                if (agreed) {
                    Log.i(TAG, "onSingleClick : id :" + deviceId);
                    replacedFourDeviceId = null;
                    for (int i = 0; i < fourDeviceInfos.size(); i++) {
                        if (deviceId != null && deviceId.equals(fourDeviceInfos.get(i).device.getDeviceId())) {
                            if (isInScreen(deviceId)) {
                                Log.i(TAG, "isInScreen(id) : true :" + deviceId);
                                fourDeviceInfos.get(i).deviceCheck = DeviceCheck.DEVICE_CHECKED;
                                replacedFourDeviceId = deviceId;
                                if (!TextUtils.isEmpty(fourDeviceInfos.get(i).device.getAlias())) {
                                    // The landscape title switches to the device alias only when
                                    // an alias is set. Otherwise the name set in onResume stays.
                                    tvLandTitle.setText(fourDeviceInfos.get(i).device.getAlias());
                                }
                            } else if (fourDeviceInfos.get(i).device.getOnlineType() == OnlineType.ONLINE) {
                                Log.i(TAG, "isInScreen==false:" + fourDeviceInfos.get(i).device.getDeviceId());
                                replacedFourDeviceId = null;
                                fourDeviceInfos.get(i).deviceCheck = DeviceCheck.DEVICE_UNCHECK;
                            } else {
                                Log.i(TAG, "isInScreen==false  " + fourDeviceInfos.get(i).device.getDeviceId());
                                replacedFourDeviceId = null;
                                fourDeviceInfos.get(i).deviceCheck = DeviceCheck.DEVICE_NOT_CHECK;
                            }
                        } else {
                            // Rows for other devices that are on screen lose their highlight. They
                            // show the same state as offline devices.
                            if (isInScreen(fourDeviceInfos.get(i).device.getDeviceId())) {
                                Log.i(TAG, "isInScreen(fourDeviceInfos.get(i).device.getDeviceId( :" + fourDeviceInfos.get(i).device.getDeviceId());
                                fourDeviceInfos.get(i).deviceCheck = DeviceCheck.DEVICE_NOT_CHECK;
                            } else if (fourDeviceInfos.get(i).device.getOnlineType() == OnlineType.ONLINE) {
                                Log.i(TAG, "fourDeviceInfos.get(i).device.getOnlineType() == ONLINE:" + fourDeviceInfos.get(i).device.getDeviceId());
                                fourDeviceInfos.get(i).deviceCheck = DeviceCheck.DEVICE_UNCHECK;
                            } else {
                                Log.i(TAG, "fourDeviceInfos.get(i).device.getOnlineType()==false  " + fourDeviceInfos.get(i).device.getDeviceId());
                                fourDeviceInfos.get(i).deviceCheck = DeviceCheck.DEVICE_NOT_CHECK;
                            }
                        }
                    }
                    mAdapter.setDataSet(fourDeviceInfos);
                } else {
                    // Without agreement, the dialog gets a new FourDeviceInfo for the device and
                    // the same slot index. On OK it continues through switchDevice.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showTosDialog(getFourDeviceInfo(device), effectiveVersion, fourIndex);
                        }
                    });
                }
            }
        });
    }

    private boolean isInScreen(String deviceId) {
        // A device counts as on screen only while its id is a key of the map. The list and player
        // slot state are not consulted.
        return currentFourDeviceInfosHashMap.containsKey(deviceId);
    }

    // 关闭视频
    public void onCloseClick(String id) {
        Log.i(TAG, "onCloseClick : id :" + id+",list.size()="+list.size());
        // Every player slot holding the id has its playing count set to 0. list keeps the device
        // at its index, so indexes for later switches stay the same.
        for (int i = 0; i < list.size(); i++) {
            if (id != null && id.equals(list.get(i).getDeviceId())) {
                splayer.setPlayingNum(i, 0);
            }
        }
        // The row becomes DEVICE_UNCHECK if online and DEVICE_NOT_CHECK if offline. The map entry
        // is dropped, so the next rebuild of list from the map moves later devices forward by one.
        for (int i = 0; i < fourDeviceInfos.size(); i++) {
            if (id != null && id.equals(fourDeviceInfos.get(i).device.getDeviceId())) {
                Log.e(TAG,"i="+i+",fourDeviceInfos size ="+fourDeviceInfos.size());
                if (fourDeviceInfos.get(i).device.getOnlineType() == OnlineType.ONLINE) {
                    fourDeviceInfos.get(i).deviceCheck = DeviceCheck.DEVICE_UNCHECK;
                } else {
                    fourDeviceInfos.get(i).deviceCheck = DeviceCheck.DEVICE_NOT_CHECK;
                }
                Log.i(TAG, " currentFourDeviceInfosHashMap.containsKey(deviceId) :" + currentFourDeviceInfosHashMap.containsKey(id));
                currentFourDeviceInfosHashMap.remove(id);
                Log.i(TAG, " currentFourDeviceInfosHashMap.containsKey(deviceId) :" + currentFourDeviceInfosHashMap.containsKey(id));
            }
        }
        mAdapter.setDataSet(fourDeviceInfos);
    }

    @OnClick(R2.id.layout_four_mobile_play_rl)
    void onClickPlaybyMobile() {
        //已经开始播放时不再重复启动
        if (isStartVideo) {
            return;
        }
        // The per-device auto-play setting is saved only when the checkbox is ticked. The app-wide
        // consent flag below is set either way, so the next onResume plays right away.
        if (isAutoCheck) {
            FileUtils.setAutoPlay(device_id, isAutoCheck);
        }
        VelravikApplication.get().setAutoPlayAgreed(true);
        startPlayer4Videos();
        layout_mobile_play_control.setVisibility(View.GONE);
        ToastUtil.showToast(VelravikApplication.mContext, R.string.mobile_play_tip);
    }

    @OnClick(R2.id.iv_four_mobile_play_auto_check_rl)
    void onClickAotuUseMobile() {
        // Only flips the checkbox state. It takes effect when the consent bar is tapped.
        isAutoCheck = !isAutoCheck;
        iv_item_auto.setSelected(isAutoCheck);
    }

    @Override
    public void showNotifyView() {
        // On a switch to mobile data the group stops and the consent bar returns, the same state
        // onResume shows without consent.
        splayer.stopGroup(false);
        isStartVideo = false;
        layout_mobile_play_control.setVisibility(View.VISIBLE);
    }

    @Override
    public void cancelNotifyView() {//从流量恢复到wifi，未在播放时重新开始播放
        Log.w(TAG, "showNotifyView mobile  -->  wifi");
        // The group restarts only when it is not already running. No new terms check is made,
        // because startPlayer4Videos uses the map as it stands.
        if (isStartVideo) {
            return;
        }
        startPlayer4Videos();
        layout_mobile_play_control.setVisibility(View.GONE);
    }

    @Override
    public void onDoubleClick() {

    }

    @Override
    public void onTermOfServiceVersion(String deviceId, String version, String effectiveVersion) {

    }
}
