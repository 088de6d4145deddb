/*
 * Receives the position of a row removed by a swipe.
 */
package com.renvanix.tools.common;

public interface SwipeListener {
    public void onSwiped(int position);
}
