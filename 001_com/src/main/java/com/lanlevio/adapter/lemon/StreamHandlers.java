/*
 * Offers static bindListener and unbindListener methods with empty bodies, so calling them has no
 * effect on the target or the listener.
 */
package com.lanlevio.adapter.lemon;

import com.byazt.sym.BindListener;

public final class StreamHandlers {

    public static void bindListener(com.byazt.core.ListenerTarget libraryRef, BindListener listener) { }

    public static void unbindListener(com.byazt.core.ListenerTarget libraryRef, com.byazt.sym.UnbindListener listener) {  }

}
