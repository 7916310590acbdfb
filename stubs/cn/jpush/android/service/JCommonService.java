/* Stand-in for JPush's JCommonService (not served on Maven Central): the app-declared service the
 * JPush core binds to; without the JPush core it does nothing. */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return new Binder();
    }
}
