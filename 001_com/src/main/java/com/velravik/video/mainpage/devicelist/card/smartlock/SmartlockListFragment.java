/*
 * Hosts the smart-lock device list and acts as the presenter's view. onResume creates the
 * presenter that showData and onPause rely on. showData copies the devices, requests each device's
 * lock state and the initial-password check, and then builds a new adapter. Presenter callbacks
 * for upgrade status and lock state redraw that adapter, so they need showData to have run first.
 * Item clicks open the firmware page while an upgrade is running, the lock page for an online
 * device, and the settings page otherwise.
 */
package com.velravik.video.mainpage.devicelist.card.smartlock;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.AdapterView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;

import com.velravik.firmupgrade.dao.FirmUpgradeDao;
import com.velravik.sdk.iotdevice.func.smartsocket.entity.SmartLockType;
import com.velravik.sdk.platform.constant.device.LockState;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.result.v5.deviceinfo.CheckUserDevPwdNilResult;
import com.velravik.video.mainpage.devicelist.AbsMainListFragment;
import com.velravik.video.mainpage.devicelist.card.smartlock.presenter.LockListPresenterImpl;
import com.velravik.video.mainpage.devicelist.card.smartlock.view.ILockListView;
import com.velravik.video.settings.SettingActivity;
import com.velravik.video.settings.rom.FirmwareActivity;
import com.velravik.video.smartlock.SmartLockActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 智能门锁Fragment
 */
public class SmartlockListFragment extends AbsMainListFragment implements ILockListView {
    private List<Device> mdevices = new ArrayList<>();
    private List<String> mDeviceIds = new ArrayList<>();
    private LockListPresenterImpl lockListPresenter;
    SmartLockListAdapter smartLockListAdapter;
    Map<String ,LockState> lockStateMap = new HashMap<>();

    public SmartlockListFragment() {
    }
    @Override
    public void onResume() {
        super.onResume();
        // A new presenter is created on every resume with this fragment as its view, so its
        // callbacks land in the methods below.
        lockListPresenter = new LockListPresenterImpl(this);
    }

    @Override
    public void showData(List<Device> list) {
        mdevices.clear();
        mdevices.addAll(list);
        mDeviceIds.clear();
        // Each device ID is stored at the same index as its device, and a lock-state request is
        // started for it.
        for(int i = 0;i < list.size();i++){
            mDeviceIds.add(i,list.get(i).getDeviceId());
            lockListPresenter.obtainLockStateOnTime(list.get(i).getDeviceId());
        }
		//检查智能门锁的初始密码状态
        lockListPresenter.checkDevInitPwd(mDeviceIds);
		// The adapter gets the caller's list rather than the copy in mdevices. A new adapter
		// starts with an empty upgrade map, so upgrade panels are hidden until
		// onGetFirmwareUpdateState supplies the map again.
		smartLockListAdapter = new SmartLockListAdapter(getActivity(),list);
        mListView.setAdapter(smartLockListAdapter);
    }

    @Override
    public void showDevicePage(Device device) {
        // Online devices go to the lock home page with source 1. All other online types go to
        // settings.
        if(device.getOnlineType() == OnlineType.ONLINE){
            SmartLockActivity.startActivity(getContext(),device.getDeviceId(),1);//智能门锁首页
        }else{
            SettingActivity.toSettingActivity(getContext(), device.getDeviceId());
        }
    }

    @Override
    public void dismissLoad() {

    }

    @Override
    public void showload() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        SmartLockListAdapter lockListAdapter = (SmartLockListAdapter)mListView.getAdapter();
        Device device = (Device)lockListAdapter.getItem(position);
        SmartLockListAdapter.ViewHolder holder = null;
        Object tag = view.getTag();
        // The holder is taken only when the row's tag really is the adapter's ViewHolder. It is
        // needed only for the shared-element transition.
        if(tag != null && tag instanceof SmartLockListAdapter.ViewHolder){
            holder = (SmartLockListAdapter.ViewHolder)tag;
        }
        device = (Device) parent.getAdapter().getItem(position);
        if (null != device) {
            // 正在升级时打开固件升级界面
            if (FirmUpgradeDao.getDevUpgradeStatus(getContext(), device.getDeviceId()) == 2) {
                FirmwareActivity.startActivity(getActivity(), device.getDeviceId());
            } else if (device.getOnlineType() == OnlineType.ONLINE) {
                // 打开设备界面
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP  && null != holder) {

                    // The card background and the lock image are paired with transition names that
                    // the destination screen must use for the animation to match.
                    Pair pairlayout = new Pair<>(holder.lockCardBg, "sensorBackgroundView");
                    Pair pair = new Pair<>(holder.imgLock, "sensorview");
                    ActivityOptionsCompat activityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(),pair,pairlayout);
                    Intent intent = new Intent();
                    intent.setClassName(getActivity(), SmartLockActivity.class.getName());
                    // Same device ID and source value 1 as the plain
                    // SmartLockActivity.startActivity path, but sent with the transition options
                    // bundle.
                    intent.putExtra("lockdeviceId",device.getDeviceId());
                    intent.putExtra("from",1);// 表示是从门锁界面跳过去的
                    getActivity().startActivity(intent, activityOptions.toBundle());
                }
                else
                    SmartLockActivity.startActivity(getContext(),device.getDeviceId(),1);//智能门锁首页
            } else {
                SettingActivity.toSettingActivity(getContext(), device.getDeviceId());
            }
        }
    }

    @Override
    public void onRequestError(String msg) {

    }

    @Override
    public void onGetLockType(SmartLockType smartLockType) {

    }

	@Override
	public void onGetFirmwareUpdateState(Map<String ,Integer> UpgradeStatus) {
		//更新UI
        smartLockListAdapter.setdeviceUpgratestatus(UpgradeStatus);
        smartLockListAdapter.notifyDataSetChanged();
	}

    @Override
    public void onGetLockStates(String deviceId, LockState lockState) {
         // Only redraws. The reported state is not stored, so each card still shows the state held
         // in its device's extend data.
         smartLockListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCheckInitPwdState(List<CheckUserDevPwdNilResult.UserDevPwdNil> userDevPwdNils) {


    }

    @Override
    public void onGetLockStateErrors(String deviceId, String errMsg) {
        smartLockListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the lock-state requests started in showData.
        lockListPresenter.stopObtainLockState();
    }
}
