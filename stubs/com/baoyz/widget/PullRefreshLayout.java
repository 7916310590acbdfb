/* Stand-in for PullRefreshLayout (com.baoyz.pullrefreshlayout, not served on Maven Central): a
 * pull-to-refresh container built on androidx SwipeRefreshLayout. */
package com.baoyz.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class PullRefreshLayout extends SwipeRefreshLayout {
    public PullRefreshLayout(Context context) {
        super(context);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Called when the user pulls far enough to refresh. */
    public interface OnRefreshListener extends SwipeRefreshLayout.OnRefreshListener {
    }

    /** Distance the refresh indicator travels when released. */
    public int getFinalOffset() {
        return getProgressViewEndOffset();
    }
}
