/*
 * Lets the user pick one of four night-mode report intervals for a device and sends the choice to
 * it. The device id and current interval label come in as intent extras and are read before the
 * presenter and adapter are built. Tapping a different row marks it in the adapter, shows loading,
 * and asks the presenter to send that label converted to seconds. The presenter answers through
 * onSetFrequency: on "success" the screen closes; on any other string the earlier selection is
 * restored and the string is shown as a toast.
 */
package com.velravik.video.settings.aqinight;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.smarthome.R;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.video.aqi.AqiUtil;
import com.velravik.video.base.context.BaseActivity;
import com.zendanor.video.util.ToastUtil;
import com.velravik.video.view.ClickImageView;

import java.util.ArrayList;
import java.util.List;

public class ReportFrequencyActivity extends BaseActivity implements ReportFrequencyView {

    @BindView(R.id.frequency_title_back)
    ClickImageView imgBack;

    @BindView(R.id.lv_frequency)
    ListView mListView;

    private List<String> mAdapterData;

    private ReportFrequencyAdapter mAdapter;

    /**
     * Read from the "time_interval" extra and compared by text with the list labels, so it must
     * equal one of them to match a row; it is also the value restored when sending fails.
     */
    private String mIntervalSeconds;

    private String mDeviceId;

    private ReportFrequencyPresenterImpl reportFrequencyPresenter;


    @OnClick(R.id.frequency_title_back)
    void onClickBack() {
        finish();
    }

    /**
     * The extra keys here must match the ones read in initVariables.
     */
    public static final void startActivity(Context mContext, String deviceId, String timeInterval) {
        Intent mIntent = new Intent(mContext, ReportFrequencyActivity.class);
        mIntent.putExtra("device_id", deviceId);
        mIntent.putExtra("time_interval", timeInterval);
        mContext.startActivity(mIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_frequency);
        ButterKnife.bind(this);
        // Must run first, because the next lines read mDeviceId and mAdapterData.
        initVariables();
        reportFrequencyPresenter = new ReportFrequencyPresenterImpl(this);
        // The device is looked up in the cache by id; installDevice must come before any
        // controlNightModeFrequency call, since that call uses what it sets up.
        reportFrequencyPresenter.installDevice(DeviceCache.getInstance().getDevice(mDeviceId));
        mAdapter = new ReportFrequencyAdapter(this, mAdapterData, mIntervalSeconds);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String str = mAdapterData.get(position);
                // Tapping the row that is already current sends nothing.
                if (TextUtils.equals(str, mIntervalSeconds)) {
                    return;
                }
                // The adapter marks the new row before the device replies; onSetFrequency puts
                // back mIntervalSeconds if the request fails.
                mAdapter.setTime(mAdapterData.get(position));
                showloading();
                reportFrequencyPresenter.controlNightModeFrequency(AqiUtil.time2Seconds(ReportFrequencyActivity.this, str));
            }
        });
    }

    @Override
    public void showloading() {
        loading();
    }
    @Override
    public void cancleLoading(){
        cancelLoading();
    }
    @Override
    public void onSetFrequency(String result) {
        cancelLoading();
        // The presenter sends the literal "success" on success; any other value is an error
        // message and is shown as is.
        if("success".equals(result)){
            ToastUtil.showToast(getApplicationContext(), R.string.success);
            finish();
        }else{
            mAdapter.setTime(mIntervalSeconds);
            ToastUtil.showToast(getApplicationContext(), result);
        }
    }

    private void initVariables() {
        mAdapterData = new ArrayList<>();
        // List order is row order, so a click position indexes straight into this list.
        mAdapterData.add(getResources().getString(R.string.air_night_mode_frequency_15min));
        mAdapterData.add(getResources().getString(R.string.air_night_mode_frequency_30min));
        mAdapterData.add(getResources().getString(R.string.air_night_mode_frequency_1hour));
        mAdapterData.add(getResources().getString(R.string.air_night_mode_frequency_2hour));

        Intent mIntent = getIntent();
        mDeviceId = mIntent.getStringExtra("device_id");
        mIntervalSeconds = mIntent.getStringExtra("time_interval");

    }


}
