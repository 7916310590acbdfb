/*
 * Drives the security settings screen: reads a channel's alarm settings from the device, pushes
 * them to the view, and writes single detection-level changes back. Reads keep the last response
 * in alarmInfo. Every write sends the full set of alarm fields, so a change is merged into a copy
 * of alarmInfo, or into a freshly fetched response when nothing has been read yet. Writes that
 * overlap in time build on pendingAlarm, so later ones carry earlier unconfirmed changes. Results
 * are observed on the Android main thread before the view is touched.
 */
package com.velravik.video.settings.security.presenter;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.constant.AlarmLevel;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.GetAlarmRequest;
import com.velravik.sdk.device.service.request.SetAlarmRequest;
import com.velravik.sdk.device.service.response.GetAlarmResponse;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.settings.security.SettingSecurityView;
import com.velravik.video.settings.security.model.SettingSecurityModel;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.observers.DisposableObserver;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public class SettingSecurityPresenterImpl implements SettingSecurityPresenter {


   SettingSecurityModel model;
   SettingSecurityView view;

   /**
    * Last alarm settings read from the device, replaced by each read and updated field by field
    * after confirmed writes. While it is null, setAlarm fetches the current settings before
    * writing; once it is set, setAlarm writes a modified copy instead.
    */
   GetAlarmResponse alarmInfo;
   /**
    * Last full alarm request sent and not yet answered, or null when none is in flight
    */
   private GetAlarmResponse pendingAlarm;


   public SettingSecurityPresenterImpl(SettingSecurityModel model, SettingSecurityView view) {
      this.model = model;
      this.view = view;
   }

   @Override
   public void loadData( String deviceUid,int chNo) {
      // A device not in the cache ends the call silently: no loading indicator and no error are
      // shown.
      Device device = model.getCacheDevice(deviceUid);
      if (device == null) {
         return;
      }
      view.showLoading();
      GetAlarmRequest request = new GetAlarmRequest();
      request.setCh_no(chNo);
      // Queries the SDK directly rather than through model.getAlarm, so a missing device is caught
      // by the check above instead of arriving as an error Observable.
      Velravik.get().getDeviceSdk().command().getAlarm(device.getCmdDeviceInfo(), request).observeOn
            (AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<GetAlarmResponse>() {

         @Override
         public void onComplete() {
            if (view != null) {
               view.hideLoading();
            }
         }


         @Override
         public void onError(Throwable e) {
            if (view != null) {
               view.hideLoading();
               view.showError(e.getMessage());
            }
         }

         @Override
         public void onNext(GetAlarmResponse alarmInfo) {
            if (view != null) {
               // Caching the response here switches later setAlarm calls to the copy-and-write
               // path.
               SettingSecurityPresenterImpl.this.alarmInfo = alarmInfo;
               view.hideLoading();
               AlarmLevel motionAlarmLevel = alarmInfo.getMotion_detection();
               view.onGetMotionDetection(motionAlarmLevel);

               view.onGetSoundDetection(alarmInfo.getOpensound_detection());

               view.onGetPirState(alarmInfo.getPir_detection());
            }
         }
      });
   }

   /**
    * These four setters differ only in the detection type code they pass to setAlarm.
    */
   @Override
   public void setMotionDetectionLevel(final String deviceUid,final AlarmLevel alarmLevel,int chNo) {
      setAlarm(deviceUid, alarmLevel, 0,chNo);
   }

   @Override
   public void setSoundDetectionLevel(final String deviceUid,final AlarmLevel alarmLevel,int chNo) {
      setAlarm(deviceUid, alarmLevel, 1,chNo);
   }

   @Override
   public void setPirLevel(String deviceUid, AlarmLevel alarmLevel,int chNo) {
      setAlarm(deviceUid,alarmLevel,2,chNo);
   }

   @Override
   public void setHumanDetectLevel(String deviceUid, AlarmLevel alarmLevel,int chNo) {
      setAlarm(deviceUid,alarmLevel,3,chNo);
   }

   @Override
   public void getSecurityStatus(String deviceUid,int chNo) {
      // Same read as loadData; only what is reported to the view differs.
      Device device = model.getCacheDevice(deviceUid);
      if (device == null) {
         return;
      }
      view.showLoading();
      GetAlarmRequest request = new GetAlarmRequest();
      request.setCh_no(chNo);
      Velravik.get().getDeviceSdk().command().getAlarm(device.getCmdDeviceInfo(), request).observeOn
            (AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<GetAlarmResponse>() {
         @Override
         public void onComplete() {
            if (view != null) {
               view.hideLoading();
            }
         }

         @Override
         public void onError(Throwable e) {
            if (view != null) {
               view.hideLoading();
               view.showError(e.getMessage());
            }
         }

         @Override
         public void onNext(GetAlarmResponse alarmInfo) {
            if (view != null) {
               SettingSecurityPresenterImpl.this.alarmInfo = alarmInfo;
               view.hideLoading();
               AlarmLevel motionAlarmLevel = alarmInfo.getMotion_detection();
               AlarmLevel soundAlarmLevel = alarmInfo.getOpensound_detection();
               AlarmLevel pirAlarmLevel = alarmInfo.getPir_detection();
               AlarmLevel humanAlarmLevel = alarmInfo.getPerson_detection();
               // Status is 1 when motion, sound or PIR has a level whose int value is above 0,
               // else 0; human detection is reported separately and never counts. For example,
               // motion 0, sound 0 and PIR 1 give 1, and all three at 0 give 0.
               int securityLevel = 0;
               if (motionAlarmLevel.getIntVal() > 0 || soundAlarmLevel.getIntVal() > 0 || pirAlarmLevel.getIntVal() > 0) {
                  securityLevel = 1;
               }
               view.onGetSecurityStatus(securityLevel);
               view.onGetHumanDetectState(humanAlarmLevel);
            }
         }
      });
   }


   // detectionType: 0 motion, 1 sound, 2 PIR, 3 human
   private void setAlarm(final String deviceUid, final AlarmLevel alarmLevel, final int
         detectionType,int chNo) {
      // A missing device or a null level returns before the loading indicator is shown, so the
      // view gets no feedback.
      final Device device = model.getCacheDevice(deviceUid);
      if (device == null) {
         return;
      }
      if (alarmLevel == null) {
         return;
      }
      view.showLoading();
      // With nothing read yet there are no values for the other fields, so the current settings
      // are fetched first, the one field is changed, and the whole set is written back.
      if (alarmInfo == null) {
         // The model reports a missing device as an error, which lands in onError here. The
         // fetch's onComplete does nothing; the loading indicator is cleared by the write's
         // callbacks.
         model.getAlarm(deviceUid,chNo).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<GetAlarmResponse>() {
            @Override
            public void onError(Throwable e) {
               if (view != null) {
                  view.hideLoading();
                  view.showError(e.getMessage());
               }
            }

            @Override
            public void onNext(GetAlarmResponse alarmInfo) {
               if (detectionType == 0) {
                  alarmInfo.setMotion_detection(alarmLevel);
               } else if (detectionType == 1) {
                  alarmInfo.setOpensound_detection(alarmLevel);
               } else if (detectionType == 2) {
                  alarmInfo.setPir_detection(alarmLevel);
               } else if (detectionType == 3) {
                  alarmInfo.setPerson_detection(alarmLevel);
               }
               // The helper already observes on the main thread, so these callbacks run there too.
               setAlarm(device, alarmInfo,chNo).subscribe(new DisposableObserver<BaseCmdResponse>() {
                  @Override
                  public void onComplete() {
                     if (view != null) {
                        view.hideLoading();
                     }
                  }

                  @Override
                  public void onError(Throwable e) {
                     if (view != null) {
                        view.hideLoading();
                        view.showError(e.getMessage());
                     }
                  }

                  @Override
                  public void onNext(BaseCmdResponse baseCmdResponse) {
                     if (view != null) {
                        view.hideLoading();
                        // A read finishing meanwhile may have set alarmInfo. The fetched response
                        // is adopted only if alarmInfo is still null, and the confirmed level is
                        // then applied to whichever object alarmInfo holds.
                        if (SettingSecurityPresenterImpl.this.alarmInfo == null) {
                           SettingSecurityPresenterImpl.this.alarmInfo = alarmInfo;
                        }
                        // Only motion, sound and human changes are reported to the view; a PIR
                        // change updates alarmInfo alone.
                        if (detectionType == 0) {
                           SettingSecurityPresenterImpl.this.alarmInfo.setMotion_detection(alarmLevel);
                           view.onGetMotionDetection(alarmLevel);
                        } else if (detectionType == 1) {
                           SettingSecurityPresenterImpl.this.alarmInfo.setOpensound_detection(alarmLevel);
                           view.onGetSoundDetection(alarmLevel);
                        } else if (detectionType == 2) {
                           SettingSecurityPresenterImpl.this.alarmInfo.setPir_detection(alarmLevel);
                        } else if (detectionType == 3) {
                           SettingSecurityPresenterImpl.this.alarmInfo.setPerson_detection(alarmLevel);
                           view.onGetHumanDetectState(alarmLevel);

                        }
                     }
                  }
               });
            }

            @Override
            public void onComplete() {

            }
         });
      } else {
         // Change a copy, so alarmInfo keeps the device's values if the write fails. It is updated
         // only in onNext. The copy builds on the last request still in flight so this one
         // carries its values too.
         final GetAlarmResponse response = copyAlarmInfo(pendingAlarm != null ? pendingAlarm : alarmInfo);
         // Example: alarmInfo has motion A and sound S. Setting motion to B sends a copy with B
         // and S and makes it pendingAlarm. Setting sound to T before the reply copies
         // pendingAlarm, so the second request sends B and T rather than reverting motion to A.
         if (detectionType == 0) {
            response.setMotion_detection(alarmLevel);
         } else if (detectionType == 1) {
            response.setOpensound_detection(alarmLevel);
         } else if (detectionType == 2) {
            response.setPir_detection(alarmLevel);
         } else if (detectionType == 3) {
            response.setPerson_detection(alarmLevel);
         }
         // Each write replaces pendingAlarm, so it holds the newest write until that write is
         // answered.
         pendingAlarm = response;
         view.showLoading();
         setAlarm(device, response,chNo).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<BaseCmdResponse>() {
            @Override
            public void onComplete() {
               if (view != null) {
                  view.hideLoading();
               }
            }

            @Override
            public void onError(Throwable e) {
               // Compared by identity, so only the newest write clears pendingAlarm. An older
               // write's answer leaves the newer copy in place for the changes that follow.
               if (pendingAlarm == response) {
                  pendingAlarm = null;
               }
               if (view != null) {
                  view.hideLoading();
                  view.showError(e.getMessage());
               }
            }

            @Override
            public void onNext(BaseCmdResponse baseCmdResponse) {
               if (pendingAlarm == response) {
                  pendingAlarm = null;
               }
               if (view != null) {
                  view.hideLoading();
                  // Only the field this write changed is applied to alarmInfo, so a failed write
                  // leaves it at the last confirmed values. Fields from earlier writes are applied
                  // by their own callbacks.
                  if (detectionType == 0) {
                     alarmInfo.setMotion_detection(alarmLevel);
                     view.onGetMotionDetection(alarmLevel);
                  } else if (detectionType == 1) {
                     alarmInfo.setOpensound_detection(alarmLevel);
                     view.onGetSoundDetection(alarmLevel);
                  } else if (detectionType == 2) {
                     alarmInfo.setPir_detection(alarmLevel);
                  } else if (detectionType == 3) {
                     alarmInfo.setPerson_detection(alarmLevel);
                     view.onGetHumanDetectState(alarmLevel);
                  }
               }
            }
         });
      }
   }

   /**
    * Copies the ten alarm fields that the write helper sends, giving a separate object that can be
    * changed without touching the source.
    */
   private GetAlarmResponse copyAlarmInfo(GetAlarmResponse info) {
      GetAlarmResponse alarmInfo = new GetAlarmResponse();
      alarmInfo.setOpensound_detection(info.getOpensound_detection());
      alarmInfo.setMotion_detection(info.getMotion_detection());
      alarmInfo.setOpeni2o_detection(info.getOpeni2o_detection());
      alarmInfo.setShadow_detection(info.getShadow_detection());
      alarmInfo.setSmoke_detection(info.getSmoke_detection());
      alarmInfo.setOther_detection(info.getOther_detection());
      alarmInfo.setPir_detection(info.getPir_detection());
      alarmInfo.setHas_pir_detection(info.isHas_pir_detection());
      alarmInfo.setPerson_detection(info.getPerson_detection());
      alarmInfo.setHas_person_detection(info.isHas_person_detection());
      return alarmInfo;
   }

   /**
    * Builds a SetAlarmRequest by copying all ten alarm fields plus the channel from a response
    * object. One changed level is therefore sent together with the current values of the rest.
    * Results are observed on the main thread.
    */
   private Observable<BaseCmdResponse> setAlarm(Device device, GetAlarmResponse alarmInfo,int chNo) {
      SetAlarmRequest request = new SetAlarmRequest();
      request.setMotion_detection(alarmInfo.getMotion_detection());
      request.setCh_no(chNo);
      request.setOpeni2o_detection(alarmInfo.getOpeni2o_detection());
      request.setOpensound_detection(alarmInfo.getOpensound_detection());
      request.setShadow_detection(alarmInfo.getShadow_detection());
      request.setSmoke_detection(alarmInfo.getSmoke_detection());
      request.setOther_detection(alarmInfo.getOther_detection());
      request.setPir_detection(alarmInfo.getPir_detection());
      request.setHas_pir_detection(alarmInfo.isHas_pir_detection());
      request.setPerson_detection(alarmInfo.getPerson_detection());
      request.setHas_person_detection(alarmInfo.isHas_person_detection());
      return Velravik.get().getDeviceSdk().command().setAlarm(device.getCmdDeviceInfo(), request).observeOn
            (AndroidSchedulers.mainThread());
   }

}
