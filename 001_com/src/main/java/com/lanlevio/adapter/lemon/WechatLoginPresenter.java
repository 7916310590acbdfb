/*
 * Runs WeChat login for a LoginView. onComplete checks that WeChat is installed and asks
 * WxLoginHelper for an authorization result. onWechatLoginResult passes a zero error code on to
 * checkWechatLogin, and requestVelravikToken exchanges the code for an access token through
 * loginModel. The token response is observed on the Android main thread and reaches the view as a
 * message, a phone-binding prompt or a login success. Every view call is guarded by a null check,
 * so results that arrive with no view change nothing on screen.
 */
package com.lanlevio.adapter.lemon;

import app.VelravikApplication;

import com.garviza.appalcidae.R;
import com.garviza.foundation.logger.Log;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.entity.v5.AccountType;
import com.velravik.sdk.platform.result.v5.thirdlogin.ProduceAccessTokenResult;
import com.velravik.sdk.throwable.PlatformApiError;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * 微信登录业务逻辑。
 */
public class WechatLoginPresenter
    extends BasePresenter<LoginCallbacks.LoginView>
    implements LoginCallbacks.Completable
{
    public static final String TAG = "mb8";

    public static UserCache userCache = UserCache.getCache();
    /**
     * Account API used for the token request, created as a new LoginModel for each presenter.
     */
    public LoginCallbacks.AccountApi loginModel = new LoginModel();

    public WechatLoginPresenter(LoginCallbacks.LoginView loginView) {
        super(loginView);
    }


    /**
     * 微信登录结果：
     * 请求Danale Token
     *
     * @param errorCode 结果
     * @param code      若成功，返回微信授权code
     */
    private void onWechatLoginResult(int errorCode, String code) {
        // Any non-zero code counts as failure: loading is cancelled and the second argument is
        // passed to onLoginError as the message.
        switch (errorCode) {
            case 0:
                checkWechatLogin(code, WxLoginHelper.getInstance().getAppId());
                break;
            default:
                // 若不成功，显示失败信息
                if (view != null) {
                    view.cancelLoading();
                    view.onLoginError(errorCode, code);
                }
                break;
        }
    }

    /**
     * 开始登陆流程
     * 请求Danale Token
     *
     * @param code  第一次请求的结果，weChat的授权code
     * @param appId 微信appid
     */
    public final void checkWechatLogin(String code, String appId) {
        Log.i(TAG, "checkWechatLogin appid " + appId);
        if (view != null) {
            view.loading();
        }
        requestVelravikToken(AccountType.getAccoutType(2), code, appId);
    }

    /**
     * 请求Danale Token
     */
    public final void requestVelravikToken(AccountType accountType, String code, String appId) {
        loginModel.produceAccessToken(
                4321, accountType, code, appId, 0, 0, "")
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<ProduceAccessTokenResult>() {
                @Override
                public void accept(ProduceAccessTokenResult result) throws Exception {
                    if (view != null) {
                        view.cancelLoading();
                        // account_status 1 only shows the access token as a message. Any other
                        // status stores pwd_is_set under a key that includes the user id. It then
                        // either asks for a phone binding, when need_to_bind_phone is 1, or
                        // reports success. All of this, including the preference write, is skipped
                        // when view is null.
                        if (result.account_status == 1) {
                            view.showMessage(result.getAccessToken());
                        } else {
                        Log.i(TAG, "getVelravikToken appid need_to_bind_phone " + result.need_to_bind_phone);
                            PrefStore.putDefault("KEY_USER_PWD_IS_SET_" + result.getUserId(), result.pwd_is_set);
                            if (result.need_to_bind_phone == 1) {
                                view.showUser(UserCache.getCache().getUser());
                            } else {
                                view.onLoginSuccess();
                            }
                        }
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    Log.i(TAG, "getVelravikToken throwable " + throwable);
                    if (view != null) {
                        view.cancelLoading();
                        // PlatformApiError supplies a readable description, and any other
                        // throwable falls back to toString. Both cases report code -1.
                        if (throwable instanceof PlatformApiError) {
                            view.onLoginError(-1, ((PlatformApiError) throwable).getErrorDescription());
                        } else {
                            view.onLoginError(-1, throwable.toString());
                        }

                    }
                }
            });
    }

    @Override
    public void detach() {
        super.detach();
        WxLoginHelper.getInstance().clearListener();
    }

    @Override
    public void onComplete() {

        // Without WeChat installed, only an error is shown and the helper is never asked.
        // Otherwise loading is shown here for the wait, and again in checkWechatLogin once a code
        // arrives.
        if (!AppInstallUtils.isWeChatInstalled(VelravikApplication.get().getContext())) {
            if (view != null) {
                view.onLoginError(-1, VelravikApplication.get().getString(R.string.wx_tips_no_app));
                view.cancelLoading();
            }
            return;
        }

        if (view != null) {
            view.loading();
        }
        WxLoginHelper.getInstance().getWxLoginInfo((this::onWechatLoginResult));
    }
}
