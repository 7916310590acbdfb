/*
 * Sets the account's display name by handing the alias to the shared account service and returning
 * that call's observable result as is.
 */
package com.lanlevio.adapter.lemon;

import com.garviza.app.platform.service.AppAccountService;
import com.velravik.sdk.platform.result.v5.userinfo.SetAccountAliasResult;

import io.reactivex.rxjava3.core.Observable;

/**
 * 设置用户姓名业务逻辑
 */
public class AccountAliasRepository implements AccountAliasContract.Repository{

    @Override
    public Observable<SetAccountAliasResult> setAccountAlias(String alias) {
        // The first argument is the same fixed value, 1, on every call.
        return AppAccountService.getInstance().setAccountAlias(1, alias);
    }
}
