/*
 * Binds BaseViewHelper's type parameter to ViewHelper itself. Each of the four constructors only
 * forwards its arguments to the matching super constructor.
 */
package com.lanlevio.adapter.lemon;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public class ViewHelper extends BaseViewHelper<ViewHelper> {

    public ViewHelper(Activity activity) {
        super(activity);
    }

    public ViewHelper(Context context) {
        super(context);
    }

    public ViewHelper(View view) {
        super(view);
    }

    public ViewHelper(Activity activity, View bindView) {
        super(activity, bindView);
    }
}
