/*
 * Shows the terminals currently logged in to this app's account and lets the user select some and
 * sign them out after a confirmation dialog. onCreateView creates the binding, model and adapter,
 * so it must run before onViewCreated reads them. onViewCreated wires the title bar, the edit
 * controls and two collectors of the model's connectivity flow. loadTerminalList fills the adapter
 * on resume and on reconnect. Checkbox changes come back through onItemCheckChanged to update the
 * counter label and the all-selected flag, and a successful kick reloads the list.
 */
package com.garviza.app.ui.account.security

import android.util.Log
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garviza.app.adapter.LoginTerminalAdapter
import com.garviza.app.base.BaseAppFragment
import com.garviza.app.beans.DeviceLoginTerminal
import com.garviza.app.dialog.AppCommonDialog
import com.garviza.appalcidae.R
import com.garviza.appalcidae.databinding.AppFragmentLoginTerminalBinding
import com.garviza.oasis.android.bean.Selectable
import com.garviza.oasis.android.bean.toSelectableList
import com.lanlevio.adapter.lemon.OfflineTerminalContract
import com.lanlevio.adapter.lemon.LoginTerminalModelImpl
import com.lanlevio.adapter.lemon.ToastUtil
import com.velravik.sdk.utils.PhoneUtil
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

class AppLoginTerminalFragment : BaseAppFragment(), LoginTerminalAdapter.OnItemCheckChangedListener {

    lateinit var binding: AppFragmentLoginTerminalBinding
    /**
     * Every data call goes through this model: the connectivity flow, the terminal list and the
     * kick request.
     */
    private lateinit var loginTerminalModel: OfflineTerminalContract.DataSource2
    private lateinit var loginTerminalAdapter: LoginTerminalAdapter


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val titleBar = binding.titleBar
        titleBar.setRightText(getString(R.string.login_terminal))
        titleBar.backIcon.setOnClickListener {
            requireActivity().onBackPressed()
        }
        titleBar.leftIconView.apply {
            setImageResource(R.mipmap.ic_edit)
            setOnClickListener {
                setEditMode(true)
            }
        }

        binding.recyclerView.apply {
            adapter = loginTerminalAdapter
            layoutManager =
                LinearLayoutManager(
                    requireContext(),
                    RecyclerView.VERTICAL,
                    false
                )
        }

        binding.tvCancel.setOnClickListener {
            setEditMode(false)
        }
        binding.tvSelectAll.setOnClickListener {
            toggleSelectAll(it)
        }

        binding.tvEditHint.setOnClickListener {
            showKickDialog(it)
        }

