/*
 * Resolves objects by scanning registered ObjectProvider instances with reflection. A lookup walks
 * the providers in registration order and, within each one, the methods declared by the provider's
 * own class. It calls the first public method whose return type is exactly the requested class.
 * registerProvider links each provider back to this director before appending it, and getProviders
 * hands out the live list, so registration must come before any lookup that depends on it.
 * getInstance invokes each candidate with no arguments; getInstanceWithParams also requires the
 * parameter count to match and passes up to MAX_PARAMS_LENGTH arguments by position.
 */
package com.garviza.config.di;

import android.util.Log;

import androidx.annotation.Nullable;

import com.garviza.app.arch.di.AppComponents;
import com.garviza.app.arch.di.Director;
import com.garviza.app.arch.di.ObjectProvider;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ObjectDirector implements Director {
    private static final String TAG = "Director";
    private AppComponents appComponents;
    // 有序的Provider 列表
    List<ObjectProvider> providers = new ArrayList<>();
    /**
     * Upper bound on arguments for getInstanceWithParams, matching the largest explicit invoke
     * branch there: three arguments are accepted and four are refused.
     */
    private static final int MAX_PARAMS_LENGTH = 3;

    public ObjectDirector(final AppComponents components) {
        this.appComponents = components;
    }

    @Override
    public AppComponents getAppComponents() {
        return appComponents;
    }

    @Override
    @Nullable
    public <T> T getInstance(Class<T> clazz) {
        // With nothing registered there is nothing to scan, so null comes back at once; callers
        // must handle null from every path.
        if (providers.isEmpty()) {
            return null;
        }
        for (ObjectProvider provider : providers) {
            // getDeclaredMethods sees only methods declared on the provider's concrete class, not
            // inherited ones, and returns them in no fixed order. If one provider has two public
            // methods with the same return type, which one is used is not fixed.
            for (Method method : provider.getClass().getDeclaredMethods()) {
                // This is exact Class identity: a method returning a subtype, a supertype, or int
                // when Integer.class is asked for does not match.
                if (method.getReturnType() == clazz) {
                    int modifiers = method.getModifiers();
                    if ((modifiers & Modifier.PUBLIC) == Modifier.PUBLIC) {
                        T object;
                        try {
                            // The method is called with no arguments. A failed or mismatched call
                            // (access, argument or target exception) is caught; after logging, the scan
                            // moves on to the next candidate.
                            object = (T) method.invoke(provider);
                            return object;
                        } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
                            Log.e(TAG, "create object error, method=" + method);
                        }
                    }
                }
            }
        }
        // Reached when no provider has a callable public method with that exact return type.
        return null;
    }

    @Override
    @Nullable
    public <T> T getInstanceWithParams(Class<T> clazz, Object... params) {
        if (providers.isEmpty()) {
            return null;
        }
        // Example: three params pass and are spread by the last branch; four params throw before
        // any provider is scanned.
        if (params.length > MAX_PARAMS_LENGTH) {
            throw new IllegalArgumentException(
                    "ONLY accept parameters size < " + MAX_PARAMS_LENGTH);
        }
        for (ObjectProvider provider : providers) {
            for (Method method : provider.getClass().getDeclaredMethods()) {
                int modifiers = method.getModifiers();
                // Only the parameter count is checked, not the parameter types. If a method's
                // parameter types don't accept the given arguments, invoke throws
                // IllegalArgumentException, which propagates to the caller.
                if (method.getReturnType() == clazz && method.getParameterTypes().length == params.length) {
                    if ((modifiers & Modifier.PUBLIC) == Modifier.PUBLIC) {
                        T object;
                        try {
                            // Arguments are spread by count. For example,
                            // getInstanceWithParams(Foo.class, a, b) needs a public method
                            // returning Foo with two parameters and calls it with (a, b).
                            if (params.length == 0) {
                                object = (T) method.invoke(provider);
                            } else if (params.length == 1) {
                                object = (T) method.invoke(provider, params[0]);
                            } else if (params.length == 2) {
                                object = (T) method.invoke(provider, params[0], params[1]);
                            } else if (params.length == 3) {
                                object = (T) method.invoke(provider, params[0], params[1],
                                        params[2]);
                            } else {
                                // more than three parameters were refused above
                                continue;
                            }
                            return object;
                        } catch (IllegalAccessException | InvocationTargetException e) {
                            Log.e(TAG,
                                    "ERROR ObjectProvider配置错误！ create object error, method="
                                            + method + ",params=" + Arrays.toString(params));
                            // Unlike getInstance, a failed call ends the whole lookup with null
                            // instead of trying later candidates.
                            return null;
                        }
                    }
                }
            }
        }
        return null;
    }

    @Override
    public List<ObjectProvider> getProviders() {
        return providers;
    }

    @Override
    public void registerProvider(ObjectProvider objectProvider) {
        // The provider receives this director before it is appended. Because providers are
        // searched in registration order, an earlier one wins when two can build the same type.
        objectProvider.setDirector(this);
        providers.add(objectProvider);
    }

}
