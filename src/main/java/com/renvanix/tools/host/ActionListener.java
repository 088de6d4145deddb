/*
 * Declares a single no-argument callback, onAction, for an implementer to run.
 */
package com.renvanix.tools.host;

public interface ActionListener {

  void onAction();
}
