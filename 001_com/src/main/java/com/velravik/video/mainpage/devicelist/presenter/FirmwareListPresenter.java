/*
 * Asks for the firmware update state of each device in a list, given an Android Context.
 */
package com.velravik.video.mainpage.devicelist.presenter;

import android.content.Context;

import com.velravik.video.base.mvp.IBasePresenter;

import java.util.List;

public interface FirmwareListPresenter extends IBasePresenter {

    void checkRomUpdateState(Context context, List<String> devIdList);
}
