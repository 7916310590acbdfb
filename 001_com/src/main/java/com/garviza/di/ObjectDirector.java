/*
 * Acts as a service locator over registered providers, searched in registration order. A lookup
 * scans each provider's own declared methods, not inherited ones. It calls the first public method
 * whose return type is exactly the requested class, so a subtype or interface return type does not
 * match. getInstanceWithParams also requires the parameter count to equal the number of arguments,
 * at most three. Both lookups return null when nothing matches.
 */
package com.garviza.di;

import android.util.Log;

import com.garviza.app.arch.di.AppComponents;
import com.garviza.app.arch.di.Director;
import com.garviza.app.arch.di.ObjectProvider;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Creates objects by reflectively calling public methods of the registered
 * {@link ObjectProvider}s whose return type matches the requested class.
 */
public class ObjectDirector implements Director {

    private static final String TAG = "Director";
    List<ObjectProvider> providers = new ArrayList<>();
    private AppComponents appComponents;

    public ObjectDirector(AppComponents appComponents) {
        this.appComponents = appComponents;
    }

    @Override
    public AppComponents getAppComponents() {
        return appComponents;
    }

    @Override
    public List<ObjectProvider> getProviders() {
        return providers;
    }

    @Override
    public void registerProvider(ObjectProvider provider) {
        //for dependency injection
        provider.setDirector(this);
        // Appending keeps registration order, which is the order lookups try providers in.
        providers.add(provider);
    }

    @Override
    public <T> T getInstance(Class<T> clazz) {
        if (providers.isEmpty()) {
            return null;
        }
        //查询方法是否存在
        for (ObjectProvider objectProvider : providers) {
            Class cls = objectProvider.getClass();
            // getDeclaredMethods returns methods in no fixed order, so if a provider has two
            // public methods returning clazz, which one runs is not defined.
            Method[] methods = cls.getDeclaredMethods();
            for (Method method : methods) {
                if ((method.getReturnType() == clazz) && (method.getModifiers() & Modifier.PUBLIC) == Modifier.PUBLIC) {
                    try {
                        // A matching method that takes parameters fails here with
                        // IllegalArgumentException; the error is logged and the search moves on to
                        // the next method.
                        return (T) method.invoke(objectProvider);
                    } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
                        Log.e(TAG, "create object error" +
                                ", method=" + method);
                    }
                }
            }
        }
        return null;
    }

    @Override
    public <T> T getInstanceWithParams(Class<T> clazz, Object... args) {
        if (providers.isEmpty()) {
            // With no providers this returns before the size check, so even more than three
            // arguments yields null instead of an exception.
            return null;
        }
        if (args.length > MAX_PARAMS_LENGTH) {
            throw new IllegalArgumentException("ONLY accept parameters size < " + MAX_PARAMS_LENGTH);
        }
        //查询方法是否存在
        for (ObjectProvider objectProvider : providers) {
            Class cls = objectProvider.getClass();
            Method[] methods = cls.getDeclaredMethods();
            for (Method method : methods) {
                Log.d(TAG, "provider" + objectProvider + ",methods=" + Arrays.toString(methods));
                // Only the parameter count is checked, not the types; a type mismatch makes invoke
                // throw IllegalArgumentException, which the catch below does not handle, so it
                // reaches the caller.
                if ((method.getReturnType() == clazz) && (method.getModifiers() & Modifier.PUBLIC) == Modifier.PUBLIC
                        && method.getParameterTypes().length == args.length) {
                    try {
                        // The branches cover every count allowed by MAX_PARAMS_LENGTH, so a method
                        // that passed the filter is always invoked.
                        if (args.length == 0) {
                            return (T) method.invoke(objectProvider);
                        } else if (args.length == 1) {
                            return (T) method.invoke(objectProvider, args[0]);
                        } else if (args.length == 2) {
                            return (T) method.invoke(objectProvider, args[0], args[1]);
                        } else if (args.length == 3) {
                            return (T) method.invoke(objectProvider, args[0], args[1], args[2]);
                        }
                    } catch (IllegalAccessException | InvocationTargetException e) {
                        Log.e(TAG, "ERROR ObjectProvider配置错误！ create object error" +
                                ", method=" + method + ",params=" + Arrays.toString(args));
                        // Unlike getInstance, a failed call ends the search with null rather than
                        // trying later methods or providers.
                        return null;
                    }
                }
            }

        }
        Log.e(TAG, "ERROR ObjectProvider配置错误！！！========================================================={ ");
        Log.e(TAG, "ERROR 请在 director 中注册自定义的ObjectProvider, 并定义访问权限为public的获取" + clazz.getCanonicalName() + "的方法");
        Log.e(TAG, "ERROR ObjectProvider配置错误！！！============================================================} ");
        return null;
    }

    /**
     * Upper bound on arguments, matching the invoke branches for 0 to 3.
     */
    private static final int MAX_PARAMS_LENGTH = 3;
}
