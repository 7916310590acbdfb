/*
 * Defers per-row loading in list views while they fling and replays it once scrolling settles, and
 * doubles as a general callback object. The static update helpers are called while a row is bound:
 * they install a LazyLoadListener on the list or gallery, then mark the row in the TAG_SCROLL_POS
 * view tag and return true when its loading should wait. When the scroll state returns to idle, or
 * a gallery selection moves, the listener calls the adapter's getView again for every marked row
 * and clears the mark. Every click, scroll-end, selection, text-change or run callback goes
 * through execute. That either invokes a configured method by reflection or, with no method name,
 * performs the file write or copy chosen by withMode.
 */
package com.lanlevio.adapter.lemon;

import android.app.Activity;
import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.Gallery;
import android.widget.ListAdapter;
import android.widget.ProgressBar;

import java.io.File;
import java.util.Comparator;

public class LazyLoadListener implements Runnable, View.OnClickListener, View.OnLongClickListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener, AdapterView.OnItemSelectedListener, Comparator<File>, TextWatcher {
    /**
     * Values for mode, read by execute only when methodName is null; any other value makes execute
     * do nothing.
     */
    public static final int MODE_WRITE_FILE = 1;
    public static final int MODE_COPY_FILE = 2;
    // View tag keys
    private static final int TAG_SUID = 1090453505;
    /**
     * Key under which the list stores its installed LazyLoadListener, so that repeated row
     * bindings reuse one listener instead of creating another.
     */
    private static final int TAG_SCROLL_LISTENER = 1090453506;
    /**
     * Key used in two ways: on a list or gallery it holds the last scroll state or selected
     * position, and on a row it holds the position whose loading was deferred.
     */
    private static final int TAG_SCROLL_POS = 1090453508;
    /**
     * When non-null, these arguments replace whatever arguments execute is called with. They also
     * hold the file and data for the file modes.
     */
    public Object[] args;
    public boolean accessible;
    /**
     * Last visible position at which the scroll-end call already fired; -1 means it may fire
     * again.
     */
    public int lastPosition;
    public Object target;
    public int mode;
    public Class<?>[] paramTypes;
    /**
     * Selection listener that the gallery had before attachToGallery replaced it; it still
     * receives every selection event.
     */
    public AdapterView.OnItemSelectedListener selectedDelegate;
    /**
     * Scroll listener set through forward; it receives every scroll event after this listener has
     * handled it.
     */
    public AbsListView.OnScrollListener scrollDelegate;
    public String methodName;
    /**
     * True once attached to a gallery, which turns on the rebinding of deferred items when the
     * selection changes.
     */
    public boolean selectionHooked = false;
    /**
     * Last reported scroll state; it starts at 0, which is SCROLL_STATE_IDLE.
     */
    public int scrollState = 0;


    /**
     * Decides whether a row in a list or expandable list should postpone its load. It returns true
     * and marks the row only while the list is flinging. The integers a and b are the group and
     * child, or the flat position in b for plain lists.
     */
    public static boolean updateExpandableTag(int a, int b, View listItem, ViewGroup topView, String suId) {
        // A missing id, or an id already held in LoadCache, means there is nothing to defer, so
        // the row loads at once.
        if (suId == null || LoadCache.isCached(suId)) {
            return false;
        }
        AbsListView listView = (AbsListView) topView;
        // This replaces the list's scroll listener with the lazy listener; an earlier listener
        // keeps getting events only if it is passed to forward.
        AbsListView.OnScrollListener lazyScrollListener = (AbsListView.OnScrollListener) topView.getTag(TAG_SCROLL_LISTENER);
        if (lazyScrollListener == null) {
            lazyScrollListener = new LazyLoadListener();
            listView.setOnScrollListener(lazyScrollListener);
            topView.setTag(TAG_SCROLL_LISTENER, lazyScrollListener);
        }
        // The state is stored by the refresh methods on each scroll state change; before any
        // change it is null, and the row loads immediately.
        Integer state = (Integer) listView.getTag(TAG_SCROLL_POS);
        if (state == null || state == AbsListView.OnScrollListener.SCROLL_STATE_IDLE || state == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            return false;
        } else {
            // defer loading while the list is flinging
            listItem.setTag(TAG_SCROLL_POS, Long.valueOf(topView instanceof ExpandableListView ?
                    ExpandableListView.getPackedPositionForChild(a, b) : b));
            return true;
        }

    }

