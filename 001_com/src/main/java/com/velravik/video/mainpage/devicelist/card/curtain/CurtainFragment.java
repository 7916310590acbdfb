/*
 * Shows curtain devices as a list and sends a tapped row to the screen that fits that device's
 * state. showData builds a new adapter over the given devices and registers this fragment as the
 * row click listener. onGetFirmwareUpdateState passes the per-device status map to that adapter
 * and redraws it, so it must not run before showData has created the adapter.
 */
package com.velravik.video.mainpage.devicelist.card.curtain;

import android.view.View;
import android.widget.AdapterView;

import com.velravik.firmupgrade.dao.FirmUpgradeDao;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.curtain.view.CurtainActivity;
import com.velravik.video.mainpage.devicelist.AbsMainListFragment;
import com.velravik.video.settings.SettingActivity;
import com.velravik.video.settings.rom.FirmwareActivity;
import com.velravik.video.util.ActivityUtil;

import java.util.List;
import java.util.Map;

public class CurtainFragment extends AbsMainListFragment {
    /**
     * Replaced on every showData call; onItemClick and onGetFirmwareUpdateState both read
     * whichever instance was set last.
     */
    private CurtainAdapter mCurtainAdapter;

    @Override
    public void showData(List<Device> deviceList) {
        mCurtainAdapter = new CurtainAdapter(getContext(), deviceList);
        mListView.setAdapter(mCurtainAdapter);
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void showDevicePage(Device device) {
        if (device.getOnlineType() == OnlineType.ONLINE) {
            ActivityUtil.startActivityWithSerialize(CurtainActivity.class, getActivity(), device.getDeviceId());
        } else {
            SettingActivity.toSettingActivity(getActivity(), device.getDeviceId());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Device device = (Device) mCurtainAdapter.getItem(position);
        // The stored status is checked before the online state, so a value of 2 always opens the
        // firmware screen; the device page and settings page are reached only for any other value.
        if(FirmUpgradeDao.getDevUpgradeStatus(getContext(), device.getDeviceId()) == 2){
            FirmwareActivity.startActivity(getActivity(), device.getDeviceId());
        }else{
            // Only an online device goes on to showDevicePage, which checks online state again; an
            // offline device goes straight to settings.
            if (device.getOnlineType() == OnlineType.ONLINE){
                showDevicePage((Device) mCurtainAdapter.getItem(position));
            }else {
                SettingActivity.toSettingActivity(getActivity(),device.getDeviceId());

            }
        }
    }

    @Override
    public void onGetFirmwareUpdateState(Map<String,Integer> deviceUpgratestatus) {
        mCurtainAdapter.setdeviceUpgratestatus(deviceUpgratestatus);
        mCurtainAdapter.notifyDataSetChanged();
    }
}
