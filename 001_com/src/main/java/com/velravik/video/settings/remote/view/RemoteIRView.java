/*
 * Callbacks through which RemoteIRPresenterImpl returns the loaded IR list and confirms a
 * deletion.
 */
package com.velravik.video.settings.remote.view;

import com.garviza.smarthome.ir.data.db.IRBean;

import java.util.List;

public interface RemoteIRView {

    void onGetIRBean(List<IRBean> irBeanList);

    void onDeleteIrBean();

    void onError();
}
