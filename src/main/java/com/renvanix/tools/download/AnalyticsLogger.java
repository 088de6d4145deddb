/*
 * Sends named events to Firebase Analytics, each carrying one "item_name" string parameter. Every
 * public wrapper passes a fixed event name to logItemEvent, which builds a fresh Bundle and hands
 * it to the analytics instance the caller supplies. No state is kept here, so calls can come in
 * any order.
 */
package com.renvanix.tools.download;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsLogger {

  /**
   * The analytics argument must be non-null because logEvent is called on it directly. A null name
   * is put into the bundle as it is.
   */
  public static void logItemEvent(FirebaseAnalytics analytics,
      String event,
      String name) {

    Bundle item = new Bundle();
    item.putString("item_name", name);
    analytics.logEvent(event, item);
  }

  public static void logCloseDialog(FirebaseAnalytics analytics, String name) {
    logItemEvent(analytics, "CLOSE_DIALOG", name);
  }

  public static void logIgnoreDialog(FirebaseAnalytics analytics, String name) {
    logItemEvent(analytics, "IGNORE_DIALOG", name);
  }

  public static void logOpenPlayStore(FirebaseAnalytics analytics, String name) {
    logItemEvent(analytics, "OPEN_PLAY_STORE", name);
  }

  public static void logOpenVideo(FirebaseAnalytics analytics, String name) {
    logItemEvent(analytics, "OPEN_VIDEO", name);
  }

  public static void logSaveImage(FirebaseAnalytics analytics, String name) {
    logItemEvent(analytics, "SAVE_IMAGE", name);
  }

  public static void logSaveVideo(FirebaseAnalytics analytics, String name) {
    logItemEvent(analytics, "SAVE_VIDEO", name);
  }

  public static void logShare(FirebaseAnalytics analytics, String name) {
    logItemEvent(analytics, "SHARE", name);
  }

  public static void logRepost(FirebaseAnalytics analytics, String name) {
    logItemEvent(analytics, "REPOST", name);
  }

  public static void logDialogRateShowing(FirebaseAnalytics analytics, String name) {
    logItemEvent(analytics, "DIALOG_RATE_SHOWING", name);
  }

  public static void logAutoSaveRemove(FirebaseAnalytics analytics, String name) {
    logItemEvent(analytics, "AUTO_SAVE_REMOVE", name);
  }

  /**
   * Unlike the other wrappers, this one takes no name, logs a lowercase event name and sends an
   * empty string as the item name.
   */
  public static void logSavingPrivateContent(FirebaseAnalytics analytics){
    logItemEvent(analytics, "saving_private_content", "");
  }

  public static void logAutoSave(FirebaseAnalytics analytics, String name){
    logItemEvent(analytics, "AUTO_SAVE", name);
  }

}
