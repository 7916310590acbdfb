/*
 * Shows one curtain device, found by the id passed in the launching intent, as a curtain drawing
 * driven by a seek bar, and forwards user changes to CurtainPresenter. On each resume it
 * reattaches itself as the presenter's view and fills the bar either from the track cached on the
 * device or from a device query; on stop it detaches. Dragging the bar redraws the curtain live,
 * and releasing it sends the new position to the device. Title-bar buttons open settings, open the
 * share scan screen, or close this screen.
 */
package com.velravik.video.curtain.view;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.foundation.logger.Log;
import com.garviza.smarthome.R;
import com.velravik.sdk.iotdevice.func.smartcurtain.CurtainTrack;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.ui.SeekBar;
import com.velravik.ui.SmartCurtain;
import com.velravik.ui.Utils;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.curtain.CurtainExtendData;
import com.velravik.video.curtain.presenter.CurtainPresenter;
import com.velravik.video.qrcodescan.QrScanActivity;
import com.velravik.video.settings.SettingActivity;
import com.velravik.video.sharedevice.model.FriendInfo;
import com.zendanor.video.util.ToastUtil;

import java.util.ArrayList;

public class CurtainActivity extends BaseActivity implements ICurtainView {
    /**
     * Intent extra that holds the device id as a serializable String.
     */
    public static final String EXTRA_KEY = "Serialize";
    @BindView(R.id.curtain)
    SmartCurtain mSmartCurtain;
    @BindView(R.id.seekBar)
    SeekBar mSeekBar;
    @BindView(R.id.status_closed)
    TextView mStatusClosed;
    @BindView(R.id.status_opened)
    TextView mStatusOpened;
    @BindView(R.id.curtain_title_back)
    ImageView mImgTitlebarLeft;
    @BindView(R.id.curtain_title_text)
    TextView mTvTitlebarTitle;
    @BindView(R.id.curtain_title_setting)
    ImageView mImgTitlebarRight;
    @BindView(R.id.curtain_title_share)
    ImageView mImgTitlebarShare;
    @BindView(R.id.progress_hint)
    TextView mProgressHint;


    private Device device;

    private CurtainPresenter mCurtainPresenter;

    private android.widget.SeekBar.OnSeekBarChangeListener mSeekBarChangeListener;

