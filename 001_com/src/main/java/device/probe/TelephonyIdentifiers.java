package device.probe;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;

public final class TelephonyIdentifiers {

    static String cachedDeviceId;
    static String cachedSecondaryId;

    @SuppressLint({"MissingPermission"})
    public static synchronized String getDeviceId(Context context) {
        if (cachedDeviceId != null) {
            return HashUtil.hash(cachedDeviceId);
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(
                    Context.TELEPHONY_SERVICE);
            if (tm == null) {
                throw new NullPointerException("null TM");
            }
            Method method = tm.getClass().getDeclaredMethod(new String(StringDecoder.decode("")));
            method.setAccessible(true);
            cachedDeviceId = (String) method.invoke(tm);
        } catch (Throwable ignored) {
        }
        return HashUtil.hash(cachedDeviceId);
    }

    @SuppressLint({"MissingPermission"})
    public static synchronized String getSecondaryDeviceId(Context context) {
        // An already cached primary id is returned instead
        if (cachedDeviceId != null) {
            return HashUtil.hash(cachedDeviceId);
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(
                    Context.TELEPHONY_SERVICE);
            if (tm == null) {
                throw new NullPointerException("null TM");
            }
            Method method = tm.getClass().getDeclaredMethod(new String(StringDecoder.decode("")));
            method.setAccessible(true);
            cachedSecondaryId = (String) method.invoke(tm);
        } catch (Throwable ignored) {
        }
        return HashUtil.hash(cachedSecondaryId);
    }
}
