/*
 * Lets a row holder react to a gesture starting and ending.
 */
package com.renvanix.tools.common;

public interface SwipeStateListener {
    void onSelected();
    void onCleared();
}
