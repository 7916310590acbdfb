/*
 * Feeds a ViewPager2 with one DoorbellVideoPageFragment per PushMsg, keyed by an id derived from
 * each message's pushId. getItemId and containsItem share that id rule, which FragmentStateAdapter
 * uses to decide which saved fragments to keep. findPageFragment looks pages up by the same id,
 * and setData swaps the whole list before running an optional callback.
 */
package com.garviza.doorbell.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.garviza.doorbell.fragment.record.DoorbellVideoPageFragment
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.RecordPage
import com.velravik.sdk.platform.entity.v3.PushMsg

class DoorbellRecordPageAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    private val logTag = "DoorbellRecordPageAdapter"
    var pushMsgs: List<PushMsg> = emptyList()
        private set
    /**
     * Passed to each page created after it is set; pages already created keep the value they got.
     */
    var deviceId: String? = null
    private val fragmentManager: FragmentManager = fragment.childFragmentManager


    override fun getItemCount(): Int = pushMsgs.size

    override fun containsItem(itemId: Long): Boolean {
        // 根据itemId查找pushMsgs中是否有对应的数据
        val found = pushMsgs.any { pushMsg ->
            val id = pushMsg.pushId?.hashCode()?.toLong() ?: -1L
            id == itemId
        }
        Log.d(logTag, "containsItem: $itemId $found")
        return found
    }

    override fun getItemId(position: Int): Long {
        // Also -1 for an out-of-range position or a null pushId.
        if (pushMsgs.isEmpty()) return -1
        return pushMsgs.getOrNull(position)?.pushId?.hashCode()?.toLong() ?: -1L
    }

    override fun createFragment(position: Int): Fragment {
        val pushMsg = pushMsgs[position]
        Log.d(
            logTag, "createFragment:${pushMsgs.size} pushId = ${
                pushMsg.pushId
            }"
        )
        return DoorbellVideoPageFragment.newInstance(deviceId, pushMsg)
    }

    /**
     * Matches by equals on PushMsg and gives -1 when absent.
     */
    fun indexOfMsg(msg: PushMsg): Int {
        return pushMsgs.indexOf(msg)
    }

    fun indexOfFirstMatch(match: (PushMsg) -> Boolean): Int {
        return pushMsgs.indexOfFirst(match)
    }


    fun setData(
        dataList: List<PushMsg>,
        runnable: Runnable? = null
    ) {
        // The callback runs after notifyDataSetChanged, so it already sees the new list, e.g. to
        // jump to a page by index.
        pushMsgs = dataList.takeIf { it.isNotEmpty() } ?: emptyList()
        notifyDataSetChanged()
        runnable?.run()
    }


    fun getMsg(position: Int): PushMsg? {
        return pushMsgs.getOrNull(position)
    }

    fun findPageFragment(i: Int): RecordPage? {
        // fragment 的 tag 是"f$itemId"
        var fragment = fragmentManager.findFragmentByTag("f${getItemId(i)}")
        // Null when the page has not been created or is not a RecordPage; the loop only logs the
        // tags present.
        var pageFragment = fragment as? RecordPage
        if (pageFragment == null) {
            // 打印下 所有的 fragment，分析一下
            val fragments = fragmentManager.fragments
            for (f in fragments) {
                Log.d(logTag, "getItem: itemid = ${getItemId(i)} tag ${f.tag}")
            }
        }
        return pageFragment
    }
}
