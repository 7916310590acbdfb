/*
 * Shows a tips message as a non-modal, undimmed dialog pinned near the top of the screen, with an
 * optional clickable link. newInstance puts the tips text and the link flag in the arguments and
 * sets the click listener on the instance. onCreateView reads them back and builds the text
 * through setTips. onStart styles the window. The close button dismisses the dialog, while the
 * back key finishes the host activity.
 */
package com.garviza.common.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.VelravikApplication;

import com.garviza.common.R;
import com.garviza.widgets.HmTextView;
import com.lanlevio.adapter.lemon.ScreenUtil;

public class TopCloudTipsDialogFragment extends DialogFragment {

    public static final String DEVICE_ID_KEY = "device_id_key";
    public static final String TIPS_KEY = "tips_key";
    public static final String SHOW_DESC_KEY = "show_desc_key";

    public static TopCloudTipsDialogFragment newInstance(String deviceID, String tips, boolean showDesc, View.OnClickListener clickListener) {
        Bundle args = new Bundle();
        args.putString(DEVICE_ID_KEY,deviceID);
        args.putString(TIPS_KEY,tips);
        args.putBoolean(SHOW_DESC_KEY, showDesc);
        TopCloudTipsDialogFragment fragment = new TopCloudTipsDialogFragment();
        fragment.setArguments(args);
        // The listener is held in a field, not in the arguments, so a fragment recreated by the
        // system has none.
        fragment.setClickListener(clickListener);
        return fragment;
    }

    /**
     * Assigned in onCreateView; setTips must not run before that.
     */
    public TextView tipsView;

    public View.OnClickListener clickListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.top_cloud_tips_dialog, container, false);
        ImageView close = view.findViewById(R.id.ivCloudTipsClose);
        tipsView = view.findViewById(R.id.tvCloudTips);
        if (getArguments() != null) {
            String vas = getArguments().getString(TIPS_KEY);
            boolean showDesc = getArguments().getBoolean(SHOW_DESC_KEY);
            // Passes the field, so setClickListener must be called before the view is created for
            // the link to respond.
            setTips(vas, showDesc, clickListener);
        }
        close.setOnClickListener(this::onCloseClicked);
        return view;
    }

    /**
     * Without showDesc, visibility and movement method are left as they are and no link text is
     * added. With it, LinkMovementMethod is what lets the clickable span receive taps.
     */
    public final void setTips(String tips, boolean showDesc, View.OnClickListener mListener) {
        if (showDesc) {
            tipsView.setVisibility(View.VISIBLE);
            // 这段代码是让 超链接 可以点击
            tipsView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        SpannableStringBuilder span = HmTextView.createClickableText(
                tips, showDesc ? getResources().getString(R.string.yun_xufei) : "", "",
                getResources().getColor(R.color.hm_primary_blue), mListener);
        tipsView.setText(span);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Touches outside the dialog reach the activity beneath it; clearing dim-behind keeps
            // that content fully visible.
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialog.getWindow().setGravity(Gravity.TOP);
            dialog.setCanceledOnTouchOutside(false);
            WindowManager.LayoutParams windowParams = dialog.getWindow().getAttributes();
            windowParams.dimAmount = 0.0f;
            // With TOP gravity, y pushes the dialog 40 dp down from the top edge.
            windowParams.y = ScreenUtil.dpToPxContext(VelravikApplication.get(), 40);
            dialog.getWindow().setAttributes(windowParams);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The dialog gets key events while it is shown, so the back key is handled on the dialog
        // itself.
        requireDialog().setOnKeyListener(this::onDialogKey);
    }

    private boolean onDialogKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // 返回键抬起时关闭所在页面
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            requireActivity().finish();
            return true;
        }
        return false;
    }

    private void onCloseClicked(View view) {
        // Allows dismissal even after the host's state has been saved, instead of throwing.
        dismissAllowingStateLoss();
    }

    /**
     * Fragments need a public no-argument constructor so the system can recreate them.
     */
    public TopCloudTipsDialogFragment() {

    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
