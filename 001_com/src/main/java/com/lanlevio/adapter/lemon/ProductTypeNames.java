/*
 * Maps a product type string to a localized display name, comparing it case-insensitively against
 * each known product type in turn.
 */
package com.lanlevio.adapter.lemon;

import android.content.Context;

import com.garviza.appalcidae.R;
import com.velravik.sdk.platform.constant.device.ProductType;

public class ProductTypeNames {
    public static String getProductTypeName(String type, Context context) {
        // ALL is tested first; a null or unknown type matches none of the checks and gets the
        // generic other label.
        if (ProductType.ALL.getType().equalsIgnoreCase(type)) {
            return context.getString(R.string.all_device);
        } else if (ProductType.IPC.getType().equalsIgnoreCase(type)) {
            return context.getString(R.string.product_type_ipc);
        } else if (ProductType.DOORBELL.getType().equalsIgnoreCase(type)) {
            return context.getString(R.string.product_type_doorbell);
        } else if (ProductType.VISUAL_GARAGE_DOOR.getType().equalsIgnoreCase(type)) {
            return context.getString(R.string.product_type_garager);
        } else {
            return context.getString(R.string.other);
        }
    }
}
