/*
 * Turns each device operation the SDK offers into an RxJava Observable, mostly by pairing a
 * command class from the cmd package with the caller's CmdDeviceInfo and request object and
 * handing them to a new RxHelper. Across most methods the only variations are three: whether a
 * response instance is passed to RxHelper, whether call or callImmediate is used, and which
 * response type parameterises the helper. A few methods do extra work before dispatching.
 * closeConn checks the device id, drawPanormic registers a panorama callback keyed by device id,
 * and the two snap playback methods overwrite the caller's connect way with LOCAL_SNAP.
 * sendMediaDataDirect calls a cached SendMediaData synchronously and returns its int result, and
 * local search goes straight to native methods on the injected DeviceManager. Sub-APIs for preset
 * points, ring commands and upgrades are reached through accessor methods rather than through
 * commands sent here.
 */
package com.velravik.sdk.device;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.callback.OnPanoramaDataCallback;
import com.velravik.sdk.device.constant.ConnectWay;
import com.velravik.sdk.device.service.BaseCmdRequest;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.cmd.CloseAllConn;
import com.velravik.sdk.device.service.cmd.CloseConn;
import com.velravik.sdk.device.service.cmd.CreateConn;
import com.velravik.sdk.device.service.cmd.DeviceReboot;
import com.velravik.sdk.device.service.cmd.DeviceReset;
import com.velravik.sdk.device.service.cmd.DrawPanoramic;
import com.velravik.sdk.device.service.cmd.EditAllVoiceMessage;
import com.velravik.sdk.device.service.cmd.GarageDoorControl;
import com.velravik.sdk.device.service.cmd.GetAlarm;
import com.velravik.sdk.device.service.cmd.GetAllVoiceMessageByType;
import com.velravik.sdk.device.service.cmd.GetAutoUpdateStatus;
import com.velravik.sdk.device.service.cmd.GetBaseInfo;
import com.velravik.sdk.device.service.cmd.GetBatteryStatus;
import com.velravik.sdk.device.service.cmd.GetBc;
import com.velravik.sdk.device.service.cmd.GetChannelName;
import com.velravik.sdk.device.service.cmd.GetColor;
import com.velravik.sdk.device.service.cmd.GetConnectionInfo;
import com.velravik.sdk.device.service.cmd.GetCruiseConf;
import com.velravik.sdk.device.service.cmd.GetCruisePlan;
import com.velravik.sdk.device.service.cmd.GetCruiseStatus;
import com.velravik.sdk.device.service.cmd.GetWeldeBexStatus;
import com.velravik.sdk.device.service.cmd.GetDevDirection;
import com.velravik.sdk.device.service.cmd.GetDevStatus;
import com.velravik.sdk.device.service.cmd.GetDeviceVolume;
import com.velravik.sdk.device.service.cmd.GetDistortion;
import com.velravik.sdk.device.service.cmd.GetDoorbellChimeType;
import com.velravik.sdk.device.service.cmd.GetFlip;
import com.velravik.sdk.device.service.cmd.GetFloodLightConfigure;
import com.velravik.sdk.device.service.cmd.GetFloodLightPlan;
import com.velravik.sdk.device.service.cmd.GetFloodLightStatus;
import com.velravik.sdk.device.service.cmd.GetFuncList;
import com.velravik.sdk.device.service.cmd.GetGarageDoorOpenerMode;
import com.velravik.sdk.device.service.cmd.GetGestureCallStatus;
import com.velravik.sdk.device.service.cmd.GetIcr;
import com.velravik.sdk.device.service.cmd.GetJsonInfo;
import com.velravik.sdk.device.service.cmd.GetLedStatus;
import com.velravik.sdk.device.service.cmd.GetLocalQualityStatus;
import com.velravik.sdk.device.service.cmd.GetLocalRecordSize;
import com.velravik.sdk.device.service.cmd.GetLocalVideoMode;
import com.velravik.sdk.device.service.cmd.GetNorleZoStatus;
import com.velravik.sdk.device.service.cmd.GetNetInfo;
import com.velravik.sdk.device.service.cmd.GetNetWorkDiagnosisStatus;
import com.velravik.sdk.device.service.cmd.GetOsd;
import com.velravik.sdk.device.service.cmd.GetPowerFreq;
import com.velravik.sdk.device.service.cmd.GetPtzCalibStatus;
import com.velravik.sdk.device.service.cmd.GetRecordPeriod;
import com.velravik.sdk.device.service.cmd.GetRecordPlan;
import com.velravik.sdk.device.service.cmd.GetSafeGuardPlan;
import com.velravik.sdk.device.service.cmd.GetScreenShot;
import com.velravik.sdk.device.service.cmd.GetSdcStatus;
import com.velravik.sdk.device.service.cmd.GetSensorMode;
import com.velravik.sdk.device.service.cmd.GetShutdownConf;
import com.velravik.sdk.device.service.cmd.GetTime;
import com.velravik.sdk.device.service.cmd.GetVgRegion;
import com.velravik.sdk.device.service.cmd.GetVideoQuality;
import com.velravik.sdk.device.service.cmd.GetWarningToneStatus;
import com.velravik.sdk.device.service.cmd.GetWifi;
import com.velravik.sdk.device.service.cmd.GetWifiAp;
import com.velravik.sdk.device.service.cmd.GetWifiChangeStatus;
import com.velravik.sdk.device.service.cmd.LocalClose;
import com.velravik.sdk.device.service.cmd.LocalConn;
import com.velravik.sdk.device.service.cmd.NetworkDiagnosis;
import com.velravik.sdk.device.service.cmd.PlayDevicePhotoSync;
import com.velravik.sdk.device.service.cmd.PlayRecord;
import com.velravik.sdk.device.service.cmd.PlayRecordCtrl;
import com.velravik.sdk.device.service.cmd.PlayRecordSync;
import com.velravik.sdk.device.service.cmd.PtzCtrl;
import com.velravik.sdk.device.service.cmd.PtzPosition;
import com.velravik.sdk.device.service.cmd.RecordList;
import com.velravik.sdk.device.service.cmd.SdFormat;
import com.velravik.sdk.device.service.cmd.SendDanaData;
import com.velravik.sdk.device.service.cmd.SendExtendData;
import com.velravik.sdk.device.service.cmd.SendMediaData;
import com.velravik.sdk.device.service.cmd.SetAlarm;
import com.velravik.sdk.device.service.cmd.SetAutoUpdateStatus;
import com.velravik.sdk.device.service.cmd.SetBc;
import com.velravik.sdk.device.service.cmd.SetChan;
import com.velravik.sdk.device.service.cmd.SetChannelName;
import com.velravik.sdk.device.service.cmd.SetColor;
import com.velravik.sdk.device.service.cmd.SetCruiseConf;
import com.velravik.sdk.device.service.cmd.SetCruisePlan;
import com.velravik.sdk.device.service.cmd.SetWeldeBexStatus;
import com.velravik.sdk.device.service.cmd.SetDevDirection;
import com.velravik.sdk.device.service.cmd.SetDevStatus;
import com.velravik.sdk.device.service.cmd.SetDeviceVolume;
import com.velravik.sdk.device.service.cmd.SetDistortion;
import com.velravik.sdk.device.service.cmd.SetDoorbellChimeType;
import com.velravik.sdk.device.service.cmd.SetFlip;
import com.velravik.sdk.device.service.cmd.SetFloodLightConfigure;
import com.velravik.sdk.device.service.cmd.SetFloodLightPlan;
import com.velravik.sdk.device.service.cmd.SetFloodLightStatus;
import com.velravik.sdk.device.service.cmd.SetGarageDoorOpenerMode;
import com.velravik.sdk.device.service.cmd.SetGestureCallStatus;
import com.velravik.sdk.device.service.cmd.SetIcr;
import com.velravik.sdk.device.service.cmd.SetJsonInfo;
import com.velravik.sdk.device.service.cmd.SetLedStatus;
import com.velravik.sdk.device.service.cmd.SetLocalQualityStatus;
import com.velravik.sdk.device.service.cmd.SetLocalVideoMode;
import com.velravik.sdk.device.service.cmd.SetNorleZoStatus;
import com.velravik.sdk.device.service.cmd.SetNetInfo;
import com.velravik.sdk.device.service.cmd.SetOsd;
import com.velravik.sdk.device.service.cmd.SetPlayRecordSpeed;
import com.velravik.sdk.device.service.cmd.SetPowerFreq;
import com.velravik.sdk.device.service.cmd.SetRecordPlan;
import com.velravik.sdk.device.service.cmd.SetSafeGuardPlan;
import com.velravik.sdk.device.service.cmd.SetSensorMode;
import com.velravik.sdk.device.service.cmd.SetShutdownConf;
import com.velravik.sdk.device.service.cmd.SetTime;
import com.velravik.sdk.device.service.cmd.SetVgRegion;
import com.velravik.sdk.device.service.cmd.SetVideo;
import com.velravik.sdk.device.service.cmd.SetWarningToneStatus;
import com.velravik.sdk.device.service.cmd.SetWifi;
import com.velravik.sdk.device.service.cmd.SetWifiAp;
import com.velravik.sdk.device.service.cmd.SoftapSendPairData;
import com.velravik.sdk.device.service.cmd.StartAudio;
import com.velravik.sdk.device.service.cmd.StartRecordDownload;
import com.velravik.sdk.device.service.cmd.StartTalkBack;
import com.velravik.sdk.device.service.cmd.StartVideo;
import com.velravik.sdk.device.service.cmd.StartVideoV2;
import com.velravik.sdk.device.service.cmd.StopAudio;
import com.velravik.sdk.device.service.cmd.StopPlayRecord;
import com.velravik.sdk.device.service.cmd.StopRecordDownload;
import com.velravik.sdk.device.service.cmd.StopTalkBack;
import com.velravik.sdk.device.service.cmd.StopVideo;
import com.velravik.sdk.device.service.cmd.StopVideoV2;
import com.velravik.sdk.device.service.cmd.TriggerPtzCalib;
import com.velravik.sdk.device.service.cmd.psp.GetLayout;
import com.velravik.sdk.device.service.cmd.psp.SetChanADV;
import com.velravik.sdk.device.service.request.CreateConnRequest;
import com.velravik.sdk.device.service.request.DeviceRebootRequest;
import com.velravik.sdk.device.service.request.DeviceResetRequest;
import com.velravik.sdk.device.service.request.DeviceVoiceRequest;
import com.velravik.sdk.device.service.request.DipPubSoftapSendPairDataRequest;
import com.velravik.sdk.device.service.request.DrawPanoramicRequest;
import com.velravik.sdk.device.service.request.EditAllVoiceMessageRequest;
import com.velravik.sdk.device.service.request.GarageDoorControlRequest;
import com.velravik.sdk.device.service.request.GetAlarmRequest;
import com.velravik.sdk.device.service.request.GetAutoUpdateStatusRequest;
import com.velravik.sdk.device.service.request.GetBaseInfoRequest;
import com.velravik.sdk.device.service.request.GetBatteryStatusRequest;
import com.velravik.sdk.device.service.request.GetBcRequest;
import com.velravik.sdk.device.service.request.GetChannelNameRequest;
import com.velravik.sdk.device.service.request.GetColorRequest;
import com.velravik.sdk.device.service.request.GetCruiseConfRequest;
import com.velravik.sdk.device.service.request.GetCruisePlanRequest;
import com.velravik.sdk.device.service.request.GetCruiseStatusRequest;
import com.velravik.sdk.device.service.request.GetWeldeBexStatusRequest;
import com.velravik.sdk.device.service.request.GetDevDirectionRequest;
import com.velravik.sdk.device.service.request.GetDevStatusRequest;
import com.velravik.sdk.device.service.request.GetDeviceVolumeRequest;
import com.velravik.sdk.device.service.request.GetDistortionRequest;
import com.velravik.sdk.device.service.request.GetDoorbellChimeTypeRequest;
import com.velravik.sdk.device.service.request.GetFlipRequest;
import com.velravik.sdk.device.service.request.GetFloodLightConfigureRequest;
import com.velravik.sdk.device.service.request.GetFloodLightPlanRequest;
import com.velravik.sdk.device.service.request.GetFloodLightRequest;
import com.velravik.sdk.device.service.request.GetFuncListRequest;
import com.velravik.sdk.device.service.request.GetGarageDoorOpenerModeRequest;
import com.velravik.sdk.device.service.request.GetGestureCallStatusRequest;
import com.velravik.sdk.device.service.request.GetIcrRequest;
import com.velravik.sdk.device.service.request.GetJsonInfoRequest;
import com.velravik.sdk.device.service.request.GetLayoutRequest;
import com.velravik.sdk.device.service.request.GetLedStatusRequest;
import com.velravik.sdk.device.service.request.GetLocalQualityStatusRequest;
import com.velravik.sdk.device.service.request.GetLocalRecordSizeRequest;
import com.velravik.sdk.device.service.request.GetLocalVideoRequest;
import com.velravik.sdk.device.service.request.GetNorleZoStatusRequest;
import com.velravik.sdk.device.service.request.GetNetInfoRequest;
import com.velravik.sdk.device.service.request.GetNetWorkDiagnosisStatusRequest;
import com.velravik.sdk.device.service.request.GetOsdRequest;
import com.velravik.sdk.device.service.request.GetPowerFreqRequest;
import com.velravik.sdk.device.service.request.GetPtzCalibStatusRequest;
import com.velravik.sdk.device.service.request.GetRecordPeriodRequest;
import com.velravik.sdk.device.service.request.GetRecordPlanRequest;
import com.velravik.sdk.device.service.request.GetSafeGuardPlanRequest;
import com.velravik.sdk.device.service.request.GetScreenShotRequest;
import com.velravik.sdk.device.service.request.GetSdcStatusRequest;
import com.velravik.sdk.device.service.request.GetSensorModeRequest;
import com.velravik.sdk.device.service.request.GetShutdownConfRequest;
import com.velravik.sdk.device.service.request.GetTimeRequest;
import com.velravik.sdk.device.service.request.GetVgRegionRequest;
import com.velravik.sdk.device.service.request.GetVideoQualityRequest;
import com.velravik.sdk.device.service.request.GetWarningToneStatusRequest;
import com.velravik.sdk.device.service.request.GetWifiApRequest;
import com.velravik.sdk.device.service.request.GetWifiChangeStatusRequest;
import com.velravik.sdk.device.service.request.GetWifiRequest;
import com.velravik.sdk.device.service.request.NetworkDiagnosisRequest;
import com.velravik.sdk.device.service.request.PlayDevicePhotoSyncRequest;
import com.velravik.sdk.device.service.request.PlayDownloadRequest;
import com.velravik.sdk.device.service.request.PlayRecordCtrlRequest;
import com.velravik.sdk.device.service.request.PlayRecordRequest;
import com.velravik.sdk.device.service.request.PtzCtrlRequest;
import com.velravik.sdk.device.service.request.PtzPositionRequest;
import com.velravik.sdk.device.service.request.RecordListRequest;
import com.velravik.sdk.device.service.request.RpcCloseRequest;
import com.velravik.sdk.device.service.request.RpcRequest;
import com.velravik.sdk.device.service.request.SdFormatRequest;
import com.velravik.sdk.device.service.request.SendDanaDataRequest;
import com.velravik.sdk.device.service.request.SendExtendDataRequest;
import com.velravik.sdk.device.service.request.SendMediaDataRequest;
import com.velravik.sdk.device.service.request.SetAlarmRequest;
import com.velravik.sdk.device.service.request.SetAutoUpdateStatusRequest;
import com.velravik.sdk.device.service.request.SetBcRequest;
import com.velravik.sdk.device.service.request.SetChanADVRequest;
import com.velravik.sdk.device.service.request.SetChanRequest;
import com.velravik.sdk.device.service.request.SetChannelNameRequest;
import com.velravik.sdk.device.service.request.SetColorRequest;
import com.velravik.sdk.device.service.request.SetCruiseConfRequest;
import com.velravik.sdk.device.service.request.SetCruisePlanRequest;
import com.velravik.sdk.device.service.request.SetWeldeBexStatusRequest;
import com.velravik.sdk.device.service.request.SetDevDirectionRequest;
import com.velravik.sdk.device.service.request.SetDevStatusRequest;
import com.velravik.sdk.device.service.request.SetDeviceVolumeRequest;
import com.velravik.sdk.device.service.request.SetDistortionRequest;
import com.velravik.sdk.device.service.request.SetDoorbellChimeTypeRequest;
import com.velravik.sdk.device.service.request.SetFlipRequest;
import com.velravik.sdk.device.service.request.SetFloodLightConfigureRequest;
import com.velravik.sdk.device.service.request.SetFloodLightPlanRequest;
import com.velravik.sdk.device.service.request.SetFloodLightRequest;
import com.velravik.sdk.device.service.request.SetGarageDoorOpenerModeRequest;
import com.velravik.sdk.device.service.request.SetGestureCallStatusRequest;
import com.velravik.sdk.device.service.request.SetIcrRequest;
import com.velravik.sdk.device.service.request.SetJsonInfoRequest;
import com.velravik.sdk.device.service.request.SetLedStatusRequest;
import com.velravik.sdk.device.service.request.SetLocalQualityStatusRequest;
import com.velravik.sdk.device.service.request.SetLocalVideoModeRequest;
import com.velravik.sdk.device.service.request.SetNorleZoStatusRequest;
import com.velravik.sdk.device.service.request.SetNetInfoRequest;
import com.velravik.sdk.device.service.request.SetOsdRequest;
import com.velravik.sdk.device.service.request.SetPlayRecordSpeedRequest;
import com.velravik.sdk.device.service.request.SetPowerFreqRequest;
import com.velravik.sdk.device.service.request.SetRecordPlanRequest;
import com.velravik.sdk.device.service.request.SetSafeGuardPlanRequest;
import com.velravik.sdk.device.service.request.SetSensorModeRequest;
import com.velravik.sdk.device.service.request.SetShutdownConfRequest;
import com.velravik.sdk.device.service.request.SetTimeRequest;
import com.velravik.sdk.device.service.request.SetVgRegionRequest;
import com.velravik.sdk.device.service.request.SetVideoRequest;
import com.velravik.sdk.device.service.request.SetWarningToneStatusRequest;
import com.velravik.sdk.device.service.request.SetWifiApRequest;
import com.velravik.sdk.device.service.request.SetWifiRequest;
import com.velravik.sdk.device.service.request.StartAudioRequest;
import com.velravik.sdk.device.service.request.StartTalkBackRequest;
import com.velravik.sdk.device.service.request.StartVideoRequest;
import com.velravik.sdk.device.service.request.StartVideoV2Request;
import com.velravik.sdk.device.service.request.StopAudioRequest;
import com.velravik.sdk.device.service.request.StopPlayRecordRequest;
import com.velravik.sdk.device.service.request.StopTalkBackRequest;
import com.velravik.sdk.device.service.request.StopVideoRequest;
import com.velravik.sdk.device.service.request.StopVideoV2Request;
import com.velravik.sdk.device.service.request.SyncDownRequest;
import com.velravik.sdk.device.service.request.TriggerPtzCalibRequest;
import com.velravik.sdk.device.service.response.DeviceVoiceResponse;
import com.velravik.sdk.device.service.response.EditAllVoiceMessageResponse;
import com.velravik.sdk.device.service.response.GarageDoorControlResponse;
import com.velravik.sdk.device.service.response.GetAlarmResponse;
import com.velravik.sdk.device.service.response.GetAutoUpdateStatusResponse;
import com.velravik.sdk.device.service.response.GetBaseInfoResponse;
import com.velravik.sdk.device.service.response.GetBatteryStatusResponse;
import com.velravik.sdk.device.service.response.GetBcResponse;
import com.velravik.sdk.device.service.response.GetChannelNameResponse;
import com.velravik.sdk.device.service.response.GetColorResponse;
import com.velravik.sdk.device.service.response.GetConnecitonInfoResponse;
import com.velravik.sdk.device.service.response.GetCruiseConfResponse;
import com.velravik.sdk.device.service.response.GetCruisePlanResponse;
import com.velravik.sdk.device.service.response.GetCruiseStatusResponse;
import com.velravik.sdk.device.service.response.GetWeldeBexStatusResponse;
import com.velravik.sdk.device.service.response.GetDevDirectionResponse;
import com.velravik.sdk.device.service.response.GetDevStatusResponse;
import com.velravik.sdk.device.service.response.GetDeviceVolumeResponse;
import com.velravik.sdk.device.service.response.GetDistortionResponse;
import com.velravik.sdk.device.service.response.GetDoorbellChimeTypeResponse;
import com.velravik.sdk.device.service.response.GetFlipResponse;
import com.velravik.sdk.device.service.response.GetFloodLightConfigureResponse;
import com.velravik.sdk.device.service.response.GetFloodLightPlanResponse;
import com.velravik.sdk.device.service.response.GetFloodLightResponse;
import com.velravik.sdk.device.service.response.GetFuncListResponse;
import com.velravik.sdk.device.service.response.GetGarageDoorOpenerModeResponse;
import com.velravik.sdk.device.service.response.GetGestureCallStatusResponse;
import com.velravik.sdk.device.service.response.GetIcrResponse;
import com.velravik.sdk.device.service.response.GetJsonInfoResponse;
import com.velravik.sdk.device.service.response.GetLayoutResponse;
import com.velravik.sdk.device.service.response.GetLedStatusResponse;
import com.velravik.sdk.device.service.response.GetLocalQualityStatusResponse;
import com.velravik.sdk.device.service.response.GetLocalRecordSizeResponse;
import com.velravik.sdk.device.service.response.GetLocalVideoResponse;
import com.velravik.sdk.device.service.response.GetNorleZoStatusResponse;
import com.velravik.sdk.device.service.response.GetNetInfoResponse;
import com.velravik.sdk.device.service.response.GetNetWorkDiagnosisStatusResponse;
import com.velravik.sdk.device.service.response.GetOsdResponse;
import com.velravik.sdk.device.service.response.GetPowerFreqResponse;
import com.velravik.sdk.device.service.response.GetPtzCalibStatusResponse;
import com.velravik.sdk.device.service.response.GetRecordPeriodResponse;
import com.velravik.sdk.device.service.response.GetRecordPlanResponse;
import com.velravik.sdk.device.service.response.GetSafeGuardPlanResponse;
import com.velravik.sdk.device.service.response.GetSdcStatusResponse;
import com.velravik.sdk.device.service.response.GetSensorModeResponse;
import com.velravik.sdk.device.service.response.GetShutdownConfResponse;
import com.velravik.sdk.device.service.response.GetTimeResponse;
import com.velravik.sdk.device.service.response.GetVgRegionResponse;
import com.velravik.sdk.device.service.response.GetVideoQualityResponse;
import com.velravik.sdk.device.service.response.GetWarningToneStatusResponse;
import com.velravik.sdk.device.service.response.GetWifiApResponse;
import com.velravik.sdk.device.service.response.GetWifiChangeStatusResponse;
import com.velravik.sdk.device.service.response.GetWifiResponse;
import com.velravik.sdk.device.service.response.PtzPositionResponse;
import com.velravik.sdk.device.service.response.RecordListResponse;
import com.velravik.sdk.device.service.response.RpcCloseResponse;
import com.velravik.sdk.device.service.response.RpcResponse;
import com.velravik.sdk.device.service.response.SetGarageDoorOpenerModeResponse;
import com.velravik.sdk.device.service.response.SetJsonInfoResponse;
import com.velravik.sdk.device.service.response.SetLedStatusResponse;
import com.velravik.sdk.device.service.response.SetLocalQualityStatusResponse;
import com.velravik.sdk.device.service.response.SetVgRegionResponse;
import com.velravik.sdk.device.service.response.SetVideoResponse;
import com.velravik.sdk.device.service.response.StartAudioResponse;
import com.velravik.sdk.device.service.response.StartTalkBackResponse;
import com.velravik.sdk.device.service.response.StartVideoResponse;
import com.velravik.sdk.device.service.response.StartVideoV2Response;
import com.velravik.sdk.device.service.response.SyncDownResponse;
import com.velravik.sdk.device.upgrade.UpgradeManger;
import com.velravik.sdk.device.util.RxHelper;

