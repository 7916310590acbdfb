/*
 * Shows one mall page inside a title bar whose back, cart and account buttons forward to that
 * page. onCreate takes the page from the shared MallFragmentRouter, passes it any override URL
 * from the launching intent, and stores it in currentFragment. The click handlers and back
 * handling all read that field and act only when it is a MallPage. If the router has no fragment,
 * the activity finishes at once. The companion's startActivity builds the intent that carries the
 * URL.
 */
package com.garviza.app.ui.home.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.garviza.app.base.BaseAppActivity
import com.garviza.appalcidae.R
import com.lanlevio.adapter.lemon.MallFragmentRouter
import com.lanlevio.adapter.lemon.MallPage
import com.lanlevio.adapter.lemon.TitleHost

/**
 * Hosts the mall fragment supplied by the router, with a title bar for back, cart and account.
 */
class AppMallFragmentContainerActivity : BaseAppActivity(), TitleHost {

    override fun showTitle(title: String) {
        findViewById<TextView>(R.id.tv_titlebar_title)?.text = title
    }

    private var currentFragment: Fragment? = null

    /**
     * With no page, back acts normally. Otherwise the page decides first, and only a true result
     * from MallPage.onBackPressed lets the activity handle back. A page that is not a MallPage
     * leaves back unhandled.
     */
    override fun onBackPressed() {
        if (currentFragment == null) {
            super.onBackPressed()
        } else {
            val mallPage = currentFragment as? MallPage
            mallPage?.let {
                if (it.onBackPressed()) {
                    super.onBackPressed()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_app_mall_fragment_container)


        findViewById<ImageView>(R.id.img_titlebar_left)?.setOnClickListener {
            onBackPressed()
        }
        findViewById<ImageView>(R.id.img_app_mall_cart)?.setOnClickListener {
            if (currentFragment is MallPage) {
                (currentFragment as MallPage).openCart()
            }
        }
        findViewById<ImageView>(R.id.img_app_mall_my)?.setOnClickListener {
            if (currentFragment is MallPage) {
                (currentFragment as MallPage).openMy()
            }
        }

        findViewById<TextView>(R.id.tv_titlebar_title)?.setText(R.string.title_tab_store)

        // A null fragment means there is nothing to show, so the activity closes instead of
        // showing an empty container.
        val fragment = MallFragmentRouter.getInstance().nextFragment
        if (fragment != null) {
            val overrideUrl = intent.getStringExtra(EXTRA_OVERRIDE_URL)

            if (fragment is MallPage) {
                fragment.setInitialUrl(overrideUrl)
            }
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container_view_tag, fragment).commit()
            currentFragment = fragment
        } else {
            finish()
        }
    }

    companion object {
        const val EXTRA_OVERRIDE_URL = "EXTRA_OVERRIDE_URL"

        fun startActivity(ctx: Context, overrideMallUrl: String?) {
            val intent = Intent(ctx, AppMallFragmentContainerActivity::class.java)
            if (overrideMallUrl != null) {
                intent.putExtra(EXTRA_OVERRIDE_URL, overrideMallUrl)
            }
            ctx.startActivity(intent)
        }
    }
}
