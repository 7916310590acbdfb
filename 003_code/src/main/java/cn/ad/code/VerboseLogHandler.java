package cn.ad.code;

import android.util.Log;

public class VerboseLogHandler extends LogRunner.Handler {
    @Override
    public void write(String tag, String msg) {
        Log.v(tag, msg);
    }
}