import io.reactivex.rxjava3.core.Observable;
import com.velravik.sdk.device.service.cmd.DoorbellCallAnswer;
import com.velravik.sdk.device.service.request.DoorbellCallAnswerRequest;
import com.velravik.sdk.device.service.cmd.DoorbellCallEnd;
import com.velravik.sdk.device.service.request.DoorbellCallEndRequest;
import com.velravik.sdk.device.service.cmd.DoorbellKeepDevAlive;
import com.velravik.sdk.device.service.request.DoorbellKeepDevAliveRequest;
import com.velravik.sdk.device.service.cmd.DoorbellSetChime;
import com.velravik.sdk.device.service.request.DoorbellSetChimeRequest;
import com.velravik.sdk.device.service.cmd.DoorbellSetDnt;
import com.velravik.sdk.device.service.request.DoorbellSetDntRequest;
import com.velravik.sdk.device.service.cmd.DoorbellSetLight;
import com.velravik.sdk.device.service.request.DoorbellSetLightRequest;
import com.velravik.sdk.device.service.cmd.DoorbellSetPir;
import com.velravik.sdk.device.service.request.DoorbellSetPirRequest;
import com.velravik.sdk.device.service.cmd.DoorbellSetVoiceTipsAction;
import com.velravik.sdk.device.service.request.DoorbellSetVoiceTipsActionRequest;
import com.velravik.sdk.device.service.cmd.DoorbellSetWork;
import com.velravik.sdk.device.service.request.DoorbellSetWorkRequest;
import com.velravik.sdk.device.service.cmd.SetLition;
import com.velravik.sdk.device.service.request.SetLitionRequest;
import com.velravik.sdk.device.service.cmd.SetLitionAction;
import com.velravik.sdk.device.service.request.SetLitionActionRequest;
import com.velravik.sdk.device.service.cmd.GetDeviceWifiInfo;
import com.velravik.sdk.device.service.request.GetDeviceWifiInfoRequest;
import com.velravik.sdk.device.service.response.GetDeviceWifiInfoResponse;

