/*
 * Callback for loading IR entries: it receives the list, an error, or completion.
 */
package com.lanlevio.adapter.lemon;

import com.garviza.smarthome.ir.data.db.IRBean;

import java.util.List;

public interface IRDataCallback {
    void onError();

    void onIrListLoaded(List<IRBean> irList);

    void onLoadFinished();
}
