/*
 * Shows light devices in the inherited list view through LightListAdapter and routes taps on them.
 * A device whose stored upgrade status is 2 opens the firmware screen, an online device opens the
 * light screen, and any other device opens settings. Each showData call builds a new adapter, so
 * the queried-device set and the upgrade map start over. Firmware status updates are pushed into
 * the current adapter, followed by a redraw.
 */
package com.velravik.video.mainpage.devicelist.card.light;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.velravik.firmupgrade.dao.FirmUpgradeDao;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.light.LightActivity;
import com.velravik.video.mainpage.devicelist.AbsMainListFragment;
import com.velravik.video.settings.SettingActivity;
import com.velravik.video.settings.rom.FirmwareActivity;

import java.util.List;
import java.util.Map;

public class LightListFragment extends AbsMainListFragment {

    LightListAdapter lightListAdapter;

    @Override
    public void showData(List<Device> devices) {
        // The new adapter keeps a reference to this list and to the hosting activity. The previous
        // adapter's status map is dropped.
        lightListAdapter = new LightListAdapter(devices, getActivity());
        mListView.setAdapter(lightListAdapter);
    }

    @Override
    public void showDevicePage(Device device) {
        if (device.getOnlineType() == OnlineType.ONLINE) {
            LightActivity.startActivity(getContext(), device.getDeviceId());
        } else {
            SettingActivity.toSettingActivity(getContext(), device.getDeviceId());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ListAdapter listAdapter = mListView.getAdapter();
        if (null != listAdapter) {
            Device device = (Device) (((LightListAdapter) listAdapter).getItem(position));
            // The status is read from FirmUpgradeDao, not from the adapter's map.
            if(FirmUpgradeDao.getDevUpgradeStatus(getContext(),device.getDeviceId()) == 2){
                FirmwareActivity.startActivity(getActivity(),device.getDeviceId());
            } else {
                if (device.getOnlineType() == OnlineType.ONLINE) { // 在线才能跳转到设备页面
                    LightActivity.startActivity(getContext(), device.getDeviceId());
                } else { // 不在线就跳转到设置页面
                    SettingActivity.toSettingActivity(getContext(), device.getDeviceId());
                }
            }
        }
    }

    @Override
    public void onGetFirmwareUpdateState(Map<String, Integer> map) {
        // Requires showData to have run first, since lightListAdapter is created there and is null
        // before that.
        lightListAdapter.setdeviceUpgratestatus(map);
        lightListAdapter.notifyDataSetChanged();
    }
}
