/*
 * Wraps Glide's ListPreloader for a RecyclerView. Scroll events go through a
 * RecyclerToAbsScrollAdapter, the listener form that ListPreloader accepts. Each scroll step can
 * also notify an optional ScrollIdleListener.
 */
package com.renvanix.tools.glide;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.ListPreloader;
import com.bumptech.glide.RequestManager;

import com.renvanix.tools.host.ScrollIdleListener;

public final class InfiniteScrollListener<T> extends RecyclerView.OnScrollListener {

  private final RecyclerToAbsScrollAdapter scrollStateAdapter;
  private ScrollIdleListener scrollCallback;

  /**
   * maxPreload is passed to ListPreloader as the number of items it may preload ahead.
   */
  public InfiniteScrollListener(RequestManager requestManager, ListPreloader.PreloadModelProvider<T> modelProvider,
      ListPreloader.PreloadSizeProvider<T> sizeProvider, int maxPreload) {
    ListPreloader<T> preloadScrollListener = new ListPreloader<>(requestManager, modelProvider, sizeProvider, maxPreload);
    // Preload events reach the ListPreloader listener only through this adapter.
    scrollStateAdapter = new RecyclerToAbsScrollAdapter(preloadScrollListener);
  }

  public InfiniteScrollListener(RequestManager requestManager, ListPreloader.PreloadModelProvider<T> modelProvider,
      ListPreloader.PreloadSizeProvider<T> sizeProvider, int maxPreload, ScrollIdleListener scrollCallback) {
    this(requestManager, modelProvider, sizeProvider, maxPreload);
    this.scrollCallback = scrollCallback;
  }

  /**
   * Only onScrolled is overridden here, so this listener forwards scroll offsets but not scroll
   * state changes. onScrollIdle fires on every scroll step, not only when scrolling stops.
   */
  @Override
  public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    scrollStateAdapter.onScrolled(recyclerView, dx, dy);
    if (scrollCallback != null) {
      scrollCallback.onScrollIdle();
    }
  }
}
