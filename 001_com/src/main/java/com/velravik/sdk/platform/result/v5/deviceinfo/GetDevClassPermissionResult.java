/*
 * Builds a map from product type to the share permissions allowed for it, using the device-class
 * permission response. The constructor calls createBy after super, and the map is read through
 * getSharePermissionMap or the public field.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDevClassPermissionResponse;
import com.velravik.sdk.sharepermission.DevSharePermission;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetDevClassPermissionResult extends PlatformApiResult<GetDevClassPermissionResponse> {


    public GetDevClassPermissionResult(GetDevClassPermissionResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(GetDevClassPermissionResponse response) {
        // A null response or an empty body list leaves sharePermissionMap null, not empty.
        if (response == null) {
            return;
        }
        List<GetDevClassPermissionResponse.Body> list = response.body;
        if (list == null || list.size() == 0) {
            return;
        }
        ProductType productType;
        List<DevSharePermission> permissions;
        for (GetDevClassPermissionResponse.Body body : response.body) {
            // Each entry's class_code becomes the key, and its permission_format JSON string is
            // parsed into the value list.
            productType = ProductType.getProductType(body.class_code);
            permissions = DevSharePermission.parseProductPermissionFromJsonStr(body.permission_format);
            if (sharePermissionMap == null) {
                sharePermissionMap = new HashMap<>();

            }
            // Entries that map to the same ProductType overwrite each other, so the last one in
            // the body wins.
            sharePermissionMap.put(productType, permissions);
        }
    }

    public Map<ProductType, List<DevSharePermission>> sharePermissionMap = null;

    public Map<ProductType, List<DevSharePermission>> getSharePermissionMap() {
        return sharePermissionMap;
    }
}
