/*
 * Shows a fixed help screen of voice command entries. onCreate inflates the data-bound layout and
 * creates the adapter. initView then sets up the title bar and a vertical list, and hands the list
 * its entries. The entries are rebuilt from product feature checks each time the screen is
 * created, so what appears depends on the device's capabilities and not on any stored state.
 */
package com.garviza.common.activity.setting.voice

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garviza.common.R
import com.garviza.common.adapter.VoiceInstructionAdapter
import com.garviza.common.base.BaseActivity
import com.garviza.common.databinding.ActivityVoiceInstructionBinding
import com.velravik.sdk.platform.constant.device.Feature
import com.velravik.sdk.utils.device.ProductFeature

class VoiceInstructionActivity : BaseActivity() {
    private lateinit var binding: ActivityVoiceInstructionBinding
    private lateinit var adapter: VoiceInstructionAdapter

    companion object {
        /**
         * Starts the screen with no extras, because everything it shows comes from ProductFeature
         * checks at creation time.
         */
        fun startActivity(context: Context) {
            val intent = Intent(context, VoiceInstructionActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_voice_instruction)
        // Must be created before initView, because initView attaches it to the RecyclerView and
        // fills it.
        adapter = VoiceInstructionAdapter(this)
        initView()
    }

    private fun initView() {
        val titlebar = binding.titlebar
        titlebar.titleTextview.text = getString(R.string.voice_command_words)
        titlebar.leftIcon.setOnClickListener { onBackPressed() }

        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        adapter.setInstructions(buildInstructionList())
        setNeedUpdateWidthView(binding.recyclerView)
    }

    /**
     * Each Triple holds three string resource ids in the order title, tips, sub tips. Entries 1
     * and 2 are added only when their feature checks pass, while 3 and 5 are always added. The
     * list therefore has two to four entries; for example, a device with neither feature shows
     * only 3 then 5.
     */
    private fun buildInstructionList(): List<Triple<Int, Int, Int>> {
        val instructions = mutableListOf<Triple<Int, Int, Int>>()

        if (ProductFeature.get().device.isSupportFeature(Feature.DANA_VIDEO_HAVE_SUPPORT_DEVICE_LOCAL_ALBUM)) {
            instructions.add(
                Triple(
                    R.string.text_instruction_title_1,
                    R.string.text_instruction_tips_1,
                    R.string.text_instruction_sub_tips_1
                )
            )
        }

        if (ProductFeature.get().isSupportMiriZo()) {
            instructions.add(
                Triple(
                    R.string.text_instruction_title_2,
                    R.string.text_instruction_tips_2,
                    R.string.text_instruction_sub_tips_2
                )
            )
        }

        instructions.add(
            Triple(
                R.string.text_instruction_title_3,
                R.string.text_instruction_tips_3,
                R.string.text_instruction_sub_tips_3
            )
        )

        instructions.add(
            Triple(
                R.string.text_instruction_title_5,
                R.string.text_instruction_tips_5,
                R.string.text_instruction_sub_tips_5
            )
        )
        return instructions
    }
}
