/*
 * Repository interface for NorleZo state on a device. Fetching returns an observable pair of
 * NorleZoStatus values, and an update targets one channel and returns an observable command
 * response.
 */
package com.lanlevio.adapter.lemon;

import com.velravik.sdk.device.constant.NorleZoStatus;
import com.velravik.sdk.device.service.BaseCmdResponse;

import io.reactivex.rxjava3.core.Observable;

import kotlin.Pair;

public interface NorleZoRepository {

    Observable<Pair<NorleZoStatus, NorleZoStatus>> fetchNorleZo(String deviceId);

    void resetNorleZo(String deviceId);

    void saveNorleZoStatus(String deviceId, NorleZoStatus norleZoStatus);

    Observable<BaseCmdResponse> updateNorleZo(String deviceId, int channelNo, NorleZoStatus norleZoStatus);
}
