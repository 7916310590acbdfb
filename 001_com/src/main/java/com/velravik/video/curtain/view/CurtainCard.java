/*
 * Shows one curtain device as a card: its name, whether it is shared from someone else,
 * firmware-upgrade panels or offline tips, and a seek bar that sets the curtain position. init
 * inflates the layout, binds the views, schedules the seek bar listener for after the first layout
 * pass and creates the presenter. bind stores the device, then sync draws the state from the
 * device's cached extend data or asks the presenter to fetch it, and bindDeviceType picks which
 * panels are visible. Dragging redraws the curtain live and sends one command through the
 * presenter on release. The presenter is attached while the window is visible and unregistered
 * while it is not.
 */
package com.velravik.video.curtain.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.HQApplication;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.foundation.logger.Log;
import com.garviza.smarthome.R;
import com.velravik.firmupgrade.upgrader.FirmwaveUpgrader;
import com.velravik.firmupgrade.util.UpgradeTypeUtil;
import com.velravik.sdk.iotdevice.func.smartcurtain.CurtainTrack;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.ui.SeekBar;
import com.velravik.ui.SmartCurtain;
import com.garviza.app.beans.ConnectionMode;
import com.velravik.video.adddevice.IntentType;
import com.velravik.video.adddevice.activity.WifiSettingActivity;
import com.velravik.video.curtain.CurtainExtendData;
import com.velravik.video.curtain.presenter.CurtainPresenter;
import com.velravik.video.qrcodescan.QrScanActivity;
import com.velravik.video.sharedevice.model.FriendInfo;
import com.zendanor.video.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CurtainCard extends LinearLayout implements ICurtainView {
    private static final String TAG = "CurtainCard";
    @BindView(R.id.curtain)
    SmartCurtain mSmartCurtain;
    @BindView(R.id.seekBar)
    SeekBar mSeekBar;
    @BindView(R.id.status_closed)
    TextView mStatusClosed;
    @BindView(R.id.status_opened)
    TextView mStatusOpened;
    @BindView(R.id.share)
    ImageButton mShare;
    @BindView(R.id.from)
    TextView mFrom;
    @BindView(R.id.user)
    TextView mUser;
    @BindView(R.id.controller)
    RelativeLayout mController;
    @BindView(R.id.tips_body)
    TextView mNetAlertTv;
    @BindView(R.id.tips_footer)
    TextView mNetConfigTv;
    @BindView(R.id.bad_network_tips)
    RelativeLayout mBadNetworkTips;
    @BindView(R.id.tv_dev_alias)
    TextView mDevAliasTv;
    @BindView(R.id.progress_hint)
    TextView mProgressHint;
    @BindView(R.id.updating_firmware_rl)
    RelativeLayout updatingFirmwareRl;
    @BindView(R.id.bt_firmware_cancel)
    TextView tvCancel;
    @BindView(R.id.bt_firmware_retry)
    TextView tvRetry;
    /**
     * Maps device id to an upgrade status code; only codes 2 and 4 change the card, and ids not in
     * the map fall through to the online/offline branch.
     */
    Map<String, Integer> deviceUpgratestatus = new HashMap<>();
    @BindView(R.id.fail_firmware_rl)
    RelativeLayout failFirmware;
    private Device device;
    /**
     * Created only once the curtain has been laid out, so before that the seek bar has no listener
     * at all.
     */
    private android.widget.SeekBar.OnSeekBarChangeListener mSeekBarChangeListener;

    private CurtainPresenter mCurtainPresenter;
    /**
     * Last track passed to updateCurtain(CurtainTrack).
     */
    private CurtainTrack mCurrentCurtainTrack;

    public CurtainCard(Context context) {
        this(context, null);
    }

    public CurtainCard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CurtainCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Replaces the map by reference rather than copying it; the new statuses show only on the next
     * bind, because bindDeviceType is where they are read.
     */
    public void setdeviceUpgratestatus(Map<String, Integer> deviceUpgratestatus) {
        this.deviceUpgratestatus = deviceUpgratestatus;
    }

    /**
     * The layout must be inflated before ButterKnife.bind, or the required views are not found.
     * The presenter is created after the layout listeners are registered, which is fine because
     * those listeners only run on a later layout pass.
     */
    public void init() {
        inflate(getContext(), R.layout.card_curtain, this);
        ButterKnife.bind(this);
        Log.d(TAG, "onInit");
        mSeekBar.setPopupView(mProgressHint);
        // Offsets the popup hint by -20.
        mSeekBar.setHintLeft(-20);

        onGlobalLayout();

        mCurtainPresenter = new CurtainPresenter(this);
    }

    /**
     * device must be stored before sync, because sync reads this.device.
     */
    public void bind(Context context,Device device) {
        Log.d(TAG, "onBind");
        this.device = device;
        this.sync();
        bindDeviceType(context,device);
    }

    private void bindDeviceType(Context context,Device device) {
        // A null alias falls back to the device id; an empty alias is shown as it is.
        mDevAliasTv.setText(device.getAlias() == null ? device.getDeviceId() : device.getAlias());
        // On a device shared by someone else, the share button shows a head icon and the owner's
        // alias. On an own device it shows the share icon, and INVISIBLE hides the owner text
        // while keeping its space.
        if (!DeviceHelper.isMyDevice(device)) {
            mShare.setImageResource(R.drawable.head);
            mFrom.setVisibility(VISIBLE);
            mUser.setVisibility(VISIBLE);
            mUser.setText(DeviceHelper.getDeviceOwnerAlias(device));
        } else {
            mShare.setImageResource(R.drawable.ic_share);
            mFrom.setVisibility(INVISIBLE);
            mUser.setVisibility(INVISIBLE);
        }
        // status 2: firmware upgrading, status 4: firmware upgrade failed
        if (deviceUpgratestatus.containsKey(device.getDeviceId()) && (deviceUpgratestatus.get(device.getDeviceId()) == 2 || deviceUpgratestatus.get(device.getDeviceId()) == 4)) {
            // An upgrade state hides both the controls and the offline tips, whatever the device's
            // online state.
            mController.setVisibility(GONE);
            mBadNetworkTips.setVisibility(GONE);
            if (deviceUpgratestatus.get(device.getDeviceId()) == 2) {
                updatingFirmwareRl.setVisibility(VISIBLE);
                failFirmware.setVisibility(GONE);
            } else {
                if (deviceUpgratestatus.get(device.getDeviceId()) == 4) {
                    updatingFirmwareRl.setVisibility(GONE);
                    failFirmware.setVisibility(VISIBLE);
                    // The listeners are set again on every bind and capture this call's context
                    // and device, so a reused card acts on the device from its latest bind.
                    tvCancel.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            FirmwaveUpgrader.confirmAndResetUpgradeFailed(context, device.getDeviceId());
                            failFirmware.setVisibility(GONE);
                        }
                    });
                    tvRetry.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            FirmwaveUpgrader.confirmAndResetUpgradeFailed(context, device.getDeviceId());
                            // Retry clears the failed flag, starts a new upgrade under the
                            // logged-in account's name, and shows the upgrading panel at once.
                            FirmwaveUpgrader.upgrade(context, UserCache.getCache().getUser().getAccountName(), device.getDeviceId(), UpgradeTypeUtil.getUpgradeType(device.getDeviceId()));
                            updatingFirmwareRl.setVisibility(VISIBLE);
                            failFirmware.setVisibility(GONE);
                        }
                    });
                }
            }
        } else {
            // With no upgrade in progress, an online device shows the controls and an offline one
            // shows the tips.
            updatingFirmwareRl.setVisibility(GONE);
            failFirmware.setVisibility(GONE);
            if (device.getOnlineType() == OnlineType.ONLINE) {
                mController.setVisibility(VISIBLE);
                mBadNetworkTips.setVisibility(GONE);
            } else {
                mController.setVisibility(GONE);
                mBadNetworkTips.setVisibility(VISIBLE);
                // Only the owner sees the network-config prompt; for a shared device the tips
                // panel appears with those texts hidden.
                if (DeviceHelper.isMyDevice(device)) {
                    mNetAlertTv.setVisibility(VISIBLE);
                    mNetConfigTv.setVisibility(VISIBLE);
                } else {
                    mNetAlertTv.setVisibility(INVISIBLE);
                    mNetConfigTv.setVisibility(INVISIBLE);
                }
            }
        }
    }

    @Override
    public void onGetCallback(int errorCode, String errorMsg) {

    }

    @Override
    public void onSetCallback(int errorCode, String errorMsg) {
        // Shows whatever message the presenter passes, using the application context so it does
        // not depend on this view's context.
        ToastUtil.showToast(HQApplication.mContext, errorMsg);
    }


    public void sync() {
        // With no cached extend data the presenter is asked to fetch the state. Otherwise it is
        // drawn straight from the cache; that cast throws ClassCastException if the extend data is
        // not a CurtainExtendData.
        if (this.device.getExtendData() == null) {
            mCurtainPresenter.syncCurtainState(this.device);
        } else {
            updateCurtain(((CurtainExtendData) this.device.getExtendData()).getCurtainTrack());
        }
    }

    public void setCurrentCurtain(CurtainTrack mCurrentCurtainTrack) {
        this.mCurrentCurtainTrack = mCurrentCurtainTrack;
    }

    @Override
    public void updateCurtain(CurtainTrack curtainTrack) {
        setCurrentCurtain(curtainTrack);
        // On the platform SeekBar, setProgress fires the listener only when the value changes and
        // the listener exists. The explicit redraw on the next line covers an unchanged value and
        // the time before the first layout.
        mSeekBar.setProgress(curtainTrack.getTrackStateValue());
        updateCurtain(curtainTrack.getTrackStateValue());
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        Log.d(TAG, "onWindowVisibilityChanged " + visibility);
        // Guards against visibility callbacks arriving before init has created the presenter.
        if (mCurtainPresenter != null) {
            if (visibility == VISIBLE) {
                mCurtainPresenter.setView(this);
                mSeekBar.updateHint();
            } else {
                mCurtainPresenter.unregister();
            }
        }
    }

    private void onGlobalLayout() {
        // One-shot: the listener removes itself on the curtain's first layout, then installs the
        // seek bar listener, so no progress events are handled before the curtain has a size.
        mSmartCurtain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Log.d(TAG, "onGlobalLayout");
                mSmartCurtain.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                mSeekBar.updateHint();
                onSeekBarChanged();
            }
        });
        // Stays registered, so the hint is repositioned after every layout pass of the seek bar.
        mSeekBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mSeekBar.updateHint();
            }
        });
    }

    private void onSeekBarChanged() {
        mSeekBarChangeListener = new android.widget.SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(android.widget.SeekBar seekBar, int progress, boolean fromUser) {
                // Runs for user drags and for setProgress alike (fromUser is ignored), so the
                // drawing follows every change but no command is sent here.
                updateCurtain(progress);
                mSeekBar.updateHint();
            }

            @Override
            public void onStartTrackingTouch(android.widget.SeekBar seekBar) {
                Log.d(TAG, "onSeekBarChanged onStartTrackingTouch");
            }

            @Override
            public void onStopTrackingTouch(android.widget.SeekBar seekBar) {
                Log.d(TAG, "onSeekBarChanged onStopTrackingTouch");
                // Sends one command per drag, when the finger lifts.
                onSet(seekBar);
            }
        };
        mSeekBar.setOnSeekBarChangeListener(mSeekBarChangeListener);
    }

    // The curtain drawing runs opposite to the seek bar progress
    public void updateCurtain(int trackStateValue) {
        // With a max of 100, a track value of 30 draws the curtain at 70.
        mSmartCurtain.updateCurtainProgress(mSmartCurtain.getMax() - trackStateValue);
    }

    private void onSet(android.widget.SeekBar seekBar) {
        // The state is fixed at OPEN; the target position travels as the seek bar progress.
        CurtainTrack.TrackState trackState = CurtainTrack.TrackState.OPEN;
        Log.d(TAG, "onSet " + trackState);
        mCurtainPresenter.setAndSyncCurtainState(
                device,
                mCurtainPresenter.makeCurtainTrack(1, trackState, seekBar.getProgress()));
    }

    @OnClick({R.id.share, R.id.tips_footer})
    public void onClick(View v) {
        if (v.getId() == R.id.share) {
            // Tapping share on a device owned by someone else does nothing.
            if (DeviceHelper.isMyDevice(device)) {
                QrScanActivity.startActivity(getContext(), device.getDeviceId(), new ArrayList<FriendInfo>(),
                        QrScanActivity.ScanType.SHARE_DEVICE);
            }
        } else if (v.getId() == R.id.tips_footer) {
            // Opens Wi-Fi setup in CONFIG_NET mode for this card's device.
            WifiSettingActivity.startActivity(getContext(), ConnectionMode.WIFI, IntentType.CONFIG_NET, device.getDeviceId());
        }
    }
}
