/*
 * View callback receiving the outcome message of setting a portrait.
 */
package com.velravik.video.personalcenter.view.setportrait;

import com.velravik.video.base.mvp.IBaseView;

public interface ISetPortraitView extends IBaseView {

    void notifySetPortraitState(String busMessage);
}
