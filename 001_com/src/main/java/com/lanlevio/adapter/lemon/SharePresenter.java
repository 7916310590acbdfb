/*
 * Presents device-sharing actions to one of two views. Each method calls a sharing or device-info
 * service, switches the result to the Android main thread and forwards it to a view held by weak
 * reference, skipping delivery when that view is gone. The constructor used decides which
 * reference is set, so removeUsers, updatePermissions and shareToUser need the ShareDeviceView
 * constructor, and cancelShare needs the ShareUserView one.
 */
package com.lanlevio.adapter.lemon;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.VelravikApplication;

import com.velravik.sdk.platform.entity.deviceinfo.SharedUserInfoSimple;
import com.velravik.sdk.platform.service.ShareService;
import com.velravik.sdk.platform.service.v5.DeviceInfoService;
import com.velravik.sdk.rxhelper.RxBridge;
import com.velravik.sdk.platform.share.UserDeviceShareRequest;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SharePresenter implements ShareDeviceContract.ShareActionModel {
   public static final String TAG = "as7";
   public WeakReference<ShareDeviceContract.ShareDeviceView> viewRef;
   public WeakReference<ShareDeviceContract.ShareUserView> listRef;
   public final Context context;

   @Override
   public void removeUsers(List<String> users, String deviceId) {
      List<UserDeviceShareRequest.Share> reqList = new ArrayList<>();
      Iterator<String> iterator = users.iterator();

      while(iterator.hasNext()) {
         String user = iterator.next();
         UserDeviceShareRequest.Share share = new UserDeviceShareRequest.Share();
         share.user_name = user;
         share.device_id = deviceId;
         share.action = 2;
         reqList.add(share);
      }

      ShareService.getInstance().shareOrCancelDevices(41, reqList, VelravikApplication.get().getBCVersionCode()).observeOn(AndroidSchedulers.mainThread()).subscribe((result) -> {
         // A cleared weak reference means the view was collected, and the result is then dropped.
         if (viewRef.get() != null) {
            ((ShareDeviceContract.ShareDeviceView)viewRef.get()).onShareResult(true, users);
         }

      }, (error) -> {
         if (viewRef.get() != null) {
            ((ShareDeviceContract.ShareDeviceView)viewRef.get()).onShareResult(false, users);
         }

      });
   }

   @Override
   public void updatePermissions(List<String> deviceIds, boolean allowed) {
      DeviceInfoService.getDeviceInfoService().getDeviceSharedUser(12345, deviceIds).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe((response) -> {
         if (response.getOriginResponse().body != null && viewRef.get() != null) {
            ((ShareDeviceContract.ShareDeviceView)viewRef.get()).showSharedDevices(response.getOriginResponse().body, allowed);
         }

      }, (throwable) -> {
      });
   }

   @Override
   public void cancelShare(List<String> devices) {
      List<Observable<String>> reqs = new ArrayList<>();

      for (String device : devices) {
         // Failed deletions map to "" and are filtered out below
         Observable<String> shareDevInfo = RxBridge.toV3(DeviceInfoService.getDeviceInfoService().delSharedDevice(1, device)).map((result) -> {
            return device;
         }).onErrorReturn((error) -> {
            return "";
         });
         reqs.add(shareDevInfo);
      }

      // All requests run at once because the concurrency limit equals their count, and toList then
      // delivers the deleted ids in completion order. Example: devices a, b and c with b failing
      // gives a list of a and c.
      Observable.merge(reqs, reqs.size()).filter((value) -> {
         return SharePresenter.isNotEmpty(value);
      }).toList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((res) -> {
         if (listRef.get() != null) {
            ((ShareDeviceContract.ShareUserView)listRef.get()).onDevicesDeleted(res);
         }

      }, (throwable) -> {
         if (listRef.get() != null) {
            ((ShareDeviceContract.ShareUserView)listRef.get()).onDeleteSuccess();
         }

      });
   }

   @Override
   public void shareToUser(@NonNull String deviceId) {
      // Fetches the shared-user list and reports 1 when any user's shared devices include
      // deviceId, otherwise 0; a failed fetch also reports 0. Example: users sharing [x] and [y,
      // z] with deviceId z gives 1.
      ShareService.getInstance().getDeviceSharedUserList(123456).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((response) -> {
         int isShared = 0;
         List<SharedUserInfoSimple> body = response.body;
         if (body != null) {
            Iterator<SharedUserInfoSimple> iterator = body.iterator();

            while(iterator.hasNext()) {
               SharedUserInfoSimple user = iterator.next();
               List<String> sharedDevices = user.getShared_devices();
               if (sharedDevices != null && sharedDevices.contains(deviceId)) {
                  isShared = 1;
                  break;
               }
            }
         }

         if (viewRef.get() != null) {
            ((ShareDeviceContract.ShareDeviceView)viewRef.get()).onShareError(isShared);
         }

      }, (error) -> {
         if (viewRef.get() != null) {
            ((ShareDeviceContract.ShareDeviceView)viewRef.get()).onShareError(0);
         }

      });
   }

   /**
    * List-view constructor; viewRef stays null.
    */
   public SharePresenter(ShareDeviceContract.ShareUserView listView, Context context) {
      this.listRef = new WeakReference<>(listView);
      this.context = context;
   }

   public SharePresenter(ShareDeviceContract.ShareDeviceView view, Context context) {
      this.viewRef = new WeakReference<>(view);
      this.context = context;
   }

   /**
    * Returns true unless the value is null or of length 0, which drops failed deletions.
    */
   public static boolean isNotEmpty(String value) throws Throwable {
      return !TextUtils.isEmpty(value);
   }

   public static WeakReference getListRef(SharePresenter presenter) {
      return presenter.listRef;
   }

   public static WeakReference getViewRef(SharePresenter presenter) {
      return presenter.viewRef;
   }
}
