package com.renvanix.tools.common;

import android.graphics.Canvas;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class SwipeCallback extends ItemTouchHelper.Callback {

    private final SwipeListener listener;

    public SwipeCallback(SwipeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean c() {
        return false;
    }

    @Override
    public boolean b() {
        return true;
    }

    @Override
    public boolean b(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void b(RecyclerView.ViewHolder viewHolder, int direction) {
        // Reports the holder's position so the listener can remove the matching item.
        listener.onSwiped(viewHolder.p());
    }

    /**
     * Grids allow dragging in all four directions with no swipe, while other layouts allow only
     * horizontal swipes with no drag.
     */
    @Override
    public int c(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int dragFlags;
        if (layoutManager instanceof GridLayoutManager) {
            dragFlags = ItemTouchHelper.Callback.d(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
        } else {
            dragFlags = ItemTouchHelper.Callback.d(0, ItemTouchHelper.START | ItemTouchHelper.END);
        }

        return dragFlags;
    }

    @Override
    public void a(RecyclerView.ViewHolder viewHolder, int actionState) {

        // Any non-idle state means the item was just picked up by a swipe or drag.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if(viewHolder instanceof SwipeStateListener){
                ((SwipeStateListener) viewHolder).onSelected();
            }
        }
        // The base call still runs for every state, including idle.
        super.a(viewHolder, actionState);
    }

    @Override
    public void a(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.a(recyclerView, viewHolder);

        // Resets the alpha left by the swipe fade, because recycled views would otherwise keep the
        // faded look.
        viewHolder.itemView.setAlpha(1.0f);

        if(viewHolder instanceof SwipeStateListener){
            ((SwipeStateListener) viewHolder).onCleared();
        }
    }

    @Override
    public void a(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // Fade the item out as it is swiped away
            float alpha = 1 - Math.abs(dX) / (float) viewHolder.itemView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
            viewHolder.itemView.setTranslationX(dX);

        } else {
            // Drags and other states keep the default drawing.
            super.a(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }
}
