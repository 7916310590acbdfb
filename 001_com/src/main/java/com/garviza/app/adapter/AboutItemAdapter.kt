/*
 * Lists six fixed string-resource rows that are set once in init, and each row shows its string as
 * the title. The version row also shows a version text and an icon whose visibility follows
 * needUpgrade. updateVersionInfo stores both values and redraws only that row. Clicks go to the
 * listener held by BaseDataBindingAdapter, along with the row's string id.
 */
package com.garviza.app.adapter

import android.content.Context
import android.view.View
import com.garviza.appalcidae.R
import com.garviza.appalcidae.databinding.RecyclerItemCommonBinding
import com.garviza.foundation.logger.Log

class AboutItemAdapter(context: Context) :
    BaseDataBindingAdapter<RecyclerItemCommonBinding, Int>(context, R.layout.recycler_item_common) {

    private var version: String? = null
    var needUpgrade = false

    init {
        replaceItems(
            listOf(
                R.string.version_update,
                R.string.terms_of_service,
                R.string.privacy_policy,
                R.string.personal_information_collection,
                R.string.list_of_third_party_SDKs,
                R.string.personal_information_view_export
            )
        )
    }

    /**
     * 更新版本信息
     */
    fun updateVersionInfo(version: String, isNeedUpgrade: Boolean) {
        this.version = version
        this.needUpgrade = isNeedUpgrade
        // indexOf finds the version row by its resource id, so the refresh follows that row
        // wherever it sits in data.
        notifyItemChanged(data.indexOf(R.string.version_update))
        Log.i(className, "notifyVersionDataChange version=$version isNeedUpgrade=$isNeedUpgrade")
    }

    override fun bindItem(
        binding: RecyclerItemCommonBinding,
        item: Int,
        holder: BaseViewHolder,
        position: Int
    ) {
        binding.firstText.setText(item)
        val itemCount = itemCount
        // Only the last row has isSelected false; with six rows, positions 0 to 4 are true.
        binding.isSelected = position < itemCount - 1

        if (item == R.string.version_update) {
            binding.secondIcon.visibility = if (needUpgrade) View.VISIBLE else View.GONE

            if (!version.isNullOrEmpty()) {
                binding.text = version
            }
        }
        binding.root.setOnClickListener {
            itemClickListener?.onItemClick(binding, position, item)
        }
    }
}
