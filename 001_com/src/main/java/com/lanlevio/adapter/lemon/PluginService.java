/*
 * Declares the contract that callers use to reach activity classes, QR encoding and decoding,
 * device, firmware and IR controller operations, face and visit-point edits, notification settings
 * and NPS questionnaires. Most operations report back through a DeviceEventListener argument. Some
 * instead return an RxJava Single or Completable, and a few, such as bindService and getHmsCode,
 * are offered in both styles.
 */
package com.lanlevio.adapter.lemon;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import com.garviza.libcore.base.BaseHuaweiUIActivity;
import com.velravik.sdk.utils.device.ProductSeries;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

public interface PluginService {

    /**
     * 设置已登录的Token
     *
     * @param nonNullToken 登录token
     */
    PluginService setAidlToken(String nonNullToken);

    /**
     * 获取IJK VOIP Activity
     *
     * @return Activity类型
     */
    Class getIjkVoipActivity();

    /**
     * Returns a raw Class, as the other activity getters here do, so the compiler cannot check
     * that the result is an Activity subtype.
     */
    Class getRecordVideoActivity();

    Class getQRActivity();

    /**
     * Declared to throw Exception, so every caller must catch or propagate a checked exception.
     */
    Bitmap dataToQr(String data, int imgSize)throws Exception;

    String decodeQrCode(Context context, String uri);

    @Nullable
    String formatHwUri(String phoenixUri, String urlType);

    /**
     * 打开 VMall
     */
    void openVmall( String url,DeviceEventListener listener);

    Class getVideoMainActivity(boolean isLocalMode);

    void toWdrActivity(Activity activity);

    void toDeviceUpgradeActivity(Context context);

    void toPluginTermServiceActivity(Context context);

    void toPluginPrivacyActivity(Context context);

    /**
     * 根据设备Id判断是否是局域网设备
     *
     * @param devId
     * @return true：局域网，false：广域网
     */
    boolean isLocalModeDev(String devId);

    boolean isMiriZoRecording();

    void openHostView(int type, String messageId, DeviceEventListener listener);

    /**
     * The four pluginEventDef and pluginEvent overloads differ in whether a body string is passed
     * and whether a start time and an event property string are added; pluginVoipEvent takes the
     * fullest set of arguments.
     */
    void pluginEventDef(String deviceId, int eventId);

    void pluginEvent(String deviceId, String body, int eventId);

    void pluginEventDef(String deviceId, int eventId, long startTime, String eventProp);

    void pluginEvent(String deviceId, String body, int eventId, long startTime, String eventProp);

    void pluginVoipEvent(String deviceId, String body, int eventId, long startTime, String eventProp);

    /**
     * Both record-export checks answer through a StringCallback rather than the
     * DeviceEventListener used elsewhere.
     */
    void checkLocalRecordExportForCall(String devId, StringCallback callback);

    void checkLocalRecordExportForPush(String devId, StringCallback callback);

    Class getLocalRecordExportActivity();

    void voiceConrol(DeviceEventListener listener, boolean isForce);

    void getDeviceFirmwareUpdateInfo(DeviceEventListener listener);

    void getWhitelistLatestVersion(String deviceId, DeviceEventListener listener);

    void openHostOfflineHelp(BaseHuaweiUIActivity baseHuaweiUIActivity, String devId);

    void getDeviceName(String deviceId, DeviceEventListener listener);

    void setDeviceName(String deviceId, String deviceName, DeviceEventListener listener);

    /**
     * mSmoke is a boxed Boolean, so callers may pass null here, unlike the primitive flags on
     * other methods.
     */
    void toNetBaseCarrierManageActivity(Activity activity, String devId,Boolean mSmoke);

    void onClickGarageDoorSwitch( String deviceId, BaseHuaweiUIActivity baseHuaweiUIActivity);

    void toNASActivity(Activity activity, String devId);

    void toNASNetStorageActivity(Activity activity, String devId);

    void getDeviceRoomName(String deviceId, DeviceEventListener listener);

