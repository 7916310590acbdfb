/*
 * Shows temperature devices in the main list and decides which screen a tap opens. showData builds
 * a new adapter for each device list. onGetFirmwareUpdateState feeds upgrade states into that
 * adapter, so showData must have run first or the adapter field is still null. A tap sends a
 * device with upgrade status 2 to the firmware page, an online device to its temperature screen,
 * and any other device to settings.
 */
package com.velravik.video.mainpage.devicelist.card.temperature;

import android.view.View;
import android.widget.AdapterView;

import com.garviza.foundation.logger.Log;
import com.velravik.firmupgrade.dao.FirmUpgradeDao;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.mainpage.devicelist.AbsMainListFragment;
import com.velravik.video.settings.SettingActivity;
import com.velravik.video.settings.rom.FirmwareActivity;
import com.velravik.video.temperature.TemperatureMainActivity;

import java.util.List;
import java.util.Map;

public class TemperatureListFragment extends AbsMainListFragment {

    TemperatureListAdapter temperatureListAdapter;
    @Override
    public void showData(List<Device> deviceList) {
        temperatureListAdapter = new TemperatureListAdapter(getActivity(), deviceList, mListView);
        mListView.setAdapter(temperatureListAdapter);
    }

    @Override
    public void showDevicePage(Device device) {
        // Unlike onItemClick, this path skips the upgrade-status check and decides by online state
        // alone.
        if (device.getOnlineType() == OnlineType.ONLINE) {
            TemperatureMainActivity.startActivity(getActivity(), device.getDeviceId());
        } else {
            SettingActivity.toSettingActivity(getActivity(), device.getDeviceId());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.i("LightListFragment", "onItemClick");
        // Reads the device from whatever adapter backs the list; a null item makes the click do
        // nothing.
        Device device = (Device) parent.getAdapter().getItem(position);
        if (device != null) {
            // Upgrade status is checked before online state, so an upgradable device opens the
            // firmware page even when it is online.
            if (FirmUpgradeDao.getDevUpgradeStatus(getContext(), device.getDeviceId())==2){//2:可升级
                FirmwareActivity.startActivity(getActivity(), device.getDeviceId());
            } else if(device.getOnlineType() == OnlineType.ONLINE) {
                TemperatureMainActivity.startActivity(getActivity(), device.getDeviceId());
            } else {
                SettingActivity.toSettingActivity(getActivity(), device.getDeviceId());
            }
        }
    }
    @Override
    public void onGetFirmwareUpdateState(Map<String, Integer> state) {

        // Replaces the adapter's status map and redraws the rows so each row reflects it.
        temperatureListAdapter.setdeviceUpgratestatus(state);
        temperatureListAdapter.notifyDataSetChanged();
        Log.d("CHECKROM","--------获得固件升级状态信息");
    }

}
