package com.garviza.adn

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The frame a splash adapter draws its ad into.
 */
class ContainerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
