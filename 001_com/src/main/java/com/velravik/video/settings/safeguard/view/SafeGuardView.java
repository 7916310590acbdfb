/*
 * Callbacks for a safeguard screen: results of setting the status, loading detail, and errors as
 * text.
 */
package com.velravik.video.settings.safeguard.view;

import com.velravik.video.settings.safeguard.model.SafeGuardDetail;
import com.velravik.video.settings.safeguard.model.SafeGuardStatus;

public interface SafeGuardView {

    void onSetSateGuard(SafeGuardStatus safeGuardStatus);

    void onGetSateGuardDetail(SafeGuardDetail safeGuardDetail);

    void onError(String s);

}