    /**
     * Last track shown; it is written only by setCurrentCurtain.
     */
    private CurtainTrack mCurrentCurtainTrack;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_curtain);
        ButterKnife.bind(this);
        // If the extra is missing, or the cache lookup yields null, the activity finishes here
        // before any widget setup or presenter creation.
        resumeData();
        if (device == null) {
            finish();
            return;
        }
        mSeekBar.setPopupView(mProgressHint);
        // The hint offset is 45 dp converted to pixels for this screen's density.
        mSeekBar.setHintLeft(Utils.dp2px(this, 45.0F));
        setTitleBar();
        // Runs before the presenter exists; the seek bar change listener is only installed after
        // the first layout pass.
        onGlobalLayout();
        mCurtainPresenter = new CurtainPresenter(this);
    }

    private void setTitleBar() {
        mTvTitlebarTitle.setText(device.getAlias());
        mImgTitlebarRight.setImageResource(R.drawable.set);
        mImgTitlebarRight.setVisibility(View.VISIBLE);
        // The share button is shown only when DeviceHelper reports the device as this account's
        // own.
        if (DeviceHelper.isMyDevice(device)) {
            mImgTitlebarShare.setVisibility(View.VISIBLE);
        } else {
            mImgTitlebarShare.setVisibility(View.GONE);
        }
    }

    private void resumeData() {
        // The extra must be a String; a value of any other type makes the cast throw.
        String sDeviceId = (String) getIntent().getSerializableExtra(EXTRA_KEY);
        if (sDeviceId == null) {
            finish();
            return;
        }
        device = DeviceCache.getInstance().getDevice(sDeviceId);
    }


    /**
     * A track stored by a successful set takes priority over asking the device, so the device is
     * queried only while no extend data is attached.
     */
    public void sync() {
        if (device.getExtendData() == null) {
            mCurtainPresenter.syncCurtainState(device);
        } else {
            // Any extend data on this device is treated as CurtainExtendData; another type would
            // fail the cast.
            CurtainExtendData curtainExtendData = ((CurtainExtendData) device.getExtendData());
            CurtainTrack curtainTrack = curtainExtendData.getCurtainTrack();
            updateCurtain(curtainTrack);
        }
    }


    @Override
    public void updateCurtain(CurtainTrack track) {
        setCurrentCurtain(track);
        // Once the change listener is installed, setProgress fires it and the curtain redraws
        // again. It sends no command, because only onStopTrackingTouch does that.
        mSeekBar.setProgress(track.getTrackStateValue());
        updateCurtain(track.getTrackStateValue());
    }

    @Override
    public void onSetCallback(int result, String message) {
        // Success and failure messages both appear as a toast; the result code is not inspected.
        ToastUtil.showToast(getApplicationContext(), message);
    }

    @Override
    public void onGetCallback(int result, String message) {
    }

    public void setCurrentCurtain(CurtainTrack currentCurtainTrack) {
        this.mCurrentCurtainTrack = currentCurtainTrack;
    }


    @OnClick(R.id.curtain_title_setting)
    public void onClickSetting(View view) {
        SettingActivity.toSettingActivity(this, device.getDeviceId());
    }

    @OnClick(R.id.curtain_title_back)
    public void onBack(View view) {
        finish();
    }

    @OnClick(R.id.curtain_title_share)
    public void onClickShare() {
        QrScanActivity.startActivity(this, device.getDeviceId(), new ArrayList<FriendInfo>(), QrScanActivity.ScanType.SHARE_DEVICE);
    }


    @OnClick(R.id.plan)
    public void onPlan(View view) {
        Log.d("onClick", "onPlan");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reattached on every resume because onStop cleared it.
        mCurtainPresenter.setView(this);
        sync();
        // Re-read on each resume so the title follows the cached alias.
        mTvTitlebarTitle.setText(device.getAlias());

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Detaching stops presenter callbacks from reaching a stopped screen; results arriving
        // before the next onResume are dropped.
        mCurtainPresenter.unregister();
    }

    /**
     * View树绘制完成
     */
    private void onGlobalLayout() {
        mSmartCurtain.getViewTreeObserver().addOnGlobalLayoutListener(new
                                                                              ViewTreeObserver.OnGlobalLayoutListener() {
                                                                                  @Override
                                                                                  public void onGlobalLayout() {
                                                                                      // Removed at once, so this body runs only after the
                                                                                      // first layout pass.
                                                                                      mSmartCurtain.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                                                                      mSeekBar.updateHint();
                                                                                      // Because the listener is installed only now,
                                                                                      // progress set before layout, such as from sync in
                                                                                      // onResume, does not reach it.
                                                                                      onSeekBarChanged();
                                                                                  }
                                                                              });

        mSeekBar.getViewTreeObserver().addOnGlobalLayoutListener(new
                                                                         ViewTreeObserver.OnGlobalLayoutListener() {
                                                                             @Override
                                                                             public void onGlobalLayout() {
                                                                                 // This listener stays registered, so the hint is
                                                                                 // repositioned after every layout pass.
                                                                                 mSeekBar.updateHint();
                                                                             }
                                                                         });
    }

    /**
     * 进度改变
     */
    private void onSeekBarChanged() {
        mSeekBarChangeListener = new android.widget.SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(android.widget.SeekBar seekBar, int progress, boolean fromUser) {
                // Redraws on every progress change, whether it comes from a drag or from
                // setProgress.
                updateCurtain(progress);
                mSeekBar.updateHint();
            }

            @Override
            public void onStartTrackingTouch(android.widget.SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(android.widget.SeekBar seekBar) {
                // Only releasing the bar sends a command, so one drag issues one request rather
                // than one per step.
                onSet(seekBar);
            }
        };

        mSeekBar.setOnSeekBarChangeListener(mSeekBarChangeListener);
    }

    /**
     * 更新窗帘显示
     */
    public void updateCurtain(int progress) {
        // The drawing runs opposite to the bar: if getMax() is 100, a bar progress of 30 draws the
        // curtain at 70.
        mSmartCurtain.updateCurtainProgress(mSmartCurtain.getMax() - progress);
    }


    private void onSet(android.widget.SeekBar seekBar) {
        CurtainTrack.TrackState open = CurtainTrack.TrackState.OPEN;
        Log.d("onSet", open + "");
        // Always sends track 1 with state OPEN, whatever the direction of the drag; the bar's
        // progress becomes the state value.
        mCurtainPresenter.setAndSyncCurtainState(device, mCurtainPresenter.makeCurtainTrack(1, open, seekBar.getProgress()));
    }

}