/**
 * Besides the injected DeviceManager, an instance keeps a lazily created SendMediaData helper and
 * sub-API objects built together with the instance. Every Observable-returning method constructs a
 * fresh RxHelper per call, so no helper or Observable is shared between two calls. This class
 * never subscribes to what it returns; whatever RxHelper builds is handed back unchanged to the
 * caller.
 */
class CommandImpl implements Command {

    /**
     * Log tag for this class; within the methods here it is only used by the debug line in
     * createConn.
     */
    private static final String TAG = "CommandImpl";
    /**
     * Assigned once by the constructor. It is read only by startSearchLocalDevice,
     * stopSearchLocalDevice and upgradeManager; none of the RxHelper-based commands touch it.
     */
    private DeviceManager deviceManager;

    /**
     * Stores the manager without checking it, so a null manager goes unnoticed until a
     * local-search or upgrade method dereferences it and throws NullPointerException.
     */
    public CommandImpl(DeviceManager deviceManager) {
        this.deviceManager = deviceManager;
    }

    /**
     * Sends CloseAllConn with a newly built CmdDeviceInfo, so nothing that identifies a device or
     * connect way comes from the caller. The request is an empty BaseCmdRequest, and a new
     * BaseCmdResponse is passed as the response argument of the four-argument call.
     */
    @Override
    public Observable<BaseCmdResponse> closeAllConn() {
        return new RxHelper<BaseCmdResponse>()
                .call(CloseAllConn.class, new CmdDeviceInfo(), new BaseCmdRequest(),
                        new BaseCmdResponse());
    }

    /**
     * Closes the connection for one device; unlike closeAllConn it needs the caller's device
     * descriptor, and it sends only an empty BaseCmdRequest alongside it.
     */
    @Override
    public Observable<BaseCmdResponse> closeConn(CmdDeviceInfo deviceInfo) {
        // Only the device id is checked; a null deviceInfo is not caught here and throws
        // NullPointerException when getDevice_id runs, before any Observable exists.
        if (deviceInfo.getDevice_id() == null) {
            // A missing id is reported through an error Observable instead of a thrown exception,
            // so subscribers receive it in onError and no RxHelper or CloseConn dispatch happens
            // for this call.
            return Observable.error(new Throwable("closeConn device id is null"));
        }
        return new RxHelper<BaseCmdResponse>()
                .call(CloseConn.class, deviceInfo, new BaseCmdRequest(), new BaseCmdResponse());
    }

    /**
     * Creates a connection to the described device using the caller's CreateConnRequest; unlike
     * most methods here it is logged at debug level before dispatch.
     */
    @Override
    public Observable<BaseCmdResponse> createConn(CmdDeviceInfo deviceInfo, CreateConnRequest cmdData) {
        Log.d(TAG, "invoke createConn command");
        // A fresh BaseCmdResponse is supplied, so the emitted item is typed only as the base
        // response with no command-specific fields.
        return new RxHelper<BaseCmdResponse>()
                .call(CreateConn.class, deviceInfo, cmdData, new BaseCmdResponse());
    }

    /**
     * Issues the panorama drawing command and arranges for panorama data to reach the given
     * callback; the command's own result is typed as BaseCmdResponse.
     */
    @Override
    public Observable<BaseCmdResponse> drawPanormic(CmdDeviceInfo deviceInfo, DrawPanoramicRequest cmdData, OnPanoramaDataCallback callback) {
        // The callback is registered before the command is dispatched, so by the time RxHelper is
        // invoked the extend dispatcher already holds it under this device id. Registration is not
        // undone when the returned Observable completes or fails.
        registerPanormic(deviceInfo, callback);
        // Uses the three-argument call, so no response instance is passed; the emitted
        // BaseCmdResponse comes entirely from RxHelper.
        return new RxHelper<BaseCmdResponse>()
                .call(DrawPanoramic.class, deviceInfo, cmdData);
    }

    /**
     * Public but not part of the Command overrides, so it can also be called on its own to attach
     * a panorama callback without sending DrawPanoramic. The device id is passed through
     * unchecked; a null id is not rejected here as it is in closeConn.
     */
    public void registerPanormic(CmdDeviceInfo deviceInfo, OnPanoramaDataCallback callback) {
        // Reaches the process-wide SdkManager rather than the injected DeviceManager, so
        // registration goes to the shared extend dispatcher that all CommandImpl instances use.
        SdkManager.get().cbDispatcher().extendDispatcher().register(deviceInfo.getDevice_id(), callback);
    }

    /**
     * Plays a recording over the LOCAL_SNAP connect way, sending the same PlayRecord command that
     * playRecord sends.
     */
    @Override
    public Observable<BaseCmdResponse> playRecordForSnap(CmdDeviceInfo deviceInfo, PlayRecordRequest cmdData) {
        // Mutates the caller's object rather than a copy, so the LOCAL_SNAP way stays on that
        // CmdDeviceInfo after this call. For example, passing the same object later to playRecord
        // would still carry LOCAL_SNAP, because playRecord does not reset it.
        deviceInfo.setConnectWay(ConnectWay.LOCAL_SNAP);
        return new RxHelper<BaseCmdResponse>()
                .call(PlayRecord.class, deviceInfo, cmdData, new BaseCmdResponse());
    }

    /**
     * Created on first use by sendMediaDataDirect and then reused for every later direct send from
     * this instance; it is not shared with the Observable-based sendMediaData path, which goes
     * through RxHelper instead.
     */
    private SendMediaData sendMediaDataUtil;

    /**
     * Sends media data synchronously and returns the int produced by SendMediaData.call, with no
     * Observable and no RxHelper in between.
     */
    @Override
    public int sendMediaDataDirect(CmdDeviceInfo deviceInfo, SendMediaDataRequest cmdData) {
        // Lazy creation: the first direct send builds the helper, and each later call reuses that
        // same SendMediaData object. Nothing guards this check against two threads arriving at
        // once.
        if (sendMediaDataUtil == null) {
            sendMediaDataUtil = new SendMediaData();
        }
        // The third argument is null here, where the RxHelper path would supply response handling,
        // so the caller only learns about the result from the returned int.
        return sendMediaDataUtil.call(deviceInfo, cmdData, null);
    }

    /**
     * Stops snap playback by sending StopPlayRecord after forcing LOCAL_SNAP, matching
     * playRecordForSnap so the stop request uses the same connect way as the start.
     */
    @Override
    public Observable<BaseCmdResponse> stopPlayRecordForSnap(CmdDeviceInfo deviceInfo, StopPlayRecordRequest cmdData) {
        // As in playRecordForSnap, this writes to the caller's object, so the LOCAL_SNAP way
        // persists on it after the stop has been sent.
        deviceInfo.setConnectWay(ConnectWay.LOCAL_SNAP);
        return new RxHelper<BaseCmdResponse>()
                .call(StopPlayRecord.class, deviceInfo, cmdData, new BaseCmdResponse());
    }

    /**
     * Starts a recording download; the capitalised method name is the one the Command interface
     * declares, and the request type PlayDownloadRequest is shared with the stop method below.
     */
    @Override
    public Observable<BaseCmdResponse> StartRecordDownload(CmdDeviceInfo deviceInfo, PlayDownloadRequest cmdData) {
        // Passes a fresh BaseCmdResponse, so the result carries only base-response fields and no
        // download payload.
        return new RxHelper<BaseCmdResponse>()
                .call(StartRecordDownload.class, deviceInfo, cmdData, new BaseCmdResponse());
    }

    /**
     * Stops a recording download using the same PlayDownloadRequest type that StartRecordDownload
     * takes, so the same request shape serves both directions.
     */
    @Override
    public Observable<BaseCmdResponse> StopRecordDownload(CmdDeviceInfo deviceInfo, PlayDownloadRequest cmdData) {
        return new RxHelper<BaseCmdResponse>()
                .call(StopRecordDownload.class, deviceInfo, cmdData, new BaseCmdResponse());
    }

