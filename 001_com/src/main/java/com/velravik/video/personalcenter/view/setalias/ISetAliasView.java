/*
 * View callback receiving the outcome message of setting an alias.
 */
package com.velravik.video.personalcenter.view.setalias;

import com.velravik.video.base.mvp.IBaseView;

public interface ISetAliasView extends IBaseView {

    void notifySetAliasState(String busMessage);
}
