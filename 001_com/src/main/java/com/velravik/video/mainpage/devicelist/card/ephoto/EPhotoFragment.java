/*
 * Shows digital photo frame devices as a list and sends a tapped row to the photo screen, the
 * firmware screen or settings. showData builds a new adapter over the given devices and registers
 * this fragment for row clicks. onGetFirmwareUpdateState hands the per-device status map to that
 * adapter and redraws it, so it relies on showData having run first.
 */
package com.velravik.video.mainpage.devicelist.card.ephoto;

import android.view.View;
import android.widget.AdapterView;

import com.velravik.firmupgrade.dao.FirmUpgradeDao;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.digitalphotos.DigitalPhotos;
import com.velravik.video.mainpage.devicelist.AbsMainListFragment;
import com.velravik.video.settings.SettingActivity;
import com.velravik.video.settings.rom.FirmwareActivity;
import com.velravik.video.util.ActivityUtil;

import java.util.List;
import java.util.Map;

public class EPhotoFragment extends AbsMainListFragment {
  /**
   * Recreated on every showData call; the click handler and the status callback both use the
   * latest instance.
   */
  private EphotoAdapter mEphotoAdapter;

  @Override
  public void showData(List<Device> deviceList) {
    mEphotoAdapter = new EphotoAdapter(getContext(), deviceList);
    mListView.setAdapter(mEphotoAdapter);
    mListView.setOnItemClickListener(this);
  }

  @Override
  public void showDevicePage(Device device) {
    // A device counts as reachable only when its online type is exactly ONLINE; any other value
    // leads to the settings page.
    if (device.getOnlineType() == OnlineType.ONLINE) {
      ActivityUtil.startActivityWithSerialize(DigitalPhotos.class, getActivity(), device.getDeviceId());
    } else {
      SettingActivity.toSettingActivity(getActivity(), device.getDeviceId());
    }
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    Device device = (Device) mEphotoAdapter.getItem(position);
    // A stored status of 2 takes priority over the online state and opens the firmware screen;
    // only other values reach the online check below.
    if (FirmUpgradeDao.getDevUpgradeStatus(getContext(), device.getDeviceId()) == 2) {
      FirmwareActivity.startActivity(getActivity(), device.getDeviceId());
    } else {
      if (device.getOnlineType() == OnlineType.ONLINE) {
        // The row item is read again from the adapter, giving the same device as above, and
        // showDevicePage repeats the online check.
        showDevicePage((Device) mEphotoAdapter.getItem(position));
      } else {
        SettingActivity.toSettingActivity(getActivity(), device.getDeviceId());

      }
    }
  }

  @Override
  public void onGetFirmwareUpdateState(Map<String, Integer> deviceUpgratestatus) {
    mEphotoAdapter.setdeviceUpgratestatus(deviceUpgratestatus);
    mEphotoAdapter.notifyDataSetChanged();
  }
}
