/*
 * Concrete binding for the calendar dialog layout. mapBindings walks the inflated tree once and
 * fills an 11-slot array: slot 0 is the root and slots 1 to 10 follow the id table in
 * sViewsWithIds. The constructor hands those slots to the superclass fields. No variables or
 * observed fields are handled here, so a rebind only clears the dirty flags held in mDirtyFlags.
 */
package com.garviza.veiws.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garviza.veiws.R;

public class DialogCalenderBindingImpl extends DialogCalenderBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slot numbers must match the casts in the three-argument constructor; for example
        // calendarView is slot 7 and is cast to CalendarView there.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.l_lyout, 1);
        sViewsWithIds.put(R.id.title_area, 2);
        sViewsWithIds.put(R.id.pre_month, 3);
        sViewsWithIds.put(R.id.title_date_str, 4);
        sViewsWithIds.put(R.id.next_month, 5);
        sViewsWithIds.put(R.id.calender_title_today, 6);
        sViewsWithIds.put(R.id.calendarView, 7);
        sViewsWithIds.put(R.id.calender_bottom_area, 8);
        sViewsWithIds.put(R.id.calender_cancel, 9);
        sViewsWithIds.put(R.id.calender_confirm, 10);
    }
    // views
    @NonNull
    public final android.widget.RelativeLayout mboundView0;

    public DialogCalenderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 covers slot 0 for the root plus the ten entries numbered 1 to 10 above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public DialogCalenderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.garviza.ui.calendarview.CalendarView) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clearing the root's tag removes the layout tag the mapper checked, and setRootTag then
        // records this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // By this point the field initializer has set mDirtyFlags to all ones, and invalidateAll
        // replaces that value with 1 and schedules a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields passed to the superclass, no observed field exists, so no field
        // change asks for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
