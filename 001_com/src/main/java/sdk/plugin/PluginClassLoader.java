/*
 * Loads plugin dex code and resolves a map of class names. For each entry, loadClasses calls a
 * method on this loader by reflection with the entry's string value, casts the result to Class and
 * registers it under the entry's key, then marks the loader as loaded.
 */
package sdk.plugin;

import android.util.Base64;

import androidx.annotation.NonNull;

import com.qumeng.advlib.common.b;
import com.qumeng.advlib.common.d;

import dalvik.system.DexClassLoader;

import java.util.Map;

public class PluginClassLoader extends DexClassLoader {
    private volatile boolean loaded;

    public PluginClassLoader(String dexPath, String optimizedDirectory, String librarySearchPath, ClassLoader parent) {
        super(dexPath, optimizedDirectory, librarySearchPath, parent);
    }

    public void loadClasses(@NonNull Map<Class, String> classMap) {
        String encodedName = "bG9hZENsYXNz";
        // The method name is decoded from Base64 at runtime and then used for the reflective call.
        String methodName = new String(Base64.decode(encodedName, Base64.NO_PADDING | Base64.NO_WRAP));
        for (Map.Entry<Class, String> entry : classMap.entrySet()) {

            // Each map value is the only argument, and the returned object is cast to Class and
            // registered under the entry's key.
            b.c().a(entry.getKey(), (Class) d.a(this).a(methodName,
                    new Object[]{entry.getValue()}).c());
        }
        // Set only once every entry has been processed; an exception from any entry leaves it
        // false.
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

}
