/*
 * Shows the face users of one doorbell device as a selectable list and lets the user delete the
 * selected faces or rename exactly one of them. The faces arrive through the launch intent and are
 * wrapped as Selectable entries in onCreate, then fed to a CommonAdapter. Each row tap flips its
 * entry's selection, and refreshSelectionState then enables or dims the bottom buttons and updates
 * the title count. Delete and rename go through confirmation dialogs before calling the presenter.
 * Results come back through showFaceUsers2, which drops the deleted faces with a DiffUtil update,
 * and through showAliasResult, which patches one row's name.
 */
package com.garviza.doorbell.activity.face

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.garviza.common.dialog.CommonDialog
import com.garviza.common.dialog.EditDialog
import com.garviza.doorbell.R
import com.garviza.doorbell.databinding.ActivityBellFaceManageEditBinding
import com.garviza.doorbell.presenter.face.HQDoorbellFrsPresenter
import com.garviza.doorbell.util.updateList
import com.garviza.foundation.logger.Log
import com.garviza.oasis.android.bean.IFaceUserFetcher
import com.garviza.oasis.android.bean.Selectable
import com.garviza.oasis.android.bean.toSelectableList
import com.garviza.app.arch.mvp.Detachable
import com.lanlevio.adapter.lemon.ImageLoader2
import com.lanlevio.adapter.lemon.ToastHelper
import com.velravik.sdk.utils.guardStartWithHttp
import com.zendanor.video.base.context.BaseApplication
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

class BellFaceManageEditActivity : DefaultHQFrsViewActivity() {
    private lateinit var mBinding: ActivityBellFaceManageEditBinding
    private var deviceId: String = ""
    /**
     * Lazy, so the presenter captures deviceId on first access; onCreate sets deviceId before
     * anything touches the presenter, and moving that assignment later would bind the presenter to
     * an empty id.
     */
    private val presenter by lazy { HQDoorbellFrsPresenter(deviceId, this) }
    /**
     * Holds the entries currently shown and their selection flags. It starts as the same list
     * handed to the adapter and is replaced by showFaceUsers2 after each deletion.
     */
    private var selectableFaceUsers: List<Selectable<IFaceUserFetcher>> = mutableListOf()
    /**
     * Lateinit, so showAliasResult and showFaceUsers2 depend on initRecyclerView having run in
     * onCreate first.
     */
    private lateinit var faceUserListAdapter: CommonAdapter<Selectable<IFaceUserFetcher>>

    /**
     * The renamed face is found by its user id. A face that is no longer listed is skipped.
     */
    override fun showAliasResult(userid: String, s: String?) {
        // 刷新本地数据并刷新 Adapter
        val selectedAdapterIndex = faceUserListAdapter
            .datas
            .indexOfFirst { it.data.faceUserId == userid }
        if (selectedAdapterIndex < 0) {
            return
        }
        faceUserListAdapter.datas[selectedAdapterIndex].data.faceUserName = s
        faceUserListAdapter.notifyItemChanged(selectedAdapterIndex)
    }

    private fun bindClickListeners() {
        mBinding.bottomView.renameLayout.setOnClickListener { this.onRenameClick(it) }
        mBinding.bottomView.deleteLayout.setOnClickListener { this.onDeleteClick(it) }
    }

    private fun deleteSelectedFaces() {
        // Only the selected entries are collected, unwrapped to their face users, in list order.
        val delList = selectableFaceUsers
            .filter { it.isSelected }
            .map { it.data }
        // With nothing selected no dialog opens; the delete button is disabled in that state
        // anyway.
        if (delList.isEmpty()) {
            return
        }

        // The names are joined for the confirmation title; for example, faces named Tom and Ann
        // give "Tom、Ann".
        val delFaceNames = delList.joinToString("、") { it.faceUserName }
        CommonDialog.create(this)
            .setInfoTitle(getString(R.string.confirm_delete_face, delFaceNames))
            .onDialogClick { dialog, view, button ->
                if (button == CommonDialog.BUTTON.OK) {
                    // The whole selected list goes to the presenter in one call, and only when OK
                    // is pressed.
                    this@BellFaceManageEditActivity.presenter.onFaceUsersLoaded(delList)
                }
                // Every button closes the dialog, so cancelling leaves the selection as it was.
                dialog.dismiss()
            }
            .show()
    }

