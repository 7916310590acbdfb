package com.garviza.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;

import com.garviza.common.R;
import com.garviza.common.databinding.PictureFaceGuideDialogBinding;

/**
 * Shows the example of a usable face picture before one is uploaded; the OK button closes it.
 */
public class PictureFaceGuideDialog extends Dialog {

    public PictureFaceGuideDialog(Context context) {
        super(context, R.style.common_dialog_style);
        PictureFaceGuideDialogBinding binding = PictureFaceGuideDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        binding.okButton.setOnClickListener(v -> dismiss());
    }

    public static PictureFaceGuideDialog create(Context context) {
        return new PictureFaceGuideDialog(context);
    }
}
