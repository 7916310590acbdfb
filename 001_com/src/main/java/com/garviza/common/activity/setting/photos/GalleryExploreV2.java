package com.garviza.common.activity.setting.photos;

import android.app.Activity;
import android.os.Bundle;

import app.VelravikApplication;

import com.velravik.sdk.device.bean.PhotoItem;

import java.util.LinkedList;

/**
 * Gallery of the device photos cached in VelravikApplication.cachedDevicePhotos, opened at
 * "currentPlayingIndex"; the record is played by DevicePhotoPlayActivity.
 */
public class GalleryExploreV2 extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinkedList<PhotoItem> photos = VelravikApplication.cachedDevicePhotos;
        int index = getIntent().getIntExtra("currentPlayingIndex", 0);
        if (photos != null && index >= 0 && index < photos.size()) {
            String deviceId = VelravikApplication.getDeviceId_2();
            DevicePhotoPlayActivity.Companion.startActivity(this, deviceId == null ? "" : deviceId, photos.get(index));
        }
        finish();
    }
}