    /**
     * Galleries use the selection window in updateGalleryTag; other lists use scroll-state
     * deferral, with a group of -2 as a placeholder.
     */
    public static boolean updateListTag(int position, View listItem, ViewGroup topView, String suId) {
        if (topView instanceof Gallery) {
            return updateGalleryTag(position, listItem, topView, suId);
        } else {
            return updateExpandableTag(-2, position, listItem, topView, suId);
        }
    }

    /**
     * Passes position -1 and ignores the float and boolean arguments.
     */
    public static boolean updateViewTag(View listItem, ViewGroup topView, String suId, float a, boolean checkRun) {
        return updateListTag(-1, listItem, topView, suId);
    }


    /**
     * Lets a gallery row load at once only if it lies near the current selection. Rows outside
     * that window are unmarked and return true, so that onItemSelected rebinds them later.
     */
    public static boolean updateGalleryTag(int position, View listItem, ViewGroup topView, String suId) {
        if (suId == null || LoadCache.isCached(suId)) {
            return false;
        }
        Gallery gallery = (Gallery) topView;
        Integer received = (Integer) gallery.getTag(TAG_SCROLL_POS);
        // On the first call for this gallery, the selection starts at 0, fling callbacks are
        // turned off and the selection hook is installed, all exactly once.
        if (received == null) {
            received = Integer.valueOf(0);
            gallery.setTag(TAG_SCROLL_POS, received);
            gallery.setCallbackDuringFling(false);
            LazyLoadListener lazyScrollListener = new LazyLoadListener();
            lazyScrollListener.attachToGallery(gallery);
        }
        // The window reaches half the visible span plus one on each side of the selection, and is
        // shifted right if it would start below 0. Example: visible positions 0 to 4 give count 4
        // and half-width 3. With selection 1 the window is -2 to 4, which is shifted to 0 to 6.
        int count = gallery.getLastVisiblePosition() - gallery.getFirstVisiblePosition();
        int begin = received - (1 + (count / 2));
        int end = received + (1 + (count / 2));
        if (begin < 0) {
            end -= begin;
            begin = 0;
        }
        if (position >= begin && position <= end) {
            // The row records its own position, so onItemSelected can tell that it is already
            // bound correctly and skip it.
            listItem.setTag(TAG_SCROLL_POS, position);
            return false;
        } else {
            listItem.setTag(TAG_SCROLL_POS, null);
            return true;
        }
    }

    /**
     * Shows or hides a loading indicator, which may be a View (optionally a ProgressBar), a Dialog
     * or an Activity; null or any other type is ignored. The suid ties each hide to the load that
     * showed it.
     */
    public static void setLoadingState(Object pb, String suid, boolean loadingState) {
        if (pb != null) {
            if (pb instanceof View) {
                View listItem = (View) pb;
                ProgressBar progressBar = (pb instanceof ProgressBar) ? (ProgressBar) pb : null;
                if (loadingState) {
                    // The load id stays on the view so that a later hide for a different id leaves
                    // this indicator alone.
                    listItem.setTag(TAG_SUID, suid);
                    listItem.setVisibility(View.VISIBLE);
                    if (progressBar != null) {
                        progressBar.setProgress(0);
                        progressBar.setMax(100);
                    }
                } else {
                    Object updating = listItem.getTag(TAG_SUID);
                    // Only the load that showed the indicator, or any load when no id is recorded,
                    // may clear and hide it. This keeps a reused view from being hidden by an
                    // older load finishing.
                    if (updating == null || updating.equals(suid)) {
                        listItem.setTag(TAG_SUID, null);

                        // A determinate progress bar stays visible after the load ends; plain
                        // views and indeterminate bars are hidden.
                        if (progressBar == null || progressBar.isIndeterminate()) {
                            listItem.setVisibility(View.GONE);
                        }
                    }
                }
            } else if (pb instanceof Dialog) {
                Dialog dialog = (Dialog) pb;
                // A new presenter is built for each call from the dialog's own context.
                PresenterWrapper<DialogPresenter> dm = new DialogPresenter(dialog.getContext());
                if (loadingState) {
                    dm.show(dialog);
                } else {
                    dm.dismiss(dialog);
                }
            } else if (pb instanceof Activity) {
                Activity activity = (Activity) pb;
                // Both activity window indicators are toggled together, and determinate progress
                // restarts at 0 when loading begins.
                activity.setProgressBarIndeterminateVisibility(loadingState);
                activity.setProgressBarVisibility(loadingState);
                if (loadingState) {
                    activity.setProgress(0);
                }
            }
        }
    }