    /**
     * Plays a photo or video stored on the device through the PlayDevicePhotoSync command; its
     * result is typed as SyncDownResponse, the same type syncDownload returns.
     */
    @Override
    public Observable<SyncDownResponse> devicePhotoVideoPlay(CmdDeviceInfo deviceInfo, PlayDevicePhotoSyncRequest cmdData) {
        // A new SyncDownResponse is supplied explicitly, whereas syncDownload relies on the
        // three-argument call for the same response type.
        return new RxHelper<SyncDownResponse>()
                .call(PlayDevicePhotoSync.class, deviceInfo, cmdData, new SyncDownResponse());
    }

    /**
     * Sends DeviceReboot; only a BaseCmdResponse comes back, so success is judged from base fields
     * alone.
     */
    @Override
    public Observable<BaseCmdResponse> deviceReboot(CmdDeviceInfo deviceInfo, DeviceRebootRequest cmdData) {
        return new RxHelper<BaseCmdResponse>()
                .call(DeviceReboot.class, deviceInfo, cmdData, new BaseCmdResponse());
    }

    /**
     * Sends DeviceReset with the caller's request; like deviceReboot, the result is only a
     * BaseCmdResponse.
     */
    @Override
    public Observable<BaseCmdResponse> deviceReset(CmdDeviceInfo deviceInfo, DeviceResetRequest cmdData) {
        return new RxHelper<BaseCmdResponse>()
                .call(DeviceReset.class, deviceInfo, cmdData, new BaseCmdResponse());
    }

    /**
     * Edits voice messages on the device; the three-argument call is used, so RxHelper alone
     * produces the typed EditAllVoiceMessageResponse.
     */
    @Override
    public Observable<EditAllVoiceMessageResponse> editAllVoiceMessage(CmdDeviceInfo deviceInfo, EditAllVoiceMessageRequest cmdData) {
        return new RxHelper<EditAllVoiceMessageResponse>()
                .call(EditAllVoiceMessage.class, deviceInfo, cmdData);
    }

    /**
     * Reads alarm settings. Like most getters below, it uses the three-argument call with a typed
     * RxHelper, so the response object is obtained inside RxHelper rather than passed in from
     * here.
     */
    @Override
    public Observable<GetAlarmResponse> getAlarm(CmdDeviceInfo deviceInfo, GetAlarmRequest cmdData) {
        return new RxHelper<GetAlarmResponse>()
                .call(GetAlarm.class, deviceInfo, cmdData);
    }

    /**
     * Method name and command class match, but the request and response types are the DeviceVoice
     * ones rather than types named after the method.
     */
    @Override
    public Observable<DeviceVoiceResponse> getAllVoiceMessageByType(CmdDeviceInfo deviceInfo, DeviceVoiceRequest cmdData) {
        return new RxHelper<DeviceVoiceResponse>()
                .call(GetAllVoiceMessageByType.class, deviceInfo, cmdData);
    }

    /**
     * Reads the device's auto update status; setAutoUpdateStatus is its write counterpart and
     * returns only a base response.
     */
    @Override
    public Observable<GetAutoUpdateStatusResponse> getAutoUpdateStatus(CmdDeviceInfo deviceInfo, GetAutoUpdateStatusRequest cmdData) {
        return new RxHelper<GetAutoUpdateStatusResponse>()
                .call(GetAutoUpdateStatus.class, deviceInfo, cmdData);
    }

    /**
     * Fetches base device information as a typed GetBaseInfoResponse built through the
     * three-argument call.
     */
    @Override
    public Observable<GetBaseInfoResponse> getBaseInfo(CmdDeviceInfo deviceInfo, GetBaseInfoRequest cmdData) {
        return new RxHelper<GetBaseInfoResponse>()
                .call(GetBaseInfo.class, deviceInfo, cmdData);
    }

    /**
     * Reads battery status; the caller's request is forwarded unchanged and without null checks.
     */
    @Override
    public Observable<GetBatteryStatusResponse> getBatteryStatus(CmdDeviceInfo deviceInfo, GetBatteryStatusRequest cmdData) {
        return new RxHelper<GetBatteryStatusResponse>()
                .call(GetBatteryStatus.class, deviceInfo, cmdData);
    }

    /**
     * Reads the Bc setting as a typed GetBcResponse; setBc writes it and returns a
     * BaseCmdResponse.
     */
    @Override
    public Observable<GetBcResponse> getBc(CmdDeviceInfo deviceInfo, GetBcRequest cmdData) {
        return new RxHelper<GetBcResponse>()
                .call(GetBc.class, deviceInfo, cmdData);
    }

    /**
     * Reads a channel name; the write counterpart is setChannelName.
     */
    @Override
    public Observable<GetChannelNameResponse> getChannelName(CmdDeviceInfo deviceInfo, GetChannelNameRequest cmdData) {
        return new RxHelper<GetChannelNameResponse>()
                .call(GetChannelName.class, deviceInfo, cmdData);
    }

    /**
     * Reads colour settings as a typed GetColorResponse.
     */
    @Override
    public Observable<GetColorResponse> getColor(CmdDeviceInfo deviceInfo, GetColorRequest cmdData) {
        return new RxHelper<GetColorResponse>()
                .call(GetColor.class, deviceInfo, cmdData);
    }

    /**
     * Takes no request from the caller; an empty BaseCmdRequest is sent in its place, so only the
     * device descriptor decides what is queried.
     */
    @Override
    public Observable<GetConnecitonInfoResponse> getConnectionInfo(CmdDeviceInfo deviceInfo) {
        // The response type name is spelled GetConnecitonInfoResponse while the command class is
        // GetConnectionInfo; both are used as declared, and a fresh response instance is supplied.
        return new RxHelper<GetConnecitonInfoResponse>()
                .call(GetConnectionInfo.class, deviceInfo,
                        new BaseCmdRequest(), new GetConnecitonInfoResponse());
    }

    /**
     * Reads cruise configuration; setCruiseConf writes it.
     */
    @Override
    public Observable<GetCruiseConfResponse> getCruiseConf(CmdDeviceInfo deviceInfo, GetCruiseConfRequest cmdData) {
        return new RxHelper<GetCruiseConfResponse>()
                .call(GetCruiseConf.class, deviceInfo, cmdData);
    }

    /**
     * Reads the cruise plan; setCruisePlan writes it.
     */
    @Override
    public Observable<GetCruisePlanResponse> getCruisePlan(CmdDeviceInfo deviceInfo, GetCruisePlanRequest cmdData) {
        return new RxHelper<GetCruisePlanResponse>()
                .call(GetCruisePlan.class, deviceInfo, cmdData);
    }

    /**
     * One of the few getters that passes its own response instance, a new GetCruiseStatusResponse,
     * to the four-argument call instead of relying on the three-argument form.
     */
    @Override
    public Observable<GetCruiseStatusResponse> getCruiseStatus(CmdDeviceInfo deviceInfo, GetCruiseStatusRequest cmdData) {
        return new RxHelper<GetCruiseStatusResponse>()
                .call(GetCruiseStatus.class, deviceInfo, cmdData, new GetCruiseStatusResponse());
    }

    /**
     * Reads the WeldeBex status; the write side is setWeldeBexStatus.
     */
    @Override
    public Observable<GetWeldeBexStatusResponse> getWeldeBexStatus(CmdDeviceInfo deviceInfo, GetWeldeBexStatusRequest cmdData) {
        return new RxHelper<GetWeldeBexStatusResponse>()
                .call(GetWeldeBexStatus.class, deviceInfo, cmdData);
    }

    /**
     * Reads device direction as a typed GetDevDirectionResponse.
     */
    @Override
    public Observable<GetDevDirectionResponse> getDevDirection(CmdDeviceInfo deviceInfo, GetDevDirectionRequest cmdData) {
        return new RxHelper<GetDevDirectionResponse>()
                .call(GetDevDirection.class, deviceInfo, cmdData);
    }

    /**
     * Asynchronous device status read through call; getDevStatusSync below sends the very same
     * GetDevStatus command through callImmediate instead.
     */
    @Override
    public Observable<GetDevStatusResponse> getDevStatus(CmdDeviceInfo deviceInfo, GetDevStatusRequest cmdData) {
        return new RxHelper<GetDevStatusResponse>()
                .call(GetDevStatus.class, deviceInfo, cmdData);
    }

    /**
     * Differs from getDevStatus only in the RxHelper entry point, callImmediate rather than call;
     * command, request and response types are identical.
     */
    @Override
    public Observable<GetDevStatusResponse> getDevStatusSync(CmdDeviceInfo deviceInfo, GetDevStatusRequest cmdData) {
        return new RxHelper<GetDevStatusResponse>()
                .callImmediate(GetDevStatus.class, deviceInfo, cmdData);
    }

    /**
     * Reads device volume; setDeviceVolume is the write counterpart.
     */
    @Override
    public Observable<GetDeviceVolumeResponse> getDeviceVolume(CmdDeviceInfo deviceInfo, GetDeviceVolumeRequest cmdData) {
        return new RxHelper<GetDeviceVolumeResponse>()
                .call(GetDeviceVolume.class, deviceInfo, cmdData);
    }

    /**
     * Reads distortion settings; setDistortion writes them.
     */
    @Override
    public Observable<GetDistortionResponse> getDistortion(CmdDeviceInfo deviceInfo, GetDistortionRequest cmdData) {
        return new RxHelper<GetDistortionResponse>()
                .call(GetDistortion.class, deviceInfo, cmdData);
    }

    /**
     * Reads the doorbell chime type; setDoorbellChimeType writes it.
     */
    @Override
    public Observable<GetDoorbellChimeTypeResponse> getDoorbellChimeType(CmdDeviceInfo deviceInfo, GetDoorbellChimeTypeRequest cmdData) {
        return new RxHelper<GetDoorbellChimeTypeResponse>()
                .call(GetDoorbellChimeType.class, deviceInfo, cmdData);
    }

    /**
     * Reads the flip setting; setFlip writes it with a supplied BaseCmdResponse.
     */
    @Override
    public Observable<GetFlipResponse> getFlip(CmdDeviceInfo deviceInfo, GetFlipRequest cmdData) {
        return new RxHelper<GetFlipResponse>()
                .call(GetFlip.class, deviceInfo, cmdData);
    }

    /**
     * Reads floodlight configuration as a typed response through the three-argument call.
     */
    @Override
    public Observable<GetFloodLightConfigureResponse> getFloodLightConfigure(CmdDeviceInfo deviceInfo, GetFloodLightConfigureRequest cmdData) {
        return new RxHelper<GetFloodLightConfigureResponse>()
                .call(GetFloodLightConfigure.class, deviceInfo, cmdData);
    }

    /**
     * The first parameter is named lightPlan but is the device descriptor, passed where other
     * methods pass deviceInfo.
     */
    @Override
    public Observable<GetFloodLightPlanResponse> getFloodLightPlan(CmdDeviceInfo lightPlan, GetFloodLightPlanRequest cmdData) {
        return new RxHelper<GetFloodLightPlanResponse>()
                .call(GetFloodLightPlan.class, lightPlan, cmdData);
    }

