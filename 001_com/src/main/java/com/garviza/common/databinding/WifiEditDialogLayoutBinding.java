package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;

/**
 * Abstract data binding for wifi_edit_dialog_layout with four nullable Boolean variables. A
 * generated subclass supplies the setters.
 */
public abstract class WifiEditDialogLayoutBinding extends ViewDataBinding {
    /**
     * Boxed Boolean, so null is a valid value. Unboxing a null throws NullPointerException.
     */
    @Bindable
    public Boolean firstFlag;

    @Bindable
    public Boolean secondFlag;

    @Bindable
    public Boolean thirdFlag;

    @Bindable
    public Boolean fourthFlag;

    @NonNull
    public final TextView firstTextView;

    @NonNull
    public final TextView secondTextView;

    @NonNull
    public final View firstView;

    @NonNull
    public final View secondView;

    @NonNull
    public final AppCompatEditText firstEditText;

    @NonNull
    public final AppCompatEditText secondEditText;

    @NonNull
    public final AppCompatImageView firstImageView;

    @NonNull
    public final AppCompatImageView secondImageView;

    @NonNull
    public final AppCompatImageView thirdImageView;

    @NonNull
    public final ConstraintLayout constraintLayout;

    @NonNull
    public final TextView thirdTextView;

    @NonNull
    public final View thirdView;

    /**
     * Order matters: first and second text, first and second view, two edit texts, three images,
     * the ConstraintLayout, and then the third text and third view last.
     */
    public WifiEditDialogLayoutBinding(Object obj, View view, int i, TextView textView,
                                          TextView textView2, View view2, View view3, AppCompatEditText appCompatEditText,
                                          AppCompatEditText appCompatEditText2, AppCompatImageView appCompatImageView,
                                          AppCompatImageView appCompatImageView2, AppCompatImageView appCompatImageView3,
                                          ConstraintLayout constraintLayout, TextView textView3, View view4) {
        super(obj, view, i);
        this.firstTextView = textView;
        this.secondTextView = textView2;
        this.firstView = view2;
        this.secondView = view3;
        this.firstEditText = appCompatEditText;
        this.secondEditText = appCompatEditText2;
        this.firstImageView = appCompatImageView;
        this.secondImageView = appCompatImageView2;
        this.thirdImageView = appCompatImageView3;
        this.constraintLayout = constraintLayout;
        this.thirdTextView = textView3;
        this.thirdView = view4;
    }

    /**
     * The fields are public, but change a flag through its setter so the subclass's setter runs.
     * Writing the field directly skips it.
     */
    public abstract void setFirstFlag(@Nullable Boolean value);

    public abstract void setSecondFlag(@Nullable Boolean value);

    public abstract void setThirdFlag(@Nullable Boolean value);

    public abstract void setFourthFlag(@Nullable Boolean value);

    @NonNull
    public static WifiEditDialogLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflateWithComponent(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static WifiEditDialogLayoutBinding inflateInParent(@NonNull LayoutInflater layoutInflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        return inflateInParentWithComponent(layoutInflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static WifiEditDialogLayoutBinding inflateInParentWithComponent(@NonNull LayoutInflater layoutInflater,
                                                @Nullable ViewGroup parent, boolean attachToParent,
                                                @Nullable Object component) {
        return (WifiEditDialogLayoutBinding) ViewDataBinding.inflateInternal(layoutInflater,
                R.layout.wifi_edit_dialog_layout, parent, attachToParent, component);
    }

    @Deprecated
    @NonNull
    public static WifiEditDialogLayoutBinding inflateWithComponent(@NonNull LayoutInflater layoutInflater,
                                                @Nullable Object component) {
        return (WifiEditDialogLayoutBinding) ViewDataBinding.inflateInternal(layoutInflater,
                R.layout.wifi_edit_dialog_layout, null, false, component);
    }

    public static WifiEditDialogLayoutBinding bind(@NonNull View view) {
        // The view is expected to be inflated from wifi_edit_dialog_layout, and the result is cast
        // to this type.
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static WifiEditDialogLayoutBinding bindWithComponent(@NonNull View view, @Nullable Object component) {
        return (WifiEditDialogLayoutBinding) ViewDataBinding.bind(component, view,
                R.layout.wifi_edit_dialog_layout);
    }

    /**
     * Returns the stored value unchanged, null included.
     */
    @Nullable
    public Boolean getSecondFlag() {
        return this.secondFlag;
    }

    @Nullable
    public Boolean getThirdFlag() {
        return this.thirdFlag;
    }

    @Nullable
    public Boolean getFourthFlag() {
        return this.fourthFlag;
    }

    @Nullable
    public Boolean getFirstFlag() {
        return this.firstFlag;
    }
}
