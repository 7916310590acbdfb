/* Stand-in for RePlugin's host class loader (not served on Maven Central): delegates to the app's
 * original class loader, since the plugins are compiled into this program. */
package com.qihoo360.replugin;

public class RePluginClassLoader extends ClassLoader {
    private final ClassLoader mOrig;

    public RePluginClassLoader(ClassLoader parent, ClassLoader orig) {
        super(parent);
        mOrig = orig;
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        return mOrig != null ? mOrig.loadClass(name) : super.loadClass(name, resolve);
    }
}
