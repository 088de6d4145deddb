/*
 * Implemented by the activity that saveMedia hands a media download to, together with its flags.
 */
package com.renvanix.tools.host;

import com.renvanix.tools.model.InstagramModel;

public interface DownloadListener {

  void onDownloadRequested(long id, InstagramModel media, boolean openAfterSave, boolean showSaveMessage);
}
