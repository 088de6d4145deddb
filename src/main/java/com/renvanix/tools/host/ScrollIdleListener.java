/*
 * Notified by InfiniteScrollListener on every scroll step of the list.
 */
package com.renvanix.tools.host;

public interface ScrollIdleListener {

  void onScrollIdle();

}
