/*
 * Fetches the share permissions on one device, reduces them to five on/off flags and reports them
 * to a SharedDevicePermissionView. Both request methods subscribe asynchronously, move delivery to
 * the Android main thread, and pass a list of DevSharePermission to findPermissions, which scans
 * it and calls onGetSharePermissionSuccess. Errors go to onGetSharePermissionFailure.
 * getPlugSharedAdvancePermission uses RxJava 1 with the device info service, while
 * getSharedToMeDevPermission uses RxJava 3 with DevicePermissionManager.
 */
package com.garviza.video.plugin.c314.share;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetSharedPermissionResult;
import com.velravik.sdk.sharepermission.DevSharePermission;
import com.velravik.sdk.sharepermission.DevicePermissionManager;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class SharedDevicePermissionPresenterImpl implements SharedDevicePermissionPresenter {

    private static final String TAG = SharedDevicePermissionPresenterImpl.class.getSimpleName();

    /**
     * Only entries whose status equals this value turn a flag on; every other status counts as
     * off.
     */
    private static final int STATUS_ON = 1;
    private final SharedDevicePermissionView view;

    public SharedDevicePermissionPresenterImpl(SharedDevicePermissionView sharedDevicePermissionView) {
        this.view = sharedDevicePermissionView;
    }

    @Override
    public void getPlugSharedAdvancePermission(int userId, final String devId) {
        Log.d(TAG, "getPlugSharedAdvancePermission");
        // The service takes a list of device ids, so the single id is wrapped in a one-element
        // list.
        List<String> devId4GetSharePermissionList = new ArrayList<>();
        devId4GetSharePermissionList.add(devId);
        Velravik.get().getDeviceInfoService().getOtherSharedToMeDevPermission(userId, devId4GetSharePermissionList)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetSharedPermissionResult>() {
                    @Override
                    public void call(GetSharedPermissionResult getSharedPermissionResult) {
                        List<DevSharePermission> sharePermissionList;
                        // A cached device's given permissions take priority over the response. The
                        // response list is used only when DeviceCache has no device for devId.
                        Device device = DeviceCache.getInstance()
                                .getDevice(devId);
                        if (device != null) {
                            sharePermissionList = device.getGivenPermissions();
                        } else {
                            sharePermissionList = getSharedPermissionResult.getDevSharePermissionList();
                        }

                        findPermissions(sharePermissionList);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The failure is passed on only when a view was supplied to the
                        // constructor.
                        if (view != null) {
                            view.onGetSharePermissionFailure(throwable);
                        }
                    }
                });
    }

    /**
     * Each flag starts false and becomes true when any entry has the matching permission value
     * with status STATUS_ON: 10004 sets hasMsg, 10006 hasSdcardAlbum, 10002 hasVoice, 10003
     * hasVideo and 10007 hasPrivacy. Later entries never clear a flag, and duplicates change
     * nothing. An empty list reports all five as false. For example, [{10006, 1}, {10002, 0}]
     * reports only hasSdcardAlbum as true.
     */
    public void findPermissions(List<DevSharePermission> sharePermissionList) {
        boolean hasPrivacy = false;
        boolean hasSdcardAlbum = false;
        boolean hasVoice = false;
        boolean hasVideo = false;
        boolean hasMsg = false;
        for (DevSharePermission sharePermission : sharePermissionList) {
            if (sharePermission.getPermissionValue() == 10004 && sharePermission.getStatus() == STATUS_ON) {
                hasMsg = true;
            }
            if (sharePermission.getPermissionValue() == 10006 && sharePermission.getStatus() == STATUS_ON) {
                hasSdcardAlbum = true;
            }
            if (sharePermission.getPermissionValue() == 10002 && sharePermission.getStatus() == STATUS_ON) {
                hasVoice = true;
            }
            if (sharePermission.getPermissionValue() == 10003 && sharePermission.getStatus() == STATUS_ON) {
                hasVideo = true;
            }
            if (sharePermission.getPermissionValue() == 10007 && sharePermission.getStatus() == STATUS_ON) {
                hasPrivacy = true;
            }
        }
        // The log labels differ from the variable names; hasCvr prints hasSdcardAlbum, hasTalk
        // hasVoice, hasVideoCtrl hasVideo and hasLocal hasPrivacy.
        Log.i(TAG, "hasMsg: " + hasMsg
                + "   hasCvr: " + hasSdcardAlbum
                + "   hasTalk: " + hasVoice
                + "   hasVideoCtrl: " + hasVideo
                + "   hasLocal: " + hasPrivacy);
        if (view != null) {
            // The order follows the view's declaration, with hasSdcardAlbum before hasMsg, unlike
            // the order of the checks above.
            view.onGetSharePermissionSuccess(hasSdcardAlbum, hasMsg, hasVoice, hasVideo, hasPrivacy);
        }
    }

    @Override
    public void getSharedToMeDevPermission(String devId) {
        DevicePermissionManager.getInstance().getSharedToMeDevPermission(devId)
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.rxjava3.functions.Consumer<List<DevSharePermission>>() {
                    @Override
                    public void accept(List<DevSharePermission> devSharePermissionList) {
                        findPermissions(devSharePermissionList);
                    }
                }, new io.reactivex.rxjava3.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        view.onGetSharePermissionFailure(throwable);
                    }
                });
    }
}
