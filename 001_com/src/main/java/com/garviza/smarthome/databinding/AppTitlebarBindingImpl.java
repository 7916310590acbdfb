/*
 * Concrete binding for app_titlebar. A static table maps nine view ids to slots 1 to 9, and
 * mapBindings fills a ten-slot array from the root, with slot 0 holding the root itself. The
 * constructor hands those slots to the base class by position. A dirty-flag word tracks pending
 * work: construction and invalidateAll set it and request a rebind, hasPendingBindings reports it,
 * and executeBindings clears it.
 */
package com.garviza.smarthome.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garviza.smarthome.R;

public class AppTitlebarBindingImpl extends AppTitlebarBinding  {

    /**
     * No included layouts, so null is passed to mapBindings.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers here must match the indexes the second constructor casts; for example,
        // title_right_tv is put at 8, and bindings[8] becomes titleRightTv.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bg_layout, 1);
        sViewsWithIds.put(R.id.img_titlebar_left, 2);
        sViewsWithIds.put(R.id.img_titlebar_top_right, 3);
        sViewsWithIds.put(R.id.wifisetting, 4);
        sViewsWithIds.put(R.id.gear, 5);
        sViewsWithIds.put(R.id.tv_titlebar_title, 6);
        sViewsWithIds.put(R.id.titleImg, 7);
        sViewsWithIds.put(R.id.title_right_tv, 8);
        sViewsWithIds.put(R.id.img_titlebar_right, 9);
    }
    @NonNull
    public final android.widget.RelativeLayout mboundView0;

    public AppTitlebarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten is one root slot plus the nine ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public AppTitlebarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means no observable objects are watched, which matches onFieldChange
        // returning false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (com.velravik.video.view.ClickImageView) bindings[2]
            , (com.velravik.video.view.ClickImageView) bindings[9]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[1]
            , (com.velravik.video.view.ClickImageView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[4]
            );
        // Slot 0 is the root RelativeLayout; its tag is cleared and this binding is recorded on
        // the root before the first invalidation.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value keeps hasPendingBindings true until executeBindings runs.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 49 is the only variable id accepted; any other id changes nothing and returns false, so
        // the caller learns the variable does not belong to this layout.
        if (49 == variableId) {
            setTitle((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTitle(@Nullable java.lang.String Title) {
        this.mTitle = Title;
    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Cleared under the same lock that invalidateAll uses, so hasPendingBindings returns
            // false afterwards.
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set, but the constructor's invalidateAll runs after this initializer
     * and overwrites it with 0x2.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
