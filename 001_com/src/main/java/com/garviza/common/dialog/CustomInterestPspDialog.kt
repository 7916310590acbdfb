/*
 * Shows a list of visit points as a three-column grid in a full-width dialog pinned to the bottom
 * of the screen, with the given point id passed to the adapter as the selection. Each of the three
 * buttons calls the callback with its action code and the adapter's current selectedPointId, then
 * closes the dialog. The dialog is built inside init: the binding is inflated, the adapter is
 * created, the content view is set, then initView wires the grid and buttons, and the window is
 * styled last.
 */
package com.garviza.common.dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import com.garviza.common.R
import com.garviza.common.adapter.PspAdapter
import com.garviza.common.databinding.DialogCustomInterestingPspBinding
import com.garviza.common.view.GridDividerItemDecoration
import com.lanlevio.adapter.lemon.ScreenUtil
import com.velravik.sdk.platform.entity.iotdevice.VisitPoint

class CustomInterestPspDialog(
    context: Context,
    private val visitPoints: List<VisitPoint>,
    private val selectedPspId: Int,
    val callback: (actionId: Int, selectedPointId: Int) -> Unit
) :
    BaseDialog(context, R.style.common_dialog_style) {

    /**
     * These action codes are the first callback argument and tell the caller which button closed
     * the dialog.
     */
    companion object {
        const val ACTION_OK = 1001
        const val ACTION_CANCEL = 1002
        const val ACTION_MANAGER_PSP = 1003
    }

    /**
     * Assigned in init before initView reads it, so it needs no nullable type or lateinit.
     */
    private var binding: DialogCustomInterestingPspBinding

    private var pspRecyclerAdapter: PspAdapter

    init {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.dialog_custom_interesting_psp,
            null,
            false
        )
        pspRecyclerAdapter = PspAdapter(context)
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so the content fills the width
        // and sizes its height to the grid and buttons.
        setContentView(binding.getRoot(), ViewGroup.LayoutParams(-1, -2))

        initView()

        // A transparent window background and zero decor padding let the layout's own background
        // reach the screen edges at the bottom.
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        val layoutParams: WindowManager.LayoutParams? = window?.attributes
        layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams?.gravity = Gravity.BOTTOM
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.attributes = layoutParams
        setCanceledOnTouchOutside(true)
    }

    private fun initView() {
        binding.recyclerView.apply {
            // Three columns, and the grid itself never scrolls vertically.
            layoutManager = object : GridLayoutManager(context, 3) {
                override fun canScrollVertically() = false
            }
            adapter = pspRecyclerAdapter
            // Adds 8dp spacing between grid cells; the pixel value comes from ScreenUtil.
            addItemDecoration(GridDividerItemDecoration(ScreenUtil.dpToPxFloat(8f), 0, 0))
        }
        // Starts the grid with selectedPspId selected; the buttons later read the adapter's
        // selectedPointId, which reflects any change the user made.
        pspRecyclerAdapter.setVisitPoints(visitPoints, selectedPspId)
        binding.managerText.apply {
            // The callback runs before dismiss, so the caller gets the result while the dialog is
            // still showing.
            setOnClickListener {
                callback(ACTION_MANAGER_PSP, pspRecyclerAdapter.selectedPointId)
                dismiss()
            }
        }
        binding.cancelButton.apply {
            setOnClickListener {
                callback(ACTION_CANCEL, pspRecyclerAdapter.selectedPointId)
                dismiss()
            }
        }
        binding.okButton.apply {
            setOnClickListener {
                callback(ACTION_OK, pspRecyclerAdapter.selectedPointId)
                dismiss()
            }
        }
        // Redraws every cell so the grid shows the points and selection set above.
        pspRecyclerAdapter.notifyDataSetChanged()
    }
}
