/*
 * Lets the user pick a Wi-Fi network and hands its SSID back to the calling activity. onCreate
 * builds the list adapter with the 5 GHz flag from the intent, then creates the presenter and
 * starts a scan. The presenter answers through the ChooseWifiView callbacks, which fill the list
 * or show a toast.
 */
package com.velravik.video.aplink.activity

import android.app.Activity
import android.content.Intent
import android.net.wifi.ScanResult
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.garviza.smarthome.R
import com.garviza.smarthome.databinding.ActivityChooseWifiBinding
import com.velravik.video.adddevice.util.WifiUtil
import com.velravik.video.aplink.presenter.ChooseWifiPresenter
import com.velravik.video.aplink.view.ChooseWifiView
import com.zendanor.video.util.ToastUtil

class ChooseWifiActivity : AppCompatActivity(), ChooseWifiView {


    companion object {
        /**
         * Intent extra read in onCreate and passed to ChooseWifiAdapter; when it is absent the
         * value is false.
         */
        const val SUPPORT_5G_KEY = "support_5g_key"
    }


    private lateinit var binding: ActivityChooseWifiBinding
    private var mChooseWifiAdapter: ChooseWifiAdapter? = null
    private lateinit var mPresenter: ChooseWifiPresenter


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_choose_wifi)
        binding.apply {

            tvChooseOthers.setOnClickListener {
                WifiUtil.openWirelessSettings(this@ChooseWifiActivity)
            }

            titleBar.setLeftIconClickListener {
                onBackPressed()
            }
            val support5G = intent.getBooleanExtra(SUPPORT_5G_KEY, false)
            mChooseWifiAdapter = ChooseWifiAdapter(support5G)
            recyclerView.adapter = mChooseWifiAdapter
            mChooseWifiAdapter?.setItemClickListener(object : ChooseWifiAdapter.ItemClickListener {
                override fun onItemClicked(scanResult: ScanResult) {
                    // Ends with RESULT_OK; the caller reads the chosen network name from the
                    // "ssid" extra, with surrounding spaces trimmed.
                    setResult(Activity.RESULT_OK, Intent().putExtra("ssid", scanResult.SSID.trim().toString()))
                    finishAfterTransition()
                }
            })


        }

        // The presenter is created only after the adapter exists, so results reaching onScanResult
        // have a list to fill; scanning starts right away.
        mPresenter = ChooseWifiPresenter(this)
        mPresenter.scanWifiNotFromFenraVioDeviceConnect()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the presenter's scan task so scanning work stops once the screen is gone.
        mPresenter.releaseScanTask()
    }


    override fun onScanResult(scanResult: List<ScanResult>) {
        mChooseWifiAdapter?.setNewData(scanResult)
    }

    override fun onScanFailed(throwable: Throwable) {
        ToastUtil.show(this, getString(R.string.get_wifi_list_failed_pls_check))
    }


    override fun onScanning() {
        ToastUtil.show(this, getString(R.string.get_device_wifi_list))
    }

}
