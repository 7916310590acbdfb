/*
 * Shows a help dialog pinned to the bottom with one picture and an OK button, where imgResID
 * decides where the picture comes from. A positive id is a drawable set in initView, and
 * requestLayoutDialog can resize it to the screen width. With -2 the picture is loaded from the
 * URL passed to setImgLedInfo. initView skips -1 and -2, and requestLayoutDialog skips 0, -1 and
 * -2. Any click dismisses the dialog, and a click on OK first calls the callback, which must
 * already have been set through setCallBack.
 */
package com.garviza.common.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.garviza.common.R;
import com.garviza.foundation.logger.Log;
import com.garviza.libcore.view.BaseHuaweiUIDialog;
import com.lanlevio.adapter.lemon.ImageLoader2;
import com.lanlevio.adapter.lemon.ScreenUtil;
import com.velravik.sdk.platform.entity.device.ImgResInfo;

public class LedHelpDialog extends BaseHuaweiUIDialog implements View.OnClickListener {

    ImageView imgPsp;
    TextView ok;
    private OnOkClickListener mCallback;
    /**
     * This is 0 unless the two-argument constructor ran; -1 and -2 are sentinels checked in
     * initView, requestLayoutDialog and setImgLedInfo.
     */
    private int imgResID;
    ImgResInfo imgLedInfo = null;

    public LedHelpDialog(Context context) {
        super(context, R.style.common_dialog_style);
        configView();
    }

    public LedHelpDialog(Context context, int imgID) {
        super(context, R.style.common_dialog_style);
        // The id must be stored before configView runs, because initView reads it.
        this.imgResID = imgID;
        configView();
    }

    private void configView() {
        View v = getLayoutInflater().inflate(R.layout.led_guide_dialog_layout, null);
        setContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        initView(v);

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.BOTTOM;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(layoutParams);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
    }

    private void initView(View root) {
        ok = (TextView) findViewById(R.id.velravik_info_dialog_ok_btn);
        TextView title = (TextView) findViewById(R.id.title);
        imgPsp = (ImageView) root.findViewById(R.id.img_psp_dialog);
        ok.setOnClickListener(this);
        // -1 leaves the image view as inflated, and -2 waits for setImgLedInfo to load a remote
        // image.
        if (imgResID == -1) return;

        if (imgResID == -2) return;

        imgPsp.setImageResource(imgResID);
    }

    public void requestLayoutDialog() {
        // Sizes the image to the display width minus 72 dp while keeping the drawable's aspect
        // ratio. For example, if the display is 1080 px wide and 72 dp is 216 px, the width is
        // 864, and a 600x400 drawable gives a height of 0.667 * 864 = 576.
        if (imgResID == 0 || imgResID == -1 || imgResID == -2) return;
        Drawable d = ContextCompat.getDrawable(getContext(), imgResID);
        if (d != null) {
            // The cast assumes imgPsp's parent is a LinearLayout, and the width and height are
            // written into the existing params object.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imgPsp.getLayoutParams();
            float aspectRatio = (float) d.getIntrinsicHeight() / d.getIntrinsicWidth();
            Log.e("LedHelpDialog", "initView:aspectRatio = <" + aspectRatio + ">");
            lp.width = ScreenUtil.getDisplayWidth(getContext()) - ScreenUtil.dpToPx(getContext(), 72.0F);
            lp.height = (int) (aspectRatio * lp.width);
            Log.e("LedHelpDialog", "initView: layoutParams.height = <" + lp.height + ">");
            Log.e("LedHelpDialog", "initView: layoutParams.width = <" + lp.width + ">");
        }
        imgPsp.setImageResource(imgResID);

    }

    public void setImgLedInfo(ImgResInfo imgLedInfo) {
        this.imgLedInfo = imgLedInfo;
        // The info is always stored, but a remote load starts only when imgResID is -2 and the
        // info is non-null; the URL and its md5 are passed to ImageLoader2 together.
        if (imgResID != -2 || imgLedInfo == null) return;
        Log.e("LedHelpDialog", "initView:aspectRatio = ");
        ImageLoader2.loadWithSignature(getContext(), imgLedInfo.getResource_url(), imgLedInfo.getResource_md5(), imgPsp);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.velravik_info_dialog_ok_btn) {
            // mCallback must be set through setCallBack before OK is clicked, and the dialog is
            // dismissed after any click, whether or not it was on OK.
            mCallback.onOkClick();
        }
        dismiss();
    }

    public void setCallBack(OnOkClickListener callback) {
        mCallback = callback;
    }

    public interface OnOkClickListener {
        void onOkClick();
    }
}
