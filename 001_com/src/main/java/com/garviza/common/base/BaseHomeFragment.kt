/*
 * Base for home-screen fragments that place child fragments in containers and expose hooks the
 * host calls; subclasses must implement callback back handling, dialog dismissal and appended-data
 * sync, while the other hooks default to doing nothing or returning false.
 */
package com.garviza.common.base

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.Callback2
import com.velravik.sdk.platform.response.cloud.GetCVRsInfo2Response

abstract class BaseHomeFragment : BaseFragment() {

    var isToPsp = false
    var syncOver = false

    var supportFragmentManager: FragmentManager? = null
    private var fragmentTransaction: FragmentTransaction? = null


    inline fun <reified T : BaseFragment> FragmentManager.loadFragment(
        containerId: Int,
        create: () ->
        T
    ): T {
        // Reuses whatever fragment already sits in the container; only an empty container gets a
        // new one, committed synchronously so it is attached before it is returned.
        var fragment = findFragmentById(containerId) as BaseFragment?
        if (null == fragment) {
            fragment = create.invoke()
            beginTransaction()
                .replace(containerId, fragment)
                .commitNow()
        }
        return fragment as T
    }

    fun replaceFragment(fragment: BaseFragment, resId: Int, tag: String) {
        // Does nothing while the fragment is detached from an activity; commitAllowingStateLoss
        // lets the replace run even after the activity has saved its state.
        activity?.let { activit ->
            supportFragmentManager = activit.supportFragmentManager
            fragmentTransaction = supportFragmentManager?.beginTransaction()
            Log.d(TAG, "replaceFragment tag" + tag + " isAdded  " + fragment.isAdded)
            fragmentTransaction?.replace(resId, fragment, tag)?.commitAllowingStateLoss()
        }
    }

    abstract fun onBackPressed(callback: Callback2)

    open fun onBackPressed() = false

    open fun jumpToPlayback() {

    }

    abstract fun dismissAllDialog()

    open fun getSharePermission() {

    }

    open fun showGarvizaBigModelFloating(url: String, endTime: Long) {

    }

    open fun onGetCvrsINfo(info: GetCVRsInfo2Response?) {}

    abstract fun syncAppendData()
}