    /**
     * The parameter named lightStatus is the device descriptor; the request and response types are
     * GetFloodLightRequest and GetFloodLightResponse while the command class is
     * GetFloodLightStatus.
     */
    @Override
    public Observable<GetFloodLightResponse> getFloodLightStatus(CmdDeviceInfo lightStatus, GetFloodLightRequest cmdData) {
        return new RxHelper<GetFloodLightResponse>()
                .call(GetFloodLightStatus.class, lightStatus, cmdData);
    }

    /**
     * Reads the device's function list as a typed GetFuncListResponse.
     */
    @Override
    public Observable<GetFuncListResponse> getFuncList(CmdDeviceInfo deviceInfo, GetFuncListRequest cmdData) {
        return new RxHelper<GetFuncListResponse>()
                .call(GetFuncList.class, deviceInfo, cmdData);
    }

    /**
     * Reads the garage door opener mode; the matching setter returns a typed
     * SetGarageDoorOpenerModeResponse rather than a base one.
     */
    @Override
    public Observable<GetGarageDoorOpenerModeResponse> getGarageDoorOpenerMode(CmdDeviceInfo deviceInfo, GetGarageDoorOpenerModeRequest cmdData) {
        return new RxHelper<GetGarageDoorOpenerModeResponse>()
                .call(GetGarageDoorOpenerMode.class, deviceInfo, cmdData);
    }

    /**
     * Reads gesture call status; setGestureCallStatus writes it.
     */
    @Override
    public Observable<GetGestureCallStatusResponse> getGestureCallStatus(CmdDeviceInfo deviceInfo, GetGestureCallStatusRequest cmdData) {
        return new RxHelper<GetGestureCallStatusResponse>()
                .call(GetGestureCallStatus.class, deviceInfo, cmdData);
    }

    /**
     * Reads the Icr setting; setIcr writes it.
     */
    @Override
    public Observable<GetIcrResponse> getIcr(CmdDeviceInfo deviceInfo, GetIcrRequest cmdData) {
        return new RxHelper<GetIcrResponse>()
                .call(GetIcr.class, deviceInfo, cmdData);
    }

    /**
     * Reads JSON-formatted info; setJsonInfo is the counterpart and returns a typed
     * SetJsonInfoResponse.
     */
    @Override
    public Observable<GetJsonInfoResponse> getJsonInfo(CmdDeviceInfo deviceInfo, GetJsonInfoRequest cmdData) {
        return new RxHelper<GetJsonInfoResponse>()
                .call(GetJsonInfo.class, deviceInfo, cmdData);
    }

    /**
     * Although exposed on this interface, the GetLayout command comes from the psp subpackage, the
     * same place as SetChanADV used by setChanAdv.
     */
    @Override
    public Observable<GetLayoutResponse> getLayout(CmdDeviceInfo deviceInfo, GetLayoutRequest cmdData) {
        return new RxHelper<GetLayoutResponse>()
                .call(GetLayout.class, deviceInfo, cmdData);
    }

    /**
     * Reads LED status; setLedStatus returns a typed SetLedStatusResponse.
     */
    @Override
    public Observable<GetLedStatusResponse> getLedStatus(CmdDeviceInfo deviceInfo, GetLedStatusRequest cmdData) {
        return new RxHelper<GetLedStatusResponse>()
                .call(GetLedStatus.class, deviceInfo, cmdData);
    }

    /**
     * Reads local quality status; setLocalQualityStatus returns a typed response as well.
     */
    @Override
    public Observable<GetLocalQualityStatusResponse> getLocalQualityStatus(CmdDeviceInfo deviceInfo, GetLocalQualityStatusRequest cmdData) {
        return new RxHelper<GetLocalQualityStatusResponse>()
                .call(GetLocalQualityStatus.class, deviceInfo, cmdData);
    }

    /**
     * Uses callImmediate rather than call; among the getters here, only this one, getDevStatusSync
     * and getVgRegion take that path.
     */
    @Override
    public Observable<GetLocalRecordSizeResponse> getLocalRecordSize(CmdDeviceInfo deviceInfo, GetLocalRecordSizeRequest cmdData) {
        return new RxHelper<GetLocalRecordSizeResponse>()
                .callImmediate(GetLocalRecordSize.class, deviceInfo, cmdData);
    }

    /**
     * The request and response types are named GetLocalVideo while the command class is
     * GetLocalVideoMode; setLocalVideoMode writes the mode.
     */
    @Override
    public Observable<GetLocalVideoResponse> getLocalVideoMode(CmdDeviceInfo deviceInfo, GetLocalVideoRequest cmdData) {
        return new RxHelper<GetLocalVideoResponse>()
                .call(GetLocalVideoMode.class, deviceInfo, cmdData);
    }

    /**
     * Reads the NorleZo status; setNorleZoStatus writes it.
     */
    @Override
    public Observable<GetNorleZoStatusResponse> getNorleZoStatus(CmdDeviceInfo deviceInfo, GetNorleZoStatusRequest cmdData) {
        return new RxHelper<GetNorleZoStatusResponse>()
                .call(GetNorleZoStatus.class, deviceInfo, cmdData);
    }

    /**
     * Reads network info; setNetInfo writes it with a supplied BaseCmdResponse.
     */
    @Override
    public Observable<GetNetInfoResponse> getNetInfo(CmdDeviceInfo deviceInfo, GetNetInfoRequest cmdData) {
        return new RxHelper<GetNetInfoResponse>()
                .call(GetNetInfo.class, deviceInfo, cmdData);
    }

    /**
     * Reads the status of a diagnosis that networkDiagnosis starts; that starter returns only a
     * BaseCmdResponse.
     */
    @Override
    public Observable<GetNetWorkDiagnosisStatusResponse> getNetworkDiagnosisStatus(CmdDeviceInfo deviceInfo, GetNetWorkDiagnosisStatusRequest cmdData) {
        return new RxHelper<GetNetWorkDiagnosisStatusResponse>()
                .call(GetNetWorkDiagnosisStatus.class, deviceInfo, cmdData);
    }

    /**
     * Reads on-screen display settings as a typed GetOsdResponse.
     */
    @Override
    public Observable<GetOsdResponse> getOsd(CmdDeviceInfo deviceInfo, GetOsdRequest cmdData) {
        return new RxHelper<GetOsdResponse>()
                .call(GetOsd.class, deviceInfo, cmdData);
    }

    /**
     * Reads the power frequency setting; setPowerFreq writes it.
     */
    @Override
    public Observable<GetPowerFreqResponse> getPowerFreq(CmdDeviceInfo deviceInfo, GetPowerFreqRequest cmdData) {
        return new RxHelper<GetPowerFreqResponse>()
                .call(GetPowerFreq.class, deviceInfo, cmdData);
    }

    /**
     * Reads PTZ calibration status after triggerPtzCalib has been used to start a calibration.
     */
    @Override
    public Observable<GetPtzCalibStatusResponse> getPtzCalibStatus(CmdDeviceInfo deviceInfo, GetPtzCalibStatusRequest cmdData) {
        return new RxHelper<GetPtzCalibStatusResponse>()
                .call(GetPtzCalibStatus.class, deviceInfo, cmdData);
    }

    /**
     * Reads the recording period as a typed GetRecordPeriodResponse.
     */
    @Override
    public Observable<GetRecordPeriodResponse> getRecordPeriod(CmdDeviceInfo deviceInfo, GetRecordPeriodRequest cmdData) {
        return new RxHelper<GetRecordPeriodResponse>()
                .call(GetRecordPeriod.class, deviceInfo, cmdData);
    }

    /**
     * Reads the record plan; setRecordPlan writes it.
     */
    @Override
    public Observable<GetRecordPlanResponse> getRecordPlan(CmdDeviceInfo deviceInfo, GetRecordPlanRequest cmdData) {
        return new RxHelper<GetRecordPlanResponse>()
                .call(GetRecordPlan.class, deviceInfo, cmdData);
    }

    /**
     * Reads the safeguard plan; setSafeGuardPlan writes it through the three-argument call.
     */
    @Override
    public Observable<GetSafeGuardPlanResponse> getSafeGuardPlan(CmdDeviceInfo deviceInfo, GetSafeGuardPlanRequest cmdData) {
        return new RxHelper<GetSafeGuardPlanResponse>()
                .call(GetSafeGuardPlan.class, deviceInfo, cmdData);
    }

    /**
     * Requests a screenshot but is typed as BaseCmdResponse with a fresh instance supplied, so the
     * emitted item itself carries no screenshot-specific fields.
     */
    @Override
    public Observable<BaseCmdResponse> getScreenShot(CmdDeviceInfo deviceInfo, GetScreenShotRequest cmdData) {
        return new RxHelper<BaseCmdResponse>()
                .call(GetScreenShot.class, deviceInfo, cmdData, new BaseCmdResponse());
    }

    /**
     * Reads SD card status as a typed GetSdcStatusResponse; sdFormat is the related write
     * operation.
     */
    @Override
    public Observable<GetSdcStatusResponse> getSdcStatus(CmdDeviceInfo deviceInfo, GetSdcStatusRequest cmdData) {
        return new RxHelper<GetSdcStatusResponse>()
                .call(GetSdcStatus.class, deviceInfo, cmdData);
    }

    /**
     * Method name spelled getSenSorMode as the interface declares it; command and request use
     * GetSensorMode.
     */
    @Override
    public Observable<GetSensorModeResponse> getSenSorMode(CmdDeviceInfo deviceInfo, GetSensorModeRequest cmdData) {
        return new RxHelper<GetSensorModeResponse>()
                .call(GetSensorMode.class, deviceInfo, cmdData);
    }

    /**
     * Reads shutdown configuration; setShutdownConf writes it.
     */
    @Override
    public Observable<GetShutdownConfResponse> getShutdownConf(CmdDeviceInfo deviceInfo, GetShutdownConfRequest cmdData) {
        return new RxHelper<GetShutdownConfResponse>()
                .call(GetShutdownConf.class, deviceInfo, cmdData);
    }

    /**
     * Reads device time; setTime writes it.
     */
    @Override
    public Observable<GetTimeResponse> getTime(CmdDeviceInfo deviceInfo, GetTimeRequest cmdData) {
        return new RxHelper<GetTimeResponse>()
                .call(GetTime.class, deviceInfo, cmdData);
    }

    /**
     * Read through callImmediate, matching setVgRegion, which uses the same entry point for the
     * write side.
     */
    @Override
    public Observable<GetVgRegionResponse> getVgRegion(CmdDeviceInfo deviceInfo, GetVgRegionRequest cmdData) {
        return new RxHelper<GetVgRegionResponse>()
                .callImmediate(GetVgRegion.class, deviceInfo, cmdData);
    }

    /**
     * Reads video quality as a typed GetVideoQualityResponse.
     */
    @Override
    public Observable<GetVideoQualityResponse> getVideoQuality(CmdDeviceInfo deviceInfo, GetVideoQualityRequest cmdData) {
        return new RxHelper<GetVideoQualityResponse>()
                .call(GetVideoQuality.class, deviceInfo, cmdData);
    }

    /**
     * Reads warning tone status; setWarningToneStatus writes it.
     */
    @Override
    public Observable<GetWarningToneStatusResponse> getWarningToneStatus(CmdDeviceInfo deviceInfo, GetWarningToneStatusRequest cmdData) {
        return new RxHelper<GetWarningToneStatusResponse>()
                .call(GetWarningToneStatus.class, deviceInfo, cmdData);
    }

