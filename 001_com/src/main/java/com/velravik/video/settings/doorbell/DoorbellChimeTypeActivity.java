/*
 * Lets the user switch a doorbell chime between mechanical (type 0) and digital (type 1), and set
 * a ring duration for digital. On create it reads the device id from the launching intent and
 * wires the two radio buttons and the seek bar. It then asks the device for its current chime type
 * on channel 1 and mirrors the reply into the controls. Each control change sends a set-chime
 * command for channel 1 to the device found in DeviceCache by that id, and reports the outcome
 * with a toast on the main thread.
 */
package com.velravik.video.settings.doorbell;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.smarthome.R;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.GetDoorbellChimeTypeRequest;
import com.velravik.sdk.device.service.request.SetDoorbellChimeTypeRequest;
import com.velravik.sdk.device.service.response.GetDoorbellChimeTypeResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.video.base.context.BaseActivity;
import com.zendanor.video.util.ToastUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

public class DoorbellChimeTypeActivity extends BaseActivity {
    /**
     * Intent key written by startActivity and read back by initData.
     */
    private static final String EXTRA_DEVICE_ID = "device_id";

    @BindView(R.id.rb_mechan_chime)
    RadioButton rbMechanChime;

    @BindView(R.id.rb_dig_chime)
    RadioButton rbDigChime;

    @BindView(R.id.rl_ring_time)
    RelativeLayout rlRingTime;

    @BindView(R.id.sb_durtion_time)
    SeekBar sbDurtionTime;

    private String mDevId;

    /**
     * Chime type from the last device reply: 0 is shown as mechanical, and any other value as
     * digital.
     */
    private int mChimeType;

    /**
     * Held in fields so obtainDoorbellChimeType can detach and reattach these same listeners
     * around programmatic check changes.
     */
    private CompoundButton.OnCheckedChangeListener mOnMechanCheckedChangeListener;
    private CompoundButton.OnCheckedChangeListener mOnDigCheckedChangeListener;

