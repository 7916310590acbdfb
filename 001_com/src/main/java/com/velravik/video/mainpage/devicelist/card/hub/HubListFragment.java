/*
 * Shows hub devices as a list and sends a tapped row to the hub screen, the firmware screen, or
 * settings. showData builds the adapter, and onGetFirmwareUpdateState passes the status map to it.
 * That callback therefore depends on showData having run. onItemClick reads the device from the
 * clicked list's own adapter instead of the field.
 */
package com.velravik.video.mainpage.devicelist.card.hub;

import android.view.View;
import android.widget.AdapterView;

import com.velravik.firmupgrade.dao.FirmUpgradeDao;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.hub.view.HubActivity;
import com.velravik.video.mainpage.devicelist.AbsMainListFragment;
import com.velravik.video.settings.SettingActivity;
import com.velravik.video.settings.rom.FirmwareActivity;

import java.util.List;
import java.util.Map;

/**
 * hub 在主页上面的列表页
 */

public class HubListFragment extends AbsMainListFragment {

    /**
     * Replaced on each showData call and used by the status callback to redraw rows.
     */
    HubListAdapter hubListAdapter;


    @Override
    public void showData(List<Device> deviceList) {
        // Unlike the other device lists, no click listener is registered here.
        hubListAdapter = new HubListAdapter(getContext(), deviceList);
        mListView.setAdapter(hubListAdapter);
    }

    @Override
    public void showDevicePage(Device device) {
        if (device.getOnlineType() == OnlineType.ONLINE) {
            HubActivity.startActivity(getActivity(), device.getDeviceId());
        } else {
            SettingActivity.toSettingActivity(getActivity(), device.getDeviceId());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the clicked view's adapter, and a null item ends the handler without
        // opening anything.
        Device device = (Device) parent.getAdapter().getItem(position);
        if (device == null) {
            return;
        }
        // A stored status of 2 opens the firmware screen before the online state is considered.
        if (FirmUpgradeDao.getDevUpgradeStatus(getContext(), device.getDeviceId()) == 2) {
            FirmwareActivity.startActivity(getActivity(), device.getDeviceId());
        } else {
            if (device.getOnlineType() == OnlineType.ONLINE) {
                // An online hub opens the hub screen directly rather than through showDevicePage,
                // which would do the same.
                HubActivity.startActivity(getActivity(), device.getDeviceId());
            } else {
                SettingActivity.toSettingActivity(getActivity(), device.getDeviceId());
            }
        }
    }

    @Override
    public void onGetFirmwareUpdateState(Map<String, Integer> deviceUpgratestatus) {
        // Replacing the map and then notifying makes every visible row rebind with the new
        // statuses.
        hubListAdapter.setdeviceUpgratestatus(deviceUpgratestatus);
        hubListAdapter.notifyDataSetChanged();
    }
}
