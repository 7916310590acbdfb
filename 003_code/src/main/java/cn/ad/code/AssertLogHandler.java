package cn.ad.code;

import android.util.Log;

public class AssertLogHandler extends LogRunner.Handler {
    @Override
    public void write(String tag, String msg) {
        Log.wtf(tag, msg);
    }
}
