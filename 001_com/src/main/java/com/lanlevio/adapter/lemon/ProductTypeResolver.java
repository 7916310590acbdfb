package com.lanlevio.adapter.lemon;

import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.platform.constant.device.ProductType;

/**
 * The product class codes the cloud service pages expect for a kind of device.
 */
public class ProductTypeResolver {

    public static String[] getProductTypesForDevice(DeviceType deviceType) {
        ProductType productType = ProductType.IPC;
        if (deviceType != null) {
            switch (deviceType) {
                case NVR:
                case NVR_SPLIT:
                case NVR_NO_MIX_MULTI_CHANNEL:
                case NVR_NO_MIX_NO_MULTI_CHANNEL:
                    productType = ProductType.NVR;
                    break;
                case DVR:
                case DVR_SPLIT:
                case DVR_NO_MIX_MULTI_CHANNEL:
                case DVR_NO_MIX_NO_MULTI_CHANNEL:
                    productType = ProductType.DVR;
                    break;
                case DV:
                    productType = ProductType.DV;
                    break;
                case RING:
                    productType = ProductType.DOORBELL;
                    break;
                case GARAGE_DOOR_OPENER_WITH_CAMERA:
                    productType = ProductType.VISUAL_GARAGE_DOOR;
                    break;
                default:
                    break;
            }
        }
        return new String[]{productType.getType()};
    }
}
