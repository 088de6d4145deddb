/*
 * Passes a selected MenuItem on to the implementing object for handling.
 */
package com.renvanix.tools.host;

import android.view.MenuItem;

public interface MenuItemListener {
  void onMenuItemSelected(MenuItem item);
}
