/*
 * Builds a hint popup that shows one string resource in a text view held to maxWidth dp, over a
 * ShadowDrawable background. The content is measured right after the text width is set, so its
 * measured size reflects that width before the popup is shown.
 */
package com.garviza.video.plugin.c314.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garviza.video.plugin.R;
import com.zendanor.video.util.PxUtil;

public class UserGuideShadowPopupWindow extends PopupWindow {

    private TextView tvIntroText;

    public UserGuideShadowPopupWindow(Context context, int maxWidth, int textId) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.layout_pop_hint, null);
        tvIntroText = (TextView) contentView.findViewById(R.id.tv_intro_text);
        tvIntroText.setText(textId);
        // The cast requires the parent of tv_intro_text in layout_pop_hint to be a LinearLayout.
        LinearLayout.LayoutParams lps = (LinearLayout.LayoutParams) tvIntroText.getLayoutParams();
        lps.width = PxUtil.dp2px(maxWidth);
        lps.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        tvIntroText.setLayoutParams(lps);
        // Passing UNSPECIFIED for both specs lets the content take its natural size, with the text
        // held to the width set above.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        setContentView(contentView);
        final Resources resources = context.getResources();
        setBackgroundDrawable(new ShadowDrawable(
                resources.getDisplayMetrics(),
                Color.parseColor("#0000001E"),
                resources.getColor(R.color.hm_text_color_alpha40)
        ));
        setFocusable(false);
        setOutsideTouchable(true);
        setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Lets the window extend past the screen edges, so the shadow inset around the hint is not
        // shifted back on screen.
        setClippingEnabled(false);
    }
}
