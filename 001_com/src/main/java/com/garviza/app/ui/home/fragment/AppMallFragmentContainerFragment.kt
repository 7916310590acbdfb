/*
 * Hosts a mall page as a child fragment under a title bar: first a default VelravikMallFragment
 * loaded with the store URL, later the router's page. onCreateView wires the bar's buttons to
 * currentFragment, hides the top bar and commits the default page. replaceMallFragment then swaps
 * in MallFragmentRouter's next fragment and shows the bar. showTitle, called through TitleHost,
 * sets the text and reshapes the bar from whether the page can go back.
 */
package com.garviza.app.ui.home.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.garviza.app.base.BaseAppFragment
import com.garviza.appalcidae.R
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.MallFragmentRouter
import com.lanlevio.adapter.lemon.MallPage
import com.lanlevio.adapter.lemon.ScreenUtil
import com.lanlevio.adapter.lemon.TitleHost
import com.lanlevio.adapter.lemon.UrlProvider

/**
 * Hosts the default mall fragment and swaps it for the router's fragment once one is available.
 */
class AppMallFragmentContainerFragment : BaseAppFragment(), TitleHost {

    private var currentFragment: Fragment? = null
    private var topBarView: View? = null

    override fun showTitle(title: String) {
        view?.findViewById<TextView>(R.id.tv_titlebar_title)?.text = title
       // For example, a MallPage that can go back gets the back arrow and a 0dp title margin. Any
       // other case hides the arrow and indents the title by 24dp.
       when(currentFragment)
       {
               is MallPage ->
               {
                   val supportBack = (currentFragment as MallPage).canGoBack()
                   updateTitleBarLayout(supportBack)
               }
                else ->
                {
                    updateTitleBarLayout(false)
                }
       }

    }

    fun replaceMallFragment() {
        Log.i(TAG, "replaceMallFragment enter")
        // This only swaps out the default VelravikMallFragment. After the router's fragment is in
        // place, later calls do nothing.
        if (currentFragment !is VelravikMallFragment) return
        Log.i(TAG, "replaceMallFragment current is default frag, do replace")
        // If the router has no fragment yet, nothing changes and the default page stays, so a
        // later call can still do the swap.
        val fragment = MallFragmentRouter.getInstance().nextFragment
        fragment?.let {
            Log.i(TAG, "replaceMallFragment replace with ${fragment.javaClass.name}")

            topBarView?.visibility = View.VISIBLE
            updateTitleBarLayout(false)

            // commitNow applies the replace right away, so the new page is attached by the time
            // currentFragment points to it.
            childFragmentManager.beginTransaction()
                .replace(R.id.fragment_container_view_tag, fragment).commitNow()
            currentFragment = fragment
        }
    }

    /**
     * When true, the back arrow shows and the title's start margin drops to 0dp. When false, the
     * arrow is hidden and the margin becomes 24dp, converted to pixels. The margin changes only
     * when the title's layout params are LinearLayout.LayoutParams.
     */
    fun updateTitleBarLayout(shouldResetTitleBar: Boolean) {
        view?.findViewById<TextView>(R.id.tv_titlebar_title)?.apply {
            val layoutParams = layoutParams
            if (layoutParams is LinearLayout.LayoutParams) {
                val toDp = ScreenUtil.dpToPxContext(context, if(shouldResetTitleBar) 0f else 24f)
                layoutParams.marginStart = toDp
                this.layoutParams = layoutParams
            }
        }
        view?.findViewById<ImageView>(R.id.img_titlebar_left)?.apply {
            visibility = if(shouldResetTitleBar) View.VISIBLE else View.GONE
        }
    }

    /**
     * Returns false only when a MallPage's own onBackPressed returns false. Having no page, having
     * a page that is not a MallPage, or a true result from the page all give true.
     */
    override fun onBackPressed(): Boolean {
        if (currentFragment == null) {
            super.onBackPressed()
            return true
        } else {
            val mallPage = currentFragment as? MallPage
            mallPage?.let {
                return it.onBackPressed()
            }
        }
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.activity_app_mall_fragment_container, null)

        view.findViewById<ImageView>(R.id.img_titlebar_left)?.setOnClickListener {
            onBackPressed()
        }
        view.findViewById<ImageView>(R.id.img_app_mall_cart)?.setOnClickListener {
            if (currentFragment is MallPage) {
                (currentFragment as MallPage).openCart()
            }
        }
        view.findViewById<ImageView>(R.id.img_app_mall_my)?.setOnClickListener {
            if (currentFragment is MallPage) {
                (currentFragment as MallPage).openMy()
            }
        }

        view.findViewById<TextView>(R.id.tv_titlebar_title)?.setText(R.string.title_tab_store)

        // The bar stays hidden while the default page shows, until replaceMallFragment makes it
        // visible.
        topBarView = view.findViewById(R.id.top_bar_component)
        topBarView?.also {
            it.visibility = View.GONE
        }

        val fragmentContainerView = inflater.context.let {
            VelravikMallFragment.newInstance(
                1,
                UrlProvider.getStoreUrl(it)
            )
        }


        childFragmentManager.beginTransaction()
            .replace(R.id.fragment_container_view_tag, fragmentContainerView).commit()
        currentFragment = fragmentContainerView
        return view
    }
}
