/*
 * Fetches a Device by cid as an RxJava 1 Observable.
 */
package com.velravik.video.settings.rename.model;

import com.velravik.sdk.platform.entity.device.Device;

import rx.Observable;

public interface RenameModel {
    Observable<Device> getDevice(String cid);
}
