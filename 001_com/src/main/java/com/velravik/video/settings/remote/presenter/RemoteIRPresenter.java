/*
 * Presenter contract for loading every stored IR entry and deleting one, each call taking a
 * Context.
 */
package com.velravik.video.settings.remote.presenter;

import android.content.Context;

import com.garviza.smarthome.ir.data.db.IRBean;

public interface RemoteIRPresenter {

    void getIRBean(Context context);

    void deleteIRBean(Context context, IRBean irBean);
}
