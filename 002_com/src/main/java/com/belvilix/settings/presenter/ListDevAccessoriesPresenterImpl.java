/*
 * Fetches a device's accessory list from ListDevAccessoriesService and passes it to the view
 * obtained from BasePresenter's getView, on the main thread. A non-empty array goes to
 * getDevAccessorSuccess. A missing body or an empty list goes to getDevAccessorFailed with code 0,
 * and a request error goes there with code 1. The subscription is handed to autoClear.
 */
package com.belvilix.settings.presenter;

import com.garviza.app.arch.mvp.BasePresenter;
import com.garviza.foundation.logger.Log;
import com.velravik.sdk.accessories.ListDevAccessoriesResult;
import com.velravik.sdk.accessories.ListDevAccessoriesService;
import com.belvilix.main.view.IListDevAccessoriesView;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ListDevAccessoriesPresenterImpl extends BasePresenter<IListDevAccessoriesView> implements ListDevAccessoriesPresenter {

    private static final String TAG = "ListDevAccessoriesPzt";

    public ListDevAccessoriesPresenterImpl(IListDevAccessoriesView view) {
        super(view);
    }

    @Override
    public void getAccessoriesListId(final String deviceId) {
        Log.d(TAG, "getAccessoriesListId() called with: deviceId = [" + deviceId + "]");

        // createTraceId comes from BasePresenter, so each call tags its request with a new trace
        // id.
        int traceId = createTraceId();

        Subscription subscription = ListDevAccessoriesService.getInstance()
                .getListDevAccessories (traceId, deviceId)
                .observeOn( AndroidSchedulers.mainThread())
                .subscribe(new Action1<ListDevAccessoriesResult>() {
                    @Override
                    public void call(ListDevAccessoriesResult listDevAccessoriesResult) {
                        Log.i(TAG, "getAccessoriesListId getListDevAccessories result=" + listDevAccessoriesResult);
                        // A missing body and a null or zero-length array give the same message and
                        // code 0, so the view cannot tell them apart.
                        if (listDevAccessoriesResult.getBody() != null) {
                            String[] devList = listDevAccessoriesResult.getBody().body;
                            // If the view is gone when the result arrives, the result is dropped
                            // without any callback.
                            if (getView() != null){
                                if (devList == null||devList.length ==0){
                                    Log.e(TAG, "getAccessoriesListId getListDevAccessories error: devList = null");
                                    getView().getDevAccessorFailed("listDevAccessoriesResult ->empty data",0);
                                } else {
                                    Log.i(TAG, "call: getAccessoriesListId success");
                                    getView().getDevAccessorSuccess(devList);
                                }
                            }

                        } else {
                            if (getView() != null){
                                Log.e(TAG, "getAccessoriesListId getListDevAccessories error: body is null");
                                getView().getDevAccessorFailed("listDevAccessoriesResult ->empty data",0);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e(TAG, "getAccessoriesListId error", throwable);
                        if (getView() != null){
                            // Code 1 marks a request error, as opposed to code 0 for empty data;
                            // the message comes from the throwable and may be null.
                            getView().getDevAccessorFailed(throwable.getMessage(), 1);
                        }
                    }
                });
        // The subscription is registered with BasePresenter through autoClear rather than kept by
        // this class.
        autoClear(subscription);
    }
}
