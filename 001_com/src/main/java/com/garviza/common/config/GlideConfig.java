/*
 * Registers custom Glide model loaders through an annotation-processed app module, so push
 * messages, SD clip entries, both visit-point entity types and device photo items can be handed
 * straight to Glide as image sources. Each type is resolved to an InputStream by its own factory.
 * Glide's options are left at the library defaults.
 */
package com.garviza.common.config;

import android.content.Context;

import androidx.annotation.NonNull;

import com.garviza.common.bean.SdClipInfo;
import com.lanlevio.adapter.lemon.DevicePhotoItemLoaderFactory;
import com.lanlevio.adapter.lemon.PushMsgLoaderFactory;
import com.lanlevio.adapter.lemon.SdClipInfoLoaderFactory;
import com.lanlevio.adapter.lemon.VisitPointLoaderFactory;
import com.lanlevio.adapter.lemon.VisitPointV1LoaderFactory;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;
import com.velravik.sdk.platform.entity.iotdevice.VisitPoint;
import com.velravik.sdk.platform.entity.iotdevice.VisitPointV2;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.entity.v5.DevicePhotoItem;

import java.io.InputStream;

@GlideModule
public class GlideConfig extends AppGlideModule {
    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        super.registerComponents(context, glide, registry);
        // prepend puts each loader ahead of any loader already registered for the same model and
        // data classes, so these factories are tried first.
        registry.prepend(PushMsg.class, InputStream.class, new PushMsgLoaderFactory());
        registry.prepend(SdClipInfo.class, InputStream.class, new SdClipInfoLoaderFactory());
        // The pairing is by class: VisitPoint uses VisitPointV1LoaderFactory, while VisitPointV2
        // uses VisitPointLoaderFactory.
        registry.prepend(VisitPoint.class, InputStream.class, new VisitPointV1LoaderFactory());
        registry.prepend(VisitPointV2.class, InputStream.class, new VisitPointLoaderFactory());
        registry.prepend(DevicePhotoItem.class, InputStream.class, new DevicePhotoItemLoaderFactory());
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        super.applyOptions(context, builder);
    }
}
