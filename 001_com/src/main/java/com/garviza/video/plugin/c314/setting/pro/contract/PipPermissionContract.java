/*
 * Declares the PiP permission pair: a presenter with separate checks for row visibility and for
 * status, and a view that shows or hides the row and sets its status text.
 */
package com.garviza.video.plugin.c314.setting.pro.contract;

import com.garviza.app.arch.mvp.BaseView;
import com.zendanor.video.base.mvp.IBasePresenter;

public class PipPermissionContract {
    public interface PipPermissionView extends BaseView {
        void setPipPermissionViewVisible(boolean visible);

        void setPipPermissionViewStatusText(String statusText);
    }

    public interface PipPermissionPresenter extends IBasePresenter {
        void checkPipPermissionVisibility();

        void checkPipPermissionStatus();
    }
}
