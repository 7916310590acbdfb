/*
 * Declares a lookup of device messages by id, driven by one model that holds the query fields.
 */
package com.garviza.video.plugin.c314.cloudsd.presenter;

import com.garviza.video.plugin.c314.cloudsd.model.QueryDevMsgIdsInfosModel;

public interface QueryDevMsgIdsInfosPresenter {

    void QueryDevMsgIdsInfos(QueryDevMsgIdsInfosModel model);

}
