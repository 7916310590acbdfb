/*
 * Holds one process-wide FactoryFinder, created as a DefaultFactoryFinder on the first getFactory
 * call unless setFactory installed another first; the lookup methods taking a DataSource2 ignore
 * it and delegate to their abstract forms without it, so subclasses need only implement those.
 */
package com.lanlevio.adapter.lemon;

public abstract class FactoryFinder {
    public static FactoryFinder instance;
    public static Class commandMapClass;

    public static FactoryFinder getFactory() {
        if (instance == null)
            instance = new DefaultFactoryFinder();
        return instance;
    }

    /**
     * When a SecurityManager refuses the change, it is still allowed if ff was loaded by the same
     * class loader as the class named javax.activation.CommandMap; that class is looked up once
     * and cached in commandMapClass.
     */
    public static void setFactory(FactoryFinder ff) throws Throwable {
        SecurityManager sm = System.getSecurityManager();
        if (sm != null) {
            try {
                sm.checkSetFactory();
            } catch (SecurityException ex) {
                Class ccc = commandMapClass;
                if (ccc == null) {
                    ccc = loadClass("javax.activation.CommandMap");
                    commandMapClass = ccc;
                }
                if (ccc.getClassLoader() != ff.getClass().getClassLoader())
                    throw ex;
            }
        }
        instance = ff;
    }

    /**
     * Rethrows a missing class as NoClassDefFoundError with the original exception as its cause.
     */
    public static Class loadClass(String name) throws Throwable {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException ex1) {
            throw new NoClassDefFoundError().initCause(ex1);
        }
    }

    public abstract BeanSpec[] lookupDataHandlers(String mimeType);

    public BeanSpec[] lookupDataHandlers(String mimeType, DataSource2 ds) {
        return lookupDataHandlers(mimeType);
    }

    public String[] getMimeTypes() {
        return null;
    }

    public abstract MimeDataHandler lookupDataHandler(String mimeType);

    public MimeDataHandler lookupDataHandler(String mimeType, DataSource2 ds) {
        return lookupDataHandler(mimeType);
    }

    public abstract BeanSpec[] lookupItems(String mimeType);

    public BeanSpec[] lookupItems(String mimeType, DataSource2 ds) {
        return lookupItems(mimeType);
    }

    public abstract BeanSpec lookupItem(String mimeType, String name);

    public BeanSpec lookupItem(String mimeType, String name, DataSource2 ds) {
        return lookupItem(mimeType, name);
    }

}
