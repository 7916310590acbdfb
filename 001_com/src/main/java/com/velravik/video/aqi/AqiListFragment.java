/*
 * Shows the air-quality device list inside the main list screen and routes taps on it. showData
 * builds a new AqiListAdapter on mListView. onGetFirmwareUpdateState later pushes the firmware
 * status map into that adapter and redraws, so showData must run first. A tap opens the firmware
 * page when the stored status is 2, otherwise the device page if the device is online or its
 * settings if not.
 */
package com.velravik.video.aqi;

import android.view.View;
import android.widget.AdapterView;

import com.garviza.foundation.logger.Log;
import com.velravik.firmupgrade.dao.FirmUpgradeDao;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.mainpage.devicelist.AbsMainListFragment;
import com.velravik.video.settings.SettingActivity;
import com.velravik.video.settings.rom.FirmwareActivity;

import java.util.List;
import java.util.Map;

/**
 * aqi设备列表页面
 */
public class AqiListFragment extends AbsMainListFragment {
    AqiListAdapter aqiListAdapter;

    @Override
    public void showData(List<Device> list) {
        aqiListAdapter = new AqiListAdapter(getActivity(), list, mListView);
        mListView.setAdapter(aqiListAdapter);
    }

    @Override
    public void showDevicePage(Device device) {
        if (device.getOnlineType() == OnlineType.ONLINE) {
            AqiMainActivity.startActivity(getActivity(), device.getDeviceId());
        } else {
            SettingActivity.toSettingActivity(getActivity(), device.getDeviceId());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Device device = (Device) parent.getAdapter().getItem(position);
        if (device != null) {
            //升级中则进入固件页面
            if (FirmUpgradeDao.getDevUpgradeStatus(getContext(), device.getDeviceId()) == 2) {
                FirmwareActivity.startActivity(getActivity(), device.getDeviceId());
                return;
            }

            if (device.getOnlineType() == OnlineType.ONLINE) {
                AqiMainActivity.startActivity(getActivity(), device.getDeviceId());
            } else {
                SettingActivity.toSettingActivity(getActivity(), device.getDeviceId());
            }
        }
    }

    @Override
    public void onGetFirmwareUpdateState(Map<String, Integer> deviceupgradestatus) {
        // The map replaces the adapter's current one, and notifyDataSetChanged rebinds every row
        // with it.
        aqiListAdapter.setdeviceUpgratestatus(deviceupgradestatus);
        aqiListAdapter.notifyDataSetChanged();
        Log.d("CHECKROM", "--------获得固件升级状态信息");
    }
}
