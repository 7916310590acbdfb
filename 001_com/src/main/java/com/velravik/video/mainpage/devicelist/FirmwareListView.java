/*
 * View callback that receives firmware update states, mapping string keys to integers.
 */
package com.velravik.video.mainpage.devicelist;

import com.velravik.video.base.mvp.IBaseView;

import java.util.Map;

public interface FirmwareListView extends IBaseView {
    void onGetFirmwareUpdateState(Map<String,Integer> map);
}
