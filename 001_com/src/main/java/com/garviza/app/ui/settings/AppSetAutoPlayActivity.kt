/*
 * Shows three auto-play options, keeps exactly one arrow marked and saves the matching number.
 * onCreate binds the layout, routes each row's click to setAutoPlayType and then calls initData.
 * initData reads the saved value and passes it through the same method, so the screen opens on the
 * stored choice. Opening the screen also writes that value back unchanged.
 */
package com.garviza.app.ui.settings

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import com.garviza.app.base.BaseAppActivity
import com.garviza.app.beans.AutoType
import com.garviza.appalcidae.R
import com.garviza.appalcidae.databinding.AppActivitySetAutoPlayBinding
import com.lanlevio.adapter.lemon.PrefStore

/**
 * Settings screen for video auto-play. The choice is kept in PrefStore under "AUTO_PLAY_TYPE" as 1,
 * 2 or 3.
 */
class AppSetAutoPlayActivity  : BaseAppActivity (){

    /**
     * Assigned in onCreate before any listener or initData can touch it. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: AppActivitySetAutoPlayBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding =  DataBindingUtil.setContentView(this, R.layout.app_activity_set_auto_play)

        binding.titleBar.setRightText(getString(R.string.setting_vedio_auto_play_title))
        binding.titleBar.backIcon.setOnClickListener {
            this.onBackPressed()
        }
        binding.layoutWifiAuto.setOnClickListener {
            setAutoPlayType(AutoType.WIFI_AUTO)
        }
        binding.layoutAllAuto.setOnClickListener {
            setAutoPlayType(AutoType.ALL_AUTO)
        }
        binding.layoutOff.setOnClickListener {
            setAutoPlayType(AutoType.OFF)

        }

        setNeedUpdateWidthView(binding.llAutoVideoPlay)

        // Must come after binding is assigned, because setAutoPlayType changes binding views.
        initData()
    }


    // Stored values: 1 = all networks, 2 = Wi-Fi only, 3 = off
    fun setAutoPlayType(mType: AutoType) {
        // Each branch sets all three arrows, so whichever arrow was shown before is cleared.
        // INVISIBLE rather than GONE keeps each row's layout width steady.
        when (mType) {
            AutoType.ALL_AUTO -> {
                binding.allAutoArrow.visibility = View.VISIBLE
                binding.wifiAutoArrow.visibility = View.INVISIBLE
                binding.offArrow.visibility = View.INVISIBLE
                PrefStore.putDefault("AUTO_PLAY_TYPE", 1)
            }
            AutoType.WIFI_AUTO -> {
                binding.allAutoArrow.visibility = View.INVISIBLE
                binding.wifiAutoArrow.visibility = View.VISIBLE
                binding.offArrow.visibility = View.INVISIBLE
                PrefStore.putDefault("AUTO_PLAY_TYPE", 2)
            }
            AutoType.OFF -> {
                binding.allAutoArrow.visibility = View.INVISIBLE
                binding.wifiAutoArrow.visibility = View.INVISIBLE
                binding.offArrow.visibility = View.VISIBLE
                PrefStore.putDefault("AUTO_PLAY_TYPE", 3)
            }
        }
    }

    fun initData(){
        // A missing key falls back to 2, so a first visit marks Wi-Fi only and stores 2. A value
        // outside 1..3 matches no branch: the arrows keep their layout defaults and nothing is
        // written.
        val autoType = PrefStore.getDefaultInt("AUTO_PLAY_TYPE", 2)
        when (autoType) {
            1 -> {
                setAutoPlayType(AutoType.ALL_AUTO)
            }
            2 -> {
                setAutoPlayType(AutoType.WIFI_AUTO)
            }
            3 -> {
                setAutoPlayType(AutoType.OFF)
            }
        }
    }

}