    private fun renameSelectedFace() {
        // Renames the first selected entry in adapter order; the rename button is enabled only
        // when exactly one entry is selected.
        for (item in faceUserListAdapter.datas) {
            if (item.isSelected) {
                val faceName = item.data.faceUserName
                val faceUserId = item.data.faceUserId
                EditDialog.create(this)
                    .setMessage(resources.getString(R.string.set_face_name))
                    .setCheckEmoji(true)
                    .setCheckSpecialChar(true)
                    .setMaxLength(8)
                    .setDialogAttributes(Gravity.BOTTOM, faceName)
                    .setEditHint(getString(R.string.edit_face_name_hint))
                    .onDialogClick { dialog, view, button, inputStr ->
                        if (button == EditDialog.BUTTON.OK) {
                            // The comparison ignores case, so changing "tom" to "Tom" counts as
                            // unchanged and just closes the dialog without a request.
                            if (faceName.equals(inputStr, true)) {
                                dialog.dismiss()
                            } else {
                                // A clash with any other face's name, also ignoring case, shows a
                                // toast and keeps the dialog open so the user can edit the input.
                                val sameNameFace =
                                    selectableFaceUsers.firstOrNull { it.data.faceUserName.equals(inputStr, true) }
                                if (sameNameFace != null) {
                                    ToastHelper.showShortRes(
                                        BaseApplication.mContext,
                                        R.string.rename_face_unabled
                                    )
                                } else {
                                    dialog.dismiss()
                                    presenter.onFaceAdded(faceUserId, inputStr)
                                }
                            }
                        } else if (button == EditDialog.BUTTON.CANCEL) {
                            dialog.dismiss()
                        }
                    }
                    .show()

                // Returns after showing one dialog so that only a single face is ever edited.
                return
            }
        }
        // Reached only when no entry is selected.
        throw NoSuchElementException("Collection contains no element matching the predicate.")
    }

    private fun refreshSelectionState() {
        // Example: two selected entries enable delete at full opacity and dim and disable rename,
        // and the title shows the count 2.
        val count = selectableFaceUsers.count { it.isSelected }

        mBinding.bottomView.deleteLayout.alpha = if (count == 0) 0.3F else 1F
        mBinding.bottomView.deleteLayout.isEnabled = count != 0
        mBinding.bottomView.renameLayout.alpha = if (count == 1) 1F else 0.3F
        mBinding.bottomView.renameLayout.isEnabled = count == 1
        mBinding.titlebar.titleText.text =
            getString(R.string.quick_reply_selected, count)
    }

    override fun showFaceUsers2(faceUserList: MutableList<IFaceUserFetcher>?) {
        Log.d(TAG, "showDeleteView:${faceUserList?.size}}")

        if (faceUserList != null) {
            // Builds a new list instead of editing the current one, because DiffUtil needs the old
            // list unchanged while it compares.
            val newList = selectableFaceUsers.toMutableList()

            // Removes every entry whose face is in the returned list. For example, old [A, B, C]
            // with [B] returned gives [A, C], which DiffUtil reports as one removal at position 1.
            newList.removeAll { it.data in faceUserList }

            val calculateDiff = DiffUtil
                .calculateDiff(object : DiffUtil.Callback() {
                    // Items match by object identity of the wrapped face, so an entry that
                    // survives keeps its row and selection state.
                    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                        newList[newItemPosition].data ===
                                selectableFaceUsers[oldItemPosition]
                                    .data

                    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                        newList[newItemPosition].data ==
                                selectableFaceUsers[oldItemPosition]
                                    .data

                    override fun getOldListSize() = selectableFaceUsers.size
                    override fun getNewListSize() = newList.size
                })

            // The adapter gets the new list and diff before the field is swapped, because the
            // callback above still reads the old list through selectableFaceUsers.
            faceUserListAdapter.updateList(newList, calculateDiff)

            selectableFaceUsers = newList

            // Removed entries may have been selected, so the count and button states must be
            // recomputed.
            refreshSelectionState()
        }
    }

