/*
 * Implements a drag-only reorder callback for a RecyclerView backed by a caller-owned list. Each
 * move is applied as adjacent swaps in the list, and the items' order values are exchanged too, so
 * they keep following list positions. The adapter and an optional DragListener are told of each
 * move. Moves between different view types are refused, and selection and clear events are
 * forwarded to the listener.
 */
package com.garviza.video.views;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

/**
 * The items list is the same one the adapter shows and is changed in place during drags.
 */
public class ItemTouchHelperCallback<T extends ItemTouchHelperCallback.SortableItem> extends ItemTouchHelper.Callback {
    public String tag;
    public List<T> items;
    public DragListener<T> listener;

    public ItemTouchHelperCallback(List<T> items, DragListener<T> listener) {
        tag = getClass().getSimpleName();
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView,
                                @NonNull RecyclerView.ViewHolder viewHolder) {
        // Swipe directions are 0, so swiping is disabled and only dragging in the four directions
        // is allowed.
        int dragFlags = ItemTouchHelper.DOWN | ItemTouchHelper.UP
                | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;

        // 返回移动和滑动的标志。
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView,
                          @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        // Either position can be RecyclerView.NO_POSITION (-1), which isValidPosition rejects.
        int position = viewHolder.getAdapterPosition();
        int toPosition = target.getAdapterPosition();
        //滑动时改变Item的方法
        if (viewHolder.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        if (isValidPosition(position) && isValidPosition(toPosition)) {
            // The adjacent swaps shift the items in between by one, like a remove and insert. For
            // example, A,B,C,D with orders 0..3, moved from 1 to 3, becomes A,C,D,B with orders
            // still 0,1,2,3.
            if (position < toPosition) {
                for (int i = position; i < toPosition; i++) {
                    Collections.swap(items, i, i + 1);
                    final int srcOrder = items.get(i).getOrder();
                    final int destOrder = items.get(i + 1).getOrder();
                    items.get(i).setOrder(destOrder);
                    items.get(i + 1).setOrder(srcOrder);
                }
            } else {
                for (int i = position; i > toPosition; i--) {
                    Collections.swap(items, i, i - 1);
                    final int srcOrder = items.get(i).getOrder();
                    final int destOrder = items.get(i - 1).getOrder();
                    items.get(i).setOrder(destOrder);
                    items.get(i - 1).setOrder(srcOrder);
                }
            }
            // The view types were checked above, so only matching types update the data and the adapter.
            recyclerView.getAdapter().notifyItemMoved(position, toPosition);
            com.garviza.foundation.logger.Log.w(tag, "ItemTouchHelperCallback onMove position " + position + " toPosition " + toPosition);
            if (listener != null) {
                listener.onItemMoved(items, position, toPosition);
            }
        }
        // True for matching view types even when the positions were invalid and nothing changed;
        // ItemTouchHelper then goes on to call onMoved.
        return viewHolder.getItemViewType() == target.getItemViewType();
    }

    /**
     * Checked against the list, not the adapter count.
     */
    public final boolean isValidPosition(int position) {
        return position >= 0 && position < items.size();
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
    }

    @Override
    public void onMoved(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, int fromPos,
                        @NonNull RecyclerView.ViewHolder target, int toPos, int x, int y) {
        int position = viewHolder.getAdapterPosition();
        int toPosition = target.getAdapterPosition();
        com.garviza.foundation.logger.Log.w(tag, "ItemTouchHelperCallback onMoved position " + position + " toPosition " + toPosition + "  toPos " + toPos);
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // Only a drop at position 0 rebinds that item; other targets get no change notification
        // here.
        if (adapter != null && toPosition == 0) {
            adapter.notifyItemChanged(toPosition);
        }
        // Also runs the default onMoved handling after the rebind.
        super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);
    }

    @Override
    public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // When a drag ends, ItemTouchHelper passes a null holder with ACTION_STATE_IDLE, so the
        // listener does not hear of that idle state.
        if (listener != null && viewHolder != null) {
            listener.onSelectedChanged(viewHolder, actionState);
        }
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (listener != null && viewHolder != null) {
            listener.onItemCleared(items, recyclerView, viewHolder);
        }
    }

    /**
     * Order starts at -1 until a caller assigns one; onMove only exchanges existing values and
     * never renumbers them.
     */
    public static class SortableItem {
        public int order = -1;

        public int getOrder() {
            return order;
        }

        public void setOrder(int order) {
            this.order = order;
        }
    }


    /**
     * Callbacks for a drag session: each move step, selection changes with a non-null holder, and
     * the end of the interaction.
     */
    public interface DragListener<T> {
        void onItemMoved(List<T> items, int fromPosition, int toPosition);
        void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState);
        void onItemCleared(List<T> items, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);
    }
}
