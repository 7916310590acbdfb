/*
 * Starts and cancels a device rename, with a detachable lifecycle.
 */
package com.belvilix.settings.rename.presenter;

import com.garviza.app.arch.mvp.Detachable;

public interface RenamePresenter extends Detachable {

    void reName(String deviceId, String name);

    void cancelRenameTask();
}
