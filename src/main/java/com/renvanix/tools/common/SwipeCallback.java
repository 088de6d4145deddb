/*
 * Turns horizontal swipes on list rows into a position callback and fades each row as it slides
 * away. Grid layouts get drag directions only and no swipe. Long-press dragging is off, and
 * reordering is never applied. Row holders that implement SwipeStateListener are told when a
 * gesture starts and when the row has settled.
 */
package com.renvanix.tools.common;

import android.graphics.Canvas;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class SwipeCallback extends ItemTouchHelper.Callback {

    /**
     * Receives the adapter position of each row swiped fully away.
     */
    private final SwipeListener listener;

    public SwipeCallback(SwipeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Returning false means a long press never starts a drag by itself.
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Returning false keeps the adapter order unchanged, so no move is ever applied.
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The position can be RecyclerView.NO_POSITION (-1) if the adapter changed before layout,
        // so the listener must handle -1.
        listener.onSwiped(viewHolder.getAdapterPosition());
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int dragFlags;
        if (layoutManager instanceof GridLayoutManager) {
            dragFlags = ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
        } else {
            // START and END follow layout direction, so under right-to-left both swipe directions
            // mirror.
            dragFlags = ItemTouchHelper.Callback.makeMovementFlags(0, ItemTouchHelper.START | ItemTouchHelper.END);
        }

        return dragFlags;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {

        // The helper reports IDLE when a gesture ends, so only the start of a swipe or drag
        // reaches onSelected.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if(viewHolder instanceof SwipeStateListener){
                ((SwipeStateListener) viewHolder).onSelected();
            }
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);

        // Holders are recycled, so the alpha left by onChildDraw must be reset or the reused row
        // would appear faded.
        viewHolder.itemView.setAlpha(1.0f);

        if(viewHolder instanceof SwipeStateListener){
            ((SwipeStateListener) viewHolder).onCleared();
        }
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // Fade the item out as it is swiped away
            float alpha = 1 - Math.abs(dX) / (float) viewHolder.itemView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
            viewHolder.itemView.setTranslationX(dX);

        } else {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }
}
