/*
 * Reads and writes the alarm-detection settings of one device channel through the device SDK's
 * command interface. loadData fetches the current settings, caches them and pushes each value to
 * the view. Each public setter records its switch state where needed, then calls the private
 * setAlarm with a detection-type code from 0 to 5. setAlarm applies that single change to a full
 * copy of the settings and sends it. Only after the device accepts it does setAlarm write the
 * change into the cache and report it to the view. Replies are handled on the Android main thread,
 * which is also where the cache and the in-flight request are read and replaced.
 */
package com.zendanor.video.settings.security.presenter;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.rxhelper.RxBridge;
import com.garviza.foundation.pecker.Pecker;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.constant.AlarmLevel;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.GetAlarmRequest;
import com.velravik.sdk.device.service.request.SetAlarmRequest;
import com.velravik.sdk.device.service.response.GetAlarmResponse;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.LogUtil;
import com.zendanor.video.settings.security.SettingSecurityView;
import com.zendanor.video.settings.security.model.SettingSecurityModel;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.observers.DisposableObserver;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

/**
 * Presenter for the security settings page. It caches one GetAlarmResponse and sends every change
 * as a full alarm request built from a copy of that cache, or of the last request still awaiting
 * a reply, so settings not being changed are
 * resent as they were.
 */
public class SettingSecurityPresenterImpl implements SettingSecurityPresenter {
	private static final String TAG = "SettingSecurityPresenterImpl";
	/**
	 * Supplies the cached Device for an id, and the alarm fetch that setAlarm uses when nothing is
	 * cached yet.
	 */
	SettingSecurityModel model;
	/**
	 * Receives the loading, error and per-setting callbacks; each asynchronous callback checks it
	 * for null before use.
	 */
	SettingSecurityView view;
	/**
	 * 标记是否开启人形侦测
	 */
	private boolean has_person_detection;
	/**
	 * 标记是否开启啼哭侦测
	 */
	boolean has_baby_cry_detection;
	/**
	 * 标记是否开启宠物侦测
	 */
	boolean has_pet_detection;
	/**
	 * 缓存当前设备的报警设置信息
	 */
	GetAlarmResponse alarmInfo;
	/**
	 * Last full alarm request sent and not yet answered, or null when none is in flight
	 */
	private GetAlarmResponse pendingAlarm;

	/**
	 * Only stores its collaborators; nothing is fetched until loadData or a setter is called.
	 */
	public SettingSecurityPresenterImpl(SettingSecurityModel model, SettingSecurityView view) {
		this.model = model;
		this.view = view;
	}