    /**
     * Reads Wi-Fi settings; setWifi writes them.
     */
    @Override
    public Observable<GetWifiResponse> getWifi(CmdDeviceInfo deviceInfo, GetWifiRequest cmdData) {
        return new RxHelper<GetWifiResponse>()
                .call(GetWifi.class, deviceInfo, cmdData);
    }

    /**
     * Reads access-point settings; setWifiAp writes them.
     */
    @Override
    public Observable<GetWifiApResponse> getWifiAp(CmdDeviceInfo deviceInfo, GetWifiApRequest cmdData) {
        return new RxHelper<GetWifiApResponse>()
                .call(GetWifiAp.class, deviceInfo, cmdData);
    }

    /**
     * Supplies a new GetWifiChangeStatusResponse to the four-argument call, like getCruiseStatus,
     * instead of letting RxHelper obtain one.
     */
    @Override
    public Observable<GetWifiChangeStatusResponse> getWifiChangeStatus(CmdDeviceInfo deviceInfo, GetWifiChangeStatusRequest cmdData) {
        return new RxHelper<GetWifiChangeStatusResponse>()
                .call(GetWifiChangeStatus.class, deviceInfo, cmdData, new GetWifiChangeStatusResponse());
    }

    /**
     * Closes a local connection through the plain call path, whereas its counterpart localConn
     * uses callImmediate.
     */
    @Override
    public Observable<RpcCloseResponse> localClose(CmdDeviceInfo deviceInfo, RpcCloseRequest cmdData) {
        return new RxHelper<RpcCloseResponse>()
                .call(LocalClose.class, deviceInfo, cmdData);
    }

    /**
     * Opens a local connection through callImmediate with the caller's RpcRequest, producing a
     * typed RpcResponse.
     */
    @Override
    public Observable<RpcResponse> localConn(CmdDeviceInfo deviceInfo, RpcRequest cmdData) {
        return new RxHelper<RpcResponse>()
                .callImmediate(LocalConn.class, deviceInfo, cmdData);
    }

    /**
     * Starts a network diagnosis; the outcome is read separately through
     * getNetworkDiagnosisStatus.
     */
    @Override
    public Observable<BaseCmdResponse> networkDiagnosis(CmdDeviceInfo deviceInfo, NetworkDiagnosisRequest cmdData) {
        return new RxHelper<BaseCmdResponse>()
                .call(NetworkDiagnosis.class, deviceInfo, cmdData);
    }

    /**
     * The device descriptor parameter is named cloudInfo here; it fills the same slot as
     * deviceInfo in the other methods.
     */
    @Override
    public Observable<GarageDoorControlResponse> newGarageDoorControl(CmdDeviceInfo cloudInfo, GarageDoorControlRequest cmdData) {
        return new RxHelper<GarageDoorControlResponse>()
                .call(GarageDoorControl.class, cloudInfo, cmdData);
    }

    /**
     * Sends PlayRecord using whatever connect way deviceInfo already holds; no connect way is set
     * here, unlike playRecordForSnap.
     */
    @Override
    public Observable<BaseCmdResponse> playRecord(CmdDeviceInfo deviceInfo, PlayRecordRequest cmdData) {
        return new RxHelper<BaseCmdResponse>()
                .call(PlayRecord.class, deviceInfo, cmdData, new BaseCmdResponse());
    }

    /**
     * Controls an ongoing playback with PlayRecordCtrl; a fresh BaseCmdResponse is supplied.
     */
    @Override
    public Observable<BaseCmdResponse> playRecordCtrl(CmdDeviceInfo deviceInfo, PlayRecordCtrlRequest cmdData) {
        return new RxHelper<BaseCmdResponse>()
                .call(PlayRecordCtrl.class, deviceInfo, cmdData, new BaseCmdResponse());
    }

    /**
     * Built once together with this instance, so every presetPoint call returns the same
     * CommandPspImpl.
     */
    private Psp psp = new CommandPspImpl();

    /**
     * Returns the shared preset-point sub-API rather than creating a new one per call, in contrast
     * to upgradeManager.
     */
    @Override
    public Psp presetPoint() {
        return psp;
    }

    /**
     * Sends a PTZ control request and returns only a BaseCmdResponse; ptzPosition below is the
     * call that carries a typed result.
     */
    @Override
    public Observable<BaseCmdResponse> ptzCtrl(CmdDeviceInfo deviceInfo, PtzCtrlRequest cmdData) {
        return new RxHelper<BaseCmdResponse>()
                .call(PtzCtrl.class, deviceInfo, cmdData, new BaseCmdResponse());
    }

    /**
     * Reads the PTZ position as a typed PtzPositionResponse through the three-argument call.
     */
    @Override
    public Observable<PtzPositionResponse> ptzPosition(CmdDeviceInfo deviceInfo, PtzPositionRequest cmdData) {
        return new RxHelper<PtzPositionResponse>()
                .call(PtzPosition.class, deviceInfo, cmdData);
    }

    /**
     * Lists recordings as a typed RecordListResponse; entries from it can feed playRecord or
     * syncDownload.
     */
    @Override
    public Observable<RecordListResponse> recordList(CmdDeviceInfo deviceInfo, RecordListRequest cmdData) {
        return new RxHelper<RecordListResponse>()
                .call(RecordList.class, deviceInfo, cmdData);
    }

    /**
     * Built once together with this instance; ring returns this same CommandRingImpl every time.
     */
    private Ring ring = new CommandRingImpl();

    /**
     * Returns the shared ring sub-API instance held in the field above.
     */
    @Override
    public Ring ring() {
        return ring;
    }

    /**
     * Formats the SD card and returns only a BaseCmdResponse; getSdcStatus is the read-side method
     * for the card.
     */
    @Override
    public Observable<BaseCmdResponse> sdFormat(CmdDeviceInfo deviceInfo, SdFormatRequest cmdData) {
        return new RxHelper<BaseCmdResponse>()
                .call(SdFormat.class, deviceInfo, cmdData, new BaseCmdResponse());
    }

    /**
     * Forwards Dana data to the device and supplies a fresh BaseCmdResponse.
     */
    @Override
    public Observable<BaseCmdResponse> sendDanaData(CmdDeviceInfo deviceInfo, SendDanaDataRequest cmdData) {
        return new RxHelper<BaseCmdResponse>()
                .call(SendDanaData.class, deviceInfo, cmdData, new BaseCmdResponse());
    }

    /**
     * Forwards extend data and supplies a fresh BaseCmdResponse; extend data is separate from the
     * panorama callback path that registerPanormic sets up.
     */
    @Override
    public Observable<BaseCmdResponse> sendExtendData(CmdDeviceInfo deviceInfo, SendExtendDataRequest cmdData) {
        return new RxHelper<BaseCmdResponse>()
                .call(SendExtendData.class, deviceInfo, cmdData, new BaseCmdResponse());
    }

    /**
     * Observable variant of media sending that goes through RxHelper.callImmediate with a class
     * reference, not through the cached sendMediaDataUtil used by sendMediaDataDirect.
     */
    @Override
    public Observable<BaseCmdResponse> sendMediaData(CmdDeviceInfo deviceInfo, SendMediaDataRequest cmdData) {
        return new RxHelper<BaseCmdResponse>()
                .callImmediate(SendMediaData.class, deviceInfo, cmdData);
    }

    /**
     * Writes alarm settings and supplies a BaseCmdResponse; getAlarm reads them back with a typed
     * response.
     */
    @Override
    public Observable<BaseCmdResponse> setAlarm(CmdDeviceInfo deviceInfo, SetAlarmRequest cmdData) {
        return new RxHelper<BaseCmdResponse>()
                .call(SetAlarm.class, deviceInfo, cmdData, new BaseCmdResponse());
    }

    /**
     * Writes the auto update status; the result carries only base fields.
     */
    @Override
    public Observable<BaseCmdResponse> setAutoUpdateStatus(CmdDeviceInfo deviceInfo, SetAutoUpdateStatusRequest cmdData) {
        return new RxHelper<BaseCmdResponse>()
                .call(SetAutoUpdateStatus.class, deviceInfo, cmdData, new BaseCmdResponse());
    }

    /**
     * Writes the Bc setting with a supplied BaseCmdResponse.
     */
    @Override
    public Observable<BaseCmdResponse> setBc(CmdDeviceInfo deviceInfo, SetBcRequest cmdData) {
        return new RxHelper<BaseCmdResponse>()
                .call(SetBc.class, deviceInfo, cmdData, new BaseCmdResponse());
    }

    /**
     * Writes channel settings through SetChan; setChanAdv below sends the psp-package SetChanADV
     * command instead.
     */
    @Override
    public Observable<BaseCmdResponse> setChan(CmdDeviceInfo deviceInfo, SetChanRequest cmdData) {
        return new RxHelper<BaseCmdResponse>()
                .call(SetChan.class, deviceInfo, cmdData, new BaseCmdResponse());
    }

    /**
     * Uses SetChanADV from the psp subpackage with its own SetChanADVRequest; the result is still
     * a BaseCmdResponse.
     */
    @Override
    public Observable<BaseCmdResponse> setChanAdv(CmdDeviceInfo deviceInfo, SetChanADVRequest cmdData) {
        return new RxHelper<BaseCmdResponse>()
                .call(SetChanADV.class, deviceInfo, cmdData, new BaseCmdResponse());
    }

    /**
     * Writes a channel name; getChannelName reads it.
     */
    @Override
    public Observable<BaseCmdResponse> setChannelName(CmdDeviceInfo deviceInfo, SetChannelNameRequest cmdData) {
        return new RxHelper<BaseCmdResponse>()
                .call(SetChannelName.class, deviceInfo, cmdData, new BaseCmdResponse());
    }

    /**
     * Writes colour settings; getColor reads them.
     */
    @Override
    public Observable<BaseCmdResponse> setColor(CmdDeviceInfo deviceInfo, SetColorRequest cmdData) {
        return new RxHelper<BaseCmdResponse>()
                .call(SetColor.class, deviceInfo, cmdData, new BaseCmdResponse());
    }

    /**
     * From here on, several setters use the three-argument call while typed as BaseCmdResponse, so
     * RxHelper alone produces the base response rather than this code supplying one.
     */
    @Override
    public Observable<BaseCmdResponse> setCruiseConf(CmdDeviceInfo deviceInfo, SetCruiseConfRequest cmdData) {
        return new RxHelper<BaseCmdResponse>()
                .call(SetCruiseConf.class, deviceInfo, cmdData);
    }

    /**
     * Writes the cruise plan through the three-argument call.
     */
    @Override
    public Observable<BaseCmdResponse> setCruisePlan(CmdDeviceInfo deviceInfo, SetCruisePlanRequest cmdData) {
        return new RxHelper<BaseCmdResponse>()
                .call(SetCruisePlan.class, deviceInfo, cmdData);
    }

    /**
     * Writes the WeldeBex status; getWeldeBexStatus reads it.
     */
    @Override
    public Observable<BaseCmdResponse> setWeldeBexStatus(CmdDeviceInfo deviceInfo, SetWeldeBexStatusRequest cmdData) {
        return new RxHelper<BaseCmdResponse>()
                .call(SetWeldeBexStatus.class, deviceInfo, cmdData);
    }

    /**
     * Writes device direction through the three-argument call.
     */
    @Override
    public Observable<BaseCmdResponse> setDevDirection(CmdDeviceInfo deviceInfo, SetDevDirectionRequest cmdData) {
        return new RxHelper<BaseCmdResponse>()
                .call(SetDevDirection.class, deviceInfo, cmdData);
    }

