/*
 * Receives a save's result: BitmapSaveTarget calls onSaved with the original flags, or calls
 * onSaveFailed.
 */
package com.renvanix.tools.host;

import com.renvanix.tools.model.InstagramModel;

public interface SaveCallback {

  void onSaved(InstagramModel media, boolean openAfterSave, boolean showSaveMessage);

  void onSaveFailed(boolean openAfterSave);
}
