/*
 * Implemented by an activity that is told which media waits on a storage permission request.
 */
package com.renvanix.tools.host;

import com.renvanix.tools.model.InstagramModel;

public interface PermissionListener {

  void onPermissionRequested(InstagramModel media, boolean openAfterSave);
}
