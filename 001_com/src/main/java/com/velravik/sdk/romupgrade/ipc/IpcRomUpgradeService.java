/*
 * Entry points for device firmware check, download and update calls. Each method builds a Retrofit
 * service from IpcRomUpgradeInterface and wraps its arguments in the matching request object. It
 * then issues the call, hands the raw response observable and the request to
 * PlatformObservableWrapper, and returns the wrapper's result observable. No state is kept between
 * calls beyond the singleton itself.
 */
package com.velravik.sdk.romupgrade.ipc;

import com.lanlevio.adapter.lemon.ApiServiceFactory;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public class IpcRomUpgradeService {

    /**
     * Created lazily by the first getInstance call and reused afterwards; the class holds no other
     * state.
     */
    private static IpcRomUpgradeService mInstance;

    public static IpcRomUpgradeService getInstance() {
        if (null == mInstance) {
            mInstance = new IpcRomUpgradeService();
        }
        return mInstance;
    }

    private IpcRomUpgradeService() {
    }

    /**
     * 边下载边更新, 直接更新设备固件
     */
    public Observable<IpcRomUpdateResult> orderIpcUpdateRom(int clientId, String deviceId, int downloadProgress) {
        // A new service proxy is built on every call rather than kept in a field.
        IpcRomUpgradeInterface irui = new ApiServiceFactory<>(IpcRomUpgradeInterface.class).createRxService();
        // This overload always sends forceUpgrade as false; use the four-argument version to set
        // it.
        IpcRomUpdateRequest request = new IpcRomUpdateRequest(clientId, deviceId, downloadProgress, false);
        Observable<IpcRomUpdateResponse> observable = irui.ipcUpdateRom(request);
        // The empty braces create an anonymous subclass, which keeps the response and result type
        // arguments readable at runtime through its generic superclass.
        return new PlatformObservableWrapper<IpcRomUpdateResponse, IpcRomUpdateResult>
                (observable, request, true) {
        }.get();
    }

    /**
     * 边下载边更新
     *
     */
    public Observable<IpcRomUpdateResult> orderIpcUpdateRom(int clientId, String deviceId, int downloadProgress, boolean forceUpgrade) {
        IpcRomUpgradeInterface irui = new ApiServiceFactory<>(IpcRomUpgradeInterface.class).createRxService();
        IpcRomUpdateRequest request = new IpcRomUpdateRequest(clientId, deviceId, downloadProgress, forceUpgrade);
        Observable<IpcRomUpdateResponse> observable = irui.ipcUpdateRom(request);
        return new PlatformObservableWrapper<IpcRomUpdateResponse, IpcRomUpdateResult>
                (observable, request, true) {
        }.get();
    }

    /**
     * 下载更新固件包, 完毕后手动更新
     *
     */
    public Observable<IpcRomDownloadResult> orderIpcDownloadRom(int clientId, String deviceId, String romVersion) {
        IpcRomUpgradeInterface irui = new ApiServiceFactory<>(IpcRomUpgradeInterface.class).createRxService();
        // Same flow as the update call, but sends a version to download, with forceDownload fixed
        // to false.
        IpcRomDownloadRequest request = new IpcRomDownloadRequest(clientId, deviceId, romVersion, false);
        Observable<IpcRomDownloadResponse> observable = irui.ipcDownloadRom(request);
        return new PlatformObservableWrapper<IpcRomDownloadResponse, IpcRomDownloadResult>
                (observable, request, true) {
        }.get();
    }

    /**
     * 下载更新固件包, 完毕后手动更新
     *
     */
    public Observable<IpcRomDownloadResult> orderIpcDownloadRom(int clientId, String deviceId, String romVersion, boolean forceDownload) {
        IpcRomUpgradeInterface irui = new ApiServiceFactory<>(IpcRomUpgradeInterface.class).createRxService();
        IpcRomDownloadRequest request = new IpcRomDownloadRequest(clientId, deviceId, romVersion, forceDownload);
        Observable<IpcRomDownloadResponse> observable = irui.ipcDownloadRom(request);
        return new PlatformObservableWrapper<IpcRomDownloadResponse, IpcRomDownloadResult>
                (observable, request, true) {
        }.get();
    }

    /**
     * 获取固件更新信息
     *
     */
    public Observable<IpcRomCheckResult> getIpcRomCheck(int clientId, List<String> deviceIds) {
        IpcRomUpgradeInterface irui = new ApiServiceFactory<>(IpcRomUpgradeInterface.class).createRxService();
        // All device ids go in one request; the list reference is stored as given, without copying
        // or checking for empty.
        IpcRomCheckRequest request = new IpcRomCheckRequest(clientId, deviceIds);
        Observable<IpcRomCheckResponse> observable = irui.ipcCheckRom(request);
        return new PlatformObservableWrapper<IpcRomCheckResponse, IpcRomCheckResult>
                (observable, request, true) {
        }.get();
    }
}
