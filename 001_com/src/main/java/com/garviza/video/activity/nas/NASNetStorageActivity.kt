package com.garviza.video.activity.nas

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.garviza.common.base.BaseActivity
import com.garviza.video.R
import com.garviza.video.databinding.ActivityConnectNasNetBinding
import com.garviza.video.plugin.c314.setting.activity.NASSearchAddActivity

/**
 * The device's storage while no NAS is bound: it explains the NAS feature and leads to the NAS
 * search, from which a found NAS is set up.
 */
class NASNetStorageActivity : BaseActivity() {
    private lateinit var binding: ActivityConnectNasNetBinding
    private lateinit var mDeviceId: String

    companion object {
        @JvmStatic
        fun startActivity(from: Activity, deviceId: String) {
            val intent = Intent(from, NASNetStorageActivity::class.java)
            intent.putExtra("device_id", deviceId)
            from.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_connect_nas_net)
        mDeviceId = intent.getStringExtra("device_id").toString()
        binding.titlebar.titleText.setText(R.string.nas_main_title)
        binding.titlebar.backButton.setOnClickListener { finish() }
        binding.connectToNasText.setOnClickListener {
            // The search screen replaces this one, as the NAS pages do with each other.
            finish()
            NASSearchAddActivity.startActivity(this, mDeviceId)
        }
    }
}
