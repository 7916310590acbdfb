/*
 * View callbacks for a HubDefenceTimeTask list: loading shown and hidden, an error text, the
 * fetched list, an empty result, and a successful change.
 */
package com.velravik.video.settings.hubdefence;

import com.velravik.sdk.iotdevice.func.entity.HubDefenceTimeTask;
import com.velravik.video.base.mvp.IBaseView;

import java.util.List;

public interface HubDefenceView extends IBaseView{

    void showLoading();

    void hideLoading();

    void showError(String msg);

    void onGetTask(List<HubDefenceTimeTask> list);

    void onGetEmpty();

    void onModifyTaskSucc();
}
