package com.renvanix.tools;

import c.a.a.c_2;
import c.a.a.l;

/**
 * Positive answer of the clear dialog: deletes every saved post.
 */
class DeleteAllContentsListener implements l.j {
    final SettingActivity activity;

    DeleteAllContentsListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(l dialog, c_2 which) {
        activity.database.getInstagramModelDao().deleteAll();
    }
}
