/*
 * Renders one device as a card. The constructors inflate the card layout and bind its child views.
 * bind(Context, Device) stores the device and fills in its alias, ownership and online state. The
 * click handler then reads the stored device to open a sharing scan or Wi-Fi setup, so bind must
 * run before any click.
 */
package com.velravik.video.digitalphotos;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.smarthome.R;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.garviza.app.beans.ConnectionMode;
import com.velravik.video.adddevice.IntentType;
import com.velravik.video.adddevice.activity.WifiSettingActivity;
import com.velravik.video.qrcodescan.QrScanActivity;
import com.velravik.video.sharedevice.model.FriendInfo;

import java.util.ArrayList;

public class EPhotoCard extends LinearLayout {
    @BindView(R.id.ephoto_icon)
    ImageView mEphotoIcon;
    @BindView(R.id.device_wifi_status)
    TextView mDeviceWifiStatus;
    @BindView(R.id.tips_body)
    TextView mTipsBody;
    @BindView(R.id.tips_footer)
    TextView mTipsFooter;
    @BindView(R.id.share)
    ImageButton mShare;
    @BindView(R.id.from)
    TextView mFrom;
    @BindView(R.id.user)
    TextView mUser;
    @BindView(R.id.tv_dev_alias)
    TextView mDevAliasTv;
    /**
     * Set only by bind, and read by onClick for the device id and ownership.
     */
    private Device device;

    public EPhotoCard(Context context) {
        super(context);
        init();
    }

    public EPhotoCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EPhotoCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor calls this, so the bound view fields exist before bind touches them.
     */
    private void init() {
        inflate(getContext(), R.layout.ephoto_card, this);
        ButterKnife.bind(this);
    }

    public void bind(Context context, Device device) {
        this.device = device;
        bindDeviceType(context, device);
    }

    private void bindDeviceType(Context context, Device device) {
        // A null alias falls back to the device id, but an empty alias is shown as it is. The
        // status text below repeats the same fallback.
        mDevAliasTv.setText(device.getAlias()==null? device.getDeviceId() : device.getAlias());
        // A device owned by someone else gets an avatar on the share button and shows the owner's
        // alias. For one's own device the button shows the share icon, and the owner labels go
        // INVISIBLE, so they still keep their space.
        if (!DeviceHelper.isMyDevice(device)) {
            mShare.setImageResource(R.drawable.head);
            mFrom.setVisibility(VISIBLE);
            mUser.setVisibility(VISIBLE);
            String ownerAlias = DeviceHelper.getDeviceOwnerAlias(device);
            mUser.setText(ownerAlias);
        } else {
            mShare.setImageResource(R.drawable.ic_share);
            mFrom.setVisibility(INVISIBLE);
            mUser.setVisibility(INVISIBLE);
        }


        // Offline shows both tips, and the footer is the clickable one that starts Wi-Fi setup.
        // Online hides them with GONE, so they take no space.
        if (device.getOnlineType() == OnlineType.OFFLINE) {

            mEphotoIcon.setImageResource(R.drawable.ephoto_offline_icon);

            mDeviceWifiStatus.setText((device.getAlias()==null? device.getDeviceId() : device.getAlias()) + " offline");
            mTipsBody.setVisibility(View.VISIBLE);
            mTipsFooter.setVisibility(View.VISIBLE);
        } else {
            mEphotoIcon.setImageResource(R.drawable.ephoto_online_icon);
            mDeviceWifiStatus.setText((device.getAlias()==null? device.getDeviceId() : device.getAlias()) + " online");
            mTipsBody.setVisibility(View.GONE);
            mTipsFooter.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.share, R.id.tips_footer})
    public void onClick(View v) {
        // Share only acts on one's own device, where it opens a QR scan in share mode with an
        // empty friend list. On a shared device the tap does nothing.
        if (v.getId() == R.id.share) {
            if (DeviceHelper.isMyDevice(device)) {
                QrScanActivity.startActivity(getContext(), device.getDeviceId(), new ArrayList<FriendInfo>(), QrScanActivity.ScanType.SHARE_DEVICE);
            }
        } else if (v.getId() == R.id.tips_footer) {
            WifiSettingActivity.startActivity(getContext(), ConnectionMode.WIFI, IntentType.CONFIG_NET, device.getDeviceId());
        }
    }
}
