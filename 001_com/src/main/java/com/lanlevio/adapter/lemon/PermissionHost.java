package com.lanlevio.adapter.lemon;

/**
 * A screen that asks for permissions and handles the answer. tag identifies the request; type
 * picks what happens on denial.
 */
public interface PermissionHost {
    void checkPermission(int tag, int rationale, int requestCode, int type, String... permissions);

    void onGranted(int tag, String permission);

    void onDenied(int tag, int requestCode, boolean shouldShowRequestPermissionRationale, String permission, int type);
}
