/*
 * Callback interface for safeguard results: status and detail loads, plus separate failure and
 * error messages.
 */
package com.lanlevio.adapter.lemon;

import com.garviza.common.bean.SafeGuardDetail;
import com.garviza.common.bean.SafeGuardStatus;

public interface SafeGuardView extends ExtraMarker {

    void onStatusLoaded(SafeGuardStatus safeGuardStatus);

    void onFailure(String message);

    void onError(String errorMessage);

    void onDetailLoaded(SafeGuardDetail safeGuardDetail);
}
