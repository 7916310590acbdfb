/*
 * Shows a single-choice list of time zones for one device and hands the chosen zone back to the
 * caller as an activity result. The caller passes a device id and the current zone label through
 * startActivity. onCreate reads them and asks a presenter to load the zones, and the list arrives
 * in onGetTimeZones. Each selection updates the timeZone field and, for SYLPH devices, the numeric
 * zone code as well. finish packs both values into the result.
 */
package com.velravik.video.settings.time.devicezone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.smarthome.R;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.response.v5.deviceinfo.ListTimeZoneResponse;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.settings.OnSingleCheckSelectCallback;
import com.velravik.video.settings.SingleCheckAdapter;
import com.velravik.video.settings.time.devicezone.model.DeviceTimeZoneModelImpl;
import com.velravik.video.settings.time.devicezone.presenter.DeviceTimeZonePresenter;
import com.velravik.video.settings.time.devicezone.presenter.DeviceTimeZonePresenterImpl;

import java.util.List;

public class DeviceTimeZoneActivity extends BaseActivity implements DeviceTimeZoneView {
    /**
     * Both extra keys are prefixed with this class's name, so they differ from keys that other
     * classes build the same way.
     */
    private static final String KEY_DEVICE_ZONE = DeviceTimeZoneActivity.class.getName() + ".KEY_DEVICE_ZONE";
    private static final String KEY_DEVICE_ID = DeviceTimeZoneActivity.class.getName() + ".KEY_DEVICE_ID";

    @BindView(R.id.velravik_setting_device_time_zone_lv)
    ListView timeZoneLv;

    DeviceTimeZonePresenter mPresenter;

    /**
     * Selected zone label. It starts as the caller's zone, is replaced on each list selection, and
     * is returned in finish.
     */
    String timeZone;
    String mDeviceId;
    /**
     * Numeric code of the selected zone. It stays 0 unless an entry is selected for a SYLPH
     * device.
     */
    private int mZoneNum;
    private SparseArray<String> mNumInfoMaps;
    /**
     * Parallel to the zone list: index i holds the leading integer of entry i, so a selected row
     * position maps straight to its code.
     */
    private int[] mZoneNums;

    public static void startActivity(Activity activity, String deviceId, String deviceZone){
        Intent intent = new Intent(activity, DeviceTimeZoneActivity.class);
        intent.putExtra(KEY_DEVICE_ID, deviceId);
        intent.putExtra(KEY_DEVICE_ZONE, deviceZone);
        // Launches for a result with request code 0; the result itself is built in finish.
        activity.startActivityForResult(intent, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.garviza.smarthome.R.layout.activity_device_time_zone);
        ButterKnife.bind(this);
        // The extras must be read before loadData so that mDeviceId is set for the request.
        loadIntent();
        mPresenter = new DeviceTimeZonePresenterImpl(new DeviceTimeZoneModelImpl(), this);
        mPresenter.loadData(mDeviceId);
    }

    private void loadIntent(){
        Intent intent = getIntent();
        if (intent != null){
            timeZone = intent.getStringExtra(KEY_DEVICE_ZONE);
            mDeviceId = intent.getStringExtra(KEY_DEVICE_ID);
        }else {
            // With no intent the screen closes at once, and finish still posts a result whose zone
            // is null.
            finish();
        }
    }

    @OnClick(R.id.velravik_device_common_back)
    void onClickBack(){
        // Back goes through finish, so leaving this way still returns RESULT_OK with the current
        // selection.
        finish();
    }

    @Override
    public void onGetTimeZones(List<String> timeZones) {
        // The caller's zone position, or 0 when it is not found, serves as both the initially
        // checked row and the scroll target.
        int position = findZonePosition(timeZones, timeZone);
        Device device = DeviceCache.getInstance().getDevice(mDeviceId);
        // For SYLPH devices each entry is parsed as an integer code, whitespace, then a label,
        // which fills the position-to-code array.
        if (device != null && device.getProductTypes().contains(ProductType.SYLPH)) {
            mNumInfoMaps = new SparseArray<>();
            mZoneNums = new int[timeZones.size()];
            String[] zoneInfos = new String[timeZones.size()];
            for (int i = 0; i < timeZones.size(); i++) {
                // The limit of 2 splits only at the first whitespace run, so a label with spaces
                // stays whole: "5 UTC Some Place" gives code 5 and label "UTC Some Place".
                String[] zones = timeZones.get(i).split("\\s{1,}",2);
                mZoneNums[i] = Integer.parseInt(zones[0]);
                zoneInfos[i] = zones[1];
                mNumInfoMaps.put(Integer.parseInt(zones[0]), zones[1]);
            }
        }
        SingleCheckAdapter adapter = new SingleCheckAdapter(this, timeZones, position, new OnSingleCheckSelectCallback() {
            @Override
            public void onSelect(View v, String timeZone, int position) {
                DeviceTimeZoneActivity.this.timeZone = timeZone;
                if (device != null && device.getProductTypes().contains(ProductType.SYLPH)) {
                    // The adapter position can index mZoneNums because both follow the order of
                    // timeZones.
                    DeviceTimeZoneActivity.this.mZoneNum = mZoneNums[position];
                }
            }
        });
        timeZoneLv.setAdapter(adapter);
        // Scrolls so that the initially checked row is brought into view.
        timeZoneLv.smoothScrollToPosition(position);
        timeZoneLv.postInvalidate();
    }

    @Override
    public void onGetVideoDeviceTimeZones(List<ListTimeZoneResponse.Body> bodeBodies) {

    }

    @Override
    public void onGetVideoDeviceTimeZonesError() {

    }

    /**
     * Compares the first whitespace-separated token of each entry with zone and returns the first
     * matching index. A null or empty list, or no match, yields 0. For the entry "GMT+01:00 Paris"
     * the token compared is "GMT+01:00".
     */
    private int findZonePosition(List<String> timeZones, String zone){
        if (timeZones == null || timeZones.isEmpty()){
            return 0;
        }
        for (int i = 0; i < timeZones.size(); i++){
            String[] infos = timeZones.get(i).split("\\s+");
            String zoneTmp = infos[0];
            if (TextUtils.equals(zoneTmp, zone)){
                return i;
            }
        }

        return 0;
    }


    @Override
    public void finish() {
        Intent data = new Intent();
        data.putExtra("timeZone", timeZone);
        data.putExtra("timeZoneNum", mZoneNum);
        data.putExtra("from", DeviceTimeZoneActivity.class.getName());
        setResult(RESULT_OK, data);
        super.finish();
    }
}
