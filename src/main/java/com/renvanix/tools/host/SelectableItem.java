/*
 * Lets an implementing item report whether it is currently selected.
 */
package com.renvanix.tools.host;

public interface SelectableItem {

  boolean isSelected();
}
