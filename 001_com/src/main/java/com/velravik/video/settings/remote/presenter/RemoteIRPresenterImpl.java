/*
 * Passes IR entry requests to DbUtil and reports back to the RemoteIRView given at construction.
 * getIRBean hands whatever list DbUtil.getIrBeans returns straight to onGetIRBean. deleteIRBean
 * removes the entry and then tells the view.
 */
package com.velravik.video.settings.remote.presenter;

import android.content.Context;

import com.garviza.smarthome.ir.data.db.DbUtil;
import com.garviza.smarthome.ir.data.db.IRBean;
import com.velravik.video.settings.remote.view.RemoteIRView;

public class RemoteIRPresenterImpl implements RemoteIRPresenter {

    RemoteIRView remoteIRView;

    public RemoteIRPresenterImpl(RemoteIRView remoteIRView) {

        this.remoteIRView = remoteIRView;
    }

    @Override
    public void getIRBean(Context context) {
        remoteIRView.onGetIRBean(DbUtil.getIrBeans(context));
    }

    @Override
    public void deleteIRBean(Context context, IRBean irBean) {
        DbUtil.deleteBean(context, irBean);
        // Runs only after DbUtil.deleteBean returns; an exception thrown there would skip this
        // callback.
        remoteIRView.onDeleteIrBean();
    }
}
