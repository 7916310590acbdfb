/* Stand-in for the Youzan mall SDK's LoadingView (vendor, not served on Maven Central): a spinner
 * shown over the mall page while it loads. */
package com.youzan.androidsdkx5.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class LoadingView extends FrameLayout {
    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, Math.max(0, defStyleAttr));
        addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setClickable(true);
    }
}
