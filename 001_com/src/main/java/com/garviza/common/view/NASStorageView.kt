/*
 * Compound view that inflates the network-storage settings layout into itself and exposes setters
 * for the item's enabled state, click listener and overall visibility. Outside the layout editor,
 * each setter works through the view binding created at construction.
 */
package com.garviza.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.garviza.common.R
import com.garviza.common.databinding.LayoutNasNetworkStorageBinding

class NASStorageView : ConstraintLayout {

    /**
     * Stays null in the layout editor, so every setter below silently does nothing there.
     */
    private var binding: LayoutNasNetworkStorageBinding? = null

    constructor(context: Context) : super(context) {
        initView(context)
    }
    /**
     * Both branches attach the inflated layout to this view; only the normal runtime branch keeps
     * a binding.
     */
    private fun initView(context: Context) {
        if (isInEditMode) {
            LayoutInflater.from(context).inflate(R.layout.layout_nas_network_storage, this, true)
        } else {
            binding = LayoutNasNetworkStorageBinding.inflateLayout(LayoutInflater.from(context),this,true)
        }
    }
    constructor(context: Context, attrs: AttributeSet?):super(context, attrs){
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int):super(context, attrs, defStyleAttr){
        initView(context)
    }

    fun setNASClickEnable(enable: Boolean) {
        binding?.settingItem?.setActionable(enable)
    }

    fun setNASOnClickListener(listener: OnClickListener?) {
        binding?.settingItem?.setOnClickListener(listener)
    }

    fun setStorageVisibility(visible: Boolean) {
        binding?.nasRoot?.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
