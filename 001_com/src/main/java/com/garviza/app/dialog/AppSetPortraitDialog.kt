/*
 * Shows a bottom sheet that offers taking a photo or choosing from the album and reports the pick
 * through callback. Each of those two options passes its companion action code to callback and
 * then dismisses the sheet. The secondary text and a touch outside both close it without calling
 * callback. The sheet is set fully expanded every time it starts.
 */
package com.garviza.app.dialog

import android.content.Context
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import com.garviza.appalcidae.R
import com.garviza.appalcidae.databinding.DialogSetPortraitBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class AppSetPortraitDialog(context: Context, val callback: (Int) -> Unit) :
    BottomSheetDialog(context, R.style.BottomSheetDialog) {

    /**
     * Inflated without a parent so that init can hand its root to setContentView.
     */
    private val binding: DialogSetPortraitBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context),
        R.layout.dialog_set_portrait, null, false
    )

    init {
        setContentView(binding.root)
        setCanceledOnTouchOutside(true)


        binding.tertiaryText.setOnClickListener {
            callback.invoke(ACTION_TAKE_PHOTO)
            dismiss()
        }
        binding.primaryText.setOnClickListener {
            callback.invoke(ACTION_ALBUM_SELECT)
            dismiss()
        }
        binding.secondaryText.setOnClickListener {
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        // Set in onStart, once the sheet behavior is attached, so the sheet does not open at peek
        // height.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    companion object {
        /**
         * Values handed to callback; callers should compare against these constants.
         */
        const val ACTION_TAKE_PHOTO = 0
        const val ACTION_ALBUM_SELECT = 1
    }

}
