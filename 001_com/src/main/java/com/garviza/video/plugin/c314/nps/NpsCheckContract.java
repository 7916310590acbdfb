/*
 * MVP contract for the NPS check: the presenter takes device creation time, serial, locale and a
 * file, and the view is told whether to show the NPS icon.
 */
package com.garviza.video.plugin.c314.nps;

import com.garviza.app.arch.mvp.BaseView;

public interface NpsCheckContract {

    interface INpsCheckPresenter {
        void checkNps(long deviceCreateTime, String sn,String language, String countryCode, String file);

    }

    interface NpsCheckView extends BaseView {

        void onShowNpsIcon(boolean isShow);
    }
}
