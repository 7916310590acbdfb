/*
 * Supplies the share-permission data for a device from Android resource arrays: display names,
 * integer values, icon resource ids, forced values and default selections. Every method makes the
 * same choice: a ring device (per DeviceHelper.isRing) gets the _ring array, while a null device,
 * an IPC and any other device get the plain array. So for one device, all the returned arrays come
 * from the same family. Nothing is cached, and each call reads the resources again.
 */
package com.velravik.video.util;

import android.content.Context;
import android.content.res.TypedArray;

import com.garviza.smarthome.R;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.DeviceHelper;

import java.util.Arrays;
import java.util.List;

public class SharePermissionUtil {

    /**
     * Arrays.asList returns a fixed-size list backed by the resource array, so callers can't add
     * or remove entries.
     */
    public static List<String> getPermissionNameList(Context context, Device device) {
        if (null == device) {
            return Arrays.asList(context.getResources().getStringArray(R.array.permission_array));
        } else if (DeviceHelper.isRing(device)) {
            return Arrays.asList(context.getResources().getStringArray(R.array.permission_array_ring));
        } else if (DeviceHelper.isIpc(device)) {
            return Arrays.asList(context.getResources().getStringArray(R.array.permission_array));
        } else {
            return Arrays.asList(context.getResources().getStringArray(R.array.permission_array));
        }
    }

    public static int[] getPermissionValues(Context context, Device device) {
        if (null == device) {
            return context.getResources().getIntArray(R.array.permission_value);
        } else if (DeviceHelper.isRing(device)) {
            return context.getResources().getIntArray(R.array.permission_value_ring);
        } else if (DeviceHelper.isIpc(device)) {
            return context.getResources().getIntArray(R.array.permission_value);
        } else {
            return context.getResources().getIntArray(R.array.permission_value);
        }
    }

    public static int[] getPermissionImageIds(Context context, Device device) {
        // Icon ids come from a TypedArray because an integer array resource can't hold drawable
        // references; each entry is resolved to its resource id.
        TypedArray typedArray;
        if (null == device) {
            typedArray = context.getResources().obtainTypedArray(R.array.device_shares_array);
        } else if (DeviceHelper.isRing(device)) {
            typedArray = context.getResources().obtainTypedArray(R.array.device_shares_array_ring);
        } else if (DeviceHelper.isIpc(device)) {
            typedArray = context.getResources().obtainTypedArray(R.array.device_shares_array);
        } else {
            typedArray = context.getResources().obtainTypedArray(R.array.device_shares_array);
        }
        int[] result = new int[typedArray.length()];
        for (int i = 0; i < result.length; i++) {
            // An entry that isn't a resource reference yields 0, the default passed as the second
            // argument.
            result[i] = typedArray.getResourceId(i, 0);
        }

        // The TypedArray is recycled only after every id has been copied into the plain int array,
        // since reading it after recycle is not allowed.
        typedArray.recycle();
        return result;
    }

    public static int[] getPermissionForceValues(Context context, Device device) {
        if (null == device) {
            return context.getResources().getIntArray(R.array.permission_force_value);
        } else if (DeviceHelper.isRing(device)) {
            return context.getResources().getIntArray(R.array.permission_force_value_ring);
        } else if (DeviceHelper.isIpc(device)) {
            return context.getResources().getIntArray(R.array.permission_force_value);
        } else {
            return context.getResources().getIntArray(R.array.permission_force_value);
        }
    }

    public static int[] getPermissionSelectedByDefault(Context context, Device device) {
        if (null == device) {
            return context.getResources().getIntArray(R.array.permission_default_value);
        } else if (DeviceHelper.isRing(device)) {
            return context.getResources().getIntArray(R.array.permission_default_value_ring);
        } else if (DeviceHelper.isIpc(device)) {
            return context.getResources().getIntArray(R.array.permission_default_value);
        } else {
            return context.getResources().getIntArray(R.array.permission_default_value);
        }
    }
}
