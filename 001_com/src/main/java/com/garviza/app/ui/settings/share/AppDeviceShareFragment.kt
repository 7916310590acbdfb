/*
 * Lists the devices the user shares, filled through showSharedDevices, the ShareDeviceView
 * callback this fragment implements. onViewCreated shows loading, builds the list adapter and a
 * SharePresenter, wires item taps to the friend list screen for that row's device id, and reads
 * the device ids from ActiveTaskRegistry. Each onResume then calls the presenter's
 * updatePermissions with those ids and false. Each result either replaces or appends rows, toggles
 * the empty hint and ends loading.
 */
package com.garviza.app.ui.settings.share

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.garviza.app.adapter.BaseDataBindingAdapter
import com.garviza.app.adapter.DeviceShareAdapter
import com.garviza.app.base.BaseAppFragment
import com.garviza.appalcidae.R
import com.garviza.appalcidae.databinding.AppFragmentDeviceShareBinding
import com.garviza.appalcidae.databinding.RecyclerItemDeviceShareBinding
import com.lanlevio.adapter.lemon.ActiveTaskRegistry
import com.lanlevio.adapter.lemon.ShareDeviceContract
import com.lanlevio.adapter.lemon.SharePresenter
import com.velravik.sdk.platform.entity.deviceinfo.SharedDeviceAndUserInfo

class AppDeviceShareFragment : BaseAppFragment(), ShareDeviceContract.ShareDeviceView {

    private lateinit var binding: AppFragmentDeviceShareBinding
    private lateinit var deviceAdapter: DeviceShareAdapter
    private lateinit var mPresenter: ShareDeviceContract.ShareActionModel
    /**
     * Set at the end of onViewCreated and read in onResume, relying on the fragment lifecycle to
     * run onViewCreated first.
     */
    lateinit var allMyDevices: List<String>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding =
            DataBindingUtil.inflate(
                inflater,
                R.layout.app_fragment_device_share,
                container,
                false
            )
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen, not only the first, so the presenter is called again
        // each time.
        mPresenter.updatePermissions(allMyDevices, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Paired with the cancelLoading call at the end of showSharedDevices.
        loading()

        deviceAdapter = DeviceShareAdapter(requireActivity())
        mPresenter = SharePresenter(this, requireContext())

        binding.recycler.adapter = deviceAdapter
        binding.recycler.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        deviceAdapter.setOnCustomItemClickListener(object :
            BaseDataBindingAdapter.ItemClickListener<RecyclerItemDeviceShareBinding, SharedDeviceAndUserInfo> {

            override fun onItemClick(
                binding: RecyclerItemDeviceShareBinding,
                position: Int,
                itemData: SharedDeviceAndUserInfo
            ) {
                AppSharedFriendListActivity.startActivity(context, itemData.device_id)
            }
        })
        allMyDevices = ActiveTaskRegistry.getAllMyDevices()

    }

    override fun showSharedDevices(
        deviceSharedUserInfos: List<SharedDeviceAndUserInfo>,
        append: Boolean
    ) {
        // An empty result shows the hint; when append is false it also clears the adapter's
        // current items.
        if (deviceSharedUserInfos.isEmpty()) {
            binding.rlShareHint.visibility = View.VISIBLE
            if (!append) {
                deviceAdapter.replaceItems(deviceSharedUserInfos)
            }
        } else {
            binding.rlShareHint.visibility = View.GONE
            // When append is true, rows are added after the current ones; when it is false, the
            // new list swaps in.
            if (append) {
                deviceAdapter.appendDevices(deviceSharedUserInfos)
            } else {
                deviceAdapter.replaceItems(deviceSharedUserInfos)
            }
        }
        // Reached for both empty and non-empty results, so loading always ends once a result
        // arrives.
        cancelLoading()
    }

    override fun onShareResult(
        isShared: Boolean,
        accounts: List<String>
    ) {
    }

    override fun onShareError(errorHttpCode: Int) {
    }

}
