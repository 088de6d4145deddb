/*
 * Reads and writes app settings in SharedPreferences. Most keys live in the "InstaSaver" file,
 * while the auto-save image flag lives in a separate "SHARED_PREF_AUTO_SAVE_IMAGE" file. Every
 * method opens the preferences from the given Context and writes with apply(), so writes are
 * asynchronous and nothing is cached here. Saved clipboard links are held as one string joined
 * with ";": saveClipboards and addClipboard write it and getClipboards splits it again.
 * addClipboard also records the latest link under "clipboard_data".
 */
package com.renvanix.tools.download;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AppPreferences {

  public static boolean isGridStyle(Context context) {
    return context.getSharedPreferences("InstaSaver", Context.MODE_PRIVATE)
        .getBoolean("GRID_STYLE", false);
  }

  /**
   * Uses the key "DEV_TURN_ON", but in its own preferences file, so it does not clash with the
   * dev-mode flag in "InstaSaver".
   */
  public static void setAutoSaveImageEnabled(Context context, boolean enabled) {
    context.getSharedPreferences("SHARED_PREF_AUTO_SAVE_IMAGE", Context.MODE_PRIVATE)
        .edit()
        .putBoolean("DEV_TURN_ON", enabled)
        .apply();
  }

  public static boolean isAutoSaveImageEnabled(Context context) {
    return context.getSharedPreferences("SHARED_PREF_AUTO_SAVE_IMAGE", Context.MODE_PRIVATE)
        .getBoolean("DEV_TURN_ON", false);
  }

  public static boolean isDevModeOn(Context context) {
    return context.getSharedPreferences("InstaSaver", Context.MODE_PRIVATE)
        .getBoolean("DEV_TURN_ON", false);
  }

  public static void setDevModeOn(Context context, boolean on) {
    context.getSharedPreferences("InstaSaver", Context.MODE_PRIVATE)
        .edit()
        .putBoolean("DEV_TURN_ON", on)
        .apply();
  }

  public static void setGridStyle(Context context, boolean isGridStyle) {
    context.getSharedPreferences("InstaSaver", Context.MODE_PRIVATE)
        .edit()
        .putBoolean("GRID_STYLE", isGridStyle)
        .apply();
  }

  public static void setClipboardData(Context context, String data) {
    context.getSharedPreferences("InstaSaver", Context.MODE_PRIVATE)
        .edit()
        .putString("clipboard_data", data)
        .apply();
  }

  public static String getClipboardData(Context context) {
    return context.getSharedPreferences("InstaSaver", Context.MODE_PRIVATE)
        .getString("clipboard_data", "");
  }

  /**
   * An empty stored string gives an empty, modifiable ArrayList. Otherwise the result is a
   * fixed-size list backed by the split array, so callers cannot add or remove items. For example,
   * "a;b" gives ["a", "b"].
   */
  public static List<String> getClipboards(Context context) {
    SharedPreferences preferences = context.getSharedPreferences("InstaSaver", Context.MODE_PRIVATE);
    String clipboardString = preferences.getString("clipboards", "");
    if (clipboardString.length() == 0) {
      return new ArrayList<>();
    } else {
      return Arrays.asList(clipboardString.split(";"));
    }
  }

  /**
   * Joins the items with ";" and adds no trailing separator, so ["a", "b"] becomes "a;b". An empty
   * list stores "", which getClipboards reads back as an empty list. Items must not contain ";",
   * since getClipboards splits on it.
   */
  public static void saveClipboards(Context context, List<String> clipboards) {
    String clipboardString = "";
    for (int i = 0; i < clipboards.size(); i++) {
      if (i > 0) {
        clipboardString += ";";
      }
      clipboardString += clipboards.get(i);
    }
    context.getSharedPreferences("InstaSaver", Context.MODE_PRIVATE)
        .edit()
        .putString("clipboards", clipboardString)
        .apply();
  }

  public static int getGuidelineCount(Context context) {
    return context.getSharedPreferences("InstaSaver", Context.MODE_PRIVATE)
        .getInt("guideline_count", 0);
  }

  /**
   * Reads the current count through getGuidelineCount and stores it plus one. A count that was
   * never stored starts at 0, so the first call stores 1.
   */
  public static void incrementGuidelineCount(Context context) {
    final SharedPreferences preferences = context.getSharedPreferences("InstaSaver",
        Context.MODE_PRIVATE);
    final int count = getGuidelineCount(context) + 1;
    preferences.edit()
        .putInt("guideline_count", count)
        .apply();
  }

  /**
   * Only text that passes DownloadUtils.isInstagramUrl is kept; anything else returns without a
   * write. The link is appended to the ";" list even when it is already there, so "x" then "y"
   * gives "x;y".
   */
  public static void addClipboard(Context context, String clipboardUrl) {
    if (DownloadUtils.isInstagramUrl(clipboardUrl)) {
      final SharedPreferences preferences = context.getSharedPreferences("InstaSaver",
          Context.MODE_PRIVATE);
      String clipboards = preferences.getString("clipboards", "");
      if (clipboards.length() == 0) {
        clipboards = clipboardUrl;
      } else {
        clipboards += ";" + clipboardUrl;
      }
      preferences.edit().putString("clipboards", clipboards).apply();
      // Also stores the link as the latest clipboard data, which is kept apart from the list.
      setClipboardData(context, clipboardUrl);
    }
  }

  /**
   * Stores the current time in milliseconds under "first_open" only while the stored value is
   * still the default 0, so later calls keep the first timestamp.
   */
  public static void markFirstOpen(Context context) {

    final SharedPreferences preferences = context.getSharedPreferences("InstaSaver",
        Context.MODE_PRIVATE);
    if (preferences.getLong("first_open", 0L) == 0L) {
      preferences.edit()
          .putLong("first_open", System.currentTimeMillis())
          .apply();
    }
  }
}
