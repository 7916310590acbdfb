/*
 * Shows the help screen: a list of help entries that each open a separate help or service screen
 * and report an analytics event, plus an optional panel describing one device. When the launching
 * intent carries a "deviceId" extra that DeviceCache resolves, the panel shows the device's alias,
 * serial number, ID and photo, and tapping the serial or ID line copies that value. onCreate
 * creates the adapter and then runs initView before initData, so the device branch of initData can
 * replace the title that initView sets.
 */
package com.garviza.app.ui.settings

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garviza.app.adapter.BaseDataBindingAdapter
import com.garviza.app.adapter.HelpItemAdapter
import com.garviza.app.base.BaseAppActivity
import com.garviza.app.ui.settings.help.AppAfterSalesServiceActivity
import com.garviza.app.ui.settings.help.AppFeedbackActivity
import com.garviza.app.ui.settings.help.AppGeneralIssuesWebViewActivity
import com.garviza.app.ui.settings.help.AppServiceHotlineActivity
import com.garviza.app.ui.settings.help.OnlineServiceWebViewActivity
import com.garviza.appalcidae.R
import com.garviza.appalcidae.databinding.AppActivityHelpBinding
import com.garviza.appalcidae.databinding.RecyclerItemHelpBinding
import com.garviza.common.activity.web.CustomerServiceWebViewActivity
import com.garviza.um.UMManager
import com.lanlevio.adapter.lemon.ClipboardUtil
import com.lanlevio.adapter.lemon.HelpItem
import com.velravik.video.sharedevice.util.ShareUtil
import com.lanlevio.adapter.lemon.ToastUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.velravik.sdk.platform.cache.DeviceCache
import com.velravik.sdk.platform.constant.device.ProductType
import com.velravik.sdk.platform.entity.device.Device
import com.velravik.sdk.utils.device.ProductFeature

class AppHelpActivity : BaseAppActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.app_activity_help)
        setNeedUpdateWidthView(binding!!.mainBody)
        // The adapter has to exist before initView, which attaches it to the recycler and
        // registers the click listener on it.
        helpItemAdapter = HelpItemAdapter(this);
        initView()
        initData()
    }

    fun initView() {
        binding!!.titleBar.setRightText(getString(R.string.help))
        binding!!.titleBar.backIcon.setOnClickListener { view: View -> goBack(this, view) }
        binding!!.recycler.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding!!.recycler.adapter = helpItemAdapter
        helpItemAdapter.setOnCustomItemClickListener(object : BaseDataBindingAdapter.ItemClickListener<RecyclerItemHelpBinding, HelpItem> {

            override fun onItemClick(binding: RecyclerItemHelpBinding, position: Int, itemData: HelpItem) {
                // Entries are told apart by their title string resource; an entry whose title
                // matches none of these branches does nothing on tap.
                when (itemData.getTitleResId()) {
                    R.string.help_general_issues -> {
                        // Doorbell products go to the shared customer service web page instead of
                        // the general issues page; if ProductFeature.get() returns null the
                        // general issues page is used.
                        if (ProductFeature.get() != null && ProductFeature.get().isDoorBellDev()) {
                            CustomerServiceWebViewActivity.startActivity(this@AppHelpActivity)
                        } else {
                            startActivity(
                                AppGeneralIssuesWebViewActivity::class.java
                            )
                        }
                        // Each branch starts its screen first and then reports its event through
                        // the application context.
                        UMManager.getInstance()
                            .reportCommonEvent(applicationContext, "app_mine_helper_general_issues")
                            .apply()
                    }

                    R.string.help_customer_service -> {
                        startActivity(
                            OnlineServiceWebViewActivity::class.java
                        )
                        UMManager.getInstance()
                            .reportCommonEvent(applicationContext, "app_mine_helper_online_service_click")
                            .apply()
                    }

                    R.string.help_service_hotline -> {
                        startActivity(AppServiceHotlineActivity::class.java)
                        UMManager.getInstance()
                            .reportCommonEvent(applicationContext, "app_mine_helper_hotline_click")
                            .apply()
                    }

                    R.string.help_after_sale_service -> {
                        startActivity(AppAfterSalesServiceActivity::class.java)
                        UMManager.getInstance()
                            .reportCommonEvent(applicationContext, "app_mine_helper_after_sales_click")
                            .apply()
                    }

                    R.string.help_issues_feedback -> {
                        startActivity(AppFeedbackActivity::class.java)
                        UMManager.getInstance()
                            .reportCommonEvent(applicationContext, "app_mine_helper_feedback_click")
                            .apply()
                    }
                }
            }

        })
    }

    /**
     * Fills the device panel only when the extra is non-empty and the cache knows the device; a
     * missing or empty extra or an unknown ID leaves the panel untouched and keeps the title set
     * by initView.
     */
    fun initData() {
        val deviceId: String? = intent.getStringExtra("deviceId")
        if (!TextUtils.isEmpty(deviceId)) {
            val device: Device? = DeviceCache.getInstance().getDevice(deviceId)
            if (device != null) {
                // With a device present the title switches to the customer service text, and the
                // panel and subtitle are made visible.
                binding!!.titleBar.setRightText(getString(R.string.tv_customer_service))
                binding!!.deviceLayout.visibility = View.VISIBLE
                binding!!.subtitleText.visibility = View.VISIBLE
                binding!!.deviceAliasText.text = device.getAlias()
                // Each line is the localized label, a full-width colon, then the value, while the
                // copy handlers below copy only the bare value.
                binding!!.deviceSnText.text =
                    getString(R.string.iot_setting_product_sn) + "：" + device.getSn()
                binding!!.deviceIdText.text =
                    getString(R.string.iot_setting_product_deviceid) + "：" + deviceId
                // Takes the first product type, so the device is expected to report at least one;
                // the type chooses the icon shown in place of the photo.
                val prodType = device.getProductTypes().get(0)
                val placeHolder: Drawable? = ShareUtil.getProductIconByType(prodType as ProductType, this)
                // The same product icon serves as Glide's placeholder and error image, so a device
                // whose photo is loading or fails to load still shows its type icon.
                Glide.with(this).load(device.getPhotoUrl())
                    .apply(RequestOptions().error(placeHolder).placeholder(placeHolder)).into(
                        binding!!.deviceLogo
                    )
                binding!!.deviceSnText.setOnClickListener { view -> copySerialNumber(this, device, view) }
                binding!!.deviceIdText.setOnClickListener { view -> copyDeviceId(this, deviceId, view) }
            }
        }
    }

    /**
     * Copies the ID to the clipboard and confirms with a short toast; initData only installs this
     * for a non-empty ID that matched a cached device.
     */
    private fun copyDeviceId(
        helpActivity: AppHelpActivity,
        deviceId: String?,
        view: View
    ) {
        ClipboardUtil.copy(helpActivity, deviceId)
        ToastUtil.showShortRes(helpActivity, R.string.text_copied)
    }

    private fun copySerialNumber(
        helpActivity: AppHelpActivity,
        device: Device,
        view: View
    ) {
        ClipboardUtil.copy(helpActivity, device.getSn())
        ToastUtil.showShortRes(helpActivity, R.string.text_copied)
    }

    private fun goBack(helpActivity: AppHelpActivity, view: View) {
        helpActivity.onBackPressed()
    }

    /**
     * Assigned in onCreate before any other method reads it.
     */
    lateinit var binding: AppActivityHelpBinding

    lateinit var helpItemAdapter: HelpItemAdapter
}
