/*
 * Turns a list of sleep plans into SleepPlanV2GroupView rows, one per plan, with masterSwitches
 * holding each plan's enabled flag at the same index. Plan edits and switch toggles from a row go
 * to the AdapterListener along with that row's current adapter position, and the row's settings
 * click becomes a clear request. A single load state, set by showLoading or showFailed and removed
 * by clearLoadState, overrides the normal binding of every row and rebinds them all. Each row is
 * also told which weekdays other enabled plans already use, so masterSwitches must be at least as
 * long as sleepPlanList.
 */
package com.garviza.common.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.garviza.common.R
import com.garviza.common.bean.SleepPlanBean
import com.garviza.common.view.SleepPlanV2GroupView
import com.garviza.common.view.SwitchableSettingItem

class SleepPlanV2GroupAdapter(
    private val context: Context,
    private val sleepPlanList: List<SleepPlanBean>,
    private val masterSwitches: BooleanArray,
    private val listener: AdapterListener
) : RecyclerView.Adapter<SleepPlanV2GroupAdapter.PlanViewHolder>() {

    companion object {
        const val DAYS_IN_WEEK = 7
    }

    class PlanViewHolder(val view: SleepPlanV2GroupView) : RecyclerView.ViewHolder(view)

    interface AdapterListener {
        fun onSwitchChanged(position: Int, enabled: Boolean)
        fun onClearRequested()
        fun onPlanChanged(position: Int, sleepPlan: SleepPlanBean)
    }

    /**
     * When non-null, every bound row shows only the loading or failed display instead of its plan;
     * null means rows bind their plan normally.
     */
    private var loadState: SwitchableSettingItem.State? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlanViewHolder {
        val view = SleepPlanV2GroupView(context).apply {
            setPadding(0, resources.getDimensionPixelSize(R.dimen.dp4), 0, resources.getDimensionPixelSize(R.dimen.dp4))
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                marginStart = resources.getDimensionPixelSize(R.dimen.dp12)
                marginEnd = resources.getDimensionPixelSize(R.dimen.dp12)
                topMargin = resources.getDimensionPixelSize(R.dimen.dp8)
            }
        }
        val holder = PlanViewHolder(view)
        // This unnumbered label is only the starting text; onBindViewHolder replaces it with a
        // numbered one on each normal bind.
        val text = "${context.getString(R.string.plan_off_device)}"
        view.setSleepPlanSwitchItemText(text)
        view.setOnSleepPlanChangedListener(object : SleepPlanV2GroupView.OnSleepPlanChangedListener {
            override fun onPlanChanged(bean: SleepPlanBean) {
                // The position is read when the callback fires, not when the holder is created, so
                // a recycled holder reports the row it now shows. If the holder is not bound it is
                // RecyclerView.NO_POSITION (-1), and that value is passed to the listener as is.
                val position = holder.bindingAdapterPosition
                listener.onPlanChanged(position, bean)
            }

            override fun onSettingClicked() {
                listener.onClearRequested()
            }

            override fun onEnabledChanged(enabled: Boolean) {
                val position = holder.bindingAdapterPosition
                listener.onSwitchChanged(position, enabled)
            }

        })
        return holder
    }

    override fun onBindViewHolder(holder: PlanViewHolder, position: Int) {
        // A set load state returns early, so the label, occupied days and plan binding are all
        // skipped until clearLoadState runs.
        loadState?.let {
            if (it == SwitchableSettingItem.State.FAILED) {
                holder.view.showFailed()
            } else {
                holder.view.showLoading()
            }
            return
        }
        holder.view.apply {
            // Rows are numbered from 1, e.g. position 0 gets the label followed by "1".
            setSleepPlanSwitchItemText(context.getString(R.string.plan_off_device) + "${position + 1}")
            occupiedDays = getOccupiedDays(position)
            bindPlan(sleepPlanList[position], masterSwitches[position])
        }
    }

    override fun getItemCount() = sleepPlanList.size

    /**
     * 获取其他已启用的计划已占用的天
     */
    fun getOccupiedDays(index: Int): BooleanArray {
        // One flag per weekday index 0..6, OR-ed over every other enabled plan. Example for index
        // 2: plan 0 enabled with days 0 and 1 set, plan 1 disabled with day 3 set, giving only
        // days 0 and 1 as occupied.
        val occupiedDays = BooleanArray(DAYS_IN_WEEK)
        val size = sleepPlanList.size
        for (i in 0 until size) {
            // Skipping the plan's own index keeps its own days from being reported as taken; each
            // plan's daySwitches needs at least DAYS_IN_WEEK entries.
            if (i == index || !masterSwitches[i]) continue
            val plan = sleepPlanList[i]
            for (j in 0 until DAYS_IN_WEEK) {
                occupiedDays[j] = occupiedDays[j] || plan.daySwitches[j]
            }
        }
        return occupiedDays
    }

    fun showLoading() {
        loadState = SwitchableSettingItem.State.LOADING
        // A full data-set change rebinds every row, so all of them switch to the new state
        // together.
        notifyDataSetChanged()
    }

    fun showFailed() {
        loadState = SwitchableSettingItem.State.FAILED
        notifyDataSetChanged()
    }

    fun clearLoadState() {
        loadState = null
        notifyDataSetChanged()
    }

}
