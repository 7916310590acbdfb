/*
 * Wraps client-configuration backend calls as RxJava 3 observables: app resource URLs, current and
 * listed region codes, and the latest terms agreement. Each method builds a ClientServiceInterface
 * client from ApiServiceFactory, creates a request from its arguments and passes both to
 * PlatformObservableWrapper, whose get() emits the typed result. getLastAgreement then narrows
 * that result to its items array. The only shared state is the singleton held in mService.
 */
package com.velravik.sdk.platform.service.v5;

import androidx.annotation.NonNull;

import com.lanlevio.adapter.lemon.ApiServiceFactory;
import com.velravik.sdk.platform.api.v5.ClientServiceInterface;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.constant.countrycode.Language;
import com.velravik.sdk.platform.entity.v5.TermsV2AgreementItem;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.request.v5.client.GetAppResourceUrlRequest;
import com.velravik.sdk.platform.request.v5.client.GetCurrentRegionCodeRequest;
import com.velravik.sdk.platform.request.v5.client.GetRegionCodesRequest;
import com.velravik.sdk.platform.request.v5.userinfo.TermsV2GetLastAgreementRequest;
import com.velravik.sdk.platform.response.v5.client.GetAppResourceUrlResponse;
import com.velravik.sdk.platform.response.v5.client.GetCurrentRegionCodeResponse;
import com.velravik.sdk.platform.response.v5.client.GetRegionCodesResponse;
import com.velravik.sdk.platform.response.v5.userinfo.TermsV2GetLastAgreementResponse;
import com.velravik.sdk.platform.result.v5.client.GetAppResourceUrlResult;
import com.velravik.sdk.platform.result.v5.client.GetCurrentRegionCodeResult;
import com.velravik.sdk.platform.result.v5.client.GetRegionCodesResult;
import com.velravik.sdk.platform.result.v5.userinfo.TermsV2GetLastAgreementResult;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

import java.util.List;

public class ClientService extends ModuleService {

    /**
     * volatile so that the instance published inside the lock in getService is seen fully built by
     * readers that skip the lock.
     */
    private static volatile ClientService mService;

    public static ClientService getService(){
        // Double-checked locking: the outer test avoids the lock after first creation, and the
        // inner one keeps two racing callers from both constructing an instance.
        if (mService == null){
            synchronized (ClientService.class){
                if (mService == null){
                    mService = new ClientService();
                }
            }
        }
        return mService;
    }

    public Observable<GetAppResourceUrlResult> getAppResourceUrl(int appId, int appVersion, String branch, int  resourceId,  String resourceMd5, String resourceVersion){
        ClientServiceInterface csi = new ApiServiceFactory<>(ClientServiceInterface.class).createRxService();
        // The request constructor takes appId last, after resourceVersion, although this method
        // takes it first; keep that mapping when adding or reordering parameters.
        final GetAppResourceUrlRequest request = new GetAppResourceUrlRequest(appVersion, branch, resourceId, resourceMd5, resourceVersion, appId);
        return new PlatformObservableWrapper<GetAppResourceUrlResponse, GetAppResourceUrlResult>(csi.getAppResourceUrl(request), request, true){
        }.get();
    }

    public Observable<GetCurrentRegionCodeResult> getCurrentRegionCode(int regionCodeType, List<GetCurrentRegionCodeRequest.AddressInfo> addressInfoList){
        ClientServiceInterface csi =  new ApiServiceFactory<>(ClientServiceInterface.class).createRxService();
        final GetCurrentRegionCodeRequest request = new GetCurrentRegionCodeRequest(regionCodeType, addressInfoList);
        return new PlatformObservableWrapper<GetCurrentRegionCodeResponse, GetCurrentRegionCodeResult>(csi.getCurrentRegionCode(request), request, true){
        }.get();
    }

    /**
     * TermsV2GetLastAgreement 查询协议
     */
    public Observable<TermsV2AgreementItem[]> getLastAgreement(@NonNull String key, int type, @NonNull String[] client) {
        ClientServiceInterface csi = new ApiServiceFactory<>(ClientServiceInterface.class).createRxService();
        final TermsV2GetLastAgreementRequest request = new TermsV2GetLastAgreementRequest(key, type, client);
        // The wrapper gets true as its third argument as in the other methods, and the items
        // mapping below runs only on what get() emits.
        return new PlatformObservableWrapper<TermsV2GetLastAgreementResponse, TermsV2GetLastAgreementResult>(
                csi.termsV2GetLastAgreement(request),
                request,
                true) {
        }.get()
                .map(new Function<TermsV2GetLastAgreementResult, TermsV2AgreementItem[]>() {
                    @Override
                    public TermsV2AgreementItem[] apply(TermsV2GetLastAgreementResult result) {
                        // RxJava 3 map does not accept a null return, so a result with no items
                        // array ends the stream with a NullPointerException error instead of
                        // emitting.
                        return result.items;
                    }
                });
    }

    /**
     * GetRegionCodes
     */
    public Observable<GetRegionCodesResult> getRegionCodes(int regionCodeType, Language language) {
        ClientServiceInterface csi = new ApiServiceFactory<>(ClientServiceInterface.class).createRxService();
        // regionCodeType and the Language constant go into the request unchanged; no conversion
        // happens here.
        final GetRegionCodesRequest request = new GetRegionCodesRequest(regionCodeType, language);
        return new PlatformObservableWrapper<GetRegionCodesResponse, GetRegionCodesResult>(
                csi.getRegionCodes(request),
                request,
                true) {
        }.get();
    }

}
