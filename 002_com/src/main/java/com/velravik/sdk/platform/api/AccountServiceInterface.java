/*
 * Declares the account calls of the v3 API as Retrofit methods returning RxJava Observables. Every
 * method posts to one shared path, so the URL never tells the calls apart. Only the serialized
 * request object and the expected response type differ. Unlike the v5 interfaces in this package,
 * the path has no client_id or token query part.
 */
package com.velravik.sdk.platform.api;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.request.user.UserAuthRequest;
import com.velravik.sdk.platform.request.user.UserEditRequest;
import com.velravik.sdk.platform.request.user.UserForgetPwdCheckRequest;
import com.velravik.sdk.platform.request.user.UserForgetPwdRequest;
import com.velravik.sdk.platform.request.user.UserInfoRequest;
import com.velravik.sdk.platform.request.user.UserLogoutRequest;
import com.velravik.sdk.platform.request.user.UserRegCheckRequest;
import com.velravik.sdk.platform.request.user.UserRegCheckV2Request;
import com.velravik.sdk.platform.request.user.UserRegRequest;
import com.velravik.sdk.platform.request.user.UserRegV2Request;
import com.velravik.sdk.platform.request.user.UserSetLikeNameRequest;
import com.velravik.sdk.platform.request.user.UserSetPhotoRequest;
import com.velravik.sdk.platform.request.user.UserSetSignRequest;
import com.velravik.sdk.platform.request.user.VerifyUserNameRequest;
import com.velravik.sdk.platform.response.user.UserAuthResponse;
import com.velravik.sdk.platform.response.user.UserEditResponse;
import com.velravik.sdk.platform.response.user.UserForgetPwdCheckResponse;
import com.velravik.sdk.platform.response.user.UserForgetPwdResponse;
import com.velravik.sdk.platform.response.user.UserInfoResponse;
import com.velravik.sdk.platform.response.user.UserLogoutResponse;
import com.velravik.sdk.platform.response.user.UserRegCheckResponse;
import com.velravik.sdk.platform.response.user.UserRegCheckV2Response;
import com.velravik.sdk.platform.response.user.UserRegResponse;
import com.velravik.sdk.platform.response.user.UserRegV2Response;
import com.velravik.sdk.platform.response.user.UserSetLikeNameResponse;
import com.velravik.sdk.platform.response.user.UserSetPhotoResponse;
import com.velravik.sdk.platform.response.user.UserSetSignResponse;
import com.velravik.sdk.platform.response.user.VerifyUserNameResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

@Host("api.platform.example")
@ApiVersion(ApiVersion.Version.CMS_V3)
public interface AccountServiceInterface {

	String path = "/apiv3/user";

	@POST(path)
	Observable<UserRegCheckResponse> checkRegister(@Body UserRegCheckRequest request);

	/**
	 * Reaches the same path as checkRegister and differs from it only in its V2 request and
	 * response types.
	 */
	@POST(path)
	Observable<UserRegCheckV2Response> checkRegisterV2(@Body UserRegCheckV2Request request);

	@POST(path)
	Observable<VerifyUserNameResponse> checkVerificationCode(@Body VerifyUserNameRequest request);

	@POST(path)
	Observable<UserAuthResponse> login(@Body UserAuthRequest request);

	/**
	 * Sends a UserRegV2Request and expects a UserRegV2Response. The register method below uses the
	 * non-V2 pair on the same path.
	 */
	@POST(path)
	Observable<UserRegV2Response> registerGetVerificationCode(@Body UserRegV2Request request);

	@POST(path)
	Observable<UserRegResponse> register(@Body UserRegRequest request);

	@POST(path)
	Observable<UserForgetPwdCheckResponse> checkForgetPassword(@Body UserForgetPwdCheckRequest request);

	@POST(path)
	Observable<UserForgetPwdResponse> forgetPassword(@Body UserForgetPwdRequest request);

	/**
	 * Takes the general UserEditRequest and UserEditResponse types rather than a password-specific
	 * pair.
	 */
	@POST(path)
	Observable<UserEditResponse> modifyPassword(@Body UserEditRequest request);

	@POST(path)
	Observable<UserLogoutResponse> logout(@Body UserLogoutRequest request);

	@POST(path)
	Observable<UserInfoResponse> getUserInfo(@Body UserInfoRequest request);

	/**
	 * The alias, sign and portrait setters here each have their own request and response classes
	 * but share the single path.
	 */
	@POST(path)
	Observable<UserSetLikeNameResponse> setAccountAlias(@Body UserSetLikeNameRequest request);

	@POST(path)
	Observable<UserSetSignResponse> setAccountSign(@Body UserSetSignRequest request);

	@POST(path)
	Observable<UserSetPhotoResponse> setAccountPortrait(@Body UserSetPhotoRequest request);
}
