package cn.ad.code;

import android.util.Log;

public class WarnLogHandler extends LogRunner.Handler {
    @Override
    public void write(String tag, String msg) {
        Log.w(tag, msg);
    }
}
