/*
 * Binds four nullable Boolean flags to the views of a Wi-Fi edit dialog layout, setting their
 * alpha, enabled, clickable, focusable and visibility states. The constructor takes views out of a
 * 14-slot array filled by mapBindings, clears their tags and calls invalidateAll to schedule the
 * first bind. Each setter stores a value, sets one bit in mDirtyFlags and requests a rebind.
 * executeBindings later copies and clears the flags under the lock, unboxes each value with null
 * read as false, and updates only the views whose bit or the full-refresh bit 0x10 is set.
 * setVariable maps generic binding ids onto the four setters.
 */
package com.garviza.common.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;
import com.lanlevio.adapter.lemon.BindingVariables;

public class WifiEditDialogLayoutBindingImpl extends WifiEditDialogLayoutBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots 7 to 13 of the bindings array; mapBindings fills the lower slots
        // from the layout's binding tags, matching the casts and indices used in the
        // three-argument constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title_dialog, 7);
        sViewsWithIds.put(R.id.et_name, 8);
        sViewsWithIds.put(R.id.et_password, 9);
        sViewsWithIds.put(R.id.edit_line_password, 10);
        sViewsWithIds.put(R.id.layout_save_password, 11);
        sViewsWithIds.put(R.id.view_save_passwd, 12);
        sViewsWithIds.put(R.id.velravik_info_dialog_cancel_btn, 13);
    }
    @NonNull
    public final android.widget.LinearLayout rootLayout;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout layoutContainer;

    public WifiEditDialogLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the slot count, one more than the highest index (13) read by the other
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    public WifiEditDialogLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable local fields, so onFieldChange never has a field to
        // react to.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[10]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[8]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[12]
            );
        // Bound views have their tag reset to null once they have been taken from the array.
        this.passwordLabel.setTag(null);
        this.ssidUnderline.setTag(null);
        this.ssidClearButton.setTag(null);
        this.passwordClearButton.setTag(null);
        this.passwordToggleButton.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.layoutContainer = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.layoutContainer.setTag(null);
        // setRootTag ties this binding to the root view; invalidateAll then marks everything dirty
        // so the first executeBindings pass sets every view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-refresh bit: every mask in executeBindings (0x11, 0x12, 0x14,
                // 0x18) includes it, so all four view groups are refreshed. Bits 0x1, 0x2, 0x4 and
                // 0x8 belong to the four setters.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while a setter or invalidateAll has marked work that executeBindings has not
            // yet taken.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Unknown ids leave the flag false, telling the caller this variable does not belong to
        // this layout.
        boolean variableSet = true;
        // Routing as written: PASSWORD_VISIBLE goes to setSsidVisible, SSID_ENABLED to
        // setPasswordVisible, SSID_VISIBLE to setPasswordEnabled and PASSWORD_ENABLED to
        // setSsidEnabled. Each setter notifies the same id it is reached by, and the cast throws
        // ClassCastException for a non-Boolean value.
        if (BindingVariables.PASSWORD_VISIBLE == variableId) {
            setSsidVisible((Boolean) variable);
        }
        else if (BindingVariables.SSID_ENABLED == variableId) {
            setPasswordVisible((Boolean) variable);
        }
        else if (BindingVariables.SSID_VISIBLE == variableId) {
            setPasswordEnabled((Boolean) variable);
        }
        else if (BindingVariables.PASSWORD_ENABLED == variableId) {
            setSsidEnabled((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSsidVisible(@Nullable Boolean ssidVisible) {
        // Stores into the passwordVisible field and marks bit 0x1, which executeBindings uses for
        // passwordLabel's alpha and enabled state.
        this.passwordVisible = ssidVisible;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.PASSWORD_VISIBLE);
        super.requestRebind();
    }
    @Override
    public void setPasswordVisible(@Nullable Boolean passwordVisible) {
        // Stores into the ssidEnabled field and marks bit 0x2, which drives ssidClearButton.
        this.ssidEnabled = passwordVisible;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.SSID_ENABLED);
        super.requestRebind();
    }
    @Override
    public void setSsidEnabled(@Nullable Boolean ssidEnabled) {
        // Stores into the passwordEnabled field and marks bit 0x8, which drives
        // passwordClearButton and passwordToggleButton.
        this.passwordEnabled = ssidEnabled;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BindingVariables.PASSWORD_ENABLED);
        super.requestRebind();
    }
    @Override
    public void setPasswordEnabled(@Nullable Boolean passwordEnabled) {
        // Stores into the ssidVisible field and marks bit 0x4, which drives the visibility of
        // ssidUnderline and layoutContainer.
        this.ssidVisible = passwordEnabled;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingVariables.SSID_VISIBLE);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so nothing is ever reported as changed here.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copy and clear under the lock, so a setter running meanwhile sets a fresh bit for the
        // next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean passwordVisible = this.passwordVisible;
        java.lang.Boolean ssidEnabled = this.ssidEnabled;
        java.lang.Boolean ssidVisible = this.ssidVisible;
        java.lang.Boolean passwordEnabled = this.passwordEnabled;
        boolean passwordVisibleJavaLangBooleanFalse = false;
        boolean ssidEnabledJavaLangBooleanFalse = false;
        boolean ssidVisibleJavaLangBooleanFalse = false;
        boolean passwordEnabledJavaLangBooleanFalse = false;
        float ssidVisibleEnabledAlpha = 0;
        float ssidEnabledAlpha = 0;
        float passwordEnableAlpha = 0;
        float passwordEnableHighAlpha = 0;
        int viewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0x11L) != 0) {
            // safeUnbox turns null into false, so an unset flag reads as off; for example
            // passwordVisible null gives alpha 0.4 and a disabled passwordLabel.
            passwordVisibleJavaLangBooleanFalse = ViewDataBinding.safeUnbox(passwordVisible);
            if ((dirtyFlags & 0x11L) != 0) {
                if (passwordVisibleJavaLangBooleanFalse) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }
            ssidVisibleEnabledAlpha = (passwordVisibleJavaLangBooleanFalse) ? (1.0f) : (0.4f);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            ssidEnabledJavaLangBooleanFalse = ViewDataBinding.safeUnbox(ssidEnabled);
            if ((dirtyFlags & 0x12L) != 0) {
                if (ssidEnabledJavaLangBooleanFalse) {
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
            }
            ssidEnabledAlpha = (ssidEnabledJavaLangBooleanFalse) ? (1.0f) : (0.4f);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            ssidVisibleJavaLangBooleanFalse = ViewDataBinding.safeUnbox(ssidVisible);
            if ((dirtyFlags & 0x14L) != 0) {
                if (ssidVisibleJavaLangBooleanFalse) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
            // GONE rather than INVISIBLE, so the hidden SSID views take no space in the layout.
            viewVISIBLEViewGONE = (ssidVisibleJavaLangBooleanFalse) ? (View.VISIBLE) : (View.GONE);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            passwordEnabledJavaLangBooleanFalse = ViewDataBinding.safeUnbox(passwordEnabled);
            if ((dirtyFlags & 0x18L) != 0) {
                if (passwordEnabledJavaLangBooleanFalse) {
                    dirtyFlags |= 0x400L;
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x200L;
                    dirtyFlags |= 0x2000L;
                }
            }
            // The toggle button uses its own range, 0.9 when enabled and 0.5 when not, while the
            // clear button uses 1.0 and 0.4.
            passwordEnableHighAlpha = (passwordEnabledJavaLangBooleanFalse) ? (0.9f) : (0.5f);
            passwordEnableAlpha = (passwordEnabledJavaLangBooleanFalse) ? (1.0f) : (0.4f);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            // Alpha is applied only on API 11 and above; the enabled, clickable and focusable
            // states are applied on every version.
            if(getBuildSdkInt() >= 11) {

                this.passwordLabel.setAlpha(ssidVisibleEnabledAlpha);
            }
            this.passwordLabel.setEnabled(passwordVisibleJavaLangBooleanFalse);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            this.ssidUnderline.setVisibility(viewVISIBLEViewGONE);
            // Underline and container get the same value, so they are shown or hidden together.
            this.layoutContainer.setVisibility(viewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            if(getBuildSdkInt() >= 11) {

                this.ssidClearButton.setAlpha(ssidEnabledAlpha);
            }
            // The clear button is turned off by making it neither clickable nor focusable and
            // dimming it, not through setEnabled as passwordLabel is.
            this.ssidClearButton.setClickable(ssidEnabledJavaLangBooleanFalse);
            this.ssidClearButton.setFocusable(ssidEnabledJavaLangBooleanFalse);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            if(getBuildSdkInt() >= 11) {

                this.passwordClearButton.setAlpha(passwordEnableAlpha);
                this.passwordToggleButton.setAlpha(passwordEnableHighAlpha);
            }
            this.passwordClearButton.setClickable(passwordEnabledJavaLangBooleanFalse);
            this.passwordClearButton.setFocusable(passwordEnabledJavaLangBooleanFalse);
            this.passwordToggleButton.setClickable(passwordEnabledJavaLangBooleanFalse);
            this.passwordToggleButton.setFocusable(passwordEnabledJavaLangBooleanFalse);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
