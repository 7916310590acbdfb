/*
 * Asks the smart-home manager to set a device's room name and turns the listener's two callbacks
 * into view calls on the main thread. onDeviceAdded leads to ChatView.onClose, and onDeviceRemoved
 * leads to ChatView.onMessage with the room name. The view is handed to BasePresenter, fetched
 * with getView at delivery time and cast to PairContracts.ChatView.
 */
package com.lanlevio.adapter.lemon;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;

/**
 * 设置设备房间名，并在主线程把两种回调结果转交给视图。
 */
public class DeviceRoomNamePresenter2 extends BasePresenter<PairContracts.ChatView>
        implements PairContracts.PairView {

    public DeviceRoomNamePresenter2(PairContracts.ChatView pairChatViewContract) {
        super(pairChatViewContract);
    }

    @Override
    public void onPairResult(String deviceId, String roomName) {
        // The code, message and data arguments of both callbacks are ignored; only the captured
        // roomName is passed on.
        AppHelper.getSmartHomeManager2().setDeviceRoomName(deviceId, roomName, new DeviceEventListener() {
            @Override
            public void onDeviceAdded(int code, String message, String data) {
                // Wrapping the captured name in Single.just lets observeOn run the view call on
                // the Android main thread, whichever thread invoked the listener.
                Single.just(roomName)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::notifyClose);
            }

            @Override
            public void onDeviceRemoved(int code, String message, String data) {
                Single.just(roomName)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::notifyMessage);
            }

            // The name argument is unused here; the cast relies on getView returning a
            // PairContracts.ChatView, otherwise a ClassCastException is raised inside the
            // subscription.
            private void notifyClose(String name) throws Throwable {
                BaseCallbackView view = DeviceRoomNamePresenter2.getViewForClose(DeviceRoomNamePresenter2.this);
                PairContracts.ChatView setDeviceRoomNameView = (PairContracts.ChatView) view;
                setDeviceRoomNameView.onClose();
            }

            // Receives the room name given to onPairResult, so the view is shown the requested
            // name, not one read back from the manager.
            private void notifyMessage(String name) throws Throwable {
                BaseCallbackView view = DeviceRoomNamePresenter2.getViewForMessage(DeviceRoomNamePresenter2.this);
                PairContracts.ChatView setDeviceRoomNameView = (PairContracts.ChatView) view;
                setDeviceRoomNameView.onMessage(name);
            }
        });
    }

    /**
     * This and getViewForMessage both simply return getView(); they give the listener's helpers a
     * static route to the presenter's view.
     */
    public static BaseCallbackView getViewForClose(DeviceRoomNamePresenter2 deviceRoomNamePresenter2) {
        return deviceRoomNamePresenter2.getView();
    }

    public static BaseCallbackView getViewForMessage(DeviceRoomNamePresenter2 deviceRoomNamePresenter2) {
        return deviceRoomNamePresenter2.getView();
    }
}