    void setDeviceRoomName(String deviceId, String roomName, DeviceEventListener listener);

    void getDeviceFirmwareUpdateInfoV2(String cid, int type, DeviceEventListener listener);

    void deleteDevice(String cid, DeviceEventListener listener);

    void getCameraList(String deviceId, DeviceEventListener listener);

    void addIRController(String cid, String brand, String subBrand, String subBrandId, String rid, DeviceEventListener listener);

    void getGarvizaDeviceId(DeviceEventListener listener);

    void openHostFirmwareUpdate(Context context, DeviceEventListener listener);

    void delIRController(String cid, DeviceEventListener listener);

    void getDeviceInfo(String cid, DeviceEventListener listener);

    void syncIRController(String cid, DeviceEventListener listener);

    void modifyIRControllerInfo(String cid, String ir_id, String dev_name, DeviceEventListener listener);

    void toReportDeviceData(String devId, int type, DeviceEventListener listener);

    int getUpgradeType(String devId);

    void changeAutoUpdateStatus(String devId, int autoUpdateStatus, Context context, DeviceEventListener listener);

    /**
     * bindService comes in two forms: a Completable that needs a Context, and a listener form
     * without one.
     */
    Completable bindService(Context context);
    /**
     * getHmsCode has three forms: two return a Single of the code string, one keyed by account id
     * and type and one by app id, and the third passes its result to a listener instead.
     */
    Single<String> getHmsCode(String accountId, int type);
    Single<String> getHmsCode(String appId);
    void getHmsCode(String appId, DeviceEventListener listener);

    void bindService(DeviceEventListener listener);

    void openHostOnLineService(BaseHuaweiUIActivity baseHuaweiUIActivity, String devId);

    void openHostOnLineService(DeviceEventListener listener);

    Single<NotificationRules> getNotification(String deviceId);
    void setNotification(String deviceId, boolean enable, DeviceEventListener listener);

    void getNpsIntervalQuestions(String questionnaireId, String surveyId, String version, String lang, String moduleCode, DeviceEventListener listener);

    void getNpsIntervalQuestions(String sn, String lang, String countryCode, String type, DeviceEventListener listener);

    /**
     * notifyTypes is a Nullable boxed Integer, so null is an allowed argument; the call returns a
     * Single of NotificationRules, where setNotification reports only through its listener.
     */
    Single<NotificationRules> setNotificationWithType(String entityId,boolean entityType,@Nullable Integer notifyTypes);

    void getNpsQuestionnaireQuestions(String questionnaireId, String surveyId, String version, String lang, String moduleCode, String countryCode, DeviceEventListener listener);

    void getNpsQuestionnaireQuestions(String sn, String lang, String npsId, String countryCode, String batchTime, DeviceEventListener listener);

    /**
     * The two submit forms carry answers differently: the first as option_ids with a title_id, the
     * second as a single answers string with a qaId.
     */
    void submitNpsQuestionnaireQuestions(String survey_id,
                                                                                         String module_code,
                                                                                         String version,
                                                                                         String questionnaire_id,
                                                                                         String title_id,
                                                                                         String option_ids,
                                                                                         String feature_type,
                                                                                         String feature_model, DeviceEventListener listener);

    void submitNpsQuestionnaireQuestions(String sn, String lang, String npsId, String times, String countryCode, String qaId, String answers, DeviceEventListener listener);

    Class getLaunchActivity();

    /**
     * The face and visit-point methods share one shape: a device id, the item id, an optional new
     * name, and a listener.
     */
    void delFace(String deviceId, String faceId, DeviceEventListener listener);

    void modifyFaceName(String deviceId, String faceId, String faceName, DeviceEventListener listener);

    void delVisitPoint(String deviceId, String visitPointId, DeviceEventListener listener);

    void modifyVisitPointName(String deviceId, String visitPointId, String visitPointName, DeviceEventListener listener);


    int getLedImg(boolean isNetBase, ProductSeries productSeries);

    Class getNetBaseModeActivity();

}
