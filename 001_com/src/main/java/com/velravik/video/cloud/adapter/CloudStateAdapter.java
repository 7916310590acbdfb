/*
 * Shows one row per device with its name, a logo and its cloud-service state, plus a button that
 * opens the service order page. updateData replaces the whole list, and onBindViewHolder fills
 * each row. It takes the name and logo from DeviceCache, falling back to the device id and a
 * default image when the device is not cached. It then calls showCloudState, which picks the text
 * and button by CloudDetailState. There are two layouts, chosen by the auto-pay flag in UserCache.
 * Every click listener set here opens AppOrderDetailWebViewActivity for the device held by that
 * row's DeviceCloudInfo.
 */
package com.velravik.video.cloud.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garviza.smarthome.R;
import com.bumptech.glide.Glide;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.cloud.activity.AppOrderDetailWebViewActivity;
import com.velravik.video.cloud.constant.CloudDetailState;
import com.velravik.video.cloud.entity.DeviceCloudInfo;
import com.velravik.video.util.ClassCodeUtil;
import com.velravik.video.util.ServiceTypeUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CloudStateAdapter extends RecyclerView.Adapter<CloudStateAdapter.CloudViewHolder> {

    /**
     * Backing list owned by the adapter; updateData copies entries into it, so later adds or
     * removes on the caller's list do not change the rows until the next update.
     */
    private List<DeviceCloudInfo> mDatas = new ArrayList<>();
    /**
     * Activity used to inflate rows, load images with Glide, resolve strings, and start the order
     * page from click listeners.
     */
    private Activity mContext;

    public CloudStateAdapter(Activity mContext) {
        this.mContext = mContext;
    }

    /**
     * The argument must not be null, since addAll throws on null; an empty list clears every row.
     * The whole list is swapped and notifyDataSetChanged redraws every row, so no per-item
     * animations are produced.
     */
    public void updateData(List<DeviceCloudInfo> deviceCloudInfos) {
        mDatas.clear();
        mDatas.addAll(deviceCloudInfos);
        notifyDataSetChanged();
    }

    @Override
    public CloudViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the row's layout params are resolved.
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.item_cloud_state, parent, false);
        CloudStateAdapter.CloudViewHolder viewHolder = new CloudStateAdapter.CloudViewHolder(rootView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final CloudViewHolder holder, int position) {
        final DeviceCloudInfo deviceCloudInfo = mDatas.get(position);
        // The cache may have no entry for this id, so device can be null; the name then falls back
        // to the raw device id.
        Device device = DeviceCache.getInstance().getDevice(deviceCloudInfo.getDeviceId());
        if (device != null) {
            holder.mDevAliasTv.setText(device.getAlias());
        } else {
            holder.mDevAliasTv.setText(deviceCloudInfo.getDeviceId());
        }
        // loadDevLogo accepts the possibly null device and shows the default logo in that case.
        loadDevLogo(device, holder.mDevLogoIv);
        showCloudState(deviceCloudInfo, holder.mCloudStateTv, holder.mCloudBtn);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Picks a placeholder from the first product type only: IPC and any type not listed keep the
     * ipc drawable, and a null type list also keeps it. Glide uses that drawable both while
     * loading and on error. For a doorbell whose photo URL fails to load, the row therefore shows
     * the bell drawable.
     */
    private void loadDevLogo(Device device, ImageView viewById) {
        int placeHoldRes = R.drawable.ipc;
        // Device may be missing from the cache; show the default logo
        if (device == null) {
            viewById.setImageResource(placeHoldRes);
            return;
        }
        if (device.getProductTypes() != null) {
            if (device.getProductTypes().get(0) != ProductType.IPC) {
                if (device.getProductTypes().get(0) == ProductType.VISUAL_GARAGE_DOOR) {
                    placeHoldRes = R.drawable.garage;
                } else if (device.getProductTypes().get(0) == ProductType.DOORBELL) {
                    placeHoldRes = R.drawable.bell;
                } else if (device.getProductTypes().get(0) == ProductType.SMART_CURTAIN) {
                    placeHoldRes = R.drawable.curtain;
                } else if (device.getProductTypes().get(0) == ProductType.SMART_LIGHT) {
                    placeHoldRes = R.drawable.light;
                } else if (device.getProductTypes().get(0) == ProductType.SMOKE_DETECTOR ||
                        device.getProductTypes().get(0) == ProductType.BODY_SENSING ||
                        device.getProductTypes().get(0) == ProductType.DOOR_MAGNET ||
                        device.getProductTypes().get(0) == ProductType.HUMAN_BODY_SENSER) {
                    placeHoldRes = R.drawable.hone_sensors;
                } else if (device.getProductTypes().get(0) == ProductType.SMART_SOCKET) {
                    placeHoldRes = R.drawable.socket;
                } else if (device.getProductTypes().get(0) == ProductType.HUB){
                    placeHoldRes = R.drawable.homen_hub;
                }
            }
        }
        // Recycled image views are reused, so loading through Glide into the same view also
        // replaces any image from the row bound there before.
        Glide.with(mContext).load(device.getPhotoUrl()).placeholder(placeHoldRes).error(placeHoldRes).into(viewById);
    }

    /**
     * Sets the state text, the button look and the click target for one row. Every branch that
     * leaves the button visible sets its background, label, colour and listener again, because the
     * holder may be recycled from a row in another state. With auto-pay, every purchasable state
     * uses the orange subscribe button. Without auto-pay, not-opened uses a green purchase button
     * and the other states use an orange renew button.
     */
    private void showCloudState(final DeviceCloudInfo deviceCloudInfo, TextView tv, Button btn) {
        if (UserCache.getCache().isAutoPay()) {
            // A missing state counts as not supported; the button is hidden and the method returns
            // before any listener is set.
            if (deviceCloudInfo.getCloudState() == null || deviceCloudInfo.getCloudState() == CloudDetailState.NOT_SUPPORT) {
                tv.setText(R.string.not_support);
                btn.setVisibility(View.GONE);
                return;
            }

            // Each early return keeps the later checks from overwriting this row's setup, since
            // the auto-pay checks are separate ifs rather than a switch.
            if (deviceCloudInfo.getCloudState() == CloudDetailState.NOT_OPEN) {
                tv.setText(R.string.dev_not_yet_open_cloud);
                btn.setVisibility(View.VISIBLE);
                btn.setBackgroundResource(R.drawable.btn_pay_subscribe);
                btn.setText(R.string.subscribe);
                btn.setTextColor(Color.parseColor("#ff6600"));

                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click reads the device from deviceCloudInfo captured at bind time,
                        // not from the DeviceCache lookup used for the row name.
                        AppOrderDetailWebViewActivity.startActivityForAddService(
                                mContext,
                                deviceCloudInfo.getDevice().getDeviceId(),
                                ServiceTypeUtil.getServiceType(deviceCloudInfo.getDevice()),
                                deviceCloudInfo.getDevice().getAlias(),
                                ClassCodeUtil.convertClassCode(deviceCloudInfo.getDevice().getDeviceType()),
                                false,
                                0
                        );
                    }
                });
                return;
            }

            // Opened and near-expiry states share one layout here. The text is the expiry time,
            // read as milliseconds for Date, formatted as yyyy.MM.dd in the default locale,
            // followed by a space and the expire string.
            if (deviceCloudInfo.getCloudState() == CloudDetailState.OPENED_NORMAL || deviceCloudInfo.getCloudState() == CloudDetailState.NEAR_EXPIRE) {
                tv.setText(new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
                        .format(new Date(deviceCloudInfo.getCloudInfo().getExpireTime())) + " " + mContext.getString(R.string.expire));
                btn.setVisibility(View.VISIBLE);
                btn.setBackgroundResource(R.drawable.btn_pay_subscribe);
                btn.setText(R.string.subscribe);
                btn.setTextColor(Color.parseColor("#ff6600"));
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppOrderDetailWebViewActivity.startActivityForAddService(
                                mContext,
                                deviceCloudInfo.getDevice().getDeviceId(),
                                ServiceTypeUtil.getServiceType(deviceCloudInfo.getDevice()),
                                deviceCloudInfo.getDevice().getAlias(),
                                ClassCodeUtil.convertClassCode(deviceCloudInfo.getDevice().getDeviceType()),
                                false,
                                0
                        );
                    }
                });
                return;
            }

            // An expired service also offers subscribe, with the has-expired text instead of a
            // date.
            if (deviceCloudInfo.getCloudState() == CloudDetailState.HAS_EXPIRED) {
                tv.setText(R.string.has_expired);
                btn.setVisibility(View.VISIBLE);
                btn.setBackgroundResource(R.drawable.btn_pay_subscribe);
                btn.setText(R.string.subscribe);
                btn.setTextColor(Color.parseColor("#ff6600"));
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppOrderDetailWebViewActivity.startActivityForAddService(
                                mContext,
                                deviceCloudInfo.getDevice().getDeviceId(),
                                ServiceTypeUtil.getServiceType(deviceCloudInfo.getDevice()),
                                deviceCloudInfo.getDevice().getAlias(),
                                ClassCodeUtil.convertClassCode(deviceCloudInfo.getDevice().getDeviceType()),
                                false,
                                0
                        );
                    }
                });
                return;
            }

        } else {
            // A null state is mapped to NOT_SUPPORT before the switch, because switching on a null
            // enum throws NullPointerException.
            switch (deviceCloudInfo.getCloudState() == null ? CloudDetailState.NOT_SUPPORT : deviceCloudInfo.getCloudState()) {
                // Not yet opened is the only case with the examine background, the purchase label
                // and green text.
                case NOT_OPEN:
                    btn.setBackgroundResource(R.drawable.btn_pay_examine);
                    btn.setText(R.string.purchase);
                    btn.setVisibility(View.VISIBLE);
                    btn.setTextColor(Color.parseColor("#0acc7a"));
                    tv.setText(R.string.dev_not_yet_open_cloud);
                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppOrderDetailWebViewActivity.startActivityForAddService(
                                    mContext,
                                    deviceCloudInfo.getDevice().getDeviceId(),
                                    ServiceTypeUtil.getServiceType(deviceCloudInfo.getDevice()),
                                    deviceCloudInfo.getDevice().getAlias(),
                                    ClassCodeUtil.convertClassCode(deviceCloudInfo.getDevice().getDeviceType()),
                                    false,
                                    0
                            );
                        }
                    });
                    break;
                case HAS_EXPIRED:
                    btn.setBackgroundResource(R.drawable.btn_pay_subscribe);
                    btn.setText(R.string.renew);
                    btn.setVisibility(View.VISIBLE);
                    btn.setTextColor(Color.parseColor("#ff6600"));
                    tv.setText(R.string.has_expired);
                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppOrderDetailWebViewActivity.startActivityForAddService(
                                    mContext,
                                    deviceCloudInfo.getDevice().getDeviceId(),
                                    ServiceTypeUtil.getServiceType(deviceCloudInfo.getDevice()),
                                    deviceCloudInfo.getDevice().getAlias(),
                                    ClassCodeUtil.convertClassCode(deviceCloudInfo.getDevice().getDeviceType()),
                                    false,
                                    0
                            );
                        }
                    });
                    break;
                // In this case the text is the formatted expiry date, the same way as the auto-pay
                // branch, but the button label is renew.
                case OPENED_NORMAL:
                    btn.setBackgroundResource(R.drawable.btn_pay_subscribe);
                    btn.setText(R.string.renew);
                    btn.setVisibility(View.VISIBLE);
                    btn.setTextColor(Color.parseColor("#ff6600"));
                    tv.setText(new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
                            .format(new Date(deviceCloudInfo.getCloudInfo().getExpireTime())) + " " + mContext.getString(R.string.expire));
                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppOrderDetailWebViewActivity.startActivityForAddService(
                                    mContext,
                                    deviceCloudInfo.getDevice().getDeviceId(),
                                    ServiceTypeUtil.getServiceType(deviceCloudInfo.getDevice()),
                                    deviceCloudInfo.getDevice().getAlias(),
                                    ClassCodeUtil.convertClassCode(deviceCloudInfo.getDevice().getDeviceType()),
                                    false,
                                    0
                            );
                        }
                    });
                    // For a never-expiring service, the date text and visible button set above are
                    // overridden: the button is hidden and the probation text is shown, while its
                    // listener stays attached.
                    if (deviceCloudInfo.getCloudInfo().isNever_expires()) {
                        btn.setVisibility(View.GONE);
                        tv.setText(R.string.service_probation);
                    }
                    break;
                case NEAR_EXPIRE:
                    btn.setBackgroundResource(R.drawable.btn_pay_subscribe);
                    btn.setText(R.string.renew);
                    btn.setVisibility(View.VISIBLE);
                    btn.setTextColor(Color.parseColor("#ff6600"));
                    // Remaining whole days use long division of the milliseconds left by
                    // 86,400,000 and truncate toward zero. For example, 216,000,000 ms left (2.5
                    // days) gives 2. Less than one day left gives 0.
                    long day = (deviceCloudInfo.getCloudInfo().getExpireTime() - System.currentTimeMillis()) / (24 * 3600 * 1000);
                    // day fills the format argument of the near_expire string.
                    tv.setText(mContext.getString(R.string.near_expire, day));
                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppOrderDetailWebViewActivity.startActivityForAddService(
                                    mContext,
                                    deviceCloudInfo.getDevice().getDeviceId(),
                                    ServiceTypeUtil.getServiceType(deviceCloudInfo.getDevice()),
                                    deviceCloudInfo.getDevice().getAlias(),
                                    ClassCodeUtil.convertClassCode(deviceCloudInfo.getDevice().getDeviceType()),
                                    false,
                                    0
                            );
                        }
                    });
                    break;
                // Not supported hides the button and only the text shows the state; the button
                // label set here is not visible.
                case NOT_SUPPORT:
                    btn.setText(R.string.not_support);
                    btn.setVisibility(View.GONE);
                    tv.setText(R.string.not_support);
                    break;
                // Any other state leaves the row's text and button as they were.
                default:
                    break;
            }
        }
    }


    /**
     * Looks up the row's four views once per inflated row, so binding does not search the view
     * tree again.
     */
    class CloudViewHolder extends RecyclerView.ViewHolder {
        private ImageView mDevLogoIv;
        private TextView mDevAliasTv;
        private TextView mCloudStateTv;
        private Button mCloudBtn;

        public CloudViewHolder(View itemView) {
            super(itemView);
            mDevLogoIv = (ImageView) itemView.findViewById(R.id.iv_dev_logo);
            mDevAliasTv = (TextView) itemView.findViewById(R.id.tv_dev_alias);
            mCloudStateTv = (TextView) itemView.findViewById(R.id.tv_cloud_state);
            mCloudBtn = (Button) itemView.findViewById(R.id.btn_cloud);
        }
    }
}
