package com.lanlevio.adapter.lemon;

import android.content.Context;

import com.garviza.smarthome.ir.data.db.IRBean;

public interface IrListPresenter {

    void deleteIrBean(Context context, IRBean irBean);

    void loadIrBeans(Context context);
}
