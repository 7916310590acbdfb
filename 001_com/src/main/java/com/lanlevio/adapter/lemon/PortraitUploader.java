/*
 * Presenter for changing the account portrait. It checks permissions and whether the camera can
 * open, sends the new portrait through a PortraitRepository, and reports the outcome to the view
 * on the main thread. It can also write a bitmap into a directory as a file named by timestamp.
 */
package com.lanlevio.adapter.lemon;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;

import app.VelravikApplication;

import com.garviza.appalcidae.R;
import com.velravik.sdk.platform.result.v5.userinfo.SetAccountPortraitResult;
import com.velravik.sdk.throwable.PlatformApiError;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

import java.io.File;
import java.io.FileOutputStream;

public class PortraitUploader implements PortraitContract.Presenter {
    public static final int RESULT_DEFAULT = 0;
    public static final int RESULT_OK = -1;
    /**
     * Every callback checks this for null, so setting it to null stops view updates.
     */
    public PortraitContract.View view;
    public PortraitContract.Repository repository;

    public PortraitUploader(PortraitContract.View view) {
        this.view = view;
        this.repository = new PortraitRepository();
    }


    /**
     * 检测某方权限是否被所授予。
     *
     * @return 有权限返回 {@link PackageManager#PERMISSION_GRANTED}, 无权限返回 {@link PackageManager#PERMISSION_DENIED}.
     */
    @Override
    public int checkPermission(Context context, String permission, int pid,
                 int uid, String packageName) {
        // Returns denied as soon as the context reports that the pid and uid lack the permission.
        if (context.checkPermission(permission, pid, uid) == PackageManager.PERMISSION_DENIED) {
            return PackageManager.PERMISSION_DENIED;
        }

        // Without a package name, a uid that has no packages is denied; otherwise the first
        // package name fills the parameter and the result is granted.
        if (packageName == null) {
            String[] packageNames = context.getPackageManager()
                    .getPackagesForUid(uid);
            if (packageNames == null || packageNames.length <= 0) {
                return PackageManager.PERMISSION_DENIED;
            }
            packageName = packageNames[0];
        }
        return PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public boolean isCameraUsable() {
        // Opens camera 0 and sets a 90-degree display orientation as a probe; any exception marks
        // the camera unusable.
        boolean canUse = true;
        Camera mCamera = null;
        try {
            mCamera = Camera.open(0);
            mCamera.setDisplayOrientation(90);
        } catch (Exception e) {
            canUse = false;
            if (mCamera != null) {
                mCamera.release();
            }
        }
        // canUse is still true only if the open succeeded, so mCamera is not null here and the
        // camera is released on this path too.
        if (canUse) {
            mCamera.release();
        }
        return canUse;
    }


    @Override
    public void setPortrait(String portrait) {
        // On success the view gets the fixed text SUCCESS. On error it gets the platform's
        // description for a PlatformApiError, or else the network error string.
        repository.setPortrait(portrait)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SetAccountPortraitResult>() {
                    @Override
                    public void accept(SetAccountPortraitResult result) {
                        if (view != null) {
                            view.showPortraitResult("SUCCESS");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (view != null) {
                            if (throwable instanceof PlatformApiError) {
                                view.showPortraitResult(((PlatformApiError) throwable).getErrorDescription());
                            } else {
                                view.showPortraitResult(VelravikApplication.get().getResources()
                                        .getString(R.string.network_error0));
                            }
                        }
                    }
                });
    }

    public void saveBitmap(Bitmap bitmap, String fileName) {
        // fileName is used as a directory; mkdir creates only its last level.
        File file1 = new File(fileName);
        if (!file1.exists()) {
            file1.mkdir();
        }
        // The name is the current time in milliseconds. try-with-resources closes the stream, the
        // bitmap is compressed at quality 100, and errors are printed and not rethrown.
        try (FileOutputStream fos = new FileOutputStream(fileName + "/" + System.currentTimeMillis() + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }
}
