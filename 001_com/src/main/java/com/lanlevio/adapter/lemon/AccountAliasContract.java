package com.lanlevio.adapter.lemon;

import com.velravik.sdk.platform.result.v5.userinfo.SetAccountAliasResult;

import io.reactivex.rxjava3.core.Observable;

/**
 * Setting the account's alias (nickname).
 */
public interface AccountAliasContract {

    interface View {
        /** "SUCCESS", else the error text. */
        void onAccountAliasResult(String result);
    }

    interface Presenter {
        void setAccountAlias(String alias);
    }

    interface Model {
        Observable<SetAccountAliasResult> setAccountAlias(String alias);
    }

    interface Repository extends Model {
    }
}
