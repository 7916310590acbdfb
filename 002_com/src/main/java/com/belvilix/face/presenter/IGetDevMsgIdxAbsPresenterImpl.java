/*
 * Fetches the device's list of face users from FaceService and hands it to a GetDevMsgIdxAbsView
 * on the Android main thread. Before delivery, each entry whose name is null or empty gets a fixed
 * fallback name, so no entry reaches the view with a blank name. A failure is turned into a text
 * description for the view.
 */
package com.belvilix.face.presenter;

import android.text.TextUtils;

import com.velravik.sdk.platform.entity.v5.DevMsgAbxIdsModel;
import com.velravik.sdk.platform.result.v5.message.GetDevMsgAbxIdsResult;
import com.velravik.sdk.platform.service.v5.FaceService;
import com.velravik.sdk.throwable.PlatformApiError;
import com.belvilix.face.view.GetDevMsgIdxAbsView;
import com.belvilix.face.view.IDevMsgIdxAbsPresenter;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class IGetDevMsgIdxAbsPresenterImpl implements IDevMsgIdxAbsPresenter {

    /**
     * Receives both outcomes; it is supplied once through the constructor.
     */
    private GetDevMsgIdxAbsView getDevMsgIdxAbsView;

    public IGetDevMsgIdxAbsPresenterImpl(GetDevMsgIdxAbsView getDevMsgIdxAbsView) {
        this.getDevMsgIdxAbsView = getDevMsgIdxAbsView;
    }

    @Override
    public void getDevMsgIdxAbs() {
        FaceService.getService().getDevMsgAbxIdsList().observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Action1<GetDevMsgAbxIdsResult>() {
                            @Override
                            public void call(GetDevMsgAbxIdsResult getDevMsgAbxIdsResult) {
                                // The list is edited in place and then passed on, so the view
                                // receives the same list object that the result holds.
                                List<DevMsgAbxIdsModel> userIdsList = getDevMsgAbxIdsResult.devMsgAbxIdsUserList;
                                for (int i = 0; i < userIdsList.size(); i++) {
                                    // TextUtils.isEmpty counts both null and "" as empty. For
                                    // example, three entries named "A", null and "" end up as "A"
                                    // followed by two fallback names.
                                    if(TextUtils.isEmpty(userIdsList.get(i).getFace_user_name())){
                                        userIdsList.get(i).setFace_user_name("陌生人");
                                    }
                                }
                                getDevMsgIdxAbsView.getDevMsgAbxIdsSuccess(userIdsList);

                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // A platform error reports its description. Any other failure
                                // reports its message.
                                if(throwable instanceof PlatformApiError){
                                    getDevMsgIdxAbsView.getDevMsgAbxIdsFailed(((PlatformApiError) throwable).getErrorDescription());
                                } else {
                                    getDevMsgIdxAbsView.getDevMsgAbxIdsFailed(throwable.getMessage());
                                }
                            }
                        });
    }
}
