/*
 * Starts the doorbell reset through SmarthomeManager2 and reports the result to an
 * IOfflineHelpView. It asks the host to open a view for the current device, passing the token and
 * device id from VelravikApplication and the code 10006. Both callback paths log the result and
 * stop without action when getView() returns null.
 */
package com.belvilix.help;

import app.VelravikApplication;

import com.garviza.app.arch.mvp.BasePresenter;
import com.garviza.foundation.logger.Log;
import com.huawei.smarthome.plugin.communicate.ICallback;

import huawei.smarthome.external.devicecontrol.SmarthomeManager2;

public class OfflineHelpPresenterImp extends BasePresenter<IOfflineHelpView> implements OfflineHelpPresenter{
    private final String TAG = OfflineHelpPresenterImp.class.getSimpleName();
    public OfflineHelpPresenterImp(IOfflineHelpView view) {
        super(view);
    }

    @Override
    public void resetDeviceDoorbell() {
        SmarthomeManager2.getInstance(VelravikApplication.get().getAidlToken()).openHostView(VelravikApplication.get().getHuaweiDeviceId(), 10006,new ICallback(){

            @Override
            public void onSuccess(int code, String msg, String value) {
                Log.e(TAG, "resetDeviceDoorbell   onSuccess  i :" + code + "  s:" + msg + "   s1:" + value);
                IOfflineHelpView view = getView();
                if(view == null){
                    return;
                }

                // A non-zero code counts as failure even in onSuccess. For example, onSuccess with
                // -1004 reaches resetDevDoorbellFailed(-1004), while code 0 reaches
                // resetDevDoorbellSuccess.
                if(code != 0){
                    view.resetDevDoorbellFailed(code);
                }else{
                    view.resetDevDoorbellSuccess();
                }
            }

            @Override
            public void onFailure(int code, String msg, String value) {
                Log.e(TAG, "resetDeviceDoorbell   onFailure  i :" + code + "  s:" + msg + "   s1:" + value);
                IOfflineHelpView view = getView();
                if(view == null){
                    return;
                }
                view.resetDevDoorbellFailed(code);
            }
        });

    }

}