    /**
     * Opens the screen for one device. The id must be one DeviceCache can resolve, because every
     * command looks the device up by it.
     */
    public static void startActivity(Context context, String devId) {
        Intent i = new Intent();
        i.setClass(context, DoorbellChimeTypeActivity.class);
        i.putExtra(EXTRA_DEVICE_ID, devId);
        context.startActivity(i);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doorbell_chimetype);
        // Views must be bound before initViews attaches listeners, and initData must set mDevId
        // before the query runs.
        ButterKnife.bind(this);
        initData();
        initViews();
        obtainDoorbellChimeType();
    }

    private void initViews() {

        mOnMechanCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Only isChecked true acts. Unchecking the other button below fires its
                    // listener with false, which does nothing, so one tap sends one command.
                    changeChimeType(0);

                    rbDigChime.setChecked(false);
                    // The duration row applies only to the digital chime.
                    rlRingTime.setVisibility(View.GONE);
                }
            }

        };
        mOnDigCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    changeChimeType(1);

                    rbMechanChime.setChecked(false);
                    rlRingTime.setVisibility(View.VISIBLE);
                }
            }
        };

        rbMechanChime.setOnCheckedChangeListener(mOnMechanCheckedChangeListener);
        rbDigChime.setOnCheckedChangeListener(mOnDigCheckedChangeListener);

        // A command is sent only when the drag ends, so intermediate progress changes send
        // nothing.
        sbDurtionTime.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The raw progress is sent as the duration with no scaling; progress 5 sends
                // duration 5.
                int duration = seekBar.getProgress();

                SetDoorbellChimeTypeRequest setDoorbellChimeTypeRequest = new SetDoorbellChimeTypeRequest();
                setDoorbellChimeTypeRequest.setCh_no(1);
                // A duration is always sent together with the digital type.
                setDoorbellChimeTypeRequest.setType(1);
                setDoorbellChimeTypeRequest.setDuration(duration);
                setDoorbellChimeTypeRequest.setHasDuration(true);
                Velravik.get().getDeviceSdk().command().setDoorbellChimeType(DeviceCache.getInstance().getDevice(mDevId).getCmdDeviceInfo(), setDoorbellChimeTypeRequest)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<BaseCmdResponse>() {
                            @Override
                            public void accept(BaseCmdResponse baseCmdResponse) {
                                ToastUtil.showToast(DoorbellChimeTypeActivity.this, "设置时间成功");
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                ToastUtil.showToast(DoorbellChimeTypeActivity.this, "设置时间失败");
                            }
                        });

            }
        });
    }

    /**
     * The title-bar back button behaves like system back.
     */
    @OnClick(R.id.velravik_doorbell_chime_title_back)
    public void onClickBack() {
        onBackPressed();
    }

    private void initData() {
        Intent i = getIntent();
        mDevId = i.getStringExtra(EXTRA_DEVICE_ID);

    }

    /**
     * Builds and sends a set-chime request for the chosen type. Type 0 sends mechanical with no
     * duration; type 1 sends digital with duration 0 and hasDuration true; any other value sends
     * nothing.
     */
    private void changeChimeType(int type) {

        switch (type) {
            case 0:
                SetDoorbellChimeTypeRequest setDoorbellMechChimeTypeRequest = new SetDoorbellChimeTypeRequest();
                setDoorbellMechChimeTypeRequest.setCh_no(1);
                setDoorbellMechChimeTypeRequest.setType(0);
                Velravik.get().getDeviceSdk().command().setDoorbellChimeType(DeviceCache.getInstance().getDevice(mDevId).getCmdDeviceInfo(), setDoorbellMechChimeTypeRequest)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<BaseCmdResponse>() {
                            @Override
                            public void accept(BaseCmdResponse baseCmdResponse) {
                                ToastUtil.showToast(DoorbellChimeTypeActivity.this, "设置成功");
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                ToastUtil.showToast(DoorbellChimeTypeActivity.this, "设置失败");
                            }
                        });
                break;
            case 1:
                SetDoorbellChimeTypeRequest setDoorbellDigChimeTypeRequest = new SetDoorbellChimeTypeRequest();
                setDoorbellDigChimeTypeRequest.setCh_no(1);
                setDoorbellDigChimeTypeRequest.setType(1);
                // Switching to digital sends duration 0 whatever the seek bar shows, and the seek
                // bar keeps its position.
                setDoorbellDigChimeTypeRequest.setDuration(0);
                setDoorbellDigChimeTypeRequest.setHasDuration(true);

                Velravik.get().getDeviceSdk().command().setDoorbellChimeType(DeviceCache.getInstance().getDevice(mDevId).getCmdDeviceInfo(), setDoorbellDigChimeTypeRequest)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<BaseCmdResponse>() {
                            @Override
                            public void accept(BaseCmdResponse baseCmdResponse) {
                                ToastUtil.showToast(DoorbellChimeTypeActivity.this, "设置成功");
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                ToastUtil.showToast(DoorbellChimeTypeActivity.this, "设置失败");
                            }
                        });
                break;
            default:
                break;

        }
    }

    /**
     * Shows the loading indicator, queries channel 1 for the current chime type and updates the
     * controls. The indicator is cleared on both success and failure.
     */
    private void obtainDoorbellChimeType() {
        loading();
        GetDoorbellChimeTypeRequest getDoorbellChimeTypeRequest = new GetDoorbellChimeTypeRequest();
        getDoorbellChimeTypeRequest.setChannelNo(1);
        Velravik.get().getDeviceSdk().command().getDoorbellChimeType(DeviceCache.getInstance().getDevice(mDevId).getCmdDeviceInfo(), getDoorbellChimeTypeRequest)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GetDoorbellChimeTypeResponse>() {
                    @Override
                    public void accept(GetDoorbellChimeTypeResponse getDoorbellChimeTypeResponse) {
                        cancelLoading();
                        mChimeType = getDoorbellChimeTypeResponse.getType();
                        if (mChimeType == 0) {
                            // Listeners are removed before setChecked, so mirroring the device
                            // state does not send it back as a new set command; they are restored
                            // afterwards.
                            rbMechanChime.setOnCheckedChangeListener(null);
                            rbDigChime.setOnCheckedChangeListener(null);

                            rbMechanChime.setChecked(true);
                            rbDigChime.setChecked(false);

                            rbMechanChime.setOnCheckedChangeListener(mOnMechanCheckedChangeListener);
                            rbDigChime.setOnCheckedChangeListener(mOnDigCheckedChangeListener);
                            rlRingTime.setVisibility(View.GONE);

                        } else {
                            rbMechanChime.setOnCheckedChangeListener(null);
                            rbDigChime.setOnCheckedChangeListener(null);

                            rbMechanChime.setChecked(false);
                            rbDigChime.setChecked(true);

                            rbMechanChime.setOnCheckedChangeListener(mOnMechanCheckedChangeListener);
                            rbDigChime.setOnCheckedChangeListener(mOnDigCheckedChangeListener);
                            rlRingTime.setVisibility(View.VISIBLE);
                            // Only the digital branch restores the seek bar from the reported
                            // duration.
                            sbDurtionTime.setProgress(getDoorbellChimeTypeResponse.getDuration());

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        cancelLoading();
                        // If the current type can't be read, the screen closes instead of showing
                        // controls without the device state.
                        finish();

                    }
                });
    }
}
