/*
 * Maps RecyclerView scroll states onto the AbsListView scroll-state constants and forwards them to
 * an AbsListView.OnScrollListener, such as Glide's ListPreloader. It passes null in place of the
 * list view.
 */
package com.renvanix.tools.glide;

import android.widget.AbsListView;

import androidx.recyclerview.widget.RecyclerView;

/** Converts a {@link RecyclerView.OnScrollListener} to a {@link AbsListView.OnScrollListener}. */
public final class RecyclerToAbsScrollAdapter extends RecyclerView.OnScrollListener {
  private int firstVisibleItem = -1;
  private int lastVisibleItem = -1;
  private int totalItemCount = -1;
  private final AbsListView.OnScrollListener scrollListener;

  public RecyclerToAbsScrollAdapter(AbsListView.OnScrollListener scrollListener) {
    this.scrollListener = scrollListener;
  }

  @Override
  public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    int updatedState;
    // Idle maps to idle, dragging to touch scroll and settling to fling. Any other state maps to
    // Integer.MIN_VALUE, which matches none of the AbsListView constants.
    switch (newState) {
      case RecyclerView.SCROLL_STATE_IDLE:
        updatedState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
        break;
      case RecyclerView.SCROLL_STATE_DRAGGING:
        updatedState = AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL;
        break;
      case RecyclerView.SCROLL_STATE_SETTLING:
        updatedState = AbsListView.OnScrollListener.SCROLL_STATE_FLING;
        break;
      default:
        updatedState = Integer.MIN_VALUE;
        break;
    }
    // The listener gets null as its view argument, so it must not rely on that argument.
    scrollListener.onScrollStateChanged(null, updatedState);
  }

  @Override
  public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    super.onScrolled(recyclerView, dx, dy);
  }
}