    private fun initRecyclerView() {
        mBinding.recyclerView.layoutManager = LinearLayoutManager(this)

        faceUserListAdapter =
            object : CommonAdapter<Selectable<IFaceUserFetcher>>(
                this,
                R.layout.item_bell_face_manage_list_h72,
                selectableFaceUsers
            ) {
                override fun convert(
                    holder: ViewHolder,
                    userFaceInfo: Selectable<IFaceUserFetcher>,
                    pos: Int
                ) {
                    // Hides the divider on the last row only.
                    if (pos == selectableFaceUsers.size - 1) {
                        holder.setVisible(R.id.view_line, false)
                    } else {
                        holder.setVisible(R.id.view_line, true)
                    }
                    // A face with an empty name is shown with the stranger label.
                    val faceUserName = if (TextUtils.isEmpty(userFaceInfo.data.faceUserName)) {
                        this@BellFaceManageEditActivity.getString(R.string.stranger)
                    } else {
                        userFaceInfo.data.faceUserName
                    }
                    holder.setText(R.id.tv_faceuser_name, faceUserName)

                    // Only the first face data of each user provides the avatar; an empty URL
                    // falls back to the default header drawable.
                    val faceData = userFaceInfo.data.getFaceData(0)
                    val faceDataImageUrl = faceData.faceDataImageUrl
                    if (faceDataImageUrl.isNullOrEmpty()) {
                        holder.setImageResource(R.id.iv_face, R.drawable.default_header)
                    } else {
                        val ivFace = holder.getView<ImageView>(R.id.iv_face)
                        ImageLoader2.loadStringSimple(
                            mContext,
                            faceDataImageUrl.guardStartWithHttp(),
                            ivFace
                        )
                    }

                    val ivSelect = holder.getView<ImageView>(R.id.iv_select)
                    // Selection is shown through the enabled state of the select icon, matching
                    // what the click listener sets.
                    ivSelect.isEnabled = userFaceInfo.isSelected
                }
            }

        faceUserListAdapter.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int) {
                // An out-of-range position is ignored rather than throwing.
                val data = faceUserListAdapter.datas.getOrNull(position) ?: return

                val newState = !data.isSelected
                // The flag is changed on the entry object itself, which is the same object
                // selectableFaceUsers holds, so refreshSelectionState counts it.
                data.isSelected = newState

                // 用 enabled 状态表示选中
                val ivSelect = holder?.itemView?.findViewById<ImageView>(R.id.iv_select)
                // The icon is updated in place instead of rebinding the row.
                ivSelect?.isEnabled = newState

                refreshSelectionState()
            }

            override fun onItemLongClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int) = false

        })

        mBinding.recyclerView.adapter = faceUserListAdapter
    }

    private fun onRenameClick(it: View) {
        return this@BellFaceManageEditActivity.renameSelectedFace()
    }

    private fun onDeleteClick(it: View) {
        return this@BellFaceManageEditActivity.deleteSelectedFaces()
    }

    private fun onBackClick(it: View) {
        this@BellFaceManageEditActivity.finish()
    }

    /**
     * Puts the title, back button and bottom buttons into the same state refreshSelectionState
     * gives for zero selected entries.
     */
    private fun initView() {
        mBinding.titlebar.backButton.setImageResource(R.drawable.icon_close)
        mBinding.titlebar.titleText.text =
            getString(R.string.quick_reply_selected, 0)
        mBinding.bottomView.deleteLayout.alpha = 0.3F
        mBinding.bottomView.deleteLayout.isEnabled = false
        mBinding.bottomView.renameLayout.alpha = 0.3F
        mBinding.bottomView.renameLayout.isEnabled = false

        mBinding.titlebar.backButton.setOnClickListener { this.onBackClick(it) }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityBellFaceManageEditBinding.inflate(layoutInflater)
        setContentView(mBinding.root)

        // A missing extra becomes an empty string, which the presenter then receives.
        deviceId = intent.getStringExtra("device_id") ?: ""

        val faceUserInfoList = intent.getSerializableExtra("faceUserInfoList")
        // Any extra that is not an ArrayList leaves the list empty, and elements that are not
        // IFaceUserFetcher are dropped.
        if (faceUserInfoList is ArrayList<*>) {
            val iFaceUserList = faceUserInfoList.filterIsInstance(IFaceUserFetcher::class.java)
            selectableFaceUsers = iFaceUserList.toSelectableList().toMutableList()
        }

        // Views must be set up after the binding is inflated and the list is loaded, because
        // initRecyclerView hands selectableFaceUsers to the adapter.
        initView()
        bindClickListeners()

        initRecyclerView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Reading the lazy presenter here creates it if it was never used, so detach runs in every
        // case where it is Detachable.
        val presenter = this.presenter
        if (presenter is Detachable) {
            presenter.detach()
        }
    }

    companion object Launcher {
        fun startActivity(
            context: Context,
            deviceId: String?,
            faceUserInfoList: ArrayList<IFaceUserFetcher>
        ) {
            // The extras use the same keys onCreate reads, and the face list travels as a
            // Serializable ArrayList.
            val intent = Intent(context, BellFaceManageEditActivity::class.java)
                .apply {
                    putExtra("device_id", deviceId)
                    putExtra("faceUserInfoList", faceUserInfoList)
                }
            context.startActivity(intent)
        }
    }
}
