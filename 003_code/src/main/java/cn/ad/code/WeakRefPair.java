package cn.ad.code;

import java.lang.ref.WeakReference;

/**
 * Holds a pair of weak references.
 */
public class WeakRefPair implements RefHolder {
    public final WeakReference  contextRef;
    public final WeakReference callbackRef;

    /**
     * @param contextRef First weak reference
     * @param callbackRef Second weak reference
     */
    public WeakRefPair(WeakReference contextRef, WeakReference callbackRef) {
        this.contextRef = contextRef;
        this.callbackRef = callbackRef;
    }
}
