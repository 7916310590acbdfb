/*
 * Selects the Android array resources that describe sharing permissions for a device: labels,
 * numeric values, defaults, force values and share resource ids. Every getter uses the same
 * decision chain. A null device gets the base arrays, a natively supported doorbell (by product
 * code) gets the doorbell arrays, and a ring device gets the ring arrays. Any other device falls
 * back to the base arrays, so for one device all getters draw from the same family.
 */
package com.lanlevio.adapter.lemon;

import android.content.Context;
import android.content.res.TypedArray;

import com.garviza.appalcidae.R;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.DeviceHelper;

import java.util.Arrays;
import java.util.List;

public class PermissionResources {

    /**
     * Returns the base, doorbell or ring force-value array. An IPC device and any unmatched device
     * both get the base array.
     */
    public static int[] getForceValues(Context context, Device device) {
        int[] forceValues;
        if (device == null) {
            forceValues = context.getResources().getIntArray(R.array.permission_force_value);
        } else if (DeviceHelper.isDoorBellSuppNative(device.getProductCode())) {
            forceValues = context.getResources().getIntArray(R.array.permission_force_value_doorbell);
        } else if (DeviceHelper.isRing(device)) {
            forceValues = context.getResources().getIntArray(R.array.permission_force_value_ring);
        } else if (DeviceHelper.isIpc(device)) {
            forceValues = context.getResources().getIntArray(R.array.permission_force_value);
        } else {
            forceValues = context.getResources().getIntArray(R.array.permission_force_value);
        }
        return forceValues;
    }

    /**
     * Reads each entry of the chosen typed array as a resource id. An entry that is not a resource
     * reference becomes 0.
     */
    public static int[] getShareResourceIds(Context context, Device device) {
        TypedArray typedArray;
        if (device == null) {
            typedArray = context.getResources().obtainTypedArray(R.array.device_shares_array);
        } else if (DeviceHelper.isDoorBellSuppNative(device.getProductCode())) {
            typedArray = context.getResources().obtainTypedArray(R.array.device_shares_array_doorbell);
        } else if (DeviceHelper.isRing(device)) {
            typedArray = context.getResources().obtainTypedArray(R.array.device_shares_array_ring);
        } else if (DeviceHelper.isIpc(device)) {
            typedArray = context.getResources().obtainTypedArray(R.array.device_shares_array);
        } else {
            typedArray = context.getResources().obtainTypedArray(R.array.device_shares_array);
        }
        // The length comes from the typed array, so an empty resource gives an empty result.
        int[] resourceIds = new int[typedArray.length()];
        int length = resourceIds.length;
        for (int i = 0; i < length; i++) {
            resourceIds[i] = typedArray.getResourceId(i, 0);
        }
        // The typed array must not be used after recycle, so the ids are copied into the int array
        // before this call.
        typedArray.recycle();
        return resourceIds;
    }

    /**
     * The list wraps the resource string array and has a fixed size, so add or remove throws
     * UnsupportedOperationException.
     */
    public static List<String> getPermissionLabels(Context context, Device device) {
        if (device == null) {
            return Arrays.asList(context.getResources().getStringArray(R.array.permission_array));
        } else if (DeviceHelper.isDoorBellSuppNative(device.getProductCode())) {
            return Arrays.asList(context.getResources().getStringArray(R.array.permission_array_doorbell));
        } else if (DeviceHelper.isRing(device)) {
            return Arrays.asList(context.getResources().getStringArray(R.array.permission_array_ring));
        } else if (DeviceHelper.isIpc(device)) {
            return Arrays.asList(context.getResources().getStringArray(R.array.permission_array));
        } else {
            return Arrays.asList(context.getResources().getStringArray(R.array.permission_array));
        }
    }

    /**
     * Uses the same chain as getForceValues, over the default-value arrays.
     */
    public static int[] getDefaultValues(Context context, Device device) {
        int[] defaultValues;
        if (device == null) {
            defaultValues = context.getResources().getIntArray(R.array.permission_default_value);
        } else if (DeviceHelper.isDoorBellSuppNative(device.getProductCode())) {
            defaultValues = context.getResources().getIntArray(R.array.permission_default_value_doorbell);
        } else if (DeviceHelper.isRing(device)) {
            defaultValues = context.getResources().getIntArray(R.array.permission_default_value_ring);
        } else if (DeviceHelper.isIpc(device)) {
            defaultValues = context.getResources().getIntArray(R.array.permission_default_value);
        } else {
            defaultValues = context.getResources().getIntArray(R.array.permission_default_value);
        }
        return defaultValues;
    }

    /**
     * Uses the same chain over the permission-value arrays. The array length is whatever the
     * chosen resource defines.
     */
    public static int[] getPermissionValues(Context context, Device device) {
        int[] intArray;
        if (device == null) {
            intArray = context.getResources().getIntArray(R.array.permission_value);
        } else if (DeviceHelper.isDoorBellSuppNative(device.getProductCode())) {
            intArray = context.getResources().getIntArray(R.array.permission_value_doorbell);
        } else if (DeviceHelper.isRing(device)) {
            intArray = context.getResources().getIntArray(R.array.permission_value_ring);
        } else if (DeviceHelper.isIpc(device)) {
            intArray = context.getResources().getIntArray(R.array.permission_value);
        } else {
            intArray = context.getResources().getIntArray(R.array.permission_value);
        }
        return intArray;
    }
}
