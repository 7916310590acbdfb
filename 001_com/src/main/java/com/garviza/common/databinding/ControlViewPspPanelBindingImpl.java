/*
 * Implements the PSP panel binding by turning five of its values into view visibilities. Each
 * setter stores its value, ORs one dirty bit into mDirtyFlags (0x1 active, 0x2 locked, 0x4
 * audioOn, 0x8 mode, 0x10 expanded; 0x20 means everything) and requests a rebind. executeBindings
 * then takes and clears those bits, derives extra branch bits in a local copy, and sets only the
 * visibility of nine views. mDirtyFlags is shared between setter callers and the binding pass, and
 * every access to it is guarded by synchronized(this).
 */
package com.garviza.common.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;
import com.garviza.common.view.NoScrollRecyclerView;
import com.lanlevio.adapter.lemon.BR;

public class ControlViewPspPanelBindingImpl extends ControlViewPspPanelBinding  {

	/**
	 * There are no included layouts, and sViewsWithIds sends seven view ids to binding slots 10 to
	 * 16. Those are the views located by id rather than by a binding tag.
	 */
	@Nullable
	public static final ViewDataBinding.IncludedLayouts sIncludes;
	@Nullable
	public static final SparseIntArray sViewsWithIds;

	static {
		sIncludes = null;
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.layout_psp_show, 10);
		sViewsWithIds.put(R.id.img_psp_add, 11);
		sViewsWithIds.put(R.id.tv_psp_tip1, 12);
		sViewsWithIds.put(R.id.tv_psp_tip2, 13);
		sViewsWithIds.put(R.id.layout_psp_add1, 14);
		sViewsWithIds.put(R.id.layout_psp_add2, 15);
		sViewsWithIds.put(R.id.tv_psp_chanel_tip, 16);
	}

	@NonNull
	public final NestedScrollView mboundView0;

	/**
	 * Starts at -1 with all bits set, so hasPendingBindings reports true even before the
	 * constructor's invalidateAll replaces it with 0x20.
	 */
	public long mDirtyFlags = -1L;

	public ControlViewPspPanelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// mapBindings walks the inflated tree and fills a 17-slot array. Slots 0 to 9 hold tagged
		// views, and slots 10 to 16 come from sViewsWithIds.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
	}

	public ControlViewPspPanelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// A local field count of 0 matches onFieldChange always returning false, since no
		// observable field is watched. Slot 11 is mapped from img_psp_add and is handed over as
		// pspAddContainer.
		super(bindingComponent, root, 0
			, (RelativeLayout) bindings[11]
			, (LinearLayout) bindings[3]
			, (LinearLayout) bindings[6]
			, (ConstraintLayout) bindings[10]
			, (NoScrollRecyclerView) bindings[2]
			, (NoScrollRecyclerView) bindings[5]
			, (RelativeLayout) bindings[8]
			, (AppCompatTextView) bindings[1]
			, (AppCompatTextView) bindings[4]
			, (AppCompatTextView) bindings[9]
			, (AppCompatTextView) bindings[7]
			, (TextView) bindings[12]
			, (TextView) bindings[13]
			, (RelativeLayout) bindings[14]
			, (RelativeLayout) bindings[15]
			, (TextView) bindings[16]
		);
		// Clears the binding tags that marked slots 0 to 9, so getTag on these views returns null
		// afterwards.
		this.mainList.setTag(null);
		this.pspActiveRow.setTag(null);
		this.pspBottomBar.setTag(null);
		this.pspTopRow.setTag(null);
		this.secondList.setTag(null);
		this.mboundView0 = (NestedScrollView) bindings[0];
		this.mboundView0.setTag(null);
		this.btnPspLeft.setTag(null);
		this.btnPspRight.setTag(null);
		this.labelAudio.setTag(null);
		this.labelMode.setTag(null);
		// Links the root to this binding, then schedules the first pass with every view marked
		// dirty.
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
				// Assigns rather than ORs, because 0x20 lies inside every mask that
				// executeBindings tests and alone forces all nine views to be recomputed.
				mDirtyFlags = 0x20L;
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
		// Dispatches on the BR id and returns false for an unknown id. A value of the wrong type
		// fails at the cast with ClassCastException, while null passes through to the setter.
		boolean variableSet = true;
		if (BR.active == variableId) {
			setActive((Boolean) variable);
		}
		else if (BR.locked == variableId) {
			setLocked((Boolean) variable);
		}
		else if (BR.audioOn == variableId) {
			setAudioOn((Boolean) variable);
		}
		else if (BR.mode == variableId) {
			setMode((Integer) variable);
		}
		else if (BR.expanded == variableId) {
			setExpanded((Boolean) variable);
		}
		else if (BR.showHorizontalCenterAdd1 == variableId) {
			setShowHorizontalCenterAdd1((Boolean) variable);
		}
		else if (BR.showHorizontalCenterAdd2 == variableId) {
			setShowHorizontalCenterAdd2((Boolean) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}

	@Override
	public void setActive(@Nullable Boolean Active) {
		// The order is store, mark dirty under the lock, notify, request rebind. Views read the
		// value only in executeBindings, so bits from several setter calls accumulate until that
		// pass runs.
		this.mActive = Active;
		synchronized(this) {
			mDirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(BR.active);
		super.requestRebind();
	}

	@Override
	public void setLocked(@Nullable Boolean Locked) {
		this.mLocked = Locked;
		synchronized(this) {
			mDirtyFlags |= 0x2L;
		}
		notifyPropertyChanged(BR.locked);
		super.requestRebind();
	}

	@Override
	public void setAudioOn(@Nullable Boolean AudioOn) {
		this.mAudioOn = AudioOn;
		synchronized(this) {
			mDirtyFlags |= 0x4L;
		}
		notifyPropertyChanged(BR.audioOn);
		super.requestRebind();
	}

	@Override
	public void setMode(@Nullable Integer Mode) {
		this.mMode = Mode;
		synchronized(this) {
			mDirtyFlags |= 0x8L;
		}
		notifyPropertyChanged(BR.mode);
		super.requestRebind();
	}

	@Override
	public void setExpanded(@Nullable Boolean Expanded) {
		this.mExpanded = Expanded;
		synchronized(this) {
			mDirtyFlags |= 0x10L;
		}
		notifyPropertyChanged(BR.expanded);
		super.requestRebind();
	}

	// No expression of the layout reads the two add-button flags (the panel controller fades
	// the views itself), so they are only stored and reported.
	@Override
	public void setShowHorizontalCenterAdd1(@Nullable Boolean ShowHorizontalCenterAdd1) {
		this.mShowHorizontalCenterAdd1 = ShowHorizontalCenterAdd1;
		notifyPropertyChanged(BR.showHorizontalCenterAdd1);
	}

	@Override
	public void setShowHorizontalCenterAdd2(@Nullable Boolean ShowHorizontalCenterAdd2) {
		this.mShowHorizontalCenterAdd2 = ShowHorizontalCenterAdd2;
		notifyPropertyChanged(BR.showHorizontalCenterAdd2);
	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	public void executeBindings() {
		long dirtyFlags;
		// Taking the bits and clearing them under one lock means a setter call arriving during the
		// pass sets fresh bits and gets another pass, instead of being wiped.
		synchronized(this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0L;
		}
		// Copies the fields so the whole pass works from one set of values even if a setter runs
		// concurrently.
		Boolean active = mActive;
		Boolean locked = mLocked;
		Boolean audioOn = mAudioOn;
		Integer mode = mMode;
		Boolean expanded = mExpanded;
		// These are android.view.View visibility values: 0 VISIBLE, 4 INVISIBLE, 8 GONE.
		int hiddenVisibility = 8;

		// visibility of the active row depends on "active"
		long activeDirty = dirtyFlags & 0x21L;
		int activeRowVisibility;
		// safeUnbox turns null into false, so an active value that is unset or false gives GONE
		// (8) for the active row, and true gives VISIBLE.
		if (activeDirty != 0L) {
			boolean activeValue = ViewDataBinding.safeUnbox(active);
			if (activeDirty != 0L) {
				dirtyFlags |= activeValue ? 8388608L : 4194304L;
			}
			if ((dirtyFlags & 0x800L) != 0L) {
				dirtyFlags |= activeValue ? 33554432L : 16777216L;
			}
			if (!activeValue) {
				activeRowVisibility = 8;
			} else {
				activeRowVisibility = 0;
			}
		} else {
			activeRowVisibility = 0;
		}

		// visibility of the top row depends on "locked"
		int topRowVisibility;
		// Same rule for locked: the top row is VISIBLE only when locked is true, and null or false
		// gives GONE.
		if ((dirtyFlags & 0x22L) != 0L) {
			boolean lockedValue = ViewDataBinding.safeUnbox(locked);
			if ((dirtyFlags & 0x200000L) != 0L) {
				dirtyFlags |= lockedValue ? 2147483648L : 1073741824L;
			}
			if ((dirtyFlags & 0x22L) != 0L) {
				dirtyFlags |= lockedValue ? 8589934592L : 4294967296L;
			}
			if (!lockedValue) {
				topRowVisibility = 8;
			} else {
				topRowVisibility = 0;
			}
		} else {
			topRowVisibility = 0;
		}

		int modeValue;
		boolean modeIsOne;
		boolean modeIsZero;
		boolean modeIsNonZero;
		boolean modeIsTwo;
		// A null mode unboxes to 0. Bits above 0x20 exist only in the local copy and record which
		// branch each mode test took: 0x40 for mode not 1 and 0x80 for mode 1, 0x100 for mode not
		// 2 and 0x200 for mode 2, 0x4000 and 0x8000 for nonzero and zero, 0x10000 for zero. 0x800
		// and 0x200000 mean zero, reached through the not-1 and not-2 tests.
		if ((dirtyFlags & 0x3fL) != 0L) {
			modeValue = ViewDataBinding.safeUnbox(mode);
			long modeOneDirty = dirtyFlags & 0x39L;
			if (modeOneDirty != 0L) {
				modeIsOne = modeValue == 1;
				if (modeOneDirty != 0L) {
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
				modeIsNonZero = modeValue != 0;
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
					if (modeIsNonZero) {
						dirtyFlags |= 0x20000L;
					} else {
						dirtyFlags |= 0x10000L;
					}
				}
			} else {
				modeIsZero = false;
				modeIsNonZero = false;
			}
			long modeTwoDirty = dirtyFlags & 0x3aL;
			if (modeTwoDirty != 0L) {
				modeIsTwo = modeValue == 2;
				if (modeTwoDirty != 0L) {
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
			modeIsNonZero = false;
		}

		// Records expanded as 0x2000 or 0x1000 (collapsed), and as 0x80000 or 0x40000 when mode is
		// 0. For a nonzero mode it records 0x8000000 or 0x4000000 (collapsed).
		long expandedDirty = dirtyFlags & 0x34L;
		boolean expandedValue;
		if (expandedDirty != 0L) {
			expandedValue = ViewDataBinding.safeUnbox(expanded);
			if (expandedDirty != 0L) {
				if (expandedValue) {
					dirtyFlags |= 0x2000L;
				} else {
					dirtyFlags |= 0x1000L;
				}
			}
			if ((dirtyFlags & 0x10000L) != 0L) {
				if (expandedValue) {
					dirtyFlags |= 0x80000L;
				} else {
					dirtyFlags |= 0x40000L;
				}
			}
			if ((dirtyFlags & 0x4000L) != 0L) {
				dirtyFlags |= expandedValue ? 134217728L : 67108864L;
			}
			if ((dirtyFlags & 0x1000100400L) != 0L) {
				dirtyFlags |= expandedValue ? 34359738368L : 17179869184L;
			}
		} else {
			expandedValue = false;
		}

		// Recomputes modeIsZero when the earlier block was skipped. For example, a change to
		// active alone (0x1) hits 0x39 and sets 0x40 for mode 0, but misses 0x3c, which would
		// leave modeIsZero false.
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

		// Likewise re-reads expanded when a mode change set 0x10000 but expanded's own mask 0x34,
		// which excludes 0x8, was not dirty.
		if ((dirtyFlags & 0x10000L) != 0L) {
			expandedValue = ViewDataBinding.safeUnbox(expanded);
			if ((dirtyFlags & 0x34L) != 0L) {
				if (expandedValue) {
					dirtyFlags |= 0x2000L;
				} else {
					dirtyFlags |= 0x1000L;
				}
			}
			if ((dirtyFlags & 0x10000L) != 0L) {
				if (expandedValue) {
					dirtyFlags |= 0x80000L;
				} else {
					dirtyFlags |= 0x40000L;
				}
			}
			if ((dirtyFlags & 0x4000L) != 0L) {
				dirtyFlags |= expandedValue ? 134217728L : 67108864L;
			}
			if ((dirtyFlags & 0x1000100400L) != 0L) {
				dirtyFlags |= expandedValue ? 34359738368L : 17179869184L;
			}
		}

		int secondListVisibility;
		// For mode 0 the second list is INVISIBLE while active is true and VISIBLE otherwise.
		if ((dirtyFlags & 0x800L) != 0L) {
			boolean activeValue = ViewDataBinding.safeUnbox(active);
			if ((dirtyFlags & 0x21L) != 0L) {
				dirtyFlags |= activeValue ? 8388608L : 4194304L;
			}
			if ((0x800L & dirtyFlags) != 0L) {
				dirtyFlags |= activeValue ? 33554432L : 16777216L;
			}
			if (activeValue) {
				secondListVisibility = 4;
			} else {
				secondListVisibility = 0;
			}
		} else {
			secondListVisibility = 0;
		}

		long lockedDirty = dirtyFlags & 0x200000L;
		int mainListVisibility;
		// For mode 0 the main list is INVISIBLE while locked is true and VISIBLE otherwise.
		if (lockedDirty != 0L) {
			boolean lockedValue = ViewDataBinding.safeUnbox(locked);
			if (lockedDirty != 0L) {
				dirtyFlags |= lockedValue ? 2147483648L : 1073741824L;
			}
			if ((dirtyFlags & 0x22L) != 0L) {
				dirtyFlags |= lockedValue ? 8589934592L : 4294967296L;
			}
			if (lockedValue) {
				mainListVisibility = 4;
			} else {
				mainListVisibility = 0;
			}
		} else {
			mainListVisibility = 0;
		}

		int labelAudioVisibility;
		if ((0x1000104400L & dirtyFlags) != 0L) {
			expandedValue = ViewDataBinding.safeUnbox(expanded);
			if ((dirtyFlags & 0x34L) != 0L) {
				if (expandedValue) {
					dirtyFlags |= 0x2000L;
				} else {
					dirtyFlags |= 0x1000L;
				}
			}
			if ((dirtyFlags & 0x10000L) != 0L) {
				if (expandedValue) {
					dirtyFlags |= 0x80000L;
				} else {
					dirtyFlags |= 0x40000L;
				}
			}
			if ((dirtyFlags & 0x4000L) != 0L) {
				dirtyFlags |= expandedValue ? 134217728L : 67108864L;
			}
			if ((dirtyFlags & 0x1000100400L) != 0L) {
				dirtyFlags |= expandedValue ? 34359738368L : 17179869184L;
			}
			// A scratch value, reused below for both lists and the audio label. It is GONE when a
			// nonzero-mode marker (0x400, 0x100000 or 0x1000000000) is set and the panel is
			// collapsed, and VISIBLE otherwise.
			if ((dirtyFlags & 0x1000100400L) != 0L && !expandedValue) {
				labelAudioVisibility = 8;
			} else {
				labelAudioVisibility = 0;
			}
		} else {
			labelAudioVisibility = 0;
		}

		// For the second list, mode 1 gives GONE, mode 0 keeps the active-based value, and any
		// other mode uses the scratch value. For example, mode 2 collapsed sets 0x40 and 0x400, so
		// the scratch is 8 and the list becomes GONE.
		if ((dirtyFlags & 0x40L) != 0L) {
			if (!modeIsZero) {
				secondListVisibility = labelAudioVisibility;
			}
		} else {
			secondListVisibility = 0;
		}
		// For the main list, mode 2 gives GONE and mode 0 keeps the locked-based value. Other
		// modes follow expanded; for example, mode 1 collapsed sets 0x100 and 0x100000, so the
		// list is GONE.
		if ((dirtyFlags & 0x100L) != 0L) {
			if (!modeIsZero) {
				mainListVisibility = labelAudioVisibility;
			}
		} else {
			mainListVisibility = 0;
		}
		// The audio label is INVISIBLE for mode 0; for any other mode it is GONE when collapsed
		// and VISIBLE when expanded.
		if ((dirtyFlags & 0x38L) != 0L) {
			if (modeIsZero) {
				labelAudioVisibility = 4;
			}
		} else {
			labelAudioVisibility = 0;
		}
		if ((dirtyFlags & 0x39L) != 0L) {
			if (modeIsOne) {
				secondListVisibility = 8;
			}
		} else {
			secondListVisibility = 0;
		}
		if ((dirtyFlags & 0x3aL) != 0L) {
			if (modeIsTwo) {
				mainListVisibility = 8;
			}
		} else {
			mainListVisibility = 0;
		}

		int audioOffVisibility;
		int labelModeVisibility;
		// The mask covers collapsed (0x1000), mode 0 and collapsed (0x40000), and nonzero mode and
		// collapsed (0x4000000). audioOffVisibility becomes GONE when audio is off in one of the
		// last two cases. labelModeVisibility becomes GONE when the panel is collapsed and audio
		// is on.
		if ((0x4041000L & dirtyFlags) != 0L) {
			boolean audioOnValue = ViewDataBinding.safeUnbox(audioOn);
			if ((0x4040000L & dirtyFlags) != 0L) {
				dirtyFlags |= audioOnValue ? 536870912L : 268435456L;
			}
			if ((dirtyFlags & 0x1000L) != 0L) {
				dirtyFlags |= audioOnValue ? 549755813888L : 274877906944L;
			}
			if ((0x4040000L & dirtyFlags) != 0L && !audioOnValue) {
				audioOffVisibility = 8;
			} else {
				audioOffVisibility = 0;
			}
			labelModeVisibility = (dirtyFlags & 0x1000L) != 0L && audioOnValue ? 8 : 0;
		} else {
			labelModeVisibility = 0;
			audioOffVisibility = 0;
		}

		long labelModeDirty = dirtyFlags & 0x34L;
		// The mode label is GONE whenever expanded; when collapsed it is GONE with audio on and
		// VISIBLE with audio off.
		if (labelModeDirty != 0L) {
			if (expandedValue) {
				labelModeVisibility = 8;
			}
		} else {
			labelModeVisibility = 0;
		}
		// Only mode 0 while collapsed lets the audio setting reach the side buttons; in every
		// other case they get VISIBLE here.
		int buttonAudioVisibility = (dirtyFlags & 0x10000L) != 0L && !expandedValue ? audioOffVisibility : 0;
		// For a nonzero mode, the bottom bar is GONE while expanded and otherwise keeps the
		// audio-based value.
		if ((dirtyFlags & 0x4000L) != 0L) {
			if (expandedValue) {
				audioOffVisibility = 8;
			}
		} else {
			audioOffVisibility = 0;
		}

		long buttonsDirty = dirtyFlags & 0x3cL;
		int buttonVisibility;
		int bottomBarVisibility;
		// Examples: mode 0, collapsed, audio off gives GONE for the buttons and GONE for the bar.
		// Mode 0 with audio on gives VISIBLE buttons and a GONE bar. Mode 3, collapsed, audio on
		// gives GONE buttons and a VISIBLE bar.
		if (buttonsDirty != 0L) {
			buttonVisibility = !modeIsNonZero ? buttonAudioVisibility : hiddenVisibility;
			bottomBarVisibility = modeIsZero ? 8 : audioOffVisibility;
		} else {
			bottomBarVisibility = 0;
			buttonVisibility = 0;
		}

		// A view is written only when its own mask is dirty, so views untouched by this pass keep
		// whatever visibility they already had.
		if ((dirtyFlags & 0x22L) != 0L) {
			this.pspTopRow.setVisibility(topRowVisibility);
		}
		if ((0x21L & dirtyFlags) != 0L) {
			this.pspActiveRow.setVisibility(activeRowVisibility);
		}
		if ((dirtyFlags & 0x3aL) != 0L) {
			this.mainList.setVisibility(mainListVisibility);
		}
		if ((dirtyFlags & 0x39L) != 0L) {
			this.secondList.setVisibility(secondListVisibility);
		}
		if (buttonsDirty != 0L) {
			this.pspBottomBar.setVisibility(bottomBarVisibility);
			this.btnPspLeft.setVisibility(buttonVisibility);
			this.btnPspRight.setVisibility(buttonVisibility);
		}
		if (labelModeDirty != 0L) {
			this.labelMode.setVisibility(labelModeVisibility);
		}
		if ((dirtyFlags & 0x38L) != 0L) {
			this.labelAudio.setVisibility(labelAudioVisibility);
		}
	}
}