    public LazyLoadListener() {
        super();
        this.methodName = null;
        this.target = null;
    }

    /**
     * Calls execute once each time the list comes to rest with its final item visible. Example:
     * with 20 items and position 19 visible at idle, it fires. A second idle at 19 is skipped,
     * until a non-end state resets lastPosition to -1.
     */
    public final void onIdleAtEnd(AbsListView view, int scrollState) {
        final int total = view.getCount();
        final int lastVisibleItem = view.getLastVisiblePosition();
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && total == (lastVisibleItem + 1)) {
            if (lastVisibleItem != lastPosition) {
                lastPosition = lastVisibleItem;
            } else {
                return;
            }
            execute(view, scrollState);
        } else {
            lastPosition = -1;
        }
    }

    public int getScrollState() {
        return scrollState;
    }

    /**
     * Orders files newest first: a positive result when rhs was modified later puts rhs ahead of
     * lhs.
     */
    @Override
    public int compare(File lhs, File rhs) {
        long r = rhs.lastModified();
        long l = lhs.lastModified();
        if (r > l) {
            return 1;
        } else {
            if (r == l) {
                return 0;
            } else {
                return -1;
            }
        }
    }

    /**
     * Sets the reflective call that execute will make. A null receiver makes the call run on this
     * listener itself.
     */
    public LazyLoadListener configure(Object receiver, String methodName, boolean accessible, Class<?>[] paramTypes) {
        this.target = receiver;
        this.methodName = methodName;
        this.accessible = accessible;
        this.paramTypes = paramTypes;
        return this;
    }

    /**
     * Runs the configured action and returns its result, or null for file modes and when nothing
     * is configured.
     */
    public final Object execute(Object... args) {
        Object result = null;
        if (methodName != null) {
            // Fixed arguments from withMode take precedence over the callback's own arguments.
            if (this.args != null) {
                args = this.args;
            }
            // The boolean flags and paramTypes are passed through unchanged to
            // UiThreadHelper.invokeMethod.
            result = UiThreadHelper.invokeMethod(target != null ? target : this, methodName, accessible, true, paramTypes, args);
        } else {
            // The file modes read args by position, so withMode must have supplied the File first,
            // then the bytes or the two Long values.
            switch (mode) {
                case MODE_WRITE_FILE:
                    UiThreadHelper.writeFile((File) this.args[0], (byte[]) this.args[1]);
                    break;
                case MODE_COPY_FILE:
                    UiThreadHelper.processFile((File) this.args[0], (Long) this.args[1], (Long) this.args[2]);
                    break;
                default:
                    break;
            }
        }
        return result;
    }

    /**
     * Keeps the gallery's current selection listener as a delegate before taking its place, so
     * existing selection handling continues.
     */
    public void attachToGallery(Gallery gallery) {
        selectedDelegate = gallery.getOnItemSelectedListener();
        selectionHooked = true;
        gallery.setOnItemSelectedListener(this);
    }

    /**
     * Stores the mode and the fixed arguments for execute; it returns this so calls can be
     * chained.
     */
    public LazyLoadListener withMode(int mode, Object... args) {
        this.mode = mode;
        this.args = args;
        return this;
    }

    /**
     * Stores the scroll state on the list for updateExpandableTag. At idle it rebinds each visible
     * group or child row whose stored packed position still matches the row's current position.
     */
    public final void refreshExpandableVisible(ExpandableListView listView, int scrollState) {
        listView.setTag(TAG_SCROLL_POS, scrollState);
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            int first = listView.getFirstVisiblePosition();
            int last = listView.getLastVisiblePosition();
            int numVisible = last - first;
            ExpandableListAdapter ad = listView.getExpandableListAdapter();
            for (int i = 0; i <= numVisible; i++) {
                long flatIndex = first + i;
                long packed = listView.getExpandableListPosition((int) flatIndex);
                int a = ExpandableListView.getPackedPositionGroup(packed);
                int b = ExpandableListView.getPackedPositionChild(packed);
                // Flat positions that map to no group, such as header or footer rows, are skipped.
                if (a < 0) {
                    continue;
                }
                final View listItem = listView.getChildAt(i);
                Long scrollPos = (Long) listItem.getTag(TAG_SCROLL_POS);
                // A mark that no longer equals the row's packed position belongs to an older
                // binding and is left unchanged.
                if (scrollPos != null && scrollPos == packed) {
                    if (b == -1) { //Group
                        ad.getGroupView(a, listView.isGroupExpanded(a), listItem, listView);
                    } else { //Child
                        // The child is passed as the last one when its index equals the group's
                        // child count minus one.
                        ad.getChildView(a, b, b == ad.getChildrenCount(a) - 1, listItem, listView);
                    }
                    listItem.setTag(TAG_SCROLL_POS, null);
                }
            }
        }
    }


    /**
     * Stores the scroll state on the list, and at idle rebinds every visible row that carries any
     * deferral mark, then clears that mark.
     */
    public final void refreshVisibleItems(AbsListView listView, int scrollState) {
        listView.setTag(TAG_SCROLL_POS, scrollState);
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            int first = listView.getFirstVisiblePosition();
            int last = listView.getLastVisiblePosition();
            int numVisible = last - first;
            ListAdapter adapter = (ListAdapter) listView.getAdapter();
            for (int i = 0; i <= numVisible; i++) {
                long flatIndex = first + i;
                View listItem = listView.getChildAt(i);
                // Read as a Number because the mark may be a Long from updateExpandableTag or an
                // Integer from updateGalleryTag.
                Number itemPosition = (Number) listItem.getTag(TAG_SCROLL_POS);
                if (itemPosition != null) {
                    adapter.getView((int) flatIndex, listItem, listView);
                    listItem.setTag(TAG_SCROLL_POS, null);
                }
            }
        }
    }

    /**
     * Sets the listener that receives scroll events after this one, standing in for the one
     * displaced by setOnScrollListener.
     */
    public void forward(AbsListView.OnScrollListener listener) {
        scrollDelegate = listener;
    }

    @Override
    public void onClick(View v) {
        execute(v);
    }

    @Override
    public boolean onLongClick(View v) {
        final Object result = execute(v);
        // A non-Boolean or null result counts as not consumed.
        return result instanceof Boolean ? (Boolean) result : false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        execute(parent, view, position, id);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
        onIdleAtEnd(view, scrollState);
        if (view instanceof ExpandableListView) {
            refreshExpandableVisible((ExpandableListView) view, scrollState);
        } else {
            refreshVisibleItems(view, scrollState);
        }
        if (scrollDelegate != null) {
            scrollDelegate.onScrollStateChanged(view, scrollState);
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // Uses the stored scroll state, so the end check can fire only while the list is idle.
        onIdleAtEnd(view, scrollState);
        if (scrollDelegate != null) {
            scrollDelegate.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        execute(parent, view, position, id);
        if (selectedDelegate != null) {
            selectedDelegate.onItemSelected(parent, view, position, id);
        }
        // Rebinding is skipped when the selection equals the stored one, so repeated events for
        // the same item cost nothing.
        if (selectionHooked) {
            Integer selection = (Integer) parent.getTag(TAG_SCROLL_POS);
            if (selection != position) {
                Adapter adapt = parent.getAdapter();
                parent.setTag(TAG_SCROLL_POS, position);
                final int numVisible = parent.getChildCount();
                int firstVisible = parent.getFirstVisiblePosition();
                for (int i = 0; i < numVisible; i++) {
                    View v = parent.getChildAt(i);
                    int flatIndex = firstVisible + i;
                    selection = (Integer) v.getTag(TAG_SCROLL_POS);
                    // Rows marked with their own flat index were already loaded within the window;
                    // all other rows are rebound so they re-run updateGalleryTag against the new
                    // selection.
                    if (selection == null || selection != flatIndex) {
                        adapt.getView(flatIndex, v, parent);
                    }
                }
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        if (selectedDelegate != null) {
            selectedDelegate.onNothingSelected(parent);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        execute(s, start, before, count);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }


    /**
     * Runs the configured action with no call arguments, so it relies on configure or withMode
     * having been set.
     */
    @Override
    public void run() {
        execute();
    }
}
