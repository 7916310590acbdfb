/*
 * Shows sensor devices in the inherited list and sends taps to the right screen. showData builds a
 * new SensorListAdapter for each data set. Firmware status maps that arrive later are pushed into
 * that adapter and redrawn, so onGetFirmwareUpdateState relies on showData having run first. A tap
 * opens the firmware screen when the stored upgrade status is 2. Otherwise it opens the sensor
 * screen for an online device, or the settings screen for an offline one.
 */
package com.velravik.video.mainpage.devicelist.card.sensor;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.AdapterView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;

import com.velravik.firmupgrade.dao.FirmUpgradeDao;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.mainpage.devicelist.AbsMainListFragment;
import com.velravik.video.sensor.view.SensorActivity;
import com.velravik.video.settings.SettingActivity;
import com.velravik.video.settings.rom.FirmwareActivity;

import java.util.List;
import java.util.Map;

public class SensorListFragment extends AbsMainListFragment {

    SensorListAdapter sensorListAdapter;

    @Override
    public void showData(List<Device> data) {
        // A new adapter starts with an empty status map, so earlier upgrade statuses are not shown
        // until the next onGetFirmwareUpdateState.
        sensorListAdapter = new SensorListAdapter(getActivity(), data);
        mListView.setAdapter(sensorListAdapter);
    }

    @Override
    public void showDevicePage(Device device) {
        if (device.getOnlineType() == OnlineType.ONLINE) {
            SensorActivity.startActivity(getContext(), device.getDeviceId());
        } else {
            SettingActivity.toSettingActivity(getContext(), device.getDeviceId());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Device device = (Device) ((SensorListAdapter) mListView.getAdapter()).getItem(position);
        SensorListAdapter.ViewHolder holder = null;
        if (view.getTag() != null && view.getTag() instanceof SensorListAdapter.ViewHolder) {
            holder = (SensorListAdapter.ViewHolder) view.getTag();
        }

        // The device comes from the parent's adapter. The row's holder is used only for transition
        // views and stays null when the tag is not a ViewHolder.
        Device sensorDevice = (Device) parent.getAdapter().getItem(position);

        if (sensorDevice != null) {
            // Status is read from FirmUpgradeDao rather than the adapter's map, so a tap follows
            // the stored status even before any map has arrived.
            if (FirmUpgradeDao.getDevUpgradeStatus(getContext(), sensorDevice.getDeviceId()) == 2) {
                FirmwareActivity.startActivity(getActivity(), sensorDevice.getDeviceId());
            } else {
                if (sensorDevice.getOnlineType() == OnlineType.ONLINE) {
                    // On API 21 and above, the card background and image become shared elements
                    // named sensorBackgroundView and sensorview, and the device id travels in the
                    // sensordeviceId extra.
                    if (Build.VERSION.SDK_INT >= 21 && holder != null) {
                        Pair<View, String> pair1 = new Pair<>(holder.sensorCardBg, "sensorBackgroundView");
                        Pair<View, String> pair2 = new Pair<>(holder.imgSensor, "sensorview");
                        ActivityOptionsCompat options = ActivityOptionsCompat.
                                makeSceneTransitionAnimation(getActivity(), pair2, pair1);
                        Intent intent = new Intent();
                        intent.setClassName(getActivity(), SensorActivity.class.getName());
                        intent.putExtra("sensordeviceId", sensorDevice.getDeviceId());
                        getActivity().startActivity(intent, options.toBundle());
                    } else {
                        SensorActivity.startActivity(getContext(), sensorDevice.getDeviceId());
                    }
                } else {

                    SettingActivity.toSettingActivity(getContext(), sensorDevice.getDeviceId());
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //重置数据
        SensorListAdapter adapter = (SensorListAdapter) mListView.getAdapter();
        // Rebinding the visible rows also re-requests door magnet state for online magnets.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onGetFirmwareUpdateState(Map<String, Integer> deviceUpgradeStatus) {
        sensorListAdapter.setdeviceUpgratestatus(deviceUpgradeStatus);
        sensorListAdapter.notifyDataSetChanged();
    }
}
