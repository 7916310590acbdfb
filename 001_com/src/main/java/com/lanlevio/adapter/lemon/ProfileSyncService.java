/*
 * Implements DeviceStatusService by handing each call to BackgroundExecutor as a task built with
 * this service. Every call therefore returns at once, and results arrive later through the
 * Callback4. sendProfileRequest is a static helper that checks the core state, builds a
 * ProfileRequest for the package and an optional device, and submits it to TaskScheduler wrapped
 * with the operation code.
 */
package com.lanlevio.adapter.lemon;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public final class ProfileSyncService implements DeviceStatusService {

    @Override
    public final void queryDeviceStatus(final String deviceId, final Callback4<Integer> cb) {
        BackgroundExecutor.getExecutor().execute(new AddProfileTask(this, deviceId, cb));
    }

    @Override
    public final void listDevices(final Callback4<List<String>> cb) {
        BackgroundExecutor.getExecutor().execute(new ListTask(this, cb));
    }

    @Override
    public final void queryDeviceDetail(final String deviceId, final Callback4<Integer> cb) {
        BackgroundExecutor.getExecutor().execute(new DeleteTask(this, deviceId, cb));
    }

    @Override
    public final void queryDeviceCount(final Callback4<Integer> cb) {
        BackgroundExecutor.getExecutor().execute(new ClearTask(this, cb));
    }

    public static void sendProfileRequest(ProfileSyncService service, String deviceId, Callback4 cb, int op) {
        // Any core status other than 0 rejects the call with error 8102. The return sits inside
        // the null check, so with a null callback the request is still built and sent.
        if (CoreManager.getInstance().getCoreState().getStatus() != 0) {
            LogUtil2.logMessage("core not support sync profileInfo");
            if (cb != null) {
                cb.onError(8102);
                return;
            }
        }
        Context ctx = CoreManager.getInstance().getContext();
        List<ProfileItem> list = new ArrayList<>();
        // A null or empty deviceId leaves the item list empty instead of adding a blank entry.
        if (!TextUtils.isEmpty(deviceId)) {
            list.add(new ProfileItem(deviceId));
        }
        ProfileRequest request = new ProfileRequest(new ProfileRequestData(ctx.getPackageName(), list, op));
        ProfileCallbackWrapper wrapper = new ProfileCallbackWrapper(service, cb, op);
        TaskScheduler.getInstance().submit(new ProfileTask<>(request, wrapper, (byte) 0));
    }
}
