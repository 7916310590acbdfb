/*
 * Promotion dialog that loads an image from a URL and appears only once that image is ready.
 * Tapping the close icon dismisses it. Tapping the image dismisses it, looks up the device's cloud
 * service info cache-first, and opens the order page either to add a service or to update the
 * existing one. show(url, promotion) must be called before any tap, because the click handler
 * reads the promotion's activityId.
 */
package com.velravik.video.tip;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.lanlevio.adapter.lemon.ProductTypeResolver;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.velravik.sdk.cloud.v5.promotions.Promotion;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.cloud.CloudHelper;
import com.velravik.video.cloud.activity.AppOrderDetailWebViewActivity;
import com.velravik.video.cloud.constant.AchieveType;
import com.velravik.video.cloud.constant.CloudDetailState;
import com.velravik.video.cloud.entity.DeviceCloudInfo;
import com.velravik.video.player.category.VideoBaseActivity;
import com.velravik.video.util.ServiceTypeUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

public class AdDialog extends Dialog implements View.OnClickListener {
    private ImageView close;
    private ImageView content;
    /**
     * Supplies device_id for the cloud lookup and receives saveAdReadStaus once the ad is
     * displayed.
     */
    private VideoBaseActivity activity;
    private Promotion promotion;


    public AdDialog(VideoBaseActivity activity) {
        // Uses the shared dialog style and a transparent window background so only the inflated
        // layout is drawn; touches outside the dialog do not cancel it.
        super(activity, com.velravik.sdk.R.style.common_dialog_style);
        View view = LayoutInflater.from(activity).inflate(com.garviza.smarthome.R.layout
                .activity_service_dialog, null);
        setContentView(view);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.activity = activity;
        close = (ImageView) view.findViewById(com.meishu.sdk.R.id.close);
        content = (ImageView) view.findViewById(cj.ad.ly.R.id.content);
        close.setOnClickListener(this);
        content.setOnClickListener(this);
        setCanceledOnTouchOutside(false);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == close.getId()) {
            dismiss();
        } else if (v.getId() == content.getId()) {
            dismiss();
            // The device is looked up in the cache by the host activity's device_id at tap time,
            // not when the dialog is built.
            final Device device = DeviceCache.getInstance().getDevice(activity.device_id);
            CloudHelper.getCloudInfoByDevice(device, AchieveType.CACHE_FIRST)
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<DeviceCloudInfo>() {
                @Override
                public void accept(DeviceCloudInfo deviceCloudInfo) {
                    // No info, no cloud state, or NOT_OPEN all lead to the add-service page built
                    // from the cached device; otherwise the update page uses the returned cloud
                    // info and that result's own device.
                    if (deviceCloudInfo == null || deviceCloudInfo.getCloudState() == null ||
                            deviceCloudInfo.getCloudState() == CloudDetailState.NOT_OPEN) {
                        AppOrderDetailWebViewActivity.startActivityForAddService(activity, device
                                        .getDeviceId(), ServiceTypeUtil.getServiceType(device), device
                                .getAlias(), ProductTypeResolver.getProductTypesForDevice(device.getDeviceType()),
                                true, promotion.activityId);
                    } else {
                        AppOrderDetailWebViewActivity.startActivityForUpdateService(activity,
                                deviceCloudInfo.getCloudInfo(), deviceCloudInfo.getDevice().getAlias(),
                                ProductTypeResolver.getProductTypesForDevice(deviceCloudInfo.getDevice().getDeviceType()), true, promotion.activityId);
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    // A failed lookup falls back to the add-service page, the same outcome as
                    // having no service.
                    AppOrderDetailWebViewActivity.startActivityForAddService(activity,device.getDeviceId(),
                            ServiceTypeUtil.getServiceType(device), device
                            .getAlias(),ProductTypeResolver.getProductTypesForDevice(device.getDeviceType()),true,
                            promotion.activityId);
                }
            });
        }
    }


    public void show(String url, final Promotion promotion) {
        // The promotion is stored before loading starts, so the click handler and saveAdReadStaus
        // see it.
        this.promotion = promotion;
        Glide.with(activity).load(url)
                .transition(new DrawableTransitionOptions().crossFade())
                .into(new DrawableImageViewTarget(content) {
                    @Override
                    public void onResourceReady(Drawable resource, @Nullable Transition<? super
                            Drawable> transition) {
                        // Calling super puts the drawable into the image view before the close
                        // icon is revealed and the dialog is shown; the dialog is shown only from
                        // this callback.
                        super.onResourceReady(resource, transition);
                        close.setVisibility(View.VISIBLE);
                        show();
                        // The promotion is marked as read only after the dialog is actually
                        // displayed.
                        activity.saveAdReadStaus(AdDialog.this.promotion);
                    }
                });
    }

}
