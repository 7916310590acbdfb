/*
 * Presenter that drives the main screen's device list and logout through a model and a view. It
 * keeps the view in a WeakReference, so the presenter does not keep it alive, and reaches it only
 * through getView, which throws once the view has been collected. Each operation shows loading and
 * subscribes to an Observable from the model. Results are delivered on the Android main thread,
 * where the loading indicator is hidden and the view is told which page or state to show.
 */
package com.zendanor.video.main.presenter;

import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.rxhelper.RxBridge;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.result.v5.userlogin.UserLogoutResult;
import com.velravik.sdk.throwable.PlatformApiError;
import com.velravik.sdk.utils.LogUtil;
import com.zendanor.video.main.model.MainModel;
import com.zendanor.video.main.view.MainView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class MainPresenterImpl  implements  MainPresenter{


    /**
     * Weakly held, so a view released elsewhere becomes unreachable here and getView starts
     * throwing.
     */
    WeakReference<MainView> view;
    MainModel model;

    public MainPresenterImpl(MainView view, MainModel mode) {
        this.view = new WeakReference<MainView>(view);
        this.model = mode;
    }

    /**
     * Never returns null: a collected view is reported as IllegalAccessException, which every
     * caller in this class catches and only prints.
     */
    private MainView getView() throws IllegalAccessException {
        if (view.get() == null){
            throw new IllegalAccessException("main view is recycled") ;
        }
        return view.get() ;
    }

    @Override
    public void loadDevicesRemote() {
        // This checks the WeakReference field itself, not the view it points to; a collected view
        // passes this check and fails later in getView.
        if (model == null || view == null){
            throw new NullPointerException("main model or view is null");
        }
        try {
            getView().showLoading();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Only devices with a non-null, non-empty product type list are kept. A null list from the
        // model is treated as empty. For example, three devices where one has no product types
        // yield a list of two.
        model.getDevices().flatMap(new Func1<List<Device>, Observable<List<Device>>>() {
            @Override
            public Observable<List<Device>> call(List<Device> devices1) {
                List<Device> checkedDevices = new ArrayList<>();
                for (Device device : devices1 == null ? new ArrayList<Device>() : devices1) {
                    if (device.getProductTypes() != null && !device.getProductTypes().isEmpty()){
                        checkedDevices.add(device);
                    }
                }
                return Observable.just(checkedDevices);
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Device>>() {
                    @Override
                    public void call(List<Device> devices) {
                        // 获取设备列表成功，刷新页面信息
                        try {
                            getView().hideLoading();
                            // The filtered list can be empty even when the model returned devices,
                            // for example when none of them had product types.
                            if(devices == null || devices.isEmpty()){
                                getView().showEmptyPage();
                            }else {
                                getView().showDeviceListPage(devices);
                            }
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // 获取设备列表失败，显示刷新失败页面
                        try {
                            LogUtil.e(getClass().getSimpleName(), throwable.getMessage());
                            // On failure the device cache decides the outcome. An empty cache
                            // shows the error page. A non-empty cache keeps the current page, and
                            // a message is shown only for PlatformApiError. Any other error just
                            // hides loading.
                            List<Device> devices = DeviceCache.getInstance().getAllDevices();
                            getView().hideLoading();
                            if(devices == null || devices.isEmpty()){
                                getView().showErrorPage();
                            }else {
                                if(throwable instanceof PlatformApiError){
                                    getView().showError(((PlatformApiError)throwable).getErrorDescription());
                                }
                            }
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void logout() {
        if (model == null || view == null){
            throw new NullPointerException("main model or view is null");
        }
        try {
            getView().showLoading();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Success and failure both tell the view "SUCCESS", so the view cannot tell from this call
        // whether the logout request failed.
        model.logout()
             .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserLogoutResult>() {
                    @Override
                    public void call(UserLogoutResult userLogoutResult) {
                        try {
                            getView().hideLoading();
                            if (getView() != null) {
                                getView().hideLoading();
                                getView().notifyLogoutState("SUCCESS");
                            }
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        try {
                            getView().hideLoading();
                            if (getView() != null) {
                                getView().hideLoading();
                                getView().notifyLogoutState("SUCCESS");
                            }
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
