package cn.ad.code;

import android.util.Log;

public class InfoLogHandler extends LogRunner.Handler {
    @Override
    public void write(String tag, String msg) {
        Log.i(tag, msg);
    }
}
