/*
 * Shows a bottom-docked, full-width help dialog listing record type colors in a three-column grid,
 * closed by its single button. Column spacing is computed from the screen width.
 */
package com.garviza.ipcdouble.dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import com.garviza.common.view.GridSpaceItemDecoration
import com.garviza.ipcdouble.adapter.RecordTypeColorAdapter
import com.garviza.libIPCdouble.R
import com.garviza.libIPCdouble.databinding.DialogRecordTypeColorBinding
import com.garviza.libcore.view.BaseHuaweiUIDialog
import com.lanlevio.adapter.lemon.ScreenUtil

class RecordTypeColorHelpDialog(context: Context) :
    BaseHuaweiUIDialog(context, R.style.common_dialog_style) {
    private val binding: DialogRecordTypeColorBinding
    private val adapter= RecordTypeColorAdapter(context)

    init {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.dialog_record_type_color,
            null,
            false
        )
        setContentView(
            binding.root, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
        initView()
        // Runs after setContentView: the window is made transparent, full width and bottom-aligned
        // with no decor padding, and the attributes are reassigned so the changes take effect.
        this.window?.setBackgroundDrawableResource(android.R.color.transparent)
        val windowManager = this@RecordTypeColorHelpDialog.window
        val layoutParams = windowManager?.attributes
        layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams?.gravity = Gravity.BOTTOM
        windowManager?.decorView?.setPadding(0, 0, 0, 0)
        this.window?.attributes = layoutParams
    }

    private fun initView() {
        // The width left after subtracting 72dp and three 83dp amounts is split over the two gaps
        // between three columns; e.g. 1080px wide at density 3 gives (1080 − 216 − 747) / 2 =
        // 58px. A narrower screen can make this negative.
        val horizontalSpacing:Int =  (context.resources.displayMetrics.widthPixels-ScreenUtil.dpToPxContext(context,72f) - ( 3* ScreenUtil.dpToPxContext(context,83f)))/2
        binding.recyclerTypeColor.apply {
            this.adapter = this@RecordTypeColorHelpDialog.adapter
            this.layoutManager = GridLayoutManager(this.context, 3)
            this.addItemDecoration(GridSpaceItemDecoration(3,0,horizontalSpacing))
        }
        binding.knowButton.setOnClickListener {
            dismiss()
        }
    }

}
