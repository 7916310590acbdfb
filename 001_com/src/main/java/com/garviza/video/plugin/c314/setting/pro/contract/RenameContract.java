/*
 * Declares the rename pair: a presenter whose reName sets a device's name by id, and a view told
 * of success with the name or failure with a message.
 */
package com.garviza.video.plugin.c314.setting.pro.contract;

import com.garviza.app.arch.mvp.BaseView;
import com.zendanor.video.base.mvp.IBasePresenter;

public class RenameContract {
    public interface RenameView extends BaseView {
        void onRenameSuccess(String name);

        void onRenameFail(String errorMessage);
    }

    public interface RenamePresenter extends IBasePresenter {
        void reName(String deviceId, String name);
    }
}
