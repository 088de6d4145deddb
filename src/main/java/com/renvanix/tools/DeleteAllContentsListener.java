/*
 * When the clear dialog's positive button is pressed, removes every row of the saved-post table
 * through the settings screen's DAO session, at once and on the thread that delivers the click.
 */
package com.renvanix.tools;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Positive answer of the clear dialog: deletes every saved post.
 */
class DeleteAllContentsListener implements MaterialDialog.SingleButtonCallback {
    final SettingActivity activity;

    DeleteAllContentsListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        activity.database.getInstagramModelDao().deleteAll();
    }
}