	@Override
	public void loadData(String deviceId, int channelNo) {
		// An id missing from the model cache ends the call silently, before any loading indicator
		// is shown.
		Device cacheDevice = model.getCacheDevice(deviceId);
		if (null == cacheDevice) {
			return;
		}
		view.showLoading();
		// Only the channel number is set on the request; the device is identified through
		// getCmdDeviceInfo below.
		GetAlarmRequest request = new GetAlarmRequest();
		request.setCh_no(channelNo);
		// The reply is moved to the main thread so the view calls and the cache write below happen
		// there.
		Velravik.get().getDeviceSdk().command()
				.getAlarm(cacheDevice.getCmdDeviceInfo(),request)
				.observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<GetAlarmResponse>() {
			@Override
			public void onComplete() {
		    if (view != null){
			view.hideLoading();
		    }
			}

			@Override
			public void onError(Throwable e) {
		    if (view != null){
			view.hideLoading();
			view.showError("human_decton"+e.getMessage());
		    }
			}

			@Override
			public void onNext(GetAlarmResponse alarmInfo) {
		    if (view != null){
			com.velravik.sdk.utils.LogUtil.d("GetAlarmResponse", "onNext: GetAlarmResponse=="+alarmInfo.toString());
			//缓存起来，修改的时候不需要再请求
			SettingSecurityPresenterImpl.this.alarmInfo = alarmInfo;
			view.hideLoading();

			// Motion and sound levels are passed to the view as AlarmLevel values, while the three
			// switches below are reduced to booleans.
			view.onGetMotionDetection(alarmInfo.getMotion_detection());
			view.onGetSoundDetection(alarmInfo.getOpensound_detection());
			//人型检测 :有值为开，无值为关
			view.onGetHumanMove(alarmInfo.getPerson_detection().getIntVal()>0?true:false);
			//啼哭检测
			view.onGetBabyCry(alarmInfo.getBaby_cry_detection().getIntVal()>0 ? true : false);
			//宠物
			view.onGetPetDetection(alarmInfo.getPet_detection().getIntVal()>0 ? true : false);
		    }
			}
		});
	}

	@Override
	public void setMotionDetectionLevel(String deviceId, AlarmLevel level, int channelNo) {
		// Detection-type codes: 0 motion, 1 sound, 2 PIR, 3 person, 4 baby cry, 5 pet.
		setAlarm(deviceId,level,0, channelNo);
	}

	@Override
	public void setSoundDetectionLevel(String deviceId, AlarmLevel level, int channelNo) {
		Log.i(TAG,"setSoundDetectionLevel()，level ="+level);
		setAlarm(deviceId,level,1, channelNo);
	}

	@Override
	public void setPirLevel(String deviceId, AlarmLevel level, int channelNo) {
		setAlarm(deviceId,level,2, channelNo);
	}

	@Override
	public void setPersonDetection(String deviceId, boolean has_person_detection, int channelNo) {
		// The flag lives in a field and is not passed along. setAlarm reads it once when called, so
		// each request and its reply keep the value of the toggle that sent it.
		this.has_person_detection = has_person_detection;
		// The switch toggles always pass Medium; it is only sent when the matching flag is on,
		// otherwise Close is sent.
		setAlarm(deviceId, AlarmLevel.Medium,3, channelNo);
	}

	@Override
	public void setBabyCryDetection(String deviceId, boolean has_baby_cry_detection, int channelNo) {
		this.has_baby_cry_detection = has_baby_cry_detection;
		setAlarm(deviceId,AlarmLevel.Medium,4, channelNo);
	}

	@Override
	public void setPetDetection(String deviceId, boolean has_pet_detection, int channelNo) {
		this.has_pet_detection = has_pet_detection;
		setAlarm(deviceId,AlarmLevel.Medium,5, channelNo);
	}

	/**
	 * @param deviceId 设备id
	 * @param alarmLevel 设置的参数值
	 * @param detectionType 需要设置的侦测类型：0移动 1声音 2PIR 3人形 4啼哭 5宠物
	 * @param channelNo 通道号
	 */
	private void setAlarm(String deviceId,final AlarmLevel alarmLevel,final int detectionType, final int channelNo){
		// A device missing from the cache or a null level ends the call silently, with no loading
		// shown and no request sent.
		final Device device = model.getCacheDevice(deviceId);
		if (null == device) {
			return;
		}
		if (alarmLevel==null){
			return;
		}
		// The person flag is snapshotted here so both the request and the success handling use the
		// value from this call.
		final boolean personOn = has_person_detection;

		view.showLoading();
		//alarm为空时，先进行拉取，然后再设置
		if (alarmInfo == null){
			// With no cache yet, the settings are fetched first through the model, converted to
			// RxJava 3 by RxBridge, and the change is applied to that fetched object.
			RxBridge.toV3(model.getAlarm(deviceId,channelNo)).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<GetAlarmResponse>() {
				@Override
				public void onComplete() {

				}

				@Override
				public void onError(Throwable e) {
		    if (view != null){
			view.hideLoading();
			view.showError("setAlarm"+e.getMessage());
		    }
				}

				@Override
				public void onNext(GetAlarmResponse response) {
					Log.i(TAG,"setSoundDetectionLevel()，response ="+response+ "i= "+detectionType);
					//缓存拉取到的设置，设置成功后在此基础上更新
					if (alarmInfo == null){
						alarmInfo = copyAlarmInfo(response);
					}
					// The fetched response itself is edited and sent, which is allowed because the
					// cache holds a separate copy.
					switch (detectionType){
						case 0:
							response.setMotion_detection(alarmLevel);
							break;
						case 1:
							response.setOpensound_detection(alarmLevel);
							break;
						case 2:
							response.setPir_detection(alarmLevel);
							break;
						case 3:
							// Turning a switch off keeps its has-flag true and sends the level
							// Close instead.
							response.setHas_person_detection(true);
							if (personOn){
								response.setPerson_detection(alarmLevel);
							}else {
								response.setPerson_detection(AlarmLevel.Close);
							}
							break;
						case 4:
							response.setHas_baby_cry_detection(true);
							if (has_baby_cry_detection){
								response.setBaby_cry_detection(alarmLevel);
							}else {
								response.setBaby_cry_detection(AlarmLevel.Close);
							}
							break;
						case 5:
							response.setHas_pet_detection(true);
							response.setPet_detection(has_pet_detection ? alarmLevel : AlarmLevel.Close);
							break;
					}
					// The overload below already observes on the main thread, so this observer
					// runs there.
					setAlarm(device,response, channelNo).subscribe(new DisposableObserver<BaseCmdResponse>() {
						@Override
						public void onComplete() {
			    if (view != null){
				SettingSecurityPresenterImpl.this.view.hideLoading();
			    }
						}

						@Override
						public void onError(Throwable e) {
			    if (view != null){
				view.hideLoading();
				view.showError("setAlarm"+e.getMessage());
			    }
						}

						@Override
						public void onNext(BaseCmdResponse baseResponse) {
			    if (view != null){
				view.hideLoading();
				// On success only the field that was changed is written into the cache, so the
				// cache reflects what the device accepted.
				if (detectionType == 0){
					alarmInfo.setMotion_detection(alarmLevel);
					view.onGetMotionDetection(alarmLevel);
					// Successful motion and sound changes are also reported through Pecker, with
					// fixed code values.
					Pecker.reportCmdDetail("SetAlarm", 0, 0L, "setMotion_detection success :" + String.valueOf(alarmLevel));
				}else if (detectionType == 1){
					alarmInfo.setOpensound_detection(alarmLevel);
					view.onGetSoundDetection(alarmLevel);
					Pecker.reportCmdDetail("SetAlarm", 0, 0L, "setOpensound_detection success :" + String.valueOf(alarmLevel));
				}else if (detectionType == 2){
					// A PIR change updates the cache only; no view callback exists for it here.
					alarmInfo.setPir_detection(alarmLevel);
				}else if (detectionType == 3){
					alarmInfo.setHas_person_detection(true);
					if (personOn){
						alarmInfo.setPerson_detection(alarmLevel);
					}else {
						alarmInfo.setPerson_detection(AlarmLevel.Close);
					}
					view.onGetHumanMove(personOn);

				}else if (detectionType == 4){
					alarmInfo.setHas_baby_cry_detection(true);
					if (has_baby_cry_detection){
						alarmInfo.setBaby_cry_detection(alarmLevel);
					}else {
						alarmInfo.setBaby_cry_detection(AlarmLevel.Close);
					}
					view.onGetBabyCry(has_baby_cry_detection);

				}else if (detectionType ==5){
						alarmInfo.setHas_pet_detection(true);
						alarmInfo.setPet_detection(has_pet_detection ? alarmLevel : AlarmLevel.Close);
						view.onGetPetDetection(has_pet_detection);
					}
				}
						}
					});
				}
			});

		}else {
			//设置之前先备份一份
			// Build on the last request still in flight so this one carries its values too.
			final GetAlarmResponse response = copyAlarmInfo(pendingAlarm != null ? pendingAlarm : alarmInfo);

			//根据传入的参数用一个临时对象进行设置，然后根据结果进行设置
			//获取设置的参数
			switch (detectionType){
				case 0:
					response.setMotion_detection(alarmLevel);
					break;
				case 1:
					response.setOpensound_detection(alarmLevel);
					break;
				case 2:
					response.setPir_detection(alarmLevel);
					break;
				case 3:
					response.setHas_person_detection(true);
					if (has_person_detection){
						response.setPerson_detection(alarmLevel);
					}else {
						response.setPerson_detection(AlarmLevel.Close);
					}
					break;
				case 4:
					response.setHas_baby_cry_detection(true);
					if (has_baby_cry_detection){
						response.setBaby_cry_detection(alarmLevel);
					}else {
						response.setBaby_cry_detection(AlarmLevel.Close);
					}
					break;
				case 5:
					response.setHas_pet_detection(true);
					response.setPet_detection(has_pet_detection ? alarmLevel : AlarmLevel.Close);
					break;
			}
			//设置报警
			pendingAlarm = response;
			// showLoading was already called above, so in this branch it is shown twice for one
			// request.
			view.showLoading();

			setAlarm(device,response, channelNo)
					.observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<BaseCmdResponse>() {
				@Override
				public void onComplete() {
		    if (view != null){
			view.hideLoading();
		    }
				}

				@Override
				public void onError(Throwable e) {
					// Cleared only if no later request has replaced it. If a newer request is
					// pending, it stays so further changes keep building on the newest one.
					if (pendingAlarm == response) {
						pendingAlarm = null;
					}
		    if (view != null){
			view.hideLoading();
			view.showError("setAlarm"+e.getMessage());
		    }
				}

				@Override
				public void onNext(BaseCmdResponse baseResponse) {
					if (pendingAlarm == response) {
						pendingAlarm = null;
					}
		    if (view != null){
			view.hideLoading();
			if (detectionType == 0){
				// The cache is updated from this call's own level, not read back from the device;
				// on error the cache stays unchanged.
				alarmInfo.setMotion_detection(alarmLevel);
				view.onGetMotionDetection(alarmLevel);
				Pecker.reportCmdDetail("SetAlarm", 0, 0L, "setMotion_detection success :" + String.valueOf(alarmLevel));
			}else if (detectionType == 1){
				alarmInfo.setOpensound_detection(alarmLevel);
				view.onGetSoundDetection(alarmLevel);
				Pecker.reportCmdDetail("SetAlarm", 0, 0L, "setOpensound_detection success :" + String.valueOf(alarmLevel));
			}else if (detectionType == 2){
				alarmInfo.setPir_detection(alarmLevel);
			}else if (detectionType == 3){
				alarmInfo.setHas_person_detection(true);
				// Uses the snapshot taken when the request was built, not the current field.
				if (personOn){
					alarmInfo.setPerson_detection(alarmLevel);
					view.onGetHumanMove(true);
				}else {
					alarmInfo.setPerson_detection(AlarmLevel.Close);
					view.onGetHumanMove(false);
				}
			}else if (detectionType == 4){
				alarmInfo.setHas_baby_cry_detection(true);
				if (has_baby_cry_detection){
					alarmInfo.setBaby_cry_detection(alarmLevel);
					view.onGetBabyCry(true);
				}else {
					alarmInfo.setBaby_cry_detection(AlarmLevel.Close);
					view.onGetBabyCry(false);
				}
			}else if (detectionType ==5){
				alarmInfo.setHas_pet_detection(true);
				alarmInfo.setPet_detection(has_pet_detection ? alarmLevel : AlarmLevel.Close);
				view.onGetPetDetection(has_pet_detection);
			}
		    }
				}
			});
		}

	}

	/**
	 * 浅复制一份alarm用于设置，设置成功后才更新缓存
	 */
	private GetAlarmResponse copyAlarmInfo(GetAlarmResponse alarm){
		// Copies only the fourteen detection fields listed; any other field of the fresh object
		// keeps its default. Values are passed through the setters, so object-typed levels are
		// shared with the source.
		GetAlarmResponse response = new GetAlarmResponse();
		response.setOpensound_detection(alarm.getOpensound_detection());
		response.setMotion_detection(alarm.getMotion_detection());
		response.setOpeni2o_detection(alarm.getOpeni2o_detection());
		response.setShadow_detection(alarm.getShadow_detection());
		response.setSmoke_detection(alarm.getSmoke_detection());
		response.setOther_detection(alarm.getOther_detection());
		response.setPir_detection(alarm.getPir_detection());
		response.setHas_pir_detection(alarm.isHas_pir_detection());
		response.setHas_person_detection(alarm.isHas_person_detection());
		response.setPerson_detection(alarm.getPerson_detection());
		response.setHas_baby_cry_detection(alarm.isHas_baby_cry_detection());
		response.setBaby_cry_detection(alarm.getBaby_cry_detection());
		response.setHas_pet_detection(alarm.isHas_pet_detection());
		response.setPet_detection(alarm.getPet_detection());
		return response;
	}
	/**
	 * 执行设置报警的方法
	 */

	private Observable<BaseCmdResponse> setAlarm(Device device, GetAlarmResponse response, int channelNo) {
		// Builds the request from the same fourteen fields plus the channel number; nothing is
		// subscribed here, so the caller's subscribe is what starts the command.
		SetAlarmRequest alarmRequest = new SetAlarmRequest();
		alarmRequest.setMotion_detection(response.getMotion_detection());
		alarmRequest.setCh_no(channelNo);
		alarmRequest.setOpeni2o_detection(response.getOpeni2o_detection());
		alarmRequest.setOpensound_detection(response.getOpensound_detection());
		alarmRequest.setShadow_detection(response.getShadow_detection());
		alarmRequest.setSmoke_detection(response.getSmoke_detection());
		alarmRequest.setOther_detection(response.getOther_detection());
		alarmRequest.setPir_detection(response.getPir_detection());
		alarmRequest.setHas_pir_detection(response.isHas_pir_detection());
		alarmRequest.setHas_person_detection(response.isHas_person_detection());
		alarmRequest.setPerson_detection(response.getPerson_detection());
		alarmRequest.setHas_baby_cry_detection(response.isHas_baby_cry_detection());
		alarmRequest.setBaby_cry_detection(response.getBaby_cry_detection());
		alarmRequest.setHas_pet_detection(response.isHas_pet_detection());
		alarmRequest.setPet_detection(response.getPet_detection());
		LogUtil.d("SetAlarmRequest", "setAlarm: =="+alarmRequest.toString());
		// Moving to the main thread here lets both setAlarm paths update the view and cache
		// directly.
		return Velravik.get().getDeviceSdk().command()
				.setAlarm(device.getCmdDeviceInfo(),alarmRequest)
				.observeOn(AndroidSchedulers.mainThread());
	}

}
