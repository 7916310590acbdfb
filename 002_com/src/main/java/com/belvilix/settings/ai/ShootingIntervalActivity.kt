/*
 * Lets the user pick a shooting interval of 20, 40 or 60 from a radio group and passes each pick
 * to ShootingIntervalViewModel. onCreate wires the listener in initView before preselecting the
 * value passed in the intent, so the preselection also reaches the view model.
 */
package com.belvilix.settings.ai

import android.os.Bundle
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import com.garviza.kotlin.ActivityViewModelDelegate
import com.garviza.kotlin.singleClick
import com.garviza.video.plugin.db001.R
import com.belvilix.base.context.DoorBellBaseActivity
import com.belvilix.view.ClickImageView

class ShootingIntervalActivity : DoorBellBaseActivity() {
    private val viewModel by ActivityViewModelDelegate(ShootingIntervalViewModel::class.java, this)

    companion object {
        const val SHOOT_INTERVAL_KEY = "shoot_interval_key"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shooting_interval)
        initView()
        // A missing key gives -1 and missing extras give null; neither matches a case, so nothing
        // is preselected.
        val shootIntervalTime = intent.extras?.getInt(SHOOT_INTERVAL_KEY, -1)
        selectRadioButton(shootIntervalTime)
    }

    internal fun selectRadioButton(shootIntervalTime: Int?) {
        when (shootIntervalTime) {
            20 -> findViewById<RadioButton>(R.id.rb_20s).isChecked = true
            40 -> findViewById<RadioButton>(R.id.rb_40s).isChecked = true
            60 -> findViewById<RadioButton>(R.id.rb_60s).isChecked = true
        }
    }

    internal fun initView() {
        findViewById<TextView>(R.id.velravik_socket_title_text).text =
            getString(R.string.shooting_interval)
        // 拍摄间隔的按钮状态监听
        findViewById<RadioGroup>(R.id.rgShootInterval).setOnCheckedChangeListener { _, checkedId ->
            var interval: Int = 0
            when (checkedId) {
                R.id.rb_20s -> interval = 20
                R.id.rb_40s -> interval = 40
                R.id.rb_60s -> interval = 60
            }
            // For example, picking 40 sends 34; an id outside the three cases leaves interval at 0
            // and sends -6.
            val count = interval - 6
            viewModel.setShootingIntervalTime(count)
        }
        findViewById<ClickImageView>(R.id.velravik_socket_title_back).singleClick {
            onBackPressed()
        }
    }
}
