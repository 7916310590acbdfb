/*
 * Creates objects by reflection from registered providers. addItem lets a provider register with
 * the director, then stores it. createInstance and getInstance scan each provider's declared
 * public methods in registration order and call the first method whose return type is exactly the
 * requested class. createInstance also requires the parameter count to match and forwards up to
 * MAX_ARGS arguments, while getInstance calls with no arguments. Both return null when no provider
 * is registered or nothing matches.
 */
package com.lanlevio.adapter.lemon;

import android.util.Log;

import androidx.annotation.Nullable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ObjectDirector implements DirectorApi {

    /**
     * Upper bound on forwarded arguments; the invoke branches in createInstance cover zero to
     * three arguments.
     */
    public static final int MAX_ARGS = 3;
    public static final String TAG = "Director";
    public AppDependencies config;
    /**
     * Providers in registration order; an earlier provider wins when several declare a matching
     * method.
     */
    public List<ObjectProvider> providers = new ArrayList<>();

    public ObjectDirector(AppDependencies config) {
        this.config = config;
    }

    @Nullable
    @Override
    public <T> T createInstance(Class<T> target, Object... params) {
        if (providers.isEmpty()) {
            return null;
        }

        // Four or more params throw here instead of searching, since no invoke branch below could
        // forward them.
        if (params.length > MAX_ARGS) {
            throw new IllegalArgumentException("ONLY accept parameters size < " + MAX_ARGS);
        }

        // 查找并执行
        for (ObjectProvider provider : providers) {
            Method[] methods = provider.getClass().getDeclaredMethods();
            for (Method method : methods) {
                Log.d(TAG, "provider" + provider + ",methods=" + Arrays.toString(methods));
                // Matching uses the exact return type, not subtypes, and the parameter count;
                // parameter types are not compared. getDeclaredMethods returns methods in no fixed
                // order, so with two matches in one provider, which one runs is not fixed.
                if (method.getReturnType() == target && (method.getModifiers() & Modifier.PUBLIC) == Modifier.PUBLIC
                        && method.getParameterTypes().length == params.length) {
                    try {
                        // reflection
                        if (params.length == 0) {
                            return (T) method.invoke(provider);
                        } else if (params.length == 1) {
                            return (T) method.invoke(provider, params[0]);
                        } else if (params.length == 2) {
                            return (T) method.invoke(provider, params[0], params[1]);
                        } else if (params.length == 3) {
                            return (T) method.invoke(provider, params[0], params[1], params[2]);
                        }
                    } catch (IllegalAccessException | InvocationTargetException e) {
                        // A provider method that fails ends the search with null; later providers
                        // are not tried.
                        Log.e(TAG, "ERROR ObjectProvider配置错误！ create object error, method=" + method + ",params=" + Arrays.toString(params));
                        return null;
                    }
                }
            }
        }
        // Reached only when no provider declares a matching public method; logs how to register
        // one.
        Log.e(TAG, "");
        Log.e(TAG, "ERROR 请在 director 中注册自定义的ObjectProvider, 并定义访问权限为public的获取" + target.getCanonicalName() + "");
        Log.e(TAG, "");
        return null;
    }

    @Override
    public void addItem(ObjectProvider item) {
        // The provider is told about this director before it is stored, so it is not yet in
        // getItems during register.
        item.register(this);
        providers.add(item);
    }

    @Nullable
    @Override
    public <T> T getInstance(Class<T> target) {
        if (providers.isEmpty()) {
            return null;
        }

        // 查找并执行
        for (ObjectProvider provider : providers) {
            Method[] methods = provider.getClass().getDeclaredMethods();
            for (Method method : methods) {
                // The parameter count is not checked here: a matching method that needs arguments
                // makes invoke throw IllegalArgumentException, which is logged, and the scan goes
                // on.
                if (method.getReturnType() == target && (method.getModifiers() & Modifier.PUBLIC) == Modifier.PUBLIC) {
                    try {
                        // reflection
                        return (T) method.invoke(provider);
                    } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
                        Log.e(TAG, "create object error, method=" + method);
                    }
                }
            }
        }
        return null;
    }

    @Override
    public AppDependencies getConfig() {
        return config;
    }

    @Override
    public List<ObjectProvider> getItems() {
        return providers;
    }
}
