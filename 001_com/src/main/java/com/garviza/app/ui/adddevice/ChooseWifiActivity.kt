package com.garviza.app.ui.adddevice

import android.app.Activity
import android.content.Intent
import android.net.wifi.ScanResult
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.garviza.appalcidae.R
import com.garviza.appalcidae.databinding.ActivityChooseWifiBinding
import com.lanlevio.adapter.lemon.ChooseWifiPresenter
import com.lanlevio.adapter.lemon.ChooseWifiView
import com.lanlevio.adapter.lemon.ToastHelper
import com.lanlevio.adapter.lemon.WifiUtil

/**
 * Lists the nearby Wi-Fi networks, leaving out the devices' own hotspots, and returns the tapped
 * SSID under the "ssid" extra.
 */
class ChooseWifiActivity : AppCompatActivity(), ChooseWifiView {

    companion object {
        const val SUPPORT_5G_KEY = "support_5g_key"
    }

    private lateinit var binding: ActivityChooseWifiBinding
    private lateinit var adapter: ChooseWifiAdapter
    private lateinit var presenter: ChooseWifiPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_choose_wifi)
        binding.chooseOthersText.setOnClickListener { WifiUtil.openWirelessSettings(this) }
        binding.titleBar.setLeftIconClickListener { onBackPressed() }
        adapter = ChooseWifiAdapter(intent.getBooleanExtra(SUPPORT_5G_KEY, false))
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        adapter.setItemClickListener(object : ChooseWifiAdapter.WifiClickListener {
            override fun onWifiClick(wifi: ScanResult) {
                setResult(Activity.RESULT_OK, Intent().putExtra("ssid", wifi.SSID.trim()))
                finishAfterTransition()
            }
        })
        presenter = ChooseWifiPresenter(this)
        presenter.loadWifiList()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.disposeSubscription()
    }

    override fun onScanStart() {
        ToastHelper.showShort(getString(R.string.get_device_wifi_list))
    }

    override fun onScanResult(scanResults: List<ScanResult>) {
        adapter.setScanResults(scanResults)
    }

    override fun onScanError(throwable: Throwable) {
        ToastHelper.showShort(getString(R.string.get_wifi_list_failed_pls_check))
    }
}
