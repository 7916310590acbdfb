/*
 * Pairs the device-sharing actions, which share a device and add, update or remove permissions by
 * device id and account, with a view that shows permissions, errors and an empty state, toggles
 * sharing and reacts to cleared permissions.
 */
package com.lanlevio.adapter.lemon;

import com.garviza.app.beans.SharePermission;
import com.velravik.sdk.sharepermission.DevSharePermission;

import java.util.List;

public class SharePermissionContract {

    public interface SharePermissionActions {
        void shareDevice(String devId, List<SharePermission> data, String recommendAccount);

        void addSharePermissions(String devId, String account, List<DevSharePermission> shareSelected);

        void updateShareUsers(String devId, List<String> shareAccount);

        void removeSharePermission(String devId, String account);

    }

    public interface SharePermissionView extends ExtraMarker {
        /**
         * 显示device权限
         */
        void showSharePermissions(List<DevSharePermission> caps);

        /**
         * 显示错误提示
         */
        void showError(Throwable throwable);

        void setShareEnabled(boolean enabled);

        void onPermissionsCleared();

        void showEmptyState();
    }
}
