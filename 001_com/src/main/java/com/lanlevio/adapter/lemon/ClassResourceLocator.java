/*
 * Turns a class name into its .class resource path and asks a class loader for its URL. It falls
 * back to ClassLoaderAccess.defaultLoader() when no loader is given and returns null when the
 * resource is not found.
 */
package com.lanlevio.adapter.lemon;

import java.net.URL;

/**
 * @ClassUse: 定位类文件所在的资源 URL
 */
public class ClassResourceLocator {

    public static String resourceUrl(String className, ClassLoader loader) {
        String resource = className.replace('.', '/') + ".class";
        ClassLoader mLoader = (loader == null) ? ClassLoaderAccess.defaultLoader() : loader;
        URL found = mLoader.getResource(resource);
        return (found == null) ? null : found.toString();
    }

    public static String classResourceUrl(Class target) {
        String result = resourceUrl(target.getName(), ClassLoaderAccess.loaderOf(target));
        return result;
    }


}
