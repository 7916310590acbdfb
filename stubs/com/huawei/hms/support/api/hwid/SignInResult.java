/* Stand-in for HMS SignInResult (not served on Maven Central): outcome of a Huawei ID sign-in. */
package com.huawei.hms.support.api.hwid;

import android.content.Intent;

import com.huawei.hms.support.api.client.Status;

public class SignInResult {
    public static final int STATUS_SERVICE_MISSING = 907135000;
    private final Status status;
    private final SignInHuaweiId account;
    private final Intent data;

    public SignInResult(Status status, SignInHuaweiId account, Intent data) {
        this.status = status;
        this.account = account;
        this.data = data;
    }

    public boolean isSuccess() {
        return status.getStatusCode() == 0 && account != null;
    }

    public Status getStatus() {
        return status;
    }

    public SignInHuaweiId getSignInHuaweiId() {
        return account;
    }

    public Intent getData() {
        return data;
    }
}
