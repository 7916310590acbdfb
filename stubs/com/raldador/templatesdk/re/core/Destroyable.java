/* Stand-in for the Raldador template renderer ad SDK (not served): loads no ad, reports no fill. */
package com.raldador.templatesdk.re.core;

public interface Destroyable {
    void destroy();
}
