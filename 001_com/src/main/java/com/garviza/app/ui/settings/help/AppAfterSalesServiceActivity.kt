/*
 * Shows the after-sales service screen. onCreate binds the layout, then initTitleBar wires the
 * back icon and a copy action that puts a fixed brand string on the clipboard and confirms it with
 * a short toast.
 */
package com.garviza.app.ui.settings.help

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.garviza.app.base.BaseAppActivity
import com.garviza.appalcidae.R
import com.garviza.appalcidae.databinding.AppActivityAfterSalesBinding
import com.lanlevio.adapter.lemon.ClipboardUtil
import com.lanlevio.adapter.lemon.ToastHelper

class AppAfterSalesServiceActivity : BaseAppActivity() {

    lateinit var binding: AppActivityAfterSalesBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // binding has to be assigned here, before initTitleBar runs, because reading the lateinit
        // field any earlier throws.
        binding = DataBindingUtil.setContentView(this, R.layout.app_activity_after_sales)

        setNeedUpdateWidthView(binding.mainBody)

        initTitleBar()
    }

    private fun initTitleBar() {
        binding.titleBar.apply {
            setRightText(getString(R.string.help_after_sale_service))
            backIcon.setOnClickListener {
                onBackPressed()
            }
        }

        binding.copyText.setOnClickListener {
            ClipboardUtil.copy(this, "ExampleBrand")
            ToastHelper.showShortRes(this, R.string.text_copied)
        }
    }
}
