/*
 * Sets up drag-to-reorder for a RecyclerView through ItemTouchHelper: a long press starts a
 * vertical drag, and swiping is off. While an item is dragged, each step passes the source and
 * target adapter positions to the ItemMoveListener given to the constructor. View holders that
 * implement ItemTouchViewHolder get onItemSelected when a drag starts and onItemClear when it
 * ends.
 */
package com.garviza.app.ui.home.fragment;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {
    public ItemMoveListener moveListener;

    public SimpleItemTouchHelperCallback(ItemMoveListener moveListener) {
        this.moveListener = moveListener;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Drag flags allow only UP and DOWN, and swipe flags are 0, so items can't be dragged
        // sideways or swiped away.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {
        // Called once for each slot the dragged item crosses. The listener's boolean result is
        // ignored and true is always returned, so ItemTouchHelper treats every step as done, and
        // the listener has to move the data and notify the adapter itself.
        moveListener.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Holders that don't implement ItemTouchViewHolder are reset by the superclass only and
        // get no callback.
        if (viewHolder instanceof ItemTouchViewHolder) {
            ItemTouchViewHolder itemViewHolder = (ItemTouchViewHolder) viewHolder;
            itemViewHolder.onItemClear();
        }
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);

        // When a drag ends, ItemTouchHelper also calls this with the idle state and no holder;
        // that case is skipped here, because the end of a drag is reported through clearView.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof ItemTouchViewHolder) {
                ItemTouchViewHolder itemViewHolder = (ItemTouchViewHolder) viewHolder;
                itemViewHolder.onItemSelected();
            }
        }
    }


    public interface ItemMoveListener {
        boolean onItemMove(int fromPosition, int toPosition);
    }

    public interface ItemTouchViewHolder {
        /*** 当 item 被选中时回调*/
        void onItemSelected();

        /** 当 item 完成拖拽时回调 */
        void onItemClear();
    }
}
