/*
 * Resolves objects by reflection from registered ObjectProvider instances. registerProvider links
 * each provider to this director and appends it. The lookups then scan providers in registration
 * order and invoke a public declared method whose return type is exactly the requested class.
 * Providers must be registered before lookups, because with none registered every lookup returns
 * null. The parameterised lookup also matches on argument count and passes the arguments in order.
 */
package com.garviza.config.di;

import android.util.Log;

import com.garviza.app.arch.di.AppComponents;
import com.garviza.app.arch.di.Director;
import com.garviza.app.arch.di.ObjectProvider;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Object创建类导演者
 */
public class ObjectDirector implements Director {
    private static final String TAG = "Director";
    private static final int MAX_PARAMS_LENGTH = 3;

    /**
     * Returned directly by getProviders, so callers share this mutable list; insertion order is
     * the search order.
     */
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
        provider.setDirector(this);
        providers.add(provider);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getInstance(Class<T> clazz) {
        if (providers.isEmpty()) {
            return null;
        }
        for (ObjectProvider provider : providers) {
            for (Method method : provider.getClass().getDeclaredMethods()) {
                // Matching uses class identity, so a method returning a subtype of clazz never
                // matches. getDeclaredMethods sees only the provider's own methods, in no defined
                // order, so which of two matching methods is picked is undefined.
                if (method.getReturnType() == clazz && (method.getModifiers() & Modifier.PUBLIC) == Modifier.PUBLIC) {
                    try {
                        return (T) method.invoke(provider);
                    } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
                        // A failed invocation is only logged, and the scan goes on to the next
                        // candidate.
                        Log.e(TAG, "create object error, method=" + method);
                    }
                }
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getInstanceWithParams(Class<T> clazz, Object... params) {
        if (providers.isEmpty()) {
            return null;
        }
        // Up to three arguments are accepted; four or more throw before any provider is searched.
        if (params.length > MAX_PARAMS_LENGTH) {
            throw new IllegalArgumentException("ONLY accept parameters size < " + MAX_PARAMS_LENGTH);
        }
        for (ObjectProvider provider : providers) {
            for (Method method : provider.getClass().getDeclaredMethods()) {
                // Only the parameter count is compared, not the types, so a type mismatch makes
                // invoke throw IllegalArgumentException, which is not caught here.
                if (method.getReturnType() == clazz && (method.getModifiers() & Modifier.PUBLIC) == Modifier.PUBLIC
                        && method.getParameterTypes().length == params.length) {
                    try {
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
                        // Unlike getInstance, a failed invocation ends the whole lookup with null;
                        // argument values are kept out of the log.
                        Log.e(TAG, "ERROR ObjectProvider配置错误！ create object error, method=" + method+",params=*****");
                        return null;
                    }
                }
            }
        }
        return null;
    }
}
