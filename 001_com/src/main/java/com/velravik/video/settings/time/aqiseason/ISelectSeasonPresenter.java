/*
 * Declares selecting and obtaining a TimeSeason; obtainSeason also takes a TimeSeason argument
 * rather than returning one.
 */
package com.velravik.video.settings.time.aqiseason;

import com.velravik.sdk.iotdevice.func.base.constants.TimeSeason;
import com.velravik.video.base.mvp.IBasePresenter;

public interface ISelectSeasonPresenter extends IBasePresenter {

    void selectSeason(TimeSeason season);

    void obtainSeason(TimeSeason season);
}
