/*
 * Turns five nullable values (tip shown, added, enabled, mode, selected) into visibility settings
 * on the header, the body, two recyclers, the footer and four labels of the PSP control layout.
 * Each setter stores its value, ORs its own bit into mDirtyFlags and requests a rebind.
 * executeBindings then takes and clears the flags under the lock, derives extra branch bits from
 * the values, and calls setVisibility only on views whose mask intersects the dirty bits. Null
 * values unbox as false or 0. invalidateAll marks everything dirty, and the constructor uses it to
 * force the first full pass.
 */
package com.garviza.libIPCdouble.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garviza.libIPCdouble.R;
import com.lanlevio.adapter.lemon.BR;

public class ControlViewPspV2BindingImpl extends ControlViewPspV2Binding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The root takes slot 0 and the nine views whose tags are cleared below take slots 1 to 9.
        // These four id-only views take slots 10 to 13, giving the 14 slots requested below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_psp_show, 10);
        sViewsWithIds.put(R.id.img_psp_add, 11);
        sViewsWithIds.put(R.id.tv_psp_tip1, 12);
        sViewsWithIds.put(R.id.tv_psp_tip2, 13);
    }
    // views
    @NonNull
    public final androidx.core.widget.NestedScrollView mboundView0;

    public ControlViewPspV2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    public ControlViewPspV2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor's field order, not slot order: for example
        // pspLabelA comes from slot 1 and pspAddLayout from slot 11.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.RelativeLayout) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            );
        // Only the nine views that executeBindings drives have their tags cleared; the four
        // id-only views keep theirs.
        this.pspHeaderLayout.setTag(null);
        this.pspBodyLayout.setTag(null);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.pspRecyclerA.setTag(null);
        this.pspRecyclerB.setTag(null);
        this.pspFooterLayout.setTag(null);
        this.pspLabelA.setTag(null);
        this.pspLabelB.setTag(null);
        this.pspCountLabel.setTag(null);
        this.pspStatusLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 on its own sends executeBindings down every branch, because every view mask
                // below (0x22, 0x21, 0x3a, 0x39, 0x3c, 0x34, 0x38) contains it.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including one just ORed in by a setter.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Sends a variable id to its typed setter. An id this layout does not declare returns
        // false and changes nothing, and a value of the wrong type throws ClassCastException at
        // the cast.
        if (BR.pspTipShown == variableId) {
            setPspTipShown((Boolean) variable);
        }
        else if (BR.pspAdded == variableId) {
            setPspAdded((Boolean) variable);
        }
        else if (BR.pspEnabled == variableId) {
            setPspEnabled((Boolean) variable);
        }
        else if (BR.pspMode == variableId) {
            setPspMode((Integer) variable);
        }
        else if (BR.pspSelected == variableId) {
            setPspSelected((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPspSelected(@Nullable Boolean PspSelected) {
        this.mPspSelected = PspSelected;
        synchronized(this) {
            // Bit 0x10 is in masks 0x3a, 0x39, 0x3c, 0x34 and 0x38. A selection change therefore
            // refreshes both recyclers, the footer, both labels, the count label and the status
            // label.
            mDirtyFlags |= 0x10L;
        }
        // Observers hear about the property first, and requestRebind then asks for executeBindings
        // to run with the accumulated bits.
        notifyPropertyChanged(BR.pspSelected);
        super.requestRebind();
    }
    @Override
    public void setPspMode(@Nullable Integer PspMode) {
        this.mPspMode = PspMode;
        synchronized(this) {
            // Bit 0x8 is in every view mask except 0x22, 0x21 and 0x34, so a mode change skips the
            // header, the body and the count label.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.pspMode);
        super.requestRebind();
    }
    @Override
    public void setPspEnabled(@Nullable Boolean PspEnabled) {
        this.mPspEnabled = PspEnabled;
        synchronized(this) {
            // Bit 0x4 appears only in masks 0x3c and 0x34, so it refreshes the footer, both labels
            // and the count label.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.pspEnabled);
        super.requestRebind();
    }
    @Override
    public void setPspAdded(@Nullable Boolean PspAdded) {
        this.mPspAdded = PspAdded;
        synchronized(this) {
            // Bit 0x2 feeds masks 0x22 and 0x3a, which cover the header layout and recycler A.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.pspAdded);
        super.requestRebind();
    }
    @Override
    public void setPspTipShown(@Nullable Boolean PspTipShown) {
        this.mPspTipShown = PspTipShown;
        synchronized(this) {
            // Bit 0x1 feeds masks 0x21 and 0x39, which cover the body layout and recycler B.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.pspTipShown);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // The flags are copied and zeroed under the lock, so a setter called during this pass
        // marks fresh bits for the next pass instead of having them lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each field is read once into a local, so every branch sees the same snapshot of the
        // values.
        Boolean pspTipShown = mPspTipShown;
        Boolean pspAdded = mPspAdded;
        Boolean pspEnabled = mPspEnabled;
        Integer pspMode = mPspMode;
        Boolean pspSelected = mPspSelected;
        // The values 0, 4 and 8 are used as raw View visibility codes throughout: VISIBLE,
        // INVISIBLE and GONE.
        int goneVisibility = 8;
        long tipShownFlags = dirtyFlags & 0x21L;
        int bodyLayoutVisibility;
        // Body: true gives 0, while false or null gives 8.
        if (tipShownFlags != 0L) {
            boolean tipShownValue = ViewDataBinding.safeUnbox(pspTipShown);
            if (tipShownFlags != 0L) {
                // Bits above 0x20 record which branch a value took, so later blocks can test the
                // result of an earlier comparison without repeating it.
                dirtyFlags |= tipShownValue ? 8388608L : 4194304L;
            }
            if ((dirtyFlags & 0x800L) != 0L) {
                dirtyFlags |= tipShownValue ? 33554432L : 16777216L;
            }
            if (!tipShownValue) {
                bodyLayoutVisibility = 8;
            } else {
                bodyLayoutVisibility = 0;
            }
        } else {
            bodyLayoutVisibility = 0;
        }
        int headerLayoutVisibility;
        // Header follows pspAdded the same way: true gives 0, while false or null gives 8.
        if ((dirtyFlags & 0x22L) != 0L) {
            boolean addedValue = ViewDataBinding.safeUnbox(pspAdded);
            if ((dirtyFlags & 0x200000L) != 0L) {
                dirtyFlags |= addedValue ? 2147483648L : 1073741824L;
            }
            if ((dirtyFlags & 0x22L) != 0L) {
                dirtyFlags |= addedValue ? 8589934592L : 4294967296L;
            }
            if (!addedValue) {
                headerLayoutVisibility = 8;
            } else {
                headerLayoutVisibility = 0;
            }
        } else {
            headerLayoutVisibility = 0;
        }
        int modeValue;
        boolean modeIsOne;
        boolean modeIsZero;
        boolean modeIsNotZero;
        boolean modeIsTwo;
        // The mode results are stored as bits: modeIsOne sets 0x80 or 0x40, modeIsZero sets 0x8000
        // or 0x4000 (and 0x800 or 0x400 once 0x40 is present), and modeIsTwo sets 0x200 or 0x100.
        // Example: on a full pass with mode 3 this sets 0x40, 0x400, 0x4000, 0x20000 and 0x100.
        if ((dirtyFlags & 0x3fL) != 0L) {
            modeValue = ViewDataBinding.safeUnbox(pspMode);
            long modeOneFlags = dirtyFlags & 0x39L;
            if (modeOneFlags != 0L) {
                modeIsOne = modeValue == 1;
                if (modeOneFlags != 0L) {
                    if (modeIsOne) {
                        dirtyFlags |= 0x80L;
                    } else {
                        dirtyFlags |= 0x40L;
                    }
                }
            } else {
                modeIsOne = false;
            }
            if ((dirtyFlags & 0x3cL) != 0L) {
                modeIsZero = modeValue == 0;
                modeIsNotZero = modeValue != 0;
                if ((dirtyFlags & 0x40L) != 0L) {
                    if (modeIsZero) {
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }
                if ((dirtyFlags & 0x3cL) != 0L) {
                    if (modeIsZero) {
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x4000L;
                    }
                }
                if ((dirtyFlags & 0x100L) != 0L) {
                    if (modeIsZero) {
                        dirtyFlags |= 0x200000L;
                    } else {
                        dirtyFlags |= 0x100000L;
                    }
                }
                if ((dirtyFlags & 0x38L) != 0L) {
                    dirtyFlags |= modeIsZero ? 137438953472L : 68719476736L;
                }
                if ((dirtyFlags & 0x3cL) != 0L) {
                    if (modeIsNotZero) {
                        dirtyFlags |= 0x20000L;
                    } else {
                        dirtyFlags |= 0x10000L;
                    }
                }
            } else {
                modeIsZero = false;
                modeIsNotZero = false;
            }
            long modeTwoFlags = dirtyFlags & 0x3aL;
            if (modeTwoFlags != 0L) {
                modeIsTwo = modeValue == 2;
                if (modeTwoFlags != 0L) {
                    if (modeIsTwo) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }
            } else {
                modeIsTwo = false;
            }
        } else {
            modeValue = 0;
            modeIsTwo = false;
            modeIsZero = false;
            modeIsOne = false;
            modeIsNotZero = false;
        }
        // The selection result is stored as 0x2000 or 0x1000. Further bits depend on earlier mode
        // bits: the pair from 0x10000 covers mode 0, and the pair from 0x4000 covers a non-zero
        // mode.
        long selectedFlags = dirtyFlags & 0x34L;
        boolean selectedValue;
        if (selectedFlags != 0L) {
            selectedValue = ViewDataBinding.safeUnbox(pspSelected);
            if (selectedFlags != 0L) {
                if (selectedValue) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }
            if ((dirtyFlags & 0x10000L) != 0L) {
                if (selectedValue) {
                    dirtyFlags |= 0x80000L;
                } else {
                    dirtyFlags |= 0x40000L;
                }
            }
            if ((dirtyFlags & 0x4000L) != 0L) {
                dirtyFlags |= selectedValue ? 134217728L : 67108864L;
            }
            if ((dirtyFlags & 0x1000100400L) != 0L) {
                dirtyFlags |= selectedValue ? 34359738368L : 17179869184L;
            }
        } else {
            selectedValue = false;
        }
        // The mode-zero tests run again because 0x100 is only set by the mode-two test, which
        // comes after the first pass over these checks. Without this repeat, 0x200000 and 0x100000
        // could never appear, and recycler A would lose its mode-0 and non-zero cases.
        if ((dirtyFlags & 0x140L) != 0L) {
            modeIsZero = modeValue == 0;
            if ((dirtyFlags & 0x40L) != 0L) {
                if (modeIsZero) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }
            if ((dirtyFlags & 0x3cL) != 0L) {
                if (modeIsZero) {
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x4000L;
                }
            }
            if ((dirtyFlags & 0x100L) != 0L) {
                if (modeIsZero) {
                    dirtyFlags |= 0x200000L;
                } else {
                    dirtyFlags |= 0x100000L;
                }
            }
            if ((dirtyFlags & 0x38L) != 0L) {
                dirtyFlags |= modeIsZero ? 137438953472L : 68719476736L;
            }
        }
        // When only the mode changed, the selection block was skipped and selectedValue is false.
        // This re-reads pspSelected once 0x10000 shows mode 0.
        if ((dirtyFlags & 0x10000L) != 0L) {
            selectedValue = ViewDataBinding.safeUnbox(pspSelected);
            if ((dirtyFlags & 0x34L) != 0L) {
                if (selectedValue) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }
            if ((dirtyFlags & 0x10000L) != 0L) {
                if (selectedValue) {
                    dirtyFlags |= 0x80000L;
                } else {
                    dirtyFlags |= 0x40000L;
                }
            }
            if ((dirtyFlags & 0x4000L) != 0L) {
                dirtyFlags |= selectedValue ? 134217728L : 67108864L;
            }
            if ((dirtyFlags & 0x1000100400L) != 0L) {
                dirtyFlags |= selectedValue ? 34359738368L : 17179869184L;
            }
        }
        int recyclerBVisibility;
        // 0x800 means mode is 0. Recycler B's first value is then 4 when the tip is shown and 0
        // otherwise.
        if ((dirtyFlags & 0x800L) != 0L) {
            boolean tipShownValue = ViewDataBinding.safeUnbox(pspTipShown);
            if ((dirtyFlags & 0x21L) != 0L) {
                dirtyFlags |= tipShownValue ? 8388608L : 4194304L;
            }
            if ((0x800L & dirtyFlags) != 0L) {
                dirtyFlags |= tipShownValue ? 33554432L : 16777216L;
            }
            if (tipShownValue) {
                recyclerBVisibility = 4;
            } else {
                recyclerBVisibility = 0;
            }
        } else {
            recyclerBVisibility = 0;
        }
        // 0x200000 means mode is 0 and not 2. Recycler A's first value is then 4 when added is
        // true and 0 otherwise.
        long addedFlags = dirtyFlags & 0x200000L;
        int recyclerAVisibility;
        if (addedFlags != 0L) {
            boolean addedValue = ViewDataBinding.safeUnbox(pspAdded);
            if (addedFlags != 0L) {
                dirtyFlags |= addedValue ? 2147483648L : 1073741824L;
            }
            if ((dirtyFlags & 0x22L) != 0L) {
                dirtyFlags |= addedValue ? 8589934592L : 4294967296L;
            }
            if (addedValue) {
                recyclerAVisibility = 4;
            } else {
                recyclerAVisibility = 0;
            }
        } else {
            recyclerAVisibility = 0;
        }
        int statusLabelVisibility;
        // This builds a candidate shared by the status label and both recyclers. Each tested bit
        // implies a non-zero mode, so the candidate is 8 for a non-zero mode with selection false
        // or null, and 0 otherwise.
        if ((0x1000104400L & dirtyFlags) != 0L) {
            selectedValue = ViewDataBinding.safeUnbox(pspSelected);
            if ((dirtyFlags & 0x34L) != 0L) {
                if (selectedValue) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }
            if ((dirtyFlags & 0x10000L) != 0L) {
                if (selectedValue) {
                    dirtyFlags |= 0x80000L;
                } else {
                    dirtyFlags |= 0x40000L;
                }
            }
            if ((dirtyFlags & 0x4000L) != 0L) {
                dirtyFlags |= selectedValue ? 134217728L : 67108864L;
            }
            if ((dirtyFlags & 0x1000100400L) != 0L) {
                dirtyFlags |= selectedValue ? 34359738368L : 17179869184L;
            }
            if ((dirtyFlags & 0x1000100400L) != 0L && !selectedValue) {
                statusLabelVisibility = 8;
            } else {
                statusLabelVisibility = 0;
            }
        } else {
            statusLabelVisibility = 0;
        }
        // Recycler B takes the candidate when mode is neither 1 nor 0; for mode 0 it keeps the
        // tip-based value.
        if ((dirtyFlags & 0x40L) != 0L) {
            if (!modeIsZero) {
                recyclerBVisibility = statusLabelVisibility;
            }
        } else {
            recyclerBVisibility = 0;
        }
        // Recycler A takes the candidate when mode is neither 2 nor 0; for mode 0 it keeps the
        // added-based value.
        if ((dirtyFlags & 0x100L) != 0L) {
            if (!modeIsZero) {
                recyclerAVisibility = statusLabelVisibility;
            }
        } else {
            recyclerAVisibility = 0;
        }
        // Mode 0 makes the status label invisible (4); other modes keep the candidate.
        if ((dirtyFlags & 0x38L) != 0L) {
            if (modeIsZero) {
                statusLabelVisibility = 4;
            }
        } else {
            statusLabelVisibility = 0;
        }
        // Mode 1 hides recycler B. Example: on a full pass with mode 1 and selection false,
        // recycler A and the status label get 8 from the candidate and recycler B gets 8 here.
        // With selection true, recycler A and the status label drop to 0.
        if ((dirtyFlags & 0x39L) != 0L) {
            if (modeIsOne) {
                recyclerBVisibility = 8;
            }
        } else {
            recyclerBVisibility = 0;
        }
        // Mode 2 hides recycler A, overriding the candidate.
        if ((dirtyFlags & 0x3aL) != 0L) {
            if (modeIsTwo) {
                recyclerAVisibility = 8;
            }
        } else {
            recyclerAVisibility = 0;
        }
        int enabledVisibility;
        int countLabelVisibility;
        // The bits tested here are only set when selection is false. In that case enabled false
        // gives enabledVisibility 8, and enabled true gives countLabelVisibility 8.
        if ((0x4041000L & dirtyFlags) != 0L) {
            boolean enabledValue = ViewDataBinding.safeUnbox(pspEnabled);
            if ((0x4040000L & dirtyFlags) != 0L) {
                dirtyFlags |= enabledValue ? 536870912L : 268435456L;
            }
            if ((dirtyFlags & 0x1000L) != 0L) {
                dirtyFlags |= enabledValue ? 549755813888L : 274877906944L;
            }
            if ((0x4040000L & dirtyFlags) != 0L && !enabledValue) {
                enabledVisibility = 8;
            } else {
                enabledVisibility = 0;
            }
            countLabelVisibility = (dirtyFlags & 0x1000L) != 0L && enabledValue ? 8 : 0;
        } else {
            countLabelVisibility = 0;
            enabledVisibility = 0;
        }
        // A selection hides the count label, so it shows only when selected and enabled are both
        // false or null.
        long countLabelFlags = dirtyFlags & 0x34L;
        if (countLabelFlags != 0L) {
            if (selectedValue) {
                countLabelVisibility = 8;
            }
        } else {
            countLabelVisibility = 0;
        }
        // For mode 0 with no selection, the labels borrow enabledVisibility before the next step
        // overwrites it for the selected case.
        int unselectedLabelVisibility = (dirtyFlags & 0x10000L) != 0L && !selectedValue ? enabledVisibility : 0;
        // For a non-zero mode, a selection hides the footer, so the footer shows only when
        // unselected and enabled.
        if ((dirtyFlags & 0x4000L) != 0L) {
            if (selectedValue) {
                enabledVisibility = 8;
            }
        } else {
            enabledVisibility = 0;
        }
        long labelFlags = dirtyFlags & 0x3cL;
        int labelVisibility;
        int footerLayoutVisibility;
        // The labels are hidden for any non-zero mode. For mode 0 they are hidden only when
        // selected and enabled are both false. The footer is always hidden for mode 0.
        if (labelFlags != 0L) {
            labelVisibility = !modeIsNotZero ? unselectedLabelVisibility : goneVisibility;
            footerLayoutVisibility = modeIsZero ? 8 : enabledVisibility;
        } else {
            footerLayoutVisibility = 0;
            labelVisibility = 0;
        }
        if ((dirtyFlags & 0x22L) != 0L) {
            // Each view is written only when its mask meets the dirty bits, so a setter leaves
            // views outside its masks untouched.
            this.pspHeaderLayout.setVisibility(headerLayoutVisibility);
        }
        if ((0x21L & dirtyFlags) != 0L) {
            this.pspBodyLayout.setVisibility(bodyLayoutVisibility);
        }
        if ((dirtyFlags & 0x3aL) != 0L) {
            this.pspRecyclerA.setVisibility(recyclerAVisibility);
        }
        if ((dirtyFlags & 0x39L) != 0L) {
            this.pspRecyclerB.setVisibility(recyclerBVisibility);
        }
        if (labelFlags != 0L) {
            // The footer and both labels share mask 0x3c, so they are refreshed together.
            this.pspFooterLayout.setVisibility(footerLayoutVisibility);
            this.pspLabelA.setVisibility(labelVisibility);
            this.pspLabelB.setVisibility(labelVisibility);
        }
        if (countLabelFlags != 0L) {
            this.pspCountLabel.setVisibility(countLabelVisibility);
        }
        if ((dirtyFlags & 0x38L) != 0L) {
            this.pspStatusLabel.setVisibility(statusLabelVisibility);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base was given 0 local fields, so no observable field is registered and there is no
        // field change to handle.
        return false;
    }
    // dirty flag: 0x1-0x10 mark changed variables, 0x20 marks a full rebind
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
