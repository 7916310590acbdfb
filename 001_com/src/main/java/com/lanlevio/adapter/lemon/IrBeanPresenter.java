/*
 * Presenter that reads and deletes IR records through DbUtil and reports to its callback view. A
 * load hands the stored list to onIrListLoaded; a delete calls onLoadFinished once the removal
 * call returns.
 */
package com.lanlevio.adapter.lemon;

import android.content.Context;

import com.garviza.smarthome.ir.data.db.DbUtil;
import com.garviza.smarthome.ir.data.db.IRBean;

public class IrBeanPresenter implements IrListPresenter 
{

    public IRDataCallback view;

    public IrBeanPresenter(IRDataCallback view)
    {
        this.view = view;
    }

    @Override
    public void deleteIrBean(Context context, IRBean irBean) {
        DbUtil.deleteBean(context, irBean);
        view.onLoadFinished();
    }

    @Override
    public void loadIrBeans(Context context) {
        view.onIrListLoaded(DbUtil.getIrBeans(context));
    }
}
