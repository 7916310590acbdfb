/* Stand-in for the Raldador template renderer ad SDK (not served): loads no ad, reports no fill. */
package com.raldador.templatesdk.re.element;

import android.widget.ImageView;
import android.widget.TextView;

public interface VideoInteractionView {
    ImageView getAppIconImageView();

    TextView getAppTitleTextView();
}