        // Collected in the view's lifecycleScope, so collection stops when the view is
        // destroyed. Repeated equal connectivity values are dropped, so the list reloads only when
        // the state turns to connected, not on every emission.
        viewLifecycleOwner.lifecycleScope.launch {
            loginTerminalModel.observeNetwork()
                .distinctUntilChanged { old, new -> old == new }
                .collect { isConnected ->
                    if (isConnected) {
                        loadTerminalList()
                    }
                }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // This second collector receives every connectivity emission, including repeated equal
            // values, because it skips the distinctUntilChanged filter used above.
            loginTerminalModel.observeNetwork().collect(LoginTerminalStateCollector(this@AppLoginTerminalFragment))
        }
    }

    /**
     * The binding's isAllSelected flag is used as the current state, so each click flips between
     * clearing every item and selecting all. Selecting all marks only items whose isMain is
     * exactly false; items with isMain true or null stay unchecked.
     */
    fun toggleSelectAll(v: View) {
        val currentItems = loginTerminalAdapter.items
        if (binding.isAllSelected) {
            //取消全部选中
            currentItems.forEach {
                it.isSelected = false
            }
            // Items are changed in place, so the whole range is notified for the checkboxes to
            // redraw.
            loginTerminalAdapter.notifyItemRangeChanged(0, currentItems.size)
            binding.tvSelectItemNum.text = getString(R.string.text_select_item)
            binding.isAllSelected = false
        } else {
            //全部选中
            currentItems.forEach {
                if (it.data.isMain == false) {
                    it.isSelected = true
                }

            }
            loginTerminalAdapter.notifyItemRangeChanged(0, currentItems.size)
            binding.tvSelectItemNum.text =
                getString(R.string.text_item_selected, currentItems.size - 1)
            binding.isAllSelected = true
        }

    }

    /**
     * Cancelling does not clear selections. The label is recomputed from the items still marked,
     * so re-entering edit mode shows the earlier count.
     */
    fun setEditMode(yes: Boolean) {
        loginTerminalAdapter.isSelectMode = yes
        binding.isEditMode = yes

        val numberOfSelected = loginTerminalAdapter
            .items
            .count { selectable -> selectable.isSelected }

        binding.tvSelectItemNum.text = if (numberOfSelected > 0) {
            getString(R.string.text_item_selected, numberOfSelected)
        } else {
            getString(R.string.text_select_item)
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding =
            DataBindingUtil.inflate(inflater, R.layout.app_fragment_login_terminal, container, false)
        setNeedUpdateWidthView(binding.mainBody)
        // The model and adapter are created here because onViewCreated and onResume use them and
        // would fail on an uninitialised lateinit otherwise.
        loginTerminalModel = LoginTerminalModelImpl()
        loginTerminalAdapter = LoginTerminalAdapter(requireContext())
        loginTerminalAdapter.setOnItemCheckChangedListener(this)
        return binding.root
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter is held by the fragment and outlives the view, so detaching here stops check
        // callbacks once the view is gone.
        loginTerminalAdapter.setOnItemCheckChangedListener(null)
    }

    override fun onResume() {
        super.onResume()
        // The list is reloaded on every resume, in addition to each time connectivity turns back
        // to connected.
        loadTerminalList()
    }

    private fun loadTerminalList() {
        // The list is requested for this app's device id, and results are delivered on the main
        // thread so the views can be touched. An empty result hides the list and shows a count of
        // 0 without replacing the adapter's items.
        val disposable = loginTerminalModel.fetchTerminals(
            PhoneUtil.getAppDid()
        ).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                com.garviza.foundation.logger.Log.i(TAG, "getTerminalDeviceList list=${it.size}")
                if (it.isEmpty()) {
                    binding.recyclerView.visibility = View.GONE
                    binding.tvTerminalNum.text = getString(R.string.text_current_terminals, it.size)
                    return@subscribe
                }

                binding.tvTerminalNum.text = getString(R.string.text_current_terminals, it.size)
                binding.recyclerView.visibility = View.VISIBLE
                loginTerminalAdapter.replaceItems(it.toSelectableList())

                // With exactly one terminal, the edit icon is dimmed to half alpha and disabled,
                // so edit mode cannot be entered. Any other non-empty size re-enables it.
                if (it.size == 1) {
                    binding.titleBar.leftIconView.apply {
                        alpha = 0.5f
                        isEnabled = false
                    }
                } else {
                    binding.titleBar.leftIconView.apply {
                        alpha = 1.0f
                        isEnabled = true
                    }
                }

            }, {
                com.garviza.foundation.logger.Log.e(TAG, "getTerminalDeviceList error", it)
                // On error the list is hidden and the count is forced to 0, but the adapter keeps
                // its previous items.
                binding.recyclerView.visibility = View.GONE
                binding.tvTerminalNum.text = getString(R.string.text_current_terminals, 0)
                ToastUtil.showShortRes(requireContext(), R.string.text_request_error)
            })

        // The subscription is registered with the base fragment rather than kept here.
        addDisposable(disposable)
    }

    /**
     * Both parameters are ignored; the selection is recounted from all adapter items. The
     * all-selected flag is true only when every item is marked. For example, with 3 items where
     * the main one is unchecked and 2 are marked, the flag is false.
     */
    override fun onItemCheckChanged(itemData: Selectable<DeviceLoginTerminal>, isChecked: Boolean) {
        val items = loginTerminalAdapter.items
        val element = items.filter { it.isSelected }
        val size = element.count()
        binding.tvSelectItemNum.text = if (size > 0) {
            getString(R.string.text_item_selected, size)
        } else {
            getString(R.string.text_select_item)
        }

        binding.isAllSelected = size == items.size
    }

    fun kickSelectedDevices() {
        val items = loginTerminalAdapter.items
        val selectedDevices = items.filter { it.isSelected }
        // Selected items with a null or empty deviceId are dropped. For example, 3 selected items
        // with one null id send 2 ids, and the request is still sent when the list ends up empty.
        val deviceIds = selectedDevices.mapNotNull { it.data.deviceId }.filter { it.isNotEmpty() }

        Log.d(TAG, "kickSelectedDevice: ${deviceIds.size}")
        // No observeOn is applied here, so the callbacks run on whatever thread the model's result
        // is delivered on.
        val disposable = loginTerminalModel.fetchOfflineTerminals(deviceIds)
            .subscribe({
                // Only a response code of 0 counts as success and triggers a reload. Any other
                // code shows the same failure toast as an error does.
                if (it.code == 0) {
                    loadTerminalList()
                } else {
                    ToastUtil.showShortWithContext(
                        requireContext(),
                        getString(R.string.kick_device_failed)
                    )
                }
            }, {
                ToastUtil.showShortWithContext(
                    requireContext(),
                    getString(R.string.kick_device_failed)
                )
            })

        addDisposable(disposable)
    }

    fun showKickDialog(v: View) {
        // Returns without showing anything when the fragment is not attached to a context.
        val context = context ?: return
        AppCommonDialog.create(context).apply {
            hasTitleView(false)
            hasTextView(true)
            setGravity(Gravity.CENTER)
            setTextInfo(R.string.kick_device_tip)
            setOnCancelListener {
                it.dismiss()
            }
            // Returning false leaves every key event, including back, to the dialog's default
            // handling.
            setOnKeyListener { _, _, _ ->
                return@setOnKeyListener false
            }

            onDialogClick { dialog, _, buttonName ->
                when (buttonName) {
                    AppCommonDialog.BUTTON.OK -> {
                        // The kick request is started before the dialog is dismissed, and its
                        // result arrives later through kickSelectedDevices' own callbacks.
                        kickSelectedDevices()
                        dialog.dismiss()
                    }
                    AppCommonDialog.BUTTON.CANCEL -> dialog.dismiss()
                }
            }
            show()
        }
    }


}
