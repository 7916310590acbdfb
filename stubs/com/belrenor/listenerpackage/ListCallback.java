/* Stand-in for the belrenor vendor library's ListCallback (not served on Maven Central): receives a
 * result list. */
package com.belrenor.listenerpackage;

import java.util.List;

public interface ListCallback {
    void onResult(List list);
}
