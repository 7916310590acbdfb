/*
 * Connects the local-recording settings to device commands through DeviceCommandUtils.
 * setLocalVideoMode turns the dialog choice and the enable flag into LocalVideoModePresenter
 * codes, and getLocalVideoMode turns the response codes back into two booleans. In each
 * CmdListener, onCmdFinished is treated as success and onCmdUpdate as failure. Both callbacks act
 * only when the matching command constant arrives.
 */
package com.garviza.video.plugin.c314.setting.sd_manage.presenter;

import com.garviza.video.plugin.c314.setting.sd_manage.LocalVideoModeView;
import com.velravik.sdk.device.service.response.GetLocalVideoResponse;
import com.garviza.common.dialog.SelectedRecModeDialog;
import com.fenravio.libijkplayer.CmdConstance;
import com.lanlevio.adapter.lemon.DeviceCommandUtils;
import com.lanlevio.adapter.lemon.CmdListener;

public class LocalVideoModePresenterImpl implements LocalVideoModePresenter {
    /**
     * Used without a null check, so it must stay non-null while commands are pending.
     */
    private LocalVideoModeView view;

    public LocalVideoModePresenterImpl(LocalVideoModeView view) {
        this.view = view;
    }

    @Override
    public void setLocalVideoMode(String uid, SelectedRecModeDialog.SelectedRecMode selectedRecMode, boolean recEnable) {
        // Only ALL_REC maps to realtime (0); any other choice, null included, sends clips (1).
        int recMode = selectedRecMode == SelectedRecModeDialog.SelectedRecMode.ALL_REC ?
                DANAVIDEO_RECMODE_REALTIME : DANAVIDEO_RECMODE_CLIPS;
        DeviceCommandUtils.setLocalVideoMode(uid, recMode, recEnable ? DANAVIDEO_RECMODE_OPEN : DANAVIDEO_RECMODE_CLOSE, new CmdListener() {
            @Override
            public void onCmdFinished(CmdConstance cmdConstance, Object o) {
                if (cmdConstance == CmdConstance.SET_LOCAL_VIDEO_MODE) {
                    view.setLocalVideoModeSuccess();
                }
            }

            @Override
            public void onCmdUpdate(CmdConstance cmdConstance, Object o) {
                if (cmdConstance == CmdConstance.SET_LOCAL_VIDEO_MODE) {
                    view.setLocalVideoModeFail();
                }
            }
        });
    }

    @Override
    public void getLocalVideoMode(String uid) {
        DeviceCommandUtils.getLocalVideoMode(uid, new CmdListener() {
            @Override
            public void onCmdFinished(CmdConstance cmdConstance, Object o) {
                // A result that is not a GetLocalVideoResponse is ignored, and the view gets no
                // callback.
                if (cmdConstance == CmdConstance.GET_LOCAL_VIDEO_MODE && o instanceof GetLocalVideoResponse) {
                    GetLocalVideoResponse response = (GetLocalVideoResponse) o;
                    int recMode = response.getRec_mode();
                    int status = response.getStatus();
                    // Example: rec_mode 0 with status 1 gives (true, true). Any mode other than 0
                    // reads as not realtime, and any status other than 1 reads as off.
                    view.getLocalVideoModeSuccess(recMode == DANAVIDEO_RECMODE_REALTIME, status == DANAVIDEO_RECMODE_OPEN);
                }
            }

            @Override
            public void onCmdUpdate(CmdConstance cmdConstance, Object o) {
                if (cmdConstance == CmdConstance.GET_LOCAL_VIDEO_MODE && o instanceof GetLocalVideoResponse) {
                    view.getLocalVideoModeFail();
                }
            }
        });
    }
}
