package com.garviza.smarthome.ir.util;

import android.content.Context;

import com.hzy.tvmao.interf.IRequestResult;

/**
 * An IR library callback that shows a failure as a toast; callers handle only the success.
 */
public abstract class SimpleIRequestResult<T> implements IRequestResult<T> {
    private final Context mContext;

    public SimpleIRequestResult(Context context) {
        mContext = context;
    }

    @Override
    public void onFail(Integer errorCode, String msg) {
        ToastUtil.toast(mContext, msg);
    }
}
