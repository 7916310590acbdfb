/*
 * Supplies a fixed list of help entries, each an icon with a title and a tip from string
 * resources. Taps are forwarded to itemClickListener with the HelpItem. The list is chosen once in
 * init, so later changes to the preference or the overseas flag do not alter an adapter that is
 * already built.
 */
package com.garviza.app.adapter

import android.content.Context
import android.text.TextUtils
import com.garviza.appalcidae.R
import com.garviza.appalcidae.databinding.RecyclerItemHelpBinding
import com.lanlevio.adapter.lemon.AppConfig
import com.lanlevio.adapter.lemon.HelpItem
import com.lanlevio.adapter.lemon.PrefStore

class HelpItemAdapter(context: Context) :
    BaseDataBindingAdapter<RecyclerItemHelpBinding, HelpItem>(context, R.layout.recycler_item_help) {
    init {
        // General issues and online customer service only when an online service URL is configured and not overseas
        if (!TextUtils.isEmpty(PrefStore.getDefaultString("url_resource_online_service", ""))
            && !AppConfig.getInstance().isOverSea) {
            // Five entries: general issues and customer service come before the hotline,
            // after-sale service and feedback entries.
            replaceItems(
                listOf(
                    HelpItem(R.mipmap.ic_issues_general, R.string.help_general_issues,
                        R.string.help_general_issues_tip),
                    HelpItem(R.mipmap.ic_customer_service, R.string.help_customer_service,
                        R.string.help_customer_service_tips),
                    HelpItem(R.mipmap.ic_phone, R.string.help_service_hotline,
                        R.string.help_service_hotline_tips),
                    HelpItem(R.mipmap.ic_wechat, R.string.help_after_sale_service,
                        R.string.help_after_sale_service_tips),
                    HelpItem(R.mipmap.ic_issues_feedback, R.string.help_issues_feedback,
                        R.string.help_issues_feedback_tips)
                )
            )
        } else {
            // Three entries. For example, an isOverSea value of true lands here even when
            // url_resource_online_service is set, and so does an empty URL when isOverSea is
            // false.
            replaceItems(
                listOf(
                    HelpItem(R.mipmap.ic_phone, R.string.help_service_hotline,
                        R.string.help_service_hotline_tips),
                    HelpItem(R.mipmap.ic_wechat, R.string.help_after_sale_service,
                        R.string.help_after_sale_service_tips),
                    HelpItem(R.mipmap.ic_issues_feedback, R.string.help_issues_feedback,
                        R.string.help_issues_feedback_tips)
                )
            )
        }
    }

    override fun bindItem(
        binding: RecyclerItemHelpBinding,
        itemData: HelpItem,
        holder: BaseViewHolder,
        position: Int
    ) {
        // icon, title and tip are resource ids, so setText takes its resource-id form here.
        binding.leftIcon.setImageResource(itemData.icon)
        binding.itemTitle.setText(itemData.title)
        binding.itemTip.setText(itemData.tip)
        // False only on the last entry. With five entries, positions 0 to 3 get true and position
        // 4 gets false.
        binding.setVisible(position < itemCount - 1)

        binding.root.setOnClickListener {
            itemClickListener?.onItemClick(binding, position, itemData)
        }
    }
}
