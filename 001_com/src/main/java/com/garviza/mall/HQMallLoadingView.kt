/*
 * Adjusts the loading view's parent once it is attached: unless that parent is the window's
 * DecorView, it gets a fallback id when it has none and a bottom margin of
 * bottomNavigationViewHeight.
 */
package com.garviza.mall

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.garviza.libappad.R
import com.youzan.androidsdkx5.view.LoadingView

class HQMallLoadingView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1
) : LoadingView(context, attrs, defStyleAttr) {

    /**
     * Read only in onAttachedToWindow, so it must be set before attachment to take effect.
     */
    var bottomNavigationViewHeight: Int = 0

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        parent?.takeUnless { "DecorView".equals(it.javaClass.simpleName, true) }?.let {
            parent.takeIf { view -> view is View }?.let { view ->
                view as View
                if (view.id == NO_ID) view.id = R.id.mall_loading_view
                // Keep the parent above the bottom navigation bar
                (view.layoutParams as? ViewGroup.MarginLayoutParams)?.let { layoutParams ->
                    layoutParams.bottomMargin = bottomNavigationViewHeight
                    // Assigning layoutParams back makes the parent lay out again with the new
                    // margin.
                    view.layoutParams = layoutParams
                }
            }
        }
    }

}