    /**
     * Writes device status; both getDevStatus and getDevStatusSync read it back.
     */
    @Override
    public Observable<BaseCmdResponse> setDevStatus(CmdDeviceInfo deviceInfo, SetDevStatusRequest cmdData) {
        return new RxHelper<BaseCmdResponse>()
                .call(SetDevStatus.class, deviceInfo, cmdData);
    }

    /**
     * Writes device volume; getDeviceVolume reads it.
     */
    @Override
    public Observable<BaseCmdResponse> setDeviceVolume(CmdDeviceInfo deviceInfo, SetDeviceVolumeRequest cmdData) {
        return new RxHelper<BaseCmdResponse>()
                .call(SetDeviceVolume.class, deviceInfo, cmdData);
    }

    /**
     * Writes distortion settings through the three-argument call.
     */
    @Override
    public Observable<BaseCmdResponse> setDistortion(CmdDeviceInfo deviceInfo, SetDistortionRequest cmdData) {
        return new RxHelper<BaseCmdResponse>()
                .call(SetDistortion.class, deviceInfo, cmdData);
    }

    /**
     * Writes the doorbell chime type; doorbellSetChime further below sends a different command
     * class, DoorbellSetChime.
     */
    @Override
    public Observable<BaseCmdResponse> setDoorbellChimeType(CmdDeviceInfo deviceInfo, SetDoorbellChimeTypeRequest cmdData) {
        return new RxHelper<BaseCmdResponse>()
                .call(SetDoorbellChimeType.class, deviceInfo, cmdData);
    }

    /**
     * Writes the flip setting and, unlike the neighbouring setters, supplies a fresh
     * BaseCmdResponse.
     */
    @Override
    public Observable<BaseCmdResponse> setFlip(CmdDeviceInfo deviceInfo, SetFlipRequest cmdData) {
        return new RxHelper<BaseCmdResponse>()
                .call(SetFlip.class, deviceInfo, cmdData, new BaseCmdResponse());
    }

    /**
     * Writes floodlight configuration; getFloodLightConfigure reads it.
     */
    @Override
    public Observable<BaseCmdResponse> setFloodLightConfigure(CmdDeviceInfo deviceInfo, SetFloodLightConfigureRequest cmdData) {
        return new RxHelper<BaseCmdResponse>()
                .call(SetFloodLightConfigure.class, deviceInfo, cmdData);
    }

    /**
     * Writes the floodlight plan; getFloodLightPlan reads it.
     */
    @Override
    public Observable<BaseCmdResponse> setFloodLightPlan(CmdDeviceInfo deviceInfo, SetFloodLightPlanRequest cmdData) {
        return new RxHelper<BaseCmdResponse>()
                .call(SetFloodLightPlan.class, deviceInfo, cmdData);
    }

    /**
     * The request type is SetFloodLightRequest while the command class is SetFloodLightStatus,
     * mirroring the naming of getFloodLightStatus.
     */
    @Override
    public Observable<BaseCmdResponse> setFloodLightStatus(CmdDeviceInfo deviceInfo, SetFloodLightRequest cmdData) {
        return new RxHelper<BaseCmdResponse>()
                .call(SetFloodLightStatus.class, deviceInfo, cmdData);
    }

    /**
     * One of the setters with a typed response, SetGarageDoorOpenerModeResponse, produced through
     * the three-argument call.
     */
    @Override
    public Observable<SetGarageDoorOpenerModeResponse> setGarageDoorOpenerMode(CmdDeviceInfo deviceInfo, SetGarageDoorOpenerModeRequest cmdData) {
        return new RxHelper<SetGarageDoorOpenerModeResponse>()
                .call(SetGarageDoorOpenerMode.class, deviceInfo, cmdData);
    }

    /**
     * Writes gesture call status through the three-argument call.
     */
    @Override
    public Observable<BaseCmdResponse> setGestureCallStatus(CmdDeviceInfo deviceInfo, SetGestureCallStatusRequest cmdData) {
        return new RxHelper<BaseCmdResponse>()
                .call(SetGestureCallStatus.class, deviceInfo, cmdData);
    }

    /**
     * Writes the Icr setting with a supplied BaseCmdResponse.
     */
    @Override
    public Observable<BaseCmdResponse> setIcr(CmdDeviceInfo deviceInfo, SetIcrRequest cmdData) {
        return new RxHelper<BaseCmdResponse>()
                .call(SetIcr.class, deviceInfo, cmdData, new BaseCmdResponse());
    }

    /**
     * Writes JSON-formatted info and returns a typed SetJsonInfoResponse.
     */
    @Override
    public Observable<SetJsonInfoResponse> setJsonInfo(CmdDeviceInfo deviceInfo, SetJsonInfoRequest cmdData) {
        return new RxHelper<SetJsonInfoResponse>()
                .call(SetJsonInfo.class, deviceInfo, cmdData);
    }

    /**
     * Writes LED status and returns a typed SetLedStatusResponse.
     */
    @Override
    public Observable<SetLedStatusResponse> setLedStatus(CmdDeviceInfo deviceInfo, SetLedStatusRequest cmdData) {
        return new RxHelper<SetLedStatusResponse>()
                .call(SetLedStatus.class, deviceInfo, cmdData);
    }

    /**
     * Writes local quality status and returns a typed SetLocalQualityStatusResponse.
     */
    @Override
    public Observable<SetLocalQualityStatusResponse> setLocalQualityStatus(CmdDeviceInfo deviceInfo, SetLocalQualityStatusRequest cmdData) {
        return new RxHelper<SetLocalQualityStatusResponse>()
                .call(SetLocalQualityStatus.class, deviceInfo, cmdData);
    }

    /**
     * Writes the local video mode; the result is typed only as BaseCmdResponse.
     */
    @Override
    public Observable<BaseCmdResponse> setLocalVideoMode(CmdDeviceInfo deviceInfo, SetLocalVideoModeRequest cmdData) {
        return new RxHelper<BaseCmdResponse>()
                .call(SetLocalVideoMode.class, deviceInfo, cmdData);
    }

    /**
     * Writes the NorleZo status through the three-argument call.
     */
    @Override
    public Observable<BaseCmdResponse> setNorleZoStatus(CmdDeviceInfo deviceInfo, SetNorleZoStatusRequest cmdData) {
        return new RxHelper<BaseCmdResponse>()
                .call(SetNorleZoStatus.class, deviceInfo, cmdData);
    }

    /**
     * Writes network info with a supplied BaseCmdResponse.
     */
    @Override
    public Observable<BaseCmdResponse> setNetInfo(CmdDeviceInfo deviceInfo, SetNetInfoRequest cmdData) {
        return new RxHelper<BaseCmdResponse>()
                .call(SetNetInfo.class, deviceInfo, cmdData, new BaseCmdResponse());
    }

    /**
     * Writes on-screen display settings with a supplied BaseCmdResponse.
     */
    @Override
    public Observable<BaseCmdResponse> setOsd(CmdDeviceInfo deviceInfo, SetOsdRequest cmdData) {
        return new RxHelper<BaseCmdResponse>()
                .call(SetOsd.class, deviceInfo, cmdData, new BaseCmdResponse());
    }

    /**
     * Changes the speed of an ongoing recording playback, alongside playRecordCtrl for other
     * playback controls.
     */
    @Override
    public Observable<BaseCmdResponse> setPlayRecordSpeed(CmdDeviceInfo deviceInfo, SetPlayRecordSpeedRequest cmdData) {
        return new RxHelper<BaseCmdResponse>()
                .call(SetPlayRecordSpeed.class, deviceInfo, cmdData, new BaseCmdResponse());
    }

    /**
     * Writes the power frequency setting with a supplied BaseCmdResponse.
     */
    @Override
    public Observable<BaseCmdResponse> setPowerFreq(CmdDeviceInfo deviceInfo, SetPowerFreqRequest cmdData) {
        return new RxHelper<BaseCmdResponse>()
                .call(SetPowerFreq.class, deviceInfo, cmdData, new BaseCmdResponse());
    }

    /**
     * Writes the record plan with a supplied BaseCmdResponse.
     */
    @Override
    public Observable<BaseCmdResponse> setRecordPlan(CmdDeviceInfo deviceInfo, SetRecordPlanRequest cmdData) {
        return new RxHelper<BaseCmdResponse>()
                .call(SetRecordPlan.class, deviceInfo, cmdData, new BaseCmdResponse());
    }

    /**
     * Writes the safeguard plan through the three-argument call, with no response instance
     * supplied.
     */
    @Override
    public Observable<BaseCmdResponse> setSafeGuardPlan(CmdDeviceInfo deviceInfo, SetSafeGuardPlanRequest cmdData) {
        return new RxHelper<BaseCmdResponse>()
                .call(SetSafeGuardPlan.class, deviceInfo, cmdData);
    }

    /**
     * Method name spelled setSenSorMode as the interface declares it; a fresh BaseCmdResponse is
     * supplied.
     */
    @Override
    public Observable<BaseCmdResponse> setSenSorMode(CmdDeviceInfo deviceInfo, SetSensorModeRequest cmdData) {
        return new RxHelper<BaseCmdResponse>()
                .call(SetSensorMode.class, deviceInfo, cmdData, new BaseCmdResponse());
    }

    /**
     * Writes shutdown configuration through the three-argument call.
     */
    @Override
    public Observable<BaseCmdResponse> setShutdownConf(CmdDeviceInfo deviceInfo, SetShutdownConfRequest cmdData) {
        return new RxHelper<BaseCmdResponse>()
                .call(SetShutdownConf.class, deviceInfo, cmdData);
    }

    /**
     * Writes device time with a supplied BaseCmdResponse.
     */
    @Override
    public Observable<BaseCmdResponse> setTime(CmdDeviceInfo deviceInfo, SetTimeRequest cmdData) {
        return new RxHelper<BaseCmdResponse>()
                .call(SetTime.class, deviceInfo, cmdData, new BaseCmdResponse());
    }

    /**
     * Uses callImmediate and returns a typed SetVgRegionResponse; getVgRegion uses the same entry
     * point for reading.
     */
    @Override
    public Observable<SetVgRegionResponse> setVgRegion(CmdDeviceInfo deviceInfo, SetVgRegionRequest cmdData) {
        return new RxHelper<SetVgRegionResponse>()
                .callImmediate(SetVgRegion.class, deviceInfo, cmdData);
    }

    /**
     * Writes video settings and returns a typed SetVideoResponse through the three-argument call.
     */
    @Override
    public Observable<SetVideoResponse> setVideo(CmdDeviceInfo deviceInfo, SetVideoRequest cmdData) {
        return new RxHelper<SetVideoResponse>()
                .call(SetVideo.class, deviceInfo, cmdData);
    }

    /**
     * Writes warning tone status through the three-argument call.
     */
    @Override
    public Observable<BaseCmdResponse> setWarningToneStatus(CmdDeviceInfo deviceInfo, SetWarningToneStatusRequest cmdData) {
        return new RxHelper<BaseCmdResponse>()
                .call(SetWarningToneStatus.class, deviceInfo, cmdData);
    }

    /**
     * Writes Wi-Fi settings with a supplied BaseCmdResponse; getWifiChangeStatus is the separate
     * read for the status of a Wi-Fi change.
     */
    @Override
    public Observable<BaseCmdResponse> setWifi(CmdDeviceInfo deviceInfo, SetWifiRequest cmdData) {
        return new RxHelper<BaseCmdResponse>()
                .call(SetWifi.class, deviceInfo, cmdData, new BaseCmdResponse());
    }

