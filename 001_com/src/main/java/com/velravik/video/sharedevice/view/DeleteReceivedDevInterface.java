/*
 * View callbacks reporting that deleting received devices failed, or that it succeeded, with the
 * deleted device ids.
 */
package com.velravik.video.sharedevice.view;

import com.garviza.app.arch.mvp.BaseView;

import java.util.List;

public interface DeleteReceivedDevInterface extends BaseView {

    void onDeleteSuccessful(List<String> deviceIds);

    void onDeleteFailed();

}
