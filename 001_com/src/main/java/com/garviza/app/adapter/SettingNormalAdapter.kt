package com.garviza.app.adapter

import android.content.Context
import com.garviza.appalcidae.R
import com.garviza.appalcidae.databinding.RecyclerItemSettingNormalBinding

/**
 * The profile tab's setting rows. Each item is (icon drawable, title string); the title id also
 * identifies the row to the click listener.
 */
class SettingNormalAdapter(context: Context) :
    BaseDataBindingAdapter<RecyclerItemSettingNormalBinding, Pair<Int, Int>>(context, R.layout.recycler_item_setting_normal) {

    init {
        replaceItems(
            listOf(
                Pair(R.drawable.ic_setting_third_voice, R.string.thrid_voice),
                Pair(R.drawable.ic_setting_settings, R.string.main_menu_setting),
                Pair(R.drawable.ic_setting_help, R.string.help),
                Pair(R.drawable.ic_setting_about, R.string.about)
            )
        )
    }

    override fun bindItem(
        binding: RecyclerItemSettingNormalBinding,
        item: Pair<Int, Int>,
        holder: BaseViewHolder,
        position: Int
    ) {
        binding.icon.setImageResource(item.first)
        binding.title.setText(item.second)
        binding.root.setOnClickListener {
            itemClickListener?.onItemClick(binding, position, item)
        }
    }
}
