/*
 * View callbacks for TimeSeason selection: show and cancel loading, a message after selecting, and
 * the season that was obtained.
 */
package com.velravik.video.settings.time.aqiseason;

import com.velravik.sdk.iotdevice.func.base.constants.TimeSeason;
import com.velravik.video.base.mvp.IBaseView;

public interface SelectSeasonView extends IBaseView {

    void cancleLoading();

    void showloading();

    void onSelectSeason(String msg);

    void onGetSeason(TimeSeason season);
}
