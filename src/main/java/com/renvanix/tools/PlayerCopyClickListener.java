/*
 * Copies the text of extraContentView to the clipboard as plain text under the label "label",
 * replacing the current clip. The text is read at click time, and no confirmation is shown.
 */
package com.renvanix.tools;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

class PlayerCopyClickListener implements View.OnClickListener {
    final PlayerActivity activity;

    PlayerCopyClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("label", activity.extraContentView.getText());
        clipboard.setPrimaryClip(clip);
    }
}
