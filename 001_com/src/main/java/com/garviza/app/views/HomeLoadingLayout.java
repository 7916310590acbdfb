/*
 * A loading panel that inflates its own layout and runs six lighting views as one animation, with
 * a network tip panel that can be shown with a message and closed by the user. At runtime a view
 * binding is built and the close image is wired to hide the tip. In the layout editor preview only
 * the raw layout is inflated, so the binding stays null. startLoading and stopLoading act on all
 * six views in the same order, and setErrorText shows the tip panel.
 */
package com.garviza.app.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garviza.appalcidae.R;
import com.garviza.appalcidae.databinding.LayoutAppFragmentHomeLoadingBinding;

public class HomeLoadingLayout extends FrameLayout {
    /**
     * Assigned only outside edit mode, and every method below dereferences it, so they need a real
     * runtime instance.
     */
    public LayoutAppFragmentHomeLoadingBinding binding;

    public HomeLoadingLayout(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public HomeLoadingLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HomeLoadingLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public HomeLoadingLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * All four constructors call this after super, so each construction path gets the same
     * children and listener.
     */
    public final void initView(@NonNull Context context) {
        if (isInEditMode()) {
            LayoutInflater.from(context).inflate(R.layout.layout_app_fragment_home_loading, this, true);
        } else {
            binding = LayoutAppFragmentHomeLoadingBinding.inflate(LayoutInflater.from(context), this, true);
            // Closing the tip goes through hideErrorText, which is the only place the panel is
            // hidden.
            this.binding.imgNetClose.setOnClickListener(this::hideErrorText);
        }
    }

    /**
     * Starts views 1 to 6 in order, and stopLoading stops them in the same order, so the two calls
     * are meant to be used as a pair.
     */
    public void startLoading() {
        this.binding.lightingView1.startLighting();
        this.binding.lightingView2.startLighting();
        this.binding.lightingView3.startLighting();
        this.binding.lightingView4.startLighting();
        this.binding.lightingView5.startLighting();
        this.binding.lightingView6.startLighting();
    }

    public void stopLoading() {
        this.binding.lightingView1.stopLighting();
        this.binding.lightingView2.stopLighting();
        this.binding.lightingView3.stopLighting();
        this.binding.lightingView4.stopLighting();
        this.binding.lightingView5.stopLighting();
        this.binding.lightingView6.stopLighting();
    }

    /**
     * A null or empty message keeps whatever text tvError already holds but still shows the panel;
     * for example, setErrorText("") re-shows the previous message.
     */
    public void setErrorText(String errorText) {
        if (!TextUtils.isEmpty(errorText)) {
            this.binding.tvError.setText(errorText);
        }
        this.binding.layoutNetTip.setVisibility(View.VISIBLE);
    }

    /**
     * INVISIBLE rather than GONE keeps the panel's space, so the surrounding layout does not shift
     * when the tip closes.
     */
    private void hideErrorText(View view) {
        this.binding.layoutNetTip.setVisibility(View.INVISIBLE);
    }
}