    /**
     * Writes access-point settings with a supplied BaseCmdResponse.
     */
    @Override
    public Observable<BaseCmdResponse> setWifiAp(CmdDeviceInfo deviceInfo, SetWifiApRequest cmdData) {
        return new RxHelper<BaseCmdResponse>()
                .call(SetWifiAp.class, deviceInfo, cmdData, new BaseCmdResponse());
    }

    private SmartHome smartHome = null;

    @Override
    public SmartHome smartHome() {
        return smartHome;
    }

    /**
     * Sends soft-AP pairing data using DipPubSoftapSendPairDataRequest; the command class is
     * SoftapSendPairData.
     */
    @Override
    public Observable<BaseCmdResponse> softapSendPairData(CmdDeviceInfo deviceInfo, DipPubSoftapSendPairDataRequest cmdData) {
        return new RxHelper<BaseCmdResponse>()
                .call(SoftapSendPairData.class, deviceInfo, cmdData);
    }

    /**
     * Starts audio as a typed StartAudioResponse; stopAudio is the matching stop with a base
     * response.
     */
    @Override
    public Observable<StartAudioResponse> startAudio(CmdDeviceInfo deviceInfo, StartAudioRequest cmdData) {
        return new RxHelper<StartAudioResponse>()
                .call(StartAudio.class, deviceInfo, cmdData);
    }

    /**
     * Bypasses RxHelper and returns the native status int from DeviceManager directly, so the
     * result is available at once and there is nothing to subscribe to.
     */
    @Override
    public int startSearchLocalDevice() {
        return deviceManager.native_startLocalSearch();
    }

    /**
     * Starts talkback as a typed StartTalkBackResponse; stopTalkBack ends it.
     */
    @Override
    public Observable<StartTalkBackResponse> startTalkBack(CmdDeviceInfo deviceInfo, StartTalkBackRequest cmdData) {
        return new RxHelper<StartTalkBackResponse>()
                .call(StartTalkBack.class, deviceInfo, cmdData);
    }

    /**
     * Starts video with the first-generation command; startVideoV2 is a separate command with its
     * own request and response types.
     */
    @Override
    public Observable<StartVideoResponse> startVideo(CmdDeviceInfo deviceInfo, StartVideoRequest cmdData) {
        return new RxHelper<StartVideoResponse>()
                .call(StartVideo.class, deviceInfo, cmdData);
    }

    /**
     * Starts video through StartVideoV2; it should be paired with stopVideoV2, not stopVideo,
     * because the two stop methods send different command classes.
     */
    @Override
    public Observable<StartVideoV2Response> startVideoV2(CmdDeviceInfo deviceInfo, StartVideoV2Request cmdData) {
        return new RxHelper<StartVideoV2Response>()
                .call(StartVideoV2.class, deviceInfo, cmdData);
    }

    /**
     * Stops audio with a supplied BaseCmdResponse.
     */
    @Override
    public Observable<BaseCmdResponse> stopAudio(CmdDeviceInfo deviceInfo, StopAudioRequest cmdData) {
        return new RxHelper<BaseCmdResponse>()
                .call(StopAudio.class, deviceInfo, cmdData, new BaseCmdResponse());
    }

    /**
     * Stops playback using the connect way already held by deviceInfo; stopPlayRecordForSnap is
     * the variant that forces LOCAL_SNAP first.
     */
    @Override
    public Observable<BaseCmdResponse> stopPlayRecord(CmdDeviceInfo deviceInfo, StopPlayRecordRequest cmdData) {
        return new RxHelper<BaseCmdResponse>()
                .call(StopPlayRecord.class, deviceInfo, cmdData, new BaseCmdResponse());
    }

    /**
     * Native counterpart of startSearchLocalDevice; it returns the native int status unchanged.
     */
    @Override
    public int stopSearchLocalDevice() {
        return deviceManager.native_stopLocalSearch();
    }

    /**
     * Stops talkback with a supplied BaseCmdResponse.
     */
    @Override
    public Observable<BaseCmdResponse> stopTalkBack(CmdDeviceInfo deviceInfo, StopTalkBackRequest cmdData) {
        return new RxHelper<BaseCmdResponse>()
                .call(StopTalkBack.class, deviceInfo, cmdData, new BaseCmdResponse());
    }

    /**
     * Stops first-generation video started by startVideo.
     */
    @Override
    public Observable<BaseCmdResponse> stopVideo(CmdDeviceInfo deviceInfo, StopVideoRequest cmdData) {
        return new RxHelper<BaseCmdResponse>()
                .call(StopVideo.class, deviceInfo, cmdData, new BaseCmdResponse());
    }

    /**
     * Stops video started through startVideoV2.
     */
    @Override
    public Observable<BaseCmdResponse> stopVideoV2(CmdDeviceInfo deviceInfo, StopVideoV2Request cmdData) {
        return new RxHelper<BaseCmdResponse>()
                .call(StopVideoV2.class, deviceInfo, cmdData, new BaseCmdResponse());
    }

    /**
     * The method name says sync download but the command sent is PlayRecordSync, using the
     * three-argument call for a typed SyncDownResponse.
     */
    @Override
    public Observable<SyncDownResponse> syncDownload(CmdDeviceInfo deviceInfo, SyncDownRequest cmdData) {
        return new RxHelper<SyncDownResponse>()
                .call(PlayRecordSync.class, deviceInfo, cmdData);
    }

    /**
     * Starts PTZ calibration; progress is read back through getPtzCalibStatus.
     */
    @Override
    public Observable<BaseCmdResponse> triggerPtzCalib(CmdDeviceInfo deviceInfo, TriggerPtzCalibRequest cmdData) {
        return new RxHelper<BaseCmdResponse>()
                .call(TriggerPtzCalib.class, deviceInfo, cmdData);
    }

    /**
     * Builds a new UpgradeMangerImpl on every call, sharing this instance's DeviceManager, so
     * nothing kept on one returned manager carries over to the next call.
     */
    @Override
    public UpgradeManger upgradeManager() {
        return new UpgradeMangerImpl(deviceManager);
    }

    /**
     * Answers a doorbell call; like all the doorbell methods here, it supplies a fresh
     * BaseCmdResponse.
     */
    @Override
    public Observable<BaseCmdResponse> doorbellCallAnswer(CmdDeviceInfo deviceInfo, DoorbellCallAnswerRequest cmdData) {
        return new RxHelper<BaseCmdResponse>()
                .call(DoorbellCallAnswer.class, deviceInfo, cmdData, new BaseCmdResponse());
    }

    /**
     * Ends a doorbell call with a supplied BaseCmdResponse.
     */
    @Override
    public Observable<BaseCmdResponse> doorbellCallEnd(CmdDeviceInfo deviceInfo, DoorbellCallEndRequest cmdData) {
        return new RxHelper<BaseCmdResponse>()
                .call(DoorbellCallEnd.class, deviceInfo, cmdData, new BaseCmdResponse());
    }

    /**
     * Sends a keep-alive to the doorbell device; each call dispatches one DoorbellKeepDevAlive
     * command and schedules nothing further.
     */
    @Override
    public Observable<BaseCmdResponse> doorbellKeepDevAlive(CmdDeviceInfo deviceInfo, DoorbellKeepDevAliveRequest cmdData) {
        return new RxHelper<BaseCmdResponse>()
                .call(DoorbellKeepDevAlive.class, deviceInfo, cmdData, new BaseCmdResponse());
    }

    /**
     * Sets the doorbell chime through DoorbellSetChime, a different command class from
     * SetDoorbellChimeType used by setDoorbellChimeType.
     */
    @Override
    public Observable<BaseCmdResponse> doorbellSetChime(CmdDeviceInfo deviceInfo, DoorbellSetChimeRequest cmdData) {
        return new RxHelper<BaseCmdResponse>()
                .call(DoorbellSetChime.class, deviceInfo, cmdData, new BaseCmdResponse());
    }

    /**
     * Sends the Dnt doorbell setting with a supplied BaseCmdResponse.
     */
    @Override
    public Observable<BaseCmdResponse> doorbellSetDnt(CmdDeviceInfo deviceInfo, DoorbellSetDntRequest cmdData) {
        return new RxHelper<BaseCmdResponse>()
                .call(DoorbellSetDnt.class, deviceInfo, cmdData, new BaseCmdResponse());
    }

    /**
     * Sends the doorbell light setting with a supplied BaseCmdResponse.
     */
    @Override
    public Observable<BaseCmdResponse> doorbellSetLight(CmdDeviceInfo deviceInfo, DoorbellSetLightRequest cmdData) {
        return new RxHelper<BaseCmdResponse>()
                .call(DoorbellSetLight.class, deviceInfo, cmdData, new BaseCmdResponse());
    }

    /**
     * Sends the doorbell Pir setting with a supplied BaseCmdResponse.
     */
    @Override
    public Observable<BaseCmdResponse> doorbellSetPir(CmdDeviceInfo deviceInfo, DoorbellSetPirRequest cmdData) {
        return new RxHelper<BaseCmdResponse>()
                .call(DoorbellSetPir.class, deviceInfo, cmdData, new BaseCmdResponse());
    }

    /**
     * Sends the doorbell voice tips action with a supplied BaseCmdResponse.
     */
    @Override
    public Observable<BaseCmdResponse> doorbellSetVoiceTipsAction(CmdDeviceInfo deviceInfo, DoorbellSetVoiceTipsActionRequest cmdData) {
        return new RxHelper<BaseCmdResponse>()
                .call(DoorbellSetVoiceTipsAction.class, deviceInfo, cmdData, new BaseCmdResponse());
    }

    /**
     * Sends the doorbell work setting with a supplied BaseCmdResponse.
     */
    @Override
    public Observable<BaseCmdResponse> doorbellSetWork(CmdDeviceInfo deviceInfo, DoorbellSetWorkRequest cmdData) {
        return new RxHelper<BaseCmdResponse>()
                .call(DoorbellSetWork.class, deviceInfo, cmdData, new BaseCmdResponse());
    }

    /**
     * Sends the Lition setting; setLitionAction below uses a separate command and request type.
     */
    @Override
    public Observable<BaseCmdResponse> setLition(CmdDeviceInfo deviceInfo, SetLitionRequest cmdData) {
        return new RxHelper<BaseCmdResponse>()
                .call(SetLition.class, deviceInfo, cmdData, new BaseCmdResponse());
    }

    /**
     * Sends the Lition action with a supplied BaseCmdResponse.
     */
    @Override
    public Observable<BaseCmdResponse> setLitionAction(CmdDeviceInfo deviceInfo, SetLitionActionRequest cmdData) {
        return new RxHelper<BaseCmdResponse>()
                .call(SetLitionAction.class, deviceInfo, cmdData, new BaseCmdResponse());
    }

    /**
     * Reads the device's Wi-Fi information as a typed GetDeviceWifiInfoResponse through the
     * three-argument call, separate from getWifi, which uses different command and response types.
     */
    @Override
    public Observable<GetDeviceWifiInfoResponse> getDeviceWifiInfo(CmdDeviceInfo deviceInfo, GetDeviceWifiInfoRequest cmdData) {
        return new RxHelper<GetDeviceWifiInfoResponse>()
                .call(GetDeviceWifiInfo.class, deviceInfo, cmdData);
    }
}
