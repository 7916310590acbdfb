/*
 * Drag-to-reorder callback for ItemTouchHelper that allows dragging in all four directions and
 * disables swiping. During a drag, onMove reorders the items list given to the constructor in
 * place through adjacent swaps, notifies the adapter, and then tells the SortListener. clearView
 * and onSelectedChanged are also forwarded to the listener. The list supplied should be the one
 * backing the adapter, since notifyItemMoved assumes the two agree.
 */
package com.garviza.common.intenface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.garviza.foundation.logger.Log;

import java.util.Collections;
import java.util.List;

/**
 * 实现拖拽需要在继承了{@link ItemTouchHelper.Callback}的类里判断长按size的时候移到哪个位置
 * </p>
 * 1.重写这个方法{ {@link ItemTouchHelper.Callback#getMovementFlags(RecyclerView, RecyclerView.ViewHolder)}}
 * 判断移到哪个方向，左右还是上下
 * </p>
 * 2.实现的时候需要同时实现{@link ItemTouchHelper.Callback#isLongPressDragEnabled()},这个方法默认是true,但是最好重写一次
 * </p>
 * 3.实现后只要控制ls添加到拖动的位置就可以完成拖动排序。
 */

public class ItemTouchHelperCallback<T extends ItemTouchHelperCallback.SortableItem> extends ItemTouchHelper.Callback {
    /**
     * 继承此类的子类才支持排序
     */
   public static class SortableItem{
        /**
         * Starts at -1 until set. onMove exchanges it between neighbours, so after a drag each
         * slot keeps the value it held before.
         */
        private int position = -1;
        public int getPosition() {
            return position;
        }
        public void setPosition(int position) {
            this.position = position;
        }
    }
    /**
     * Resolved from the runtime class, so subclasses log under their own name.
     */
    public String logTag = this.getClass().getSimpleName();
    /**
     * 排序监听
     */
    public interface SortListener<T> {
        /**
         * 拖动过程中移位回调
         *
         * @param newPos   原位置
         * @param toPos    移到位置
         */
        void onItemMoved(List<T> items, int newPos, int toPos);

        /**
         * @param actionState {@link ItemTouchHelper#ACTION_STATE_IDLE}
         *                    {@link ItemTouchHelper#ACTION_STATE_SWIPE}
         *                    {@link ItemTouchHelper#ACTION_STATE_DRAG}
         */
        void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState);

        void onClearView( List items, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);
    }

    /**
     * Shared with the caller, not copied; onMove reorders it in place.
     */
    public List<T> items;

    public SortListener callback;

    public ItemTouchHelperCallback(@NonNull List<T> items, SortListener<T> callback) {
        this.items = items;
        this.callback = callback;
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Runs after the library's own cleanup, so the listener gets the final order of the items.
        if (callback != null && viewHolder != null) {
            callback.onClearView(items, recyclerView, viewHolder);
        }
    }

    /**
     * 在Callback里面需要实现拖曳的方向
     * 重写此方法，上下左右都可以移动
     */
    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(dragFlags, 0);//侧滑flag，0意味着没有item响应侧滑
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder viewHolder1) {
        // getAdapterPosition can return RecyclerView.NO_POSITION, which is -1, while a layout is
        // pending; isValidPosition rejects that value.
        int oldPosition = viewHolder.getAdapterPosition();
        final int toPosition = viewHolder1.getAdapterPosition();
        // Items of different view types never swap places.
        if (viewHolder.getItemViewType() != viewHolder1.getItemViewType()) {
            return false;
        }
        if (isValidPosition(oldPosition) && isValidPosition(toPosition)) {
            // Moving by successive adjacent swaps shifts every item in between by one place. For
            // [A, B, C] with positions 0, 1, 2, dragging index 0 to 2 gives [B, A, C] and then [B,
            // C, A], and the paired position exchanges leave the positions reading 0, 1, 2 in list
            // order.
            if (oldPosition < toPosition) {
                for (int index = oldPosition; index < toPosition; index++) {
                    Collections.swap(items, index, index + 1);
                    int temp = items.get(index).getPosition();
                    items.get(index).setPosition(items.get(index + 1).getPosition());
                    items.get(index + 1).setPosition(temp);
                }
            } else {
                for (int index = oldPosition; index > toPosition; index--) {
                    Collections.swap(items, index, index - 1);
                    int temp = items.get(index).getPosition();
                    items.get(index).setPosition(items.get(index - 1).getPosition());
                    items.get(index - 1).setPosition(temp);
                }
            }
            // The adapter is notified before the listener, so the listener sees both the list and
            // the views already moved.
            recyclerView.getAdapter().notifyItemMoved(oldPosition, toPosition);
            Log.w(logTag, "ItemTouchHelperCallback onMove position " + oldPosition + " toPosition " + toPosition);
            if (callback != null) {
                callback.onItemMoved(items, oldPosition, toPosition);
            }
        }
        // Reports success whenever the view types match, even when an invalid position skipped the
        // reordering.
        return viewHolder.getItemViewType() == viewHolder1.getItemViewType();
    }

    @Override
    public void onMoved(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, int fromPos,
                        @NonNull RecyclerView.ViewHolder target, int toPos, int x, int y) {
        int position = source.getAdapterPosition();
        int toPosition = target.getAdapterPosition();
        Log.w(logTag, "ItemTouchHelperCallback onMoved position " + position + " toPosition " + toPosition + "  toPos " + toPos);
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // Only a drop onto adapter position 0 rebinds that item, before the library's default
        // handling in super runs.
        if (adapter != null && toPosition == 0) {
            adapter.notifyItemChanged(toPosition);
        }
        super.onMoved(recyclerView, source, fromPos, target, toPos, x, y);
    }

    /**
     * Never called, because getMovementFlags passes 0 for swipe flags.
     */
    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

    }

    @Override
    public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // The library passes a null holder when the state returns to idle, so the listener never
        // receives that transition.
        if (callback != null && viewHolder != null) {
            callback.onSelectedChanged(viewHolder, actionState);
        }

    }

    /**
     * True only for indices inside items, so -1 and anything past the end are rejected.
     */
    public final boolean isValidPosition(int position) {
        return position >= 0 && position < items.size();
    }

}
