/*
 * Calls a static method, even a non-public one, by class name and method name. Only methods
 * declared on that class itself are found, and any failure prints its trace and yields null.
 */
package com.garviza.video.plugin.c314.utils.pluginwebview;

import java.lang.reflect.Method;

public class ReflectUtil {
    public static Object invokeStaticMethod(String path, String methodName, Class<?>[] paramTypes, Object... params) {
        try {
            Class<?> clazz = Class.forName(path);
            if (clazz != null) {
                Method method = clazz.getDeclaredMethod(methodName, paramTypes);
                if (method != null) {
                    method.setAccessible(true);
                    return method.invoke(null, params);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
