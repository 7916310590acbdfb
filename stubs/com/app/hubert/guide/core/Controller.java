/* Stand-in for NewbieGuide's Controller (JitPack only). A guide with a label is shown once (the count
 * is kept in SharedPreferences "NewbieGuide"): its first page is drawn as a dimmed overlay over the
 * Activity's content, with holes at the highlighted views, and its layout inflated on top. */
package com.app.hubert.guide.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;

public class Controller {
    private final Builder builder;
    private FrameLayout overlay;

    Controller(Builder builder) {
        this.builder = builder;
    }

    public void show() {
        final Activity activity = builder.fragment.getActivity();
        if (activity == null || builder.pages.isEmpty()) return;
        final SharedPreferences sp = activity.getSharedPreferences("NewbieGuide", Context.MODE_PRIVATE);
        if (builder.label != null && sp.getInt(builder.label, 0) >= 1) return;
        final ViewGroup content = activity.findViewById(android.R.id.content);
        content.post(() -> {
            if (overlay != null) return;
            GuidePage page = builder.pages.get(0);
            overlay = new GuideLayout(activity, page);
            overlay.setClickable(true);
            if (page.everywhereCancelable) overlay.setOnClickListener(v -> remove());
            content.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (page.layoutRes != 0) {
                View v = LayoutInflater.from(activity).inflate(page.layoutRes, overlay, false);
                overlay.addView(v);
                if (page.onLayoutInflatedListener != null) page.onLayoutInflatedListener.onLayoutInflated(v, this);
            }
            if (builder.label != null) sp.edit().putInt(builder.label, sp.getInt(builder.label, 0) + 1).apply();
        });
    }

    public void remove() {
        if (overlay != null && overlay.getParent() instanceof ViewGroup) ((ViewGroup) overlay.getParent()).removeView(overlay);
        overlay = null;
    }

    private static class GuideLayout extends FrameLayout {
        private final GuidePage page;
        private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);

        GuideLayout(Context context, GuidePage page) {
            super(context);
            this.page = page;
            setWillNotDraw(false);
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(page.backgroundColor);
            int[] me = new int[2], loc = new int[2];
            getLocationInWindow(me);
            for (HighLight h : page.highLights) {
                if (h.view == null) continue;
                h.view.getLocationInWindow(loc);
                RectF r = new RectF(loc[0] - me[0] - h.padding, loc[1] - me[1] - h.padding,
                        loc[0] - me[0] + h.view.getWidth() + h.padding, loc[1] - me[1] + h.view.getHeight() + h.padding);
                if (h.shape == HighLight.Shape.CIRCLE) canvas.drawCircle(r.centerX(), r.centerY(), Math.max(r.width(), r.height()) / 2, clear);
                else if (h.shape == HighLight.Shape.OVAL) canvas.drawOval(r, clear);
                else canvas.drawRect(r, clear);
            }
        }
    }
}
