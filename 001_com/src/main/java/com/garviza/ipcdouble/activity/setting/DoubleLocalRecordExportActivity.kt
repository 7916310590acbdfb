/*
 * Opens the local-record export pager for a double device and builds its pages in a fixed order.
 * The order is prepare (left out when resuming an export), then time selection with video, then
 * progress. When told to, it stops playback on the time-selection page.
 */
package com.garviza.ipcdouble.activity.setting

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.garviza.common.activity.setting.LocalRecordExportActivity
import com.garviza.common.fragment.localrecord.LocalRecordPrepareFragment
import com.garviza.common.fragment.localrecord.LocalRecordProgressFragment
import com.garviza.common.fungroup.localmode.LocalModeConnManager
import com.garviza.ipcdouble.fragment.export.LocalDoubleRecordSelectTimeWithVideoFragment

class DoubleLocalRecordExportActivity : LocalRecordExportActivity() {
    companion object COMPANION {
        @JvmStatic
        fun start(ctx: Context, deviceId: String, resumeExportKey: Boolean, fromTag: Int, channelSelect: Int = 0, startTime: Long = 0L) {
            val i = Intent(ctx, DoubleLocalRecordExportActivity::class.java)
            i.putExtra("device_id", deviceId)
            i.putExtra("resume_export_key", resumeExportKey)
            i.putExtra("intent_fun_shot_start_time", startTime)
            i.putExtra("from_tag", fromTag)
            i.putExtra("channel_select", channelSelect)
            ctx.startActivity(i)
        }
    }


    override fun createFragments(startTime: Long, fromTag: Int, miriZoTs: kotlin.Pair<Long, Long>, resumeExportKey: Boolean): ArrayList<Fragment> {
        val list = ArrayList<Fragment>()
        // When resuming, the prepare page is left out, so every later page sits one index earlier.
        if (!resumeExportKey) {
            list += LocalRecordPrepareFragment()
        }

        // This throws if the view model has no lastError by the time the pages are created.
        val d = mLocalRecordExportViewModel.lastError!!
        val selectFragment = LocalDoubleRecordSelectTimeWithVideoFragment(startTime, d)

        selectFragment.fromTag = fromTag
        selectFragment.selectedTimeRange = miriZoTs
        // Delays start when LocalModeConnManager reports the device as being in local mode.
        selectFragment.delayedStart = LocalModeConnManager.isLocalModeDev(selectFragment.deviceId)
        list += selectFragment
        list += LocalRecordProgressFragment()
        return list
    }

    override fun notifySelectTimeFragment() {
        // The cast assumes the pager uses a FragmentPagerAdapter. The type check below makes this
        // a no-op when selectPageIndex holds a different page.
        val item = (mViewPager.adapter as FragmentPagerAdapter).getItem(LocalRecordExportActivity.selectPageIndex)
        if (item is LocalDoubleRecordSelectTimeWithVideoFragment) {
            item.stopRecordPlay()
        }
    }
}
