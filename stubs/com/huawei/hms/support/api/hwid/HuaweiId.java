/* Stand-in for the HMS Huawei ID sign-in API (not served on Maven Central). Sign-in needs HMS Core,
 * which this program has no access to: every sign-in ends with a failed SignInResult. */
package com.huawei.hms.support.api.hwid;

import android.content.Intent;

import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;
import com.huawei.hms.support.api.client.Status;

public class HuaweiId {
    public static final Object SIGN_IN_API = new Object();
    public static final HuaweiIdApi HuaweiIdApi = new HuaweiIdApi();

    public static class HuaweiIdApi {
        public PendingResult<SignInResult> signIn(HuaweiApiClient client) {
            return new PendingResult<>(new SignInResult(new Status(SignInResult.STATUS_SERVICE_MISSING, "HMS Core not available"), null, null));
        }

        public SignInResult getSignInResultFromIntent(Intent data) {
            return new SignInResult(new Status(SignInResult.STATUS_SERVICE_MISSING, "HMS Core not available"), null, data);
        }
    }
}
