package com.renvanix.tools.adapter;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Sets the adapter's package-private analytics field for the component.
 */
public final class MediaAdapterInjector implements d.b_2<MediaAdapter> {
  public static void injectAnalytics(MediaAdapter instance, FirebaseAnalytics analytics) {
    instance.analytics = analytics;
  }
}
