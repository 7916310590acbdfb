package cn.ad.code;

import android.util.Log;

public class ErrorLogHandler extends LogRunner.Handler {
    @Override
    public void write(String tag, String msg) {
        Log.e(tag, msg);
    }
}
