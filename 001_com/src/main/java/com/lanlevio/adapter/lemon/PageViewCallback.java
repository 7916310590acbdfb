/*
 * Callbacks for a page's view becoming ready and its visibility changing.
 */
package com.lanlevio.adapter.lemon;

import android.view.View;

public interface PageViewCallback {

    void onViewReady(View view);

    void onVisibilityChanged(boolean isVisible);

}
