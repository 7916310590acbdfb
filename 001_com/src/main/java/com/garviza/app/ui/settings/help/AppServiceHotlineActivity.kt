/*
 * Shows the service hotline screen and lets the user open the phone dialer on the hotline number
 * from string resources. onCreate binds the layout, then initTitleBar wires back navigation and
 * the dial icon.
 */
package com.garviza.app.ui.settings.help

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.garviza.app.base.BaseAppActivity
import com.garviza.appalcidae.R
import com.garviza.appalcidae.databinding.AppActivityServiceHotlineBinding
import com.garviza.um.UMManager

class AppServiceHotlineActivity : BaseAppActivity() {

    lateinit var binding: AppActivityServiceHotlineBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.app_activity_service_hotline)

        setNeedUpdateWidthView(binding.rootLayout)

        initTitleBar()
    }

    private fun initTitleBar() {
        binding.titleBar.apply {
            setRightText(getString(R.string.help_service_hotline))
            backIcon.setOnClickListener {
                onBackPressed()
            }
        }

        binding.icon.setOnClickListener {
            val phoneNumber = getString(R.string.help_service_hotline_phone)

            // ACTION_DIAL only fills the number into the dialer and needs no call permission, so
            // the user still places the call.
            val callIntent = Intent(Intent.ACTION_DIAL)
            callIntent.data = Uri.parse("tel:$phoneNumber")

            try {
                startActivity(callIntent)
            } catch (e: ActivityNotFoundException) {
                // When no app can handle the dial intent, the click ends here, so the analytics
                // event below is reported only after the dialer opened.
                return@setOnClickListener
            }

            UMManager.getInstance().reportCommonEvent(
                applicationContext,
                "app_mine_helper_hotline_phone_click"
            ).apply()
        }
    }
}
