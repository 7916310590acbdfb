/*
 * Gets an account's HMS code and binds a remote service with a code.
 */
package com.garviza.repository.huawei;

import rx.Completable;
import rx.Single;

public interface HmsCodeRepository {
    Single<String> getHmsCode(String velravikAccountId);

    Completable bindRemoteService(String hmsCode);
}
