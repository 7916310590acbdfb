/*
 * Callback that is handed an IllegalAnnotationException from the JAXB runtime to deal with.
 */
package com.lanlevio.adapter.lemon;

import com.sun.xml.bind.v2.runtime.IllegalAnnotationException;

public interface IllegalAnnotationHandler {
    void onIllegalAnnotation(IllegalAnnotationException illegalAnnotationException);
}
