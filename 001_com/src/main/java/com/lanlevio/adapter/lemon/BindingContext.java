/*
 * Keeps a per-thread current binding context, plus a per-context cache of binding objects keyed by
 * class, and routes SAX parser warnings and errors into the context's own event handling. activate
 * makes this context the thread's current one and remembers the earlier one. restoreContext puts
 * the earlier one back, so the two calls go in matching pairs. getInstance builds one object per
 * class through InstanceFactory on first use and caches it. Parse problems are wrapped with a
 * locator from createLocator and rethrown only when handleEvent declines them.
 */
package com.lanlevio.adapter.lemon;

import java.util.HashMap;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public abstract class BindingContext implements ErrorHandler, BinderContext {

    /**
     * Per-thread slot, so each thread sees only the context it activated itself.
     */
    public static final ThreadLocal<BindingContext> CURRENT = new ThreadLocal<>();

    public static BindingContext getCurrent() {
        return CURRENT.get();
    }

    public BindingContext previous;

    public final HashMap<Class<? extends BindingObject>, BindingObject> instances = new HashMap<Class<? extends BindingObject>, BindingObject>();

    public final void activate() {
        // Saved so restoreContext can reinstate it.
        previous = CURRENT.get();
        CURRENT.set(this);
    }

    public final <T extends BindingObject> T getInstance(Class<T> handlerClass) {
        // cast passes a missing entry through as null but throws ClassCastException if an object
        // of another type sits under this key.
        T instance = handlerClass.cast(instances.get(handlerClass));
        if (instance == null) {
            instance = InstanceFactory.create(handlerClass);
            setInstance(handlerClass, instance);
        }
        return instance;
    }

    public <T extends BindingObject> boolean hasInstance(Class<T> handlerClass) {
        return instances.containsKey(handlerClass);
    }

    public final BindingObject setInstance(Class<? extends BindingObject> handlerClass, BindingObject instance) {
        // Null removes the entry, so hasInstance turns false and the next getInstance builds a
        // fresh object; the prior object is returned in both branches.
        if (instance == null) {
            return instances.remove(handlerClass);
        } else {
            return instances.put(handlerClass, instance);
        }
    }

    public final void restoreContext() {
        if (previous != null) {
            CURRENT.set(previous);
        } else {
            // With no outer context the slot is removed rather than set to null, so getCurrent
            // then returns null.
            CURRENT.remove();
        }
        previous = null;
    }

    public abstract SourceLocation createLocator();

    // severity: 0 = warning, 1 = error, 2 = fatal error
    public final void handleError(int severity, SAXParseException cause) throws SAXException {

        ApiErrorBase error = new ApiErrorBase(severity, cause.getMessage(), createLocator());

        // Links the wrapped exception when the SAX exception carries one, so the error points at
        // the root cause.
        Exception underlying = cause.getException();
        if (underlying != null) {
            error.setLinkedException(underlying);
        } else {
            error.setLinkedException(cause);
        }

        // When handleEvent does not accept the error, the original SAX exception propagates back
        // to the parser.
        if (!handleEvent(error)) {
            throw cause;
        }
    }

    @Override
    public final void warning(SAXParseException sx) throws SAXException {
        handleError(0, sx);
    }

    @Override
    public final void error(SAXParseException sx) throws SAXException {
        handleError(1, sx);
    }

    @Override
    public final void fatalError(SAXParseException sx) throws SAXException {
        handleError(2, sx);
    }

}
