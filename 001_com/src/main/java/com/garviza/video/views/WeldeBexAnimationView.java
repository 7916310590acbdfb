/*
 * Plays a three-step demo animation over five stacked image layers, above a tip text whose [icon]
 * marker is replaced by an inline drawable. beginAnimationSeries resets the layers and starts the
 * first step. For each step, playCurrentStep builds a fresh ValueAnimator whose end listener
 * advances currentStep and calls playCurrentStep again, so the steps run press down, press up,
 * show dialog and then idle. stepAnimator holds the animator of the running or most recent step,
 * and cancelAnimation uses it to stop the chain.
 */
package com.garviza.video.views;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.garviza.video.R;
import com.velravik.sdk.utils.LogUtil;

public class WeldeBexAnimationView extends LinearLayout {
    public ImageView layer1;
    public ImageView layer2;
    public ImageView layer3;
    public ImageView layer4;
    public ImageView layer5;

    public TextView descText;
    /**
     * Steps run in ascending order. STEP_IDLE has no case in playCurrentStep, so reaching it ends
     * the chain.
     */
    public static final int STEP_IDLE = 0;
    public static final int STEP_PRESS_DOWN = 1;
    public static final int STEP_PRESS_UP = 2;
    public static final int STEP_SHOW_DIALOG = 3;
    public int currentStep = STEP_IDLE;
    /**
     * Null until the first beginAnimationSeries; each step replaces it with that step's own
     * animator.
     */
    public ValueAnimator stepAnimator;


    public WeldeBexAnimationView(Context context) {
        this(context, null);
    }

    public WeldeBexAnimationView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The layout is attached directly to this LinearLayout, which lets the findViewById calls
        // below find its children.
        LayoutInflater.from(context).inflate(R.layout.setting_widget_weldebex_animation, this, true);
        layer1 = findViewById(R.id.animation_layer_1);
        layer2 = findViewById(R.id.animation_layer_2);
        layer3 = findViewById(R.id.animation_layer_3);
        layer4 = findViewById(R.id.animation_layer_4);
        layer5 = findViewById(R.id.animation_layer_5);
        descText = findViewById(R.id.weldebex_text_desc);

        // Layers are reset at construction, so only layers 1 to 3 are visible until an animation
        // runs.
        showTipWithIcon();
        resetLayers();
    }

    public void beginAnimationSeries(){
        LogUtil.d("WeldeBexAnimation", "beginAnimationSeries");
        // Cancels any previous run first; otherwise its end listener would still advance
        // currentStep and interleave with the new chain.
        if(stepAnimator != null){
            cancelAnimation();
        }
        resetLayers();
        currentStep = STEP_PRESS_DOWN;
        playCurrentStep();
    }

    public void cancelAnimation(){
        // Requires stepAnimator to be non-null, as beginAnimationSeries ensures. Listeners are
        // removed before cancel because Animator.cancel also fires onAnimationEnd, which would
        // start the next step. An animator that has already finished is left as it is.
        if(stepAnimator.isStarted()){
            stepAnimator.removeAllListeners();
            stepAnimator.cancel();
        }
    }

    /**
     * Starting frame for every run: layers 1 to 3 opaque, layers 4 and 5 hidden.
     */
    public final void resetLayers(){
        layer1.setAlpha(1f);
        layer2.setAlpha(1f);
        layer3.setAlpha(1f);
        layer4.setAlpha(0f);
        layer5.setAlpha(0f);
    }

    public final void showTipWithIcon() {
        String text = getContext().getString(R.string.weldebex_tip_click_top_left_html);

        // indexOf returns -1 when the string has no marker, and the text is then shown plain.
        int beginIndex = text.indexOf("[icon]");
        SpannableString str = new SpannableString(text);
        LogUtil.d("WeldeBexAnimation", "pxl||beginIndex of [icon] = " + beginIndex);

        Drawable drawable = getContext().getDrawable(R.drawable.ic_wireless_projection);
        if (drawable != null) {
            if(beginIndex != -1){
                // An ImageSpan sizes itself from the drawable's bounds, so they are set to the
                // intrinsic size; unset bounds would be empty.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                ImageSpan span = new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BOTTOM);
                // The end index is beginIndex + 6, the length of "[icon]", so the span covers
                // exactly the marker: a marker found at index 10 spans 10 to 16. The characters
                // stay in the text, but the drawable is drawn in their place.
                str.setSpan(span, beginIndex, beginIndex + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        descText.setText(str);
    }

    public final void playCurrentStep(){
        switch (currentStep){
            case STEP_PRESS_DOWN:{
                LogUtil.d("WeldeBexAnimation", "STEP_PRESS_DOWN");
                // Step one fades layer 4 in from 0 to 1 over 1000 ms.
                stepAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(1000);
                stepAnimator.setRepeatCount(0);
                stepAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float scale = (float) animation.getAnimatedValue();
                        layer4.setAlpha(scale);
                    }
                });
                stepAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Reached only on a natural end, because cancelAnimation strips the
                        // listeners before cancelling.
                        currentStep = STEP_PRESS_UP;
                        playCurrentStep();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                stepAnimator.start();
                break;
            }
            case STEP_PRESS_UP:{
                LogUtil.d("WeldeBexAnimation", "STEP_PRESS_UP");
                // Step two fades layer 4 back out from 1 to 0 over 1000 ms.
                stepAnimator = ValueAnimator.ofFloat(1f, 0f).setDuration(1000);
                stepAnimator.setRepeatCount(0);
                stepAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float scale = (float) animation.getAnimatedValue();
                        layer4.setAlpha(scale);
                    }
                });
                stepAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        currentStep = STEP_SHOW_DIALOG;
                        playCurrentStep();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                stepAnimator.start();
                break;
            }
            case STEP_SHOW_DIALOG:{
                LogUtil.d("WeldeBexAnimation", "STEP_SHOW_DIALOG");
                // Step three cross-fades over 1500 ms: layers 2 and 3 go from 1 to 0 while layer 5
                // goes from 0 to 1. At value 0.25, layers 2 and 3 sit at 0.25 and layer 5 at 0.75.
                stepAnimator = ValueAnimator.ofFloat(1f, 0f).setDuration(1500);
                stepAnimator.setRepeatCount(0);
                stepAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float scale = (float) animation.getAnimatedValue();
                        layer2.setAlpha(scale);
                        layer3.setAlpha(scale);
                        layer5.setAlpha(1f - scale);
                    }
                });
                stepAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The chain stops here with layers 2 and 3 hidden and layer 5 shown; a new
                        // run must go through beginAnimationSeries, which resets the layers.
                        currentStep = STEP_IDLE;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                stepAnimator.start();
                break;
            }
        }
    }
}
