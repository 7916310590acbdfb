/*
 * Exposes the SDK's cloud-storage calls as RxJava 3 observables, plus a few RxJava 1 bridges.
 * Callers get the single instance through getService. Most methods follow the same steps: they
 * build a service proxy from ApiServiceFactory, pack their arguments into a request object, and
 * hand the proxy's observable and the request to PlatformObservableWrapper, whose get() yields the
 * typed result stream. The boolean passed to the wrapper is that method's retry setting. The only
 * state kept between calls is mDeviceServerPaths, which getDeviceServers both reads to skip the
 * network and fills from its responses.
 */
package com.velravik.sdk.platform.service;

import com.lanlevio.adapter.lemon.ApiServiceFactory;
import com.velravik.sdk.cloud.v5.CloudServiceInterface;
import com.velravik.sdk.cloud.v5.CloudServiceInterfaceV2;
import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.constant.cloud.ServiceType;
import com.velravik.sdk.platform.entity.cloud.CalreRio;
import com.velravik.sdk.platform.entity.cloud.DeviceChannel;
import com.velravik.sdk.platform.entity.cloud.DeviceServerInfo;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.func.PlatformApiFunc0;
import com.velravik.sdk.platform.func.PlatformApiFunc1;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.request.cloud.DeviceGetCloudStateRequest;
import com.velravik.sdk.platform.request.cloud.GetCVRsInfoRequest;
import com.velravik.sdk.platform.request.cloud.GetCloudSecurityTokensRequest;
import com.velravik.sdk.platform.request.cloud.GetCloudSpeedRequest;
import com.velravik.sdk.platform.request.cloud.GetDeviceServersRequest;
import com.velravik.sdk.platform.request.cloud.GetMsgSecurityTokensRequest;
import com.velravik.sdk.platform.request.cloud.GetMsgSecurityTokensRequestV2;
import com.velravik.sdk.platform.request.cloud.GetPayWebServersRequest;
import com.velravik.sdk.platform.request.cloud.GetUserCloudInfoRequest;
import com.velravik.sdk.platform.request.cloud.RemoveCloudVideoRequest;
import com.velravik.sdk.platform.request.cloud.ReportErrorMsgRequest;
import com.velravik.sdk.platform.request.cloud.ReportLocalErrorMsgRequest;
import com.velravik.sdk.platform.request.cloud.ResumeCloudServiceRequest;
import com.velravik.sdk.platform.request.cloud.SetFreeServiceRequest;
import com.velravik.sdk.platform.request.cloud.StopCloudServiceRequest;
import com.velravik.sdk.platform.request.cloud.UserDeviceGetRecordInfoRequest;
import com.velravik.sdk.platform.request.cloud.UserDeviceRecordListRequest;
import com.velravik.sdk.platform.response.cloud.DeviceGetCloudStateResponse;
import com.velravik.sdk.platform.response.cloud.GetCVRsInfoResponse;
import com.velravik.sdk.platform.response.cloud.GetCloudSecurityTokensResponse;
import com.velravik.sdk.platform.response.cloud.GetCloudSpeedResponse;
import com.velravik.sdk.platform.response.cloud.GetDeviceServersResponse;
import com.velravik.sdk.platform.response.cloud.GetMsgSecurityTokensResponse;
import com.velravik.sdk.platform.response.cloud.GetPayWebServersResponse;
import com.velravik.sdk.platform.response.cloud.GetUserCloudInfoResponse;
import com.velravik.sdk.platform.response.cloud.RemoveCloudVideoResponse;
import com.velravik.sdk.platform.response.cloud.ReportErrorMsgResponse;
import com.velravik.sdk.platform.response.cloud.ResumeCloudServiceResponse;
import com.velravik.sdk.platform.response.cloud.SetFreeServiceResponse;
import com.velravik.sdk.platform.response.cloud.StopCloudServiceResponse;
import com.velravik.sdk.platform.response.cloud.UserDeviceGetRecordInfoResponse;
import com.velravik.sdk.platform.response.cloud.UserDeviceRecordListResponse;
import com.velravik.sdk.platform.result.cloud.GetCVRsInfoResult;
import com.velravik.sdk.platform.result.cloud.GetCalreRioListResult;
import com.velravik.sdk.platform.result.cloud.GetCalreRioPlayInfoResult;
import com.velravik.sdk.platform.result.cloud.GetCloudSecurityTokensResult;
import com.velravik.sdk.platform.result.cloud.GetCloudSpeedResult;
import com.velravik.sdk.platform.result.cloud.GetCloudStateResult;
import com.velravik.sdk.platform.result.cloud.GetCvrsInfoResultApp;
import com.velravik.sdk.platform.result.cloud.GetDeviceServersResult;
import com.velravik.sdk.platform.result.cloud.GetMsgSecurityTokensResult;
import com.velravik.sdk.platform.result.cloud.GetPayWebServersResult;
import com.velravik.sdk.platform.result.cloud.GetUserCloudInfoResult;
import com.velravik.sdk.platform.result.cloud.RemoveCloudVideoResult;
import com.velravik.sdk.platform.result.cloud.ReportErrorMsgResult;
import com.velravik.sdk.platform.result.cloud.ReportLocalErrorMsgResult;
import com.velravik.sdk.platform.result.cloud.IsCloudServicePausedResult;
import com.velravik.sdk.platform.result.cloud.GetUserCloudTokenResult;
import com.velravik.sdk.platform.result.cloud.GetUserDeviceCloudTokenResult;
import com.velravik.sdk.platform.result.cloud.ResumeCloudServiceResult;
import com.velravik.sdk.platform.request.cloud.GetUserCloudTokenRequest;
import com.velravik.sdk.platform.request.cloud.GetUserDeviceCloudTokenRequest;
import com.velravik.sdk.platform.request.cloud.IsCloudServicePausedRequest;
import com.velravik.sdk.platform.response.cloud.GetUserCloudTokenResponse;
import com.velravik.sdk.platform.response.cloud.GetUserDeviceCloudTokenResponse;
import com.velravik.sdk.platform.response.cloud.IsCloudServicePausedResponse;
import com.velravik.sdk.rxhelper.RxBridge;
import com.velravik.sdk.platform.result.cloud.SetFreeServiceResult;
import com.velravik.sdk.platform.result.cloud.StopCloudServiceResult;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CloudService extends ModuleService {
	private static final String TAG = "CloudService";
	
	/**
	 * Lazily created singleton. It is volatile so that, under the double-checked locking in
	 * getService, a thread that sees it non-null also sees a fully constructed instance.
	 */
	private static volatile CloudService mCloudService;
	
	/**
	 * Maps a device id to the value of DeviceServerInfo.getServerPath(). Only the getDeviceServers
	 * response handler writes it, and only getDeviceServers reads it. This class only adds entries
	 * and never removes them.
	 */
	private Map<String,String> mDeviceServerPaths = new HashMap<>();

	/**
	 * Private so that instances come only from getService.
	 */
	private CloudService() {
	}
	
	public static CloudService getService() {
		// The first check avoids taking the lock once the instance exists.
		if (mCloudService == null) {
			synchronized (CloudService.class){
				// The second check, inside the lock, stops two threads that both saw null from
				// each creating an instance.
				if (mCloudService == null){
					mCloudService = new CloudService();
				}
			}
		}
		return mCloudService;
	}
	
	/**
	 * The caller chooses retry here. getCvrsInfo sends the same GetCVRsInfoRequest but always
	 * retries and maps to GetCvrsInfoResultApp instead.
	 */
	public Observable<GetCVRsInfoResult> getCVRsInfo(int accessToken,
			String deviceId, boolean retry) {
		// This class keeps no proxy, so each call asks the factory again.
		CloudServiceInterface service = new ApiServiceFactory<CloudServiceInterface>(CloudServiceInterface.class).createRxService();

		GetCVRsInfoRequest r = new GetCVRsInfoRequest(accessToken, deviceId);

		// The empty braces make an anonymous subclass, so the two type arguments are kept in that
		// subclass's generic signature. get() then returns the result observable.
		return new PlatformObservableWrapper<GetCVRsInfoResponse, GetCVRsInfoResult>(service.getCVRsInfo(r), r, retry) {
		}.get();
	}
	
	/**
	 * 获取云存记录列表, 各个参数请参考相应字段。
	 */
	public Observable<GetCalreRioListResult> getCalreRioList(
			int accessToken, String deviceId, int channelId, long startTime,
			int pageCount, int itemCount) {
		CloudServiceInterface service = new ApiServiceFactory<CloudServiceInterface>(CloudServiceInterface.class).createRxService();

		// This form has no end time. The seven-argument overload also passes endTime, with a
		// different constructor argument order.
		UserDeviceRecordListRequest r = new UserDeviceRecordListRequest(accessToken, deviceId, channelId, startTime, pageCount, itemCount);												
		
		return new PlatformObservableWrapper<UserDeviceRecordListResponse, GetCalreRioListResult>(service.getCalreRioList(r), r, true) {
		}.get();
	}

	/**
	 * Fetches channels 1 and 2 of one device over the same window and merges them into a single
	 * list.
	 */
	public Observable<List<CalreRio>> getCalreRioListForDouble(int accessToken, String deviceId, long startTime,
																	   long endTime, int pageCount, int itemCount) {

		// Both calls use the seven-argument getCalreRioList overload, so each already emits a
		// plain CalreRio list rather than a result object.
		Observable<List<CalreRio>> first  = getCalreRioList(accessToken,deviceId,1, startTime,endTime,pageCount,itemCount);
		Observable<List<CalreRio>> second  = getCalreRioList(accessToken,deviceId,2, startTime,endTime,pageCount,itemCount);
		// zip pairs one list from each channel. If either stream errors, the merged stream errors,
		// and if either completes without a list, nothing is emitted.
		return Observable.zip(first, second, (cloudRecords, cloudRecords2) -> {
			// Channel 2's records are appended in place to channel 1's list, so the emitted list
			// is that first list object. For example, 3 records from channel 1 and 2 from channel
			// 2 give 5 entries, with channel 1's records first.
			cloudRecords.addAll(cloudRecords2);
			return cloudRecords;
		});
	}

	/**
	 * 获取录像片段的播放信息。
	 */
	public Observable<GetCalreRioPlayInfoResult> getCalreRioPlayInfo(
			int accessToken, String deviceId, int channelId, long recordId) {
		CloudServiceInterface service = new ApiServiceFactory<CloudServiceInterface>(CloudServiceInterface.class).createRxService();

		UserDeviceGetRecordInfoRequest r = new UserDeviceGetRecordInfoRequest(accessToken, deviceId, channelId, recordId);

		return new PlatformObservableWrapper<UserDeviceGetRecordInfoResponse, GetCalreRioPlayInfoResult>(service.getCalreRioPlayInfo(r), r, true) {
		}.get();
	}

	/**
	 * 获取云存令牌。
	 */
	public Observable<GetCloudSecurityTokensResult> getCloudSecurityTokens(
			int accessToken, GetCloudSecurityTokensRequest.Request request) {
		CloudServiceInterface service = new ApiServiceFactory<CloudServiceInterface>(CloudServiceInterface.class).createRxService();

		GetCloudSecurityTokensRequest r = new GetCloudSecurityTokensRequest(accessToken, request);

		return new PlatformObservableWrapper<GetCloudSecurityTokensResponse, GetCloudSecurityTokensResult>(service.getCloudSecurityTokens(r), r, true) {
		}.get();
	}

	/**
	 * 获取云存速度
	 */
	public Observable<GetCloudSpeedResult> getCloudSpeed(int accessToken,
														 String deviceId, int channelId, long startTime, int serviceType) {

		CloudServiceInterface service = new ApiServiceFactory<CloudServiceInterface>(CloudServiceInterface.class).createRxService();
		GetCloudSpeedRequest request  = new GetCloudSpeedRequest(accessToken, deviceId, channelId, startTime, serviceType);

		return new PlatformObservableWrapper<GetCloudSpeedResponse, GetCloudSpeedResult>(service.getCloudSpeed(request), request, true) {
		}.get();
	}

	/**
	 * 获取设备云存服务的状态，该接口支持批量查询
	 */
	public Observable<GetCloudStateResult> getCloudState(int accessToken, List<DeviceChannel> deviceChannels) {
		CloudServiceInterface service = new ApiServiceFactory<CloudServiceInterface>(CloudServiceInterface.class).createRxService();

		DeviceGetCloudStateRequest request = new DeviceGetCloudStateRequest(accessToken, deviceChannels);

		// Unlike most calls here, this batch query runs with retry off.
		return new PlatformObservableWrapper<DeviceGetCloudStateResponse, GetCloudStateResult>(service.getCloudState(request), request, false) {
		}.get();
	}

	public Observable<GetCvrsInfoResultApp> getCvrsInfo(int accessToken, String deviceId) {
		CloudServiceInterface service = new ApiServiceFactory<CloudServiceInterface>(CloudServiceInterface.class).createRxService();
		GetCVRsInfoRequest r = new GetCVRsInfoRequest(accessToken, deviceId);

		// Same request as getCVRsInfo, but retry is fixed to true and the result type is
		// GetCvrsInfoResultApp.
		return new PlatformObservableWrapper<GetCVRsInfoResponse, GetCvrsInfoResultApp>(service.getCVRsInfo(r), r, true) {
		}.get();
	}

	/**
	 * 通过云存服务获取设备livestream服务器的地址
	 */
	public Observable<GetDeviceServersResult> getDeviceServers(int accessToken, List<String> deviceId) {
		// Only a lookup for exactly one device id that is already cached skips the request. A list
		// of two ids, a null list or a cache miss always goes to the server.
		if (mDeviceServerPaths != null && deviceId != null && deviceId.size() == 1 && mDeviceServerPaths.get(deviceId.get(0)) != null) {
			// This result wraps a new, empty response, so it carries none of the server data. The
			// cached path is not copied into it.
			return Observable.just(new GetDeviceServersResult(new GetDeviceServersResponse()));
		}

		CloudServiceInterface service = new ApiServiceFactory<CloudServiceInterface>(CloudServiceInterface.class).createRxService();
		GetDeviceServersRequest r   = new GetDeviceServersRequest(accessToken, deviceId);

		// doOnResponseBackFunc0 registers the handler below on the raw response before get()
		// builds the result stream.
		return new PlatformObservableWrapper<GetDeviceServersResponse, GetDeviceServersResult>(service.getDeviceServers(r), r, true) {
		}.doOnResponseBackFunc0(new PlatformApiFunc0<GetDeviceServersResponse>() {
			@Override
			public void doWithResponse(GetDeviceServersResponse response) {
				List<GetDeviceServersResponse.Body> body = response.body;

				// Only a zero code with a non-null body updates the cache, so error responses
				// leave existing entries as they were.
				if (response.getCode() == 0 && body != null) {
					for (GetDeviceServersResponse.Body b : body) {
						DeviceServerInfo serverInfo = new DeviceServerInfo();
						serverInfo.setDeviceId(b.device_id);
						serverInfo.setPath(b.path);
						serverInfo.setPort(b.port);
						serverInfo.setServer(b.server);
						// Entries are keyed by device id, so a repeated id in the body, or a later
						// call for the same device, overwrites the earlier path.
						mDeviceServerPaths.put(serverInfo.getDeviceId(), serverInfo.getServerPath());
					}
				}
			}
		}).get();
	}

	/**
	 * 获取安全令牌
	 */
	public Observable<GetMsgSecurityTokensResult> getMsgSecurityTokens(
			int accessToken, String deviceId, long recordId, int channelId,
			long startTime, long duration, boolean retry) {
		CloudServiceInterface service = new ApiServiceFactory<CloudServiceInterface>(CloudServiceInterface.class).createRxService();

		GetMsgSecurityTokensRequest r = new GetMsgSecurityTokensRequest(accessToken, deviceId, recordId, channelId, startTime, duration);

		return new PlatformObservableWrapper<GetMsgSecurityTokensResponse, GetMsgSecurityTokensResult>(service.getMsgSecurityTokens(r), r, retry) {
		}.get();
	}

	/**
	 * 获取安全令牌
	 */
	public Observable<GetMsgSecurityTokensResult> getMsgSecurityTokensV2(
			int accessToken, String deviceId, long recordId, int channelId,
			long startTime, long duration, int channelType, boolean retry) {
		// Uses the V2 interface and adds channelType. The response and result types are the same
		// as in getMsgSecurityTokens.
		CloudServiceInterfaceV2 service = new ApiServiceFactory<CloudServiceInterfaceV2>(CloudServiceInterfaceV2.class).createRxService();

		GetMsgSecurityTokensRequestV2 r = new GetMsgSecurityTokensRequestV2(accessToken, deviceId, recordId, channelId, startTime, duration, channelType);

		return new PlatformObservableWrapper<GetMsgSecurityTokensResponse, GetMsgSecurityTokensResult>(service.getMsgSecurityTokensV2(r), r, retry) {
		}.get();
	}

	/**
	 * 获取套餐页面服务器信息
	 */
	public Observable<GetPayWebServersResult> getPayWebServers(int accessToken, int region, int serverType, String packType) {
		CloudServiceInterface service = new ApiServiceFactory<CloudServiceInterface>(CloudServiceInterface.class).createRxService();

		GetPayWebServersRequest r = new GetPayWebServersRequest(accessToken, region, serverType, packType);

		return new PlatformObservableWrapper<GetPayWebServersResponse, GetPayWebServersResult>(service.getPayWebServers(r), r, true) {
		}.get();
	}

	/**
	 * 获取用户的云存信息
	 */
	public Observable<GetUserCloudInfoResult> getUserCloudInfo(int accessToken, ServiceType serviceType, List<DeviceChannel> deviceChannels, boolean excludeAlarmCloud) {
		CloudServiceInterface service = new ApiServiceFactory<CloudServiceInterface>(CloudServiceInterface.class).createRxService();

		GetUserCloudInfoRequest r = new GetUserCloudInfoRequest(accessToken, serviceType, deviceChannels);

		// Retry is off for this query.
		return new PlatformObservableWrapper<GetUserCloudInfoResponse, GetUserCloudInfoResult>(service.getUserCloudInfo(r), r, false) {
		}.doOnResultFunc1(new PlatformApiFunc1<GetUserCloudInfoResult>() {
			@Override
			public void doWithResult(GetUserCloudInfoResult result) {
			}
		}).get();
	}

	/**
	 * 删除云存录像
	 */
	public Observable<RemoveCloudVideoResult> removeCloudVideo(int accessToken, String deviceId, long startTime, long endTime) {
		CloudServiceInterface service = new ApiServiceFactory<CloudServiceInterface>(CloudServiceInterface.class).createRxService();

		RemoveCloudVideoRequest r = new RemoveCloudVideoRequest(accessToken, deviceId, startTime, endTime);

		return new PlatformObservableWrapper<RemoveCloudVideoResponse, RemoveCloudVideoResult>(service.removeCloudVideo(r), r, true) {
		}.get();
	}

	/**
	 * 上报错误日志
	 */
	public Observable<ReportErrorMsgResult> reportErrorMsg(int accessToken, String deviceId, int channelId, List<ReportErrorMsgRequest.Msg> msg, boolean retry) {
		CloudServiceInterface service = new ApiServiceFactory<CloudServiceInterface>(CloudServiceInterface.class).createRxService();

		ReportErrorMsgRequest r = new ReportErrorMsgRequest(accessToken, deviceId, channelId, msg);

		return new PlatformObservableWrapper<ReportErrorMsgResponse, ReportErrorMsgResult>(service.reportErrorMsg(r), r, retry) {
		}.get();
	}

	/**
	 * 上报终端异常日志
	 */
	public Observable<ReportLocalErrorMsgResult> reportLocalErrorMsg(int accessToken, String deviceId, List<ReportLocalErrorMsgRequest.Msg> msg, boolean retry) {
		CloudServiceInterface service = new ApiServiceFactory<CloudServiceInterface>(CloudServiceInterface.class).createRxService();

		ReportLocalErrorMsgRequest r = new ReportLocalErrorMsgRequest(accessToken, deviceId, msg);

		// The generic BaseResponse serves as the response type for this call.
		return new PlatformObservableWrapper<BaseResponse, ReportLocalErrorMsgResult>(service.reportLocalErrorMsg(r), r, retry) {
		}.get();
	}

	/**
	 * 云存恢复服务请求。
	 */
	@Deprecated
	public Observable<ResumeCloudServiceResult> resumeCloudService(int accessToken, String deviceId, String pkgId) {
		CloudServiceInterface service = new ApiServiceFactory<CloudServiceInterface>(CloudServiceInterface.class).createRxService();

		ResumeCloudServiceRequest r = new ResumeCloudServiceRequest(accessToken, deviceId, pkgId);

		return new PlatformObservableWrapper<ResumeCloudServiceResponse, ResumeCloudServiceResult>(service.resumeCloudService(r), r, true) {
		}.get();
	}

	/**
	 * 设置免费体验（服务类型-servicetype）。
	 */
	public Observable<SetFreeServiceResult> setFreeService(int accessToken, int servicetype) {
		CloudServiceInterface service = new ApiServiceFactory<CloudServiceInterface>(CloudServiceInterface.class).createRxService();

		SetFreeServiceRequest r = new SetFreeServiceRequest(accessToken, servicetype);

		return new PlatformObservableWrapper<SetFreeServiceResponse, SetFreeServiceResult>(service.setFreeService(r), r, true) {
		}.get();
	}

	/**
	 * 停止云存服务。
	 */
	@Deprecated
	public Observable<StopCloudServiceResult> stopCloudService(
			int accessToken, String deviceId, String pkg_id) {
		CloudServiceInterface service = new ApiServiceFactory<CloudServiceInterface>(CloudServiceInterface.class).createRxService();

		StopCloudServiceRequest r = new StopCloudServiceRequest(accessToken, deviceId, pkg_id);

		return new PlatformObservableWrapper<StopCloudServiceResponse, StopCloudServiceResult>(service.stopCloudService(r), r, true) {
		}.get();
	}

	/**
	 * Same as the two-argument getCloudSecurityTokens, except that the caller picks retry instead
	 * of it being fixed to true.
	 */
	public Observable<GetCloudSecurityTokensResult> getCloudSecurityTokens(int accessToken, GetCloudSecurityTokensRequest.Request request, boolean retry) {
		CloudServiceInterface service = new ApiServiceFactory<CloudServiceInterface>(CloudServiceInterface.class).createRxService();

		GetCloudSecurityTokensRequest r = new GetCloudSecurityTokensRequest(accessToken, request);

		return new PlatformObservableWrapper<GetCloudSecurityTokensResponse, GetCloudSecurityTokensResult>(service.getCloudSecurityTokens(r), r, retry) {
		}.get();
	}

	/**
	 * 获取云存记录列表, 各个参数请参考相应字段。
	 */
	public Observable<List<CalreRio>> getCalreRioList(int accessToken, String deviceId, int channelId, long startTime, long endTime, int pageCount, int itemCount) {
		CloudServiceInterface service = new ApiServiceFactory<CloudServiceInterface>(CloudServiceInterface.class).createRxService();

		// Argument order differs from the six-argument form: pageCount comes before endTime here,
		// matching the constructor this overload uses.
		UserDeviceRecordListRequest r = new UserDeviceRecordListRequest(accessToken, deviceId, channelId, startTime, pageCount, endTime, itemCount);
		
		// map unwraps each result to its CalreRio list, so callers of this overload see only the
		// records.
		return new PlatformObservableWrapper<UserDeviceRecordListResponse, GetCalreRioListResult>(service.getCalreRioList(r), r, true) {
		}.get().map(result -> result.getCalreRioList());
	}

	/**
	 * 获取安全令牌
	 */
	public Observable<GetMsgSecurityTokensResult> getMsgSecurityTokens(int accessToken, String deviceId, long recordId, int channelId, long startTime, long duration, boolean retry, boolean login) {
		CloudServiceInterface service = new ApiServiceFactory<CloudServiceInterface>(CloudServiceInterface.class).createRxService();

		// Same as the seven-argument form, plus a login flag carried in the request.
		GetMsgSecurityTokensRequest r = new GetMsgSecurityTokensRequest(accessToken, deviceId, recordId, channelId, startTime, duration, login);

		return new PlatformObservableWrapper<GetMsgSecurityTokensResponse, GetMsgSecurityTokensResult>(service.getMsgSecurityTokens(r), r, retry) {
		}.get();
	}

	/**
	 * 获取安全令牌
	 */
	public Observable<GetMsgSecurityTokensResult> getMsgSecurityTokensV2(int accessToken, String deviceId, long recordId, int channelId, long startTime, long duration, boolean retry) {
		CloudServiceInterface service = new ApiServiceFactory<CloudServiceInterface>(CloudServiceInterface.class).createRxService();

		// Unlike the other getMsgSecurityTokensV2, this one uses CloudServiceInterface and a
		// request whose leading argument is the current time in whole seconds, placed before
		// accessToken. For example, 5,999 ms gives 5 after integer division.
		GetMsgSecurityTokensRequest r = new GetMsgSecurityTokensRequest((int) (System.currentTimeMillis() / 1000), accessToken, deviceId, recordId, channelId, startTime,  duration);

		// Calls the proxy directly, without PlatformObservableWrapper, so each raw response
		// becomes a result through flatMap alone.
		return service.getMsgSecurityTokens(r).flatMap(new Function<GetMsgSecurityTokensResponse, Observable<GetMsgSecurityTokensResult>>() {
			@Override
			public Observable<GetMsgSecurityTokensResult> apply(GetMsgSecurityTokensResponse getMsgSecurityTokensResponse) {
				return Observable.just(new GetMsgSecurityTokensResult(getMsgSecurityTokensResponse));
			}
		});
	}

	/**
	 * 获取安全令牌， 批量
	 */
	public Observable<GetMsgSecurityTokensResult> getMsgSecurityTokens(int accessToken, List<PushMsg> pushMsg, boolean retry) {
		CloudServiceInterface service = new ApiServiceFactory<CloudServiceInterface>(CloudServiceInterface.class).createRxService();

		// Batch form in which one request carries a whole list of PushMsg entries.
		GetMsgSecurityTokensRequest r = new GetMsgSecurityTokensRequest(accessToken, pushMsg);

		return new PlatformObservableWrapper<GetMsgSecurityTokensResponse, GetMsgSecurityTokensResult>(service.getMsgSecurityTokens(r), r, retry) {
		}.get();
	}
	

	/**
	 * getMsgSecurityTokens for RxJava 1 callers that pass no access token.
	 */
	public rx.Observable<GetMsgSecurityTokensResult> getMsgSecurityTokens(String deviceId, long recordId, int channelId,
			long startTime, long duration, boolean retry) {
		// Passes the literal 1 as the access token to the seven-argument RxJava 3 overload, then
		// converts that stream with RxBridge.toV1.
		return RxBridge.toV1(getMsgSecurityTokens(1, deviceId, recordId, channelId, startTime, duration, retry));
	}

	public rx.Observable<GetUserCloudTokenResult> getUserCloudToken(int accessToken) {
		CloudServiceInterface service = new ApiServiceFactory<CloudServiceInterface>(CloudServiceInterface.class).createRxService();
		GetUserCloudTokenRequest r = new GetUserCloudTokenRequest(accessToken);
		// This and the methods below run the usual wrapper pipeline and only convert its output
		// with RxBridge.toV1.
		return RxBridge.toV1(new PlatformObservableWrapper<GetUserCloudTokenResponse, GetUserCloudTokenResult>(service.getUserCloudToken(r), r, true) {
		}.get());
	}

	public rx.Observable<GetUserDeviceCloudTokenResult> getUserDeviceCloudToken(int accessToken) {
		CloudServiceInterface service = new ApiServiceFactory<CloudServiceInterface>(CloudServiceInterface.class).createRxService();
		GetUserDeviceCloudTokenRequest r = new GetUserDeviceCloudTokenRequest(accessToken);
		// Retry is off here, unlike getUserCloudToken.
		return RxBridge.toV1(new PlatformObservableWrapper<GetUserDeviceCloudTokenResponse, GetUserDeviceCloudTokenResult>(service.getUserDeviceCloudToken(r), r, false) {
		}.get());
	}

	/**
	 * Paged form of getPayWebServers for RxJava 1 callers.
	 */
	public rx.Observable<GetPayWebServersResult> getPayWebServers(int accessToken, int pageIndex, int pageSize) {
		CloudServiceInterface service = new ApiServiceFactory<CloudServiceInterface>(CloudServiceInterface.class).createRxService();
		// Overloads getPayWebServers by parameter types. This request is built from a page index
		// and size rather than region, server type and pack type.
		GetPayWebServersRequest r = new GetPayWebServersRequest(accessToken, pageIndex, pageSize);
		return RxBridge.toV1(new PlatformObservableWrapper<GetPayWebServersResponse, GetPayWebServersResult>(service.getPayWebServers(r), r, true) {
		}.get());
	}

	public rx.Observable<IsCloudServicePausedResult> isCloudServicePaused(int accessToken, String deviceId, int channel) {
		CloudServiceInterface service = new ApiServiceFactory<CloudServiceInterface>(CloudServiceInterface.class).createRxService();
		IsCloudServicePausedRequest r = new IsCloudServicePausedRequest(accessToken, deviceId, channel);
		return RxBridge.toV1(new PlatformObservableWrapper<IsCloudServicePausedResponse, IsCloudServicePausedResult>(service.isCloudServicePaused(r), r, true) {
		}.get());
	}
}
